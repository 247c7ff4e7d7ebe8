/*
 * Builds a Route between two named flow nodes and registers it with the enclosing flow. doInit
 * copies the start and end names, the end coordinates, the priority level and the decoded
 * condition expression onto a new Route. It then adds that Route to the Flow held by the parent
 * FlowTag and returns it as this tag's view. The remaining fields are grid-style paging and data
 * properties that only have accessors.
 */
package com.lorbevel.report.reportStudio.tag.flow;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.reportStudio.tag.ReportPageToolTag;
import com.lorbevel.report.reportStudio.tag.ReportQueryTag;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.BarChartView;
import com.lorbevel.view.flow.Flow;
import com.lorbevel.view.flow.Route;

import java.util.List;

public class RouteTag extends ReportElementTag {

	private ReportQueryTag refQueryTag;

	private String onDblClickRow;

	private String ctype;

	private List dataSet;

	private String loadDataAction;

	private CrossTable table;

	private int pageSize;

	/**
	 * Names of the two ends, passed to the Route unchanged.
	 */
	private String start;

	private String end;

	/**
	 * Coordinates start at 0, so an omitted attribute places that end at 0.
	 */
	private int startX = 0;

	private int startY = 0;

	private int endX = 0;

	private int endY = 0;

	/**
	 * Kept as given and decoded with Code.decode only when doInit builds the Route.
	 */
	private String expression;
	
	/**
	 * Stays 0 unless set, and is copied to the Route as is.
	 */
	private int priorityLevel;



	public int getPriorityLevel() {
		return priorityLevel;
	}

	public void setPriorityLevel(int priorityLevel) {
		this.priorityLevel = priorityLevel;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	private boolean page = true;

	private String searchScope = "singlePage";

	private ReportPageToolTag pageTool;

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}

	public String getOnDblClickRow() {
		return onDblClickRow;
	}

	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}

	public boolean getPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public ReportPageToolTag getPageTool() {
		return pageTool;
	}

	public void setPageTool(ReportPageToolTag pageTool) {
		this.pageTool = pageTool;
	}

	@Override
	protected AbstractView doInit() {
		Route route = new Route();
		route.setStart(start);
		route.setEnd(end);
		route.setStartX(startX);
		route.setStartY(startY);
		route.setEndX(endX);
		route.setEndY(endY);
		route.setPriorityLevel(priorityLevel);
		// A null expression is skipped, which leaves the Route's expression as constructed instead
		// of decoding null.
		if (expression != null) {
			route.setExpression(Code.decode(expression));
		}
		FlowTag flowTag = (FlowTag) getParent();
		Flow flow = (Flow) flowTag.getView();
		flow.addRoute(route);
		return route;
	}

	public void loadData(BarChartView barChart) {
	}

	public int doEnd() {
		return BODY_INCLUDE;
	}

	/**
	 * Both lifecycle hooks return BODY_INCLUDE, the same value the other flow tags use.
	 */
	public int doStart() {
		return BODY_INCLUDE;
	}

	public String getTagType() {
		return "Grid";
	}

	public List getDataSet() {
		return dataSet;
	}

	public void setDataSet(List dataSet) {
		this.dataSet = dataSet;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public CrossTable getTable() {
		return table;
	}

	public void setTable(CrossTable table) {
		this.table = table;
	}

	public ReportQueryTag getRefQueryTag() {
		return refQueryTag;
	}

	public void setRefQueryTag(ReportQueryTag refQueryTag) {
		this.refQueryTag = refQueryTag;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getEndX() {
		return endX;
	}

	public void setEndX(int endX) {
		this.endX = endX;
	}

	public int getEndY() {
		return endY;
	}

	public void setEndY(int endY) {
		this.endY = endY;
	}

}
