/*
 * Holds a name and a numeric value for one trend line. Its rendering hooks and control type all
 * return null, so it produces no markup of its own.
 */
package com.lorbevel.view.chart;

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

	@Override
	protected String doEnd() {

		return null;
	}

	@Override
	protected String doStart() {

		return null;
	}

	public String getControlType() {
		return null;
	}

}
