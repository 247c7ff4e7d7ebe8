/*
 * Holds a data item name, a caption and a navigation URL for one measurement, and toMap returns
 * all three. It emits no markup and reports the same control type as the category item view.
 */
package com.lorbevel.view.chart;

import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

/**
 * 同ChartCategoryItemView，主要存储数据项信息
 * 
 * 
 */
public class ChartMeasurementView extends AbstractView {
	private String refDataItem;// 对应数据项名称

	private String caption;// 对应列名称

	private String gotoUrl;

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
	 * gotoUrl is put even when unset, so consumers see the key with a null value rather than a
	 * missing key.
	 */
	public Map toMap() {
		Map m = new HashMap();
		m.put("refDataItem", this.getRefDataItem());
		m.put("caption", this.getCaption());
		m.put("gotoUrl", gotoUrl);
		return m;
	}

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}
}
