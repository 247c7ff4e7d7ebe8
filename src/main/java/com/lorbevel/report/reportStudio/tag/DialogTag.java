/*
 * Describes a dialog on a report page. doInit builds a Dialog view from the tag attributes,
 * folding height and width into the style and decoding the onSelect script. doStart and doEnd
 * separately wrap the tag body in a div that has class ebc-dialog-content and the tag's id; that
 * div carries no style.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Dialog;

public class DialogTag extends ReportElementTag {
	/**
	 * By default the dialog blocks the page and shows both the cancel and the confirm buttons,
	 * unless these are set to false.
	 */
	private boolean blockUI = true;
	private boolean cancelButton=true;
	private boolean confirmButton=true;
	protected String path;
	protected String contextRelative;
	protected String sourceField;
	protected String lookupField;
	protected String icon;
	protected String caption;
	protected String width;
	protected String height;
	// 总是重新加载
	protected String alwaysRefresh;
	protected String onBeforeCancel;
	private String onSelect;
	private String onAfterOpen=null;
	private String onAfterCancel=null;
	private String onAfterClose=null;
	private String onBeforeClose=null;
	private String onBeforeOpen=null;
	/**
	 * Opacity held as text and parsed to an int in doInit, so "30" becomes 30.
	 */
	private String blockUIOpacity="0";
	/**
	 * Becomes the dialog's path in doInit; the path attribute itself is not passed to the view.
	 */
	private String action=null;



	public boolean isBlockUI() {
		return blockUI;
	}

	public void setBlockUI(boolean blockUI) {
		this.blockUI = blockUI;
	}

	public boolean isCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(boolean cancelButton) {
		this.cancelButton = cancelButton;
	}

	public boolean isConfirmButton() {
		return confirmButton;
	}

	public void setConfirmButton(boolean confirmButton) {
		this.confirmButton = confirmButton;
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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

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

	public boolean initInner() {
		return false;
	}

	@Override
	protected AbstractView doInit() {
		Dialog dialog = new Dialog();
		dialog.setId(this.getId());
		dialog.setStyle(getStyle());

		// Height and width are appended to the tag's own style, each after a semicolon. Style
		// color:red with height 200px and width 300px gives color:red;height:200px;width:300px. A
		// null style starts the result at height:200px.
		if (!CommonUtil.isNullorEmpty(getHeight())) {
			setStyle((getStyle() == null ? "" : getStyle() + ";") + "height:" + getHeight());
		}
		if (!CommonUtil.isNullorEmpty(getWidth())) {
			setStyle((getStyle() == null ? "" : getStyle() + ";") + "width:" + getWidth());
		}

		dialog.setCaption(this.getCaption());

		String onSelect = getOnSelect();
		if (onSelect != null) {
			// Only onSelect is run through Code.decode. The other event scripts reach the view
			// unchanged.
			onSelect = Code.decode(onSelect);
		}
		dialog.setOnSelect(onSelect);
		dialog.setOnBeforeCancel(this.getOnBeforeCancel());

		dialog.setOnBeforeOpen(this.getOnBeforeOpen());
		dialog.setOnAfterCancel(onAfterCancel);
		dialog.setOnAfterOpen(onAfterOpen);
		dialog.setOnBeforeClose(onBeforeClose);
		dialog.setOnAfterClose(onAfterClose);
		dialog.setBlockUIOpacity(NumberUtil.castStringToNumber(blockUIOpacity).intValue());
		dialog.setPath(action);

		dialog.setBlockUI(blockUI);
		dialog.setCancelButton(cancelButton);
		dialog.setConfirmButton(confirmButton);
		// The style is set again because the earlier call read it before height and width were
		// appended. This call passes the combined value.
		dialog.setStyle(getStyle());
		return dialog;
	}

	public int doStart() {
		// Opens the container that the tag body is written into. doEnd prints the matching closing
		// tag, so the two calls belong together.
		StringBuffer stringBuffer = new StringBuffer("<div  class=\"ebc-dialog-content\" id = \"").append(getId()).append("\"").append(">");
		super.print(stringBuffer.toString());

		return 1;
	}

	public int doEnd(){
		StringBuffer stringBuffer = new StringBuffer("</div>");
		super.print(stringBuffer.toString());
		return 1;
	}

	public String getBlockUIOpacity() {
		return blockUIOpacity;
	}

	public void setBlockUIOpacity(String blockUIOpacity) {
		this.blockUIOpacity = blockUIOpacity;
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

	public String getOnAfterCancel() {
		return onAfterCancel;
	}

	public void setOnAfterCancel(String onAfterCancel) {
		this.onAfterCancel = onAfterCancel;
	}

	public String getOnAfterClose() {
		return onAfterClose;
	}

	public void setOnAfterClose(String onAfterClose) {
		this.onAfterClose = onAfterClose;
	}

	public String getOnBeforeClose() {
		return onBeforeClose;
	}

	public void setOnBeforeClose(String onBeforeClose) {
		this.onBeforeClose = onBeforeClose;
	}

	public String getOnSelect() {
		return onSelect;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}


}
