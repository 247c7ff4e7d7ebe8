/*
 * Holds one node of a flow definition: its key within the definition, the handling URL, action and
 * method, the assignment mode, the branch and join modes, and an optional time limit.
 * FlowDefinitionServiceImpl looks nodes up by flowDefinitionId together with nodeId, and by type
 * to find a definition's start node and end nodes.
 */
package com.lorbevel.flow.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 流程节点实体类
 */
public class FlowNodePojo extends BasicPojo {
	/**
	 * Separate from nodeId: getNodeById in FlowDefinitionServiceImpl matches on nodeId plus
	 * flowDefinitionId, not on this field.
	 */
	private String id;
	private String nodeId;
	private String flowDefinitionId;
	private String name;
	private String dealUrl;//处理URL
	private String action;
	private String method;
	/**
	 * FlowDefinitionServiceImpl matches the values startNode and endNode here to find a
	 * definition's start node and end nodes.
	 */
	private String type;
	private String assign;//分配方式 
	private int branchMode;//分支模式
	private int togetherMode;//汇聚模式
	/**
	 * Both this and openTimeLimit default to 0, so a node built without calling their setters has
	 * no time limit switched on.
	 */
	private int timeLimit; //时间限制  小时
	private int openTimeLimit; //是否开启时间限制  1:开启
	private String timeoutWarn; // 超期提醒
	
	
	
	
	public String getTimeoutWarn() {
		return timeoutWarn;
	}

	public void setTimeoutWarn(String timeoutWarn) {
		this.timeoutWarn = timeoutWarn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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

	public String getDealUrl() {
		return dealUrl;
	}

	public void setDealUrl(String dealUrl) {
		this.dealUrl = dealUrl;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getAssign() {
		return assign;
	}

	public void setAssign(String assign) {
		this.assign = assign;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public int getBranchMode() {
		return branchMode;
	}

	public void setBranchMode(int branchMode) {
		this.branchMode = branchMode;
	}

	public int getTogetherMode() {
		return togetherMode;
	}

	public void setTogetherMode(int togetherMode) {
		this.togetherMode = togetherMode;
	}

	public int getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public int getOpenTimeLimit() {
		return openTimeLimit;
	}

	public void setOpenTimeLimit(int openTimeLimit) {
		this.openTimeLimit = openTimeLimit;
	}

	
	 
	
}
