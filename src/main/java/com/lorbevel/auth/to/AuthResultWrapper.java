/*
 * Carries the outcome of a login attempt: a result type string, a separate error type, and the
 * session user that is filled in on success.
 */
package com.lorbevel.auth.to;

import com.lorbevel.basic.to.action.SessionUserHolder;

/**
 * 登录认证结果：resultType为success或错误代码，成功时user为登录用户
 */
public class AuthResultWrapper {

	private String resultType;
	/**
	 * Nothing in this class ties the three fields together, so the caller decides which ones are
	 * set for a given outcome.
	 */
	private String errorType;
	private SessionUserHolder user;

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public SessionUserHolder getUser() {
		return user;
	}

	public void setUser(SessionUserHolder user) {
		this.user = user;
	}
}
