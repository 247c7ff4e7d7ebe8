/*
 * Holds one column of an imported data-source model: its id, name, database type name and
 * description, each stored as given with no checks or conversion.
 */
package com.lorbevel.report.model.to;

/**
 * 数据源模型中的列：导入模型时由方言从数据库元数据读出
 */
public class ModelColumnTO {
	private String id;

	private String name;

	/**
	 * The type is kept as text exactly as supplied, not as a JDBC type code.
	 */
	private String dataType;

	private String description;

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

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
