/*
 * Describes an insert block for a report layout. doInit builds a BusinessInsertModel that carries
 * the id, caption, animation, style and caption-bar flag. The other editor, data-binding,
 * validation, search and client-event attributes are only held on the tag through getters and
 * setters. Both lifecycle hooks return BODY_INCLUDE, and the tag reports its type as Text.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.view.AbstractView;
import com.lorbevel.view.BusinessInsertModel;

public class BusinessInsertModelTag extends ReportLayoutTag{
	/**
	 * The owning page tag is set from outside; nothing in this class reads it except its getter.
	 */
	private ReportAbstractPageTag page;
	/**
	 * onBeforeAction starts as null, unlike the text attributes further down, which default to
	 * empty.
	 */
	private String onBeforeAction = null;
	private String refInsert;
	
	public String getRefInsert() {
		return refInsert;
	}
	public void setRefInsert(String refInsert) {
		this.refInsert = refInsert;
	}
	
	
	public ReportAbstractPageTag getPage() {
		return page;
	}

	public void setPage(ReportAbstractPageTag page) {
		this.page = page;
	}

	@Override
	public int doEnd() {
		return BODY_INCLUDE;
	}
	@Override
	protected AbstractView doInit() {
		BusinessInsertModel insertModel = new BusinessInsertModel();
		// Boolean.parseBoolean yields true only for the text true, in any letter case. A null,
		// empty or other caption-bar value gives false; for example, yes becomes false.
		Boolean showCaptionBarFlag = Boolean.parseBoolean(this
				.getShowCaptionBar());

		// Only these five properties reach the model. The editor, data and search attributes of
		// this tag are not copied here.
		insertModel.setId(getId());
		insertModel.setCaption(getCaption());
		insertModel.setAnimate(getAnimate());
		insertModel.setStyle(getStyle());
		insertModel.setShowCaptionBar(showCaptionBarFlag);
		return insertModel;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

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
	 * These override the parent's value accessors, so reads and writes use this class's value
	 * field, which starts as an empty string.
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
	 * Text attributes default to the empty string rather than null, so a getter returns an empty
	 * string when the markup omits the attribute.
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

	protected String onGetValue = "";

	protected String onSetValue = "";

	protected String onUpdate = "";
	/**
	 * searchTable has no initializer and stays null until it is set.
	 */
	private String searchTable;
	
	private boolean search=false; //是否使用查找环境
	private boolean searchByPinyin=true;//是否用拼音进行检索
	private int searchSize=10; //查询后显示的查询结果个数,默认为10个
	private String searchAction=""; //查询后数据的地址
	private String searchUseField="";//查询要用的字段组
	private String searchDisplayField="";//查询显示字段
	/**
	 * useValue is a string flag whose default is the text false, not a boolean.
	 */
	private String useValue = "false";

	
	
	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	/**
	 * Boolean-typed attributes use get accessors rather than is accessors.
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
	
	
	/**
	 * 客户端执行前事件
	 */
	public String getOnBeforeAction() {
		return onBeforeAction;
	}
	public void setOnBeforeAction(String onBeforeAction) {
		this.onBeforeAction = onBeforeAction;
	}
	
	
	
}
