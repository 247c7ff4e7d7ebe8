/*
 * Describes one column of a table model, linked back to its DataPackageTablePojo. toMap copies the
 * six scalar properties for page tree nodes and leaves out createdTime and the table reference, so
 * the map holds no object graph.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 表模型的列：inheritDbName是库中的列名，数值列的聚合方式为total
 */
public class DataPackageColumnPojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 显示名称
	 */
	private String name;

	/**
	 * 库中的列名
	 */
	private String inheritDbName;

	/**
	 * 数据类型
	 */
	private String dataType;

	/**
	 * 聚合方式
	 */
	private String aggregate;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 创建时间
	 */
	private Date createdTime;

	/**
	 * 所属表
	 */
	private DataPackageTablePojo table;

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

	public String getInheritDbName() {
		return inheritDbName;
	}

	public void setInheritDbName(String inheritDbName) {
		this.inheritDbName = inheritDbName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		// Free string; the total mentioned in the class comment is not enforced.
		this.aggregate = aggregate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public DataPackageTablePojo getTable() {
		return table;
	}

	/**
	 * Only the reference is stored; the table's columns list is not updated, so keep both sides in
	 * step if both are used.
	 */
	public void setTable(DataPackageTablePojo table) {
		this.table = table;
	}

	/**
	 * 基本类型的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toMap() {
		// Keys match the property names, so the page reads the same names as the getters; null
		// properties are stored as null values, which HashMap allows.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		map.put("inheritDbName", inheritDbName);
		map.put("dataType", dataType);
		map.put("aggregate", aggregate);
		map.put("description", description);
		return map;
	}
}
