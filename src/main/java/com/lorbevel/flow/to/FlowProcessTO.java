/*
 * Holds one row of a workflow task list: the flow name, the instance, the process step, their
 * dates, the node and its handling URL, and the instance status. FlowEngine's dealTaskList and
 * dealedTaskList build these objects from instance, definition and process records. Apart from the
 * status setter, which also fills in a display label, every member is a plain field with a getter
 * and setter.
 */
package com.lorbevel.flow.to;

public class FlowProcessTO {
	private String bizName;
	private String flowInstanceId;
	private String flowProcessId;
	private String flowName;
	private String flowInstanceName;
	private String flowInstanceStartDate;
	private String flowProcessDate;
	private String nodeName;
	private String nodeDealUrl;
	private String dataId;
	/**
	 * Raw instance status code, as stored on the instance record; setFlowInstanceStatus turns 1, 2
	 * and 4 into a label.
	 */
	private int flowInstanceStatus;
	/**
	 * Display label for the status, derived in setFlowInstanceStatus. setFlowInstanceStatusString
	 * can overwrite it directly, so whichever setter runs last decides the value.
	 */
	private String flowInstanceStatusString;
	/**
	 * Node of the waiting step. dealTaskList compares this field so that one instance lists a
	 * given node only once.
	 */
	private String nodeId;
	
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public int getFlowInstanceStatus() {
		return flowInstanceStatus;
	}
	/**
	 * Only 1, 2 and 4 change the label. Any other code leaves the previous label in place, which
	 * is null on a fresh object. For example, setting 1 and then 3 keeps the label for 1 while the
	 * stored code becomes 3.
	 */
	public void setFlowInstanceStatus(int flowInstanceStatus) {
		if(1==flowInstanceStatus){
			this.flowInstanceStatusString="处理中...";
		}
		if(2==flowInstanceStatus){
			this.flowInstanceStatusString="通过";
		}
		if(4==flowInstanceStatus){
			this.flowInstanceStatusString="结束";
		}
		this.flowInstanceStatus = flowInstanceStatus;
	}
	public String getBizName() {
		return bizName;
	}
	public void setBizName(String bizName) {
		this.bizName = bizName;
	}
	public String getFlowInstanceId() {
		return flowInstanceId;
	}
	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}
	public String getFlowName() {
		return flowName;
	}
	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}
	public String getFlowInstanceName() {
		return flowInstanceName;
	}
	public void setFlowInstanceName(String flowInstanceName) {
		this.flowInstanceName = flowInstanceName;
	}
	public String getFlowInstanceStartDate() {
		return flowInstanceStartDate;
	}
	public void setFlowInstanceStartDate(String flowInstanceStartDate) {
		this.flowInstanceStartDate = flowInstanceStartDate;
	}
	public String getNodeDealUrl() {
		return nodeDealUrl;
	}
	public void setNodeDealUrl(String nodeDealUrl) {
		this.nodeDealUrl = nodeDealUrl;
	}
	public String getDataId() {
		return dataId;
	}
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getFlowProcessDate() {
		return flowProcessDate;
	}
	public void setFlowProcessDate(String flowProcessDate) {
		this.flowProcessDate = flowProcessDate;
	}
	public String getFlowInstanceStatusString() {
		return flowInstanceStatusString;
	}
	public void setFlowInstanceStatusString(String flowInstanceStatusString) {
		this.flowInstanceStatusString = flowInstanceStatusString;
	}
	public String getFlowProcessId() {
		return flowProcessId;
	}
	public void setFlowProcessId(String flowProcessId) {
		this.flowProcessId = flowProcessId;
	}
	
	
}
