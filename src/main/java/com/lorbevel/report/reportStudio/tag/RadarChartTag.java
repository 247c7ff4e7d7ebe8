/*
 * Configures and renders a radar chart as a report tag. doInit creates a RadarChartView and copies
 * onto it the chart type, referenced query and display type inherited from ChartTag, then
 * setValues applies the shared attributes. doEnd later draws the chart through doChart. Most other
 * fields are grid-style attributes that are only stored and returned through their accessors. The
 * lookup helpers getDimension and getValue read a DimensionDataSet directly and keep no state
 * between calls.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.RadarChartView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RadarChartTag extends ChartTag {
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

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public String getShowHeader() {
		return showHeader;
	}

	public void setShowHeader(String showHeader) {
		this.showHeader = showHeader;
	}

	public String getShowFooter() {
		return showFooter;
	}

	public void setShowFooter(String showFooter) {
		this.showFooter = showFooter;
	}

	public String getShowIndicator() {
		return showIndicator;
	}

	public void setShowIndicator(String showIndicator) {
		this.showIndicator = showIndicator;
	}

	public String getShowIndex() {
		return showIndex;
	}

	public void setShowIndex(String showIndex) {
		this.showIndex = showIndex;
	}

	public String getAllowResizeColumn() {
		return allowResizeColumn;
	}

	public void setAllowResizeColumn(String allowResizeColumn) {
		this.allowResizeColumn = allowResizeColumn;
	}

	public String getAllowDragColumn() {
		return allowDragColumn;
	}

	public void setAllowDragColumn(String allowDragColumn) {
		this.allowDragColumn = allowDragColumn;
	}

	public String getActiveRowIndex() {
		return activeRowIndex;
	}

	public void setActiveRowIndex(String activeRowIndex) {
		this.activeRowIndex = activeRowIndex;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	public String getOnFocusCell() {
		return onFocusCell;
	}

	public void setOnFocusCell(String onFocusCell) {
		this.onFocusCell = onFocusCell;
	}

	public String getOnBlurCell() {
		return onBlurCell;
	}

	public void setOnBlurCell(String onBlurCell) {
		this.onBlurCell = onBlurCell;
	}

	public String getOnAfterFilter() {
		return onAfterFilter;
	}

	public void setOnAfterFilter(String onAfterFilter) {
		this.onAfterFilter = onAfterFilter;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public String getShowFilterRow() {
		return showFilterRow;
	}

	public void setShowFilterRow(String showFilterRow) {
		this.showFilterRow = showFilterRow;
	}

	public String getOnSelectColumnClick() {
		return onSelectColumnClick;
	}

	public void setOnSelectColumnClick(String onSelectColumnClick) {
		this.onSelectColumnClick = onSelectColumnClick;
	}

	public String getQuickMode() {
		return quickMode;
	}

	public void setQuickMode(String quickMode) {
		this.quickMode = quickMode;
	}

	public String getOnClickHeader() {
		return onClickHeader;
	}

	public void setOnClickHeader(String onClickHeader) {
		this.onClickHeader = onClickHeader;
	}

	public String getAutoFitRowHeight() {
		return autoFitRowHeight;
	}

	public void setAutoFitRowHeight(String autoFitRowHeight) {
		this.autoFitRowHeight = autoFitRowHeight;
	}

	public String getSingleRowClassName() {
		return singleRowClassName;
	}

	public void setSingleRowClassName(String singleRowClassName) {
		this.singleRowClassName = singleRowClassName;
	}

	public String getDoubleRowClassName() {
		return doubleRowClassName;
	}

	public void setDoubleRowClassName(String doubleRowClassName) {
		this.doubleRowClassName = doubleRowClassName;
	}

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
	 * Paging is on unless the attribute sets it to false, and searchScope likewise starts as
	 * singlePage.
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

	private String onDblClickRow;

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
	 * Linear search of the data set's dimensions by exact, case-sensitive name. The first match
	 * wins, and null is returned when no dimension has that name, so callers must check the result
	 * before use.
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
	 * Looks up the measure for one cell of a cross table. A key is built from the data set's
	 * dimensions, each valued from the column or row coordinates, and the first data row whose
	 * leading cells equal that key yields its last cell. Example: dimensions [region, year],
	 * columns {year=2020} and rows {region=N} give key [N, 2020], and a row [N, 2020, 15] returns
	 * 15; with no matching row the result is null.
	 */
	public Object getValue(DimensionDataSet dd, Map<Dimension, Object> columnsDimensions,
			Map<Dimension, Object> rowsDimensions) {
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			Object value = null;
			// containsKey, not a null check, decides the source, so a column entry mapped to null
			// still wins over the row map. A dimension found in neither map becomes a null key
			// part, which matches only null cells.
			if (columnsDimensions.containsKey(dimension)) {
				value = columnsDimensions.get(dimension);
			} else {
				value = rowsDimensions.get(dimension);
			}
			objs[i] = value;
		}
		List<Object[]> datas = dd.getDataSet().getDatasObjects();
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (Object object : objs) {
			sb.append(new StringBuilder(",").append(object).toString());
		}
		sb.append("}{");
		for (Object[] object : datas) {
			sb.append(new StringBuilder(",").append(Arrays.toString(object)).toString());
		}
		sb.append("}");
		// Rows are scanned in data set order and the first full match is returned, so duplicate
		// keys resolve to the earliest row.
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			boolean equals = true;
			// Objects.equals compares each key part with the row cell at the same position and
			// treats two nulls as equal. With no dimensions the key is empty, so the first row
			// matches.
			for (int j = 0; j < objs.length; j++) {
				if (!Objects.equals(os[j], objs[j])) {
					equals = false;
				}
			}
			if (equals) {
				// The measure is taken from the last column, after the dimension values.
				return os[os.length - 1];
			}
		}
		return null;
	}

	@Override
	protected AbstractView doInit() {
		// The view is created here, taking its type, query and display type from the ChartTag
		// getters; setValues then applies the attributes shared by all element tags.
		RadarChartView radarChart = new RadarChartView();
		radarChart.setType(getCtype());
		radarChart.setRefQuery(getRefQuery());
		radarChart.setDisplayType(getDisplayType());
		setValues(radarChart);
		return radarChart;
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

}
