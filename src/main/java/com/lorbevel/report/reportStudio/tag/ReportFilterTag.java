/*
 * Represents one filter inside a filters list. It registers itself with its parent
 * ReportFiltersTag during doInit and holds the expression that its child expression tag sets on
 * it. toMap wraps that expression's map under the key filterExpression.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.HashMap;
import java.util.Map;

public class ReportFilterTag extends ReportElementTag {

	private ReportFilterExpressionTag filterExpression;

	public ReportFilterExpressionTag getFilterExpression() {
		return filterExpression;
	}

	public void setFilterExpression(ReportFilterExpressionTag filterExpression) {
		this.filterExpression = filterExpression;
	}

	@Override
	public Map toMap() {
		Map map = new HashMap();
		// Requires a child expression to have registered first. With none, filterExpression is
		// null and this line throws NullPointerException.
		map.put("filterExpression", filterExpression.toMap());
		return map;
	}

	@Override
	protected AbstractView doInit() {
		// The cast throws ClassCastException when the parent is not a ReportFiltersTag.
		ReportFiltersTag parent = (ReportFiltersTag) super.getParent();
		parent.addFilter(this);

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
