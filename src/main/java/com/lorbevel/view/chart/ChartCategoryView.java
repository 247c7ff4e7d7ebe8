/*
 * Collects category item views in insertion order and serialises them through toMap as a list of
 * their maps under the key "items".
 */
package com.lorbevel.view.chart;

import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * category中item_view信息对象 区域:x/y轴的 name/categories
 * 
 * 
 */
public class ChartCategoryView extends AbstractView {
	/**
	 * getItems returns this live list and setItems swaps the reference, so outside changes to
	 * either list show up in the next toMap.
	 */
	private List<ChartCategoryItemView> items = new ArrayList<ChartCategoryItemView>();

	public void addItem(ChartCategoryItemView item) {
		items.add(item);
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
		// Unlike the item views, this view reports no control type.
		return null;
	}

	@Override
	public Map toMap() {
		Map map = new HashMap();
		List items = new ArrayList();
		for (ChartCategoryItemView item : this.items) {
			items.add(item.toMap());
		}
		map.put("items", items);
		return map;
	}

	public List<ChartCategoryItemView> getItems() {
		return items;
	}

	public void setItems(List<ChartCategoryItemView> items) {
		this.items = items;
	}

}
