/*
 * A chart tag that builds an AreaChartView in doInit and draws it in doEnd through the inherited
 * doChart. doInit copies chart type, query reference, display type and visible plot count onto the
 * new view before the shared setValues step, and both doStart and doEnd return BODY_INCLUDE.
 * getValue finds one cell of a dimension data set by matching each row's leading columns against
 * members drawn from column and row maps, and getDimension finds a dimension by name. The other
 * attributes are stored strings and flags exposed through getters and setters.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.AreaChartView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AreaChartTag extends ChartTag {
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

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Paging is on by default, and searchScope starts as singlePage until a setter changes it.
	 */
	private boolean page = true;
	private String searchScope = "singlePage";
	/**
	 * Handed to the view as its visible plot count in doInit.
	 */
	private int numVisiblePlot;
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
	 * Scans the data set's dimensions in order and returns the first whose name equals the given
	 * name, compared case-sensitively, or null when none matches.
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
	 * Builds a key holding one member per dimension in the data set's dimension order, then
	 * returns the last column of the first data row whose leading columns equal that key. It
	 * returns null when no row matches or the data set has no rows.
	 */
	public Object getValue(DimensionDataSet dd,
			Map<Dimension, Object> columnsDimensions,
			Map<Dimension, Object> rowsDimensions) {
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];

		for (int i = 0; i < dimensions.size(); i++) {

			Dimension dimension = dimensions.get(i);
			Object value = null;
			// A dimension present as a key in columnsDimensions takes its member from there even
			// when mapped to null; only otherwise is rowsDimensions read, and a dimension in
			// neither map yields null.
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

		// For dimensions [region, year] with columns {year=2020} and rows {region=N}, the key is
		// [N, 2020]; a row [N, 2020, 15] matches and 15 is returned, while [N, 2021, 9] does not.
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			boolean equals = true;
			for (int j = 0; j < objs.length; j++) {
				// A null in a row's key column matches only a null member. Every row must have
				// at least as many columns as there are dimensions.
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
		AreaChartView areaChart = new AreaChartView();
		areaChart.setType(getCtype());
		areaChart.setRefQuery(getRefQuery());
		areaChart.setDisplayType(getDisplayType());
		areaChart.setNumVisiblePlot(numVisiblePlot);
		setValues(areaChart);
		return areaChart;
	}

	@Override
	public int doEnd() throws Exception {
		doChart();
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
	 * Overrides the ChartTag accessors so the chart type lives in this class's own field, which
	 * doInit reads.
	 */
	@Override
	public String getCtype() {
		return ctype;
	}

	@Override
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}
}
