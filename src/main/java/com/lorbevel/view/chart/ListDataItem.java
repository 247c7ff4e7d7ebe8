/*
 * Holds a chart's data items in insertion order and creates new ones on request.
 */
package com.lorbevel.view.chart;

import java.util.ArrayList;
import java.util.List;

public class ListDataItem {

	private List<DataItemView> dataItems;

	public ListDataItem() {
		this.dataItems = new ArrayList();
	}

	/**
	 * Always appends a new item, even when one already exists for the same series and category,
	 * and returns it.
	 */
	public DataItemView addDataItem(String seriesName, String categoryName,
			Number value, String gotoUrl, Object useValue) {
		DataItemView dataItem = new DataItemView(seriesName, categoryName,
				value, gotoUrl, useValue);
		this.dataItems.add(dataItem);
		return dataItem;
	}

	public List<DataItemView> getDataItems() {
		return dataItems;
	}

	public void setDataItems(List<DataItemView> dataItems) {
		this.dataItems = dataItems;
	}

}
