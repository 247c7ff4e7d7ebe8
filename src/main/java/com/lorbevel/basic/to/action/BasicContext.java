/*
 * Carries one servlet request's state for handler code: the request and response set by callers, a
 * list of view controls, its own parameter and attribute maps, and a Browser object. Request,
 * response and session helpers all go through the stored request and response, so setRequest and
 * setResponse must run first. The typed parameter getters return null for absent or empty values
 * and parse anything else. getControls selects views with a small comma-separated selector syntax.
 */
package com.lorbevel.basic.to.action;

import com.lorbevel.to.Browser;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class BasicContext {

	private HttpServletRequest request;
	/**
	 * parameters and attributes are maps held by this context, separate from the servlet request's
	 * own parameters and attributes.
	 */
	private Map parameters;
	private Map attributes;
	protected List<AbstractView> views;
	private List objects;
	private HttpServletResponse response;
	private Browser browser;

	public BasicContext() {
		parameters = new HashMap();
		attributes = new HashMap();
		views = new ArrayList<AbstractView>();
		objects = new ArrayList();
		browser = new Browser();

	}

	/**
	 * Recreates the list if setViews passed null, so the add still succeeds. Null views are
	 * accepted here; getControl skips them.
	 */
	public void addControl(AbstractView view) {
		if (views == null)
			views = new ArrayList<AbstractView>();
		views.add(view);
	}

	/**
	 * The file-system path of the web application root. request.getSession() creates a session if
	 * none exists.
	 */
	public String getWebPath() {

		return getRequest().getSession().getServletContext().getRealPath("/");
	}

	public void clearControls() {
		if (views != null)
			views.clear();
	}

	public List getObjects() {
		return objects;
	}

	public void setObjects(List objects) {
		this.objects = objects;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpSession getSession() {
		return request.getSession();
	}

	public Object getSessionValue(String name) {
		return getRequest().getSession().getAttribute(name);
	}

	public void addCookie(String name, String value) {
		getResponse().addCookie(new Cookie(name, value));
	}

	/**
	 * time is the cookie max age in seconds. A negative value keeps the cookie only for the
	 * browser session, and zero deletes it.
	 */
	public void addCookie(String name, String value, int time) {
		Cookie cookie = new Cookie(name, value);
		cookie.setMaxAge(time);
		getResponse().addCookie(cookie);
	}

	public String getCookie(String name) {
		Cookie[] cookies = getRequest().getCookies();
		// 请求中没有任何cookie时返回null
		if (cookies == null) {
			return null;
		}
		// Returns the first cookie whose name matches exactly. Later cookies with the same name
		// are ignored.
		for (int i = 0; i < cookies.length; i++) {
			Cookie cookie = cookies[i];
			if (cookie.getName() != null
					&& cookie.getName().equals(name)) {
				return cookie.getValue();
			}
		}
		return null;
	}

	/**
	 * Dispatches within the application using the stored request and response. The response must
	 * not already be committed.
	 */
	public void forward(String path) throws ServletException, IOException {
		RequestDispatcher rd = request.getRequestDispatcher(path);
		rd.forward(request, response);
	}

	public void setSessionValue(String name, Object value) {
		getRequest().getSession().setAttribute(name, value);
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * Returns null instead of throwing when the writer cannot be obtained, so callers must check
	 * for null.
	 */
	public PrintWriter getOut() {
		try {
			return getResponse().getWriter();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Requires a holder under "UserVO" in the session. With none, the cast yields null and the
	 * call throws NullPointerException, whereas getSessionUser returns null.
	 */
	public String getUserId() {
		return ((SessionUserHolder) getRequest().getSession().getAttribute(
				"UserVO")).getStaffId();
	}

	public SessionUserHolder getSessionUser() {
		return (SessionUserHolder) getRequest().getSession().getAttribute("UserVO");
	}

	public String getUserName() {
		return ((SessionUserHolder) getRequest().getSession().getAttribute(
				"UserVO")).getUserName();
	}

	/**
	 * Flushes after each write so the text is sent at once. IO failures are printed and swallowed.
	 */
	public void print(String html) {
		try {
			PrintWriter pw = getResponse().getWriter();
			pw.print(html);
			pw.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getParameter(String name) {
		return getRequest().getParameter(name);
	}
	
	/**
	 * Copies the container's enumeration into a list, keeping the order the enumeration gives.
	 */
	public List getRequestParameterNames() {
		List<String> names = new ArrayList<String>();
		Enumeration e = getRequest().getParameterNames();
		while(e.hasMoreElements()) {
			String name = (String) e.nextElement();
			names.add(name);
		}
		return names;
	}

	/**
	 * Returns an empty list, not null, when the parameter is absent.
	 */
	public List<String> getParameterValues(String name) {
		String[] values = getRequest().getParameterValues(name);
		List list = new ArrayList();
		if (values == null) {
			return list;
		}
		int length = values.length;
		for (int i = 0; i < length; i++) {
			String v = values[i];
			list.add(v);
		}
		return list;
	}

	/**
	 * Null for an absent or empty value. Other non-numeric text, such as "12a" or " 12", makes
	 * parseInt throw NumberFormatException.
	 */
	public Integer getIntegerParameter(String name) {
		String value = getRequest().getParameter(name);
		if (!CommonUtil.isNullorEmpty(value)) {
			return Integer.parseInt(value);
		}
		return null;
	}

	public Float getFloatParameter(String name) {
		String value = getRequest().getParameter(name);
		if (!CommonUtil.isNullorEmpty(value)) {
			return Float.parseFloat(value);
		}
		return null;
	}

	public Double getDoubleParameter(String name) {
		String value = getRequest().getParameter(name);
		if (!CommonUtil.isNullorEmpty(value)) {
			return Double.parseDouble(value);
		}
		return null;
	}

	/**
	 * Any non-empty value other than "true" in some letter case gives false, so "yes" gives false.
	 */
	public Boolean getBooleanParameter(String name) {
		String value = getRequest().getParameter(name);
		if (!CommonUtil.isNullorEmpty(value)) {
			return Boolean.parseBoolean(value);
		}
		return null;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	/**
	 * Linear search that returns the first view with an equal id. Null views and views without an
	 * id are skipped, and null means no match.
	 */
	public AbstractView getControl(String id) {
		for (int i = 0; i < views.size(); i++) {
			AbstractView view = views.get(i);
			if (view == null || view.getId() == null)
				continue;
			if (view.getId().equals(id))
				return view;
		}
		return null;
	}

	/**
	 * Each comma-separated part is tested against every view. ".Name" matches the simple class
	 * name, "#id" matches the id, "*" takes every view including null entries, and anything else
	 * matches the control type. Only the whole filter is trimmed, so "a, b" tests " b". A view
	 * matched by several parts is added once per part: "*,#x" lists view x twice.
	 */
	public List getControls(String filter) {
		List list = new ArrayList();
		if (filter == null) {
			return list;
		}
		filter = filter.trim();
		String[] filters = filter.split(",");
		String[] filterArray = filters;
		int length = filters.length;
		for (int i = 0; i < length; i++) {
			String part = filterArray[i];
			for (int j = 0; j < views.size(); j++) {
				AbstractView view = views.get(j);
				if (part.startsWith(".")) {
					String className = part.substring(1);
					if (view != null && view.getClass().getSimpleName().equals(className)) {
						list.add(view);
					}
				} else if (part.startsWith("#")) {
					String idName = part.substring(1);
					if (view != null && view.getId() != null && view.getId().equals(idName)) {
						list.add(view);
					}
				} else if ("*".equals(part)) {
					list.add(view);
				} else {
					if (view != null) {
						if (view.getControlType() == null)
							continue;
						if (view.getControlType().equals(part)) {
							list.add(view);
						}
					}
				}
			}
		}
		return list;
	}

	public String getContextPath() {
		return getRequest().getContextPath();
	}

	/**
	 * Stored only in this context's map, not on the servlet request.
	 */
	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void addParameter(String key, String value) {
		parameters.put(key, value);
	}

	public Map getParameters() {
		return parameters;
	}

	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}

	public List<AbstractView> getViews() {
		return views;
	}

	public void setViews(List<AbstractView> views) {
		this.views = views;
	}

	public Map getAttributes() {
		return attributes;
	}

	public void setAttributes(Map attributes) {
		this.attributes = attributes;
	}

	public Browser getBrowser() {
		return browser;
	}

	public void setBrowser(Browser browser) {
		this.browser = browser;
	}
}
