/*
 * Holds the report's query collection and exposes it in toMap under "reportQuerys". It creates no
 * view, includes its body and returns 0 from doEnd.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

public class ReportHeadTag extends ReportElementTag {

	private ReportQuerysTag reportQuerys;

	public ReportQuerysTag getReportQuerys() {
		return reportQuerys;
	}

	@Override
	public Map toMap() {
		Map map = new HashMap();
		// reportQuerys must be set before toMap is called.
		map.put("reportQuerys", this.reportQuerys.toMap());
		return map;
	}

	public void setReportQuerys(ReportQuerysTag reportQuerys) {
		this.reportQuerys = reportQuerys;
	}

	@Override
	protected AbstractView doInit() {
		return null;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	@Override
	public int doEnd() {
		return 0;
	}

}
