/*
 * Renders a button element, doing all its markup in doEnd while doStart returns null. The icon
 * placement picks whether an img tag comes before or after the caption and whether a line break
 * separates them; toMap exports the same settings as a map.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;

import java.util.Map;

public class Button extends AbstractView {

	private String command;

	private String caption;

	private String iconPlacement = "left";

	private String icon;

	/**
	 * Settable, so getControlType reports whatever was last set rather than a fixed name.
	 */
	private String controlType = "Button";

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("icon", icon);
		map.put("caption", getCaption());
		map.put("command", command);
		map.put("iconPlacement", iconPlacement);
		return map;
	}

	@Override
	protected String doEnd() {
		// The whole element, opening tag to closing tag, is produced here in one string.
		StringBuffer html = new StringBuffer("<button class=\"ebc-button\"  ");
		html.append(super.getProperties());
		html.append(">");
		// Example: placement "top", icon "/img/a.png", context path "/app" gives an img with src
		// "/app/img/a.png", then a line break, then the caption.
		if ("left".equals(iconPlacement)) {
			// No img is written when the icon is null or empty; the caption is still appended.
			if (!CommonUtil.isNullorEmpty(getIcon())) {
				html.append(new StringBuilder("<img src=\"").append(
						getContextPath()).append(getIcon()).append(
						"\" border=\"0\" />").toString());
			}
			// A null caption is appended as the text "null" by StringBuffer.
			html.append(getCaption());
		} else if ("right".equals(iconPlacement)) {
			html.append(getCaption());
			if (!CommonUtil.isNullorEmpty(getIcon())) {
				html.append(new StringBuilder("<img src=\"").append(
						getContextPath()).append(getIcon()).append(
						"\" border=\"0\" />").toString());
			}
		} else if ("top".equals(iconPlacement)) {
			if (!CommonUtil.isNullorEmpty(getIcon())) {
				html.append(new StringBuilder("<img src=\"").append(
						getContextPath()).append(getIcon()).append(
						"\" border=\"0\" />").toString());
			}
			html.append("</br>");
			html.append(getCaption());
		} else if ("bottom".equals(iconPlacement)) {
			html.append(getCaption());
			html.append("</br>");
			if (!CommonUtil.isNullorEmpty(getIcon())) {
				html.append(new StringBuilder("<img src=\"").append(
						getContextPath()).append(getIcon()).append(
						"\" border=\"0\" />").toString());
			}
		}
		html.append("</button>");
		return html.toString();
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	public String getControlType() {
		return controlType;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getIconPlacement() {
		return iconPlacement;
	}

	public void setIconPlacement(String iconPlacement) {
		this.iconPlacement = iconPlacement;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}
}
