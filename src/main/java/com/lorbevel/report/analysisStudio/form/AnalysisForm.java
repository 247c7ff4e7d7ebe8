/*
 * Holds the state passed between an analysis page and its handler: the cube and cube id, the data
 * package the analysis belongs to, the analysis definition with its rendered HTML table and JSON
 * grid data, and report definition tags keyed by string. Every member is a plain field with a
 * getter and setter and no checks, so each getter returns exactly what the last setter stored.
 * Only reports starts non-null, as an empty HashMap; every other reference stays null until its
 * setter runs.
 */
package com.lorbevel.report.analysisStudio.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.report.cube.po.Cube;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw types are allowed because tableList and nodeList are declared as plain List with no element
 * type, so their contents are unchecked.
 */
@SuppressWarnings("rawtypes")
public class AnalysisForm extends BasicForm
{
	private List tableList;
	private String reportDefinition;
	private String parameters;
	private String queryName;
	
	/**
	 * Starts as an empty map so callers can read and fill it before any setter runs; setReports
	 * swaps in the given map instead of merging entries into this one.
	 */
	private Map<String,ReportDefinitionTag> reports = new HashMap<String,ReportDefinitionTag>();
	
	/**
	 * Nothing in this class keeps cube and cubeId consistent; a caller that sets one and reads the
	 * other must set both itself.
	 */
	private Cube cube;
	
	private String cubeId;
	
	
	/**
	 * 分析数据属于哪一个数据包
	 */
	private DataPackagePojo dataPackagePojo;
	
	/**
	 * 分析定义
	 */
	private String analysisInfo;
	
	/**
	 * 分析表的html
	 */
	private String analysisTableHtml;
	
	/**
	 * Model的节点
	 */
	private List nodeList;
	
	
	/**
	 * 分析的json格式的数据，用于生成分析Grid
	 */
	private String analysisJsonData;
	
	
	private String name;
	
	
	private String chartType;
	

	/**
	 * @return the chartType
	 */
	public String getChartType()
	{
		return chartType;
	}

	/**
	 * @param chartType the chartType to set
	 */
	public void setChartType(String chartType)
	{
		this.chartType = chartType;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the analysisJsonData
	 */
	public String getAnalysisJsonData()
	{
		return analysisJsonData;
	}

	/**
	 * @param analysisJsonData the analysisJsonData to set
	 */
	public void setAnalysisJsonData(String analysisJsonData)
	{
		this.analysisJsonData = analysisJsonData;
	}

	/**
	 * @return the dataPackagePojo
	 */
	public DataPackagePojo getDataPackagePojo()
	{
		return dataPackagePojo;
	}

	/**
	 * @param dataPackagePojo the dataPackagePojo to set
	 */
	public void setDataPackagePojo(DataPackagePojo dataPackagePojo)
	{
		this.dataPackagePojo = dataPackagePojo;
	}

	/**
	 * @return the nodeList
	 */
	public List getNodeList()
	{
		// Returns the stored list itself, with no defensive copy.
		return nodeList;
	}

	/**
	 * @param nodeList the nodeList to set
	 */
	public void setNodeList(List nodeList)
	{
		this.nodeList = nodeList;
	}

	/**
	 * @return the analysisTableHtml
	 */
	public String getAnalysisTableHtml()
	{
		return analysisTableHtml;
	}


	/**
	 * @param analysisTableHtml the analysisTableHtml to set
	 */
	public void setAnalysisTableHtml(String analysisTableHtml)
	{
		this.analysisTableHtml = analysisTableHtml;
	}

	/**
	 * @return the analysisInfo
	 */
	public String getAnalysisInfo()
	{
		return analysisInfo;
	}


	/**
	 * @param analysisInfo the analysisInfo to set
	 */
	public void setAnalysisInfo(String analysisInfo)
	{
		this.analysisInfo = analysisInfo;
	}


	public Cube getCube() {
		return cube;
	}


	public void setCube(Cube cube) {
		this.cube = cube;
	}


	/**
	 * Returns the live map, so entries a caller puts into it change this form's state directly.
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


	/**
	 * The element type is not declared, so the caller must know what the list holds before casting
	 * its items.
	 */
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


	public String getCubeId() {
		return cubeId;
	}


	public void setCubeId(String cubeId) {
		this.cubeId = cubeId;
	}

	
}
