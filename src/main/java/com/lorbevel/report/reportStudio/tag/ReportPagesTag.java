/*
 * Creates the Pages collection that child ReportPageTag instances add their Page views to, and
 * lets the body render.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Pages;

/**
 * 页面集合标签
 */
public class ReportPagesTag extends ReportAbstractPageTag {
	@Override
	public int doEnd() {
		return BODY_INCLUDE;
	}

	@Override
	protected AbstractView doInit() {
		Pages pages = new Pages();
		pages.setId(this.getId());
		return pages;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

}
