/*
 * Builds no view of its own: doInit returns null and both lifecycle hooks return 0.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

/**
 * 新增对象合集
 *
 */
public class BusinessInsertsTag extends ReportElementTag {

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	protected AbstractView doInit() {
		return null;
	}

	@Override
	public int doStart() {
		return 0;
	}

}
