/*
 * Keeps one static Spring ApplicationContext for bean lookups, and reads or writes session
 * attributes of the request bound to the current thread. setApplicationContext must run before
 * getBean, which otherwise throws NullPointerException.
 */
package com.lorbevel.util;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Spring上下文和当前会话中的值
 */
public class ContextUtil {
	private static ApplicationContext applicationContext;

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public static void setApplicationContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}

	/**
	 * 读取当前会话中的值，holder为会话上下文的名称
	 */
	public static Object get(String name, String holder) {
		// RequestContextHolder is bound to the thread, so outside a request thread there are no
		// attributes and get returns null.
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		if (attributes == null) {
			return null;
		}
		return attributes.getAttribute(name, RequestAttributes.SCOPE_SESSION);
	}

	public static void put(String name, Object value, String holder) {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		// Outside a request thread there is nowhere to store the value, so it is dropped without
		// an error.
		if (attributes != null) {
			attributes.setAttribute(name, value, RequestAttributes.SCOPE_SESSION);
		}
	}
}
