/*
 * Renders a grid layout container from a JSP tag. doStartTag builds a GridLayout view from the
 * caption, animation, style, drag and border attributes, which come mostly from LayoutTag. It
 * registers the view with the enclosing page tag and prints its opening markup. The body then
 * renders inside it, and doEndTag prints the closing markup. The gridLayout field carries the view
 * between the two callbacks, so doStartTag must run first on each use. The editor and search
 * attributes are held as properties with getters and setters, and doStartTag copies none of them
 * by name; doEnd puts most of them back to their defaults.
 */
package com.lorbevel.tag;

import com.lorbevel.view.GridLayout;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class GridLayoutTag extends LayoutTag {
	private List<GridLayoutItemTag> items;

	/**
	 * Starts at 0 as an int field, but doEnd sets it to 10. A handler reused after doEnd therefore
	 * reports 10 unless the page sets the attribute again.
	 */
	private int columns;

	/**
	 * Replaced on every doStartTag and not cleared by doEnd.
	 */
	private GridLayout gridLayout;

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public List<GridLayoutItemTag> getItems() {
		return items;
	}

	public void setItems(List<GridLayoutItemTag> items) {
		this.items = items;
	}

	@Override
	public int doStartTag() throws JspException {
		// The enclosing page tag collects the views of the page; it is fetched first so the view
		// can be added once it is configured.
		PageTag page = super.getHtmlTag();
		gridLayout = new GridLayout();
		gridLayout.setId(this.getId());
		gridLayout.setCaption(this.getCaption());
		gridLayout.setAnimate(this.getAnimate());
		gridLayout.setStyle(this.getStyle());
		gridLayout.setDraggable(this.getDraggable());
		// This is the String field of this class (default "true"), passed on as text without
		// parsing.
		gridLayout.setShowBorder(showBorder);

		// setValues runs after the explicit setters and before the view is registered and printed,
		// so the view is fully configured when doStartView renders it.
		setValues(gridLayout);
		page.add(gridLayout);

		print(gridLayout.doStartView());
		// EVAL_BODY_INCLUDE lets nested tags render between the opening markup printed above and
		// the closing markup printed in doEndTag.
		return Tag.EVAL_BODY_INCLUDE;
	}

	@Override
	public void doEnd() {
		// The superclass reset runs first, then this class restores its own attributes. The
		// strings go back to empty, except useValue ("false") and showBorder ("true"); searchTable
		// goes back to null and columns to 10. search, searchByPinyin, searchSize, searchAction,
		// searchUseField and searchDisplayField are not touched and keep their last values.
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
		columns = 10;
		showBorder = "true";
	}

	@Override
	public int doEndTag() throws JspException {

		// Uses the view created in doStartTag; if doStartTag never ran on this instance,
		// gridLayout is null and this call throws NullPointerException.
		print(gridLayout.doEndView());
		return super.doEndTag();
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public String getTagType() {
		// Reports "Text" as the tag type, overriding the "Panel" returned by LayoutTag.
		return "Text";
	}

	/**
	 * 编辑器类型
	 */
	protected String editorType = "";
	/**
	 * 字段类型
	 */
	protected String dataType = "";
	/**
	 * 下拉数据
	 */
	protected String dropDown = "";
	/**
	 * 要编辑的字段所在的数据集
	 */
	protected String dataset = "";
	/**
	 * 要编辑的字段
	 */
	protected String field = "";
	/**
	 * 数据的最大长度
	 */
	protected String maxLength = "";
	/**
	 * 编辑的数据是否必填
	 */
	protected String required = "";
	/**
	 * required为true时提示信息
	 */
	protected String requiredLabel = "";
	/**
	 * 是否只读
	 */
	protected String readOnly = "";
	/**
	 * 存放数据
	 */
	protected String value = "";
	/**
	 * 校验数据是否格式正确
	 */
	protected String validators = "";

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

	/**
	 * 下拉按钮是否自动显示
	 */
	protected String autoShowDropDownButton = "";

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

	protected String dropDownButtonPos = "";

	public String getDropDownButtonPos() {
		return dropDownButtonPos;
	}

	public void setDropDownButtonPos(String dropDownButtonPos) {
		this.dropDownButtonPos = dropDownButtonPos;
	}

	protected String onGetValue = "";

	protected String onSetValue = "";

	protected String onUpdate = "";

	/**
	 * Has no initial value, and doEnd resets it to null.
	 */
	private String searchTable;

	private boolean search = false;

	public boolean getSearchByPinyin() {
		return searchByPinyin;
	}

	public void setSearchByPinyin(boolean searchByPinyin) {
		this.searchByPinyin = searchByPinyin;
	}

	private boolean searchByPinyin = true;

	private int searchSize = 10;

	private String searchAction = "";

	private String searchUseField = "";

	private String searchDisplayField = "";

	/**
	 * Kept as the text "false" or "true" rather than a boolean; doEnd restores "false".
	 */
	private String useValue = "false";

	private String showBorder = "true";

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	public boolean getSearch() {
		return search;
	}

	public void setSearch(boolean search) {
		this.search = search;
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

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}
}
