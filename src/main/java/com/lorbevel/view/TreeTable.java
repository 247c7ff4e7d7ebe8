/*
 * Server-side model of a tree-table control. It holds column definitions, the names of the
 * row-data fields that supply a node's label, value, type, name, parent and image, display flags,
 * lazy-loading settings and the names of client event handlers. initByJSON takes the state posted
 * back by the client and rebuilds the current row, the current node and the expanding node. toMap
 * extends the parent view's map with this configuration, and getJSONString serializes that map.
 * Columns are added with addColumn, emitted by toMap in insertion order, and looked up by name
 * with getColumn.
 */
package com.lorbevel.view;

import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 
 * <h3>类说明：</h3> 树列表控件
 *
 */
public class TreeTable extends AbstractView {

	public static final String COLUMN_INDEX_NAME = "COLUMN_INDEX_NAME";
	private String treeColumnCaption;
	private boolean showRoot=false;
	private String rootValue;
	private String rootLabel;
	private String onClickRow;
	private String onDblClickRow;
	private String onAfterLoadData;
	/**
	 * Defaults to "singlePage"; toMap does not write this value.
	 */
	private String searchScope = "singlePage";
	private String refQuery = null;
	private String parameter = null;
	private String useValueRefDataItem = null;
	/**
	 * Replaced on every initByJSON with a fresh Row built from the posted currentRow object; toMap
	 * does not write it back.
	 */
	private Row currentRow;
	private List<Row> selectRows;
	private List<Row> rows = new ArrayList();
	/**
	 * Starts as an empty map, not null, and toMap sends it unchanged under "addedData".
	 */
	private Map<String, Object> addedData = new HashMap();
	private boolean showHeader;
	private boolean showSearch;
	private boolean showFooter;
	private String footerTitle = "汇总";
	private boolean allowResizeColumn;
	private boolean allowDragColumn;
	/**
	 * Defaults to 0 and is emitted boxed as an Integer under "activeRowIndex".
	 */
	private int activeRowIndex;
	private List<Column> columns = new ArrayList();
	/**
	 * useCheckBox and checkedPCNode are emitted by toMap; excludeCheckedParentNode is not.
	 */
	private boolean useCheckBox = false;
	private boolean checkedPCNode = true;
	private boolean excludeCheckedParentNode = false;
	/**
	 * Lazy loading is on by default, and the load command starts as an empty string rather than
	 * null.
	 */
	private boolean lazyLoading = true;
	private String loadDataCommand = "";

	/**
	 * All these names start as null. toMap emits the label, type, name, value, parent and image
	 * field names even when null, but never lazyLoadHasChildrenField.
	 */
	private String labelField;
	private String typeField;
	private String nameField;
	private String valueField;
	private String parentField;
	private String lazyLoadHasChildrenField;
	private String imageField;
	/**
	 * Filled only through addNode or setNodes; toMap emits root but not this list.
	 */
	private List<TreeTableNode> nodes = new ArrayList();
	/**
	 * A raw map that toMap passes through unchanged under "operateType".
	 */
	private Map operateType;
	private boolean expanded = false;

	/**
	 * These four lists start empty and are only read or replaced through their accessors here;
	 * toMap includes none of them.
	 */
	private List<TreeTableNode> selectNodes = new ArrayList();
	private List<TreeTableNode> insertNodes = new ArrayList();
	private List<TreeTableNode> updateNodes = new ArrayList();
	private List<TreeTableNode> deleteNodes = new ArrayList();

	/**
	 * toMap adds this as a nested map only when it is set, so an unset root leaves the "root" key
	 * absent rather than null.
	 */
	private TreeTableNode root;
	/**
	 * initByJSON sets currentNode and expandingNode only when the posted object is not JSON null;
	 * otherwise each keeps its previous value.
	 */
	private TreeTableNode currentNode;
	private TreeTableNode expandingNode;

