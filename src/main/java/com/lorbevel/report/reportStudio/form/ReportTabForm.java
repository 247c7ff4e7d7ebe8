/*
 * Mutable request bean extending ReportBasicForm. It has the same fields as ReportDataTreeForm
 * except dataTreeId, and adds a tab id and a tab bar id. Each getter and setter only stores and
 * returns the given reference. The only fields that start non-null are the empty reports map and
 * the chart display type.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.report.common.form.ReportBasicForm;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportTabForm extends ReportBasicForm {
	private String jsId;
	/**
	 * Raw List, so elements come back as Object, and whoever reads them must cast them.
	 */
	private List tableList;
	private String reportDefinition;
	private String parameters;
	private String queryName;
	/**
	 * Starts as an empty HashMap, so getReports on a fresh form returns a usable map. setReports
	 * may replace it with another map or with null.
	 */
	private Map<String,ReportDefinitionTag> reports=new HashMap<String, ReportDefinitionTag>();
	private String chartType;
	private String chartType2;
	/**
	 * Defaults to "static", so a request that never sets it still yields a display type rather
	 * than null.
	 */
	private String chartDisplayType="static";
	private String chartId;
	private String pageId;
	private String reportStorageId;
	private String reportDefinitionUUID;
	private String wizzardButtonType;
	private String tabId;
	private String tabBarId;
	/**
	 * Plain String. Any structure it encodes is neither parsed nor validated here.
	 */
	private String nodeObject;
	
	
	public String getNodeObject() {
		return nodeObject;
	}
	public void setNodeObject(String nodeObject) {
		this.nodeObject = nodeObject;
	}
	public String getWizzardButtonType() {
		return wizzardButtonType;
	}
	public void setWizzardButtonType(String wizzardButtonType) {
		this.wizzardButtonType = wizzardButtonType;
	}
	public String getReportDefinitionUUID() {
		return reportDefinitionUUID;
	}
	public void setReportDefinitionUUID(String reportDefinitionUUID) {
		this.reportDefinitionUUID = reportDefinitionUUID;
	}
	public String getChartId() {
		return chartId;
	}
	public void setChartId(String chartId) {
		this.chartId = chartId;
	}
	/**
	 * Returns the live map rather than a copy, so callers that modify it change this form
	 * directly.
	 */
	public Map<String, ReportDefinitionTag> getReports() {
		return reports;
	}
	public void setReports(Map<String, ReportDefinitionTag> reports) {
		this.reports = reports;
	}
	public String getQueryName() {
		return queryName;
	}
	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	
	public List getTableList() {
		return tableList;
	}
	public void setTableList(List tableList) {
		this.tableList = tableList;
	}
	public String getReportDefinition() {
		return reportDefinition;
	}
	public void setReportDefinition(String reportDefinition) {
		this.reportDefinition = reportDefinition;
	}

	public String getParameters() {
		return parameters;
	}
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
	
	public String getChartType() {
		return chartType;
	}
	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public String getChartType2() {
		return chartType2;
	}
	public void setChartType2(String chartType2) {
		this.chartType2 = chartType2;
	}
	public String getReportStorageId() {
		return reportStorageId;
	}
	public void setReportStorageId(String reportStorageId) {
		this.reportStorageId = reportStorageId;
	}
	public String getJsId() {
		return jsId;
	}
	public void setJsId(String jsId) {
		this.jsId = jsId;
	}
	public String getPageId() {
		return pageId;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	public String getChartDisplayType() {
		return chartDisplayType;
	}
	public void setChartDisplayType(String chartDisplayType) {
		this.chartDisplayType = chartDisplayType;
	}
	public String getTabId() {
		return tabId;
	}
	public void setTabId(String tabId) {
		this.tabId = tabId;
	}
	public String getTabBarId() {
		return tabBarId;
	}
	public void setTabBarId(String tabBarId) {
		this.tabBarId = tabBarId;
	}

}
