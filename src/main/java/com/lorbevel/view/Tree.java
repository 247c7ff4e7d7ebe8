/*
 * Holds the settings of a tree component: a root TreeNode, the names of the data fields used for
 * node labels, types and ids, event handler names, and several on/off options kept as strings such
 * as "false". toMap flattens the id, the checkbox options, the field names, two event names and
 * the root node, which it converts through the node's own toMap. doStart and doEnd return null, so
 * no markup is written here. The move and drag options are stored but not put into the map.
 */
package com.lorbevel.view;

import java.util.Map;

/**
 * 树组件
 * 
 */

public class Tree extends AbstractView {
	private TreeNode root;/** 根节点 */
	private String onClickTreeNode;/**定义树节点点击事件*/
	/**
	 * The options are strings, not booleans; their defaults are the text false, and they are
	 * passed on as text.
	 */
	private String treeNodeMoveover="false";/** 定义树节点是否支持移动*/
	/**
	 * Defaults to an empty string, and this class neither reads it nor puts it in the map.
	 */
	private String treeNodeOnMoveoverRelease="";
	private String treeNodeOnMoveover="";
	private String treeNodeMouseDrag="false";
	private String treeNodeMoveoverTargets;/**定义树节点移动的目标组件，以字符穿数组方式填写,多个目标组件的id用逗号隔开*/
	private String useCheckBox="false";/**是否支持树的checkBox*/
	private String checkedPCNode="false";
	/**
	 * Only the field name is stored; it is passed on in the map and not resolved here.
	 */
	private String labelField;/**定义树节点文本所使用的字段*/
	private String typeField;/**定义树节点类型所使用的字段*/
	private String nodeIdField;/**定义树节点ID所使用的字段*/
	private String onTreeLoadFinish;/**定义树加载完成后触发的事件*/
	@Override
	public Map toMap() {
		Map map = super.toMap();
		// The id is written after the parent's entries, so if the parent already set id, this
		// value replaces it.
		map.put("id", this.id);
		map.put("useCheckBox", this.useCheckBox);
		map.put("checkedPCNode", this.checkedPCNode);
		map.put("labelField", this.labelField);
		map.put("typeField", this.typeField);
		map.put("nodeIdField", this.nodeIdField);
		map.put("onClickTreeNode", this.onClickTreeNode);
		map.put("onTreeLoadFinish", this.onTreeLoadFinish);
		// root must be set before toMap runs, because toMap is called on it without a null check.
		map.put("root", this.root.toMap());
		return map;
	}

