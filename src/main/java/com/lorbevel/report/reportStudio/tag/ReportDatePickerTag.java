/*
 * Turns a date picker element of a report into a DatePicker view and carries its settings across
 * to it. doInit creates the view and copies the id, style, format, value, date limits, axis limits
 * and the colour and shape settings of the axis display. doEnd later reads the value and the four
 * limits back from the view. It replaces each one with the result of CodeParser.parser when that
 * result is not null. doEnd casts getView() to DatePicker, so it expects the view that doInit
 * built.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DatePicker;

public class ReportDatePickerTag extends ReportElementTag {
	/**
	 * This field and the other string settings down to readOnly default to the empty string, not
	 * null. In this class they are only stored and returned by their accessors, and doInit does
	 * not pass them to the view.
	 */
	protected String editorType = "";

	protected String dataType = "";

	protected String dropDown = "";

	protected String dataset = "";

	protected String field = "";

	protected String maxLength = "";

	/**
	 * Backs getRequired and setRequired(String). The boolean required field below is written only
	 * by the setRequired(boolean) overload.
	 */
	protected String requiredValue = "";

	protected String requiredLabel = "";

	protected String readOnly = "";

	/**
	 * Raw value text given to the picker in doInit. doEnd may replace the view's copy with its
	 * parsed form, but this field keeps the raw text.
	 */
	protected String value = "";

	protected String validators = "";

	protected String autoShowDropDownButton = "";

	protected String dropDownButtonPos = "";

	protected String onGetValue = "";

	protected String onSetValue = "";

	/**
	 * Written only through setRequired(boolean). getRequired returns requiredValue, not this flag.
	 */
	private boolean required = false;

	protected String onUpdate = "";

	/**
	 * Unlike the other search settings, this one starts as null rather than an empty string.
	 */
	private String searchTable;

	private boolean search = false;

	private boolean searchByPinyin = true;

	private int searchSize = 10;

	private String searchAction = "";

	private String searchUseField = "";

	private String searchDisplayField = "";

	/**
	 * Held as the text "false" rather than a boolean, and only read and written through its
	 * accessors.
	 */
	private String useValue="false";

	/**
	 * Passed unchanged to DatePicker.setFormat in doInit.
	 */
	private String format="yyyy-MM-dd";
	//最小日期
	private String minDate;
	//最大日期
	private String maxDate;
	//最小显示坐标刻度时间
	private String minAxisDate;
	//最大显示坐标刻度时间
	private String maxAxisDate;
	//时间控件的显示样式
	private String showStyleType = "normal";
	
	//选择时间控件的坐标轴样式的颜色设置
	private String axisColor = "0-#cc9900-#ffb";
	
	//选择时间控件中,点的颜色
	private String circleColor = "90-#cc9900-#cc7711";
	
	//坐标轴产生方式
	private String animateStyle = "line";
	
	//曲线的长度
	private int saxisLength = 120;
	
	//箭头的配置
	private String arrowConfig = "none";
	
	//箭头颜色
	private String arrowColor = "90-#0000ff-#ffd7ea";
	
	//选择点的背景颜色
	private String selectCircleColor = "90-#ffd7ea-#0000ff";
	
	
	
	

	public String getMinAxisDate() {
		return minAxisDate;
	}

	public void setMinAxisDate(String minAxisDate) {
		this.minAxisDate = minAxisDate;
	}

	public String getMaxAxisDate() {
		return maxAxisDate;
	}

	public void setMaxAxisDate(String maxAxisDate) {
		this.maxAxisDate = maxAxisDate;
	}

	public String getMinDate() {
		return minDate;
	}

	public void setMinDate(String minDate) {
		this.minDate = minDate;
	}

	public String getMaxDate() {
		return maxDate;
	}

	public void setMaxDate(String maxDate) {
		this.maxDate = maxDate;
	}

	public String getShowStyleType() {
		return showStyleType;
	}

	public void setShowStyleType(String showStyleType) {
		this.showStyleType = showStyleType;
	}

	@Override
	protected AbstractView doInit() {
		// setValues runs before the explicit setters below. For any property it also sets, the
		// values copied afterwards are the ones that remain.
		DatePicker datePicker = new DatePicker();
		this.setValues(datePicker);
		datePicker.setId(this.getId());
		datePicker.setStyle(this.getStyle());
		datePicker.setFormat(format);
		// Reads this tag's own value field through the overridden getValue. An empty string is
		// passed through as it is.
		datePicker.setValue(this.getValue());
		datePicker.setMinDate(minDate);
		datePicker.setMaxDate(maxDate);
		datePicker.setMinAxisDate(minAxisDate);
		datePicker.setMaxAxisDate(maxAxisDate);
		datePicker.setShowStyleType(showStyleType);
		datePicker.setCircleColor(circleColor);
		datePicker.setAxisColor(axisColor);
		datePicker.setAnimateStyle(animateStyle);
		datePicker.setArrowConfig(arrowConfig);
		datePicker.setSaxisLength(saxisLength);
		datePicker.setArrowColor(arrowColor);
		datePicker.setSelectCircleColor(selectCircleColor);
		return datePicker;
	}

	@Override
	public int doStart() {
		// Always returns BODY_INCLUDE, as doEnd does. The picker itself is built in doInit, not
		// here.
		return BODY_INCLUDE;
	}

	@Override
	public int doEnd() {
		// The cast assumes the tag's view is the DatePicker built by doInit. A view of any other
		// type throws ClassCastException.
		DatePicker datePicker = (DatePicker) this.getView();
		String value = datePicker.getValue();
		// Any exception from parsing is swallowed and the view's value stays as it was. A null
		// result also leaves it unchanged, and a non-null result replaces it with its
		// String.valueOf form.
		try {
			Object v = CodeParser.parser(value);
			if (v != null)
				datePicker.setValue(String.valueOf(v));
		} catch (Exception ex) {
			
		}
		
		String minDate = datePicker.getMinDate();
		String maxDate = datePicker.getMaxDate();
		// Both date limits share one try block. If parsing minDate throws, maxDate is not parsed
		// and both keep their raw text. If only maxDate throws, the minDate already replaced stays
		// replaced.
		try {
			Object v = CodeParser.parser(minDate);
			if (v != null)
				datePicker.setMinDate(String.valueOf(v));
			Object vM = CodeParser.parser(maxDate);
			if (vM != null)
				datePicker.setMaxDate(String.valueOf(vM));
		} catch (Exception ex) {
			
		}
		// Reuses the minDate and maxDate locals for the axis limits, which follow the same rules
		// as the date limits above.
		minDate = datePicker.getMinAxisDate();
		maxDate = datePicker.getMaxAxisDate();
		try {
			Object v = CodeParser.parser(minDate);
			if (v != null)
				datePicker.setMinAxisDate(String.valueOf(v));
			Object vM = CodeParser.parser(maxDate);
			if (vM != null)
				datePicker.setMaxAxisDate(String.valueOf(vM));
		} catch (Exception ex) {
			
		}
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

	/**
	 * Returns the string form stored by setRequired(String). The boolean overload near the end of
	 * the class writes a different field.
	 */
	public String getRequired() {
		return requiredValue;
	}

	public void setRequired(String requiredValue) {
		this.requiredValue = requiredValue;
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
		return this.searchSize;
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
	 * Boolean overload of setRequired. It writes only the required field, which getRequired does
	 * not read.
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}
	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(String axisColor) {
		this.axisColor = axisColor;
	}

	public String getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(String circleColor) {
		this.circleColor = circleColor;
	}

	@Override
	public String getAnimateStyle() {
		return animateStyle;
	}

	@Override
	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	public int getSaxisLength() {
		return saxisLength;
	}

	public void setSaxisLength(int saxisLength) {
		this.saxisLength = saxisLength;
	}

	public String getArrowConfig() {
		return arrowConfig;
	}

	public void setArrowConfig(String arrowConfig) {
		this.arrowConfig = arrowConfig;
	}

	public String getArrowColor() {
		return arrowColor;
	}

	public void setArrowColor(String arrowColor) {
		this.arrowColor = arrowColor;
	}

	public String getSelectCircleColor() {
		return selectCircleColor;
	}

	public void setSelectCircleColor(String selectCircleColor) {
		this.selectCircleColor = selectCircleColor;
	}
}
