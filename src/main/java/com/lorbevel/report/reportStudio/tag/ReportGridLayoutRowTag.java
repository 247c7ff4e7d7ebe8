/*
 * Builds a GridLayoutRow view for one row of a grid layout and registers it with the GridLayout
 * built by the enclosing grid tag. When the row is written out, it moves the sheet cursor down one
 * row. doInit copies id and style and applies the inherited setValues. It numbers the row by how
 * many rows the layout held before it, copies the layout's control status, and links row and
 * layout both ways. Item tags nested inside read this tag's view in their own doInit, so the grid
 * tag must be built before this row, and this row before its items.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.GridLayout;
import com.lorbevel.view.GridLayoutRow;
import com.lorbevel.xls.vo.XLSCoord;

import jxl.write.WritableSheet;

public class ReportGridLayoutRowTag extends ReportLayoutTag{
	private ReportAbstractPageTag page;
	
	
	/**
	 * Border flag kept as text, defaulting to "true".
	 */
	private String showBorder = "true";
	

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}


	public ReportAbstractPageTag getPage() {
		return page;
	}

	public void setPage(ReportAbstractPageTag page) {
		this.page = page;
	}

	@Override
	protected void doWriteToSheetEnd(WritableSheet sheet, XLSCoord coord) throws WriteSheetExceptin {
		// Each finished row moves the sheet coordinate one row down, pairing with the one-column
		// step each ReportGridLayoutItemTag takes; the column is not changed here.
		coord.addRow(1);
	}
	

	@Override
	protected AbstractView doInit() {
		GridLayoutRow row= new GridLayoutRow();
		row.setId(this.getId());
		row.setStyle(this.getStyle());
		// The cast fails with ClassCastException unless this tag sits directly inside a
		// ReportGridLayoutTag, whose getView must already hold its GridLayout.
		ReportGridLayoutTag gridLayoutTag=(ReportGridLayoutTag)super.getParent();
		GridLayout gridLayout=(GridLayout) gridLayoutTag.getView();
		// The inherited setValues is given the row here, before the row is numbered and attached
		// to the layout.
		this.setValues(row);
		// Read before addRow, so indices start at 0: a layout that already holds one row gives
		// this row index 1.
		row.setIndexOfGridLayout(gridLayout.getRows().size());
		// Rows take their control status from the layout, and items copy it from their row, so the
		// layout's value reaches each cell built beneath it.
		row.setControlStatus(gridLayout.getControlStatus());
		// Back-link to the layout is set before the row is appended, so the row is fully wired
		// when addRow sees it.
		row.setGridLayout(gridLayout);
		gridLayout.addRow(row);
		return row;
	}

	@Override
	public int doEnd() {		
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
		
	}
	

	public String getTagType() {
		
		// Fixed "Text" type string, independent of editorType.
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
	 * Editor attributes start as empty strings, not null; in this class they are only stored and
	 * returned by the accessors.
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
	 * Only searchTable starts out null.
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
	 * Search defaults: disabled, pinyin matching on, size 10, and empty action and field names.
	 * useValue is the text "false".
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
