/*
 * Mutable holder extending BasicForm for the inputs and results of building a report. It carries
 * table, data-package and model lists, a report definition string, a data package and its id,
 * folder and name, generated HTML, JSON data and script text. Each of the fourteen fields has a
 * getter and a setter that store and return the given reference without validating or copying it.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildReportForm extends BasicForm{

	/**
	 * Raw List, so the element type is not checked. Elements come back as Object, and whoever
	 * reads them must cast them.
	 */
	private List tableList;
	private List dataPackageList;
	private String reportDefinition;
	private String dataPackageId;
	
	private DataPackagePojo dataPackagePojo;
	
	private String folderId;
	private String name;
	private String reportHtml;
	/**
	 * Starts as an empty HashMap, so getReports on a new form returns a usable map. setReports can
	 * still replace it with another map or with null.
	 */
	private Map<String,ReportDefinitionTag> reports=new HashMap<String, ReportDefinitionTag>();
	private String reportJsonData;
	private String jsScript;
	private String modelId;
	private List modelList;
	private String reportDefinitionUUID;
	
	public String getReportDefinitionUUID() {
		return reportDefinitionUUID;
	}
	public void setReportDefinitionUUID(String reportDefinitionUUID) {
		this.reportDefinitionUUID = reportDefinitionUUID;
	}
	public String getModelId() {
		return modelId;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public String getJsScript() {
		return jsScript;
	}
	public void setJsScript(String jsScript) {
		this.jsScript = jsScript;
	}
	public String getReportJsonData() {
		return reportJsonData;
	}
	public void setReportJsonData(String reportJsonData) {
		this.reportJsonData = reportJsonData;
	}
	/**
	 * Returns the stored map itself, so entries a caller adds or removes change this form's own
	 * state.
	 */
	public Map<String, ReportDefinitionTag> getReports() {
		return reports;
	}
	public void setReports(Map<String, ReportDefinitionTag> reports) {
		this.reports = reports;
	}
	public String getReportHtml() {
		return reportHtml;
	}
	public void setReportHtml(String reportHtml) {
		this.reportHtml = reportHtml;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFolderId() {
		return folderId;
	}
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	/**
	 * The pojo and dataPackageId are independent fields, and nothing here keeps them in sync when
	 * only one of them is set.
	 */
	public DataPackagePojo getDataPackagePojo() {
		return dataPackagePojo;
	}
	public void setDataPackagePojo(DataPackagePojo dataPackagePojo) {
		this.dataPackagePojo = dataPackagePojo;
	}
	public String getDataPackageId() {
		return dataPackageId;
	}
	public void setDataPackageId(String dataPackageId) {
		this.dataPackageId = dataPackageId;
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
	public List getDataPackageList() {
		return dataPackageList;
	}
	public void setDataPackageList(List dataPackageList) {
		this.dataPackageList = dataPackageList;
	}
	public List getModelList() {
		return modelList;
	}
	public void setModelList(List modelList) {
		this.modelList = modelList;
	}
	
}
