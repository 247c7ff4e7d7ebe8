package com.lorbevel.report.model.to.procedure;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储过程输出游标的一列
 */
public class ProcedureCursorColumnTO {
	private String name;

	private String inheritDbName;

	private String dataType;

	private String description;

	/**
	 * 列的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("inheritDbName", inheritDbName);
		map.put("dataType", dataType);
		map.put("description", description);
		return map;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
