/*
 * View subclass whose three overridden hooks, doStart, doEnd and getControlType, each return null.
 */
package com.lorbevel.report.common.view;

import com.lorbevel.view.AbstractView;

public class ReportModel extends AbstractView {
	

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
		return null;
	}

}
