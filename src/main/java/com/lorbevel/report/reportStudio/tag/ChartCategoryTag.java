/*
 * Creates a chart's category view. doInit registers this tag as the parent ChartTag's category and
 * attaches a new ChartCategoryView to that chart's view. Child item tags add themselves to items
 * through addItem.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.chart.AbstractChartView;
import com.lorbevel.view.chart.ChartCategoryView;

import java.util.ArrayList;
import java.util.List;

public class ChartCategoryTag extends ReportElementTag {
	
	/**
	 * Raw list of item tags, kept in the order the children call addItem.
	 */
	private List items = new ArrayList();
	
	public void addItem(ChartCategoryItemTag item){
		this.items.add(item);
	}
	
	@Override
	protected AbstractView doInit() {
		ChartTag chart = (ChartTag) super.getParent();
		chart.setCategory(this);
		ChartCategoryView categoryView = new ChartCategoryView();
		AbstractChartView chartView = (AbstractChartView)chart.getView();
		chartView.setCategoryView(categoryView);
		return categoryView;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
