/*
 * A button control that writes no markup of its own, since doStart and doEnd both return null.
 * toMap adds the caption, commit-parameter filter, submit query, action, icon, onClick handler and
 * flowDeal value to the inherited map for the client. The column-style fields further down have
 * getters and setters, but toMap does not send them.
 */
package com.lorbevel.view;

import java.util.Map;

public class FlowApproveButton extends AbstractView{
	
	
	private String commitParamControlFilter;
	
	private String submitQuery;
	
	/**
	 * Starts as the simple class name, "FlowApproveButton", but setControlType replaces it, so
	 * getControlType reports whatever was last set.
	 */
	private String jSControlName = FlowApproveButton.class.getSimpleName();
	
	private String flowDeal;
	
	private String type;
	
	private String icon;
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getSubmitQuery() {
		return submitQuery;
	}
	public void setSubmitQuery(String submitQuery) {
		this.submitQuery = submitQuery;
	}
	
	public String getCommitParamControlFilter() {
		return commitParamControlFilter;
	}
	public void setCommitParamControlFilter(String commitParamControlFilter) {
		this.commitParamControlFilter = commitParamControlFilter;
	}
	@Override
	public String getControlType() {
		return jSControlName;
	}
	
	public void setControlType(String controlName){
		this.jSControlName = controlName;
	}

	/**
	 * onClick comes from the inherited getter, while every other value here is a field of this
	 * class. The keys are put after super.toMap runs, so they replace any value the parent wrote
	 * under the same name.
	 */
	public Map toMap() {
		Map<String,Object> map  = super.toMap();
		map.put("caption", this.getCaption());
		map.put("commitParamControlFilter", this.getCommitParamControlFilter());
		map.put("submitQuery", this.getSubmitQuery());
		map.put("action", this.getAction());
		map.put("icon", this.getIcon());
		map.put("onClick", this.getOnClick());
		map.put("flowDeal", this.getFlowDeal());
		return map;
	}


	protected String field;
	protected String caption;
	protected String dataType;
	protected String dropDown;
	protected String editorType;
	protected String longValue;
	protected String readOnly;
	protected boolean frozen;
	protected String styleText;
	protected boolean allowSort;
	//启用排序时置为"y"
	private String sortMode;
	protected String footerLabel;
	protected boolean autoSum;
	protected String onRefresh;
	protected String onRefreshHeader;
	protected String onRefreshFooter;
	protected String onClickCheckBox;
	
	protected String action;
	
	protected String id;
	 
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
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

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	

	public boolean isFrozen() {
		return frozen;
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	/**
	 * The style getter and setter are backed by styleText, so "style" is the property name callers
	 * use for it.
	 */
	public String getStyle() {
		return styleText;
	}

	public void setStyle(String styleText) {
		this.styleText = styleText;
	}

	public boolean isAllowSort() {
		return allowSort;
	}

	public void setAllowSort(boolean allowSort) {
		this.allowSort = allowSort;
		// sortMode becomes "y" on every call, including when allowSort is false. Nothing in this
		// class clears it or sends it in toMap.
		this.sortMode = "y";
	}

	public String getFooterLabel() {
		return footerLabel;
	}

	public void setFooterLabel(String footerLabel) {
		this.footerLabel = footerLabel;
	}

	public boolean isAutoSum() {
		return autoSum;
	}

	public void setAutoSum(boolean autoSum) {
		this.autoSum = autoSum;
	}

	

	public String getOnRefresh() {
		return onRefresh;
	}

	public void setOnRefresh(String onRefresh) {
		this.onRefresh = onRefresh;
	}

	public String getOnRefreshHeader() {
		return onRefreshHeader;
	}

	public void setOnRefreshHeader(String onRefreshHeader) {
		this.onRefreshHeader = onRefreshHeader;
	}

	public String getOnRefreshFooter() {
		return onRefreshFooter;
	}

	public void setOnRefreshFooter(String onRefreshFooter) {
		this.onRefreshFooter = onRefreshFooter;
	}

	public String getOnClickCheckBox() {
		return onClickCheckBox;
	}

	public void setOnClickCheckBox(String onClickCheckBox) {
		this.onClickCheckBox = onClickCheckBox;
	}

	
	public String getAction() {
		return action;
	}

	
	public void setAction(String action) {
		this.action = action;
	}
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * With both render phases returning null, this view contributes only the data that toMap
	 * produces.
	 */
	@Override
	protected String doEnd() {
		return null;
	}
	@Override
	protected String doStart() {
		return null;
	}

	public String getFlowDeal() {
		return flowDeal;
	}
	public void setFlowDeal(String flowDeal) {
		this.flowDeal = flowDeal;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
