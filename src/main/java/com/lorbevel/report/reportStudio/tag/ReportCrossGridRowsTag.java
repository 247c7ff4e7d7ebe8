/*
 * The rows section of a cross report, working like the columns section. When initialised, it gives
 * itself to the enclosing ReportCrossGridTag through setRows. Each nested node tag calls addNode
 * as it initialises and puts its CrossNode into the table's row nodes. The list thus mirrors the
 * top-level row dimension nodes in the order their tags initialise.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标签:交叉报表定义行
 * </p>
 * 
 */
public class ReportCrossGridRowsTag extends ReportElementTag {
	/**
	 * 构造方法
	 */
	public ReportCrossGridRowsTag() {
	}

	/**
	 * 定义行节点集合
	 */
	private List<ReportCrossGridNodeTag> nodes = new ArrayList();

	/**
	 * 添加一个行节点
	 * 
	 * @param node
	 */
	public void addNode(ReportCrossGridNodeTag node) {
		this.nodes.add(node);
	}

	/**
	 * 返回行集合节点
	 * 
	 * @return
	 */
	public List<ReportCrossGridNodeTag> getNodes() {
		return nodes;
	}

	/**
	 * 设置行集合节点
	 * 
	 * @param nodes
	 */
	public void setNodes(List<ReportCrossGridNodeTag> nodes) {
		// Replaces the list reference, so later addNode calls write into the supplied list instead
		// of the original one.
		this.nodes = nodes;
	}

	/**
	 * 初始化行报表标签
	 */
	protected AbstractView doInit() {
		ReportCrossGridTag reportGridTag = (ReportCrossGridTag) getParent();
		reportGridTag.setRows(this);
		return null;
	}

	/**
	 * 结束行报表标签
	 */
	public int doEnd() {
		return 0;
	}

	/**
	 * 开始行报表标签
	 */
	public int doStart() {
		return BODY_INCLUDE;
	}
}
