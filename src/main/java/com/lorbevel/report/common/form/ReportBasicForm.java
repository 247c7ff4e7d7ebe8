/*
 * Form bean that carries report-studio page state between the page and its handlers. It holds the
 * clicked node id, the report definition text, parameters, the query name, chart settings, page
 * and storage ids, the wizard button type, and JSON strings of tags and controls. Every property
 * is a plain field with a getter and a setter and no checks. Only reports and chartDisplayType
 * start with a value; every other field starts null until a setter or the framework fills it.
 */
package com.lorbevel.report.common.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportBasicForm extends BasicForm{
	private String jsId;//点击的节点id
	
	/**
	 * Raw List with no element type, so callers must cast each element they read from it.
	 */
	private List tableList;
	private String reportDefinition;
	
	private String parameters;
	private String queryName;//查询名
	/**
	 * Report definition tags keyed by a String; it starts as an empty map, so getReports returns a
	 * non-null map until setReports is given null.
	 */
	private Map<String,ReportDefinitionTag> reports=new HashMap<String,ReportDefinitionTag>();
	private String chartType;//图形:饼图
	private String chartType2;//柱形图
	/**
	 * Defaults to "static" until the page sets another display type; chartType and chartType2 have
	 * no default.
	 */
	private String chartDisplayType = "static";//图形展示类型:静态
	
	private String chartId;
	
	
	private String pageId;
	


	/**
	 * Kept separately from storageId; the two fields are set and read independently.
	 */
	private String reportStorageId;
	
	private String reportDefinitionUUID;
	
	private String wizzardButtonType;
	
	/**
	 * 控件id
	 */
	private String controlId;
	/**
	 * 所有标签集合的json格式字符串,list标签中存放有包含了控件标签中所有数据的字符串
	 */
	private String tagsJSONString;
	
	/**
	 * 控件标签的Json字符串,点击选择框时，提交给action
	 */
	private String controlsJSONString;
	
	/**
	 * 链接ID
	 */
	private String storageId;
	
	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}
	
	public String getControlsJSONString() {
		return controlsJSONString;
	}

	public void setControlsJSONString(String controlsJSONString) {
		this.controlsJSONString = controlsJSONString;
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

	public Map<String, ReportDefinitionTag> getReports() {
		return reports;
	}

	/**
	 * Stores the caller's map reference, so later changes made through either reference are
	 * visible to both this form and the caller.
	 */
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

	public String getControlId() {
		return controlId;
	}

	public void setControlId(String controlId) {
		this.controlId = controlId;
	}

	public String getTagsJSONString() {
		return tagsJSONString;
	}

	public void setTagsJSONString(String tagsJSONString) {
		this.tagsJSONString = tagsJSONString;
	}
}
