/*
 * A dimension node of a cross report: when initialised, it builds a CrossNode from its data item,
 * aggregate type, decoded caption and decoded link URL, then attaches it according to its parent
 * tag. Under a columns or rows tag, the node joins the CrossTable's column or row node list. Under
 * another node tag, it becomes a child of that tag's CrossNode, which gives nested dimension
 * levels. In each of these cases, the tag also records itself in its parent tag's node list, so
 * the tag tree and the view tree grow side by side. The CrossNode is returned from doInit.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossNode;
import com.lorbevel.view.CrossTable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标签:交叉报表定义维度节点
 * </p>
 * 
 */
public class ReportCrossGridNodeTag extends ReportElementTag {
	/**
	 * 构造方法
	 */
	public ReportCrossGridNodeTag() {
	}

	/**
	 * 定义节点关联数据项名称
	 */
	private String refDataItem;

	/**
	 * 定义节点标题
	 */
	private String caption;

	/**
	 * 该节点下子节点集合
	 */
	private List<ReportCrossGridNodeTag> nodes = new ArrayList();

	/**
	 * 添加一个子节点
	 * 
	 * @param node
	 */
	public void addNode(ReportCrossGridNodeTag node) {
		this.nodes.add(node);
	}

	/**
	 * 返回定义子节点集合的引用
	 * 
	 * @return
	 */
	public List<ReportCrossGridNodeTag> getNodes() {
		return nodes;
	}

	/**
	 * 设置交叉报表定义子节点集合
	 * 
	 * @param nodes
	 */
	public void setNodes(List<ReportCrossGridNodeTag> nodes) {
		this.nodes = nodes;
	}

	/**
	 * 获取节点标题
	 * 
	 * @return
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * 设置节点显示的标题
	 * 
	 * @param caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * 返回节点关联的数据项名称
	 * 
	 * @return
	 */
	public String getRefDataItem() {
		return refDataItem;
	}

	/**
	 * 设置节点关联数据项名称
	 * 
	 * @param refDataItem
	 */
	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	/**
	 * 初始化报表节点
	 */
	protected AbstractView doInit() {
		CrossNode node = new CrossNode();
		node.setRefDataItem(this.refDataItem);
		node.setAggregate(aggregate);
		// The caption is decoded only when present; a null caption leaves the node's caption
		// unset, and the URL below follows the same rule.
		if (this.getCaption() != null)
			node.setCaption(Code.decode(this.caption));
		setValues(node);

		if (gotoUrl != null) {
			node.setGotoUrl(Code.decode(gotoUrl));
		}

		// 按父标签类型挂接交叉表维度节点
		if (super.getParent() instanceof ReportCrossGridColumnsTag) {
			ReportCrossGridColumnsTag columns = (ReportCrossGridColumnsTag) super
					.getParent();
			// The grid is reached two levels up, so a columns or rows tag must sit directly inside
			// a ReportCrossGridTag whose view is a CrossTable.
			ReportCrossGridTag crossGridTag = (ReportCrossGridTag) columns
					.getParent();
			CrossTable cross = (CrossTable) crossGridTag.getView();
			cross.getColumnNodes().add(node);
			columns.addNode(this);
		} else if (super.getParent() instanceof ReportCrossGridRowsTag) {
			ReportCrossGridRowsTag rows = (ReportCrossGridRowsTag) super
					.getParent();
			ReportCrossGridTag crossGridTag = (ReportCrossGridTag) rows
					.getParent();
			CrossTable cross = (CrossTable) crossGridTag.getView();
			cross.getRowNodes().add(node);
			rows.addNode(this);
		} else if (super.getParent() instanceof ReportCrossGridNodeTag) {
			// 父节点
			ReportCrossGridNodeTag pNode = (ReportCrossGridNodeTag) super
					.getParent();
			// A child node tag reads its parent's view back as a CrossNode, so the parent node
			// tag's view must already be that CrossNode when this runs.
			CrossNode pCrossNode = (CrossNode) pNode.getView();

			pCrossNode.addNode(node);
			pNode.addNode(this);
		}
		return node;
	}

	/**
	 * 报表节点结束方法
	 */
	public int doEnd() {
		return 0;
	}

	/**
	 * 报表节点开始方法
	 */
	public int doStart() {
		return BODY_INCLUDE;
	}

	/**
	 * 定义节点的汇总类型
	 */
	private String aggregate;

	/**
	 * 获取节点的汇总类型
	 * 
	 * @return
	 */
	public String getAggregate() {
		return aggregate;
	}

	/**
	 * 设置节点的汇总类型
	 * 
	 * @param aggregate
	 */
	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}

	/**
	 * gotoUrl
	 */
	private String gotoUrl;

	/**
	 * 返回gotoUrl
	 * 
	 * @return
	 */
	public String getGotoUrl() {
		return gotoUrl;
	}

	/**
	 * 设置gotoUrl
	 * 
	 * @param gotoUrl
	 */
	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}
}
