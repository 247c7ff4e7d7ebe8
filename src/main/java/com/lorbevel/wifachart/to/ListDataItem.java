/*
 * Collects data items in insertion order; getDataItems hands out the backing list itself, so
 * changes made to it show here.
 */
package com.lorbevel.wifachart.to;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据项集合，按加入的顺序保存
 */
public class ListDataItem
{
	private List<DataItem> dataItems = new ArrayList<DataItem>();

	public void addDataItem(DataItem dataItem)
	{
		this.dataItems.add(dataItem);
	}

	public List<DataItem> getDataItems() {
		return dataItems;
	}
}
