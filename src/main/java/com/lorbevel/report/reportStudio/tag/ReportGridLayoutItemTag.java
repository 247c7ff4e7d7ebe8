/*
 * Builds a GridLayoutItem view for one cell of a grid layout and attaches it to the row built by
 * the enclosing row tag. When the cell is written out, it moves the sheet cursor one column right.
 * doInit copies the tag's id, caption, border, animate, style, width, colspan, rowspan and height
 * onto the new item. It takes the control status from the parent row and records the item's
 * position as the number of items the row held before it. Because it reads the parent tag's view,
 * the enclosing ReportGridLayoutRowTag must have built its GridLayoutRow first.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.GridLayoutItem;
import com.lorbevel.view.GridLayoutRow;
import com.lorbevel.xls.vo.XLSCoord;

import jxl.write.WritableSheet;

public class ReportGridLayoutItemTag extends ReportLayoutTag {
	
	private ReportAbstractPageTag page;
	
	public int getColspan() {
		return colspan;
	}

	public void setColspan(int colspan) {
		this.colspan = colspan;
	}

	public int getRowspan() {
		return rowspan;
	}

	public void setRowspan(int rowspan) {
		this.rowspan = rowspan;
	}

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	/**
	 * Border flag kept as text, not a boolean, defaulting to "true" and handed unchanged to the
	 * view in doInit.
	 */
	private String showBorder="true";

	/**
	 * Both spans default to 1, a single cell; doInit copies them to the view as set, with no range
	 * check.
	 */
	private int colspan=1;
	
	private int rowspan=1;

	public ReportAbstractPageTag getPage() {
		return page;
	}

	public void setPage(ReportAbstractPageTag page) {
		this.page = page;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	protected AbstractView doInit() {
		GridLayoutItem gridLayoutItem=new GridLayoutItem();
		gridLayoutItem.setId(this.getId());
		gridLayoutItem.setCaption(this.getCaption());
		gridLayoutItem.setShowBorder(showBorder);
		gridLayoutItem.setAnimate(this.getAnimate());
		gridLayoutItem.setStyle(this.getStyle());
		gridLayoutItem.setWidth(getWidth());
		gridLayoutItem.setColspan(getColspan());
		gridLayoutItem.setRowspan(getRowspan());
		gridLayoutItem.setHeight(this.getHeight());
		// The cast throws ClassCastException unless this item sits directly inside a
		// ReportGridLayoutRowTag, and that tag's getView must already return its GridLayoutRow, so
		// the row's doInit has to run before this one.
		ReportGridLayoutRowTag gridLayoutTag=(ReportGridLayoutRowTag)super.getParent();
		GridLayoutRow row =(GridLayoutRow) gridLayoutTag.getView();
		// The item has no control-status attribute of its own; it inherits the row's value at the
		// moment it is built.
		gridLayoutItem.setControlStatus(row.getControlStatus());
		// The index is read before addItem, so it is zero-based: a row already holding items 0 and
		// 1 gives this item index 2, and it becomes the third entry.
		gridLayoutItem.setIndexOfRow(row.getItems().size());
		// Links both ways: the item points at its row here, and the row lists the item on the next
		// line.
		gridLayoutItem.setGridLayoutRow(row);
		row.addItem(gridLayoutItem);
		return gridLayoutItem;
	}

	@Override
	protected void doWriteToSheetEnd(WritableSheet sheet, XLSCoord coord) throws WriteSheetExceptin {
		// Each finished cell moves the sheet coordinate exactly one column right, whatever its
		// colspan, so a row of three items advances the column by 3 before the row tag's own end
		// moves down a row.
		coord.addColumn(1);
		
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}
	

	public String getTagType() {
		
		// Fixed type string "Text", whatever editorType holds.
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
	 * Editor attributes start as empty strings rather than null, so their getters return "" until
	 * a setter replaces them.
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
	 * searchTable alone has no initializer, so getSearchTable returns null until it is set.
	 */
	private String searchTable;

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
	
	/**
	 * Search defaults: off, pinyin matching on, size 10, and empty action and field names.
	 * useValue is the string "false", not a boolean.
	 */
	private boolean search=false;
	private boolean searchByPinyin=true;
	private int searchSize=10;
	private String searchAction="";
	private String searchUseField="";
	private String searchDisplayField="";
	private String useValue="false";

	public String getSearchTable() {
		return searchTable;
	}

	public void setSearchTable(String searchTable) {
		this.searchTable = searchTable;
	}

}
