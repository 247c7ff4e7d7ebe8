/*
 * Form extending ReportBasicForm that adds only two string identifiers, a tab id and a tab bar id,
 * each with a plain getter and setter.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.report.common.form.ReportBasicForm;

public class ReportExportForm extends ReportBasicForm{
	private String tabId;
	private String tabBarId;
	public String getTabBarId() {
		return tabBarId;
	}
	public void setTabBarId(String tabBarId) {
		this.tabBarId = tabBarId;
	}
	public String getTabId() {
		return tabId;
	}
	public void setTabId(String tabId) {
		this.tabId = tabId;
	}
	
}
