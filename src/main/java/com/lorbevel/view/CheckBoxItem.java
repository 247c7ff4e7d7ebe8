/*
 * A single checkbox option that carries a caption and a value in its map; it writes no HTML, since
 * doStart and doEnd give null and doStartView turns that into an empty string.
 */
package com.lorbevel.view;

import java.util.Map;

/**
 * 复选框的一项，随所属CheckBox的items输出
 */
public class CheckBoxItem extends AbstractView {

	private String caption;

	private String value;

	@Override
	public Map toMap() {
		Map result = super.toMap();
		result.put("caption", caption);
		result.put("value", value);
		return result;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	public String getControlType() {
		return null;
	}
}
