package com.lorbevel.report.analysisStudio.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.report.cube.po.Cube;
import com.lorbevel.report.model.pojo.DataPackagePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Form bean for building a new analysis: the data packages and model nodes to pick from, plus the
 * chosen folder, name and definition.
 */
@SuppressWarnings("rawtypes")
public class BuildAnalysisForm extends BasicForm {

	private List nodeList;

	/**
	 * Raw list. Its element type is decided by whoever fills it.
	 */
	private List dataPackageList;

	/**
	 * 用于保存创建分析时候的定义和模版数据信息
	 */
	private String analysisDefinition;

	/**
	 * 用于保存数据包与model的关系
	 */
	private String dataPackageId;

	/**
	 * 分析数据属于哪一个数据包
	 */
	private DataPackagePojo dataPackagePojo;

	/**
	 * 分析所属的文件夹
	 */
	private String folderId;
	
	/**
	 * 分析的名称
	 */
	private String name;
	
	/**
	 * Starts empty, so getCubes returns null only after setCubes(null).
	 */
	private List<Cube> cubes = new ArrayList<Cube>();
	
	/**
	 * 分析表的html
	 */
	private String analysisTableHtml;
	
	/**
	 * 分析的json格式的数据，用于生成分析Grid
	 */
	private String analysisJsonData;
	

	/**
	 * @return the analysisJsonData
	 */
	public String getAnalysisJsonData() {
		return analysisJsonData;
	}

	/**
	 * @param analysisJsonData the analysisJsonData to set
	 */
	public void setAnalysisJsonData(String analysisJsonData) {
		this.analysisJsonData = analysisJsonData;
	}

	/**
	 * @return the analysisTableHtml
	 */
	public String getAnalysisTableHtml() {
		return analysisTableHtml;
	}

	/**
	 * @param analysisTableHtml the analysisTableHtml to set
	 */
	public void setAnalysisTableHtml(String analysisTableHtml) {
		this.analysisTableHtml = analysisTableHtml;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the cubes
	 */
	public List<Cube> getCubes() {
		// Returns the live list. Callers adding cubes change this form's state.
		return cubes;
	}

	/**
	 * @param cubes the cubes to set
	 */
	public void setCubes(List<Cube> cubes) {
		this.cubes = cubes;
	}

	/**
	 * @return the dataPackagePojo
	 */
	public DataPackagePojo getDataPackagePojo() {
		return dataPackagePojo;
	}

	/**
	 * @param dataPackagePojo
	 *            the dataPackagePojo to set
	 */
	public void setDataPackagePojo(DataPackagePojo dataPackagePojo) {
		// Stored separately from dataPackageId. Setting one does not update the other.
		this.dataPackagePojo = dataPackagePojo;
	}

	/**
	 * @return the dataPackageId
	 */
	public String getDataPackageId() {
		return dataPackageId;
	}

	/**
	 * @param dataPackageId
	 *            the dataPackageId to set
	 */
	public void setDataPackageId(String dataPackageId) {
		this.dataPackageId = dataPackageId;
	}

	/**
	 * @return the nodeList
	 */
	public List getNodeList() {
		return nodeList;
	}

	/**
	 * @param nodeList
	 *            the nodeList to set
	 */
	public void setNodeList(List nodeList) {
		this.nodeList = nodeList;
	}

	/**
	 * @return the analysisDefinition
	 */
	public String getAnalysisDefinition() {
		return analysisDefinition;
	}

	/**
	 * @param analysisDefinition
	 *            the analysisDefinition to set
	 */
	public void setAnalysisDefinition(String analysisDefinition) {
		this.analysisDefinition = analysisDefinition;
	}

	/**
	 * @return the dataPackageList
	 */
	public List getDataPackageList() {
		return dataPackageList;
	}

	/**
	 * @param dataPackageList
	 *            the dataPackageList to set
	 */
	public void setDataPackageList(List dataPackageList) {
		this.dataPackageList = dataPackageList;
	}

	/**
	 * @return the folderId
	 */
	public String getFolderId() {
		return folderId;
	}

	/**
	 * @param folderId
	 *            the folderId to set
	 */
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	
}
