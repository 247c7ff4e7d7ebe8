/*
 * Holds form state for the cube screens: the table and data package lists, a report definition
 * string, the selected data package as both an id and a pojo, and the dimension and measurement
 * JSON strings. Every member is a plain field with a getter and setter and no checks.
 */
package com.lorbevel.report.cube.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.report.model.pojo.DataPackagePojo;

import java.util.List;

public class CubeForm extends BasicForm {

	/**
	 * Both lists are raw Lists with no element type, so callers must cast what they read.
	 */
	private List tableList;

	private List dataPackageList;

	private String reportDefinition;
	
	/**
	 * The id and the pojo are stored separately; setting one does not change the other.
	 */
	private String dataPackageId;
    
	private DataPackagePojo dataPackagePojo;
	
	/**
	 * 存储报表模板封装的维度的json
	 */
	private String dimensions;
	
	/**
	 * 存储报表模板封装的量度的json
	 */
	private String measurements;
	
	public String getDimensions() {
		return dimensions;
	}

	public void setDimensions(String dimensions) {
		this.dimensions = dimensions;
	}

	public String getMeasurements() {
		return measurements;
	}

	public void setMeasurements(String measurements) {
		this.measurements = measurements;
	}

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

}
