/*
 * Records one value of a series in one category; the names and value are fixed at construction,
 * while code stays 0 until setCode assigns it.
 */
package com.lorbevel.wifachart.to;

/**
 * 数据项：一个系列在一个分类上的值，code为加入数据集的顺序号
 */
public class DataItem extends BasicTO
{
	private String seriesName ;
	private String categoryName ;
	private Number value ;
	private int code ;

	public DataItem(String seriesName, String categoryName, Number value)
	{
		this.seriesName = seriesName ;
		this.categoryName = categoryName ;
		this.value = value ;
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

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
