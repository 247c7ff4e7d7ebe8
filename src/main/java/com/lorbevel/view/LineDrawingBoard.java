/*
 * Holds configuration for a line-drawing board and produces no markup, since doStart and doEnd
 * return null. toMap exports the caption, the animate value, the onStop and onInit handlers, and
 * CTYPE. The other fields are reachable only through accessors in this class.
 */
package com.lorbevel.view;

import java.util.Map;

public class LineDrawingBoard extends AbstractView {
	private String id;
	private String name;
	private String caption;
	private String loadDataAction;
	private String style;
	private boolean page = true;
	private String onStop;
    private String onInit;
	/**
	 * The "expand-down" default is what toMap reports when no animate value is set.
	 */
	private String animate = "expand-down";

	public Map toMap() {
		Map map = super.toMap();
		map.put("caption", this.getCaption());
		map.put("animate", this.animate);
		map.put("onStop", this.onStop);
		map.put("onInit", this.onInit);
		map.put("CTYPE", "LineDrawingBoard");
		return map;
	}

	public String getControlType() {
		return "LineDrawingBoard";
	}

	public String getAnimate() {
		return animate;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}

	public String getStyle() {
		return style;
	}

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOnStop() {
		return onStop;
	}

	public void setOnStop(String onStop) {
		this.onStop = onStop;
	}

	public String getOnInit() {
		return onInit;
	}

	public void setOnInit(String onInit) {
		this.onInit = onInit;
	}

	protected String doEnd() {
		return null;
	}

	protected String doStart() {
		return null;
	}

}
