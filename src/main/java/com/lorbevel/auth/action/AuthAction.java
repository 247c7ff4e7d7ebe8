/*
 * Handles the personal-information and change-password pages. One handler fills page controls from
 * the session user's staff record, and another sets a flag telling the page whether a password
 * change is required. savePassword changes the password and clears the session flag that drives
 * that requirement.
 */
package com.lorbevel.auth.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.view.Text;

import java.util.List;

import javax.servlet.http.HttpSession;

public class AuthAction extends BasicAction{
	private IStaffService udService = (IStaffService) this.getBean("staffService");
	private ILogService logService=(ILogService)this.getBean("logService");

	public void doInitPersonalInfo(InitContext initContext) throws Exception{
		
		String staffId = getSessionUserHolder(initContext.getRequest()).getStaffId();
		
		List list = null;
		try{
			list = udService.find_iBatis("org.getStaffByStaffid",staffId);
			// Only the first row is used. An empty result throws from get(0), and the
			// ServiceException handler does not catch that.
			BeanUtil.appendObjectToControls(initContext,list.get(0));
		} catch (ServiceException e) {
			logger.error(e);
			this.toErrorPage(initContext,e);
		}
		

	}

	public void doInitChangePassword(InitContext initContext)throws Exception{
		Text textzh   =(Text)initContext.getControl("Text_zh");
		String       loginid = (String)ContextUtil.get("loginid", "sessionContextHolder");
		
		if(loginid==null)
			loginid = "";
		Text textlen  =(Text)initContext.getControl("Text_len");

		String flag = initContext.getRequest().getParameter("flag");

		String flogin = (String)ContextUtil.get("flogin", "sessionContextHolder");
		
		boolean isneedchange = false;
		// Both values must be exactly the string "true". Putting the literal on the left keeps
		// null values from throwing.
		if("true".equals(flogin)&& "true".equals(flag)){
			isneedchange = true;
		}
		
		Text isChange = (Text)initContext.getControl("isChange");
		if(isneedchange){
			isChange.setValue("true");
		}else{
			isChange.setValue("false");
		}
	}
	/**
	 * Modify password 
	 * @param context
	 */
	public void savePassword(ActionContext context){
		String oldPassword = context.getParameter("oldPassword");
		String newPassword = context.getParameter("newPassword");
		String passwordStatus = "true";
		try {
			HttpSession session = context.getRequest().getSession(false);
			// getSession(false) never creates a session, so an absent session, or one without a
			// UserVO attribute, yields SessionIsOut.
			SessionUserHolder suser=session==null?null:(SessionUserHolder)session.getAttribute("UserVO");
			if(suser==null){
				passwordStatus="SessionIsOut";
			}else{
				passwordStatus = udService.savePassword(context.getSessionUser().getUserName(), oldPassword, newPassword);
				// This runs whatever status string the service returned, so later change-password
				// pages no longer mark the change as required.
				ContextUtil.put("flogin", "false", "sessionContextHolder");
				logService.saveLog("auth_pwd", "op04", suser.getStaffId(), suser.getLoginIp(), "I_APP_1002");
			}
			
		} catch (ServiceException e) {
			// A service failure reaches the page as "false".
			passwordStatus = "false";
		}
		context.addParameter("passwordStatus", passwordStatus);
	}
}
