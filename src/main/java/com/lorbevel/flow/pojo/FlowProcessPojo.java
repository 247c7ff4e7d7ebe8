/*
 * One step of a flow instance: reaching a node by a route, handled by a user, with a wait or
 * finish status. parentId links each step to the one before it, forming the instance's history.
 */
package com.lorbevel.flow.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 流程处理记录：实例经一条路线到达一个节点，status为wait待处理、finish已完成
 */
public class FlowProcessPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;

	private String flowInstanceId;

	/** 上一处理记录 */
	private String parentId;

	/** 到达的节点 */
	private String nodeId;

	/** 经过的路线 */
	private String routeId;

	/** 处理人 */
	private String userId;

	/**
	 * The status is a string compared as text, "wait" or "finish", unlike the int status of
	 * instances and definitions.
	 */
	private String status;

	/** 处理时间，yyyy-MM-dd HH:mm:ss */
	private String processDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProcessDate() {
		return processDate;
	}

	public void setProcessDate(String processDate) {
		this.processDate = processDate;
	}

}
