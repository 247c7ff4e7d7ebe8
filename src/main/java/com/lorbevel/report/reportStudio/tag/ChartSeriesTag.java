/*
 * Attaches the series to the enclosing chart. When refDataItem is set, doInit registers this tag
 * as the parent ChartTag's series and puts a ChartSeriesView with that reference on the chart's
 * view.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.chart.AbstractChartView;
import com.lorbevel.view.chart.ChartSeriesView;

public class ChartSeriesTag extends ReportElementTag {
	private String refDataItem;

	public String getRefDataItem() {
		return refDataItem;
	}

	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	@Override
	protected AbstractView doInit() {
		// A null or empty refDataItem adds no series view to the chart, and doInit returns null.
		if(!CommonUtil.isNullorEmpty(this.refDataItem)){
			ChartTag chart = (ChartTag) super.getParent();
			chart.setSeries(this);
			ChartSeriesView view = new ChartSeriesView();
			view.setRefDataItem(this.refDataItem);
			AbstractChartView chartView = (AbstractChartView)chart.getView();
			chartView.setSeriesView(view);
			return view;
		}
		return null;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

}
