/*
 * Renders a desktop area of icons as an HTML fragment from doStart, wrapped in a panel table, a
 * fieldset group, or nothing, depending on showStyle. Each element of icons is cast to Icon and
 * adds its own asHTML markup, while toMap sends only the id, each Icon's own map and a type tag.
 * The opening and closing halves of the wrapper are picked by the same showStyle, showCaptionBar
 * and showBorder values, so the two halves stay in step. doStartTag asks the JSP container to
 * include the tag body.
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class DesktopIcons extends AbstractView {

	/**
	 * classname, items and captionFiled are only stored; doStart and toMap in this class do not
	 * read them.
	 */
	private String classname;
	private List items;
	private List icons;
	/**
	 * Read with Boolean.parseBoolean, so only a case-insensitive true turns the border on;
	 * showCaptionBar below is read the same way, and null counts as false.
	 */
	private String showBorder = "true";
	/**
	 * Values other than panel, panelGroup and group emit only the content divs, with no wrapper.
	 */
	private String showStyle = "panelGroup";//"panelGroup:有标题栏的gridLayoutItem,panel:标题的gridLayoutItem,group:自适应的gridLayoutItem"
	private String captionFiled;
	/**
	 * Static, so one value is shared by every instance and is not reset for each tag.
	 */
	private static String html;
	private String showCaptionBar = "true";

	public String getShowCaptionBar() {
		return showCaptionBar;
	}

	public void setShowCaptionBar(String showCaptionBar) {
		this.showCaptionBar = showCaptionBar;
	}

	@Override
	public String getControlType() {
		return "DesktopIcons";
	}

	@Override
	public Map toMap() {

		// Builds a new map instead of the parent's, so only these three entries are sent; icons
		// must be non-null and hold only Icon elements, or the loop throws.
		Map map = new HashMap();
		List iconList = new ArrayList();
		for (int i = 0; i < icons.size(); i++) {
			Icon ic = (Icon) icons.get(i);
			iconList.add(ic.toMap());
		}
		map.put("id", this.getId());
		map.put("icons", iconList);
		map.put("CTYPE", "DesktopIcons");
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

	/**
	 * EVAL_BODY_INCLUDE makes the container write the tag body straight into the page output.
	 */
	public int doStartTag() throws JspException {
		return Tag.EVAL_BODY_INCLUDE;
	}

	public static String getHtml() {
		return html;
	}

	public static void setHtml(String html) {
		DesktopIcons.html = html;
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

	public String getShowBorder() {
		return showBorder;
	}

	public void setShowBorder(String showBorder) {
		this.showBorder = showBorder;
	}

	public String getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}

	@Override
	protected String doEnd() {
		// Returns null; the whole fragment, closing tags included, comes from doStart.
		return null;
	}

	@Override
	protected String doStart() {
		StringBuffer buf = new StringBuffer("");
		// One fixed caption, used by the panel header and by the group legend.
		String title = "桌面";

		if ("panel".equals(this.getShowStyle()) || "panelGroup".equals(this.getShowStyle())) { // 标题
			buf
					.append("<div id=\""
							+ this.getId()
							+ "\" "
							+ "class=\"gridLayoutItem\" "
							+ (super.getProperties() + ">"));
			buf.append("<div class=\"gridLayout-div\" ");
			buf.append(">");
			buf
					.append("<table  border=\"0\" style=\"border-collapse: collapse\"  width=\"100%\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">");
			// The caption bar takes precedence over the border: with both true, the caption header
			// is drawn.
			Boolean showCaption = Boolean.parseBoolean(this.getShowCaptionBar());
			Boolean bordered = Boolean.parseBoolean(this.getShowBorder());
			if (showCaption) {
				if ("panel".equals(this.getShowStyle())) { // 标题
					buf
							.append("<tr class=\"panel-header\" height=\"30px\"><td noWrap height=\"30px\" width=\"10\" class=\"panel-head-td1\"></td>");
					buf
							.append("<td noWrap height=\"30px\" width=\"100%\" class=\"panel_caption panel-head-td2\" isTitle=\"true\" "
									+ (">") + title + "</td>");
					buf
							.append("<td noWrap height=\"30px\" class=\"panel-head-td3\" width=\"15\">");
					buf.append("</td>");
					buf
							.append("<td noWrap height=\"30px\" class=\"panel-head-td4\" width=\"10\"></td>");
				} else if ("panelGroup".equals(this.getShowStyle())) { // 标题
					buf
							.append("<tr class=\"panel-header\" height=\"10px\"><td noWrap       width=\"10px\"><table width=\"10px\" height=\"100%\"><tr><td height=\"10px\"    width=\"10px\"  class=\"panel-head-nobar-td1\"></td></tr><tr><td height=\"100%\" class=\"panel-tbody-td1\"></td></tr></table></td>");
					buf
							.append("<td noWrap height=\"10px\"   valign=\"bottom\"  isTitle=\"true\"><table width=\"100%\"    height=\"100%\"><tr ><td height=\"10px\"     width=\"30px\" class=\"panel-head-nobar-td2 panel-caption-blank\" >&nbsp;&nbsp;&nbsp;</td><td class=\"panel-caption\">"
									+ title
									+ "</td></tr></table>"
									+ "</td>");
					buf
							.append("<td noWrap height=\"10px\" class=\"panel-head-nobar-td2\" width=\"100%\" width=\"15\"></td>");
					buf
							.append("<td noWrap height=\"10px\"  width=\"10\"><table width=\"10px\" height=\"100%\"><tr><td height=\"10px\"    width=\"10px\"  class=\"panel-head-nobar-td3\"></td></tr><tr><td height=\"100%\" class=\"panel-tbody-td3\"></td></tr></table></td>");
				}
			} else if (bordered) {

				// A border without a caption draws an empty header row of four cells.
				buf
						.append("<tr class=\"panel-header\" height=\"10px\"><td noWrap height=\"10px\"  class=\"panel-head-nobar-td1\" width=\"10\"></td>");
				buf
						.append("<td noWrap height=\"10px\" class=\"panel-head-nobar-td2\" width=\"100%\" isTitle=\"true\"></td>");
				buf
						.append("<td noWrap height=\"10px\" class=\"panel-head-nobar-td2\" width=\"15\"></td>");
				buf
						.append("<td noWrap height=\"10px\" class=\"panel-head-nobar-td3\" width=\"10\"></td>");
			}
			buf.append("</tr>");
			buf.append("<tr height=\"100%\">");
			// The left side cell is added only when a caption or border is shown, matching the
			// right cell added after the content.
			if (showCaption || bordered) { // 标题
				buf
						.append("<td noWrap  width=\"10px\" class=\"panel-tbody-td1\"></td>");
			}
			// Spans two columns so that, with the side cells, the content row lines up with the
			// four header cells.
			buf.append("<td colspan=2  class=\"panel_content_cell\">");
		} else if ("group".equals(this.getShowStyle())) {
			buf
					.append("<div class=\"groupbox-div gridLayoutItem\" "
							+ (super.getProperties() + ">"));
			buf
					.append("<fieldset class=\"groupbox \" "
							+ (super.getProperties() + " > ")
							+ "<legend class=\"groupbox_title\">" + title
							+ "</legend>");
		}
		buf.append("<div class=\"panel_content\"" + (">"));

		// getStyle is written into the icon container's style attribute unchanged.
		buf.append("<div  class=\"iconList-div desktopContent\" style=\""
				+ this.getStyle() + "\" " + ">");

		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon) icons.get(i);
			buf.append(icon.asHTML()); // 调用icon的asHTML()方法,生成对应的图标HTML代码
		}
		buf.append("</div>");
		buf.append("</div>");

		if ("panel".equals(this.getShowStyle())
				|| "panelGroup".equals(this.getShowStyle())) { // 标题
			buf.append("</td>");
			// Recomputed from the same getters as the opening section, so the side cell and footer
			// row match the header drawn earlier.
			Boolean showCaption = Boolean.parseBoolean(this.getShowCaptionBar());
			Boolean bordered = Boolean.parseBoolean(this.getShowBorder());
			if (showCaption || bordered) { // 标题
				buf
						.append("<td noWrap height=\"100%\" width=\"10px\" class=\"panel-tbody-td3\"></td>");
			}

			buf.append("</tr>");
			// With a caption or border, a footer row of three cells closes the frame before the
			// table and both divs end.
			if (showCaption || bordered) { // 标题
				buf.append("<tr height=\"10px\">");
				buf
						.append("<td noWrap height=\"10px\" width=\"10px\" class=\"panel-tfoot-td1\"></td>");
				buf
						.append("<td noWrap height=\"10px\" width=\"100%\" colspan=2  class=\"panel-tfoot-td2\"></td>");
				buf
						.append("<td noWrap height=\"10px\" width=\"10px\"  class=\"panel-tfoot-td3\"></td>");
				buf.append("</tr></table></div></div>");
			} else {
				buf.append("</table></div></div>");
			}
		} else if ("group".equals(this.getShowStyle())) {
			// Closes the fieldset and the outer div opened in the group branch.
			buf.append("</fieldset></div>");
		}
		return buf.toString();
	}
}
