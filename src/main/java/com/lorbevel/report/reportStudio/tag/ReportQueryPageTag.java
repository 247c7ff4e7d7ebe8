/*
 * Page tag that builds no view, prints nothing and always lets its body render.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.view.AbstractView;

public class ReportQueryPageTag extends ReportAbstractPageTag {

	@Override
	protected AbstractView doInit() {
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
