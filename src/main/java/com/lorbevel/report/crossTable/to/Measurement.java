/*
 * Raw list of summed field names, initialised empty so getItems returns non-null until
 * setItems(null) is called.
 */
package com.lorbevel.report.crossTable.to;

import java.util.ArrayList;
import java.util.List;

/**
 * 度量对象，items为要汇总的字段名
 */
public class Measurement {

	private List items = new ArrayList();

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
