/*
 * Signals that a Restful reply reported user_not_login. Its message is fixed and says that the
 * user is not logged in.
 */
package com.lorbevel.restclient;

public class UnLoginException extends Exception{

	@Override
	public String getMessage(){
		return "用户没有登录";
	}
}
