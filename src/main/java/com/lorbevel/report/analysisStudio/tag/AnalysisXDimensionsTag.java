/*
 * Container for X-axis dimensions. On start it installs itself as the enclosing
 * AnalysisDefinitionTag's X axis and returns BODY_INCLUDE, so its nested AnalysisDimensionTag
 * elements run and append themselves through addDimension. toMap serializes the dimensions in the
 * order they were added.
 */
package com.lorbevel.report.analysisStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisXDimensionsTag extends ReportElementTag
{
	/**
	 * Holds only top-level dimensions; nested ones are stored as children of their enclosing
	 * AnalysisDimensionTag.
	 */
	private List<AnalysisDimensionTag> dimensions = new ArrayList<AnalysisDimensionTag>();

	@Override
	public Map toMap()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		List list = new ArrayList();
		for (int i = 0; i < this.dimensions.size(); i++)
		{
			list.add(this.dimensions.get(i).toMap());
		}
		map.put("dimensions", list);
		return map;
	}

	public List<AnalysisDimensionTag> getDimensions()
	{
		return dimensions;
	}

	public void setDimensions(List<AnalysisDimensionTag> dimensions)
	{
		this.dimensions = dimensions;
	}

	public void addDimension(AnalysisDimensionTag dimension)
	{
		this.dimensions.add(dimension);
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
		// The direct parent must be an AnalysisDefinitionTag or the cast fails; a second X
		// container under the same definition replaces the first.
		AnalysisDefinitionTag analysisDefinitionTag = (AnalysisDefinitionTag) super.getParent();
		analysisDefinitionTag.setXdimensions(this);
		return BODY_INCLUDE;
	}

}
