/*
 * Backs a fixed window: page attributes reach the fields through the setters. doInit builds a
 * FixedWindow from the id, caption, animate, style, width, height, type, refMessage and
 * showCaptionBar. The other attributes stay on the tag and are exposed through getters; doInit
 * does not use them. They include the fold and path settings, the editor-style fields and the
 * remote-search settings. doStart returns BODY_INCLUDE and doEnd returns 0.
 */
package com.lorbevel.selfDefine.tag.element;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.FixedWindow;

/**
 * 固定窗口
 */
public class WindowTag extends ReportElementTag {
    /**
     * Held as a string defaulting to "true", unlike showCaptionBar, which is a boolean; the text
     * is stored as given and not parsed here.
     */
    private String showBorder = "true";
    /**
     * Defaults to true, so the caption bar shows unless the page sets the attribute to false;
     * doInit passes the value to the view.
     */
    protected boolean showCaptionBar = true;
    protected String caption;
    protected String captionIcon;
    protected String captionStyle;
    /**
     * These flags are strings rather than booleans, so values such as "true" or "false" are kept
     * as written and read by whatever consumes the getters.
     */
    protected String showArrowButton;
    protected String initShowContent;
    protected String content;
    protected String contentStyle;

    /**
     * The path and fold settings are stored here, but doInit does not copy them to the
     * FixedWindow.
     */
    protected String path;
    protected String contextRelative;
    protected String allowFold;
    protected String initFolded;
    protected String foldDirection;

    /**
     * As an int field it defaults to 0 when the attribute is absent; doInit copies it into the
     * view unchanged.
     */
    private int type;

    /**
     * Passed straight to the FixedWindow by doInit; it stays null when not set.
     */
    private String refMessage;

    
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRefMessage() {
        return refMessage;
    }

