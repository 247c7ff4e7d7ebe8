/*
 * Flow node whose control type is reported as the fixed string StartNode.
 */
package com.lorbevel.view.flow;

/**
 * 开始节点：流程启动时从这里出发
 */
public class StartNode extends FlowNode {

	@Override
	public String getControlType() {
		return "StartNode";
	}
}
