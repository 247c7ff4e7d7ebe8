/*
 * Renders a list of data objects as a nested HTML tree and registers a matching Tree view with the
 * enclosing page tag. doEndTag reads each object's id, label, parent id and optional name, value,
 * type and image through ClassUtil.getValue, using the configured property names. It then links
 * nodes to parents by comparing id strings. It picks the node whose id equals rootValue, or builds
 * an unnamed root over the parentless nodes. The recursive html method writes the markup and gives
 * each node a fresh uuid, and that same root is then handed to the Tree.
 */
package com.lorbevel.tag;

import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Tree;
import com.lorbevel.view.TreeNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

public class TreeTag extends AbstractInvisibleTag {

	/** 数据集 */
	private List items;
	/** 要显示的数据集对象的显示字段名 */
	private String labelField;
	/** 要显示的数据集对象的type字段名 */
	private String typeField;
	/** 要显示 的数据集对象的指定的属性名称 */
	private String name;
	/** 树节点前是否使用复选框 */
	private String useCheckBox = "false";
	/** 复选框是否级联选中父节点 */
	private String checkedPCNode = "true";

	/**
	 * Used twice: as the suffix of the outer list element id ("ul_" plus this value) and as the id
	 * of the registered Tree.
	 */
	private String id;
	/** 节点id对应的数据集对象的字段名 */
	private String nodeIdField;
	/** 树的根节点 */
	private String rootValue;
	/** 当按树指定的值找不到根节点时，便把树的根节点名称赋为此值 */
	private String rootLabel;
	/** 要显示的数据集对象的父节点id字段名 */
	private String parentIdField;

	/**
	 * Names the property that holds a node's image path; html puts the context path and a slash in
	 * front of it.
	 */
	private String imageField;
	private String image;
	private String path;

	/**
	 * Names the property copied into the node's value; the read is cast, so that property must
	 * hold a String or null.
	 */
	private String valueIdField;

	private String ext1;
	private String ext2;
	private String ext3;
	private String onClickTreeNode;
	private String onMouseOver;

	public String getOnTreeLoadFinish() {
		return onTreeLoadFinish;
	}

	/**
	 * 树加载完执行
	 */
	public void setOnTreeLoadFinish(String onTreeLoadFinish) {
		this.onTreeLoadFinish = onTreeLoadFinish;
	}

	/**
	 * 树是否支持节点的鼠标拖拽（移动） false 不支持 ， true 支持
	 * 
	 * @return
	 */
	public String getTreeNodeMouseDrag() {
		return treeNodeMouseDrag;
	}
	
	/**
	 * 树是否支持节点的鼠标拖拽（移动） false 不支持 ， true 支持
	 */
	public void setTreeNodeMouseDrag(String treeNodeMouseDrag) {
		this.treeNodeMouseDrag = treeNodeMouseDrag;
	}
	/**
	 * Default "false"; doEnd restores this same default, as it does for the other drag settings
	 * below.
	 */
	private String treeNodeMouseDrag = "false";

	/**
	 * 设置鼠标拖拽到树上时执行的事件
	 */
	public String getTreeNodeOnMoveover() {
		return treeNodeOnMoveover;
	}

	/**
	 * 设置鼠标拖拽到树上时执行的事件
	 */
	public void setTreeNodeOnMoveover(String treeNodeOnMoveover) {
		this.treeNodeOnMoveover = treeNodeOnMoveover;
	}

	private String treeNodeOnMoveover = "";

	/**
	 * 树 节点是否支持放置拖拽物体movover
	 * 
	 * @return
	 */
	public String getTreeNodeMoveover() {
		return treeNodeMoveover;
	}

	/**
	 * 树 节点是否支持放置拖拽物体movover
	 * 
	 * @param treeNodeMoveover
	 */
	public void setTreeNodeMoveover(String treeNodeMoveover) {
		this.treeNodeMoveover = treeNodeMoveover;
	}

	private String treeNodeMoveover = "false";
	/**
	 * 树节点事件（树 节点是否支持放置拖拽物体movover）
	 * 
	 * @return
	 */
	public String getTreeNodeOnMoveoverRelease() {
		return treeNodeOnMoveoverRelease;
	}

	/**
	 * 树节点事件（树 节点是否支持放置拖拽物体movover）
	 * 
	 * @param treeNodeOnMoveoverRelease
	 */
	public void setTreeNodeOnMoveoverRelease(String treeNodeOnMoveoverRelease) {
		this.treeNodeOnMoveoverRelease = treeNodeOnMoveoverRelease;
	}

