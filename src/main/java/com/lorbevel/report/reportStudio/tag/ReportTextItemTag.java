package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

/**
 * Creates no view: doInit returns null, and doStart and doEnd both return 0.
 */
public class ReportTextItemTag extends ReportElementTag {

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
		return 0;
	}

}
