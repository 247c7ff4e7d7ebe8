/*
 * Implements the report service on top of BasicServiceImpl, storing and reading BRPojo records
 * through the base add and get.
 */
package com.lorbevel.report.reportStudio.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.util.UUID;

public class ReportServiceImpl extends BasicServiceImpl implements IReportService {

	/**
	 * A newly generated id is set before add on every call, so any id already on the pojo is
	 * replaced and each save reaches add under a fresh id.
	 */
	public void save(BRPojo reportPojo) {
		reportPojo.setId(UUID.generate());
		super.add(reportPojo);
	}
	@Override
	public ReportDefinitionTag run(String reportId) {
		// Loads the stored report through the base get using the given id as key.
		BRPojo pojo=(BRPojo)super.get(BRPojo.class, reportId);
		return null;
	}

}
