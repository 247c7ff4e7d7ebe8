/*
 * Analysis service contract: run turns an analysis id into a ReportDefinitionTag, and BEAN_ID
 * holds the bean name "analysisService".
 */
package com.lorbevel.report.analysisStudio.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

public interface IAnalysisService extends IBasicService {

	public ReportDefinitionTag run(String analysisId);
	
	public final static String BEAN_ID="analysisService";
	
}
