/*
 * Renders a flow approval button. doInit fills a FlowApproveButton view with the id, the evaluated
 * caption, style, field, action, type, flowDeal, icon and the decoded onClick script. doEnd casts
 * getView() back to FlowApproveButton and prints a button element of class ebc-button, with an
 * optional icon image followed by the caption. The remaining fields are column-style attributes
 * held with getters and setters.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.FlowApproveButton;

import org.apache.commons.logging.Log;

public class FlowApproveButtonTag extends ReportElementTag {
	/**
	 * Both are passed unchanged to the view in doInit.
	 */
	private String flowDeal;
	private String type;

	private static Log log;
	
	public String getTagType() {
		return "FlowApproveButton";
	}

	/**
	 * The caption is decoded before it is parsed. A parsed result that is not a String is converted
	 * with toString. If parsing throws, the exception is printed and the caption stays unset. A null
	 * result also leaves it unset.
	 */
	protected AbstractView doInit() {
		FlowApproveButton button = new FlowApproveButton();
		button.setId(getId());
		String c = getCaption();
		c = Code.decode(c);
		try {
			Object caption = CodeParser.parser(c);
			if (caption != null) {
				button.setCaption(caption.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// getStyle is overridden below, so this reads the style field declared in this class.
		button.setStyle(getStyle());
		button.setField(this.getField());
		button.setAction(this.getAction());
		button.setType(type);
		button.setFlowDeal(flowDeal);
		button.setIcon(this.icon);
		// getOnClick comes from the parent tag. The script is decoded only when present; otherwise
		// null is passed to the view.
		String onClick = getOnClick();
		if (onClick != null) {
			onClick = Code.decode(onClick);
		}
		button.setOnClick(onClick);
		return button;
	}

	public int doStart() {
		return BODY_INCLUDE;
	}

	/**
	 * The caption comes from the view, so it is the evaluated value and not the raw attribute. If
	 * doInit left it unset, no caption text is written.
	 */
	public int doEnd() {
		FlowApproveButton button = (FlowApproveButton) getView();
		// The id and style written here come from the tag, while the caption further down comes
		// from the view.
		StringBuffer html = new StringBuffer("<button class=\"ebc-button\" id=\"").append(
				getId()).append("\" style=\"").append(getStyle()).append("\"");

		html.append(">");
		// The image source is the context path followed by the icon, so /app and /img/ok.png give
		// /app/img/ok.png. The icon therefore needs its own leading slash.
		if (!CommonUtil.isNullorEmpty(this.getIcon())) {
			html.append("<img src=\"").append(this.getContextPath()).append(this.getIcon()).append("\" border=\"0\" />");
		}
		if (button.getCaption() != null) {
			html.append(button.getCaption());
		}
		html.append("</button>");
		print(html.toString());
		return BODY_INCLUDE;
	}

	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 列名
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	protected String name;

	/**
	 * 列要显示的字段
	 */
	protected String field;

	/**
	 * 列的标题
	 */
	protected String caption;

	/**
	 * 数据类型
	 */
	protected String dataType;

	/**
	 * 在列中嵌套使用下拉列表
	 */
	protected String dropDown;

	/**
	 * 使用哪种编辑器
	 */
	protected String editorType;

	/**
	 * 点击列事件
	 */
	protected String onClick2;

	/**
	 * 是否锁定
	 */
	protected String readOnly;

	/**
	 * 冻结显示位置
	 */
	protected String frozen;

	/**
	 * Because getStyle and setStyle are overridden here, parent code that calls them reads and
	 * writes this field.
	 */
	protected String style;

	/**
	 * 是否 允许点击 /排序
	 */
	protected String allowSort;

	/**
	 * footer的名字
	 */
	protected String footerLabel;

	/**
	 * 是否自动统计
	 */
	protected String autoSum;

	/**
	 * 数据刷新后事件
	 */
	protected String onRefresh;

	/**
	 * 表头刷新后事件
	 */
	protected String onRefreshHeader;

	/**
	 * 表尾刷新后事件
	 */
	protected String onRefreshFooter;

	/**
	 * 点击checkbox
	 */
	protected String onClickCheckBox;

	/**
	 * Passed to the view in doInit through getAction.
	 */
	protected String action;

	protected String table;
	
	/**
	 * Read in doInit for the view and again in doEnd for the image source.
	 */
	protected String icon;
	
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getAllowSort() {
		return allowSort;
	}

	public void setAllowSort(String allowSort) {
		this.allowSort = allowSort;
	}

	public String getFooterLabel() {
		return footerLabel;
	}

	public void setFooterLabel(String footerLabel) {
		this.footerLabel = footerLabel;
	}

	public String getAutoSum() {
		return autoSum;
	}

	public void setAutoSum(String autoSum) {
		this.autoSum = autoSum;
	}

	public String getOnRefresh() {
		return onRefresh;
	}

	public void setOnRefresh(String onRefresh) {
		this.onRefresh = onRefresh;
	}

	public String getOnRefreshHeader() {
		return onRefreshHeader;
	}

	public void setOnRefreshHeader(String onRefreshHeader) {
		this.onRefreshHeader = onRefreshHeader;
	}

	public String getOnRefreshFooter() {
		return onRefreshFooter;
	}

	public void setOnRefreshFooter(String onRefreshFooter) {
		this.onRefreshFooter = onRefreshFooter;
	}

	public String getOnClickCheckBox() {
		return onClickCheckBox;
	}

	public void setOnClickCheckBox(String onClickCheckBox) {
		this.onClickCheckBox = onClickCheckBox;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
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

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	public String getFrozen() {
		return frozen;
	}

	public void setFrozen(String frozen) {
		this.frozen = frozen;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getFlowDeal() {
		return flowDeal;
	}

	public void setFlowDeal(String flowDeal) {
		this.flowDeal = flowDeal;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


}
