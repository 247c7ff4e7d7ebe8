/*
 * Renders an image control. All of its markup comes from doEnd, and doStart returns null. When
 * multForPlay is false, doEnd writes a single image element, wrapped in a link only when gotoUrl
 * is set and contentPanel is empty. When multForPlay is true, it writes an empty div with class
 * images that carries the base view properties. toMap exports every field alongside the base map.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.HtmlUtil;

import java.util.Map;

import net.sf.json.JSONObject;

public class Image extends AbstractView {

	private String src;
	private boolean multForPlay;
	private String addressSplitCharacter;
	private String field;
	private String dataTable;
	private float speed = 3000;
	private String slideStyle = "rl2d";
	private String gotoUrl;
	/**
	 * A non-empty value suppresses the link, even when gotoUrl is set.
	 */
	private String contentPanel; // 如果设置了就不生成链接

	/**
	 * @return the speed
	 */
	public float getSpeed() {
		return speed;
	}

	/**
	 * @param speed
	 *            the speed to set
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * @return the slideStyle
	 */
	public String getSlideStyle() {
		return slideStyle;
	}

	/**
	 * @param slideStyle
	 *            the slideStyle to set
	 */
	public void setSlideStyle(String slideStyle) {
		this.slideStyle = slideStyle;
	}

	@Override
	public String getControlType() {
		return "Image";
	}

	public void doInitByJSON(JSONObject jsonObject) {

	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("src", src);
		map.put("multForPlay", multForPlay);
		map.put("addressSplitCharacter", addressSplitCharacter);
		map.put("field", field);
		map.put("dataTable", dataTable);
		map.put("speed", speed);
		map.put("slideStyle", slideStyle);
		map.put("gotoUrl", gotoUrl);
		map.put("contentPanel", contentPanel);
		return map;
	}

	protected String doEnd() {
		StringBuffer stringbuffer = new StringBuffer();
		if (!multForPlay) {
			String src = this.getSrc();
			// The source is combined with the context path through HtmlUtil.appendUrl before being
			// written.
			src = HtmlUtil.appendUrl(src, this.getContextPath());
			// gotourl
			if (!CommonUtil.isNullorEmpty(gotoUrl)
					&& CommonUtil.isNullorEmpty(contentPanel)) {
				String url = gotoUrl;
				// 判断是否有n-前缀 ，n-表示在新窗口中打开
				boolean isNew = false;
				// The n- prefix is removed and the target becomes "new". For example, "n-list.do"
				// links to list.do in a new window; without the prefix the target attribute is
				// empty.
				if (url.startsWith("n-")) {
					isNew = true;
					url = url.substring(2);
				}
				stringbuffer.append("<a href=\""
						+ HtmlUtil.appendUrl(url, this.getContextPath()) + "\" target=\"" + (isNew ? "new" : "") + "\">");
			}
			stringbuffer.append("<image src=\"" + src + "\" ");
			stringbuffer.append(super.getProperties());
			stringbuffer.append(">");
			// Repeats the opening condition exactly, so an a tag is closed only when one was
			// opened.
			if (!CommonUtil.isNullorEmpty(gotoUrl)
					&& CommonUtil.isNullorEmpty(contentPanel)) {
				stringbuffer.append("</a>");
			}
		} else {
			// The div takes the base view properties but no src.
			stringbuffer.append("<div class=\"images\"");
			stringbuffer.append(super.getProperties());

			stringbuffer.append("></div>");
		}

		return stringbuffer.toString();
	}

	protected String doStart() {
		return null;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public boolean isMultForPlay() {
		return multForPlay;
	}

	public void setMultForPlay(boolean multForPlay) {
		this.multForPlay = multForPlay;
	}

	public String getAddressSplitCharacter() {
		return addressSplitCharacter;
	}

	public void setAddressSplitCharacter(String addressSplitCharacter) {
		this.addressSplitCharacter = addressSplitCharacter;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getDataTable() {
		return dataTable;
	}

	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
	}

	/**
	 * @return the gotoUrl
	 */
	public String getGotoUrl() {
		return gotoUrl;
	}

	/**
	 * @param gotoUrl
	 *            the gotoUrl to set
	 */
	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	/**
	 * @return the contentPanel
	 */
	public String getContentPanel() {
		return contentPanel;
	}

	/**
	 * @param contentPanel
	 *            the contentPanel to set
	 */
	public void setContentPanel(String contentPanel) {
		this.contentPanel = contentPanel;
	}

}
