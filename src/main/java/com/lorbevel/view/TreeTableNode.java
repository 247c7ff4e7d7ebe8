/*
 * A tree-table node holding its label, value, type and image plus the table Row shown for it,
 * linked to a parent and children. initByJSON rebuilds the node, its row and its chain of parents
 * from nested browser JSON, while toMap writes the node downward through its children instead.
 */
package com.lorbevel.view;

import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 树形表格的节点：树上的值、显示、类型，和它在表格中的那一行
 */
public class TreeTableNode extends AbstractView {

	private String label;
	private String value;
	private String refValue;
	private String type;
	private String image;
	private boolean leaf = false;
	/**
	 * data is kept for server-side use only; neither toMap nor initByJSON touches it, and image is
	 * written by toMap but not read back.
	 */
	private Object data;
	private Row row;
	private TreeTableNode parent;
	private List<TreeTableNode> children = new ArrayList<TreeTableNode>();

	/**
	 * 按浏览器提交的节点恢复；父节点只带值
	 */
	@Override
	public void initByJSON(JSONObject jsonObject) {
		// Overrides the base initByJSON without calling it, so id, style and the other base fields
		// are not restored here.
		label = JSONUtil.getString(jsonObject, "label");
		value = JSONUtil.getString(jsonObject, "value");
		refValue = JSONUtil.getString(jsonObject, "refValue");
		type = JSONUtil.getString(jsonObject, "type");
		if (!JSONUtil.isNull(jsonObject, "leaf")) {
			leaf = jsonObject.getBoolean("leaf");
		}
		JSONObject rowObject = jsonObject.getJSONObject("row");
		if (!rowObject.isNullObject()) {
			row = new Row();
			row.initByJSON(rowObject);
		}
		// Each parent is rebuilt from its nested object by this same method, so a JSON chain of n
		// ancestors yields n new nodes; children are not read back.
		JSONObject parentObject = jsonObject.getJSONObject("parent");
		if (!parentObject.isNullObject()) {
			parent = new TreeTableNode();
			parent.initByJSON(parentObject);
		}
	}

	@Override
	public Map toMap() {
		// The map leaves out the parent link and the base fields; children are written
		// recursively, so a node's map holds its whole subtree.
		Map map = new HashMap();
		map.put("label", label);
		map.put("value", value);
		map.put("refValue", refValue);
		map.put("type", type);
		map.put("image", image);
		map.put("leaf", leaf);
		map.put("row", row == null ? null : row.toMap());
		List childrenList = new ArrayList();
		for (TreeTableNode child : children) {
			childrenList.add(child.toMap());
		}
		map.put("children", childrenList);
		return map;
	}

	@Override
	public String getControlType() {
		return "TreeTableNode";
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRefValue() {
		return refValue;
	}

	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Row getRow() {
		return row;
	}

	public void setRow(Row row) {
		this.row = row;
	}

	public TreeTableNode getParent() {
		return parent;
	}

	public void setParent(TreeTableNode parent) {
		this.parent = parent;
	}

	public List<TreeTableNode> getChildren() {
		return children;
	}
}