	/**
	 * Names of client-side handlers, copied unchanged into toMap; null means no handler is
	 * configured.
	 */
	private String onClickTreeNode;
	private String onDblClickTreeNode;
	private String onBeforeLazyLoad = null;
	private String onAfterLazyLoad = null;
	private String onTreeLoadFinish;
	private String onBeforeAddNode = null;
	private String onAfterAddNode = null;
	private String onBeforeUpdateNode = null;
	private String onAfterUpdateNode = null;
	private String onBeforeDeleteNode = null;
	private String onAfterDeleteNode =null;
	private String onBeforeMoveNode = null;
	private String onAfterMoveNode = null;

	public String getTreeColumnCaption() {
		return treeColumnCaption;
	}

	public void setTreeColumnCaption(String treeColumnCaption) {
		this.treeColumnCaption = treeColumnCaption;
	}

	public boolean getShowRoot() {
		return showRoot;
	}

	public void setShowRoot(boolean showRoot) {
		this.showRoot = showRoot;
	}
	
	/**
	 * Appends without checking for a duplicate name, so getColumn returns whichever column with
	 * that name was added first.
	 */
	public void addColumn(Column column) {
		this.columns.add(column);
	}

	/**
	 * Appends to nodes with no duplicate check and does not link the node to root.
	 */
	public void addNode(TreeTableNode node) {
		this.nodes.add(node);
	}

	public String getOnClickRow() {
		return onClickRow;
	}

	public void setOnClickRow(String onClickRow) {
		this.onClickRow = onClickRow;
	}

