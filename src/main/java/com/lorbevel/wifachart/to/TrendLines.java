/*
 * Ordered list of trend lines read by the chart when it builds the trend line XML; its control
 * type is "TrendLines".
 */
package com.lorbevel.wifachart.to;

import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.List;

public class TrendLines extends AbstractView{

	private List<TrendLine> lines = new ArrayList<TrendLine>();
	
	protected String doEnd() {
		return null;
	}

	protected String doStart() {
		return null;
	}

	public String getControlType() {
		return "TrendLines";
	}

	public List<TrendLine> getLines() {
		return lines;
	}

	public void setLines(List<TrendLine> lines) {
		this.lines = lines;
	}
}
