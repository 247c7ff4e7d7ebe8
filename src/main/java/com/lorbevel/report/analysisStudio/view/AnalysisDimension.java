/*
 * An AbstractView subclass whose doStart, doEnd and getControlType overrides each return null
 * rather than markup or a control type.
 */
package com.lorbevel.report.analysisStudio.view;

import com.lorbevel.view.AbstractView;

public class AnalysisDimension extends AbstractView{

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
