/*
 * Renders a text label as a span in doEnd, and doStart returns null. The caption goes inside the
 * span, linked when gotoUrl is set. It is left out when the animate style is 3dRotate or
 * 3dCircularRotate. toMap exports caption, data binding and link settings with the base map.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;

import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 文字标签，支持添加简单动画效果
 * 
 * 
 */
public class Label extends AbstractView {
	private String dataTable;
	private String field;
	private String caption;
	private String gotoUrl; // 设置GotoURL可以针对点击进行跳转
	private String concatSymbol;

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

	@Override
	public String getControlType() {
		return "Label";
	}

	public void doInitByJSON(JSONObject jsonObject) {

	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("caption", getCaption());
		map.put("dataTable", dataTable);
		map.put("field", field);
		map.put("gotoUrl", gotoUrl);
		map.put("concatSymbol", concatSymbol);
		return map;
	}

	protected String doEnd() {
		StringBuffer stringbuffer = new StringBuffer();
		String caption = getCaption();
		stringbuffer.append("<span class=\"label\" ");
		stringbuffer.append(super.getProperties());
		stringbuffer.append(">");

		// A null caption, or either 3D animate style, leaves an empty span.
		if (caption != null) {
			if(!"3dRotate".equals(getAnimateStyle()) && !"3dCircularRotate".equals(getAnimateStyle())){
				if (!CommonUtil.isNullorEmpty(gotoUrl)) {
					// 判断是否有n-前缀 ，n-表示在新窗口中打开
					String url = gotoUrl;
					boolean isNew = false;
					// The n- prefix is removed and the link opens with target "new". Unlike Image,
					// the url is written as given, with no context path added.
					if (url.startsWith("n-")) {
						isNew = true;
						url = url.substring(2);
					}
					stringbuffer.append("<a href=\"" + url + "\"" + " target=\"" + (isNew ? "new" : "") + "\">"
							+ caption + "</a>");
				} else {
					stringbuffer.append(caption);
				}	
			}			
		}
		stringbuffer.append("</span>");
		return stringbuffer.toString();
	}

	protected String doStart() {
		return null;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDataTable() {
		return dataTable;
	}

	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getConcatSymbol() {
		return concatSymbol;
	}

	public void setConcatSymbol(String concatSymbol) {
		this.concatSymbol = concatSymbol;
	}

}
