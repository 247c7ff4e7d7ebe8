/*
 * Model element of a report or analysis definition: it builds no view. During init it registers
 * itself as the model on its parent when that parent is a ReportDefinitionTag or
 * AnalysisDefinitionTag, and does nothing for any other parent.
 */
package com.lorbevel.report.common.tag;

import com.lorbevel.report.analysisStudio.tag.AnalysisDefinitionTag;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.view.AbstractView;

public class ReportModelTag extends ReportElementTag
{
	private String dataPackageId;
	
	public String getDataPackageId() {
		return dataPackageId;
	}

	public void setDataPackageId(String dataPackageId) {
		this.dataPackageId = dataPackageId;
	}

	@Override
	protected AbstractView doInit() 
	{
		ReportElementTag parent = super.getParent();
		if(parent instanceof ReportDefinitionTag)
		{
			ReportDefinitionTag p = (ReportDefinitionTag)parent;
			p.setModel(this);
		}else if(parent instanceof AnalysisDefinitionTag)
		{
			AnalysisDefinitionTag p = (AnalysisDefinitionTag)parent;
			p.setModel(this);
		}
		// Returning null leaves the tag without a view, so init skips view setup and parent-view
		// linking for it.
		return null;
	}

	@Override
	public int doEnd() 
	{
		return 0;
	}

	@Override
	public int doStart() 
	{
		return this.BODY_INCLUDE;
	}
}
