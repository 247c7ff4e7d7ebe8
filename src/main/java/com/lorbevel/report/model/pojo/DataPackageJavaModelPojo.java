/*
 * Links a Java model class name to its data package and stores the model's definition as a Blob.
 * toBasicDataTypeMap gives the page only id, name and className, leaving out the package reference
 * and the Blob.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.sql.Blob;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据包中的Java模型：className是BasicJavaModel的子类，定义是JavaModelTO.toDifinition写出的XML（列名）
 */
public class DataPackageJavaModelPojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 模型类名
	 */
	private String className;

	/**
	 * 所属数据包
	 */
	private DataPackagePojo dataPackage;

	/**
	 * 模型定义
	 */
	private Blob modelDefinition;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		// Stored as a name only; no class is loaded or checked here.
		this.className = className;
	}

	public DataPackagePojo getDataPackage() {
		return dataPackage;
	}

	public void setDataPackage(DataPackagePojo dataPackage) {
		this.dataPackage = dataPackage;
	}

	public Blob getModelDefinition() {
		return modelDefinition;
	}

	public void setModelDefinition(Blob modelDefinition) {
		this.modelDefinition = modelDefinition;
	}

	/**
	 * 基本类型的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toBasicDataTypeMap() {
		// A new HashMap is built on each call, so callers may add keys without touching the pojo.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		map.put("className", className);
		return map;
	}
}