	public String getOnDblClickRow() {
		return onDblClickRow;
	}

	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}

	public String getOnAfterLoadData() {
		return onAfterLoadData;
	}

	public void setOnAfterLoadData(String onAfterLoadData) {
		this.onAfterLoadData = onAfterLoadData;
	}

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}

	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	public Row getCurrentRow() {
		return currentRow;
	}

	public void setCurrentRow(Row currentRow) {
		this.currentRow = currentRow;
	}

	public List<Row> getSelectRows() {
		return selectRows;
	}

	public void setSelectRows(List<Row> selectRows) {
		this.selectRows = selectRows;
	}

	public List<Row> getRows() {
		return rows;
	}

	public void setRows(List<Row> rows) {
		this.rows = rows;
	}

	public Map<String, Object> getAddedData() {
		return addedData;
	}

	public void setAddedData(Map<String, Object> addedData) {
		this.addedData = addedData;
	}

	public boolean getShowHeader() {
		return showHeader;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public boolean getShowSearch() {
		return showSearch;
	}

	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}

	public boolean getShowFooter() {
		return showFooter;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	public String getFooterTitle() {
		return footerTitle;
	}

	public void setFooterTitle(String footerTitle) {
		this.footerTitle = footerTitle;
	}

	public boolean getAllowResizeColumn() {
		return allowResizeColumn;
	}

	public void setAllowResizeColumn(boolean allowResizeColumn) {
		this.allowResizeColumn = allowResizeColumn;
	}

	public boolean getAllowDragColumn() {
		return allowDragColumn;
	}

	public void setAllowDragColumn(boolean allowDragColumn) {
		this.allowDragColumn = allowDragColumn;
	}

	public int getActiveRowIndex() {
		return activeRowIndex;
	}

	public void setActiveRowIndex(int activeRowIndex) {
		this.activeRowIndex = activeRowIndex;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	/**
	 * Emitted by toMap under "useCheckBox".
	 */
	public boolean getUseCheckBox() {
		return useCheckBox;
	}

	public void setUseCheckBox(boolean useCheckBox) {
		this.useCheckBox = useCheckBox;
	}

	public boolean getCheckedPCNode() {
		return checkedPCNode;
	}

	public void setCheckedPCNode(boolean checkedPCNode) {
		this.checkedPCNode = checkedPCNode;
	}

	/**
	 * Kept only on the server object, since toMap does not write it.
	 */
	public boolean getExcludeCheckedParentNode() {
		return excludeCheckedParentNode;
	}

	public void setExcludeCheckedParentNode(boolean excludeCheckedParentNode) {
		this.excludeCheckedParentNode = excludeCheckedParentNode;
	}

	/**
	 * Emitted by toMap together with loadDataCommand and the two lazy-load handler names.
	 */
	public boolean getLazyLoading() {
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

	/**
	 * Unlike the other field-name settings, toMap never writes this one.
	 */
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

	/**
	 * rootValue and rootLabel are not written by toMap.
	 */
	public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	public String getRootLabel() {
		return rootLabel;
	}


	public List<TreeTableNode> getNodes() {
		return nodes;
	}

	public void setNodes(List<TreeTableNode> nodes) {
		this.nodes = nodes;
	}

	public Map getOperateType() {
		return operateType;
	}

	public void setOperateType(Map operateType) {
		this.operateType = operateType;
	}

	public boolean getExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * Serialized by toMap only when non-null.
	 */
	public TreeTableNode getRoot() {
		return root;
	}

	public void setRoot(TreeTableNode root) {
		this.root = root;
	}

	public TreeTableNode getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(TreeTableNode currentNode) {
		this.currentNode = currentNode;
	}

	public List<TreeTableNode> getSelectNodes() {
		return selectNodes;
	}

	public void setSelectNodes(List<TreeTableNode> selectNodes) {
		this.selectNodes = selectNodes;
	}

	public List<TreeTableNode> getInsertNodes() {
		return insertNodes;
	}

	public void setInsertNodes(List<TreeTableNode> insertNodes) {
		this.insertNodes = insertNodes;
	}

	public List<TreeTableNode> getUpdateNodes() {
		return updateNodes;
	}

	public void setUpdateNodes(List<TreeTableNode> updateNodes) {
		this.updateNodes = updateNodes;
	}

	public List<TreeTableNode> getDeleteNodes() {
		return deleteNodes;
	}

	public void setDeleteNodes(List<TreeTableNode> deleteNodes) {
		this.deleteNodes = deleteNodes;
	}

	public TreeTableNode getExpandingNode() {
		return expandingNode;
	}

	public void setExpandingNode(TreeTableNode expandingNode) {
		this.expandingNode = expandingNode;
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

	@Override
	public void initByJSON(JSONObject jsonObject) {
		// currentRow must be present in the posted object, and each of its entries is copied into
		// a new HashMap that becomes the data of a fresh Row. For example,
		// {"id":"t1","currentRow":{"code":"A1"}} sets the id to t1 and the row data to {code=A1}.
		JSONObject json = jsonObject.getJSONObject("currentRow");
		this.setId(jsonObject.getString("id"));
		Set<String> keys = json.keySet();
		Row row = new Row();
		Map rowMap = new HashMap();
		for (String key : keys) {
			rowMap.put(key, json.get(key));
		}
		row.setData(rowMap);
		this.currentRow = row;

		JSONObject jo = jsonObject.getJSONObject("currentNode");
		this.setId(jsonObject.getString("id"));
		// The string round trip leaves this test equal to jo.isNullObject(): JSON null keeps the
		// existing currentNode, and any other object replaces it with a new node built by
		// TreeTableNode.initByJSON.
		if (Boolean.parseBoolean(jo.isNullObject() + "")) {
		} else {
			TreeTableNode currentNode = new TreeTableNode();
			currentNode.initByJSON(jo);
			this.currentNode = currentNode;
		}

		try {
			JSONArray value = jsonObject.getJSONArray("value");
			Iterator<String> itValue = new ArrayList<String>(value).iterator();
			while (itValue.hasNext()) {
				String v = itValue.next();
				value.add(v);
			}
		} catch (RuntimeException e) {
		}
		
		JSONObject expandingNodejson = jsonObject.getJSONObject("expandingNode");
		// Follows the same rule as currentNode: JSON null keeps the previous expandingNode, and
		// anything else replaces it.
		if (!expandingNodejson.isNullObject()) {
			TreeTableNode expandingNode=new TreeTableNode();
			expandingNode.initByJSON(expandingNodejson);
			this.expandingNode=expandingNode;
		}
	}

	/**
	 * Starts from the parent view's map, so any key written here overrides the same key there;
	 * childrenViews is always forced to null.
	 */
	public Map toMap() {
		Map map = super.toMap();
		map.put("childrenViews", null);
		map.put("treeColumnCaption", this.treeColumnCaption);// 树的标题

		map.put("showRoot", this.showRoot);// 树根是否在列表显示
		map.put("parameter", this.parameter); // 参数
		map.put("useValueRefDataItem", this.useValueRefDataItem);
		map.put("refQuery", this.refQuery);
		map.put("onAfterLoadData", this.onAfterLoadData);
		map.put("onDblClickRow", this.onDblClickRow);// 表格双击事件
		map.put("onClickRow", this.onClickRow);// 单击行事件
		map.put("addedData", this.addedData);
		map.put("showHeader", this.showHeader); // 是否显示表头
		map.put("footerTitle", this.footerTitle); // 下边的汇总
		map.put("showFooter", this.showFooter);
		map.put("showSearch", this.showSearch);// 显示列表中的搜索框
		map.put("allowResizeColumn", this.allowResizeColumn);// 是否允许调整列宽
		map.put("allowDragColumn", this.allowDragColumn);// 列可以拖动
		map.put("activeRowIndex", Integer.valueOf(this.activeRowIndex));
		List cs = new ArrayList();
		for (int i = 0; i < this.columns.size(); ++i) {
			Column column = this.columns.get(i);
			// Each column receives this table's control status before it is serialized, so its map
			// matches the table's status, and the column object keeps that status afterwards.
			column.setControlStatus(getControlStatus());
			cs.add(column.toMap());
		}

		map.put("columns", cs);// 列
		map.put("useCheckBox", useCheckBox);
		map.put("checkedPCNode", checkedPCNode);
		// Added only when set, so the client sees no "expandingNode" key at all rather than a null
		// entry.
		if(this.expandingNode != null){
			map.put("expandingNode", expandingNode.toMap());
		}
		map.put("lazyLoading", lazyLoading);
		map.put("loadDataCommand", loadDataCommand);
		map.put("parameter", parameter);
		map.put("onBeforeLazyLoad", onBeforeLazyLoad);
		map.put("onAfterLazyLoad",onAfterLazyLoad );
		map.put("labelField", labelField);
		map.put("valueField", valueField);
		map.put("typeField", typeField);
		map.put("nameField", nameField);
		map.put("parentField", parentField);
		map.put("imageField", imageField);
		map.put("onDblClickTreeNode", onDblClickTreeNode);
		map.put("onClickTreeNode", onClickTreeNode);
		map.put("onTreeLoadFinish", onTreeLoadFinish);
		map.put("expanded", expanded);
		map.put("operateType", operateType);
		map.put("onBeforeAddNode", onBeforeAddNode);
		map.put("onAfterAddNode", onAfterAddNode);
		map.put("onBeforeUpdateNode", onBeforeUpdateNode);
		map.put("onAfterUpdateNode", onAfterUpdateNode);
		map.put("onBeforeDeleteNode", onBeforeDeleteNode);
		map.put("onAfterDeleteNode", onAfterDeleteNode);
		map.put("onBeforeMoveNode", onBeforeMoveNode);
		map.put("onAfterMoveNode", onAfterMoveNode);
		if(root != null)
			map.put("root", root.toMap());
		return map;
	}

	public String getControlType() {
		return "TreeTable";
	}

	/**
	 * Delegates to the parent view with the same namespace and adds nothing.
	 */
	public String[] getJSScript(String controlsNamespace) {
		return super.getJSScript(controlsNamespace);
	}

	/**
	 * Serializes the full toMap result, so any key added to toMap also appears in this string.
	 */
	public String getJSONString() {
		Map map = toMap();
		return JSONUtil.toJSONString(map);
	}

	/**
	 * Searches in insertion order and returns the first column whose name equals columnName, or
	 * null when none matches. Every column checked before the match needs a non-null name, because
	 * getName() is dereferenced on each one.
	 */
	public Column getColumn(String columnName) {
		Column c;
		for (Iterator iterator = this.columns.iterator(); iterator.hasNext();) {
			c = (Column) iterator.next();
			if (c.getName().equals(columnName)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Both rendering hooks return null here.
	 */
	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}
}
