/*
 * Holds a list of TrendLine entries under the control type "TrendLines". Its rendering hooks
 * return null, and getLines hands out the list itself, so callers can change its contents.
 */
package com.lorbevel.view.chart;

import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.List;

public class TrendLines extends AbstractView {

	@Override
	protected String doEnd() {

		return null;
	}

	@Override
	protected String doStart() {

		return null;
	}

	@Override
	public String getControlType() {
		return "TrendLines";
	}

	private List<TrendLine> lines = new ArrayList<TrendLine>();

	public List<TrendLine> getLines() {
		return lines;
	}

	/**
	 * Replaces the list reference, and later getLines calls return this new list.
	 */
	public void setLines(List<TrendLine> lines) {
		this.lines = lines;
	}

}
