/*
 * Holds the name and type name of one stored-procedure output parameter, with no value attached.
 */
package com.lorbevel.report.model.to.procedure;

/**
 * 存储过程的输出参数
 */
public class ProcedureOutputParameterTO {
	private String name;

	private String dataType;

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
}
