/*
 * Models a tab strip view control: it holds an ordered list of Tab objects plus string style
 * settings, turns them into a map through toMap, and renders them as HTML. doStart writes the
 * opening tabBar div. doEnd writes the tab strip and an empty topContainer_<id> div for the tab
 * bodies, then closes that div, so both must be emitted, start first. doEnd picks its layout from
 * tabShowStyle first ("axis") and then from tabPosition. The tab list is one shared, mutable list
 * used by the add/get/remove helpers, toMap and both renderers.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.HtmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabBar extends AbstractView {
	

	public String getContentBGColor() {
		return contentBGColor;
	}

	public void setContentBGColor(String contentBGColor) {
		this.contentBGColor = contentBGColor;
	}

	public String getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(String axisColor) {
		this.axisColor = axisColor;
	}

	public String getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(String circleColor) {
		this.circleColor = circleColor;
	}

	@Override
	public String getAnimateStyle() {
		return animateStyle;
	}

	@Override
	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	public String getArrowConfig() {
		return arrowConfig;
	}

	public void setArrowConfig(String arrowConfig) {
		this.arrowConfig = arrowConfig;
	}

	public String getArrowColor() {
		return arrowColor;
	}

	public void setArrowColor(String arrowColor) {
		this.arrowColor = arrowColor;
	}

	public String getTabShowStyle() {
		return tabShowStyle;
	}

	public void setTabShowStyle(String tabShowStyle) {
		this.tabShowStyle = tabShowStyle;
	}

	public String getChangeStyle() {
		return changeStyle;
	}

	public void setChangeStyle(String changeStyle) {
		this.changeStyle = changeStyle;
	}

	public String getFontAlign() {
		return fontAlign;
	}

	public void setFontAlign(String fontAlign) {
		this.fontAlign = fontAlign;
	}

	public String getTabAlign() {
		return tabAlign;
	}

	public void setTabAlign(String tabAlign) {
		this.tabAlign = tabAlign;
	}

	public String getTabSelectedBackgroundImage() {
		return tabSelectedBackgroundImage;
	}

	public void setTabSelectedBackgroundImage(String tabSelectedBackgroundImage) {
		this.tabSelectedBackgroundImage = tabSelectedBackgroundImage;
	}

	public String getTabBackgroundImage() {
		return tabBackgroundImage;
	}

	public void setTabBackgroundImage(String tabBackgroundImage) {
		this.tabBackgroundImage = tabBackgroundImage;
	}

	public String getTabIcon() {
		return tabIcon;
	}

	public void setTabIcon(String tabIcon) {
		this.tabIcon = tabIcon;
	}

	public String getTabSelectedIcon() {
		return tabSelectedIcon;
	}

	public void setTabSelectedIcon(String tabSelectedIcon) {
		this.tabSelectedIcon = tabSelectedIcon;
	}

	public String getTabBarShowStyle() {
		return tabBarShowStyle;
	}

	public void setTabBarShowStyle(String tabBarShowStyle) {
		this.tabBarShowStyle = tabBarShowStyle;
	}

	public String getSelectColor() {
		return selectColor;
	}

	public void setSelectColor(String selectColor) {
		this.selectColor = selectColor;
	}

	@Override
	public String getControlType() {
		// Fixed type name, returned whatever the configuration is.
		return "TabBar";
	}

	@Override
	public Map toMap() {
		// Starts from the base view's map and adds or overwrites TabBar-specific keys, so a key
		// set here replaces any value the base class put under the same name.
		Map map = super.toMap();
		// The tabs are serialized under the separate "tabs" key below, so the generic child list
		// is blanked to keep them from appearing twice.
		map.put("childrenViews", null); // tabbar的子控件要单独处理
		map.put("tabPosition", this.tabPosition);
		map.put("changeStyle", this.changeStyle);
		map.put("tabType", this.tabType);
		map.put("showRightMenu", this.showRightMenu);
		map.put("showDropDownMenu", this.showDropDownMenu);
		map.put("parameter", this.parameter);

		map.put("selectColor", this.selectColor);
		// The change-tab handlers are read through their getters, so a subclass overriding them
		// changes what is serialized. The close-tab handlers are not put in the map.
		map.put("onAfterChangeTab", getOnAfterChangeTab());
		map.put("onBeforeChangeTab", getOnBeforeChangeTab());
		map.put("tabBarShowStyle", this.tabBarShowStyle);
		map.put("tabBarWidth", this.tabBarWidth);

		map.put("tabIcon", this.tabIcon);
		map.put("tabSelectedIcon", this.tabSelectedIcon);

		map.put("tabBackgroundImage", this.tabBackgroundImage);
		map.put("tabSelectedBackgroundImage", this.tabSelectedBackgroundImage);
		map.put("contentBGColor", this.contentBGColor);

		// Builds a list of per-tab maps in list order. Each element is cast to Tab, so a list
		// given through setTabs that holds anything else fails here with ClassCastException.
		List tabMaps = new ArrayList();
		for (int i = 0; i < tabs.size(); i++) {
			Tab tab = (Tab) tabs.get(i);
			tabMaps.add(tab.toMap());
		}
		map.put("tabs", tabMaps);
		map.put("tabAlign", this.tabAlign);
		map.put("fontAlign", this.fontAlign);
		map.put("tabShowStyle", this.tabShowStyle);
		map.put("axisColor", this.axisColor);
		map.put("circleColor", this.circleColor);
		map.put("animateStyle", this.animateStyle);
		// The int is autoboxed, so this entry is always present and never null, unlike the String
		// settings.
		map.put("saxisLength", this.saxisLength);
		map.put("arrowConfig", this.arrowConfig);
		map.put("arrowColor", this.arrowColor);
		map.put("selectCircleColor", this.selectCircleColor);
		return map;
	}

	/**
	 * Raw list of Tab objects in display order. It starts empty, and every lookup and render loop
	 * iterates it by index.
	 */
	private List tabs = new ArrayList(); // 多个tab

	/**
	 * Default "tab". It is only stored and serialized; doEnd never reads it.
	 */
	private String tabType = "tab";
	private String parameter;

	/**
	 * Both flags default to true. Only showDropDownMenu changes the HTML, and only in the square
	 * top layout; showRightMenu is only serialized.
	 */
	private boolean showRightMenu = true;
	private boolean showDropDownMenu = true;

	private String onBeforeChangeTab = null;
	private String onAfterChangeTab = null;
	private String onBeforeCloseTab = null;
	private String onAfterCloseTab = null;

	/**
	 * doEnd compares this with exact, case-sensitive strings "top", "bottom", "left" and "right".
	 * Any other value, unless tabShowStyle is "axis", makes doEnd return an empty string, so the
	 * div opened by doStart is never closed.
	 */
	private String tabPosition = "top"; // 顶部， 底部，左，右

	private String selectColor;
	// tabbar的显示样式
	private String tabBarShowStyle = "argle"; // 方角:square，飞边角:argle
	/**
	 * Written unchanged into CSS: as the strip's width for top and bottom, but as its height for
	 * left and right. It must therefore already carry a unit, e.g. "300px".
	 */
	private String tabBarWidth; // tabbar 宽度
	private String tabSelectedBackgroundImage;
	private String tabBackgroundImage;
	private String tabIcon;
	private String tabSelectedIcon;
	/**
	 * Horizontal strips accept "leftUp", "rightDown" and "center". Vertical strips accept
	 * "leftUp", "center" and "leftDown" and map them to valign.
	 */
	private String tabAlign;// 头标签的显示方向
	/**
	 * Horizontal strips check for "upToDown" to stack text narrowly. Vertical strips check for
	 * "leftToRight" to widen the strip and stop wrapping.
	 */
	private String fontAlign;// 文字的显示方向
	private String changeStyle = "lrSlide";

	/**
	 * The value "axis" takes precedence over tabPosition in doEnd.
	 */
	private String tabShowStyle = "normal";

	/**
	 * The axis and arrow settings from here down are only passed through toMap. The HTML produced
	 * here does not use them.
	 */
	private String axisColor = "0-cc9900:5-#ffb:95";
	private String circleColor = "90-#cc9900:5-rgb(255,147,79):95";
	private String animateStyle = "line";
	/**
	 * Default 120. It is serialized as a number.
	 */
	private int saxisLength = 120;
	private String arrowConfig = "none";
	private String arrowColor = "";
	private String selectCircleColor;
	private String contentBGColor;

	/**
	 * Appends at the end, so the new tab is rendered last. Duplicates and nulls are not rejected;
	 * a null element fails later when toMap or doEnd calls methods on it.
	 */
	public void addTab(Tab tab) {
		this.tabs.add(tab);
	}

	/**
	 * Positional lookup that casts the element. An index outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public Tab getTab(int index) {
		return (Tab) this.tabs.get(index);
	}

	/**
	 * Returns the first tab whose name equals the argument exactly (case-sensitive). Null or
	 * whitespace-only input returns null at once, and so does no match. With duplicate names,
	 * later tabs are never found.
	 */
	public Tab getTab(String name) {
		if (name == null || name.trim().length() == 0)
			return null;
		int count = tabs.size();
		for (int i = 0; i < count; i++) {
			Tab tab = getTab(i);
			if (tab.getName() != null && tab.getName().equals(name))
				return tab;
		}
		return null;
	}

	/**
	 * Shifts later tabs one position down. The List.remove(int) overload is chosen because the
	 * argument is a primitive.
	 */
	public void removeTab(int index) {
		this.tabs.remove(index);
	}

	/**
	 * Removes only the first element equal to the argument, using Tab.equals, and reports whether
	 * anything was removed.
	 */
	public boolean removeTab(Tab tab) {
		return this.tabs.remove(tab);
	}

	/**
	 * Resolves the name with getTab(String) first. An unknown or blank name yields null, and
	 * remove(null) then returns false unless the list actually holds a null element.
	 */
	public boolean removeTab(String name) {
		return this.removeTab(getTab(name));
	}

	/**
	 * 生成结束部分的html
	 */
	@Override
	protected String doEnd() {
		// Each branch below builds the full closing markup. Every branch ends with "</div>", which
		// closes the div opened by doStart.
		StringBuffer html = new StringBuffer("");
		String contextPath = getContextPath();
		// Reads through getTabs, so a subclass overriding it controls what is rendered. This local
		// hides the field of the same name.
		List tabs = this.getTabs();
		// Axis layout: an empty header div id_head, 100 px tall, above the content container, with
		// no tab cells written on the server side.
		if ("axis".equals(tabShowStyle)) {
			html.append("<table  class=\"tabTable\">");
			html.append("<tr >");
			html
					.append("<td height=\"100\" style=\"padding:0px\" vAlign=top width=\"100%\"><div style=\"height:100%;\" id=\""
							+ this.id + "_head\">");
			html.append("</div></td></tr>");
			html.append("<tr>");
			html
					.append("<td id=\"tdContainer_"
							+ this.id
							+ "\"  style=\"padding:0px\" vAlign=top >");
			// Only non-IE browsers get position:relative on the container. The same test recurs in
			// every branch.
			html.append("<div id=\"topContainer_" + this.getId()
					+ "\"  class=topContainer style=\""
					+ (!this.getBrowser().msie() ? "position:relative" : "")
					+ "\">");
			html.append("</div>");
			html.append("</td></tr>");
			html.append("</table></div>");

		} else if ("top".equals(tabPosition)) {
			// The plain image-less top layout is used only when both the normal and the selected
			// background image are blank. Setting either one switches to the scrollable layout in
			// the else branch.
			if (CommonUtil.isNullorEmpty(this.getTabBackgroundImage())
					&& CommonUtil.isNullorEmpty(this
							.getTabSelectedBackgroundImage())) {
				html.append("<table  class=\"tabTable\">");
				html.append("<tr >");

				// Picks the header cell that wraps the tab row. "argle" adds a repeating bottom
				// border image under the tabs.
				if ("square".equals(this.tabBarShowStyle)) // 通过tabBar的样式来区分显示tab的样式
				{
					html.append("<td >");
				} else if ("argle".equals(this.tabBarShowStyle)) // 通过tabBar的样式来区分显示tab的样式
				{
					html
							.append("<td style=\"background-image: url("
									+ contextPath
									+ "/images/bkb.gif"
									+ "); background-repeat: repeat-x; background-position: right bottom\">");
				}
				html
						.append("<table   cellSpacing=0 cellPadding=0  height=\"100%\">");
				html.append("<tr >");
				html.append("<td height=\"1\"></td></tr>");
				html.append("<tr class=\"tabBar-table-head\">");
				for (int i = 0; i < tabs.size(); i++){
					Tab tab = (Tab) tabs.get(i);
					String imageIcon = "";
					// In this layout the icon path is concatenated straight after contextPath, so
					// it must start with "/". The other layouts pass it through HtmlUtil.appendUrl
					// instead.
					if (!CommonUtil.isNullorEmpty(tab.getIcon())) // 检查有没有设置各自tab的图标
					{
						imageIcon = "<image width=\"18px\" height=\"18px\" style=\"margin-right:5px\" src=\""
								+ contextPath + tab.getIcon() + "\">";
					}
					// Square style writes three cells per tab: start image, caption cell, end
					// image. For example, 3 tabs give 9 cells before the filler cell.
					if ("square".equals(this.tabBarShowStyle)) // 通过tabBar的样式来区分显示tab的样式
					{
						html
								.append("<td valign=\"middle\"><image src=\""
										+ contextPath
										+ "/images/tabset/top_start_tab.gif"
										+ "\"></td>");

						// Font size and color come from the view's own CSS values, so tab captions
						// follow the bar's styling. The caption is inserted without escaping.
						html
								.append("<td style=\"font-size:"+getCssValue("font-size")+";color:"+getCssValue("color")+"\" class=\"tdTabButton \" id=\"tdTabButton-"
										+ tab.getId()
										+ "\" style=\"white-space: nowrap; cursor: hand\" class=tab_out background="
										+ contextPath
										+ "/images/tabset/top_tab_button.gif"
										+ ">" 
										+ imageIcon +"<span style=\"margin-right:3px\">"+ tab.getCaption() + "</span>");
						// The operate button is written hidden and gets the tab id in its element
						// id.
						if (showDropDownMenu) {
							html
									.append("<input style=\"\" style=\"VISIBILITY: hidden\" id=\"tab_button_operate_"
											+ tab.getId() + "\" class=\"tab_button_over\""
											+ " align=absMiddle src=\""
											+ contextPath
											+ "/images/tabset/button_operate.gif"
											+ "\" width=16 height=16 type=\"image\">");
						}
						html.append("</td>");

						html
								.append("<td lastCell=\"true\" class=\"tdTab-"
										+ tab.getId()
										+ "\"><IMG src=\""
										+ contextPath
										+ "/images/tabset/top_end_tab.gif"
										+ "\"></td>");
					} else if ("argle".equals(this.tabBarShowStyle)) // 通过tabBar的样式来区分显示tab的样式
					{
						html
								.append("<td style=\"height:27px;font-size:"+getCssValue("font-size")+";padding-right:8px;color:"+getCssValue("color")+"\" class=\"tdTabButton \" id=\"tdTabButton-"
										+ tab.getId()
										+ "\" style=\"WHITE-SPACE: nowrap; CURSOR: hand\">" + imageIcon +"<span >"
										+ tab.getCaption() + "</span></td>");
					}
				}

				// The trailing filler cell takes width 100%, which pushes all tab cells to the
				// left and continues the baseline image.
				html
						.append("<td style=\"width:100%;background-image: url("
								+ contextPath
								+ "/images/tabset/top_tab_blank.gif"
								+ "); background-repeat: repeat-x; background-position: left bottom\"></td>");

				html.append("</tr></table></td></tr>");

				html.append("<tr>");
				// Content row. The topContainer div is left empty for the tab bodies.
				html.append("<td  height=\"100%\" vAlign=top width=\"100%\">");
				html.append("<div id=\"topContainer_" + this.getId()
						+ "\"  class=topContainer style=\""
						+ (!this.getBrowser().msie() ? "position:relative" : "")
						+ "\">");
				html.append("</div>");
				html.append("</td></tr>");
				html.append("</table></div>");
			} else {
				html
						.append("<table style=\"width:100%;height:100%\" >");
				html.append("<tr>");
				// Top defaults to left alignment; any unrecognised tabAlign keeps it.
				String align = " align=\"left\"";
				if ("leftUp".equals(this.tabAlign)) {
					align = " align=\"left\"";
				} else if ("rightDown".equals(this.tabAlign)) {
					align = " align=\"right\"";
				} else if ("center".equals(this.tabAlign)) {
					align = " align=\"center\"";
				}
				html.append("<td " + align + " >");
				// The strip is a three-cell table: left arrow (id_menuToLeft), a scrolling content
				// div, and right arrow (id_menuToRight) around the id_tabContent table.
				html
						.append("<table  style=\"width:"
								+ tabBarWidth
								+ "\"  class=\"tabBar-table\" id=\""
								+ this.getId()
								+ "-tabBar-table"
								+ "\"\"><tr><td class=\"tabBar-table-left\" id=\""
								+ this.getId()
								+ "_menuToLeft\" valign=\"middle\"><img style=\"height: 14px;margin-top:8px\" src=\""
								+ this.getContextPath()
								+ "/images/default_left_arrow.png\" >"
								+ "</td><td class=\"tabBar-table-center\"><div class=\"tabBar-content\">");
				html
						.append("<table id=\"" + this.getId() + "_tabContent\">");
				html.append("<tr>");
				for (int i = 0; i < tabs.size(); i++) {
					Tab tab = (Tab) tabs.get(i);
					String imageIconSrc = "";
					// Icon precedence: the tab's own icon, then the bar-wide tabIcon, else no img
					// at all. With tab icon null and tabIcon "a.png", every such tab shows a.png.
					if (!CommonUtil.isNullorEmpty(tab.getIcon())) {
						imageIconSrc = " src=\""
								+ HtmlUtil.appendUrl(tab.getIcon(),
										contextPath) + "\"";
					} else if (!CommonUtil.isNullorEmpty(this.getTabIcon())) {
						imageIconSrc = " src=\""
								+ HtmlUtil.appendUrl(this.getTabIcon(),
										contextPath) + "\"";
					}
					String imageIcon = CommonUtil
							.isNullorEmpty(imageIconSrc) ? "" : ("<img class=\"tabIconImage\" " + imageIconSrc + ">");
					String imageBackgroundIcon = "";
					String src = "";
					// Every tab gets the same background image: tabBackgroundImage if set,
					// otherwise images/blank.png. The selected image is never written into the
					// HTML here.
					if (!CommonUtil.isNullorEmpty(this.getTabBackgroundImage())) {
						src = " src=\"" + HtmlUtil.appendUrl(this.getTabBackgroundImage(),contextPath) + "\"";
					} else {
						src = " src=\"" + HtmlUtil.appendUrl("images/blank.png",contextPath) + "\"";
					}
					imageBackgroundIcon = "<div class=\"tabBkDiv\"><img class=\"tabBkImage\" style=\"width:100%;height:100%\" "
							+ src + "></div>";
					String tstyle = "white-space: nowrap;";
					// "upToDown" narrows the caption to 15px so the characters wrap one per line.
					// Otherwise the caption stays on one line.
					if ("upToDown".equals(this.fontAlign)) {
						tstyle = "width:15px;";
					}

					String content = "<div class=\"tabCContent\" style=\""
							+ tstyle + "\">" + imageIcon + tab.getCaption()
							+ "</div>";
					html
					.append("<td class=\"tdTabButton\" id=\"tdTabButton-"
							+ tab.getId()
							+ "\"  style=\"cursor: hand;height:26px;\" valign=\"middle\" class=tab_out >");
					// The wrapper puts the caption div before the background image div inside a
					// relatively positioned box with z-index 10.
					html.append("<div style=\"position: relative;width:100%;height:100%;z-index:10\">" 
							+ content + imageBackgroundIcon
							+ "</div>");
					html.append("</td>");
				}
				html.append("</tr>");
				html.append("</table></div></td>");
				html
						.append("<td class=\"tabBar-table-right\" id=\""
								+ this.getId()
								+ "_menuToRight\"><img style=\"height: 14px;margin-top:8px\" src=\""
								+ this.getContextPath()
								+ "/images/default_right_arrow.png\"  >"
								+ "</td></tr></table>");
				html.append("</td></tr>");
				// Thin spacer row between the tab strip and the content.
				html.append("<tr><td style=\" width: 3px;\"></td></tr>");
				html.append("<tr><td height=\"100%\" vAlign=top width=\"100%\">");
				html.append("<div  id=\"topContainer_" + this.getId()
						+ "\"  class=topContainer style=\""
						+ (!this.getBrowser().msie() ? "position:relative" : "")
						+ "\" >");
				html.append("</div>");
				html.append("</td></tr>");
				html.append("</table></div>");
			}
		} else if ("bottom".equals(tabPosition)) {
			// Bottom layout emits the content container first and the tab strip after it, so the
			// tabs appear below the bodies.
			html
					.append("<table style=\"width:100%;height:100%\" >");
			html.append("<tr><td style=\" width: 3px;\"></td></tr>");
			html.append("<tr><td height=\"100%\" vAlign=top width=\"100%\">");
			html.append("<div  id=\"topContainer_" + this.getId()
					+ "\"  class=topContainer  style=\""
					+ (!this.getBrowser().msie() ? "position:relative" : "")
					+ "\">");
			html.append("</div>");
			html.append("</td></tr>");
			html.append("<tr>");
			// Unlike top, bottom defaults to centered tabs when tabAlign is unrecognised.
			String align = " align=\"center\"";
			if ("leftUp".equals(this.tabAlign)) {
				align = " align=\"left\"";
			} else if ("rightDown".equals(this.tabAlign)) {
				align = " align=\"right\"";
			} else if ("center".equals(this.tabAlign)) {
				align = " align=\"center\"";
			}
			html.append("<td " + align + " >");
			html
					.append("<table  style=\"width:"
							+ tabBarWidth
							+ "\"  class=\"tabBar-table\" id=\""
							+ this.getId()
							+ "-tabBar-table"
							+ "\"\"><tr><td class=\"tabBar-table-left\" id=\""
							+ this.getId()
							+ "_menuToLeft\" valign=\"middle\"><img style=\"height: 14px;margin-top:8px\" src=\""
							+ this.getContextPath()
							+ "/images/default_left_arrow.png\" >"
							+ "</td><td class=\"tabBar-table-center\"><div class=\"tabBar-content\">");
			html.append("<table id=\"" + this.getId() + "_tabContent\">");
			html.append("<tr>");
			// Same per-tab cell construction as the scrollable top layout, with the same icon and
			// background precedence.
			for (int i = 0; i < tabs.size(); i++) {
				Tab tab = (Tab) tabs.get(i);
				String imageIconSrc = "";
				if (!CommonUtil.isNullorEmpty(tab.getIcon())) {
					imageIconSrc = " src=\""
							+ HtmlUtil.appendUrl(tab.getIcon(), contextPath)
							+ "\"";
				} else if (!CommonUtil.isNullorEmpty(this.getTabIcon())) {
					imageIconSrc = " src=\""
							+ HtmlUtil
									.appendUrl(this.getTabIcon(), contextPath)
							+ "\"";
				}
				String imageIcon = CommonUtil.isNullorEmpty(imageIconSrc) ? "" : ("<img class=\"tabIconImage\" "+ imageIconSrc + ">");
				String imageBackgroundIcon = "";
				String src = "";
				if (!CommonUtil.isNullorEmpty(this.getTabBackgroundImage())) {
					src = " src=\""
							+ HtmlUtil.appendUrl(this.getTabBackgroundImage(),
									contextPath) + "\"";
				} else {
					src = " src=\""
							+ HtmlUtil.appendUrl("images/blank.png",
									contextPath) + "\"";
				}
				imageBackgroundIcon = "<div class=\"tabBkDiv\"><img class=\"tabBkImage\" style=\"width:100%;height:100%\" "
						+ src + "></div>";

				String tstyle = "white-space: nowrap;";
				if ("upToDown".equals(this.fontAlign)) {
					tstyle = "width:15px;";
				}

				String content = "<div class=\"tabCContent\" style=\"" + tstyle
						+ "\">" + imageIcon + tab.getCaption() + "</div>";
				html.append("<td class=\"tdTabButton\" id=\"tdTabButton-"
								+ tab.getId()
								+ "\"  style=\"cursor: hand;height:26px;\" valign=\"middle\" class=tab_out >");
				html
						.append("<div style=\"position: relative;width:100%;height:100%;z-index:10\">"
								+ content + imageBackgroundIcon + "</div>");
				html.append("</td>");
			}
			html.append("</tr>");
			html.append("</table></div></td>");
			html
					.append("<td class=\"tabBar-table-right\" id=\""
							+ this.getId()
							+ "_menuToRight\"><img style=\"height: 14px;margin-top:8px\" src=\""
							+ this.getContextPath()
							+ "/images/default_right_arrow.png\"  >"
							+ "</td></tr></table>");
			html.append("</td></tr>");
			html.append("</table></div>");
		} else if ("left".equals(tabPosition)) {
			// Left layout is one row: the vertical strip cell, a 3px spacer, then the content
			// cell.
			html.append("<table style=\"width:100%;height:100%\" >");
			html.append("<tr>");
			// Defaults to middle vertical alignment when tabAlign is unset or unknown.
			String align = " valign=\"middle\"";
			if ("leftUp".equals(this.tabAlign)) {
				align = " valign=\"top\"";
			} else if ("center".equals(this.tabAlign)) {
				align = " valign=\"middle\"";
			} else if ("leftDown".equals(this.tabAlign)) {
				align = " valign=\"bottom\"";
			}
			// The vertical strip is 20px wide for stacked text, or 100px when fontAlign is
			// "leftToRight".
			String width = "width:20px";
			if ("leftToRight".equals(this.fontAlign)) {
				width = "width:100px";
			}
			// The strip has an up arrow (id_menuToTop) above a scrolling div id-tabBar-content-tb
			// and a down arrow below it. tabBarWidth fills the height here.
			html
					.append("<td "
							+ align
							+ " ><table style=\""
							+ width
							+ ";table-layout:auto;height:"
							+ tabBarWidth
							+ "\"  class=\"tabBar-table\" id=\""
							+ this.getId()
							+ "-tabBar-table"
							+ "\"\"><tr><td class=\"tabBar-table-top\" align=\"center\" id=\""
							+ this.getId()
							+ "_menuToTop\"><img style=\"height: 14px;margin-top:8px\" src=\""
							+ this.getContextPath()
							+ "/images/top_arrow_small.png\" >"
							+ "</td></tr><tr><td class=\"tabBar-table-middle\"><div class=\"tabBar-content-tb\" id=\""
							+ this.getId() + "-tabBar-content-tb\">");
			html.append("<table id=\"" + this.getId() + "_tabContent\">");
			// Vertical layouts write one table row per tab rather than one cell per tab.
			for (int i = 0; i < tabs.size(); i++) {
				html.append("<tr>");
				Tab tab = (Tab) tabs.get(i);
				String imageIconSrc = "";
				String imageIcon = "";
				// Vertical layouts add fixed 14px sizing to the icon, with the same precedence:
				// the tab icon, then tabIcon.
				if (!CommonUtil.isNullorEmpty(tab.getIcon())) {
					imageIconSrc = " src=\""
							+ HtmlUtil.appendUrl(tab.getIcon(), contextPath)
							+ "\"";
					imageIcon = "<img style=\"width:14px;height:14px\" class=\"tabIconImage\" "
							+ imageIconSrc + ">";
				} else if (!CommonUtil.isNullorEmpty(this.getTabIcon())) {
					imageIconSrc = " src=\""
							+ HtmlUtil
									.appendUrl(this.getTabIcon(), contextPath)
							+ "\"";
					imageIcon = "<img style=\"width:14px;height:14px\" class=\"tabIconImage\" "
							+ imageIconSrc + ">";
				}
				String imageBackgroundIcon = "";
				String src = "";
				if (!CommonUtil.isNullorEmpty(this.getTabBackgroundImage())) {
					src = " src=\""
							+ HtmlUtil.appendUrl(this.getTabBackgroundImage(),
									contextPath) + "\"";
				} else {
					src = " src=\""
							+ HtmlUtil.appendUrl("images/blank.png",
									contextPath) + "\"";
				}
				imageBackgroundIcon = "<div class=\"tabBkDiv\"><img class=\"tabBkImage\" style=\"width:100%;height:100%\" "
						+ src + "></div>";

				// The default here is the narrow stacked form; "leftToRight" switches to a single
				// line. This is the reverse check of the horizontal layouts.
				String tstyle = "width:15px;";
				if ("leftToRight".equals(this.fontAlign)) {
					tstyle = "white-space: nowrap;";
				}

				// The width or nowrap rule comes directly before text-align, so tstyle must end
				// with ";" for both rules to apply.
				String content = "<div class=\"tabCContent\" style=\""
						+ tstyle
						+ "text-align:left\">"
						+ imageIcon
						+ tab.getCaption()
						+ "</div>";
				html.append("<td class=\"tdTabButton\" id=\"tdTabButton-"
								+ tab.getId()
								+ "\"  style=\"cursor: hand;height:26px;\" valign=\"middle\" class=tab_out >");
				html
						.append("<div style=\"position: relative;width:100%;height:100%;z-index:10\">"
								+ content + imageBackgroundIcon + "</div>");
				html.append("</td>");
				html.append("</tr>");
			}
			// Closes the scrolling div, adds the down-arrow row and closes the strip cell.
			html
					.append("</table></div></td></tr><tr><td  class=\"tabBar-table-bottom\" id=\""
							+ this.getId()
							+ "_menuToBottom\"><img style=\"height: 14px;margin-top:8px\" src=\""
							+ this.getContextPath()
							+ "/images/bottom_arrow_small.png\" >"
							+ "</td></tr></table></td>");

			html.append("<td style=\" width: 3px;\"></td>");
			html.append("<td height=\"100%\" vAlign=top width=\"100%\">");
			html.append("<div  id=\"topContainer_" + this.getId()
					+ "\"  class=topContainer style=\""
					+ (!this.getBrowser().msie() ? "position:relative" : "")
					+ "\">");
			html.append("</div>");
			html.append("</td></tr>");
			html.append("</table></div>");
		} else if ("right".equals(tabPosition)) {
			// Right layout mirrors left: the content cell comes first, then the spacer, then the
			// vertical strip.
			html
					.append("<table style=\"width:100%;height:100%\" >");
			html.append("<tr>");
			html.append("<td height=\"100%\" vAlign=top width=\"100%\">");
			html.append("<div  id=\"topContainer_" + this.getId()
					+ "\"  class=topContainer style=\""
					+ (!this.getBrowser().msie() ? "position:relative" : "")
					+ "\">");
			html.append("</div></td>");
			html.append("<td style=\" width: 3px;\"></td>");

			// Same valign mapping as the left layout.
			String align = " valign=\"middle\"";
			if ("leftUp".equals(this.tabAlign)) {
				align = " valign=\"top\"";
			} else if ("center".equals(this.tabAlign)) {
				align = " valign=\"middle\"";
			} else if ("leftDown".equals(this.tabAlign)) {
				align = " valign=\"bottom\"";
			}
			String width = "width:20px";
			if ("leftToRight".equals(this.fontAlign)) {
				width = "width:100px";
			}
			html
					.append("<td "
							+ align
							+ " ><table style=\""
							+ width

							+ ";table-layout:auto;height:"
							+ tabBarWidth
							+ "\"  class=\"tabBar-table\" id=\""
							+ this.getId()
							+ "-tabBar-table"
							+ "\"\"><tr><td class=\"tabBar-table-top\" id=\""
							+ this.getId()
							+ "_menuToTop\"><img style=\"height: 14px;margin-top:8px\" src=\""
							+ this.getContextPath()
							+ "/images/top_arrow_small.png\" >"
							+ "</td></tr><tr><td class=\"tabBar-table-middle\"><div class=\"tabBar-content-tb\" id=\""
							+ this.getId() + "-tabBar-content-tb\">");
			html.append("<table id=\"" + this.getId() + "_tabContent\">");

			// Per-row construction identical to the left layout.
			for (int i = 0; i < tabs.size(); i++) {
				html.append("<tr>");
				Tab tab = (Tab) tabs.get(i);
				String imageIconSrc = "";
				String imageIcon = "";
				if (!CommonUtil.isNullorEmpty(tab.getIcon())) {
					imageIconSrc = " src=\""
							+ HtmlUtil.appendUrl(tab.getIcon(), contextPath)
							+ "\"";
					imageIcon = "<img style=\"width:14px;height:14px\" class=\"tabIconImage\" "
							+ imageIconSrc + ">";
				} else if (!CommonUtil.isNullorEmpty(this.getTabIcon())) {
					imageIconSrc = " src=\""
							+ HtmlUtil
									.appendUrl(this.getTabIcon(), contextPath)
							+ "\"";
					imageIcon = "<img style=\"width:14px;height:14px\" class=\"tabIconImage\" "
							+ imageIconSrc + ">";
				}
				String imageBackgroundIcon = "";
				String src = "";
				if (!CommonUtil.isNullorEmpty(this.getTabBackgroundImage())) {
					src = " src=\""
							+ HtmlUtil.appendUrl(this.getTabBackgroundImage(),
									contextPath) + "\"";
				} else {
					src = " src=\""
							+ HtmlUtil.appendUrl("images/blank.png",
									contextPath) + "\"";
				}
				imageBackgroundIcon = "<div class=\"tabBkDiv\"><img class=\"tabBkImage\" style=\"width:100%;height:100%\" "
						+ src + "></div>";

				String tstyle = "width:15px;";
				if ("leftToRight".equals(this.fontAlign)) {
					tstyle = "white-space: nowrap;";
				}

				String content = "<div class=\"tabCContent\" style=\""
						+ tstyle
						+ "text-align:left\">"
						+ imageIcon
						+ tab.getCaption()
						+ "</div>";
				html.append("<td class=\"tdTabButton\" id=\"tdTabButton-"
								+ tab.getId()
								+ "\"  style=\"cursor: hand;height:26px;\" valign=\"middle\" class=tab_out >");
				html
						.append("<div style=\"position: relative;width:100%;height:100%;z-index:10\">"
								+ content
								+ imageBackgroundIcon
								+ "</div>");
				html.append("</td>");
				html.append("</tr>");
			}
			html
					.append("</table></div></td></tr><tr><td  class=\"tabBar-table-bottom\" id=\""
							+ this.getId()
							+ "_menuToBottom\"><img style=\"height: 14px;margin-top:8px\" src=\""
							+ this.getContextPath()
							+ "/images/bottom_arrow_small.png\" >"
							+ "</td></tr></table></td>");

			html.append("");

			// Closes the outer table and the div opened by doStart; the row is left open in the
			// markup.
			html.append("</table></div>");
		}
		return html.toString();
	}

	/**
	 * 生成开始部分的html
	 * 
	 */
	@Override
	protected String doStart() {

		// Opening tag with the base view's properties appended. doEnd supplies the matching
		// closing div.
		StringBuffer html = new StringBuffer("");
		html.append("<div class=\"tabBar\"").append(
				super.getProperties());
		// Bottom position adds a second class attribute for bottom-specific styling, written right
		// after the base properties.
		if ("bottom".equals(this.tabPosition)) {
			html.append("class=\"bottomTabBar\"");
		}
		html.append(">");
		return html.toString();

	}

	/**
	 * Returns the live list, not a copy, so changes made through it affect rendering and toMap.
	 */
	public List getTabs() {
		return tabs;
	}

	/**
	 * Replaces the list reference outright. Every element must be a Tab, and null makes toMap and
	 * doEnd throw when they read its size.
	 */
	public void setTabs(List tabs) {
		this.tabs = tabs;
	}

	public String getTabType() {
		return this.tabType;
	}

	public void setTabType(String type) {
		this.tabType = type;
	}

	@Override
	public String getParameter() {
		return this.parameter;
	}

	@Override
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public boolean getShowRightMenu() {
		return this.showRightMenu;
	}

	public void setShowRightMenu(boolean show) {
		showRightMenu = show;
	}

	public boolean getShowDropDownMenu() {
		return showDropDownMenu;
	}

	public void setShowDropDownMenu(boolean showDropDownMenu) {
		this.showDropDownMenu = showDropDownMenu;
	}

	public String getOnBeforeChangeTab() {
		return onBeforeChangeTab;
	}

	public void setOnBeforeChangeTab(String onBeforeChangeTab) {
		this.onBeforeChangeTab = onBeforeChangeTab;
	}

	public String getOnAfterChangeTab() {
		return onAfterChangeTab;
	}

	public void setOnAfterChangeTab(String onAfterChangeTab) {
		this.onAfterChangeTab = onAfterChangeTab;
	}

	public String getOnBeforeCloseTab() {
		return onBeforeCloseTab;
	}

	public void setOnBeforeCloseTab(String onBeforeCloseTab) {
		this.onBeforeCloseTab = onBeforeCloseTab;
	}

	public String getOnAfterCloseTab() {
		return onAfterCloseTab;
	}

	public void setOnAfterCloseTab(String onAfterCloseTab) {
		this.onAfterCloseTab = onAfterCloseTab;
	}

	public String getTabPosition() {
		return tabPosition;
	}

	public void setTabPosition(String tabPosition) {
		this.tabPosition = tabPosition;
	}

	public String getTabBarWidth() {
		return tabBarWidth;
	}

	public void setTabBarWidth(String tabBarWidth) {
		this.tabBarWidth = tabBarWidth;
	}

	public int getSaxisLength() {
		return saxisLength;
	}

	public void setSaxisLength(int saxisLength) {
		this.saxisLength = saxisLength;
	}

	public String getSelectCircleColor() {
		return selectCircleColor;
	}

	public void setSelectCircleColor(String selectCircleColor) {
		this.selectCircleColor = selectCircleColor;
	}
}
