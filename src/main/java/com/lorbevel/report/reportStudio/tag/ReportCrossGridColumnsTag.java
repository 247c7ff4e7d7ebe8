/*
 * The columns section of a cross report: when initialised, it gives itself to the enclosing
 * ReportCrossGridTag through setColumns. Each nested node tag then calls addNode as it
 * initialises, while also putting its CrossNode into the table's column nodes. The list therefore
 * mirrors the top-level column dimension nodes in the order their tags initialise.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标签:交叉报表定义列
 * </p>
 * 
 */
public class ReportCrossGridColumnsTag extends ReportElementTag {
	/**
	 * 构造方法
	 */
	public ReportCrossGridColumnsTag() {
	}

	/**
	 * 定义一个列节点标签
	 */
	private List<ReportCrossGridNodeTag> nodes = new ArrayList();

	/**
	 * 添加一个列节点标签
	 * 
	 * @param node
	 */
	public void addNode(ReportCrossGridNodeTag node) {
		this.nodes.add(node);
	}

	/**
	 * 返回列节点标签
	 * 
	 * @return
	 */
	public List<ReportCrossGridNodeTag> getNodes() {
		return nodes;
	}

	/**
	 * 设置列节点标签
	 * 
	 * @param nodes
	 */
	public void setNodes(List<ReportCrossGridNodeTag> nodes) {
		// Replaces the list reference itself, so any later addNode calls write into the supplied
		// list, and nodes added before the swap are no longer reachable here.
		this.nodes = nodes;
	}

	/**
	 * 初始化方法
	 */
	protected AbstractView doInit() {
		ReportCrossGridTag crossGrid = (ReportCrossGridTag) getParent();
		crossGrid.setColumns(this);
		return null;
	}

	/**
	 * 结束方法
	 */
	public int doEnd() {
		return 0;
	}

	/**
	 * 开始方法
	 */
	public int doStart() {
		return BODY_INCLUDE;
	}
}
