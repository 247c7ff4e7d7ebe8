/*
 * Turns a radio-button element of a report page into a Radio view. doInit builds the Radio,
 * copying the value, the bound controls, the data item references, the decoded value list and the
 * display settings. doEnd then fills its items either from that value list or from the rows of a
 * data package query. doEnd reads the view back with getView and casts it to Radio, so it depends
 * on doInit having produced that view first. getBusinessDataModel finds the nearest enclosing
 * BusinessDataModelTag.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Radio;
import com.lorbevel.view.RadioItem;

import java.util.List;
import java.util.Map;

public class ReportRadioTag extends ReportElementTag {

	private boolean search=false;
	private int searchSize = 10;
	private String searchAction = "";
	private String searchMethod="doSearch";
	private String dataType = "string";
	private String editorType = "text";
	private String bindControl = null;
	private int maxLength = -1;
	private int minLength = 0;
	private String validateTime = "ontime,blur";
	private  boolean validateIsShowMessage  = false;
	private String defaultValue=null;
	/*
	displayValueRefDataItem:可以显示值列表中value对应的caption，这里要填写"包.表.列"
	useValueRefDataItem:使用哪一列中的数据显示，这里要填写"包.表.列"
	valueList:使用设定的value显示，具体格式："value,caption;value,caption;..."
	itemDirection:单选按钮的显示方式
*/
	private String field;
	private String dataTable;
	private String displayValueRefDataItem;
	private String useValueRefDataItem;
	private String valueList;
	/**
	 * These display settings keep their defaults unless set, and doInit passes them unchanged to
	 * the Radio.
	 */
	private String itemDirection = "horizontal";
	private String showStyleType = "normal";
	private String axisColor = "0-#cc9900-#ffb";
	private String circleColor = "90-#cc9900-#cc7711";
	private String animateStyle = "line";
	private int saxisLength = 120; 
	private String arrowConfig = "none"; 
	private String arrowColor = "90-#0000ff-#ffd7ea";
	private String selectCircleColor = "90-#ffd7ea-#0000ff";

	
	public String getItemDirection() {
		return itemDirection;
	}

	public void setItemDirection(String itemDirection) {
		this.itemDirection = itemDirection;
	}

	public String getValueList() {
		return valueList;
	}

	public void setValueList(String valueList) {
		this.valueList = valueList;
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

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Common values are set through setValues before the radio-specific ones. The value list is
	 * stored in decoded form, and is left unset on the Radio when valueList is null.
	 */
	@Override
	protected AbstractView doInit() {
		Radio radio = new Radio();
		setValues(radio); 
		radio.setValue(getValue());
		radio.setBindControls(getBindControls());
		radio.setDisplayValueRefDataItem(this.displayValueRefDataItem);
		radio.setUseValueRefDataItem(this.useValueRefDataItem);
		if(valueList != null){
			radio.setValueList(Code.decode(valueList));
		}
		
		radio.setShowStyleType(showStyleType);
		radio.setCircleColor(this.circleColor);
		radio.setAxisColor(this.axisColor);
		radio.setAnimateStyle(animateStyle);
		radio.setArrowConfig(this.arrowConfig);
		radio.setSaxisLength(this.saxisLength);
		radio.setArrowColor(this.arrowColor);
		radio.setSelectCircleColor(this.selectCircleColor);
		radio.setItemDirection(this.itemDirection);
		
		return radio;
	}
	@Override
	public int doStart() {
			return BODY_INCLUDE;
	}

	/**
	 * Walks up the parent chain and returns the nearest ancestor that is a BusinessDataModelTag,
	 * or null once the root is passed without finding one.
	 */
	public BusinessDataModelTag getBusinessDataModel() {
		ReportElementTag element = this.getParent();
		while(true) {
			if(element != null){
				if(element instanceof BusinessDataModelTag){
					return (BusinessDataModelTag)element;
				}else{
					element = element.getParent();
				}
			}else{
				return null;
			}
		}
	}
	/**
	 * Items come from the value list when useValueRefDataItem is null or empty, and otherwise from
	 * a query; when neither yields data, no items are added.
	 */
	@Override
	public int doEnd() throws Exception {
		// The cast expects the view built in doInit; any other view type raises ClassCastException
		// here.
		Radio radio = (Radio)this.getView(); 
		if(CommonUtil.isNullorEmpty(this.getUseValueRefDataItem()) || CommonUtil.isNullorEmpty(this.useValueRefDataItem)){
			// Reads the decoded list held by the Radio, not the raw valueList field; its format is
			// value,caption pairs separated by semicolons.
			if(!CommonUtil.isNullorEmpty(radio.getValueList())){
				String[] vs = radio.getValueList().split(";");
				for(int i=0; i < vs.length; i++){
					String str = vs[i];
					// Example: 1,Yes;0,No produces two items in list order, value 1 with caption
					// Yes and value 0 with caption No.
					String[] ss = str.split(",");
					RadioItem item = new RadioItem();
					String useValue = ss[0];
					String displayValue = ss[1];
					if(useValue != null){
						item.setValue(useValue.toString());
					}
					if(displayValue != null){
						item.setCaption(displayValue.toString());
					}else{
						item.setCaption("");
					}
					radio.addItem(item);
				}
			}
		}else {
			// Both references must split on dots into exactly three parts, package.object.column,
			// or no items are added.
			String[] ts = this.getUseValueRefDataItem().split("\\.");
			String[] dts = this.displayValueRefDataItem.split("\\.");
			if(ts.length == 3 && dts.length == 3){
				String dataPackage = ts[0];
				String objectName = ts[1];
				String itemName = ts[2];
		
				String ddataPackage = dts[0];
				String dobjectName = dts[1];
				String ditemName = dts[2];
				// Rows come from the package and object of useValueRefDataItem, and
				// displayValueRefDataItem contributes only its column name, which is read from
				// those same rows. Example: use A.orgs.ID with display A.orgs.NAME reads ID as the
				// value and NAME as the caption of each row.
				ResultWrapper result = ReportUtil.query(dataPackage, objectName, 0, -1);
				List<Map> datas = result.getDatas();
				for (int i = 0; i < datas.size(); i++) {
					Map map = datas.get(i);
					RadioItem item = new RadioItem();
					Object displayValue = map.get(ditemName);
					Object useValue = map.get(itemName);
					// A null value cell leaves the item's value unset, while a null caption cell
					// becomes an empty caption.
					if(useValue != null){
						item.setValue(useValue.toString());
					}
					if(displayValue != null){
						item.setCaption(displayValue.toString());
					}else{
						item.setCaption("");
					}
					radio.addItem(item);
				}
			}
		}
		return BODY_INCLUDE;
	}
	
	
	public String getTagType() {
		return "Text"; 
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
	public String getSearchMethod() {
		return searchMethod;
	}
	public void setSearchMethod(String searchMethod) {
		this.searchMethod = searchMethod;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getEditorType() {
		return editorType;
	}
	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}
	public int getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public int getMinLength() {
		return minLength;
	}
	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}
	public String getValidateTime() {
		return validateTime;
	}
	public void setValidateTime(String validateTime) {
		this.validateTime = validateTime;
	}
	public boolean isValidateIsShowMessage() {
		return validateIsShowMessage;
	}
	public void setValidateIsShowMessage(boolean validateIsShowMessage) {
		this.validateIsShowMessage = validateIsShowMessage;
	}
	public String getBindControl() {
		return bindControl;
	}
	public void setBindControl(String bindControl) {
		this.bindControl = bindControl;
	}
	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}

	public String getDataTable() {
		return dataTable;
	}
	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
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
