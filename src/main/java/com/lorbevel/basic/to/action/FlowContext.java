/*
 * Action context that also carries a data id and an active-result string, both plain properties
 * that callers set and read.
 */
package com.lorbevel.basic.to.action;

public class FlowContext extends ActionContext {

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}
	
	private String dataId;
	
	private String activeResult;

	public String getActiveResult() {
		return activeResult;
	}

	public void setActiveResult(String activeResult) {
		this.activeResult = activeResult;
	}

	
}