    public void setRefMessage(String refMessage) {
        this.refMessage = refMessage;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaptionIcon() {
        return captionIcon;
    }

    public void setCaptionIcon(String captionIcon) {
        this.captionIcon = captionIcon;
    }

    public String getCaptionStyle() {
        return captionStyle;
    }

    public void setCaptionStyle(String captionStyle) {
        this.captionStyle = captionStyle;
    }

    public String getShowArrowButton() {
        return showArrowButton;
    }

    public void setShowArrowButton(String showArrowButton) {
        this.showArrowButton = showArrowButton;
    }

    public String getInitShowContent() {
        return initShowContent;
    }

    public void setInitShowContent(String initShowContent) {
        this.initShowContent = initShowContent;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContextRelative() {
        return contextRelative;
    }

    public void setContextRelative(String contextRelative) {
        this.contextRelative = contextRelative;
    }

    public String getAllowFold() {
        return allowFold;
    }

    public void setAllowFold(String allowFold) {
        this.allowFold = allowFold;
    }

    public String getInitFolded() {
        return initFolded;
    }

    public void setInitFolded(String initFolded) {
        this.initFolded = initFolded;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getShowCaptionBar() {
        return showCaptionBar;
    }

    public void setShowCaptionBar(boolean showCaptionBar) {
        this.showCaptionBar = showCaptionBar;
    }

    public String getFoldDirection() {
        return foldDirection;
    }

    public void setFoldDirection(String foldDirection) {
        this.foldDirection = foldDirection;
    }

    /**
     * 窗口的出现和隐藏动画.
     */
    protected String animate = "expand-down";

    public String getAnimate() {
        return animate;
    }

    public void setAnimate(String animate) {
        this.animate = animate;
    }

    /**
     * Defaults to the string "true"; like showBorder, doInit does not copy it into the view.
     */
    private String draggable = "true";

    public String getDraggable() {
        return draggable;
    }

    public void setDraggable(String draggable) {
        this.draggable = draggable;
    }

    public String getShowBorder() {
        return showBorder;
    }

    public void setShowBorder(String showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * Builds a new FixedWindow on each call. Width and height come from the inherited getters,
     * while type and refMessage are read from the fields directly.
     */
    @Override
    protected AbstractView doInit() {
        FixedWindow fixedWindow = new FixedWindow();
        fixedWindow.setId(getId());
        fixedWindow.setCaption(getCaption());

        fixedWindow.setAnimate(getAnimate());
        fixedWindow.setStyle(getStyle());
        fixedWindow.setWidth(getWidth());
        fixedWindow.setHeight(getHeight());
        fixedWindow.setType(type);
        fixedWindow.setRefMessage(refMessage);
        fixedWindow.setStyle(getStyle());
        fixedWindow.setShowCaptionBar(getShowCaptionBar());
        return fixedWindow;
    }

    /**
     * Returns 0, whereas doStart returns BODY_INCLUDE; both are codes handed back to the
     * ReportElementTag processing.
     */
    @Override
    public int doEnd() {
        return 0;
    }

    @Override
    public int doStart() {
        return BODY_INCLUDE;
    }

    /**
     * Reports "Text" as the tag type whatever the attributes are.
     */
    public String getTagType() {
        return "Text";
    }

    public String getEditorType() {
        return editorType;
    }

    public void setEditorType(String editorType) {
        this.editorType = editorType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDropDown() {
        return dropDown;
    }

    public void setDropDown(String dropDown) {
        this.dropDown = dropDown;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getRequiredLabel() {
        return requiredLabel;
    }

    public void setRequiredLabel(String requiredLabel) {
        this.requiredLabel = requiredLabel;
    }

    public String getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Overrides the inherited accessors, so the value lives in this class's own field, which
     * starts as an empty string rather than null.
     */
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    public String getValidators() {
        return validators;
    }

    public void setValidators(String validators) {
        this.validators = validators;
    }

    public String getAutoShowDropDownButton() {
        return autoShowDropDownButton;
    }

    public void setAutoShowDropDownButton(String autoShowDropDownButton) {
        this.autoShowDropDownButton = autoShowDropDownButton;
    }

    public String getOnGetValue() {
        return onGetValue;
    }

    public void setOnGetValue(String onGetValue) {
        this.onGetValue = onGetValue;
    }

    public String getOnSetValue() {
        return onSetValue;
    }

    public void setOnSetValue(String onSetValue) {
        this.onSetValue = onSetValue;
    }

    public String getOnUpdate() {
        return onUpdate;
    }

    public void setOnUpdate(String onUpdate) {
        this.onUpdate = onUpdate;
    }

    public String getDropDownButtonPos() {
        return dropDownButtonPos;
    }

    public void setDropDownButtonPos(String dropDownButtonPos) {
        this.dropDownButtonPos = dropDownButtonPos;
    }

    /**
     * The editor-style attributes default to empty strings, so their getters return "" rather than
     * null when the page omits them.
     */
    protected String editorType = "";
    protected String dataType = "";
    protected String dropDown = "";
    protected String dataset = "";
    protected String field = "";
    protected String maxLength = "";
    protected String required = "";
    protected String requiredLabel = "";
    protected String readOnly = "";
    protected String value = "";
    protected String validators = "";
    protected String autoShowDropDownButton = "";

    protected String dropDownButtonPos = "";
    /**
     * The event attributes hold script text as given and are empty by default.
     */
    protected String onGetValue = "";
    protected String onSetValue = "";
    protected String onUpdate = "";
    /**
     * Unlike the fields around it, this one has no initialiser and stays null until set.
     */
    private String searchTable;

    /** 是否启动远程查找 **/
    private boolean search = false;
    /** 是否启动远程查找，根据拼音查找 **/
    private boolean searchByPinyin = true;
    /**
     * Defaults to 10; no range is checked, so zero or negative values are stored as given.
     */
    private int searchSize = 10;
    /** 远程查找的action **/
    private String searchAction = "";
    private String searchUseField = "";
    private String searchDisplayField = "";
    /**
     * A string flag defaulting to "false", held like the other text flags rather than as a
     * boolean.
     */
    private String useValue = "false";

    public String getUseValue() {
        return useValue;
    }

    public void setUseValue(String useValue) {
        this.useValue = useValue;
    }

    /**
     * search defaults to false and searchByPinyin to true; both setters store the booleans as
     * given, with no check against each other.
     */
    public boolean getSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    public boolean getSearchByPinyin() {
        return searchByPinyin;
    }

    public void setSearchByPinyin(boolean searchByPinyin) {
        this.searchByPinyin = searchByPinyin;
    }

    public int getSearchSize() {
        return searchSize;
    }

    public void setSearchSize(int searchSize) {
        this.searchSize = searchSize;
    }

    public String getSearchAction() {
        return searchAction;
    }

    public void setSearchAction(String searchAction) {
        this.searchAction = searchAction;
    }

    public String getSearchUseField() {
        return searchUseField;
    }

    public void setSearchUseField(String searchUseField) {
        this.searchUseField = searchUseField;
    }

    public String getSearchDisplayField() {
        return searchDisplayField;
    }

    public void setSearchDisplayField(String searchDisplayField) {
        this.searchDisplayField = searchDisplayField;
    }

    public String getSearchTable() {
        return searchTable;
    }

    public void setSearchTable(String searchTable) {
        this.searchTable = searchTable;
    }

}
