/*
 * Builds the client-side startup script for a set of view objects and serves it for a stored
 * batch. getJSPrint takes the views for an id out of JSStorage and writes the output of getScripts
 * to the response. getScripts emits variable definitions (context path, browser type, a control
 * array under a namespace), each non-page view's own define and use script, optional page object
 * setup, and a jQuery ready handler that calls Utils.init or Utils.initByChildren between the page
 * hooks.
 */
package com.lorbevel.js.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.js.form.JSForm;
import com.lorbevel.js.to.JSStorage;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.JSP;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;

public class JSAction extends BasicAction {
	
	public static String getScripts(List<AbstractView> views,String controlStatus,String controlsNamespace,HttpServletRequest request,boolean initByChildren) {
		
		StringBuffer script=new StringBuffer();
		
		String pageName=request.getParameter("");
		List<String> scriptVars=new ArrayList<String>();
		
		StringBuffer defineVars=new StringBuffer();
		
		StringBuffer useVars=new StringBuffer();
		
		defineVars.append("var contextPath = \""+request.getContextPath()+"\";");
		
		String ua = request.getHeader("User-Agent");
		
		// A user agent containing Safari is labelled Safari; every other value, including a
		// missing header, is labelled IE.
		String clientType="IE";
		if(ua!=null && ua.contains("Safari")){
			clientType="Safari";
		}
		
		defineVars.append("var clientType = \""+clientType+"\";");
		

		
		// the namespace is emitted as a JavaScript identifier, so anything else is replaced
		if(CommonUtil.isNullorEmpty(controlsNamespace) || !controlsNamespace.matches("[A-Za-z_$][A-Za-z0-9_$]*")){
			// An empty or invalid name is replaced by a generated one, e.g. "1abc" fails because
			// its first character is a digit.
			controlsNamespace="controls_"+UUID.generate();
		}
		
		defineVars.append("var "+controlsNamespace+" = new Array();");
		if(initByChildren){
			defineVars.append("var parentControls = new Array();");
		}
		
		JSP jsp=null;
		// Views are processed in list order; if several are of type Page the last one wins, and a
		// page view adds no define or use script.
		for(int i=0;i<views.size();i++){
			AbstractView view=views.get(i);
			view.setControlStatus(controlStatus);
			if("Page".equals(view.getControlType())){
				jsp=(JSP) view;
			}else{
			
			
				// Index 0 holds define text and index 1 use text; an empty or null part is
				// skipped.
				String[] scripts=view.getJSScript(controlsNamespace);
				String dVars=scripts[0];
				String uVars=scripts[1];
				
				if(initByChildren){
					// In child mode each control's id is pushed so Utils.initByChildren gets that
					// list instead of the namespace array.
					useVars.append("parentControls.push("+view.getId()+");");
				}
				if(!CommonUtil.isNullorEmpty(dVars)){
					defineVars.append(dVars);
				}
				if(!CommonUtil.isNullorEmpty(uVars)){
					useVars.append(uVars);
				}
			}
		}
		if(jsp!=null){
			script.append("var page = new Page("+JSONUtil.toJSONString(jsp.toMap())+");");
		}
		
		// Definitions come before uses so the use statements can refer to the declared variables,
		// and both run before the ready handler.
		script.append(defineVars.toString()+"\n\n");
		script.append(useVars.toString()+"\n");
		
		
		script.append("$(document).ready(function(){\n");
		
		if(jsp!=null){
			script.append("page.onAfterLoadPage();");
		}
		
		if(initByChildren==false){
			// controlStatus lands inside a double-quoted literal, so it is escaped; the namespace
			// is already limited to identifier characters.
			script.append("Utils.init("+controlsNamespace+",\""+escapeJsString(controlStatus)+"\");"+"\n");
		}else{
			script.append("Utils.initByChildren(parentControls,\""+escapeJsString(controlStatus)+"\");"+"\n");
		}
		
		if(jsp!=null){
			script.append("page.onAfterInitPage();");
		}
		
		script.append("");

		script.append("});");
		script.append(" ");

		
		return script.toString();
	}
	
	/**
	 * Escapes a value for use inside a double-quoted JavaScript string literal.
	 */
	private static String escapeJsString(String value){
		// Null passes through, so a null status is concatenated as the text null inside the
		// quotes.
		if(value==null){
			return null;
		}
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<value.length();i++){
			char ch=value.charAt(i);
			switch(ch){
			case '"': sb.append("\\\""); break;
			case '\'': sb.append("\\'"); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			// Angle brackets become hex escapes so the emitted text holds no literal < or >, e.g.
			// a value containing </script>.
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	public ActionForward getJSPrint(StrutsActionContext actionContext)
	throws Exception {
	JSForm myForm = (JSForm) actionContext.getForm();
	
	String jsId=myForm.getJsId();
	// The views are served once and then removed from the storage.
	List<AbstractView> views=JSStorage.getViewsAndRemvoe(jsId);
	// An unknown or already served id produces no output.
	if(views==null){
		return null;
	}

	PrintWriter out = actionContext.getOut();
	
	String controlsNamespace=myForm.getControlsNamespace();
	String controlStatus=myForm.getControlStatus();
	
	out.print(this.getScripts(views,controlStatus,controlsNamespace,actionContext.getRequest(),false));
	
	return null;

}
	
}
