/*
 * Collects the filter tags of a query. Each child filter adds itself through addFilter, and this
 * tag hands itself to its parent when that parent is a ReportQueryTag. toMap turns the collected
 * filters into a list of their maps under the key filters.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFiltersTag extends ReportElementTag {
	public List<ReportFilterTag> filters = new ArrayList<ReportFilterTag>();

	/**
	 * Searches the tag tree for child filter tags instead of returning the list built by
	 * addFilter, so the two results can differ.
	 */
	public List getFilters() {
		return this.search("filter");
	}

	public void setFilters(List<ReportFilterTag> filters) {
		this.filters = filters;
	}

	public void addFilter(ReportFilterTag filter) {
		this.filters.add(filter);
	}

	@Override
	public Map toMap() {
		Map map = new HashMap();

		List fs = new ArrayList();

		// A null or empty list still puts an empty filters list into the map.
		if (filters != null && filters.size() != 0)
			for (int i = 0; i < filters.size(); i++)
				fs.add((filters.get(i)).toMap());

		map.put("filters", fs);

		return map;
	}

	@Override
	protected AbstractView doInit() {
		// Under any other parent the tag is not registered anywhere, and doInit just returns null.
		if (super.getParent() instanceof ReportQueryTag) {
			ReportQueryTag parent = (ReportQueryTag) super.getParent();
			parent.setReportFilters(this);
		}
		return null;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

}
