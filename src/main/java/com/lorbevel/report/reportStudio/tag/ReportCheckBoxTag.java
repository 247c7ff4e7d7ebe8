/*
 * Builds a CheckBox view and fills its items at the end tag. doInit copies the binding and
 * reference attributes and the decoded value list onto a new CheckBox. doEnd then clears the
 * items, turns the evaluated value into a list, and adds one item per row, taken either from a
 * queried data object or from the value list. The search, length and validation fields are only
 * stored and returned.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CheckBox;
import com.lorbevel.view.CheckBoxItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportCheckBoxTag extends ReportElementTag {

	private boolean search = false;

	private int searchSize = 10;

	private String searchAction = "";

	private String searchMethod = "doSearch";

	private String dataType = "string";

	private String editorType = "text";

	private int maxLength = -1;

	private int minLength = 0;

	private String validateTime = "ontime,blur";

	private boolean validateIsShowMessage = false;
	
	private String defaultValue = null;

	private String field;

	private String dataTable;

	private String displayValueRefDataItem;

	/**
	 * Both reference items use the three-part dotted form package.object.item, which is split
	 * apart in doEnd.
	 */
	private String useValueRefDataItem;
	
	private String valueList;
	
	private String itemDirection = "horizontal";
	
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

	@Override
	protected AbstractView doInit() {
		CheckBox checkBox = new CheckBox();
		setValues(checkBox);
		checkBox.setBindControls(getBindControls());
		checkBox.setDisplayValueRefDataItem(displayValueRefDataItem);
		checkBox.setUseValueRefDataItem(useValueRefDataItem);
		// Only the value list is Code-decoded here, and doEnd parses the decoded copy held by the
		// CheckBox, not this field.
		if(valueList!=null){
			checkBox.setValueList(Code.decode(valueList));
		}
		checkBox.setValue(getValue());
		checkBox.setItemDirection(itemDirection);
		return checkBox;
	}


	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	/**
	 * Walks up the parent chain and returns the nearest enclosing BusinessDataModelTag, or null
	 * when none encloses this tag.
	 */
	public BusinessDataModelTag getBusinessDataModel() {
		ReportElementTag element = getParent();
		while (element != null) {
			if (element instanceof BusinessDataModelTag) {
				return (BusinessDataModelTag) element;
			}
			element = element.getParent();
		}
		return null;
	}

	@Override
	public int doEnd() throws Exception {
		CheckBox checkBox = (CheckBox) getView();
				// Clearing first means each run of the end tag starts from an empty item list, so
				// options are not appended twice.
				checkBox.getItems().clear();
		try {
			Object v = CodeParser.parser(getValue());
			// A list value is used as is; anything else, including null, is wrapped in a
			// one-element list, so "a" becomes [a]. A parse failure is only printed and keeps the
			// value set in doInit.
			if (v instanceof List) {
				checkBox.setValue((List) v);
			} else {
				List l = new ArrayList();
				l.add(v);
				checkBox.setValue(l);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Data object rows take precedence over the value list. When both reference items are set,
		// the value list is ignored, and if either one does not split into exactly three parts, no
		// items are added at all.
		if(!CommonUtil.isNullorEmpty(getUseValueRefDataItem())
				&&!CommonUtil.isNullorEmpty(displayValueRefDataItem)){
			String[] ts = getUseValueRefDataItem().split("\\.");
			String[] dts = displayValueRefDataItem.split("\\.");
			if (ts.length == 3&&dts.length==3) {
				String dataPackage = ts[0];
				String objectName = ts[1];
				String itemName = ts[2];

				String ddataPackage = dts[0];
				String dobjectName = dts[1];
				String ditemName = dts[2];
				// The query uses the package and object of the use-value reference, with the
				// arguments 0 and -1. Each row map then supplies the item's value from the use
				// item name and its caption from the display item name.
				ResultWrapper result = ReportUtil.query(dataPackage, objectName, 0, -1);
				List<Map> datas = result.getDatas();
				for (int i = 0; i < datas.size(); i++) {
					Map map = datas.get(i);
					CheckBoxItem item = new CheckBoxItem();
					Object displayValue = map.get(ditemName);
					Object useValue = map.get(itemName);
					if(useValue!=null){
						item.setValue(useValue.toString());
					}
					// A missing display value gives an empty caption, whereas a missing use value
					// leaves the item's value unset.
					if(displayValue!=null){
						item.setCaption(displayValue.toString());
					}else{
						item.setCaption("");
					}
					checkBox.addItem(item);
				}
			}
		}else if(!CommonUtil.isNullorEmpty(checkBox.getValueList())){
			// The value list holds ';'-separated entries of the form value,caption. For "1,Yes;2"
			// the items are (1, Yes) and (2, empty caption), and any text after a second comma is
			// ignored.
			String[] vs = checkBox.getValueList().split(";");
			for (int i = 0; i < vs.length; i++) {
				String str = vs[i];
				String [] ss = str.split(",");
				CheckBoxItem item = new CheckBoxItem();
				String useValue = ss[0];
				String displayValue = ss.length > 1 ? ss[1] : null;
				if(useValue!=null){
					item.setValue(useValue.toString());
				}
				if(displayValue!=null){
					item.setCaption(displayValue.toString());
				}else{
					item.setCaption("");
				}
				checkBox.addItem(item);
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

}
