/*
 * Holds the settings of a dialog and passes them on through toMap; doStart and doEnd both return
 * null, so the tag writes no markup of its own. toMap adds every field to the parent map, unset
 * ones included, along with a CTYPE tag of Dialog. The event fields are plain strings, so whatever
 * they hold is carried to the map as text.
 */
package com.lorbevel.view;

import java.util.Map;

public class Dialog extends AbstractView {
	
	private String caption;//标题
	private boolean blockUI = true;//是否锁屏
	private String icon;//图标
	private boolean contextRelative = true;//如果是true，那么使用的路径是基于应用程序的路径
	private boolean alwaysRefresh = false;//如果是true，那么在打开对话框重新下载页面,而不使用缓存
	/**
	 * An int passed on unchanged; no range is checked here.
	 */
	private int blockUIOpacity = 0;//对话框模式下的背景遮罩不透明度
	private boolean cancelButton = true;//是否有取消按钮,false表示没有
	private boolean confirmButton = true;//是否有确认按钮,false表示没有
	private String path;
	/**
	 * All event fields default to null and are still put into the map, so the map always holds
	 * these keys even when they are never set.
	 */
	private String onSelect = null;
	private String onAfterSelect = null;
	private String onBeforeOpen = null;
	private String onAfterOpen = null;
	private String onBeforeClose = null;
	private String onAfterClose = null;
	private String onBeforeCancel = null;
	private String onAfterCancel = null;
	/**
	 * confirmCaption and cancelCaption also default to null and are passed on unchanged.
	 */
	private String confirmCaption = null;
	private String cancelCaption = null;

	@Override
	public Map toMap() {

		// Parent entries come first, so any parent key shared with one set below, CTYPE included,
		// is replaced by this class's value.
		Map map = super.toMap();
		map.put("path", path);
		map.put("caption",caption);
		map.put("icon", icon);
		map.put("contextRelative", contextRelative);
		map.put("alwaysRefresh", alwaysRefresh);
		map.put("CTYPE", "Dialog");
		map.put("blockUIOpacity", blockUIOpacity);
		map.put("blockUI", blockUI);
		map.put("cancelButton", cancelButton);
		map.put("confirmButton",confirmButton);
		map.put("onSelect", onSelect);
		map.put("onBeforeOpen", onBeforeOpen);
		map.put("onAfterOpen", onAfterOpen);
		map.put("onBeforeClose", onBeforeClose);
		map.put("onAfterClose", onAfterClose);
		map.put("onBeforeCancel", onBeforeCancel);
		map.put("onAfterCancel", onAfterCancel);
		map.put("onAfterSelect", onAfterSelect);
		map.put("confirmCaption", confirmCaption);
		map.put("cancelCaption", cancelCaption);
		return map;
	}

	@Override
	public String getControlType() {

		return "Dialog";
	}

	@Override
	protected String doEnd() {

		// Returns null, like doStart, so the dialog adds nothing to the page here; its settings
		// reach the page only through toMap.
		return null;
	}

	@Override
	protected String doStart() {

		return null;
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
