/*
 * Renders one wizard page as an HTML div and registers a matching WizzardPage view with the
 * enclosing wizard. doStart writes the opening div, including the properties from
 * ReportElementTag, and doEnd closes it. doInit copies id, style and name onto a new WizzardPage
 * and appends it to the Wizzard of the parent WizzardTag, so the parent must already hold that
 * view.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Wizzard;
import com.lorbevel.view.WizzardPage;

public class WizzardPageTag extends ReportElementTag {

	private String action;
	/**
	 * This field and the next two default to the empty string; the attributes declared without an
	 * initialiser stay null until set.
	 */
	private String caption = "";
	private String onBeforeClick="";
	private String commitParamControlFilter="";

	protected String path;
	protected String contextRelative;
	protected String sourceField;
	protected String lookupField;
	protected String windowIcon;
	protected String windowCaption;
	protected String width;
	protected String height;
	protected String alwaysRefresh;

	protected String onBeforeCancel;


	public String getOnBeforeClick() {
		return onBeforeClick;
	}

	public void setOnBeforeClick(String onBeforeClick) {
		this.onBeforeClick = onBeforeClick;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	protected String getDropDownType() {
		return "lookup";
	}

	public String getTagType() {
		return "LookupDropDown";
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public String getWindowIcon() {
		return windowIcon;
	}

	public void setWindowIcon(String windowIcon) {
		this.windowIcon = windowIcon;
	}

	public String getWindowCaption() {
		return windowCaption;
	}

	public void setWindowCaption(String windowCaption) {
		this.windowCaption = windowCaption;
	}

	/**
	 * Width and height read and write the fields declared here instead of the inherited accessors.
	 */
	@Override
	public String getWidth() {
		return width;
	}

	@Override
	public void setWidth(String width) {
		this.width = width;
	}

	@Override
	public String getHeight() {
		return height;
	}

	@Override
	public void setHeight(String height) {
		this.height = height;
	}

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	public String getLookupField() {
		return lookupField;
	}

	public void setLookupField(String lookupField) {
		this.lookupField = lookupField;
	}

	public String getAlwaysRefresh() {
		return alwaysRefresh;
	}

	public void setAlwaysRefresh(String alwaysRefresh) {
		this.alwaysRefresh = alwaysRefresh;
	}

	public String getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(String contextRelative) {
		this.contextRelative = contextRelative;
	}

	public String getOnBeforeCancel() {
		return onBeforeCancel;
	}

	public void setOnBeforeCancel(String onBeforeCancel) {
		this.onBeforeCancel = onBeforeCancel;
	}
	@Override
	public int doEnd() {

		// Closes the div opened in doStart, so the two must change together if the wrapper element
		// changes.
		StringBuffer sb = new StringBuffer("</div>");

		print(sb.toString());

		return 1;
	}

	private String onSelect;

	public String getOnSelect() {
		return onSelect;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}


	@Override
	protected AbstractView doInit() {
		// Throws ClassCastException unless the parent tag is a WizzardTag, so a page must sit
		// inside a wizard tag.
		WizzardTag p=(WizzardTag)super.getParent();
	    WizzardPage wizzardPage = new WizzardPage();


	    // The parent's view must be a Wizzard; any other view type fails this cast.
	    Wizzard wizzard=(Wizzard)p.getView();

	    wizzardPage.setId(getId());
	    wizzardPage.setStyle(getStyle());
	    wizzardPage.setName(getName());
	    // Each doInit call adds a new WizzardPage, so running it twice on one tag registers two
	    // pages.
	    wizzard.addWizzardPage(wizzardPage);

		return wizzardPage;
	}

	@Override
	public int doStart() {
		// The trailing space separates the class attribute from whatever getProperties appends.
		StringBuffer sb = new StringBuffer("<div class=\"wizzardPage\" ");
		// 样式
		sb.append(super.getProperties());
		sb.append(">");
		print(sb.toString());
		return 1;
	}

	public String getCommitParamControlFilter() {
		return commitParamControlFilter;
	}

	public void setCommitParamControlFilter(String commitParamControlFilter) {
		this.commitParamControlFilter = commitParamControlFilter;
	}





}
