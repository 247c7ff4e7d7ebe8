/*
 * Builds a thermometer chart view from tag attributes and completes it after the tag body. doInit
 * creates the ThermometerChartView with the query, display type and category value, then applies
 * setValues. doEnd resolves categoryValue through CodeParser before calling doChart. getDimension
 * and getValue are lookup helpers over a DimensionDataSet: the first finds a dimension by name,
 * the second finds the cell value for one combination of column and row dimension values. The
 * grid-style string attributes are plain properties with getters and setters.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.GaugeDialChartView;
import com.lorbevel.view.chart.ThermometerChartView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ThermometerChartTag extends ChartTag {

	private String onDblClickRow;
	// 库类型
	private String ctype;
	/**
	 * Backs the dataset attribute through getDataset and setDataset, not a field named dataset.
	 */
	protected String datasetName;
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
	
	private String categoryValue;
	
	/**
	 * Defaults to 210, with the end angle below defaulting to -30, unless the tag sets them.
	 */
	private int gaugeStartAngle = 210;
	
	private int gaugeEndAngle = -30;
	
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Paging defaults to on and searchScope to "singlePage" unless the tag sets them; pageSize
	 * stays 0 if unset.
	 */
	private boolean page = true;

	private String searchScope = "singlePage";

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}

	private ReportPageToolTag pageTool;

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
	 * Scans the dimensions in data set order and returns the first whose name equals name, or null
	 * when none does. equals is called on each dimension's name, so every name must be non-null.
	 */
	public Dimension getDimension(DimensionDataSet dimensionDataSet,
			String name) {
		List<Dimension> dimensions = dimensionDataSet.getDimensions();
		for (int j = 0; j < dimensions.size(); j++) {
			Dimension item = dimensions.get(j);
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Builds a key with one value per dimension in data set order, then returns the value of the
	 * first data row that matches the key. Returns null when no row matches.
	 */
	public Object getValue(DimensionDataSet dimensionDataSet,
			Map<Dimension, Object> columnsDimensions,
			Map<Dimension, Object> rowsDimensions) {
		List<Dimension> dimensions = dimensionDataSet.getDimensions();
		Object[] objs = new Object[dimensions.size()];
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			Object value = null;
			// A dimension found in the column map takes its value from there, even if the row map
			// also holds it. A dimension in neither map gives a null key part.
			if (columnsDimensions.containsKey(dimension))
				value = columnsDimensions.get(dimension);
			else {
				value = rowsDimensions.get(dimension);
			}
			objs[i] = value;
		}
		List<Object[]> datas = dimensionDataSet.getDataSet().getDatasObjects();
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

		// A row matches when its first objs.length cells all equal the key, so each row needs at
		// least that many cells. The last cell of the first match is returned. A null key part
		// never matches: a null cell is rejected, and equals(null) on a non-null cell is false.
		// For example, key ["East", 2020] matches row ["East", 2020, 42] and returns 42.
		for (int i = 0; i < datas.size(); i++) {
			Object[] row = datas.get(i);

			boolean equals = true;
			for (int j = 0; j < objs.length; j++) {
				if (row[j] == null || !(row[j].equals(objs[j]))) {
					equals = false;
					continue;
				}
			}
			if (equals) {
				return row[row.length-1];
			}
		}
		return null;
	}

	@Override
	protected AbstractView doInit() {
		// The view gets the raw categoryValue here, and doEnd may replace it with the parsed form.
		// setValues runs after the three explicit setters.
		ThermometerChartView thermometer = new ThermometerChartView();
		thermometer.setRefQuery(this.getRefQuery());
		thermometer.setDisplayType(this.getDisplayType());
		thermometer.setCategoryValue(this.categoryValue);
		setValues(thermometer);
		return thermometer;
	}
	
	@Override
	public int doEnd() throws Exception {
		GaugeDialChartView gaugeDial = (GaugeDialChartView)super.getView();
		// When categoryValue is empty, parsing is skipped and the raw value from doInit stays. A
		// String result is used as it is, and a List goes through castArrayTOString with a ","
		// separator. A null result or any other type leaves the view unchanged. Parser exceptions
		// propagate out of doEnd.
		if(!CommonUtil.isNullorEmpty(this.categoryValue)){
			Object o = CodeParser.parser(this.categoryValue);
			if(o!=null&&o instanceof String){
				gaugeDial.setCategoryValue((String)o);
			}else if(o!=null&&o instanceof List){
				gaugeDial.setCategoryValue(CommonUtil.castArrayTOString((List)o, ","));
			}
		}
		// Runs only after the category value on the view is settled.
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
		return datasetName;
	}

	public void setDataset(String value) {
		this.datasetName = value;
	}

	public String getShowHeader() {
		return showHeader;
	}

	public void setShowHeader(String value) {
		this.showHeader = value;
	}

	public String getShowFooter() {
		return showFooter;
	}

	public void setShowFooter(String value) {
		this.showFooter = value;
	}

	public String getShowIndicator() {
		return showIndicator;
	}

	public void setShowIndicator(String value) {
		this.showIndicator = value;
	}

	public String getShowIndex() {
		return showIndex;
	}

	public void setShowIndex(String value) {
		this.showIndex = value;
	}

	public String getAllowResizeColumn() {
		return allowResizeColumn;
	}

	public void setAllowResizeColumn(String value) {
		this.allowResizeColumn = value;
	}

	public String getAllowDragColumn() {
		return allowDragColumn;
	}

	public void setAllowDragColumn(String value) {
		this.allowDragColumn = value;
	}

	public String getActiveRowIndex() {
		return activeRowIndex;
	}

	public void setActiveRowIndex(String value) {
		this.activeRowIndex = value;
	}

	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String value) {
		this.readOnly = value;
	}

	public String getOnFocusCell() {
		return onFocusCell;
	}

	public void setOnFocusCell(String value) {
		this.onFocusCell = value;
	}

	public String getOnBlurCell() {
		return onBlurCell;
	}

	public void setOnBlurCell(String value) {
		this.onBlurCell = value;
	}

	public String getOnAfterFilter() {
		return onAfterFilter;
	}

	public void setOnAfterFilter(String value) {
		this.onAfterFilter = value;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String value) {
		this.showTitle = value;
	}

	public String getShowFilterRow() {
		return showFilterRow;
	}

	public void setShowFilterRow(String value) {
		this.showFilterRow = value;
	}

	public String getOnSelectColumnClick() {
		return onSelectColumnClick;
	}

	public void setOnSelectColumnClick(String value) {
		this.onSelectColumnClick = value;
	}

	public String getQuickMode() {
		return quickMode;
	}

	public void setQuickMode(String value) {
		this.quickMode = value;
	}

	public String getOnClickHeader() {
		return onClickHeader;
	}

	public void setOnClickHeader(String value) {
		this.onClickHeader = value;
	}

	public String getAutoFitRowHeight() {
		return autoFitRowHeight;
	}

	public void setAutoFitRowHeight(String value) {
		this.autoFitRowHeight = value;
	}

	public String getSingleRowClassName() {
		return singleRowClassName;
	}

	public void setSingleRowClassName(String value) {
		this.singleRowClassName = value;
	}

	public String getDoubleRowClassName() {
		return doubleRowClassName;
	}

	public void setDoubleRowClassName(String value) {
		this.doubleRowClassName = value;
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
	 * Overrides ChartTag's accessors with this class's own ctype field.
	 */
	@Override
	public String getCtype() {
		return ctype;
	}

	@Override
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getCategoryValue() {
		return categoryValue;
	}

	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}

	public int getGaugeStartAngle() {
		return gaugeStartAngle;
	}

	public void setGaugeStartAngle(int gaugeStartAngle) {
		this.gaugeStartAngle = gaugeStartAngle;
	}

	public int getGaugeEndAngle() {
		return gaugeEndAngle;
	}

	public void setGaugeEndAngle(int gaugeEndAngle) {
		this.gaugeEndAngle = gaugeEndAngle;
	}
	
	
}
