/*
 * Renders a list of icons inside one div in doEnd. Each Icon's asHTML output is appended in list
 * order, and toMap nests each icon's own map under "icons". Icons arrive through addIcon or
 * replace the list through setIcons. doStartTag tells the JSP container to evaluate the tag body
 * into the output.
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * 
 * 
 * 列表图标
 * 
 * 
 */
public class ListIcons extends AbstractView {

	/**
	 * Static, so one value is shared by every instance through getHtml and setHtml.
	 */
	private static String html;
	private String classname;
	private String onClickIcon;
	// items 为data source
	// 它的值为list
	private List items;
	private List icons = new ArrayList();
	private String captionFiled;

	@Override
	public String getControlType() {
		return "ListIcons";
	}

	public void addIcon(Icon icon) {
		icons.add(icon);
	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		List jsonArray = new ArrayList();
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon) icons.get(i);
			jsonArray.add(icon.toMap());
		}
		// The id is written explicitly alongside the base map, and CTYPE carries the control type
		// string.
		map.put("id", getId());
		map.put("icons", jsonArray);
		map.put("onClickIcon", onClickIcon);
		map.put("CTYPE", "ListIcons");
		return map;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public String getCaptionFiled() {
		return captionFiled;
	}

	public void setCaptionFiled(String captionFiled) {
		this.captionFiled = captionFiled;
	}

	public int doStartTag() throws JspException {
		// EVAL_BODY_INCLUDE makes the container process the tag body and pass it straight to the
		// output.
		return Tag.EVAL_BODY_INCLUDE;
	}

	public static String getHtml() {
		return html;
	}

	public static void setHtml(String html) {
		ListIcons.html = html;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public List getIcons() {
		return icons;
	}

	public void setIcons(List icons) {
		this.icons = icons;
	}

	@Override
	protected String doEnd() {
		StringBuffer sb = new StringBuffer();
		// A null style is concatenated as the text null. An empty icons list gives an empty div.
		sb.append("<div class=\"iconList-div\" id=\"" + getId() + "\" style=\"" + getStyle() + "\" >");
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon) icons.get(i);
			sb.append(icon.asHTML());
		}
		sb.append("</div>");
		return sb.toString();
	}

	@Override
	protected String doStart() {
		return null;
	}

	/**
	 * @return the onClickIcon
	 */
	public String getOnClickIcon() {
		return onClickIcon;
	}

	/**
	 * @param onClickIcon
	 *            the onClickIcon to set
	 */
	public void setOnClickIcon(String onClickIcon) {
		this.onClickIcon = onClickIcon;
	}

}
