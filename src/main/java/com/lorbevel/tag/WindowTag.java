/*
 * Wraps the tag body in a window region. doStartTag builds a Window view from the id, style, size,
 * caption, value and onSelect attributes and registers it with the page tag. It then prints an
 * opening div carrying the base tag's properties. doEndTag closes that div before the base end
 * handling. doEnd clears the attributes.
 */
package com.lorbevel.tag;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.Window;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>
 * 窗口tag
 * </p>
 */
public class WindowTag extends AbstractInvisibleTag {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	protected String path;

	protected String contextRelative;

	protected String sourceField;

	protected String lookupField;

	protected String windowIcon;

	protected String captionText;
	
	protected String windowWidth;
	
	protected String windowHeight;

	protected String alwaysRefresh;
	
	protected String onBeforeCancel;

	/**
	 * Returns a fixed value that does not depend on any attribute, as getTagType below also does.
	 */
	protected String getDropDownType() {
		return "lookup";
	}
	
	private String onSelect;
	
	public String getTagType() {
		return "LookupDropDown";
	}

	public void setPath(String s) {
		this.path = s;
	}

	public String getPath() {
		return this.path;
	}

	public String getWindowIcon() {
		return this.windowIcon;
	}

	public void setWindowIcon(String s) {
		this.windowIcon = s;
	}

	/**
	 * The caption attribute is stored in captionText.
	 */
	public String getCaption() {
		return this.captionText;
	}

	public void setCaption(String s) {
		this.captionText = s;
	}

	public String getWindowWidth() {
		return this.windowWidth;
	}

	public void setWindowWidth(String s) {
		this.windowWidth = s;
	}

	public String getWindowHeight() {
		return this.windowHeight;
	}

	public void setWindowHeight(String s) {
		this.windowHeight = s;
	}

	public String getSourceField() {
		return this.sourceField;
	}

	public void setSourceField(String s) {
		this.sourceField = s;
	}

	public String getLookupField() {
		return this.lookupField;
	}

	public void setLookupField(String s) {
		this.lookupField = s;
	}

	public String getAlwaysRefresh() {
		return this.alwaysRefresh;
	}

	public void setAlwaysRefresh(String s) {
		this.alwaysRefresh = s;
	}

	public String getContextRelative() {
		return this.contextRelative;
	}

	public void setContextRelative(String s) {
		this.contextRelative = s;
	}
	
	public String getOnBeforeCancel() {
		return onBeforeCancel;
	}
	
	public void setOnBeforeCancel(String s) {
		this.onBeforeCancel = s;
	}
	
	public int doStartTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		Window window = new Window();
		
		window.setId(this.getId());
		window.setStyle(this.getStyle());
		// Height and width are parsed only when non-empty. For example, "300" becomes 300, while
		// non-numeric text throws NumberFormatException out of this method.
		if(!CommonUtil.isNullorEmpty(this.getWindowHeight()))
			window.setWindowHeight(Integer.parseInt(this.getWindowHeight()));
		if(!CommonUtil.isNullorEmpty(this.getWindowWidth()))
			window.setWindowWidth(Integer.parseInt(this.getWindowWidth()));
		window.setCaption(this.getCaption());
		window.setValue(this.getValue());
		window.setOnSelect(this.onSelect);
		htmlTag.add(window);
        // This div is closed in doEndTag, so the body ends up inside it.
        StringBuffer stringBuffer = new StringBuffer("<div  class=\"ebc-window-content\" " + this.getProperties()+">");
        super.print(stringBuffer.toString());
		return Tag.EVAL_BODY_INCLUDE;
	}

	/**
	 * Runs the base reset first, then clears the window attributes and the onSelect handler.
	 */
	public void doEnd() {
		super.doEnd();
		this.path = null;
		this.contextRelative = null;
		this.sourceField = null;
		this.lookupField = null;
		this.windowIcon = null;
		this.captionText = null;
		this.windowWidth = null;
		this.windowHeight = null;
		this.alwaysRefresh = null;
		this.onBeforeCancel = null;
		this.onSelect=null;
	}

	/**
	 * Closes the div opened in doStartTag before the base class finishes the tag.
	 */
	public int doEndTag() throws JspException {
		StringBuffer stringBuffer = new StringBuffer("</div>");
		 super.print(stringBuffer.toString());
		return super.doEndTag();
	}
	public String getOnSelect() {
		return onSelect;
	}
	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}	
}
