/*
 * Turns JSP tag attributes into a DataTree view object, fills it from a list of items and writes
 * its markup around the tag body. doStartTag builds a root TreeNode from the root label and value
 * and copies the field names, flags and scripts onto a new DataTree. It passes the node-operation
 * scripts through Code.decode and parses operateType into a flag map. It then loads items through
 * BeanUtil.listToDataTree, registers the tree with the page tag and prints its start view.
 * doEndTag prints the end view from the same tree field, and doEnd puts every attribute back to
 * its starting value.
 */
package com.lorbevel.tag;

import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.TreeNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class DataTreeTag extends AbstractInvisibleTag {
	/**
	 * Source records for the tree, handed unchanged to BeanUtil.listToDataTree together with the
	 * configured tree; what happens when the attribute is omitted and this is null is decided by
	 * that call.
	 */
	private List items;

	// 节点数据绑定
	private DataTree tree;
	/**
	 * Both commit flags are copied straight to the tree; commitNodes starts false and
	 * commitNodeData true, and doEnd restores those same values.
	 */
	private boolean commitNodes = false;
	private boolean commitNodeData = true; // submit contains every nodes'
											// nodeData;

	// 树根节点
	private String rootValue;
	private String rootLabel;
	private boolean useSearchText = true;
	// 检查框相关
	private boolean useCheckBox = false;
	private boolean checkedPCNode = true;
	private boolean excludeCheckedParentNode = false;

	// 懒加载&加载数据
	private boolean lazyLoading = true; // 树异步加载
	private String loadDataCommand = "";

	// 树节点属性
	private String labelField;
	private String typeField;
	private String nameField;
	private String valueField;
	private String parentField;
	private String lazyLoadHasChildrenField;
	private String imageField;
	/**
	 * Comma-separated list of operation keywords; doStartTag turns each recognised keyword into a
	 * true entry of the map the tree receives.
	 */
	private String operateType;

	// 其它参数
	private boolean expanded = false;
	private String onClickTreeNode;
	private String onDblClickTreeNode;

	/**
	 * The lazy-load and load-finish scripts go to the tree as given, without Code.decode, unlike
	 * the node-operation scripts further down.
	 */
	private String onBeforeLazyLoad = null;
	private String onAfterLazyLoad = null;
	private String onTreeLoadFinish;

	// Node操作
	private String onBeforeAddNode = null;
	private String onAfterAddNode = null;
	private String onBeforeUpdateNode = null;
	private String onAfterUpdateNode = null;
	private String onBeforeDeleteNode = null;
	private String onAfterDeleteNode = null;
	private String onBeforeMoveNode = null;
	private String onAfterMoveNode = null;
	private boolean showRoot = true;

	public boolean getShowRoot() {
		return showRoot;
	}

	public void setShowRoot(boolean showRoot) {
		this.showRoot = showRoot;
	}

	/**
	 * Configures the tree fully before BeanUtil loads the items and before the start view is
	 * rendered, so both see the final settings; returning EVAL_BODY_INCLUDE writes the tag body
	 * between the start view printed here and the end view printed by doEndTag.
	 */
	@Override
	public int doStartTag() throws JspException {
		// The root node is created before the tree and is linked to it only at the end of setup,
		// through root.setTree.
		TreeNode root = new TreeNode();
		root.setLabel(getRootLabel());
		root.setValue(getRootValue());

		tree = new DataTree();
		// setValues runs before setId, so if the base class also assigns an id, the tag's own id
		// set next is the one that stays.
		super.setValues(tree);
		tree.setId(getId());

		tree.setRoot(root);
		// The raw click script is stored first; the decode step further down replaces it only when
		// it is non-empty, so a null or empty value reaches the tree unchanged.
		tree.setOnClickTreeNode(onClickTreeNode);
		tree.setOnDblClickTreeNode(onDblClickTreeNode);

		tree.setUseCheckBox(useCheckBox);
		tree.setShowRoot(showRoot);
		tree.setCheckedPCNode(checkedPCNode);

		tree.setLabelField(labelField);
		tree.setTypeField(typeField);
		tree.setNameField(nameField);
		tree.setParentField(parentField);
		tree.setImageField(imageField);
		tree.setValueField(valueField);
		tree.setLazyLoadHasChildrenField(lazyLoadHasChildrenField);
		tree.setLazyLoading(lazyLoading);
		tree.setLoadDataCommand(loadDataCommand);

		tree.setOnBeforeLazyLoad(onBeforeLazyLoad);
		tree.setOnAfterLazyLoad(onAfterLazyLoad);
		tree.setOnTreeLoadFinish(onTreeLoadFinish);
		tree.setUseSearchText(useSearchText);
		tree.setCommitNodeData(commitNodeData);
		tree.setCommitNodes(commitNodes);

		tree.setExpanded(expanded);

		if (!CommonUtil.isNullorEmpty(onClickTreeNode))
			tree.setOnClickTreeNode(Code.decode(onClickTreeNode));

		// Each node-operation script reaches the tree only when non-empty, and then only in its
		// Code.decode form; for null or empty values the tree's setter is not called at all.
		if (!CommonUtil.isNullorEmpty(onBeforeAddNode))
			tree.setOnBeforeAddNode(Code.decode(onBeforeAddNode));
		if (!CommonUtil.isNullorEmpty(onAfterAddNode))
			tree.setOnAfterAddNode(Code.decode(onAfterAddNode));
		if (!CommonUtil.isNullorEmpty(onBeforeUpdateNode))
			tree.setOnBeforeUpdateNode(Code.decode(onBeforeUpdateNode));
		if (!CommonUtil.isNullorEmpty(onAfterUpdateNode))
			tree.setOnAfterUpdateNode(Code.decode(onAfterUpdateNode));
		if (!CommonUtil.isNullorEmpty(onBeforeDeleteNode))
			tree.setOnBeforeDeleteNode(Code.decode(onBeforeDeleteNode));
		if (!CommonUtil.isNullorEmpty(onAfterDeleteNode))
			tree.setOnAfterDeleteNode(Code.decode(onAfterDeleteNode));
		if (!CommonUtil.isNullorEmpty(onBeforeMoveNode))
			tree.setOnBeforeMoveNode(Code.decode(onBeforeMoveNode));
		if (!CommonUtil.isNullorEmpty(onAfterMoveNode))
			tree.setOnAfterMoveNode(Code.decode(onAfterMoveNode));

		// No map is set when operateType is null or empty. Otherwise tokens are compared exactly,
		// with no trimming or case folding, and unknown ones are skipped: "addable,moveable" gives
		// {addable=true, moveable=true}, while "addable, moveable" gives only {addable=true}
		// because the second token starts with a space. Repeated keywords just put true again, and
		// a list of only unknown tokens still sets an empty map.
		if (!CommonUtil.isNullorEmpty(operateType)) {
			Map map = new HashMap();
			for (String o : operateType.split(",")) {
				if (o.equals("expandable")) {
					map.put("expandable", true);
				} else if (o.equals("collapseable")) {
					map.put("collapseable", true);
				} else if (o.equals("addable")) {
					map.put("addable", true);
				} else if (o.equals("updateable")) {
					map.put("updateable", true);
				} else if (o.equals("deleteable")) {
					map.put("deleteable", true);
				} else if (o.equals("moveable")) {
					map.put("moveable", true);
				} else if (o.equals("none")) {
					map.put("none", true);
				} else if (o.equals("all")) {
					map.put("all", true);
				}
			}
			tree.setOperateType(map);
		}
		// Links the root back to the finished tree.
		root.setTree(tree);

		// Called only after every field name and flag is on the tree, so the conversion sees the
		// final configuration.
		BeanUtil.listToDataTree(items, tree);
		// Registers the tree with the enclosing page tag returned by getHtmlTag.
		super.getHtmlTag().add(tree);

		String html = tree.doStartView();
		JspWriter out = pageContext.getOut();
		// A write failure is reported to the container as a JspException.
		try {
			out.print(html);
		} catch (IOException e) {
			throw new JspException(e);
		}

		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Restores every attribute to its initial value so a reused instance starts from the defaults
	 * for the next tag occurrence; onMouseOver is a field of the base class. tree is nulled too,
	 * so this reset must not run before doEndTag, which still reads it.
	 */
	@Override
	public void doEnd() {
		super.doEnd();
		items = null;
		labelField = null;
		nameField = null;
		rootValue = null;
		parentField = null;
		imageField = null;
		valueField = null;
		lazyLoadHasChildrenField = null;
		expanded = false;
		onClickTreeNode = null;
		onDblClickTreeNode = null;
		onMouseOver = null;
		rootLabel = null;
		useCheckBox = false;
		checkedPCNode = true;
		excludeCheckedParentNode = false;
		lazyLoading = true;
		loadDataCommand = null;
		onBeforeLazyLoad = null;
		onAfterLazyLoad = null;
		onTreeLoadFinish = null;
		useSearchText = true;
		onBeforeAddNode = null;
		onAfterAddNode = null;
		onBeforeUpdateNode = null;
		onAfterUpdateNode = null;
		onBeforeDeleteNode = null;
		onAfterDeleteNode = null;
		onBeforeMoveNode = null;
		onAfterMoveNode = null;
		operateType = null;
		typeField = null;
		tree = null;
		showRoot = true;
		commitNodeData = true;
		commitNodes = false;
	}

	/**
	 * Needs the tree built by doStartTag to print the closing markup, then hands over to the base
	 * class.
	 */
	@Override
	public int doEndTag() throws JspException {
		print(tree.doEndView());
		return super.doEndTag();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public DataTree getTree() {
		return tree;
	}

	/**
	 * A tree set here is replaced by a new DataTree when doStartTag runs.
	 */
	public void setTree(DataTree tree) {
		this.tree = tree;
	}

	public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	public String getRootLabel() {
		return rootLabel;
	}

	public void setRootLabel(String rootLabel) {
		this.rootLabel = rootLabel;
	}

	public boolean isUseSearchText() {
		return useSearchText;
	}

	public void setUseSearchText(boolean useSearchText) {
		this.useSearchText = useSearchText;
	}

	public boolean getUseCheckBox() {
		return useCheckBox;
	}

	public void setUseCheckBox(boolean useCheckBox) {
		this.useCheckBox = useCheckBox;
	}

	public boolean isCheckedPCNode() {
		return checkedPCNode;
	}

	public void setCheckedPCNode(boolean checkedPCNode) {
		this.checkedPCNode = checkedPCNode;
	}

	public boolean isExcludeCheckedParentNode() {
		return excludeCheckedParentNode;
	}

	public void setExcludeCheckedParentNode(boolean excludeCheckedParentNode) {
		this.excludeCheckedParentNode = excludeCheckedParentNode;
	}

	public boolean isLazyLoading() {
		return lazyLoading;
	}

	public void setLazyLoading(boolean lazyLoading) {
		this.lazyLoading = lazyLoading;
	}

	public String getLoadDataCommand() {
		return loadDataCommand;
	}

	public void setLoadDataCommand(String loadDataCommand) {
		this.loadDataCommand = loadDataCommand;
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

	public String getNameField() {
		return nameField;
	}

	public void setNameField(String nameField) {
		this.nameField = nameField;
	}

	public String getValueField() {
		return valueField;
	}

	public void setValueField(String valueField) {
		this.valueField = valueField;
	}

	public String getParentField() {
		return parentField;
	}

	public void setParentField(String parentField) {
		this.parentField = parentField;
	}

	public String getLazyLoadHasChildrenField() {
		return lazyLoadHasChildrenField;
	}

	public void setLazyLoadHasChildrenField(String lazyLoadHasChildrenField) {
		this.lazyLoadHasChildrenField = lazyLoadHasChildrenField;
	}

	public String getImageField() {
		return imageField;
	}

	public void setImageField(String imageField) {
		this.imageField = imageField;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getOnClickTreeNode() {
		return onClickTreeNode;
	}

	public void setOnClickTreeNode(String onClickTreeNode) {
		this.onClickTreeNode = onClickTreeNode;
	}

	public String getOnDblClickTreeNode() {
		return onDblClickTreeNode;
	}

	public void setOnDblClickTreeNode(String onDblClickTreeNode) {
		this.onDblClickTreeNode = onDblClickTreeNode;
	}

	public String getOnBeforeLazyLoad() {
		return onBeforeLazyLoad;
	}

	public void setOnBeforeLazyLoad(String onBeforeLazyLoad) {
		this.onBeforeLazyLoad = onBeforeLazyLoad;
	}

	public String getOnAfterLazyLoad() {
		return onAfterLazyLoad;
	}

	public void setOnAfterLazyLoad(String onAfterLazyLoad) {
		this.onAfterLazyLoad = onAfterLazyLoad;
	}

	public String getOnTreeLoadFinish() {
		return onTreeLoadFinish;
	}

	public void setOnTreeLoadFinish(String onTreeLoadFinish) {
		this.onTreeLoadFinish = onTreeLoadFinish;
	}

	public String getOnBeforeAddNode() {
		return onBeforeAddNode;
	}

	public void setOnBeforeAddNode(String onBeforeAddNode) {
		this.onBeforeAddNode = onBeforeAddNode;
	}

	public String getOnAfterAddNode() {
		return onAfterAddNode;
	}

	public void setOnAfterAddNode(String onAfterAddNode) {
		this.onAfterAddNode = onAfterAddNode;
	}

	public String getOnBeforeUpdateNode() {
		return onBeforeUpdateNode;
	}

	public void setOnBeforeUpdateNode(String onBeforeUpdateNode) {
		this.onBeforeUpdateNode = onBeforeUpdateNode;
	}

	public String getOnAfterUpdateNode() {
		return onAfterUpdateNode;
	}

	public void setOnAfterUpdateNode(String onAfterUpdateNode) {
		this.onAfterUpdateNode = onAfterUpdateNode;
	}

	public String getOnBeforeDeleteNode() {
		return onBeforeDeleteNode;
	}

	public void setOnBeforeDeleteNode(String onBeforeDeleteNode) {
		this.onBeforeDeleteNode = onBeforeDeleteNode;
	}

	public String getOnAfterDeleteNode() {
		return onAfterDeleteNode;
	}

	public void setOnAfterDeleteNode(String onAfterDeleteNode) {
		this.onAfterDeleteNode = onAfterDeleteNode;
	}

	public String getOnBeforeMoveNode() {
		return onBeforeMoveNode;
	}

	public void setOnBeforeMoveNode(String onBeforeMoveNode) {
		this.onBeforeMoveNode = onBeforeMoveNode;
	}

	public String getOnAfterMoveNode() {
		return onAfterMoveNode;
	}

	public void setOnAfterMoveNode(String onAfterMoveNode) {
		this.onAfterMoveNode = onAfterMoveNode;
	}

	public boolean getCommitNodeData() {
		return commitNodeData;
	}

	public void setCommitNodeData(boolean commitNodeData) {
		this.commitNodeData = commitNodeData;
	}

	public boolean getCommitNodes() {
		return commitNodes;
	}

	public void setCommitNodes(boolean commitNodes) {
		this.commitNodes = commitNodes;
	}
}
