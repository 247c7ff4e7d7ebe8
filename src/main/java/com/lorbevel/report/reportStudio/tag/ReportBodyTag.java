/*
 * Maps the report body tag to a Body view; both the start and the end step print the contents of a
 * newly created buffer and let the body be processed.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Body;

public class ReportBodyTag extends ReportElementTag {
	@Override
	public int doEnd() {
		StringBuffer sb = new StringBuffer();
		print(sb.toString());
		return BODY_INCLUDE;
	}

	@Override
	protected AbstractView doInit() {
		return new Body();
	}

	@Override
	public int doStart() {
		StringBuffer sb = new StringBuffer();
		print(sb.toString());
		return BODY_INCLUDE;
	}
}
