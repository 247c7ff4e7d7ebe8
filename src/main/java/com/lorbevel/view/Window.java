/*
 * Holds the settings of a pop-up lookup window control as bean properties. toMap reports only the
 * id, the caption and the fixed type PopWindow, so every other field reaches a caller only through
 * its getter.
 */
package com.lorbevel.view;

import java.util.HashMap;
import java.util.Map;

public class Window extends AbstractView{
	@Override
	public Map toMap() {
		// The map is built fresh instead of from super.toMap(), so no entries of the base view
		// appear in it; any new key has to be put here explicitly.
		Map map = new HashMap();
		map.put("id", getId());
		map.put("caption", getCaption());
		map.put("CTYPE", "PopWindow");
		return map;
	}
	@Override
	public String getControlType() {
		return "PopWindow";
	}

	/**
	 * Both render hooks return null rather than an HTML fragment, unlike WizzardPage, which wraps
	 * its content in a div.
	 */
	protected String doEnd() {
		return null;
	}
	protected String doStart() {
		return null;
	}
	public String getDropDownType() {
		return "lookup";
	}
	/**
	 * These fields are protected, so subclasses can read them directly; windowWidth and
	 * windowHeight stay 0 and the booleans stay false until set.
	 */
	protected String path;
	protected boolean contextRelative;
	protected String sourceField;
	protected String lookupField;
	protected String windowIcon ;
	protected String caption;
	protected int windowWidth;
	protected int windowHeight;
	protected String onSelect;
	protected boolean alwaysRefresh ;
	protected String onBeforeCancel;

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getWindowIcon() {
		return windowIcon;
	}
	public void setWindowIcon(String icon) {
		this.windowIcon = icon;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public int getWindowWidth() {
		return windowWidth;
	}
	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
	}
	public int getWindowHeight() {
		return windowHeight;
	}
	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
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
	public boolean isAlwaysRefresh() {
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
	public boolean isContextRelative() {
		return contextRelative;
	}
	public void setContextRelative(boolean contextRelative) {
		this.contextRelative = contextRelative;
	}
	public String getOnBeforeCancel() {
		return onBeforeCancel;
	}
	public void setOnBeforeCancel(String onBeforeCancel) {
		this.onBeforeCancel = onBeforeCancel;
	}
	/**
	 * Unlike the fields above, value is private and is reachable only through getValue and
	 * setValue.
	 */
	private  String value;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	private String url;
}
