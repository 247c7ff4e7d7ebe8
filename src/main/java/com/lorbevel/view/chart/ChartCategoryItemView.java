/*
 * Holds the data item name and caption of one category entry and exposes them through toMap as a
 * two-key map. doStart and doEnd return null, so it emits no markup itself.
 */
package com.lorbevel.view.chart;

import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

/**
 * category中item_view信息对象
 * 
 * 
 */
public class ChartCategoryItemView extends AbstractView {
	private String refDataItem;// 对应数据项名称

	private String caption;// 对应列名称

	public String getRefDataItem() {
		return refDataItem;
	}

	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	protected String doEnd() throws Exception {
		return null;
	}

	@Override
	protected String doStart() throws Exception {
		return null;
	}

	@Override
	public String getControlType() {
		return "CategoryItem";
	}

	/**
	 * A new map is built on each call, so changing the returned map does not alter this view.
	 */
	public Map toMap() {
		Map m = new HashMap();
		m.put("refDataItem", getRefDataItem());
		m.put("caption", getCaption());
		return m;
	}
}
