/*
 * Builds a Button view for a report element. doInit copies the id, the style, and the Code-decoded
 * caption and click handler onto a new Button. doStartTag then evaluates the caption through
 * CodeParser before handing control to the parent tag's doStartTag. The tag keeps its own caption,
 * style and name fields and overrides the inherited accessors, so the values doInit reads are the
 * ones set on this tag. The remaining column-like attributes are only stored and returned.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Button;

import org.apache.commons.logging.Log;

public class ReportButtonTag extends ReportElementTag {

	private String commitParamControlFilter;

	private String submitQuery;

	public String getSubmitQuery() {
		return submitQuery;
	}

	public void setSubmitQuery(String submitQuery) {
		this.submitQuery = submitQuery;
	}

	public String getTagType() {
		return "Button";
	}

	@Override
	protected AbstractView doInit() {
		Button button = new Button();
		button.setId(getId());
		// Caption and onClick are decoded only when present, so an absent attribute leaves the
		// Button's value untouched rather than passing null to Code.decode.
		String c = getCaption();
		if (c != null) {
			c = Code.decode(c);
			button.setCaption(c);
		}
		button.setStyle(getStyle());
		String onClick = getOnClick();
		if (onClick != null) {
			button.setOnClick(Code.decode(onClick));
		}
		setValues(button);
		return button;
	}

	private static Log log;

	@Override
	public int doStartTag() throws Exception {
		// This runs before super.doStartTag, so the caption is evaluated on the view that doInit
		// produced; the cast requires getView to return a Button.
		Button button = (Button) getView();
		try {
			// The parser result is cast to String, and a non-null result replaces the caption. A
			// null result, or any exception including a failed cast, leaves the decoded caption as
			// it was and only prints the stack trace.
			Object caption = (String) CodeParser.parser(button.getCaption());
			if (caption != null) {
				button.setCaption(caption.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.doStartTag();
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	@Override
	public int doEnd() {
		return BODY_INCLUDE;
	}

	protected String elementName;

	protected String field;

	protected String caption;

	protected String dataType;

	protected String dropDown;

	protected String editorType;

	protected String dataSource;

	protected String readOnly;

	protected String frozen;

	protected String style;

	protected String allowSort;

	protected String footerLabel;

	protected String autoSum;

	protected String onRefresh;

	protected String onRefreshHeader;

	protected String onRefreshFooter;

	protected String onClickCheckBox;

	protected String action;

	protected String table;

	protected String icon;

	@Override
	public void setName(String name) {
		this.elementName = name;
	}

	@Override
	public String getName() {
		return elementName;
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

	/**
	 * The inherited style accessors are overridden with a local field, so the getStyle call in
	 * doInit returns the value set here.
	 */
	@Override
	public String getStyle() {
		return style;
	}

	@Override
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCommitParamControlFilter() {
		return commitParamControlFilter;
	}

	public void setCommitParamControlFilter(String commitParamControlFilter) {
		this.commitParamControlFilter = commitParamControlFilter;
	}

}
