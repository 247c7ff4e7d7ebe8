/*
 * One chart value tied to a series and a category by name, plus the url to open on click and the
 * value to pass back; every field is fixed at construction except gotoUrl, which has a setter.
 */
package com.lorbevel.view.chart;

/**
 * 图表的一个数据项：系列、分类、值，点击时跳转的地址（gotoUrl）和回传的值（useValue）
 */
public class DataItemView {

	private String seriesName;

	private String categoryName;

	private Number value;

	private String gotoUrl;

	private Object useValue;

	public DataItemView(String seriesName, String categoryName, Number value,
			String gotoUrl, Object useValue) {
		this.seriesName = seriesName;
		this.categoryName = categoryName;
		this.value = value;
		this.gotoUrl = gotoUrl;
		this.useValue = useValue;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public Number getValue() {
		return value;
	}

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	public Object getUseValue() {
		return useValue;
	}
}
