/*
 * Describes a table model with a display name, database name, schema, description, data source and
 * owning package, plus a columns list that the class never fills itself. toMap supplies the scalar
 * properties for tree nodes. equals and hashCode use only id, so two instances loaded separately
 * for the same table compare equal and collapse to one entry in a set or map.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据包中的表模型：数据源中的一张表，inheritDbName是库中的表名
 */
public class DataPackageTablePojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 显示名称
	 */
	private String name;

	/**
	 * 库中的表名
	 */
	private String inheritDbName;

	/**
	 * 所在schema
	 */
	private String schema;

	/**
	 * 描述
	 */
	private String description;

	/**
	 * 所在数据源
	 */
	private DataSourcePojo dataSource;

	/**
	 * 所属数据包
	 */
	private DataPackagePojo dataPackage;

	/**
	 * 列：不持久化，包中的列按表id另查（IDataPackageService.getColumns）
	 */
	private List<DataPackageColumnPojo> columns;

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

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public List<DataPackageColumnPojo> getColumns() {
		return columns;
	}

	public void setColumns(List<DataPackageColumnPojo> columns) {
		this.columns = columns;
	}

	/**
	 * 基本类型的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		map.put("inheritDbName", inheritDbName);
		map.put("schema", schema);
		map.put("description", description);
		return map;
	}

	/**
	 * 同一id即同一张表：拼SQL时同一张表只取一个别名
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// A null id never equals another object, even one that also has a null id, so unsaved
		// tables stay distinct unless they are the same instance.
		if (!(o instanceof DataPackageTablePojo) || id == null) {
			return false;
		}
		return id.equals(((DataPackageTablePojo) o).getId());
	}

	public int hashCode() {
		// A null id hashes to 0, consistent with equals; changing id after the object is put in a
		// HashSet or HashMap leaves it under the old hash, and lookups then miss it.
		return id == null ? 0 : id.hashCode();
	}
}
