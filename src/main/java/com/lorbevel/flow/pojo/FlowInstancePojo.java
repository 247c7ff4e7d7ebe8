/*
 * One run of a flow definition for one item of business data. It records the definition id, data
 * id, status and start time.
 */
package com.lorbevel.flow.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 流程实例：一条业务数据（dataId）走一个流程定义，status为1处理中、2通过、4结束
 */
public class FlowInstancePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Refers to FlowDefinitionPojo's id, not its code.
	 */
	private String flowDefinitionId;

	private String name;

	/** 业务数据标识 */
	private String dataId;

	/**
	 * A new object has status 0, which is none of the listed values 1, 2 or 4, until it is set.
	 */
	private int status;

	/** 启动时间，yyyy-MM-dd HH:mm:ss */
	private String startDate;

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

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
