/*
 * Loads the folder and BR lists visible to the session user and stores them in the session under
 * "wfolders" and "brs". Admins get every entry, and other users get the entries found by their
 * staff id.
 */
package com.lorbevel.util;

import com.lorbevel.auth.service.IGrantService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.service.IWFolderService;

import java.util.List;

/**
 * Session同步工具类
 */
public class SessionSynUtil {
		
	
	public static void setMyWFolders(StrutsActionContext actionContext){
		
		//获取session中的用户
		SessionUserHolder user = actionContext.getSessionUser();
		// 授权服务
		IGrantService grantService = (IGrantService)ContextUtil.getBean("grantService");
		
		// 文件夹服务
		IWFolderService wFolderService = (IWFolderService)ContextUtil.getBean("wFolderService");
		
		// Any ServiceException from the grant or folder services is rethrown unchecked, and in
		// that case neither session value is updated.
		try {
			
			// 判断是不是管理员
			boolean isAdmin = grantService.isAdmin(user.getStaffId());
			
			List wfolders = null;
			List brs = null;
			List pubMenus = null;
			// 如果是普通用户
			if(! isAdmin){
				
				String staffId = user.getStaffId(); 
				
				// 用户可见的文件夹
				wfolders = wFolderService.getFolderListByStaff(staffId);
				brs = wFolderService.getBRListByStaff(staffId);
				// 如果是管理员
			}else{
				
				// 全部文件夹
				wfolders = wFolderService.getAll();
				brs = wFolderService.getAllBRs();
			}
			
			actionContext.setSessionValue("wfolders", wfolders);
			actionContext.setSessionValue("brs", brs);
		} catch (ServiceException e) {
			throw new RuntimeException(e);
		}
	}
	
}
