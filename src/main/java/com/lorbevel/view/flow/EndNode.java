/*
 * A flow node whose browser-side type is EndNode; it adds no fields.
 */
package com.lorbevel.view.flow;

/**
 * 结束节点：到达时流程实例结束
 */
public class EndNode extends FlowNode {

	@Override
	public String getControlType() {
		return "EndNode";
	}
}
