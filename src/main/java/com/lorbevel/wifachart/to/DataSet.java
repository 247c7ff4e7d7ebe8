/*
 * Holds a chart's data items together with the distinct series and categories they name. addValue
 * is the one path that fills all three: it registers each new series (with a palette color by
 * position) and each new category, numbers the item, and tracks the overall largest and smallest
 * items. The lookup methods scan the item list in insertion order and return the first match.
 * clear empties the lists and extremes but keeps the numbering counter.
 */
package com.lorbevel.wifachart.to;

import com.lorbevel.wifachart.util.GraphicsUtil;

import java.util.ArrayList;
import java.util.List;

public class DataSet extends BasicTO
{
	private String name ;
	private ListDataItem datas = new ListDataItem() ;
	private List<Category> categories = new ArrayList<Category>(); // 分类集合
	private List<Series> serieses = new ArrayList<Series>(); // 系列集合

	/**
	 * Overall extremes kept up to date by addValue; both are null until the first item is added
	 * and again after clear.
	 */
	private DataItem maxValueDataItem = null ;
	private DataItem minValueDataItem = null ;
	/**
	 * Next item number; starts at 1 and is not reset by clear, so items added after clearing
	 * continue the count.
	 */
	private int code = 1 ;

	private String categoryName ;
	
	private String seriesName ;
	
	private String measurementName ;
	