	private String treeNodeOnMoveoverRelease = "";
	/**
	 * Stays null unless set and is passed to the Tree as it is.
	 */
	private String treeNodeMoveoverTargets = null;

	/**
	 * 树节点拖拽放置的目标设置
	 * 
	 * @return
	 */
	public String getTreeNodeMoveoverTargets() {
		return treeNodeMoveoverTargets;
	}

	/**
	 * 树节点拖拽放置的目标设置
	 * 
	 * @param treeNodeMoveoverTargets
	 */
	public void setTreeNodeMoveoverTargets(String treeNodeMoveoverTargets) {
		this.treeNodeMoveoverTargets = treeNodeMoveoverTargets;
	}

	private String onTreeLoadFinish;

	public String getOnMouseOver() {
		return onMouseOver;
	}

	public void setOnMouseOver(String onMouseOver) {
		this.onMouseOver = onMouseOver;
	}

	public String getOnClickTreeNode() {
		return onClickTreeNode;
	}

	public void setOnClickTreeNode(String onClickTreeNode) {
		this.onClickTreeNode = onClickTreeNode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext) {
		this.ext1 = ext;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getExt3() {
		return ext3;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Another name for nodeIdField, sharing storage with getNodeIdField and setNodeIdField;
	 * whichever setter runs last wins.
	 */
	public String getNodeId() {
		return nodeIdField;
	}

	public void setNodeId(String nodeIdField) {
		this.nodeIdField = nodeIdField;
	}

	public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	/**
	 * The body is included unchanged; the tree is built and written only in doEndTag, once all
	 * attributes are set.
	 */
	public int doStartTag() throws JspException {

		return Tag.EVAL_BODY_INCLUDE;
	}

	/**
	 * Runs the base reset, then puts every field back to the value it was declared with, so no
	 * attribute carries over into a later use of this instance.
	 */
	public void doEnd() {
		super.doEnd();
		items = null;
		labelField = null;
		typeField = null;
		imageField = null;
		name = null;
		id = null;
		nodeIdField = null;
		rootValue = null;
		parentIdField = null;
		image = null;
		path = null;
		valueIdField = null;
		ext1 = null;
		ext2 = null;
		ext3 = null;
		onClickTreeNode = null;
		onMouseOver = null;
		treeNodeMoveover = "false";
		treeNodeOnMoveoverRelease = "";
		treeNodeOnMoveover = "";
		treeNodeMouseDrag = "false";
		rootLabel = null;
		treeNodeMoveoverTargets = null;
		useCheckBox = "false";
		checkedPCNode = "true";
		onTreeLoadFinish = null;
	}

	/**
	 * The steps run in order: collect nodes, link parents, choose the root, render, then register
	 * the Tree. Rendering first means the Tree receives nodes whose uuids are already set.
	 */
	public int doEndTag() throws JspException {
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		TreeNode root = null;
		// A null or empty list yields no nodes, so only the synthetic root below is rendered,
		// showing the rootLabel text.
		if (items != null && items.size() != 0) {
			for (int i = 0; i < items.size(); i++) {
				Object obj = items.get(i);
				TreeNode node = new TreeNode();
				node.setData(obj);
				try {
					// Id and label are required: a null value here fails on toString and aborts
					// the tag through the catch below.
					node.setId(ClassUtil.getValue(obj, nodeIdField).toString());
					node.setLabel(ClassUtil.getValue(obj, labelField).toString());
					// The name property is read only when a property name was configured.
					if (!CommonUtil.isNullorEmpty(name)) {
						node.setName(ClassUtil.getValue(obj, name).toString());
					}
					Object pid = ClassUtil.getValue(obj, parentIdField);
					if (!CommonUtil.isNullorEmpty(valueIdField)) {
						// Value, type and image are cast to String, so each configured property
						// must hold a String or null.
						node.setValue((String) ClassUtil.getValue(obj, valueIdField));
					}
					if (!CommonUtil.isNullorEmpty(typeField)) {
						node.setType((String) ClassUtil.getValue(obj, typeField));
					}
					if (!CommonUtil.isNullorEmpty(imageField)) {
						node.setImage((String) ClassUtil.getValue(obj, imageField));
					}
					// This parent is only a placeholder carrying the id; the real parent object is
					// found in the linking pass below.
					if (!CommonUtil.isNullorEmpty(pid)) {
						TreeNode parent = new TreeNode();
						parent.setId(pid.toString());
						node.setParent(parent);
					}
					nodes.add(node);
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException();
				}
			}
		}
		// Every node is compared with every other, so the cost is quadratic in the item count. A
		// node is added to the children of each node whose id equals its parent id, so duplicated
		// ids place it under several parents, while its parent field keeps the placeholder.
		// Example: A has id 1 and no parent, B has id 2 and parent 1, so B is added to A's
		// children.
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode node = nodes.get(i);
			if (null != node.getParent()) {
				for (int j = 0; j < nodes.size(); j++) {
					if (node.getParent().getId().equals((nodes.get(j).getId()))) {
						nodes.get(j).getChildren().add(node);
					}
				}
			}
			// When several nodes share the rootValue id, the last one in the list becomes the
			// root; a null rootValue never matches.
			if (node.getId().equals(rootValue)) {
				root = node;
			}
		}
		// With no match, a node with no id and rootLabel as its label becomes the root over every
		// parentless node. Nodes whose parent id matches no item are left out. When a real root is
		// found, anything outside its subtree is not rendered either.
		if (root == null) {
			root = new TreeNode();
			root.setLabel(getRootLabel());
			for (int i = 0; i < nodes.size(); i++) {
				TreeNode node = nodes.get(i);
				if (node.getParent() == null) {
					root.getChildren().add(node);
					// Replaces the null parent so the child markup sees the root as parent; the
					// root's null id becomes an empty parentid attribute.
					node.setParent(root);
				}
			}
		}
		// Only this top call passes true; the recursive calls pass false.
		String html = html(root, true);
		JspWriter out = this.pageContext.getOut();
		try {
			out.print(html);
		} catch (IOException e) {
			// A write failure is reported to the container as a JspException.
			throw new JspException(e);
		}

		// The Tree gets the same root object, now with uuids set, together with the event,
		// checkbox and field settings.
		Tree tree = new Tree();
		tree.setId(this.id);
		tree.setRoot(root);
		tree.setOnClickTreeNode(this.onClickTreeNode);
		tree.setTreeNodeMoveover(this.getTreeNodeMoveover());
		tree.setTreeNodeOnMoveoverRelease(this.getTreeNodeOnMoveoverRelease());
		tree.setTreeNodeOnMoveover(this.getTreeNodeOnMoveover());
		tree.setTreeNodeMouseDrag(this.getTreeNodeMouseDrag());
		tree.setTreeNodeMoveoverTargets(this.treeNodeMoveoverTargets);
		tree.setOnTreeLoadFinish(this.onTreeLoadFinish);
		tree.setUseCheckBox(this.useCheckBox);
		tree.setCheckedPCNode(this.checkedPCNode);
		tree.setLabelField(this.labelField);
		tree.setTypeField(this.typeField);
		tree.setNodeIdField(this.nodeIdField);
		super.getHtmlTag().add(tree);
		return super.doEndTag();
	}

	/**
	 * Builds the markup for one node and then, recursively, its children. With root true it opens
	 * the div and ul that wrap the whole tree; otherwise the node becomes an li.
	 */
	private String html(TreeNode node, boolean root) {
		StringBuffer sb = new StringBuffer();
		String onclickHandler = "onclickTreeNode(this)";
		String onmouseoverHandler = "onmouseoverTreeNode(this)";
		String treeStyle = "";
		// Inside a SelectTag the tree starts hidden.
		if (this.getParent() instanceof SelectTag) {
			treeStyle = "display:none;";
		}
		String checkedHtml = "";
		// Only the exact string "true" enables checkboxes; each checkbox carries its node id.
		if ("true".equals(this.getUseCheckBox())) {
			checkedHtml = "<input type=\"checkbox\" onclick=\"treeNodeCheck(this)\" nodeId=\"" + escapeHtml(node.getId()) + "\">";
		}
		String imageStr = "";
		if (!CommonUtil.isNullorEmpty(node.getImage())) {
			// Example: context path "/app" and image "img/a.png" give src "/app/img/a.png".
			imageStr = "<img src=\"" + super.getContextPath() + "/" + escapeHtml(node.getImage()) + "\" />";
		}
		// A new id is made on every render, so element ids differ between page loads. The li id is
		// "node_li_" followed by this whole value, so it begins "node_li_node_".
		node.setUuid("node_" + UUID.generate());
		if (root) {
			// The root entry has a click handler but no element ids and no parentid; for the
			// synthetic root its fileId is the text "null".
			sb.append(
					"<div class=\"div-tree\"  style=\"" + treeStyle + "\"" + super.getProperties() + "><ul id=\"ul_"
							+ this.getId() + "\"" + (root ? "class=\"tree etree\"" : "") + ">"
							+ "<span class=\"folder ebc-tree-folder\" ><div class=\"ebc-tree-label\">" + checkedHtml
							+ imageStr + "<span  onclick=\"" + onclickHandler + "\" onmouseover=\"\""
							+ "   type=\"font\" " + "  fileId=\"" + escapeHtml(node.getId()) + "\"" + " fileType=\""
							+ escapeHtml(node.getType()) + "\" " + ">" + escapeHtml(node.getLabel()) + "</span></div></span>");
		} else {
			onclickHandler = onclickHandler.indexOf("(node") > 0 ? onclickHandler : onclickHandler;
			String classname = "folder";
			// Empty for a node without a parent and for children of the synthetic root, whose id
			// is null.
			String parentid = node.getParent() == null || node.getParent().getId() == null ? "" : node.getParent().getId();
			sb.append("<li fileId=\"" + escapeHtml(node.getId()) + "\" id=\"node_li_" + node.getUuid() + "\">" + "<span class=\""
					+ classname + " ebc-tree-folder\" ><div class=\"ebc-tree-label\">" + checkedHtml + imageStr
					+ "<span id=\"node_span_" + node.getUuid() + "\" class=\"node-label\" onclick=\"" + onclickHandler
					+ "\"" + "   typeField=\"font\"" + "  fileId=\"" + escapeHtml(node.getId()) + "\"" + " fileType=\""
					+ escapeHtml(node.getType()) + "\" parentid=\"" + escapeHtml(parentid) + "\"" + ">"
					+ escapeHtml(node.getLabel()) + "</span></div></span>");
		}

		List children = node.getChildren();
		// A leaf is written without an empty nested list.
		if (children != null && children.size() != 0) {
			sb.append("<ul>");
			for (int i = 0; i < children.size(); i++) {
				TreeNode child = (TreeNode) children.get(i);
				sb.append(html(child, false));

			}
			sb.append("</ul>");
		}
		// Closes exactly what the matching branch above opened.
		if (root) {
			sb.append("</ul></div>");
		} else {
			sb.append("</li>");
		}
		return sb.toString();
	}

	/**
	 * String.valueOf turns null into the text "null". For example, a<"b" becomes
	 * a&lt;&quot;b&quot;.
	 */
	private static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Both quote kinds are replaced, so the result can sit inside an attribute quoted
			// either way as well as in element text.
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getLabel() {
		return labelField;
	}

	public void setLabel(String labelField) {
		this.labelField = labelField;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRootLabel() {
		return rootLabel;
	}

	public void setRootLabel(String rootLabel) {
		this.rootLabel = rootLabel;
	}

	/**
	 * 树种是否支持复选框
	 * 
	 * @return
	 */
	public String getUseCheckBox() {
		return useCheckBox;
	}

	public void setUseCheckBox(String useCheckBox) {
		this.useCheckBox = useCheckBox;
	}

	/**
	 * 判断是否需要级联 选中
	 * 
	 * @return
	 */
	public String getCheckedPCNode() {
		return checkedPCNode;
	}

	public void setCheckedPCNode(String checkedPCNode) {
		this.checkedPCNode = checkedPCNode;
	}

	public String getLabelField() {
		return labelField;
	}

	public void setLabelField(String labelField) {
		this.labelField = labelField;
	}

	public String getTypeField() {
		return typeField;
	}

	public void setTypeField(String typeField) {
		this.typeField = typeField;
	}

	public String getNodeIdField() {
		return nodeIdField;
	}

	public void setNodeIdField(String nodeIdField) {
		this.nodeIdField = nodeIdField;
	}

	public String getParentIdField() {
		return parentIdField;
	}

	public void setParentIdField(String parentIdField) {
		this.parentIdField = parentIdField;
	}

	public String getImageField() {
		return imageField;
	}

	public void setImageField(String imageField) {
		this.imageField = imageField;
	}

	public String getValueIdField() {
		return valueIdField;
	}

	public void setValueIdField(String valueIdField) {
		this.valueIdField = valueIdField;
	}

}
