/*
 * Renders a video control as HTML, with all markup produced by doEnd while doStart returns null.
 * The markup is a div carrying the inherited properties around one of two players: an object/embed
 * plugin player, or a plain HTML5 video element when getBrowser reports Safari. Width and height
 * come from the control's CSS values. The source URL is path joined with the context path. toMap
 * adds path to the base map, and doInitByJSON reads nothing from the JSON.
 */
package com.lorbevel.view;

import com.lorbevel.util.HtmlUtil;

import java.util.Map;

import net.sf.json.JSONObject;

public class Video extends AbstractView {

	/**
	 * Stored as given; doEnd passes it through HtmlUtil.appendUrl with the context path before
	 * writing it into the src and FileName attributes.
	 */
	private String path;// 视频地址

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String getControlType() {
		return "Video";
	}

	@Override
	public void doInitByJSON(JSONObject jsonObj) {

	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("path", path);
		return map;
	}

	@Override // 获得控件结束的HTML。
	protected String doEnd() {
		StringBuffer stringbuffer = new StringBuffer();
		// These CSS values are inserted verbatim into the width/height attributes of whichever
		// player branch is chosen.
		String width = getCssValue("width");
		String height = getCssValue("height");
		stringbuffer.append("<div ");// 容器
		stringbuffer.append(super.getProperties());
		stringbuffer.append(">");
		String src = HtmlUtil.appendUrl(path, getContextPath());

		// Safari gets only the video element; every other browser gets the object element with
		// param children plus a nested embed repeating the same settings as attributes.
		if (!getBrowser().safari()) {
			stringbuffer
					.append("<object id=\"video\" width=\""
							+ width
							+ "\" height=\""
							+ height
							+ "\" border=\"0\" classid=\"clsid:CFCDAA03-8BE4-11cf-B84B-0020AFBBCCFA\">");
			stringbuffer.append("<param name=\"ShowDisplay\" value=\"0\"> ");
			stringbuffer.append("<param name=\"ShowControls\" value=\"1\"> ");
			stringbuffer.append("<param name=\"AutoStart\" value=\"1\"> ");
			stringbuffer.append("<param name=\"AutoRewind\" value=\"0\"> ");
			stringbuffer.append("<param name=\"PlayCount\" value=\"0\"> ");
			stringbuffer.append("<param name=\"Appearance\" value=\"0\"> ");
			stringbuffer.append("<param name=\"BorderStyle\" value=\"0\"> ");
			// The movie window size is fixed at 320x240 here and in the embed, independent of the
			// CSS width and height.
			stringbuffer.append("<param name=\"MovieWindowHeight\" value=\"240\"> ");
			stringbuffer.append("<param name=\"MovieWindowWidth\" value=\"320\"> ");
			stringbuffer.append("<param name=\"FileName\" value=\"" + src
					+ "\"> ");
			stringbuffer.append("<embed width=\""
					+ width
					+ "\" height=\""
					+ height
					+ "\" border=\"0\" showdisplay=\"0\" showcontrols=\"1\" autostart=\"1\" autorewind=\"0\" playcount=\"0\" moviewindowheight=\"240\" moviewindowwidth=\"320\" filename=\""
					+ src + "\" src=\"" + src + "\">");
			stringbuffer.append("</embed> ");
			stringbuffer.append("</object> ");
		} else {
			stringbuffer.append("<video width=\"" + width + "\" height=\""
					+ height + "\" x-webkit-airplay=\"allow\" src=\"" + src
					+ "\">");
			stringbuffer.append("</video> ");
		}
		stringbuffer.append("</div>");
		return stringbuffer.toString();
	}

	@Override
	protected String doStart() {
		// Returns null because the opening div is written by doEnd, which builds the whole control
		// in one piece.
		return null;
	}

}