	/**
	 * 清除所有数据信息
	 *
	 */
	public void clear()
	{
		this.datas.getDataItems().clear();
		this.categories.clear();
		this.serieses.clear();
		this.maxValueDataItem = null ;
		this.minValueDataItem = null ;
	}
	
	
	public String getCategoryName() {
		return categoryName;
	}


	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}


	public String getSeriesName() {
		return seriesName;
	}


	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}


	public String getMeasurementName() {
		return measurementName;
	}


	public void setMeasurementName(String measurementName) {
		this.measurementName = measurementName;
	}


	private boolean isContainSeries(String name)
	{
		for ( int i = 0 ; i < serieses.size() ; i++ )
		{
			Series s = serieses.get(i);
			if ( name.equals(s.getName()))
			{
				return true;
			}
		}
		return false ;
	}

	/**
	 * A null name never counts as present, so each addValue with a null category appends another
	 * Category.
	 */
	private boolean isContainCategory( String name )
	{
		for ( int i = 0 ; i < this.categories.size() ; i++ )
		{
			Category c = this.categories.get(i);
			if ( name != null && name.equals(c.getName()))
			{
				return true;
			}
		}
		return false ;
	}
	
	/**
	 * 返回总值
	 */
	public Double totalValue()
	{
		double value = 0 ;
		DataItem dataItem ;
		for ( int i = 0 ; i < this.datas.getDataItems().size() ; i++ )
		{
			dataItem = this.datas.getDataItems().get(i);
			value += dataItem.getValue().doubleValue();
		}
		return value ;
	}

	/**
	 * Sums only the items whose series name equals the given one; no match gives 0.0.
	 */
	public Double seriesTotalValue( String seriesName )
	{
		double value = 0 ;
		DataItem dataItem ;
		for ( int i = 0 ; i < this.datas.getDataItems().size() ; i++ )
		{
			dataItem = this.datas.getDataItems().get(i);
			if ( seriesName.equals(dataItem.getSeriesName()))
			{
				value += dataItem.getValue().doubleValue();
			}
		}
		return value ;
	}
	
	/**
	 * The first value for a series or category creates it, so the lists keep first-seen order
	 * without duplicates. The new series gets palette color number serieses.size() before adding,
	 * so the first series gets color 0 and the second gets color 1. Items are numbered 1, 2, 3 and
	 * so on. The extremes use strict comparisons, so on a tie the earlier item stays.
	 */
	public void addValue(String seriesName, String categoryName, Number value, String gotoUrl )
	{
		if (!isContainSeries(seriesName)) {
			Series series = new Series(seriesName);
			series.setPaint(GraphicsUtil.getColor(serieses.size()));
			serieses.add(series);
		}
		
		if ( !isContainCategory(categoryName))
		{
			categories.add(new Category(categoryName));
		}
		
		DataItem dataItem = new DataItem(seriesName, categoryName,value);
		dataItem.setCode(code);
		code++ ;
		if ( maxValueDataItem == null )
		{
			maxValueDataItem = dataItem ;
		}
		else if ( maxValueDataItem.getValue().doubleValue() < dataItem.getValue().doubleValue())
		{
			maxValueDataItem = dataItem ;
		}
		
		if ( minValueDataItem == null )
		{
			minValueDataItem = dataItem ;
		}
		else if ( minValueDataItem.getValue().doubleValue() > dataItem.getValue().doubleValue())
		{
			minValueDataItem = dataItem ;
		}
		
		this.datas.addDataItem(dataItem);
	}

	/**
	 * Returns the first item's value matching both names; categories compare by equals, and a null
	 * category matches only a null one. With no match it returns null.
	 */
	public Number getValue(String seriesName, String categoryName)
	{
		for ( int i = 0 ; i < this.datas.getDataItems().size() ; i++ )
		{
			DataItem dataItem = this.datas.getDataItems().get(i);
			if ( dataItem.getSeriesName().equals(seriesName)
					&& (dataItem.getCategoryName() == null ? categoryName == null : dataItem.getCategoryName().equals(categoryName)))
			{
				return dataItem.getValue();
			}
		}
		return null ;
	}
	
	public DataItem getDataItem(String seriesName, String categoryName)
	{
		for ( int i = 0 ; i < this.datas.getDataItems().size() ; i++ )
		{
			DataItem dataItem = this.datas.getDataItems().get(i);
			if ( dataItem.getSeriesName().equals(seriesName)
					&& (dataItem.getCategoryName() == null ? categoryName == null : dataItem.getCategoryName().equals(categoryName)))
			{
				return dataItem ;
			}
		}
		return null ;
	}

	/**
	 * Finds an item by the number assigned in addValue; for example, the third item added has
	 * number 3.
	 */
	public DataItem getDataItem(int code)
	{
		for ( int i = 0 ; i < this.datas.getDataItems().size() ; i++ )
		{
			DataItem dataItem = this.datas.getDataItems().get(i);
			if ( dataItem.getCode() == code )
			{
				return dataItem ;
			}
		}
		return null ;
	}

	/**
	 * Scans the series' items and keeps the first one with the largest value, because a later
	 * equal value does not replace it; null if the series has no items.
	 */
	public DataItem getSeriesMaxValueDataItem(String seriesName)
	{
		DataItem rd = null ;
		for ( int i = 0 ; i < this.datas.getDataItems().size() ; i++ )
		{
			DataItem dataItem = this.datas.getDataItems().get(i);
			if ( dataItem.getSeriesName().equals(seriesName))
			{
				if ( rd == null )
				{
					rd = dataItem ;
				}else
				{
					if ( dataItem.getValue().doubleValue() > rd.getValue().doubleValue())
					{
						rd = dataItem ;
					}
				}
			}
		}
		return rd ;
	}
	
	/**
	 * Mirror of the maximum scan: the first item with the smallest value, or null.
	 */
	public DataItem getSeriesMinValueDataItem(String seriesName)
	{
		DataItem rd = null ;
		for ( int i = 0 ; i < this.datas.getDataItems().size() ; i++ )
		{
			DataItem dataItem = this.datas.getDataItems().get(i);
			if ( dataItem.getSeriesName().equals(seriesName))
			{
				if ( rd == null )
				{
					rd = dataItem ;
				}else
				{
					if ( dataItem.getValue().doubleValue() < rd.getValue().doubleValue())
					{
						rd = dataItem ;
					}
				}
			}
		}
		return rd ;
	}

	public List<Series> getSerieses() {
		return serieses;
	}

	public void setSerieses(List<Series> serieses) {
		this.serieses = serieses;
	}
	
	public ListDataItem getDatas() {
		return datas;
	}

	public void setDatas(ListDataItem datas) {
		this.datas = datas;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public DataItem getMaxValueDataItem() {
		return maxValueDataItem;
	}

	public void setMaxValueDataItem(DataItem maxValueDataItem) {
		this.maxValueDataItem = maxValueDataItem;
	}

	public DataItem getMinValueDataItem() {
		return minValueDataItem;
	}

	public void setMinValueDataItem(DataItem minValueDataItem) {
		this.minValueDataItem = minValueDataItem;
	}
}
