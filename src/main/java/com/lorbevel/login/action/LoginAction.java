/*
 * Handles the login and logout requests of a Struts action. authLogin hands the request and
 * response to LoginUtil.login and branches on the wrapper's result type: success sets cookies and
 * returns the "main" forward, and anything else puts the error type on the request and forwards to
 * the login page itself. logout invalidates the session, then forwards to the same page.
 */
package com.lorbevel.login.action;

import com.lorbevel.auth.to.AuthResultWrapper;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.util.LoginUtil;
import com.lorbevel.util.RequestUtil;

import org.apache.struts.action.ActionForward;

/**
 * @Comments 登录操作
 */
public class LoginAction extends BasicAction {

   

    private IStaffService userDetailService = (IStaffService) this.getBean("staffService");

    private ILogService logService = (ILogService) this.getBean("logService");

    /**
     * 验证登陆校验，身份验证
     * 
     * @param actionContext
     * @throws Exception
     */
    public ActionForward authLogin(StrutsActionContext actionContext) throws Exception {

      
            AuthResultWrapper authResult = LoginUtil.login(actionContext.getRequest(), actionContext
                    .getResponse());
            
            	// The constant-first equals sends a null result type to the failure branch. The
            	// cookie lifetime 60*60*24*365*5 is 157,680,000 seconds, five 365-day years.
            	if ("success".equals(authResult.getResultType())) {
	            //add to cookie
	            
	            actionContext.addCookie("username", authResult.getUser().getUserName(), 60 * 60 * 24 * 365 * 5);
	            actionContext.addCookie("password", actionContext.getRequest().getParameter("password"), 60 * 60 * 24 * 365 * 5);
                return actionContext.findForward("main");
            } 
            else {
                actionContext.getRequest().setAttribute("result", authResult.getErrorType());
                RequestUtil.forwardLoginJSP(actionContext.getRequest(), actionContext.getResponse());
                // Null tells Struts that the response was already forwarded, so no further forward
                // applies.
                return null;
            }
      

    }
    
    public ActionForward logout(StrutsActionContext actionContext) throws Exception{
       
            // All attributes of the current session are dropped before the login page is shown.
            actionContext.getSession().invalidate();
            RequestUtil.forwardLoginJSP(actionContext.getRequest(), actionContext.getResponse());
            return null;
       
    }
    
  

}
