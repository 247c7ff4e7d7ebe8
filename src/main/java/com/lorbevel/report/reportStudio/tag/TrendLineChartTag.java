/*
 * Adds one trend line to the enclosing trend-lines container. doInit builds a TrendLine from name
 * and from trendValue, converted by NumberUtil.castStringToNumber. It then appends the line to the
 * parent TrendLinesChartTag's view and returns the line as its own view. The parent's view must
 * already exist when this runs.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.chart.TrendLine;
import com.lorbevel.view.chart.TrendLines;

public class TrendLineChartTag extends ReportElementTag{
	 
	private String name;//趋势线名称
	private String trendValue;//趋势线值
	 
	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	protected AbstractView doInit() {
		// The parent must be a TrendLinesChartTag, or this cast throws.
		TrendLinesChartTag trendLinesTag =(TrendLinesChartTag)super.getParent();
		TrendLines tl = (TrendLines) trendLinesTag.getView();
		TrendLine trendLine = new TrendLine();
		trendLine.setName(name);
		trendLine.setTrendValue(NumberUtil.castStringToNumber(this.getTrendValue()));
		tl.getLines().add(trendLine);
		return trendLine;
	}
	
	@Override
	public int doStart() {
		return 0;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getTrendValue() {
		return trendValue;
	}

	public void setTrendValue(String trendValue) {
		this.trendValue = trendValue;
	}
}
