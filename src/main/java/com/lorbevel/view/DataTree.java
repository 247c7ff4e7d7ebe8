/*
 * Describes a tree control on the server and moves its state in both directions. initByJSON takes
 * a client JSON object and fills the current, root and expanding nodes, the selected, inserted,
 * updated and deleted node lists, and the value list. toMap sends the configuration back out, with
 * root and expanding node as nested maps. toInsertBeans, toUpdateBeans and toDeleteBeans turn the
 * pending-change lists into beans of a caller-chosen class. doStart and doEnd wrap the control's
 * markup in a div, and addNode fills a separate node list that getNodeByValue searches.
 */
package com.lorbevel.view;

import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DataTree extends AbstractView {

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

    public String getRefValueRefDataItem() {
        return refValueRefDataItem;
    }

    public void setRefValueRefDataItem(String refValueRefDataItem) {
        this.refValueRefDataItem = refValueRefDataItem;
    }

    public String getImageRefDataItem() {
        return imageRefDataItem;
    }

    public void setImageRefDataItem(String imageRefDataItem) {
        this.imageRefDataItem = imageRefDataItem;
    }

    public boolean getShowRoot() {
        return showRoot;
    }

    public void setShowRoot(boolean showRoot) {
        this.showRoot = showRoot;
    }

    public TreeNode getRoot() {
        return root;
    }

    public void setRoot(TreeNode root) {
        this.root = root;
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

    /**
     * Filled by initByJSON from the "root" key and written to toMap as a nested map only when
     * non-null.
     */
    private TreeNode root;
    /**
     * Uses the Java default of false; the value is only stored and passed out under
     * "commitNodeData" by toMap.
     */
    private boolean commitNodeData;
    private boolean commitNodes = false;
    private String rootValue;
    private String rootLabel;
    /**
     * Defaults to true, so doStart renders the search input unless the tag turns it off.
     */
    private boolean useSearchText = true;
    private boolean useCheckBox = false;
    private boolean checkedPCNode = true;
    private boolean excludeCheckedParentNode = false;
    private boolean lazyLoading = true;
    /**
     * Starts as an empty string, not null, so toMap always writes a string under "loadDataCommand"
     * unless a setter puts in null.
     */
    private String loadDataCommand = "";
    private String labelField;
    private String typeField;
    private String nameField;
    private String valueField;
    private String parentField;
    private String lazyLoadHasChildrenField;
    private String imageField;
    /**
     * Filled only through addNode or setNodes and searched by getNodeByValue; toMap does not write
     * it out, and initByJSON does not touch it.
     */
    private List<TreeNode> nodes = new ArrayList<TreeNode>();
    /**
     * Passed through as-is under "operateType" in toMap, with no check on its contents.
     */
    private Map operateType;
    private boolean expanded = false;

    /**
     * Set by initByJSON when the incoming JSON has a non-null "currentNode"; toMap does not write
     * it back.
     */
    private TreeNode currentNode;

    /**
     * The four change lists are created empty and initByJSON only appends to them, so each call
     * adds more entries. Calling it twice on one instance duplicates every node.
     */
    private List<TreeNode> selectNodes = new ArrayList<TreeNode>();

    private List<TreeNode> insertNodes = new ArrayList<TreeNode>();

    private List<TreeNode> updateNodes = new ArrayList<TreeNode>();

    private List<TreeNode> deleteNodes = new ArrayList<TreeNode>();

    private TreeNode expandingNode;

    /**
     * Holds strings built by initByJSON, whether the JSON "value" is an array or a single scalar;
     * toMap does not write it out.
     */
    private List value = new ArrayList();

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
    private String onAfterDeleteNode = null;
    private String onBeforeMoveNode = null;
    private String onAfterMoveNode = null;
    private boolean showRoot = true;

    private String displayValueRefDataItem;
    private String useValueRefDataItem;
    private String parentValueRefDataItem;
    private String refValueRefDataItem;
    private String imageRefDataItem;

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

    public String getLoadDataCommand() {
        return loadDataCommand;
    }

    public void setLoadDataCommand(String loadDataCommand) {
        this.loadDataCommand = loadDataCommand;
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<TreeNode> nodes) {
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

    public TreeNode getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(TreeNode currentNode) {
        this.currentNode = currentNode;
    }

    public List<TreeNode> getSelectNodes() {
        return selectNodes;
    }

    public void setSelectNodes(List<TreeNode> selectNodes) {
        this.selectNodes = selectNodes;
    }

    public List<TreeNode> getInsertNodes() {
        return insertNodes;
    }

    public void setInsertNodes(List<TreeNode> insertNodes) {
        this.insertNodes = insertNodes;
    }

    public List<TreeNode> getUpdateNodes() {
        return updateNodes;
    }

    public void setUpdateNodes(List<TreeNode> updateNodes) {
        this.updateNodes = updateNodes;
    }

    public List<TreeNode> getDeleteNodes() {
        return deleteNodes;
    }

    public void setDeleteNodes(List<TreeNode> deleteNodes) {
        this.deleteNodes = deleteNodes;
    }

    public TreeNode getExpandingNode() {
        return expandingNode;
    }

    public void setExpandingNode(TreeNode expandingNode) {
        this.expandingNode = expandingNode;
    }

    public List getValue() {
        return value;
    }

    public void setValue(List value) {
        this.value = value;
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

    /**
     * Decodes client state in a fixed order: scalar fields first, then the current and root nodes,
     * the four node arrays, the value, and last the expanding node. The id is read with
     * JSONObject.getString, which in json-lib throws when the key is missing, so the incoming JSON
     * must carry an id. The node arrays are read with getJSONArray and must be present as arrays
     * for the method to get past them.
     */
    @Override
    public void initByJSON(JSONObject jsonObject) {
        // The currentNode object is fetched early, but it is only turned into a TreeNode after the
        // field mappings are set.
        JSONObject json = jsonObject.getJSONObject("currentNode");
        setId(jsonObject.getString("id"));
        setLabelField(JSONUtil.getString(jsonObject, "labelField"));
        setValueField(JSONUtil.getString(jsonObject, "valueField"));
        setParentField(JSONUtil.getString(jsonObject, "parentField"));
        setNameField(JSONUtil.getString(jsonObject, "nameField"));
        setImageField(JSONUtil.getString(jsonObject, "imageField"));
        setTypeField(JSONUtil.getString(jsonObject, "typeField"));
        JSONObject rootJson = jsonObject.getJSONObject("root");
        // A null JSONObject here means no node was sent, so the existing currentNode stays in
        // place rather than being replaced by an empty node.
        if (!json.isNullObject()) {
            TreeNode currentNode = new TreeNode();
            currentNode.initByJSON(json);
            this.currentNode = currentNode;
        }
        // Same guard as for currentNode: root is only replaced when the JSON carries a real
        // object.
        if (!rootJson.isNullObject()) {
            TreeNode rootNode = new TreeNode();
            rootNode.initByJSON(rootJson);
            root = rootNode;
        }
        // Each entry is decoded through TreeNode.initByJSON and appended in array order. An empty
        // array leaves the list as it was.
        JSONArray jsonSelectNodes = jsonObject.getJSONArray("selectNodes");
        Iterator<JSONObject> it;
        it = jsonSelectNodes.iterator();
        while (it.hasNext()) {
            JSONObject j = it.next();
            TreeNode node = new TreeNode();
            node.initByJSON(j);
            selectNodes.add(node);
        }
        // Nodes the client added, kept in array order for toInsertBeans.
        JSONArray jsonInsertNodes = jsonObject.getJSONArray("insertNodes");
        Iterator<JSONObject> itInsert;
        itInsert = jsonInsertNodes.iterator();
        while (itInsert.hasNext()) {
            JSONObject j = itInsert.next();
            TreeNode node = new TreeNode();
            node.initByJSON(j);
            insertNodes.add(node);
        }
        // Nodes the client changed, consumed later by toUpdateBeans.
        JSONArray jsonUpdateNodes = jsonObject.getJSONArray("updateNodes");
        Iterator<JSONObject> itUpdate;
        itUpdate = jsonUpdateNodes.iterator();
        while (itUpdate.hasNext()) {
            JSONObject j = itUpdate.next();
            TreeNode node = new TreeNode();
            node.initByJSON(j);
            updateNodes.add(node);
        }
        // Nodes the client removed, consumed later by toDeleteBeans.
        JSONArray jsonDeleteNodes = jsonObject.getJSONArray("deleteNodes");
        Iterator<JSONObject> itDelete;
        itDelete = jsonDeleteNodes.iterator();
        while (itDelete.hasNext()) {
            JSONObject j = itDelete.next();
            TreeNode node = new TreeNode();
            node.initByJSON(j);
            deleteNodes.add(node);
        }
        // An array value is flattened with String.valueOf, so the array [1,"a",true] becomes the
        // strings "1", "a" and "true". If getJSONArray throws because "value" is not an array,
        // control falls to the catch block.
        try {
            JSONArray value = jsonObject.getJSONArray("value");
            Iterator itValue;
            itValue = value.iterator();
            while (itValue.hasNext()) {
                String v = String.valueOf(itValue.next());
                this.value.add(v);
            }
        } catch (RuntimeException e) {
            // "value" is not an array: take it as a single value
            if (!jsonObject.isNullObject() && !jsonObject.isEmpty()) {
                // When the key is absent nothing is added, so the value list keeps its earlier
                // contents and stays empty on a fresh instance. For a scalar such as "value":"7",
                // the list gets "7".
                if (jsonObject.containsKey("value")) {
                    this.value.add(jsonObject.getString("value"));
                }
            }
        }
        // Read last with the same null-object guard. A missing or null expandingNode leaves the
        // field unchanged, so toMap then omits it.
        JSONObject expandingNodejson = jsonObject.getJSONObject("expandingNode");
        if (!expandingNodejson.isNullObject()) {
            TreeNode expandingNode = new TreeNode();
            expandingNode.initByJSON(expandingNodejson);
            this.expandingNode = expandingNode;
        }
    }

    /**
     * Scans the nodes list from the start and returns the first node whose value equals the
     * argument, or null when none matches. Nodes with a null value are skipped to avoid a
     * NullPointerException. Passing null never matches, and when duplicates exist the one added
     * earliest wins.
     */
    public TreeNode getNodeByValue(String value) {
        for (TreeNode treeNode : nodes) {
            if (treeNode.getValue() == null) {
                continue;
            }
            if (treeNode.getValue().equals(value)) {
                return treeNode;
            }
        }
        return null;
    }

    /**
     * Fixed type name that identifies this control, independent of its id.
     */
    @Override
    public String getControlType() {
        return "DataTree";
    }

    /**
     * Builds on the superclass map and then puts id again, so this class's id wins over any
     * earlier entry. expandingNode and root are written only when non-null, so they are absent
     * rather than null. Every other entry is written even when its value is null.
     */
    @Override
    public Map toMap() {
        Map map = super.toMap();
        map.put("id", id);
        map.put("useCheckBox", useCheckBox);
        map.put("checkedPCNode", checkedPCNode);
        if (expandingNode != null) {
            map.put("expandingNode", expandingNode.toMap());
        }
        map.put("lazyLoading", lazyLoading);
        map.put("valueField", valueField);
        map.put("loadDataCommand", loadDataCommand);
        map.put("onAfterLazyLoad", onAfterLazyLoad);
        map.put("labelField", labelField);
        map.put("typeField", typeField);
        map.put("nameField", nameField);
        map.put("parentField", parentField);
        map.put("imageField", imageField);
        map.put("onDblClickTreeNode", onDblClickTreeNode);
        map.put("onClickTreeNode", onClickTreeNode);
        map.put("onTreeLoadFinish", onTreeLoadFinish);
        map.put("useSearchText", useSearchText);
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
        map.put("commitNodeData", commitNodeData);
        map.put("commitNodes", commitNodes);

        map.put("showRoot", showRoot);
        map.put("displayValueRefDataItem", displayValueRefDataItem);
        map.put("useValueRefDataItem", useValueRefDataItem);
        map.put("parentValueRefDataItem", parentValueRefDataItem);
        map.put("refValueRefDataItem", refValueRefDataItem);
        map.put("imageRefDataItem", imageRefDataItem);
        map.put("rootLabel", rootLabel);
        map.put("rootValue", rootValue);
        if (root != null) {
            map.put("root", root.toMap());
        }
        return map;
    }

    /**
     * Adds nothing of its own and returns the superclass scripts unchanged.
     */
    @Override
    public String[] getJSScript(String controlsNamespace) {
        return super.getJSScript(controlsNamespace);
    }

    /**
     * Appends with no duplicate check. getNodeByValue returns the earliest of several nodes that
     * share a value.
     */
    public void addNode(TreeNode node) {
        this.nodes.add(node);
    }

    /**
     * Makes one bean per pending insert node, in list order, through TreeNode.toBean with the
     * given class. It returns an empty list when initByJSON saw an empty or no insertNodes array.
     */
    public List toInsertBeans(Class c) {
        List<TreeNode> nodes = this.getInsertNodes();
        List beans = new ArrayList();
        for (TreeNode node : nodes) {
            beans.add(node.toBean(c));
        }
        return beans;
    }

    /**
     * Same conversion as toInsertBeans, applied to the update list.
     */
    public List toUpdateBeans(Class c) {
        List<TreeNode> nodes = this.getUpdateNodes();
        List beans = new ArrayList();
        for (TreeNode node : nodes) {
            beans.add(node.toBean(c));
        }
        return beans;
    }

    /**
     * Same conversion as toInsertBeans, applied to the delete list, so one bean is made per
     * removed node.
     */
    public List toDeleteBeans(Class c) {
        List<TreeNode> nodes = this.getDeleteNodes();
        List beans = new ArrayList();
        for (TreeNode node : nodes) {
            beans.add(node.toBean(c));
        }
        return beans;
    }

    /**
     * Closes the div opened by doStart, so the two must stay paired.
     */
    @Override
    protected String doEnd() {
        StringBuffer sb = new StringBuffer();
        sb.append("</div>");
        return sb.toString();
    }

    /**
     * Opens the outer div with the dataTree class and the attributes supplied by the superclass
     * getProperties.
     */
    @Override
    protected String doStart() {
        StringBuffer sb = new StringBuffer();
        sb.append("<div class=\"dataTree\"   ").append(super.getProperties()).append("\">");
        // The search box is written only when useSearchText is true, and it starts hidden through
        // display:none. Its id joins a fixed prefix with the control id, so a tree with id "menu"
        // gets the input id tree_searchText_menu.
        if (useSearchText) {
            sb.append("<input class=\"searchText\" style=\"color:#80ffff;display:none\"  value=\"请输入搜索值\" type=\"text\" id=\"tree_searchText_" + this.getId() + "\" >");
        }
        return sb.toString();
    }

    /**
     * Read by callers; the value set here is written out by toMap under "commitNodeData".
     */
    public boolean getCommitNodeData() {
        return commitNodeData;
    }

    public void setCommitNodeData(boolean commitNodeData) {
        this.commitNodeData = commitNodeData;
    }

    /**
     * Starts false; toMap writes it under "commitNodes".
     */
    public boolean getCommitNodes() {
        return commitNodes;
    }

    public void setCommitNodes(boolean commitNodes) {
        this.commitNodes = commitNodes;
    }


    /**
     * The flags set here have no getters. Their values reach output only through doStart, for
     * useSearchText, and through toMap.
     */
    public void setUseSearchText(boolean useSearchText) {
        this.useSearchText = useSearchText;
    }

    public void setUseCheckBox(boolean useCheckBox) {
        this.useCheckBox = useCheckBox;
    }

    public void setCheckedPCNode(boolean checkedPCNode) {
        this.checkedPCNode = checkedPCNode;
    }

    /**
     * Starts true; toMap writes it under "lazyLoading".
     */
    public boolean getLazyLoading() {
        return lazyLoading;
    }

    public void setLazyLoading(boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
    }
}
