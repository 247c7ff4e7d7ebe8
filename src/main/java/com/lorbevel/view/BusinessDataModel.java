/*
 * Container view rendered as a div around its content, carrying caption, animation, paging, style
 * and a numeric type. doStart opens the div with the inherited property text and doEnd closes it,
 * so output between the two calls sits inside. toMap exports only part of the settings held here.
 */
package com.lorbevel.view;

import java.util.Map;

public class BusinessDataModel extends AbstractView {

	private String id;
	private String name;
	private String caption;
	private String loadDataAction;
	private String style;
	/**
	 * Paging is on unless turned off.
	 */
	private boolean page = true;
	private String animate = "expand-down";
	private String captionIcon = "";
	private boolean showCaptionBar = true;
	private String contentStyle;
	private String captionStyle;

	/**
	 * Defaults to 0 and is exported in toMap.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCaptionStyle() {
		return captionStyle;
	}

	public void setCaptionStyle(String captionStyle) {
		this.captionStyle = captionStyle;
	}

	@Override
	public String getControlType() {
		return "BusinessDataModel";
	}

	public String getAnimate() {
		return animate;
	}

	public boolean getShowCaptionBar() {
		return showCaptionBar;
	}

	public void setShowCaptionBar(boolean showCaptionBar) {
		this.showCaptionBar = showCaptionBar;
	}

	public String getContentStyle() {
		return contentStyle;
	}

	public void setContentStyle(String contentStyle) {
		this.contentStyle = contentStyle;
	}

	@Override
	protected String doStart() {
		// The attribute text comes from the parent's getProperties, placed between "<div " and
		// ">".
		return new StringBuilder("<div ").append(super.getProperties())
				.append(">").toString();
	}

	@Override
	protected String doEnd() {
		return "</div>";
	}

	@Override
	public Map toMap() {
		// Only caption, type, animate, showCaptionBar and contentStyle are added; name,
		// loadDataAction, page, captionIcon and captionStyle stay out of the map.
		Map map = super.toMap();
		map.put("caption", caption);
		map.put("type", type);
		map.put("animate", animate);
		map.put("showCaptionBar", showCaptionBar);
		map.put("contentStyle", contentStyle);
		return map;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}

	@Override
	public String getStyle() {
		return style;
	}

	@Override
	public void setStyle(String style) {
		this.style = style;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaptionIcon() {
		return captionIcon;
	}

	public void setCaptionIcon(String captionIcon) {
		this.captionIcon = captionIcon;
	}
}
