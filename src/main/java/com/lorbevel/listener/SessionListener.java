/*
 * When a session ends, removes its logged-in user from ApplicationStorage.
 */
package com.lorbevel.listener;

import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.to.ApplicationStorage;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class SessionListener implements HttpSessionListener {
	public void sessionDestroyed(HttpSessionEvent se) {
		HttpSession session = se.getSession();
		SessionUserHolder suser = (SessionUserHolder) session.getAttribute("UserVO");
		// Sessions that never held a "UserVO" attribute are skipped.
		if (suser != null) {
			ApplicationStorage.removeUser(suser);
		}
	}

	public void sessionCreated(HttpSessionEvent se) {
	}
}
