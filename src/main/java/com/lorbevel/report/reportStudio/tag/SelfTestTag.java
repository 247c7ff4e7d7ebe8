/*
 * Writes an opening span carrying the tag's properties at start, then fixed text and the closing
 * span at end; doInit creates no view.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

public class SelfTestTag extends ReportElementTag {

	@Override
	protected AbstractView doInit() {
		return null;
	}

	@Override
	public int doStart() throws Exception {
		print("<span "+this.getProperties()+">");
		return 0;
	}

	@Override
	public int doEnd() throws Exception {
		print("你好</span>");
		return 0;
	}

}
