/*
 * Holds the name of one chart series; it has no other state.
 */
package com.lorbevel.view.chart;

/**
 * 图表数据集中的一个系列，按名称区分
 */
public class SeriesView {

	private String name;

	public SeriesView(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
