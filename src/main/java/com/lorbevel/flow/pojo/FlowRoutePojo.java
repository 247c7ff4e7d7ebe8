/*
 * Holds one route of a flow definition: the node it leaves (startId), the node it reaches (endId),
 * an expression string and a priority. FlowDefinitionServiceImpl finds a node's outgoing routes by
 * startId and its incoming routes by endId, both times filtering on flowDefinitionId as well.
 */
package com.lorbevel.flow.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 流程跳转路线实体类
 */
public class FlowRoutePojo extends BasicPojo {
	private String id;
	private String routeId;
	private String flowDefinitionId;
	private String expression;
	/**
	 * Compared with the nodeId argument of getNodeBranchRoutes; endId is compared the same way in
	 * getNodeTogetherRoutes.
	 */
	private String startId;
	private String endId;
	private int priorityLevel;//优先级
	
	
	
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
	
	
	public String getExpression() {
		return expression;
	}
	public void setExpression(String expression) {
		this.expression = expression;
	}
	public String getStartId() {
		return startId;
	}
	public void setStartId(String startId) {
		this.startId = startId;
	}
	public String getEndId() {
		return endId;
	}
	public void setEndId(String endId) {
		this.endId = endId;
	}
	public String getRouteId() {
		return routeId;
	}
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}	
	public int getPriorityLevel() {
		return priorityLevel;
	}
	public void setPriorityLevel(int priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	
}
