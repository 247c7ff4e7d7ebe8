/*
 * Describes a query model: its name, data source, owning package and definition Blob. toMap and
 * toBasicDataTypeMap both give only id and name, since the second just calls the first.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.sql.Blob;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据包中的查询模型：定义是QueryTO.toDifinition写出的XML（sql和结果列）
 */
public class DataPackageQueryPojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 名称，包内唯一
	 */
	private String name;

	/**
	 * 查询所在数据源
	 */
	private DataSourcePojo dataSource;

	/**
	 * 所属数据包
	 */
	private DataPackagePojo dataPackage;

	/**
	 * 查询定义
	 */
	private Blob queryDefinition;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Uniqueness within the package is not checked in this class.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public DataSourcePojo getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSourcePojo dataSource) {
		this.dataSource = dataSource;
	}

	public DataPackagePojo getDataPackage() {
		return dataPackage;
	}

	public void setDataPackage(DataPackagePojo dataPackage) {
		this.dataPackage = dataPackage;
	}

	public Blob getQueryDefinition() {
		return queryDefinition;
	}

	public void setQueryDefinition(Blob queryDefinition) {
		this.queryDefinition = queryDefinition;
	}

	/**
	 * 基本类型的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toMap() {
		// Leaves out the data source, the package and the Blob; each call builds a new map.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		return map;
	}

	public Map<String, Object> toBasicDataTypeMap() {
		// Gives the same keys as toMap, following the procedure pojo's pattern.
		return toMap();
	}
}
