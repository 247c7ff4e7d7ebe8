/*
 * Implements the analysis service on top of BasicServiceImpl and inherits that class's general
 * service behaviour; run is the only method this class declares itself.
 */
package com.lorbevel.report.analysisStudio.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.report.analysisStudio.service.IAnalysisService;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;

public class AnalysisServiceImpl extends BasicServiceImpl implements
		IAnalysisService {

	/* (non-Javadoc)
	 * @see com.lorbevel.report.analysisStudio.service.IAnalysisService#run(java.lang.String)
	 */
	@Override
	public ReportDefinitionTag run(String analysisId) {
		return null;
	}

	
}
