/*
 * Renders a notice panel as HTML. doStart opens the panel with HtmlUtil.getPanelStart and writes
 * each string of list as one li inside a notice-content ul; doEnd returns HtmlUtil.getPanelEnd,
 * which closes it. The two outputs belong together in that order. toMap adds caption, maxSize,
 * contentDataItem and showStyle to the inherited map.
 */
package com.lorbevel.view;

import com.lorbevel.util.HtmlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 公告信息
 *
 */
public class Notice extends AbstractView{
	
	private String showStyle="panel";
	
	private String caption;
	
	private String contentHtml;
	private String contentDataItem;
	/**
	 * Only passed on through toMap; doStart writes every list entry whatever this limit is.
	 */
	private int maxSize = 10;
	
	private List<String> list;

	/**
	 * 是否显示更多
	 */
	private boolean showMore = true;
	
	public boolean getShowMore() {
		return showMore;
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	
	@Override
	public String getControlType() {    
		return "Notice";
	}

	@Override
	public void doInitByJSON(JSONObject jsonObject) {

	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("caption", this.getCaption());
		map.put("maxSize",this.maxSize);
		map.put("contentDataItem",this.contentDataItem);
		map.put("showStyle",this.showStyle);
		return map;
	}
	
	@Override
	protected String doStart() {
		
		StringBuffer sb = new StringBuffer(HtmlUtil.getPanelStart(this));
		
		Map theItem = new HashMap();
		theItem.put("contentDataItem", this.contentDataItem);
		
		sb.append("<div class=\"notice-content\"><ul>");
		// A null list still yields an empty <ul></ul>. Example: list [A, B] gives two li elements,
		// each holding a dot div and then A or B inside fontContent.
		if (list != null){
			for (int i=0;i<list.size();i++){

				String tt = list.get(i);

				sb.append("<li><div class=\"dot\"></div><div class=\"fontContent\">");
				// Entries are appended as they are, so any HTML inside them becomes markup.
				sb.append(tt);
				sb.append("</div></li>");
			}
		}
		sb.append("</ul></div>");
		
		return sb.toString();
	}
	

	@Override
	protected String doEnd() {
		return HtmlUtil.getPanelEnd(this);
		
		
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(String showStyle) {
		this.showStyle = showStyle;
	}

	public String getContentDataItem() {
		return contentDataItem;
	}

	public void setContentDataItem(String contentDataItem) {
		this.contentDataItem = contentDataItem;
	}

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
	
}
