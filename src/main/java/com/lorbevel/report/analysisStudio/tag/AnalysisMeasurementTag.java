/*
 * Registers itself with the enclosing AnalysisDefinitionTag on start; the definition then takes
 * the first registered measurement's name for its data set, and toMap exports only that name.
 */
package com.lorbevel.report.analysisStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

public class AnalysisMeasurementTag extends ReportElementTag
{
	@Override
	public Map toMap()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", this.getName());
		return map;
	}

	@Override
	protected AbstractView doInit()
	{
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
		// The cast throws ClassCastException unless the direct parent is an AnalysisDefinitionTag.
		AnalysisDefinitionTag parent = (AnalysisDefinitionTag) super.getParent();
		parent.addMeasurement(this);
		return BODY_INCLUDE;
	}

}
