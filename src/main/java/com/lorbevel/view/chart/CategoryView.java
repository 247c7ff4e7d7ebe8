/*
 * Holds the name of one chart category; it has no other state.
 */
package com.lorbevel.view.chart;

/**
 * 图表数据集中的一个分类，按名称区分
 */
public class CategoryView {

	private String name;

	public CategoryView(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
