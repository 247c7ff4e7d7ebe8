/*
 * Describes one wizard page. toMap adds the name, caption, path and icon to the base view map, and
 * the two render hooks wrap the page in a div whose id is the view id. alwaysRefresh and
 * contextRelative are kept only as bean properties and are not written to the map.
 */
package com.lorbevel.view;

import java.util.Map;

public class WizzardPage extends AbstractView {

	private String name;
	private String path;
	private String caption;
	private String icon;
	private boolean alwaysRefresh;
	/**
	 * Defaults to true, unlike the other boolean here, which starts false.
	 */
	private boolean contextRelative = true;

	public Map toMap() {
		Map map = super.toMap();
		map.put("caption", getCaption());
		map.put("name", this.getName());
		map.put("path", this.path);
		map.put("icon", this.icon);
		return map;
	}

	public String getControlType() {
		return "WizzadPage";
	}

	public WizzardPage() {
		super();
	}

	protected String doEnd() {
		StringBuffer sb = new StringBuffer("</div>");
		return sb.toString();
	}

	protected String doStart() {
		// For id p1 this yields <div class="wizzardPage" id="p1">, and doEnd closes it with the
		// matching </div>.
		StringBuffer sb = new StringBuffer("<div class=\"wizzardPage\" id=\""
				+ this.id + "\">");
		return sb.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean getAlwaysRefresh() {
		return alwaysRefresh;
	}

	public void setAlwaysRefresh(boolean alwaysRefresh) {
		this.alwaysRefresh = alwaysRefresh;
	}

	public boolean getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(boolean contextRelative) {
		this.contextRelative = contextRelative;
	}
}
