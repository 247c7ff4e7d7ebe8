/*
 * Attaches the measurement to the enclosing chart. When refDataItem is set, doInit registers this
 * tag as the parent ChartTag's measurement and puts a ChartMeasurementView on the chart's view.
 * That view holds the reference and the decoded caption and link.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.chart.AbstractChartView;
import com.lorbevel.view.chart.ChartMeasurementView;

public class ChartMeasurementTag extends ReportElementTag {
	private String refDataItem;
	
	public String getCaption() {
		return caption;
	}
	
	private String caption;

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	protected AbstractView doInit() {
		if(!CommonUtil.isNullorEmpty(this.refDataItem)){
			ChartTag chart = (ChartTag) super.getParent();
			chart.setMeasurement(this);
			ChartMeasurementView view = new ChartMeasurementView();
			view.setRefDataItem(this.refDataItem);
			// caption is decoded whenever it is non-null, even when empty. gotoUrl is decoded only
			// when it is neither null nor empty; otherwise each is left unset on the view.
			if(this.caption!=null)
				view.setCaption(Code.decode(this.caption));
			if(!CommonUtil.isNullorEmpty(gotoUrl))
				view.setGotoUrl(Code.decode(gotoUrl));
			AbstractChartView chartView = (AbstractChartView)chart.getView();
			chartView.setMeasurementView(view);
			return view;
		}
		return null;
	}

	public String getRefDataItem() {
		return refDataItem;
	}

	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}
	
	private String gotoUrl;
	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}
}
