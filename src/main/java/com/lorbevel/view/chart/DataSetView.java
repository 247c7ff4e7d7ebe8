/*
 * Collects chart values keyed by series and category name. addValue registers each new series and
 * category once, keeps a running minimum and maximum, and appends the value to the item list held
 * in datas. getValue and getDataItem scan that list in insertion order, and totalValue sums one
 * item for each series and category pair. clear empties all three lists and resets the bounds, so
 * the next addValue seeds them again.
 */
package com.lorbevel.view.chart;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.dom.DOMElement;

public class DataSetView {

	private String name;
	private ListDataItem datas;
	private List<CategoryView> categories;
	private List<SeriesView> serieses;
	/**
	 * Both bounds stay null until the first addValue after construction or after clear.
	 */
	private Number minValue;
	private Number maxValue;

	public void clear() {
		datas.getDataItems().clear();
		categories.clear();
		serieses.clear();
		minValue = null;
		maxValue = null;
	}

	public DataSetView() {
		datas = new ListDataItem();
		categories = new ArrayList();
		serieses = new ArrayList();
	}

	/**
	 * Linear scan by name, so a series that is named again reuses the existing entry and series
	 * keep the order in which they were first seen.
	 */
	private boolean isContainSeries(String name) {
		for (int i = 0; i < serieses.size(); i++) {
			SeriesView s = serieses.get(i);
			if (name.equals(s.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Crosses every series with every category and adds the matching item values as doubles. With
	 * no series or no categories the result is null. Example: series A with x=2 and y=3 gives 2,
	 * then Double 5.0.
	 */
	public Number totalValue() {
		Number n = null;
		for (int i = 0; i < serieses.size(); i++) {
			SeriesView s = serieses.get(i);
			for (int j = 0; j < categories.size(); j++) {
				CategoryView c = categories.get(j);
				new DOMElement("set");
				DataItemView dataItem = getDataItem(s.getName(), c.getName());
				if (n == null) {
					n = dataItem.getValue();
				} else {
					n = Double.valueOf(n.doubleValue()
							+ dataItem.getValue().doubleValue());
				}
			}
		}
		return n;
	}

	private boolean isContainCategory(String name) {
		for (int i = 0; i < categories.size(); i++) {
			CategoryView c = categories.get(i);
			// A null name never matches, so each addValue with a null category appends another
			// CategoryView.
			if ((name != null) && (name.equals(c.getName()))) {
				return true;
			}
		}
		return false;
	}

	public DataItemView addValue(String seriesName, String categoryName,
			Number value, String gotoUrl) {
		return addValue(seriesName, categoryName, value, gotoUrl, null);
	}

	public DataItemView addValue(String seriesName, String categoryName,
			Number value, String gotoUrl, Object useValue) {
		if (!isContainSeries(seriesName)) {
			serieses.add(new SeriesView(seriesName));
		}
		if (!isContainCategory(categoryName)) {
			categories.add(new CategoryView(categoryName));
		}
		// Example: adding 5, 2 and 9 in that order moves min from 5 to 2 and max from 5 to 9.
		if (maxValue == null) {
			maxValue = value;
			minValue = value;
		} else {
			if (value.doubleValue() > maxValue.doubleValue()) {
				maxValue = value;
			}
			if (value.doubleValue() < minValue.doubleValue()) {
				minValue = value;
			}
		}
		// Items are always appended, so adding the same series and category twice keeps both, and
		// getValue and getDataItem return the earlier one.
		return datas.addDataItem(seriesName, categoryName, value, gotoUrl,
				useValue);
	}

	public Number getValue(String seriesName, String categoryName) {
		for (int i = 0; i < datas.getDataItems().size(); i++) {
			DataItemView dataItem = datas.getDataItems().get(i);
			if ((dataItem.getSeriesName().equals(seriesName))
					&& (dataItem.getCategoryName().equals(categoryName))) {
				return dataItem.getValue();
			}
		}
		return null;
	}

	public DataItemView getDataItem(String seriesName, String categoryName) {
		for (int i = 0; i < datas.getDataItems().size(); i++) {
			DataItemView dataItem = datas.getDataItems().get(i);
			if ((dataItem.getSeriesName().equals(seriesName))
					&& (dataItem.getCategoryName().equals(categoryName))) {
				return dataItem;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, so changes made by a caller also change what isContainSeries and
	 * totalValue see.
	 */
	public List<SeriesView> getSerieses() {
		return serieses;
	}

	/**
	 * Replacing a list does not recompute minValue or maxValue.
	 */
	public void setSerieses(List<SeriesView> serieses) {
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

	public List<CategoryView> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoryView> categories) {
		this.categories = categories;
	}

	public Number getMinValue() {
		return minValue;
	}

	public void setMinValue(Number minValue) {
		this.minValue = minValue;
	}

	public Number getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(Number maxValue) {
		this.maxValue = maxValue;
	}
}
