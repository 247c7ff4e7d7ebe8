/*
 * A flow node whose browser-side type is AutoNode; it adds no fields.
 */
package com.lorbevel.view.flow;

/**
 * 自动节点：到达时调用节点的动作，不等人处理
 */
public class AutoNode extends FlowNode {

	@Override
	public String getControlType() {
		return "AutoNode";
	}
}
