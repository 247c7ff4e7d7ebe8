/*
 * Turns tag attributes into a Dialog view object registered with the page tag, and wraps the tag
 * body in a div whose id is the tag id. doStartTag copies captions, path, icon, button and
 * blocking options and event scripts onto the Dialog, applies the base-class values and adds it to
 * the page tag. The Dialog is not kept in a field, so doEndTag only closes the div, and doEnd
 * returns each attribute to its initial value.
 */
package com.lorbevel.tag;

import com.lorbevel.view.Dialog;

import javax.servlet.jsp.JspException;

public class DialogTag extends AbstractInvisibleTag {
	private String caption;
	private boolean blockUI = true;
	/**
	 * Passed to the dialog as an int with no range check; 0 is the value both at start and after
	 * doEnd.
	 */
	private int blockUIOpacity = 0;
	private boolean cancelButton = true;
	private boolean confirmButton = true;

	private String path;
	private String icon;
	private boolean contextRelative = true;
	private boolean alwaysRefresh = false;
	private String onBeforeClose = null;
	private String onAfterClose = null;

	private String onSelect = null;
	private String onAfterSelect = null;
	private String onBeforeOpen = null;
	private String onAfterOpen = null;
	private String onBeforeCancel = null;
	private String onAfterCancel = null;
	/**
	 * Default captions for the confirm and cancel buttons, restored to the same strings by doEnd.
	 */
	private String confirmCaption = "确认";
	private String cancelCaption = "取消";

	/**
	 * Only the opening div is written here; the Dialog object's own rendering is not printed by
	 * this tag, and EVAL_BODY_INCLUDE places the body inside the div.
	 */
	@Override
	public int doStartTag() throws JspException {
		PageTag p = super.getHtmlTag();

		Dialog dialog = new Dialog();
		dialog.setCaption(getCaption());
		dialog.setPath(path);
		dialog.setIcon(icon);
		dialog.setContextRelative(contextRelative);
		dialog.setAlwaysRefresh(alwaysRefresh);

		dialog.setOnSelect(onSelect);
		dialog.setOnAfterSelect(onAfterSelect);

		dialog.setOnBeforeCancel(getOnBeforeCancel());
		dialog.setOnBeforeOpen(getOnBeforeOpen());
		dialog.setOnAfterCancel(onAfterCancel);
		dialog.setOnAfterOpen(onAfterOpen);

		dialog.setOnBeforeClose(onBeforeClose);
		dialog.setOnAfterClose(onAfterClose);
		dialog.setBlockUIOpacity(blockUIOpacity);
		dialog.setBlockUI(blockUI);
		dialog.setCancelButton(cancelButton);
		dialog.setConfirmButton(confirmButton);
		dialog.setCancelCaption(cancelCaption);
		dialog.setConfirmCaption(confirmCaption);

		// setValues runs after every dialog setter above, so any setting the base class also
		// assigns overrides the value set here.
		setValues(dialog);
		p.add(dialog);

		// Builds the opening element with class ebc-dialog-content and the tag id appended as is;
		// for id x the output is <div  class="ebc-dialog-content" id = "x">.
		StringBuffer stringBuffer = new StringBuffer(
				"<div  class=\"ebc-dialog-content\" id = \"").append(getId())
				.append("\"").append(">");
		super.print(stringBuffer.toString());
		return EVAL_BODY_INCLUDE;

	}

	/**
	 * Here the base reset runs first, unlike in DatePickerTag; the fields after it return to the
	 * same values as their initializers, including the two default captions.
	 */
	@Override
	public void doEnd() {
		super.doEnd();
		icon = null;
		contextRelative = true;
		alwaysRefresh = false;
		onBeforeClose = null;
		onAfterClose = null;
		onSelect = null;
		onAfterSelect = null;
		onAfterOpen = null;
		onAfterCancel = null;
		onBeforeOpen = null;
		onBeforeCancel = null;
		caption = null;
		blockUIOpacity = 0;
		blockUI = true;
		cancelButton = true;
		confirmButton = true;
		confirmCaption = "确认";
		cancelCaption = "取消";
		path = null;
	}

	/**
	 * Closes the div opened in doStartTag, so the tag body output stays inside it, then hands over
	 * to the base class.
	 */
	@Override
	public int doEndTag() throws JspException {
		StringBuffer stringBuffer = new StringBuffer("</div>");
		super.print(stringBuffer.toString());
		return super.doEndTag();
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public boolean getBlockUI() {
		return blockUI;
	}

	public void setBlockUI(boolean blockUI) {
		this.blockUI = blockUI;
	}

	public int getBlockUIOpacity() {
		return blockUIOpacity;
	}

	public void setBlockUIOpacity(int blockUIOpacity) {
		this.blockUIOpacity = blockUIOpacity;
	}

	public boolean getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(boolean cancelButton) {
		this.cancelButton = cancelButton;
	}

	public boolean getConfirmButton() {
		return confirmButton;
	}

	public void setConfirmButton(boolean confirmButton) {
		this.confirmButton = confirmButton;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(boolean contextRelative) {
		this.contextRelative = contextRelative;
	}

	public boolean getAlwaysRefresh() {
		return alwaysRefresh;
	}

	public void setAlwaysRefresh(boolean alwaysRefresh) {
		this.alwaysRefresh = alwaysRefresh;
	}

	public String getOnSelect() {
		return onSelect;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}

	public String getOnAfterSelect() {
		return onAfterSelect;
	}

	public void setOnAfterSelect(String onAfterSelect) {
		this.onAfterSelect = onAfterSelect;
	}

	public String getOnBeforeOpen() {
		return onBeforeOpen;
	}

	public void setOnBeforeOpen(String onBeforeOpen) {
		this.onBeforeOpen = onBeforeOpen;
	}

	public String getOnAfterOpen() {
		return onAfterOpen;
	}

	public void setOnAfterOpen(String onAfterOpen) {
		this.onAfterOpen = onAfterOpen;
	}

	public String getOnBeforeCancel() {
		return onBeforeCancel;
	}

	public void setOnBeforeCancel(String onBeforeCancel) {
		this.onBeforeCancel = onBeforeCancel;
	}

	public String getOnAfterCancel() {
		return onAfterCancel;
	}

	public void setOnAfterCancel(String onAfterCancel) {
		this.onAfterCancel = onAfterCancel;
	}

	public String getOnBeforeClose() {
		return onBeforeClose;
	}

	public void setOnBeforeClose(String onBeforeClose) {
		this.onBeforeClose = onBeforeClose;
	}

	public String getOnAfterClose() {
		return onAfterClose;
	}

	public void setOnAfterClose(String onAfterClose) {
		this.onAfterClose = onAfterClose;
	}

	public String getConfirmCaption() {
		return confirmCaption;
	}

	public void setConfirmCaption(String confirmCaption) {
		this.confirmCaption = confirmCaption;
	}

	public String getCancelCaption() {
		return cancelCaption;
	}

	public void setCancelCaption(String cancelCaption) {
		this.cancelCaption = cancelCaption;
	}
}
