/*
 * Handles one cell of a grid layout and must sit directly inside a GridLayoutRowTag. doStartTag
 * builds a GridLayoutItem from this tag's id, caption, animate, border, style, size and span
 * attributes, then passes it through setValues. It links the item to the enclosing row's
 * GridLayoutRow, adds it to that row and prints its start markup. The body is then included, and
 * doEndTag prints the end markup. The row object is fetched from the parent tag at start time, so
 * the parent's doStartTag must already have run. doEnd returns the fields to their declared
 * defaults.
 */
package com.lorbevel.tag;

import com.lorbevel.view.GridLayoutItem;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 可以继承这个类 所有组件都需要JS显示
 * 
 * 
 */
public class GridLayoutItemTag extends LayoutTag {

	/**
	 * Created in doStartTag and read by doEndTag; doEnd nulls it, so doEndTag depends on
	 * doStartTag having run first for the same tag.
	 */
	private GridLayoutItem gridLayoutItem;

	/**
	 * Passed unchanged to GridLayoutItem.setColspan; it is 1 unless the page sets it, and doEnd
	 * restores 1.
	 */
	private int colspan = 1;

	private int rowspan = 1;

	public GridLayoutItemTag() {
		super();
	}

	public int doStartTag() throws JspException {
		// The cast requires the direct parent to be a GridLayoutRowTag. Any other parent type
		// throws ClassCastException, and a missing parent makes the getGridLayoutRow call below
		// fail, both before anything is printed.
		GridLayoutRowTag gridLayoutRowTag = (GridLayoutRowTag) super
				.getParent();
		this.gridLayoutItem = new GridLayoutItem();
		gridLayoutItem.setId(this.getId());
		gridLayoutItem.setCaption(this.getCaption());
		gridLayoutItem.setAnimate(this.getAnimate());
		// showBorder is this class's own String field, default "true"; width and height likewise
		// come from this class's own fields through its getWidth and getHeight.
		gridLayoutItem.setShowBorder(this.showBorder);
		gridLayoutItem.setStyle(this.getStyle());
		gridLayoutItem.setWidth(this.getWidth());
		gridLayoutItem.setHeight(this.getHeight());
		gridLayoutItem.setGridLayoutRow(gridLayoutRowTag.getGridLayoutRow());
		gridLayoutItem.setColspan(this.colspan);
		gridLayoutItem.setRowspan(this.rowspan);
		// setValues receives the item only after all the fields above are set, so whatever it
		// assigns is applied last.
		setValues(gridLayoutItem);
		// The item joins the row before its start markup is printed, so the row already holds it
		// while the body runs.
		gridLayoutRowTag.getGridLayoutRow().addItem(this.gridLayoutItem);
		print(this.gridLayoutItem.doStartView());
		return TagSupport.EVAL_BODY_INCLUDE;
	}

	/**
	 * Strings go back to empty, useValue to "false", showBorder to "true" and both spans to 1,
	 * matching the field initializers; searchTable and the item become null.
	 */
	public void doEnd() {
		super.doEnd();
		this.editorType = "";
		this.dataType = "";
		this.dropDown = "";
		this.dataset = "";
		this.field = "";
		this.maxLength = "";
		this.required = "";
		this.requiredLabel = "";
		this.readOnly = "";
		this.value = "";
		this.validators = "";
		this.autoShowDropDownButton = "";
		this.dropDownButtonPos = "";
		this.onGetValue = "";
		this.onSetValue = "";
		this.onUpdate = "";
		this.useValue = "false";
		this.searchTable = null;
		this.showBorder = "true";
		this.gridLayoutItem = null;
		this.colspan = 1;
		this.rowspan = 1;
	}

	/**
	 * Prints the closing markup of the same item opened in doStartTag, after the body has been
	 * emitted.
	 */
	public int doEndTag() throws JspException {
		print(this.gridLayoutItem.doEndView());
		return super.doEndTag();
	}

	public void release() {
		super.release();
	}
	/**
	 * 标记此标签类型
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

	public String getValue() {
		return value;
	}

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

	protected String editorType = ""; // 编辑类型

	protected String dataType = ""; // 数据类型，如整型、字符型、日期

	protected String dropDown = ""; // setEditorType为combobox有效

	protected String dataset = ""; // 所属数据集名

	protected String field = ""; // 使用字段

	protected String maxLength = ""; // 显示长度

	protected String required = ""; // 为true是必需字段，不能为空

	protected String requiredLabel = ""; // 是否显示必需字段标志

	protected String readOnly = ""; // 只读或可编辑

	protected String value = ""; // 值

	protected String validators = ""; // 验证函数

	protected String autoShowDropDownButton = ""; // 为true时自动显示下拉按钮

	protected String dropDownButtonPos = ""; // 弹出框位置

	protected String onGetValue = ""; // 当形成XML文档时"g"时触发的JavaScript方法

	protected String onSetValue = ""; // 当获取XML文档时"s"时触发的JavaScript方法

	protected String onUpdate = ""; // 当值改变时触发的JavaScript方法

	private String searchTable;

	/**
	 * Defaults are search false, searchByPinyin true and searchSize 10; they are exposed only
	 * through their getters and setters here.
	 */
	private boolean search = false;

	private boolean searchByPinyin = true;

	private int searchSize = 10;

	private String searchAction = "";

	private String searchUseField = "";

	private String searchDisplayField = "";

	/**
	 * Kept as a String; doEnd resets it to "false" rather than to an empty string.
	 */
	private String useValue = "false";

	/**
	 * Read through getWidth() and getHeight() in doStartTag; if the page leaves them unset they
	 * reach GridLayoutItem as null.
	 */
	private String width;

	private String height;

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	public boolean getSearch() {
		return search;
	}

	public void setSearch(boolean strSearch) {
		search = strSearch;
	}

	public boolean getSearchByPinyin() {
		return searchByPinyin;
	}

	public void setSearchByPinyin(boolean b) {
		searchByPinyin = b;
	}

	public int getSearchSize() {
		return searchSize;
	}

	public void setSearchSize(int sizeSearch) {
		searchSize = sizeSearch;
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
	 * Handed to the item as the String itself; nothing here parses it into a boolean.
	 */
	private String showBorder = "true";

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getColspan() {
		return colspan;
	}

	public void setColspan(int colspan) {
		this.colspan = colspan;
	}

	public int getRowspan() {
		return rowspan;
	}

	/**
	 * No range check: zero or negative values pass straight to GridLayoutItem.setRowspan.
	 */
	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}
}
