/*
 * Mutable request bean extending ReportBasicForm for what a single report call may carry. That
 * covers identifiers, query name and parameters, chart settings, an action control id, a gauge
 * item code, a report name, title and content, paging counters and header image size. Getters and
 * setters pass values through unchanged, and no setter checks anything. For example, pageIndex is
 * not held within pagesLength here.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.report.common.form.ReportBasicForm;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportForm extends ReportBasicForm {
	private String jsId;
	/**
	 * Raw List, so elements come back as Object, and whoever reads them must cast them.
	 */
	private List tableList;
	private String reportDefinition;
	private String parameters;
	private String queryName;
	/**
	 * Starts as an empty HashMap, so getReports never returns null on a new form. setReports can
	 * still replace it, null included.
	 */
	private Map<String,ReportDefinitionTag> reports=new HashMap<String, ReportDefinitionTag>();
	private String chartType;
	private String chartType2;
	/**
	 * Defaults to "static" instead of null, so a form that never receives this value still has a
	 * display type.
	 */
	private String chartDisplayType="static";
	private String chartId;
	private String pageId;
	private String reportStorageId;
	private String reportDefinitionUUID;
	private String wizzardButtonType;
	private String actionControlId;
	private String gaugeDialChartItemCode;
	
	/**
	 * name, title and reportContent are free strings that start as null. The content is stored
	 * whole and not parsed.
	 */
	private String name;
	private String title;
	private String reportContent;
	/**
	 * Primitive int, so it reads 0 until set. Nothing in this class ties it to pagesLength or
	 * rejects negatives: setting 5 with pagesLength 3 is accepted as is.
	 */
	private int pageIndex;
	private int pagesLength;
	/**
	 * Width and height are plain ints that default to 0. The setters enforce no unit or limit.
	 */
	private int headInfoImageWidth;
	private int headInfoImageHeight;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getReportContent() {
		return reportContent;
	}
	public void setReportContent(String reportContent) {
		this.reportContent = reportContent;
	}
	public String getGaugeDialChartItemCode() {
		return gaugeDialChartItemCode;
	}
	public void setGaugeDialChartItemCode(String gaugeDialChartItemCode) {
		this.gaugeDialChartItemCode = gaugeDialChartItemCode;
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
	 * Returns the stored map itself, so edits made through the result change this form's state.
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
	public String getActionControlId() {
		return actionControlId;
	}
	public void setActionControlId(String actionControlId) {
		this.actionControlId = actionControlId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public int getPagesLength() {
		return pagesLength;
	}
	public void setPagesLength(int pagesLength) {
		this.pagesLength = pagesLength;
	}
	public int getHeadInfoImageWidth() {
		return headInfoImageWidth;
	}
	public void setHeadInfoImageWidth(int headInfoImageWidth) {
		this.headInfoImageWidth = headInfoImageWidth;
	}
	public int getHeadInfoImageHeight() {
		return headInfoImageHeight;
	}
	public void setHeadInfoImageHeight(int headInfoImageHeight) {
		this.headInfoImageHeight = headInfoImageHeight;
	}

	

}
