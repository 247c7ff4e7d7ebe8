package com.lorbevel.view;

import java.util.Map;

/**
 * ReportPageWizzardButton
 */
public class PageWizzardButton extends AbstractView {

    /**
     * Holds button settings plus field, caption, sort and refresh properties. No setter here
     * validates its value.
     */
    private String commitParamControlFilter;
    private String submitQuery;
    private String buttonType;

    /**
     * @return the buttonType
     */
    public String getButtonType() {
        return buttonType;
    }

    /**
     * @param buttonType the buttonType to set
     */
    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    /**
     * @return the submitQuery
     */
    public String getSubmitQuery() {
        return submitQuery;
    }

    /**
     * @param submitQuery the submitQuery to set
     */
    public void setSubmitQuery(String submitQuery) {
        this.submitQuery = submitQuery;
    }

    /**
     * @return the commitParamControlFilter
     */
    public String getCommitParamControlFilter() {
        return commitParamControlFilter;
    }

    /**
     * @param commitParamControlFilter the commitParamControlFilter to set
     */
    public void setCommitParamControlFilter(String commitParamControlFilter) {
        this.commitParamControlFilter = commitParamControlFilter;
    }

    /**
     * Reports the generic Button control type, while toMap adds CTYPE with the more specific
     * ReportPageWizzardButton name.
     */
    @Override
    public String getControlType() {
        return "Button";
    }

    /**
     * Of this class's own fields, only caption and buttonType are written.
     * commitParamControlFilter, submitQuery and the column-like properties are reachable through
     * the getters alone.
     */
    @Override
    public Map toMap() {
        Map result = super.toMap();
        result.put("caption", this.getCaption());
        result.put("buttonType", this.getButtonType());
        // CTYPE is a fixed string and does not follow getControlType.
        result.put("CTYPE", "ReportPageWizzardButton");
        return result;
    }

    /**
     * @return the field
     */
    protected String field;

    public String getField() {
        return this.field;
    }

    /**
     * @param field the field to set
     */
    public void setField(String field) {
        this.field = field;
    }
    /**
     * @return the caption
     */
    protected String caption;

    public String getCaption() {
        return this.caption;
    }

    /**
     * @param caption the caption to set
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }
    /**
     * @return the dataType
     */
    protected String dataType;

    public String getDataType() {
        return this.dataType;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    /**
     * @return the dropDown
     */
    protected String dropDown;

    public String getDropDown() {
        return this.dropDown;
    }

    /**
     * @param dropDown the dropDown to set
     */
    public void setDropDown(String dropDown) {
        this.dropDown = dropDown;
    }
    /**
     * @return the editorType
     */
    protected String editorType;

    public String getEditorType() {
        return this.editorType;
    }

    /**
     * @param editorType the editorType to set
     */
    public void setEditorType(String editorType) {
        this.editorType = editorType;
    }
    /**
     * @return the longValue
     */
    protected String longValue;

    /**
     * @param readOnly the readOnly to set
     */
    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }
    /**
     * @return the frozen
     */
    protected boolean frozen;

    public boolean isFrozen() {
        return this.frozen;
    }

    /**
     * @param frozen the frozen to set
     */
    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }
    /**
     * @return the style
     */
    protected String style;

    /**
     * style lives in this class's own field. These overrides do not call the base accessors, so
     * any value the base class holds for style is neither read nor written here.
     */
    @Override
    public String getStyle() {
        return this.style;
    }

    /**
     * @param style the style to set
     */
    @Override
    public void setStyle(String style) {
        this.style = style;
    }    
    /**
     * @return the allowSort
     */
    protected boolean allowSort;

    public boolean isAllowSort() {
        return this.allowSort;
    }

    /**
     * @param allowSort the allowSort to set
     */
    public void setAllowSort(boolean allowSort) {
        // Any call sets sortMode to "y", including one with false.
        this.allowSort = allowSort;
        this.sortMode = "y";
    }
    /**
     * @return the footerLabel
     */
    protected String footerLabel;
    
    public String getFooterLabel() {
        return this.footerLabel;
    }

    /**
     * @param footerLabel the footerLabel to set
     */
    public void setFooterLabel(String footerLabel) {
        this.footerLabel = footerLabel;
    }
    /**
     * @return the autoSum
     */
    protected boolean autoSum;

    public boolean isAutoSum() {
        return this.autoSum;
    }

    /**
     * @param autoSum the autoSum to set
     */
    public void setAutoSum(boolean autoSum) {
        this.autoSum = autoSum;
    }
    /**
     * @return the onRefresh
     */
    protected String onRefresh;

    public String getOnRefresh() {
        return this.onRefresh;
    }

    /**
     * @param onRefresh the onRefresh to set
     */
    public void setOnRefresh(String onRefresh) {
        this.onRefresh = onRefresh;
    }
    /**
     * @return the onRefreshHeader
     */
    protected String onRefreshHeader;

    public String getOnRefreshHeader() {
        return this.onRefreshHeader;
    }

    /**
     * @param onRefreshHeader the onRefreshHeader to set
     */
    public void setOnRefreshHeader(String onRefreshHeader) {
        this.onRefreshHeader = onRefreshHeader;
    }
    /**
     * @return the onRefreshFooter
     */
    protected String onRefreshFooter;

    public String getOnRefreshFooter() {
        return this.onRefreshFooter;
    }

    /**
     * @param onRefreshFooter the onRefreshFooter to set
     */
    public void setOnRefreshFooter(String onRefreshFooter) {
        this.onRefreshFooter = onRefreshFooter;
    }
    /**
     * @return the onClickCheckBox
     */
    protected String onClickCheckBox;

    public String getOnClickCheckBox() {
        return this.onClickCheckBox;
    }

    /**
     * @param onClickCheckBox the onClickCheckBox to set
     */
    public void setOnClickCheckBox(String onClickCheckBox) {
        this.onClickCheckBox = onClickCheckBox;
    }
    /**
     * @return the sortMode
     */
    private String sortMode;

    /**
     * @return the action
     */
    protected String action;

    public String getAction() {
        return this.action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }
    /**
     * @return the readOnly
     */
    protected String readOnly;

    public String getReadOnly() {
        return this.readOnly;
    }
    /**
     * @return the id
     */
    protected String id;

    /**
     * As with style, id is kept in this class's field and the base getter and setter are bypassed.
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected String doEnd() {
        return null;
    }

    @Override
    protected String doStart() {
        return null;
    }
}
