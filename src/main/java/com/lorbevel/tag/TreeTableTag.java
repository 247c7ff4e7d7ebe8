/*
 * Describes a tree-structured table view from JSP tag attributes and emits its placeholder
 * element. doStartTag builds a TreeTable and copies inherited attributes with setValues, then
 * table, tree-field and event settings. It registers the view with the enclosing page tag and
 * gives it a root TreeTableNode made from rootLabel and rootValue. doEndTag writes only an empty
 * div carrying the tag's id and style; this class writes no table content. doEnd resets the fields
 * to their defaults, and between doStartTag and doEnd the built view is reachable through
 * getTreeTable.
 */
package com.lorbevel.tag;

import com.lorbevel.view.TreeTable;
import com.lorbevel.view.TreeTableNode;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class TreeTableTag extends AbstractInvisibleTag {

    /**
     * Holds the view built by the latest doStartTag; doEnd sets it to null, and setTreeTable can
     * replace it from outside.
     */
    private TreeTable treeTable;

    // 表格相关
    private boolean showRoot = false;
    /**
     * Caption of the column that shows the tree; forwarded as is and reset to null by doEnd.
     */
    private String treeColumnCaption;
    private String rootValue;
    private String rootLabel = "";
    private String onClickRow;
    private String onDblClickRow;
    private String onAfterLoadData;
    /**
     * Defaults to singlePage and is restored to it by doEnd; doStartTag reads it through
     * getSearchScope rather than the field.
     */
    private String searchScope="singlePage";

    // 数据源相关
    private String refQuery = null;
    private String parameter = null;
    private String useValueRefDataItem = null;

    // 格与表格相关
    private boolean showHeader = true;
    private boolean showSearch = true;
    private boolean showFooter = false;
    /**
     * Default footer caption; forwarded as the footer title whether or not showFooter is true, and
     * doEnd restores this same text.
     */
    private String footerTitle = "汇总";
    private boolean allowResizeColumn = true;
    private boolean allowDragColumn = true;
    /**
     * Passed to the view unchanged with no range check here; doEnd restores 0.
     */
    private int activeRowIndex = 0;

    // 树相关
    private boolean useCheckBox = false;
    private boolean checkedPCNode = true;
    private boolean excludeCheckedParentNode = false;
    /**
     * Lazy loading is on by default; the flag and loadDataCommand are both forwarded to the view
     * in doStartTag.
     */
    private boolean lazyLoading = true;
    private String loadDataCommand = "";


    //树的字段数据
    private String labelField;
    private String typeField;
    private String nameField;
    private String valueField;
    private String parentField;
    private String lazyLoadHasChildrenField;
    private String imageField;
    /**
     * Raw Map, so neither key nor value types are checked by the compiler.
     */
    private Map operateType;


    //树上的设置
    private boolean expanded = false;

    /**
     * Click and double-click handler names for tree nodes, forwarded to the view in doStartTag.
     */
    private String onClickTreeNode;
    private String onDblClickTreeNode;
    /**
     * Handler names for lazy-load and node add, update, delete and move events. Of this group
     * doStartTag forwards only the two lazy-load handlers; the rest are held and exposed through
     * getters and setters.
     */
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


    /**
     * doStartTag reads this handler through the getter, while most other handlers are read from
     * the fields directly.
     */
    public String getOnDblClickRow() {
        return onDblClickRow;
    }

    public void setOnDblClickRow(String onDblClickRow) {
        this.onDblClickRow = onDblClickRow;
    }


    @Override
    public int doStartTag() throws JspException {
        // The enclosing page tag, obtained from the superclass, receives the new view below.
        PageTag htmlTag = super.getHtmlTag();
        treeTable = new TreeTable();
        // Inherited common attributes are copied first; for any property also set below, the later
        // explicit setter's value is the one kept.
        setValues(treeTable);

        // 表格相关
        treeTable.setTreeColumnCaption(treeColumnCaption);
        // getStyle and getCommit are inherited accessors, so these values come from attributes
        // handled by the superclass.
        treeTable.setStyle(getStyle());
        treeTable.setCommit(getCommit());
        treeTable.setSearchScope(getSearchScope());
        treeTable.setOnDblClickRow(this.getOnDblClickRow());
        treeTable.setOnAfterLoadData(this.onAfterLoadData);
        treeTable.setOnClickRow(this.onClickRow);
        // Header, search and footer visibility default to shown, shown and hidden; column resizing
        // and dragging default to allowed.
        treeTable.setShowFooter(this.showFooter);
        treeTable.setShowHeader(this.showHeader);
        treeTable.setShowSearch(this.showSearch);
        treeTable.setActiveRowIndex(this.activeRowIndex);
        treeTable.setAllowResizeColumn(this.allowResizeColumn);
        treeTable.setAllowDragColumn(this.allowDragColumn);
        treeTable.setFooterTitle(this.footerTitle);
        // showRoot is forwarded as a flag; the root node itself is created below whether or not it
        // is shown.
        treeTable.setShowRoot(showRoot);
        htmlTag.add(treeTable);

        // Root node of the tree: with no attributes set its label is an empty string and its value
        // is null, the defaults doEnd also restores.
        TreeTableNode root = new TreeTableNode();
        root.setLabel(this.getRootLabel());
        root.setValue(this.getRootValue());

        treeTable.setRoot(root);


        // Tree settings: click handlers, check-box behaviour, the names of the record fields that
        // supply label, type, name, parent, image and value, and lazy-load options.
        treeTable.setOnClickTreeNode(onClickTreeNode);
        treeTable.setOnDblClickTreeNode(onDblClickTreeNode);
        treeTable.setUseCheckBox(useCheckBox);
        // checkedPCNode defaults to true and useCheckBox to false; doEnd restores both.
        treeTable.setCheckedPCNode(checkedPCNode);
        treeTable.setLabelField(labelField);
        treeTable.setTypeField(typeField);
        treeTable.setNameField(nameField);
        treeTable.setParentField(parentField);
        treeTable.setImageField(imageField);
        treeTable.setValueField(valueField);
        treeTable.setLazyLoading(lazyLoading);
        treeTable.setLoadDataCommand(loadDataCommand);
        treeTable.setOnBeforeLazyLoad(onBeforeLazyLoad);
        treeTable.setOnAfterLazyLoad(onAfterLazyLoad);
        // 1 is Tag.EVAL_BODY_INCLUDE, so the tag body is evaluated into the page.
        return 1;
    }

    @Override
    public void doEnd() {
        // The superclass cleanup runs first, then this class's fields are reset; treeTable is
        // dropped so getTreeTable returns null until the next doStartTag.
        super.doEnd();
        treeTable = null;

        showRoot = false;
        searchScope="singlePage";
        onDblClickRow = "";

        onAfterLoadData = null;
        onClickRow = null;
        showHeader = true;
        showFooter = false;
        showSearch = true;
        allowResizeColumn = true;
        allowDragColumn = true;
        activeRowIndex = 0;
        footerTitle = "汇总";

        treeColumnCaption = null;
        labelField = null;
        typeField = null;
        nameField = null;
        rootLabel = "";
        rootValue = null;
        parentField = null;
        imageField = null;
        valueField = null;
        lazyLoadHasChildrenField = null;
        expanded = false;
        onClickTreeNode = null;
        onDblClickTreeNode = null;
        // onMouseOver is not declared in this class; it is an inherited field cleared here
        // together with the tree handlers.
        onMouseOver = null;
        useCheckBox = false;
        checkedPCNode = true;
        excludeCheckedParentNode = false;
        lazyLoading = true;
        loadDataCommand = null;
        
        onBeforeLazyLoad = null;
        onAfterLazyLoad = null;
        onTreeLoadFinish = null;
        onBeforeAddNode = null;
        onAfterAddNode = null;
        onBeforeUpdateNode = null;
        onAfterUpdateNode = null;
        onBeforeDeleteNode = null;
        onAfterDeleteNode = null;
        
    }

    /**
     * Used by doStartTag to obtain the search scope, so an override here changes what the view
     * receives.
     */
    public String getSearchScope() {
        return searchScope;
    }

    public void setSearchScope(String searchScope) {
        this.searchScope = searchScope;
    }

    @Override
    public int doEndTag() throws JspException {
        JspWriter out = this.pageContext.getOut();
        try {
            // The placeholder div uses getId() and the inherited style unescaped; e.g. id t1 and
            // style width:100% give <div class="ebc-data-div" id="t1" style="width:100%"></div>,
            // and a null style appears as the text null.
            out.write("<div class=\"ebc-data-div\" id=\"" + getId() + "\" style=\"" + super.getStyle()
                    + "\"" + "></div>");
        } catch (IOException e) {
            // A write failure is reported to the container as a JspException.
            throw new JspException(e);
        }
        // The superclass decides the return value, after the placeholder has been written.
        return super.doEndTag();
    }


    public String getOnAfterLoadData() {
        return onAfterLoadData;
    }

    public void setOnAfterLoadData(String onAfterLoadData) {
        this.onAfterLoadData = onAfterLoadData;
    }


    public String getOnClickRow() {
        return onClickRow;
    }

    public void setOnClickRow(String onClickRow) {
        this.onClickRow = onClickRow;
    }

    public boolean getShowRoot() {
        return showRoot;
    }

    public void setShowRoot(boolean showRoot) {
        this.showRoot = showRoot;
    }

    public String getTreeColumnCaption() {
        return treeColumnCaption;
    }

    public void setTreeColumnCaption(String treeColumnCaption) {
        this.treeColumnCaption = treeColumnCaption;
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

    public String getFooterTitle() {
        return footerTitle;
    }

    public void setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
    }
    
    /**
     * Read by doStartTag for the root node's value; null unless the attribute is set.
     */
    public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	/**
	 * Read by doStartTag for the root node's label; defaults to an empty string.
	 */
	public String getRootLabel() {
		return rootLabel;
	}

	public void setRootLabel(String rootLabel) {
		this.rootLabel = rootLabel;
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


    /**
     * The boolean tree options use is-style getters while the table flags use get-style ones; both
     * forms are valid JavaBeans accessors for a boolean property.
     */
    public boolean isUseCheckBox() {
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

    public Map getOperateType() {
        return operateType;
    }

    public void setOperateType(Map operateType) {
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

    /**
     * Returns the view from the latest doStartTag, or null before it and after doEnd.
     */
    public TreeTable getTreeTable() {
        return treeTable;
    }

    public void setTreeTable(TreeTable treeTable) {
        this.treeTable = treeTable;
    }

}
