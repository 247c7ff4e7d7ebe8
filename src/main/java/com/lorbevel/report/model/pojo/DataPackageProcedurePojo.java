/*
 * Describes a stored procedure model: its display name, its database schema and name, the data
 * source it lives in, the owning data package and the definition Blob. toMap returns id, name,
 * schema and inheritDbName, and toBasicDataTypeMap simply delegates to it, so both give the same
 * keys.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.sql.Blob;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据包中的存储过程模型：定义是ProcedureTO.toDifinition写出的XML（参数和游标列）
 */
public class DataPackageProcedurePojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 存储过程所在schema
	 */
	private String schema;

	/**
	 * 库中的存储过程名
	 */
	private String inheritDbName;

	/**
	 * 所在数据源
	 */
	private DataSourcePojo dataSource;

	/**
	 * 所属数据包
	 */
	private DataPackagePojo dataPackage;

	/**
	 * 存储过程定义
	 */
	private Blob procedureDefinition;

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

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		// Stored as given; the data source's own schema is a separate value and is not used to
		// fill this.
		this.schema = schema;
	}

	public String getInheritDbName() {
		return inheritDbName;
	}

	public void setInheritDbName(String inheritDbName) {
		this.inheritDbName = inheritDbName;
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

	public Blob getProcedureDefinition() {
		return procedureDefinition;
	}

	public void setProcedureDefinition(Blob procedureDefinition) {
		this.procedureDefinition = procedureDefinition;
	}

	/**
	 * 基本类型的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toMap() {
		// References and the Blob are left out, so the map holds only strings, some possibly null.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		map.put("schema", schema);
		map.put("inheritDbName", inheritDbName);
		return map;
	}

	public Map<String, Object> toBasicDataTypeMap() {
		// Delegates rather than copying, so a key added to toMap changes both results.
		return toMap();
	}
}
