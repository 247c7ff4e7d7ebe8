/*
 * Service contract for reports, named by BEAN_ID: save takes a BRPojo, and run takes a report id
 * and returns a ReportDefinitionTag.
 */
package com.lorbevel.report.reportStudio.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

public interface IReportService extends IBasicService {
	public static final String BEAN_ID="reportService";
	public void save(BRPojo reportPojo);
	ReportDefinitionTag run(String reportId);
}
