/*
 * Builds a Text input view from validation, search and binding attributes, then resolves its value
 * when the tag ends. doInit copies the settings onto a new Text and leaves the raw value in place.
 * doEnd evaluates that value with CodeParser, joining a List result with commas.
 * getBusinessDataModel walks up the parent tags to find the nearest BusinessDataModelTag.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Text;

import java.util.List;

/**
 * 
 * <p>
 * Title: ReportTextTag
 * </p>
 * <p>
 * Description: 文本域标签
 * </p>
 */
public class ReportTextTag extends ReportElementTag {

	// 是否具备查询功能
	private boolean search = false;

	// 显示多大
	private int searchSize = 10;

	// 执行的url
	private String searchAction = "";

	// 执行的方法
	private String searchMethod = "doSearch";

	// 数据类型
	private String dataType = "string";

	// 编辑类型
	private String editorType = "text";

	/**
	 * Passed to the Text as is, so it stays null when the attribute is absent.
	 */
	private String bindControl = null;

	// 最大长度
	private int maxLength = -1;

	// 最小长度
	private int minLength = 0;

	// 验证时间策略
	private String validateTime = "ontime,blur";

	/**
	 * Defaults to false and is copied to the Text in doInit.
	 */
	private boolean validateIsShowMessage = false;

	/**
	 * 此控件展现的字段名
	 */
	private String field;

	/**
	 * 此控件展现的表名
	 */
	private String dataTable;

	@Override
	protected AbstractView doInit() {

		Text text = new Text();
		// Common properties are applied first, then the explicit setters below run after them.
		this.setValues(text);
		text.setId(this.getId());
		text.setStyle(this.getStyle());
		// Stored unevaluated here; doEnd replaces it with the parsed result.
		text.setValue(this.getValue());
		text.setBindControl(this.getBindControl());
		text.setSearch(this.getSearch());
		text.setMinLength(minLength);
		text.setMaxLength(maxLength);

		text.setValidateTime(validateTime);
		text.setDataType(dataType);
		text.setValidateIsShowMessage(validateIsShowMessage);

		return text;

	}

	@Override
	public int doStart() {

		return BODY_INCLUDE;
	}

	public BusinessDataModelTag getBusinessDataModel() {
		// The search starts at the parent, so this tag itself is never returned.
		ReportElementTag tag = this.getParent();

		// 向上查找最近的业务数据模型标签
		while (tag != null) {

			if (tag instanceof BusinessDataModelTag) {
				return (BusinessDataModelTag) tag;
			}
			tag = tag.getParent();
		}
		// Null when no ancestor is a BusinessDataModelTag.
		return null;
	}

	@Override
	public int doEnd() {

		try {
			Text text = (Text) getView();
			Object dv = CodeParser.parser(text
					.getValue());
			if (dv != null) {
				// A List result is joined with "," as separator; any other result is stored as its
				// toString().
				if(dv instanceof List){
					text.setValue(CommonUtil.castArrayTOString((List) dv, ","));
				}else{
					text.setValue(dv.toString());
				}
				
			} else {
				// A null parse result clears the value.
				text.setValue(null);
			}
		} catch (Exception e) {
			// If parsing throws, the Text keeps its unparsed value and the tag still returns
			// BODY_INCLUDE.
			e.printStackTrace();
		}

		return BODY_INCLUDE;
	}

	public String getTagType() {

		return "Text";
	}

	/**
	 * Named getSearch rather than isSearch; doInit reads the flag through it.
	 */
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

}
