/*
 * Base for every class FunctionEngine invokes: it holds the request's action context, the thread's
 * parameter map and the session user. FunctionEngine sets all three on a fresh instance right
 * before invoking the target method, so subclasses read them through the getters during that one
 * call.
 */
package com.lorbevel.report.function.fd;

import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.basic.to.action.StrutsActionContext;

import java.util.Map;

public class BasicFunction {
	private SessionUserHolder sessionUser;
	private StrutsActionContext actionContext;
	@SuppressWarnings("unchecked")
	private Map parameterValues;
	public StrutsActionContext getActionContext() {
		return actionContext;
	}
	@SuppressWarnings("unchecked")
	public Map getParameterValues() {
		return parameterValues;
	}
	@SuppressWarnings("unchecked")
	public void setParameterValues(Map parameterValues) {
		this.parameterValues = parameterValues;
	}
	public void setActionContext(StrutsActionContext actionContext) {
		this.actionContext = actionContext;
	}
	public SessionUserHolder getSessionUser() {
		return sessionUser;
	}
	public void setSessionUser(SessionUserHolder sessionUser) {
		this.sessionUser = sessionUser;
	}
	
}
