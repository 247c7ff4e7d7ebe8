/*
 * Holds the settings of a report page-header view as plain fields with getters and setters,
 * matching the fields of PageBody and PageFooter. getControlType returns PageHeader, and toMap
 * adds id and sets CTYPE to ReportPageHeader on the inherited map. doStart and doEnd return null,
 * so this class produces no markup through those hooks.
 */
package com.lorbevel.view;

import java.util.Map;

public class PageHeader extends AbstractView{
	

	protected String editorType;
	protected String dataType;
	protected String dropDown;
	protected String dataset;
	protected String field;
	protected int maxLength;
	protected boolean requiredFlag;
	protected String requiredLabel;
	protected String readOnly;
	protected String value;
	protected String text;
	protected String validators;
	protected boolean autoShowDropDownButton;
	protected String dropDownButtonPos;
	protected String onGetValue;
	protected String onSetValue ;
	protected String onUpdate;
	
	/**
	 * Stored as the text false or true rather than a boolean, and starts as false.
	 */
	private String useValue = "false";
	
	private String bindControl;  //绑定的控制
	
	/**
	 * Independent of requiredFlag: the String overload of setRequired writes only this field and
	 * the boolean overload only requiredFlag, so the two can hold different answers.
	 */
	private String required = "false";   //是否必填，可代替对对象的isRequired访问
	
	private String searchTable;  //搜索表名称，为了避免与取关联表的dataset冲突，这个名称由配置表另起一个(如公司)
	
	/**
	 * Search defaults: off, pinyin matching on, searchSize 10, and empty strings rather than null
	 * for searchAction and both field names.
	 */
	private boolean search = false; // 是否支持搜索
	
	private boolean searchByPinyin = true;
	
	private int searchSize = 10;
	
	private String searchAction = "";
	
	private String searchUseField = "";
	
	private String searchDisplayField = "";
	
	private String parameter;
	
	
	
	 
	@Override
    public String getControlType() {
        // The plain name without the Report prefix; the prefixed ReportPageHeader goes under CTYPE
        // in toMap.
        return "PageHeader";
    }
	
	public Map toMap(){
		Map map = super.toMap();
		// id is the inherited field; this class's editor and search settings stay out of the map.
		map.put("id", this.id);
		// If the inherited map already has a CTYPE entry, Map.put replaces it with this value.
		map.put("CTYPE", "ReportPageHeader");
		return map;
	}
	
	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	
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
	
	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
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

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * Reads the boolean requiredFlag, not the string returned by getRequired.
	 */
	public boolean isRequired() {
		return requiredFlag;
	}

	public void setRequired(boolean requiredFlag) {
		this.requiredFlag = requiredFlag;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Sets value and text together; the one-argument overload below changes only value.
	 */
	public void setValue(String value, String text) {
		this.value = value;
		this.text = text;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValidators() {
		return validators;
	}

	public void setValidators(String validators) {
		this.validators = validators;
	}

	public boolean isAutoShowDropDownButton() {
		return autoShowDropDownButton;
	}

	public void setAutoShowDropDownButton(boolean autoShowDropDownButton) {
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


	public String getRequiredLabel() {
		return requiredLabel;
	}

	public void setRequiredLabel(String requiredLabel) {
		this.requiredLabel = requiredLabel;
	}

	public String getDropDownButtonPos() {
		return dropDownButtonPos;
	}

	public void setDropDownButtonPos(String dropDownButtonPos) {
		this.dropDownButtonPos = dropDownButtonPos;
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError with the same message, so
	 * callers need no try block but see a missing class as an Error.
	 */
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	/**
	 * Both hooks return null, so no start or end markup comes from this class.
	 */
	@Override
	protected String doStart(){
		return null;
	}
	@Override
	protected String doEnd(){
		return null;
	}


	public String getSearchTable() {
		return searchTable;
	}

	public void setSearchTable(String searchTable) {
		this.searchTable = searchTable;
	}

	public String getBindControl() {
		return bindControl;
	}

	public void setBindControl(String bindControl) {
		this.bindControl = bindControl;
	}

	public String getRequired() {
		return required;
	}

	/**
	 * Overloads setRequired(boolean); the argument's type decides which required field is written.
	 */
	public void setRequired(String required) {
		this.required = required;
	}

}