	@Override
	public String getControlType() {
		return "Tree";
	}
	/**
	 * 获取是否支持树的checkBox
	 * @return
	 */
	public String getUseCheckBox() {
		return useCheckBox;
	}
	/**
	 * 设置是否支持树的checkBox
	 * @param useCheckBox
	 */
	public void setUseCheckBox(String useCheckBox) {
		// Any string is accepted; nothing checks that it is true or false.
		this.useCheckBox = useCheckBox;
	}
	/***
	 * 获取checkedPCNode设置
	 * @return
	 */
	public String getCheckedPCNode() {
		return checkedPCNode;
	}
	/**
	 * 设置checkedPCNode
	 * @param checkedPCNode
	 */
	public void setCheckedPCNode(String checkedPCNode) {
		this.checkedPCNode = checkedPCNode;
	}
	/**
	 * 获取定义树节点移动的目标组件，以字符穿数组方式填写,多个目标组件的id用逗号隔开
	 * @return
	 */
	public String getTreeNodeMoveoverTargets() {
		return treeNodeMoveoverTargets;
	}
	/**
	 * 设置定义树节点移动的目标组件，以字符穿数组方式填写,多个目标组件的id用逗号隔开
	 * @param treeNodeMoveoverTargets
	 */
	public void setTreeNodeMoveoverTargets(String treeNodeMoveoverTargets) {
		// The string is stored as given; nothing here splits it or checks the ids.
		this.treeNodeMoveoverTargets = treeNodeMoveoverTargets;
	}
	/**
	 * 获取定义拖动树节点到目标组件中时触发的事件
	 * @return
	 */
	public String getTreeNodeOnMoveover() {
		return treeNodeOnMoveover;
	}
	/**
	 *设置定义拖动树节点到目标组件中时触发的事件
	 * @param treeNodeOnMoveover
	 */
	public void setTreeNodeOnMoveover(String treeNodeOnMoveover) {
		this.treeNodeOnMoveover = treeNodeOnMoveover;
	}
	/**
	 * 获取定义树节点点击事件
	 * @return
	 */
	public String getOnClickTreeNode() {
		return onClickTreeNode;
	}
	/**
	 * 设置将树节点点击事件定义成某个目标事件
	 * @param onClickTreeNode
	 */
	public void setOnClickTreeNode(String onClickTreeNode) {
		this.onClickTreeNode = onClickTreeNode;
	}
	/**
	 * 获取根节点
	 * @return
	 */
	public TreeNode getRoot() {
		return root;
	}
	/**
	 *设置根节点
	 * @param root
	 */
	public void setRoot(TreeNode root) {
		// The node object itself is kept, not copied, so replacing the root changes what the next
		// toMap call produces.
		this.root = root;
	}
	/**
	 * 获取定义树节点是否支持移动
	 * @return
	 */
	public String getTreeNodeMoveover() {
		return treeNodeMoveover;
	}
	/**
	 *设置定义树节点是否支持移动
	 * @param treeNodeMoveover
	 */
	public void setTreeNodeMoveover(String treeNodeMoveover) {
		this.treeNodeMoveover = treeNodeMoveover;
	}
	/**
	 * 获取定义树节点移动到目标组建后释放时的事件
	 * @return
	 */
	public String getTreeNodeOnMoveoverRelease() {
		return treeNodeOnMoveoverRelease;
	}
	/**
	 * 设置定义树节点移动到目标组建后释放时的事件
	 * @param treeNodeOnMoveoverRelease
	 */
	public void setTreeNodeOnMoveoverRelease(String treeNodeOnMoveoverRelease) {
		this.treeNodeOnMoveoverRelease = treeNodeOnMoveoverRelease;
	}
	/**
	 * 获取定义树节点是否支持通过鼠标拖动自己的位置
	 * @return
	 */
	public String getTreeNodeMouseDrag() {
		return treeNodeMouseDrag;
	}
	/**
	 *设置定义树节点是否支持通过鼠标拖动自己的位置
	 * @param treeNodeMouseDrag
	 */
	public void setTreeNodeMouseDrag(String treeNodeMouseDrag) {
		this.treeNodeMouseDrag = treeNodeMouseDrag;
	}
	/**
	 * 获取定义树节点文本所使用的字段
	 * @return
	 */
	public String getLabelField() {
		return labelField;
	}
	/**
	 * 设置定义树节点文本所使用的字段
	 * @param labelField
	 */
	public void setLabelField(String labelField) {
		this.labelField = labelField;
	}
	/**
	 * 获取树节点类型使用字段
	 * @return
	 */
	public String getTypeField() {
		return typeField;
	}
	/**
	 * 设置树节点类型使用字段
	 * @param typeField
	 */
	public void setTypeField(String typeField) {
		this.typeField = typeField;
	}
	/**
	 * 获取定义树节点ID所使用的字段
	 * @return
	 */
	public String getNodeIdField() {
		return nodeIdField;
	}
	/**
	 * 设置定义树节点ID所使用的字段
	 * @param nodeIdField
	 */
	public void setNodeIdField(String nodeIdField) {
		this.nodeIdField = nodeIdField;
	}
	@Override
	protected String doEnd() {
		return null;
	}
	@Override
	protected String doStart() {
		return null;
	}
	/**
	 * 获取树加载完成后触发的事件
	 * @return
	 */
	public String getOnTreeLoadFinish() {
		return onTreeLoadFinish;
	}
	/**
	 * 设置定义树加载完成后触发的事件
	 * @param onTreeLoadFinish
	 */
	public void setOnTreeLoadFinish(String onTreeLoadFinish) {
		this.onTreeLoadFinish = onTreeLoadFinish;
	}
	
}
