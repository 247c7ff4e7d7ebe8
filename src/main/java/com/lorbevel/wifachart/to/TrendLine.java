/*
 * One trend line: a display name and the value it sits at, which the chart writes into its trend
 * line XML. The view hook methods return null.
 */
package com.lorbevel.wifachart.to;

import com.lorbevel.view.AbstractView;

public class TrendLine extends AbstractView {

	private String name;
	
	private Number trendValue;

	public String getName() {
		return name;
	}

	public Number getTrendValue() {
		return trendValue;
	}

	public void setTrendValue(Number trendValue) {
		this.trendValue = trendValue;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected String doEnd() {
		return null;
	}

	protected String doStart() {
		return null;
	}

	public String getControlType() {
		return null;
	}

}
