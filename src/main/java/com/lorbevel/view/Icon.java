/*
 * Renders one icon as a whole div fragment from doEnd, leaving doStart empty, and adds its own
 * fields to the map sent to the browser.
 */
package com.lorbevel.view;

import java.util.Map;

/**
 * 桌面或列表中的一个图标：文件、文件夹或菜单，点击时打开url
 */
public class Icon extends AbstractView {

	private String caption;
	private String image;
	private String url;
	private int type;
	private String parentPath;
	private String path;
	private int index;

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("caption", caption);
		map.put("image", image);
		map.put("url", url);
		map.put("type", type);
		map.put("parentPath", parentPath);
		map.put("path", path);
		map.put("index", index);
		return map;
	}

	/**
	 * 图标的HTML：图片在上，标题在下
	 */
	public String asHTML() {
		StringBuffer sb = new StringBuffer("<div class=\"icon\"");
		sb.append(getProperties());
		// type is written even when left at 0; the path and url attributes appear only when set.
		sb.append(" type=\"").append(type).append("\"");
		if (path != null) {
			sb.append(" path=\"").append(escape(path)).append("\"");
		}
		if (url != null) {
			sb.append(" url=\"").append(escape(url)).append("\"");
		}
		// A null image or caption gives an empty src or caption rather than the text "null";
		// parentPath and index reach only toMap, not the HTML.
		sb.append("><img class=\"icon-image\" src=\"").append(image == null ? "" : escape(image))
				.append("\" border=\"0\"/><div class=\"icon-caption\">")
				.append(caption == null ? "" : escape(caption)).append("</div></div>");
		return sb.toString();
	}

	private static String escape(String s) {
		// Escapes & first so the entities added after it stay intact; the same helper serves
		// attribute values and caption text, where "<" must also become &lt;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	@Override
	public String getControlType() {
		return "Icon";
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	protected String doEnd() {
		return asHTML();
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
