/*
 * A chart tag that builds a BarChartView, registers it with the root report definition and, at the
 * end tag, fills it from the query it references. doInit copies type, display type, query
 * reference, visible plot count and column width onto the new view and adds it to the root before
 * setValues. doEnd draws the chart, resolves refQueryTag by name from the root, clears the view
 * and loads data unless that query reports isParameter; for the ap display type it builds image
 * map markup. getValue and getDimension look up cells and dimensions in a dimension data set the
 * same way as in the area chart tag.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.BarChartView;
import com.lorbevel.wifachart.chart.WifaChart;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BarChartTag extends ChartTag {
	/**
	 * Set in doEnd from the root definition's query named by refQuery, which replaces anything
	 * passed earlier through setRefQueryTag.
	 */
	private ReportQueryTag refQueryTag;
	private String onDblClickRow;
	private String ctype;

	protected String dataset;

	protected String showHeader;

	protected String showFooter;

	protected String showIndicator;

	protected String quickMode;

	protected String showIndex;

	protected String showTitle;

	protected String showFilterRow;

	protected String allowResizeColumn;

	protected String autoFitRowHeight;

	protected String allowDragColumn;

	protected String activeRowIndex;

	protected String readOnly;

	protected String onFocusCell;

	protected String onBlurCell;

	protected String onAfterFilter;

	protected String onSelectColumnClick;

	protected String onClickHeader;

	protected String singleRowClassName;

	protected String doubleRowClassName;

	private List dataSet;

	private String loadDataAction;

	private CrossTable table;

	private int pageSize;
	
	/**
	 * Passed to the view through setMaxColWidth in doInit; it is 40 unless a setter changes it.
	 */
	private int maxColWidth=40;	
	private int numVisiblePlot;

	public int getNumVisiblePlot() {
		return numVisiblePlot;
	}

	public void setNumVisiblePlot(int numVisiblePlot) {
		this.numVisiblePlot = numVisiblePlot;
	}
	public int getMaxColWidth() {
		return maxColWidth;
	}

	public void setMaxColWidth(int maxColWidth) {
		this.maxColWidth = maxColWidth;
	}
	
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Paging is on by default, and searchScope starts as singlePage.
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
	 * Returns the first dimension whose name equals the given name, compared case-sensitively, or
	 * null when none matches.
	 */
	public Dimension getDimension(DimensionDataSet dd, String name) {
		List<Dimension> dimensions = dd.getDimensions();
		for (int j = 0; j < dimensions.size(); j++) {
			Dimension item = dimensions.get(j);
			if (item.getName().equals(name))
				return item;
		}
		return null;
	}

	/**
	 * Builds a key of one member per dimension, in the data set's order, and returns the last
	 * column of the first row whose leading columns equal it. It returns null when nothing matches
	 * or there are no rows.
	 */
	public Object getValue(DimensionDataSet dd,
			Map<Dimension, Object> columnsDimensions,
			Map<Dimension, Object> rowsDimensions) {
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];

		for (int i = 0; i < dimensions.size(); i++) {

			Dimension dimension = dimensions.get(i);
			Object value = null;
			// Membership in columnsDimensions decides the source even for a null member; a
			// dimension absent from both maps contributes null to the key.
			if (columnsDimensions.containsKey(dimension))
				value = columnsDimensions.get(dimension);
			else
				value = rowsDimensions.get(dimension);

			objs[i] = value;
		}
		List<Object[]> datas = dd.getDataSet().getDatasObjects();

		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (Object object : objs)
			sb.append("," + object);
		sb.append("}");

		sb.append("{");
		for (Object[] object : datas)
			sb.append("," + Arrays.toString(object));
		sb.append("}");

		// With dimensions [product, month], columns {month=3} and rows {product=A}, the key is [A,
		// 3]; row [A, 3, 120] yields 120, and row [A, 4, 80] is skipped.
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			boolean equals = true;
			for (int j = 0; j < objs.length; j++) {
				// A null in a row's key column matches only a null member. Rows must be at least
				// as long as the dimension list.
				if (!Objects.equals(os[j], objs[j])) {
					equals = false;
				}
			}

			if (equals)
				return os[os.length - 1];
		}
		return null;
	}

	@Override
	protected AbstractView doInit() {
		// The root definition tag is found from this tag, and the new view is added to it before
		// setValues runs on that view.
		ReportDefinitionTag root = super.getRootTag(this);

		BarChartView barChart = new BarChartView();
		barChart.setType(getCtype());
		barChart.setDisplayType(getDisplayType());
		barChart.setRefQuery(getRefQuery());
		barChart.setNumVisiblePlot(numVisiblePlot);
		barChart.setMaxColWidth(maxColWidth);
		root.add(barChart);
		setValues(barChart);
		return barChart;
	}

	@Override
	public int doEnd() throws Exception {
		// doChart runs first, and only then is the referenced query resolved and data loaded into
		// the view.
		doChart();
		ReportDefinitionTag root = super.getRootTag(this);
		// The root must hold a query under the refQuery name, because isParameter is called on the
		// result with no null check.
		this.refQueryTag = root.getQuery(getRefQuery());

		BarChartView barChart = (BarChartView) this.getView();
		// The view is emptied before loadData fills it, so the load works on a cleared chart.
		barChart.clear();

		String innerHtml = "";

		// Data is loaded only when the query does not report isParameter; for a parameter query
		// the ap case gets just a bare image tag.
		if (!refQueryTag.isParameter()) {
			loadData(barChart);
			if ("ap".equals(getDisplayType())) {
				WifaChart wifaChart = barChart.getWifaChart();
				// The chart's map area markup is followed by an img whose usemap points at map_
				// plus this tag's id, for example map_sales when the id is sales.
				innerHtml = wifaChart.toMapArea();
				innerHtml = innerHtml + "<img usemap=\"#map_" + getId()
						+ "\"   border=\"0px\"/>";
			} else if ("flash".equals(getDisplayType())) {
			}
		} else {
			if ("ap".equals(getDisplayType())) {
				innerHtml = "<img    border=\"0px\"/>";
			} else if ("flash".equals(getDisplayType())) {
			}
		}

		return BODY_INCLUDE;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	public String getTagType() {
		return "Grid";
	}

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String s) {
		dataset = s;
	}

	public String getShowHeader() {
		return showHeader;
	}

	public void setShowHeader(String s) {
		showHeader = s;
	}

	public String getShowFooter() {
		return showFooter;
	}

	public void setShowFooter(String s) {
		showFooter = s;
	}

	public String getShowIndicator() {
		return showIndicator;
	}

	public void setShowIndicator(String s) {
		showIndicator = s;
	}

	public String getShowIndex() {
		return showIndex;
	}

	public void setShowIndex(String s) {
		showIndex = s;
	}

	public String getAllowResizeColumn() {
		return allowResizeColumn;
	}

	public void setAllowResizeColumn(String s) {
		allowResizeColumn = s;
	}

	public String getAllowDragColumn() {
		return allowDragColumn;
	}

	public void setAllowDragColumn(String s) {
		allowDragColumn = s;
	}

	public String getActiveRowIndex() {
		return activeRowIndex;
	}

	public void setActiveRowIndex(String s) {
		activeRowIndex = s;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String s) {
		readOnly = s;
	}

	public String getOnFocusCell() {
		return onFocusCell;
	}

	public void setOnFocusCell(String s) {
		onFocusCell = s;
	}

	public String getOnBlurCell() {
		return onBlurCell;
	}

	public void setOnBlurCell(String s) {
		onBlurCell = s;
	}

	public String getOnAfterFilter() {
		return onAfterFilter;
	}

	public void setOnAfterFilter(String s) {
		onAfterFilter = s;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String s) {
		showTitle = s;
	}

	public String getShowFilterRow() {
		return showFilterRow;
	}

	public void setShowFilterRow(String s) {
		showFilterRow = s;
	}

	public String getOnSelectColumnClick() {
		return onSelectColumnClick;
	}

	public void setOnSelectColumnClick(String s) {
		onSelectColumnClick = s;
	}

	public String getQuickMode() {
		return quickMode;
	}

	public void setQuickMode(String s) {
		quickMode = s;
	}

	public String getOnClickHeader() {
		return onClickHeader;
	}

	public void setOnClickHeader(String s) {
		onClickHeader = s;
	}

	public String getAutoFitRowHeight() {
		return autoFitRowHeight;
	}

	public void setAutoFitRowHeight(String s) {
		autoFitRowHeight = s;
	}

	public String getSingleRowClassName() {
		return singleRowClassName;
	}

	public void setSingleRowClassName(String s) {
		singleRowClassName = s;
	}

	public String getDoubleRowClassName() {
		return doubleRowClassName;
	}

	public void setDoubleRowClassName(String s) {
		doubleRowClassName = s;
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

	/**
	 * Overrides the inherited accessors so refQueryTag is held in this class's field, which doEnd
	 * overwrites.
	 */
	@Override
	public ReportQueryTag getRefQueryTag() {
		return refQueryTag;
	}

	@Override
	public void setRefQueryTag(ReportQueryTag refQueryTag) {
		this.refQueryTag = refQueryTag;
	}

	@Override
	public String getCtype() {
		return ctype;
	}

	@Override
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
}
