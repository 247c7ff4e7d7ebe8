/*
 * Declares a flow variable for one flow definition. Its name is what route conditions look up,
 * property names the business-data attribute it reads, and value holds a default.
 */
package com.lorbevel.flow.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 流程变量：名称对应业务数据的一个属性，路线条件按名称取值
 */
public class FlowVarPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;

	private String flowDefinitionId;

	private String name;

	/** 业务数据的属性名 */
	private String property;

	/** 默认值 */
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlowDefinitionId() {
		return flowDefinitionId;
	}

	public void setFlowDefinitionId(String flowDefinitionId) {
		this.flowDefinitionId = flowDefinitionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
