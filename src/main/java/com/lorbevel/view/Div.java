/*
 * Renders a div element with the common attributes around its content, and adds the path of the
 * page to load into it to the browser-side map.
 */
package com.lorbevel.view;

import java.util.Map;

/**
 * 报表中的层，path为载入层中的页面
 */
public class Div extends AbstractView {

	private String path;

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("path", path);
		return map;
	}

	@Override
	protected String doStart() {
		return "<div" + getProperties() + ">";
	}

	@Override
	protected String doEnd() {
		return "</div>";
	}

	@Override
	public String getControlType() {
		return "Div";
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
