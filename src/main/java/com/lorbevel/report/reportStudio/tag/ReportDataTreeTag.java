/*
 * Builds a tree control for a report page from tag attributes and fills it from report query
 * results. doInit copies the attributes into a new DataTree view, decoding event handler scripts
 * and turning the operateType list into permission flags. doEnd then evaluates handler and root
 * expressions through CodeParser, builds the root node, adds the tree to the current thread's
 * control list and loads the rows of the value item's package and object into it. getChildrenNodes
 * serves a separate request: it runs the query named by refQuery with parameters from the form and
 * maps each row to a TreeNode. Parse and query failures are printed and the tree is left partly
 * filled instead of stopping the tag.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.reportStudio.form.ReportDataTreeForm;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ReportDataTreeTag extends ReportElementTag {
	private List items; // 明细项目表达式集合

	private String useSearchText = "false"; // 是否可以检索
	private String name; // 自定义HTML控件名称
	private String checkBox = "false"; // 设置结点前是否出现复选框
	private String checkedPCNode = "true"; // 设置是否父子联动，对于选中值是否包含父子结点值
	private String operateType = ""; // 增删改拖拽
	private String id;

	private String rootValue; // 根节点值
	private String rootLabel = ""; // 根节点显示
	private String image; // 图标
	private String path;
	private String ext1; // 扩展字段
	private String ext2; // 扩展字段
	private String ext3; // 扩展字段

	private String onClickTreeNode;

	private String onMouseOver; // *暂未使用

	private String treeNodeMoveover = "false"; // *暂未使用
	private String treeNodeOnMoveoverRelease = ""; // *暂未使用

	private String lazyLoading = "true"; // 是否启用延迟加载
	private String lazyLoadHasChildrenField; // 是否有子节点的字段名称，延迟加载时可能会出现没有子节点的结点,这时就不需要js次序来实现有子节点
	private String loadAction = "/reportDataTree.do?method=getChildrenNodes";

	private String treeNodeMoveoverTargets = null; // *暂未使用
	private String treeNodeOnMoveover = ""; // *暂未使用
	private String treeNodeMouseDrag = "false"; // *暂未使用

	private String onBeforeLazyLoad = null;
	private String onAfterLazyLoad = null;

	/**
	 * Dotted item expression whose third part names the parent column when doEnd fills the tree.
	 */
	private String parentValueRefDataItem;
	/**
	 * Name of a query looked up on the root report definition by getChildrenNodes.
	 */
	private String refQuery;

	private String displayValueRefDataItem; // 显示值项
	private String useValueRefDataItem; // 取值项
	private String refValueRefDataItem; // 引用项
	private String imageRefDataItem; // 图标项

	private boolean expanded; // 是否展开

	private String onBeforeAddNode = null;
	private String onAfterAddNode = null;
	private String onBeforeRenameNode = null;
	private String onAfterRenameNode = null;
	private String onBeforeDeleteNode = null;
	private String onAfterDeleteNode = null;

	private boolean showRoot = true; // 是否显示根结点

	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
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

	public String getTreeNodeMouseDrag() {
		return treeNodeMouseDrag;
	}

	public void setTreeNodeMouseDrag(String treeNodeMouseDrag) {
		this.treeNodeMouseDrag = treeNodeMouseDrag;
	}

	public String getTreeNodeOnMoveover() {
		return treeNodeOnMoveover;
	}

	public void setTreeNodeOnMoveover(String treeNodeOnMoveover) {
		this.treeNodeOnMoveover = treeNodeOnMoveover;
	}

	public String getTreeNodeMoveover() {
		return treeNodeMoveover;
	}

	public void setTreeNodeMoveover(String treeNodeMoveover) {
		this.treeNodeMoveover = treeNodeMoveover;
	}

	public String getTreeNodeOnMoveoverRelease() {
		return treeNodeOnMoveoverRelease;
	}

	public void setTreeNodeOnMoveoverRelease(String treeNodeOnMoveoverRelease) {
		this.treeNodeOnMoveoverRelease = treeNodeOnMoveoverRelease;
	}

	@Override
	public String getOnMouseOver() {
		return onMouseOver;
	}

	@Override
	public void setOnMouseOver(String onMouseOver) {
		this.onMouseOver = onMouseOver;
	}

	public String getOnClickTreeNode() {
		return onClickTreeNode;
	}

	public void setOnClickTreeNode(String onClickTreeNode) {
		this.onClickTreeNode = onClickTreeNode;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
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

	@Override
	public String getImage() {
		return image;
	}

	@Override
	public void setImage(String image) {
		this.image = image;
	}

	public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	/**
	 * 根据父节点获得子节点
	 */
	@SuppressWarnings("unchecked")
	public List getChildrenNodes(ReportDataTreeForm myForm) throws Exception {
		// The query is found by walking up to the root definition tag and asking it for the query
		// named by refQuery.
		ReportDefinitionTag reportDefinitionTag = super.getRootTag(this);
		ReportQueryTag refQueryTag = reportDefinitionTag
				.getQuery(this.getRefQuery());

		myForm.getReportStorageId(); // 报表定义ID
		myForm.getDataTreeId(); // 树控件ID
		String parameters = myForm.getParameters(); // 参数值

		// After Code.decode the parameters must be a JSON object whose values are JSON arrays,
		// e.g. {"dept":["10","20"]} becomes dept mapped to the list "10", "20".
		parameters = Code.decode(parameters);

		JSONObject object = JSONUtil.toJSONObject(parameters);
		Map parameterValues = new HashMap();
		Iterator it = object.keys();

		while (it.hasNext()) {
			String name = it.next().toString();
			// Each value is read as a string and parsed again as an array; elements are stored as
			// strings, so a number becomes its text.
			String values = object.getString(name);
			JSONArray array = JSONUtil.toJSONArray(values);

			Iterator itValues = array.iterator();

			List valueList = new ArrayList();

			while (itValues.hasNext()) {
				valueList.add(itValues.next().toString());
			}

			parameterValues.put(name, valueList);
		}

		// Set before doQuery so the run below uses these values.
		refQueryTag.setParameterValues(parameterValues);

		// 树查询程序
		ResultWrapper result = refQueryTag.doQuery(0, -1);

		List<Map> datas = result.getDatas();

		List nodes = new ArrayList();

		for (int i = 0; i < datas.size(); i++) {
			Map data = datas.get(i);
			TreeNode node = new TreeNode();

			// Rows are looked up by the whole attribute value of each item, the full dotted
			// expression, not by its third part as in doEnd; a missing or null column gives an
			// empty string.
			String useValueStr = (data.get(this.getUseValueRefDataItem()) == null) ? ""
					: data.get(this.getUseValueRefDataItem()).toString();
			String displayValueStr = (data.get(this.getDisplayValueRefDataItem()) == null) ? ""
					: data.get(this.getDisplayValueRefDataItem()).toString();
			String refValueStr = (data.get(this.getRefValueRefDataItem()) == null) ? ""
					: data.get(this.getRefValueRefDataItem()).toString();

			node.setValue(useValueStr); // *使用取值
			node.setLabel(displayValueStr); // *使用显示值
			node.setRefValue(refValueStr); // 引用项的值,用于定位

			nodes.add(node);
		}

		// Nodes carry value, label and ref value only; parent and image columns are not read here.
		return nodes;
	}

	/**
	 * 重载doInit
	 */
	@Override
	protected AbstractView doInit() {

		// Only copies and decodes attributes; no query runs here, and doEnd later sets the field
		// names, root node and data.
		DataTree tree = new DataTree();

		tree.setId(this.getId());
		tree.setRefValueRefDataItem(refValueRefDataItem);

		tree.setDisplayValueRefDataItem(displayValueRefDataItem);
		tree.setUseValueRefDataItem(useValueRefDataItem);
		tree.setParentValueRefDataItem(parentValueRefDataItem);
		tree.setImageRefDataItem(imageRefDataItem);

		tree.setRootLabel(rootLabel);
		tree.setRootValue(rootValue);
		tree.setOnBeforeLazyLoad(onBeforeLazyLoad);
		tree.setExpanded(expanded);
		tree.setShowRoot(showRoot);
		tree.setOnAfterLazyLoad(onAfterLazyLoad);

		// Handler scripts are decoded only when non-empty; a null or empty attribute leaves the
		// view's handler unset.
		if (!CommonUtil.isNullorEmpty(onClickTreeNode)) {
			tree.setOnClickTreeNode(Code.decode(onClickTreeNode));
		}
		if (!CommonUtil.isNullorEmpty(onBeforeAddNode)) {
			tree.setOnBeforeAddNode(Code.decode(onBeforeAddNode));
		}
		if (!CommonUtil.isNullorEmpty(onAfterAddNode)) {
			tree.setOnAfterAddNode(Code.decode(onAfterAddNode));
		}
		if (!CommonUtil.isNullorEmpty(onBeforeRenameNode)) {
			// The rename handlers are stored as the view's update handlers.
			tree.setOnBeforeUpdateNode(Code.decode(onBeforeRenameNode));
		}
		if (!CommonUtil.isNullorEmpty(onAfterRenameNode)) {
			tree.setOnAfterUpdateNode(Code.decode(onAfterRenameNode));
		}
		if (!CommonUtil.isNullorEmpty(onBeforeDeleteNode)) {
			tree.setOnBeforeDeleteNode(Code.decode(onBeforeDeleteNode));
		}
		if (!CommonUtil.isNullorEmpty(onAfterDeleteNode)) {
			tree.setOnAfterDeleteNode(Code.decode(onAfterDeleteNode));
		}

		if (!CommonUtil.isNullorEmpty(operateType)) {
			// The decoded text replaces the field itself, so getOperateType returns the decoded
			// JSON array from here on.
			operateType = Code.decode(operateType);

			JSONArray os = JSONUtil.toJSONArray(operateType);
			Map map = new HashMap();

			Iterator it = os.iterator();

			while (it.hasNext()) {
				// Codes map to flags, e.g. ["1","3"] gives addable and deleteable set to true;
				// unknown codes are ignored, and flags not named are absent from the map rather
				// than false.
				String o = it.next().toString();

				if (o.equals("1")) {
					map.put("addable", true);
				} else if (o.equals("2")) {
					map.put("updateable", true);
				} else if (o.equals("3")) {
					map.put("deleteable", true);
				} else if (o.equals("4")) {
					map.put("moveable", true);
				}
			}

			tree.setOperateType(map);
		}

		return tree;
	}

	@Override
	public int doStart() {
		return 0;
	}

	/**
	 * 结束
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int doEnd() {

		List forms = new ArrayList();

		if (CommonUtil.isNullorEmpty(this.rootLabel)) {
			this.rootLabel = "";
		}

		// Casts the tag's view to DataTree and reads the click handler back from it.
		DataTree tree = (DataTree) getView();

		if (!CommonUtil.isNullorEmpty(tree.getOnClickTreeNode())) {
			try {
				// CodeParser evaluates the handler text; a non-null result replaces it as text,
				// while a null result or an exception leaves the handler unchanged.
				Object v = CodeParser.parser(tree.getOnClickTreeNode());

				if (v != null) {
					tree.setOnClickTreeNode(v + "");
				}
			} catch (Exception e2) {

				e2.printStackTrace();
			}
		}

		// The view's lazy loading is switched off here whatever the lazyLoading attribute holds,
		// and the rows are loaded in full below.
		tree.setLazyLoading(false);

		TreeNode root = new TreeNode();
		List values = new ArrayList();

		String rootValue = this.getRootValue();
		String rootLabel = this.getRootLabel();

		// Adds the tree to the control list of the current thread's wrapper; ThreadUtil.get() must
		// return a ThreadObjWrapper or this cast fails.
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();

		threadWrapper.getControls().add(tree);

		// The root node becomes the current node even when it ends up with no value or label.
		tree.setCurrentNode(root);

		// The root value may be an expression: a non-null result from CodeParser becomes both
		// value and ref value, an exception keeps the raw text, and a null result leaves the
		// node's value unset.
		if (!CommonUtil.isNullorEmpty(rootValue)) // 根结点可以含有关键字
		{
			Object value = rootValue;

			try {
				value = CodeParser.parser((String) value);
			} catch (Exception e1) {

				e1.printStackTrace();
			}

			if (value != null) {
				root.setValue(value + "");
				root.setRefValue(root.getValue());
			}

			values.add(value);
		} else // 根结点为空
		{
			values.add(null);
		}

		// The tree root is set only when a label is given; with an empty label the node remains
		// the current node but is never attached as root.
		if (!CommonUtil.isNullorEmpty(rootLabel)) {
			Object value = rootLabel;

			try {
				value = CodeParser.parser((String) value);
			} catch (Exception e) {

				e.printStackTrace();
			}

			if (value != null) {
				root.setLabel(value + "");
			}

			tree.setRoot(root);
		}

		// The display, ref, parent and value items must all be set before anything is loaded. Each
		// must have at least three dot-separated parts, and the column name is the third:
		// "pkg.obj.name" gives "name". Fewer parts throw ArrayIndexOutOfBoundsException.
		if (!CommonUtil.isNullorEmpty(displayValueRefDataItem)
				&& !CommonUtil.isNullorEmpty(refValueRefDataItem)
				&& !CommonUtil.isNullorEmpty(parentValueRefDataItem)
				&& !CommonUtil.isNullorEmpty(useValueRefDataItem)) {
			tree.setLabelField(this.displayValueRefDataItem.split("\\.")[2]);
			tree.setValueField(this.refValueRefDataItem.split("\\.")[2]);
			tree.setParentField(this.parentValueRefDataItem.split("\\.")[2]);

			if (!CommonUtil.isNullorEmpty(imageRefDataItem)) {
				tree.setImageField(this.imageRefDataItem.split("\\.")[2]);
			}

			// Only the first two parts of the value item choose what is queried, e.g. "pkg.obj.id"
			// queries object obj in package pkg.
			String query = this.useValueRefDataItem;
			String qs[] = query.split("\\.");

			String dataPackage = qs[0];
			String objectName = qs[1];

			ResultWrapper result;
			try {
				result = ReportUtil.query(dataPackage, objectName, 0, -1);
				// Fills the tree from the row maps after the label, value, parent and image field
				// names are set; an exception from the query or the fill is printed and the tag
				// still completes.
				BeanUtil.listMapToDataTree(result.getDatas(), tree);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		return ReportElementTag.BODY_INCLUDE;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取根名称
	 */
	public String getRootLabel() {
		return rootLabel;
	}

	public void setRootLabel(String rootLabel) {
		this.rootLabel = rootLabel;
	}

	public String getTreeNodeMoveoverTargets() {
		return treeNodeMoveoverTargets;
	}

	public void setTreeNodeMoveoverTargets(String treeNodeMoveoverTargets) {
		this.treeNodeMoveoverTargets = treeNodeMoveoverTargets;
	}

	/**
	 * 是否有复选框
	 */
	public String getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(String checkBox) {
		this.checkBox = checkBox;
	}

	public String getCheckedPCNode() {
		return checkedPCNode;
	}

	public void setCheckedPCNode(String checkedPCNode) {
		this.checkedPCNode = checkedPCNode;
	}

	/**
	 * The tag attribute only; doEnd turns the view's lazy loading off regardless of this value.
	 */
	public String getLazyLoading() {
		return lazyLoading;
	}

	public void setLazyLoading(String lazyLoading) {
		this.lazyLoading = lazyLoading;
	}

	public String getLoadAction() {
		return loadAction;
	}

	public void setLoadAction(String loadAction) {
		this.loadAction = loadAction;
	}

	public String getLazyLoadHasChildrenField() {
		return lazyLoadHasChildrenField;
	}

	public void setLazyLoadHasChildrenField(String lazyLoadHasChildrenField) {
		this.lazyLoadHasChildrenField = lazyLoadHasChildrenField;
	}

	public String getDisplayValueRefDataItem() {
		return displayValueRefDataItem;
	}

	public void setDisplayValueRefDataItem(String displayValueRefDataItem) {
		this.displayValueRefDataItem = displayValueRefDataItem;
	}

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	public String getParentValueRefDataItem() {
		return parentValueRefDataItem;
	}

	public void setParentValueRefDataItem(String parentValueRefDataItem) {
		this.parentValueRefDataItem = parentValueRefDataItem;
	}

	public String getUseSearchText() {
		return useSearchText;
	}

	public void setUseSearchText(String useSearchText) {
		this.useSearchText = useSearchText;
	}

	/**
	 * After doInit has run this returns the decoded text, not the value originally set.
	 */
	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public boolean getExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public String getRefValueRefDataItem() {
		return refValueRefDataItem;
	}

	public void setRefValueRefDataItem(String refValueRefDataItem) {
		this.refValueRefDataItem = refValueRefDataItem;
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

	public String getOnBeforeRenameNode() {
		return onBeforeRenameNode;
	}

	public void setOnBeforeRenameNode(String onBeforeRenameNode) {
		this.onBeforeRenameNode = onBeforeRenameNode;
	}

	public String getOnAfterRenameNode() {
		return onAfterRenameNode;
	}

	public void setOnAfterRenameNode(String onAfterRenameNode) {
		this.onAfterRenameNode = onAfterRenameNode;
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

	public String getImageRefDataItem() {
		return imageRefDataItem;
	}

	public void setImageRefDataItem(String imageRefDataItem) {
		this.imageRefDataItem = imageRefDataItem;
	}

	/**
	 * Copied to the view in doInit; true unless the attribute sets it otherwise.
	 */
	public boolean getShowRoot() {
		return showRoot;
	}

	public void setShowRoot(boolean showRoot) {
		this.showRoot = showRoot;
	}

}
