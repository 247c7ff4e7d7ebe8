/*
 * Creates an empty TrendLines container as its view, which nested trend-line tags fill. The parent
 * must be a ChartTag, or the cast throws.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.chart.TrendLines;

public class TrendLinesChartTag extends ReportElementTag{
	
	 
	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	protected AbstractView doInit() {
		TrendLines trendLines = new TrendLines();
		ChartTag chart = (ChartTag)super.getParent();
		return trendLines;
	}
	
	@Override
	public int doStart() {
		return 0;
	}

}
