/*
 * Runs a login request. It checks the status code from Ahjila first, then authenticates the
 * credentials taken from the request or from cookies, and writes an audit log entry with a client
 * label. On success it puts the user into the session and into ApplicationStorage.
 */
package com.lorbevel.util;

import com.lorbevel.auth.to.AuthResultWrapper;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.jikis.Ahjila;
import com.lorbevel.log.pojo.LogPojo;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.to.ApplicationStorage;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 登录工具类
 */
public class LoginUtil {
	
	/**
	 * Both services are fetched from ContextUtil once, when the class initializes, so the context
	 * must already be available the first time LoginUtil is used.
	 */
	private static IStaffService userDetailService = (IStaffService) ContextUtil.getBean("staffService");
	
	private static ILogService logService = (ILogService) ContextUtil.getBean("logService");
	
	/**
	 * 登录方法
	 * @param request
	 * @param response
	 */
	public static AuthResultWrapper login(HttpServletRequest request, HttpServletResponse response) throws ServiceException{
		//获取问题编码
        int result = Ahjila.checkStatus();
        //判断是出错
        if(result != 0){
			// A nonzero status redirects to the license page with that code and returns null. If
			// the redirect throws IOException, execution falls through to normal authentication.
			try {
				response.sendRedirect(request.getContextPath()+"/license.jsp?result="+result);	//跳转到错误页面
				return null;
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		String username = request.getParameter("username");
		String password = request.getParameter("password");
		//cookie自动登录
		if(CommonUtil.isNullorEmpty(username)){
			// When the username parameter is empty, both username and password are read from
			// cookies instead.
			username = RequestUtil.getCookie(request, "username");
			password = RequestUtil.getCookie(request, "password");
		}
		String loginType = request.getParameter("loginType");
		String clientType = request.getParameter("clientType");
		AuthResultWrapper authResult = userDetailService.auth(username,password,loginType);
		//存操作日志
		LogPojo log = new LogPojo();
    	log.setAuditlogky(UUID.generate());
    	log.setBizType("auth_login");
    	log.setOpCode("op01");
    	log.setLogType("用户登录");
    	log.setOpName(username);
    	log.setLogTime(CommonUtil.castDateTOString(new Date(), "yyyy-MM-dd HH:mm:ss"));
    	log.setIpAddr(request.getRemoteAddr());
    	log.setLogLevel("1级");
    	//判断用户登录类型
    	String clientName = request.getHeader("User-Agent");
    	if(clientName==null){
    		clientName="";
    	}
    	// A clientType of android or ios overrides the label derived from the User-Agent. A
    	// User-Agent that matches neither check is logged unchanged.
    	if(clientName.indexOf("iPhone")!=-1){
    		clientName="iphone safari浏览器";
    	}else if(clientName.contains("Windows")){
    		clientName="IE浏览器";
    	}
    	if("android".equals(clientType)){
    		clientName="安卓客户端";
    	}else if("ios".equals(clientType)){
    		clientName="苹果客户端";
    	}
    	log.setClientType(clientName);
		// Both outcomes write the same log entry, differing only in its info text. Only success
		// sets the login IP and username and stores the user under three session attributes.
		if("success".equals(authResult.getResultType())){
			authResult.getUser().setLoginIp(request.getRemoteAddr()); 
			SessionUserHolder sessionUser = authResult.getUser();
			sessionUser.setUserName(username);
			request.getSession().setAttribute("UserVO", authResult.getUser());
			request.getSession().setAttribute("sessionUserHolder", authResult.getUser());
			request.getSession().setAttribute("Cap4j_StaffId", sessionUser.getStaffId());
			ApplicationStorage.addUser(sessionUser);
			log.setLogInfo("登录成功");
			logService.add(log);
		}else{
			// On failure the result type is copied into the error type, so callers can read the
			// reason from either field.
			authResult.setErrorType(authResult.getResultType());
			log.setLogInfo("登录失败");
			logService.add(log);
		}
        
        
        return authResult;
	}
}
