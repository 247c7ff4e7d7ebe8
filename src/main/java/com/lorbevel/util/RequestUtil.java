/*
 * Helpers for servlet requests: look up a cookie, forward to the login page, and copy matching
 * properties from a Struts ActionForm onto a newly created bean.
 */
package com.lorbevel.util;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ClassUtils;
import org.apache.struts.action.ActionForm;

/**
 * 请求相关的工具
 */
public class RequestUtil {

	public static String getCookie(HttpServletRequest request, String name) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// The name match is exact and case-sensitive; the first cookie with that name
				// wins, and a request without cookies returns null.
				if (cookie.getName().equals(name)) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}

	public static void forwardLoginJSP(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// A server-side forward keeps the same request, so its attributes and parameters reach
		// /login.jsp; the response must not be committed yet.
		request.getRequestDispatcher("/login.jsp").forward(request, response);
	}

	/**
	 * 把表单中同名同类型的属性复制到新建的对象，excludes中的属性不复制
	 */
	public static Object castFormToObject(Class c, ActionForm form, HttpServletRequest request,
			String[] excludes) throws Exception {
		// The class needs an accessible no-argument constructor.
		Object o = c.newInstance();
		for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(c)) {
			String name = pd.getName();
			// Skips target properties without a setter (such as class), properties the form lacks
			// or cannot read, and excluded names.
			if (pd.getWriteMethod() == null || PropertyUtils.getPropertyDescriptor(form, name) == null
					|| !PropertyUtils.isReadable(form, name)
					|| (excludes != null && Arrays.asList(excludes).contains(name))) {
				continue;
			}
			Object value = PropertyUtils.getProperty(form, name);
			// Copies a null value or a value matching the target type: an int target takes an
			// Integer from the form through primitiveToWrapper, while a Long target given an
			// Integer is skipped, not converted.
			if (value == null || ClassUtils.primitiveToWrapper(pd.getPropertyType()).isInstance(value)) {
				PropertyUtils.setProperty(o, name, value);
			}
		}
		return o;
	}
}
