/*
 * Holds the attributes that flow-node tags share: position, caption, action, method, handling URL
 * and the two branch modes, plus grid-style paging and data properties. It builds no view itself,
 * since doInit returns null. Subclasses such as PersonNodeTag build the node and call setValues to
 * copy the two modes onto it. getDimension and getValue are lookup helpers over a
 * DimensionDataSet: the first finds a dimension by name, and the second builds a key from row and
 * column maps and returns the measure of the first data row that matches the key.
 */
package com.lorbevel.report.reportStudio.tag.flow;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.reportStudio.tag.ReportPageToolTag;
import com.lorbevel.report.reportStudio.tag.ReportQueryTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.BarChartView;
import com.lorbevel.view.flow.FlowNode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FlowNodeTag extends ReportElementTag {

	private ReportQueryTag refQueryTag;

	private String onDblClickRow;

	private String ctype;

	private String routes;

	private List dataSet;

	private String loadDataAction;

	private CrossTable table;

	private int pageSize;

	private int x;

	private int y;

	private String caption;

	private String action;

	private String method;
	
	private String	dealUrl;
	
	private int branchMode;	//分支模式
	
	private int togetherMode;   //多个分支的组合模式


	public int getBranchMode() {
		return branchMode;
	}

	public void setBranchMode(int branchMode) {
		this.branchMode = branchMode;
	}

	public int getTogetherMode() {
		return togetherMode;
	}

	public void setTogetherMode(int togetherMode) {
		this.togetherMode = togetherMode;
	}

	public String getDealUrl() {
		return dealUrl;
	}

	public void setDealUrl(String dealUrl) {
		this.dealUrl = dealUrl;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * When the tag leaves these attributes unset, paging defaults to true and the search scope to
	 * "singlePage".
	 */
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

	/**
	 * Linear search by exact name that returns the first dimension whose name equals name, or null
	 * when none does. Every dimension needs a non-null name, because getName() is dereferenced
	 * before equals.
	 */
	public Dimension getDimension(DimensionDataSet dd, String name) {
		List<Dimension> dimensions = dd.getDimensions();
		for (int j = 0; j < dimensions.size(); j++) {
			Dimension item = dimensions.get(j);
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;

	}

	/**
	 * Builds a key with one slot per dimension in dataset order, then scans the data rows for one
	 * whose leading cells equal the key and returns that row's last cell. Example: dimensions
	 * [region, year], rows map {region: "N"} and columns map {year: 2020} give the key ["N",
	 * 2020]; the row ["N", 2020, 15] matches and 15 is returned. Returns null when no row matches.
	 */
	public Object getValue(DimensionDataSet dd, Map<Dimension, Object> columnsDimensions, Map<Dimension, Object> rowsDimensions) {
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			Object value = null;
			// A column-map entry wins over a row-map entry for the same dimension, even when its
			// value is null. A dimension in neither map leaves a null slot.
			if (columnsDimensions.containsKey(dimension)) {
				value = columnsDimensions.get(dimension);
			} else {
				value = rowsDimensions.get(dimension);
			}
			objs[i] = value;
		}
		List<Object[]> datas = dd.getDataSet().getDatasObjects();
		// The key and every row are printed to standard output before matching, e.g.
		// "{,N,2020}{,[N, 2020, 15]}".
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (Object object : objs) {
			sb.append("," + object);
		}
		sb.append("}{");
		for (Object[] object : datas) {
			sb.append("," + Arrays.toString(object));
		}
		sb.append("}");
		System.out.println(sb);
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			boolean equals = true;
			for (int j = 0; j < objs.length; j++) {
				// Under this test a null cell never matches, so a key with a null slot matches no
				// row. Each row needs at least as many cells as there are dimensions, or indexing
				// throws.
				if (os[j] == null || !os[j].equals(objs[j])) {
					equals = false;
				}
			}
			// The first matching row wins, and any later row with the same key is ignored.
			if (equals) {
				return os[os.length - 1];
			}
		}
		return null;
	}
	
	/**
	 * Subclasses call this from doInit to copy the branch mode and the combination mode onto the
	 * node they build.
	 */
	public void setValues(FlowNode flowNode){
		flowNode.setBranchMode(branchMode);
		flowNode.setTogetherMode(togetherMode);
	}

	@Override
	protected AbstractView doInit() {
		return null;
	}

	public void loadData(BarChartView barChart) {
	}

	public int doEnd() {
		return BODY_INCLUDE;
	}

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

	public String getRoutes() {
		return routes;
	}

	public void setRoutes(String routes) {
		this.routes = routes;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

}
