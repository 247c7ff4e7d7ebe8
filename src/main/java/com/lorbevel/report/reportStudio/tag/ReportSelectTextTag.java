/*
 * Turns tag attributes into a Select view and renders it as a drop-down control. doInit copies the
 * attributes onto a new Select. doEnd then fills the options from one of two sources: rows of a
 * report query named by two dotted references, or a static "value,caption;value,caption" list.
 * Last it prints either an empty axis container or an input with a drop-down button. The static
 * list is decoded once in doInit, and doEnd reads it back from the view, so doInit must run before
 * doEnd.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Select;
import com.lorbevel.view.SelectItem;

import java.util.List;
import java.util.Map;

public class ReportSelectTextTag extends ReportElementTag {
	//编辑形式，普通的还是datetime的
	protected String editorType = "";

	//数据类型
	protected String dataType = "";

	//是否显示下拉按钮
	protected String dropDown = "";

	//所属的数据集
	protected String dataset = "";

	protected String field = "";

	protected String maxLength = "";

	protected String required = "";

	protected String requiredLabel = "";

	protected String readOnly = "";

	protected String value = "";

	protected String validators = "";

	//是否自动显示下拉按钮
	protected String autoShowDropDownButton = "";

	//下拉按钮的位置
	protected String dropDownButtonPos = "";

	//获取数据的时候触发的事件
	protected String onGetValue = "";

	//设置数据的时候触发的事件
	protected String onSetValue = "";

	//更新数据的时候触发的事件
	protected String onUpdate = "";

	private String refQuery = null;

	private String displayValueRefDataItem;

	private String useValueRefDataItem;

	//静态选项列表，格式：值,显示值;值,显示值
	private String valueList;

	//是否多选
	private boolean multiple;

	/**
	 * 是否支持首字母检索.
	 */
	private boolean pingyinSearch = false;
	
	
	/**
	 * Only "axis" and "axisVertical" change what doEnd prints; every other value, including this
	 * default "normal", gets the input-and-button markup.
	 */
	private String showStyleType = "normal"; //特殊形式控件的显示方式
	/**
	 * These axis-style settings are copied unchanged onto the Select view in doInit; doEnd does
	 * not read them.
	 */
	private String axisColor = "0-#cc9900-#ffb"; // 轴式 背景色
	private String circleColor = "90-#cc9900-#cc7711"; // 轴式 被选中的圆点颜色
	private String animateStyle = "line"; // 轴式 //动画风格
	private int saxisLength = 120; // 轴式length
	private String arrowConfig = "none"; //是否显示上下按钮 参数：both(上下都有)、top(上)、bottom(下)
	private String arrowColor = "90-#0000ff-#ffd7ea"; //左右箭头按钮的颜色
	private String selectCircleColor = "90-#ffd7ea-#0000ff";// 轴式 被选中的圆点的背景色

	public boolean getPingyinSearch() {
		return pingyinSearch;
	}

	public void setPingyinSearch(boolean pingyinSearch) {
		this.pingyinSearch = pingyinSearch;
	}

	public String getDisplayValueRefDataItem() {
		return displayValueRefDataItem;
	}

	public void setDisplayValueRefDataItem(String displayValueRefDataItem) {
		this.displayValueRefDataItem = displayValueRefDataItem;
	}

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	@Override
	protected AbstractView doInit() {
		// setValues runs first, so the explicit setters that follow are applied after whatever it
		// copies onto the view.
		Select select = new Select();
		this.setValues(select);
		select.setId(this.getId());
		
		select.setStyle(this.getStyle());
		
		select.setField(this.getField());
		select.setMultiple(multiple);
		select.setValue(this.getValue());
		select.setPingyinSearch(pingyinSearch);
		// The decoded list is what doEnd later splits, so after Code.decode it must be in the
		// "value,caption;value,caption" form.
		if (valueList != null)
			select.setValueList(Code.decode(valueList));
		select.setUseValueRefDataItem(useValueRefDataItem);
		select.setDisplayValueRefDataItem(displayValueRefDataItem);
		select.setShowStyleType(showStyleType);
		select.setCircleColor(circleColor);
		select.setAxisColor(axisColor);
		select.setAnimateStyle(animateStyle);
		select.setArrowConfig(arrowConfig);
		select.setSaxisLength(saxisLength);
		select.setArrowColor(arrowColor);
		select.setSelectCircleColor(selectCircleColor);
		return select;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	@Override
	public int doEnd() throws Exception {
		StringBuffer strbuf = new StringBuffer();

		String inputValue = ""; // 显示输入值.就是估计的过滤中文值
		String userValue = "";
		Select select = (Select) this.getView();
		// Clearing first keeps repeated doEnd calls on the same view from piling up duplicate
		// options.
		select.getItems().clear();
		// The query source takes precedence: when both references are non-empty, the static list
		// is ignored even if it is set.
		if (!CommonUtil.isNullorEmpty(this.getUseValueRefDataItem())
				&& !CommonUtil.isNullorEmpty(displayValueRefDataItem)) {
			// Each reference must have exactly three dot-separated parts; "pkg.orders.code" gives
			// package pkg, object orders and item code. Any other count adds no options at all.
			String[] ts = this.getUseValueRefDataItem().split("\\.");
			String[] dts = displayValueRefDataItem.split("\\.");

			if (ts.length == 3 && dts.length == 3) {
				String dataPackage = ts[0];
				String objectName = ts[1];
				String itemName = ts[2];

				String ddataPackage = dts[0];
				String dobjectName = dts[1];
				String ditemName = dts[2];
				// Only the use-value reference's package and object are queried, with arguments 0
				// and -1. The display reference contributes only its last part, which is read as a
				// column key of the same rows.
				ResultWrapper result = ReportUtil.query(dataPackage, objectName, 0,-1);
				List<Map> datas = result.getDatas();
				for (int i = 0; i < datas.size(); i++) {
					Map map = datas.get(i);
					SelectItem item = new SelectItem();
					Object displayValue = map.get(ditemName);
					Object useValue = map.get(itemName);
					// A null use value leaves the option's value unset, while a null display value
					// becomes an empty caption.
					if (useValue != null)
						item.setValue(useValue.toString());
					if (displayValue != null) {
						item.setCaption(displayValue.toString());
					} else {
						item.setCaption("");
					}
					select.addItem(item);
				}
			}

		} else if (!CommonUtil.isNullorEmpty(select.getValueList())) {
			// Entries are split on ";" and then on ",", so "1,Yes;0,No" yields options 1/Yes and
			// 0/No. An entry without a comma throws ArrayIndexOutOfBoundsException at ss[1].
			String[] vs = (select.getValueList()).split(";");
			for (int i = 0; i < vs.length; i++) {
				String str = vs[i];
				String[] ss = str.split(",");
				SelectItem item = new SelectItem();
				String useValue = ss[0];
				String displayValue = ss[1];
				if (useValue != null)
					item.setValue(useValue.toString());
				if (displayValue != null) {
					item.setCaption(displayValue.toString());
				} else {
					item.setCaption("");
				}
				select.addItem(item);
			}
		}

		// 轴式
		if ("axis".equals("" + showStyleType)
				|| "axisVertical".equals("" + showStyleType)) {
			// Axis styles print only an empty div carrying the element's properties. The options
			// stay on the Select view and are not written into this markup.
			this.print("<div " + super.getProperties() + "></div>");
		} else {
			// userValue and inputValue are still empty, so the input is rendered with blank
			// attributes. The fileId values derive from the Select id; id q1 gives input-q1 here
			// and span-q1 on the button.
			strbuf
					.append("<div class=\"select-block\" "
							+ super.getProperties()
							+ "><input class=\"control-text\"  " + " userValue=\""
							+ userValue + "\" value=\"" + inputValue + "\""
							+ "  fileId=\"input-" + select.getId() + "\"" + "");

			strbuf.append("/>");
			strbuf
					.append("<span  class=\"select-button\" fileId=\"span-"
							+ select.getId()
							+ "\" style=\" BORDER-BOTTOM-COLOR: #7baddd; border-top-color: #7baddd; height: 20px; border-right-color: #7baddd; border-left-color: #7baddd;\"></span>");

			// Only the string "true", after trimming, adds the required marker; null or any other
			// text adds nothing.
			if (this.getRequired() != null
					&& this.getRequired().trim().equals("true")) {
				strbuf
						.append("<span class=\"required_field_symbol\">*</span>");
			}

			strbuf.append("</div>");
			this.print(strbuf.toString());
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
	 * Overrides the inherited accessors so the value lives in this class's own field, which doInit
	 * reads through this getter.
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

	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	public boolean getMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public String getValueList() {
		return valueList;
	}

	public void setValueList(String valueList) {
		this.valueList = valueList;
	}

	public String getShowStyleType() {
		return showStyleType;
	}

	public void setShowStyleType(String showStyleType) {
		this.showStyleType = showStyleType;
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
