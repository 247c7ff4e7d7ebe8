/*
 * Holds page-level settings and exports them through toMap: the action, method and
 * beforeInitMethod, plus the handlers run after the page loads and after it initializes. It writes
 * no markup itself, because doStart and doEnd both return null. It reports its control type as
 * "Page", not as the class name.
 */
package com.lorbevel.view;

import java.util.Map;

/**
 * jsp页面显示
 * 
 * 
 */
public class JSP extends AbstractView {
	private String action;
	private String method;
	private String beforeInitMethod;
	private String onAfterLoadPage; // 页面加载好后发生的事件
	private String onAfterInitPage; // 页面初始化信息后发生的事件

	public String getBeforeInitMethod() {
		return beforeInitMethod;
	}

	public void setBeforeInitMethod(String beforeInitMethod) {
		this.beforeInitMethod = beforeInitMethod;
	}

	@Override
	public String getControlType() {
		// Consumers of the control type see "Page" for this class.
		return "Page";
	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("action", action);
		map.put("method", method);
		map.put("onAfterLoadPage", onAfterLoadPage);
		map.put("onAfterInitPage", onAfterInitPage);
		map.put("beforeInitMethod", beforeInitMethod);
		return map;
	}

	protected String doEnd() {
		return null;

	}

	protected String doStart() {
		return null;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @return the onAfterLoadPage
	 */
	public String getOnAfterLoadPage() {
		return onAfterLoadPage;
	}

	/**
	 * @param onAfterLoadPage
	 *            the onAfterLoadPage to set
	 */
	public void setOnAfterLoadPage(String onAfterLoadPage) {
		this.onAfterLoadPage = onAfterLoadPage;
	}

	/**
	 * @return the onAfterInitPage
	 */
	public String getOnAfterInitPage() {
		return onAfterInitPage;
	}

	/**
	 * @param onAfterInitPage
	 *            the onAfterInitPage to set
	 */
	public void setOnAfterInitPage(String onAfterInitPage) {
		this.onAfterInitPage = onAfterInitPage;
	}

}
