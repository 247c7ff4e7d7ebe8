/*
 * Builds a combination chart whose right axis is filled here from its own data query. doInit
 * creates a CombineChartView, copies the right-axis, series and chart-type attributes onto it, and
 * then hands it to setValues. doEnd casts getView() to CombineChartView and, if rightMeasurement
 * is set, loads the right-axis points. It then evaluates the line and area series expressions and
 * only after that calls doChart, so the view holds all its data before drawing. getDimension and
 * getValue look up cells of a DimensionDataSet by dimension name or by dimension values.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.ChartMeasurementView;
import com.lorbevel.view.chart.CombineChartView;
import com.lorbevel.view.chart.DataItemView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CombineChartTag extends ChartTag { 
	//点击某一行是的处理程序
	private String onDblClickRow;
	//图形类型
	private String ctype;
	
	// 数据集
	protected String dataset;

	// 表头
	protected String showHeader;

	// 表尾
	protected String showFooter;

	// 选择 列
	protected String showIndicator;

	protected String quickMode;

	// 显示行号
	protected String showIndex;

	protected String showTitle;

	protected String showFilterRow;

	// 动态调整列大小
	protected String allowResizeColumn;

	protected String autoFitRowHeight;

	// 允许列排序
	protected String allowDragColumn;

	protected String activeRowIndex;

	// 只读
	protected String readOnly;

	// 获取焦点 时
	protected String onFocusCell;

	// 失去焦点时
	protected String onBlurCell;

	protected String onAfterFilter;

	// 全选 点击事件
	protected String onSelectColumnClick;

	// 单击 型 表头事件
	protected String onClickHeader;

	protected String singleRowClassName;

	protected String doubleRowClassName;

	// 默认数据列表
	private List dataSet;

	// 从哪个action 加载数据
	private String loadDataAction;

	private CrossTable table;

	private int pageSize;
	
	/**
	 * Series names to draw as 2D lines. doEnd replaces this with the evaluated expression when the
	 * result is a String or a List.
	 */
	private String asLine2DSeriesValue = null;
	
	/**
	 * Works like asLine2DSeriesValue, for series drawn as 2D areas.
	 */
	private String asArea2DSeriesValue = null;
	
	private String yRightAxisName;
	private String rightUnit;
	/**
	 * Dotted path with three parts, package.object.item. The first two parts pick the data object
	 * to query, and the third is the row key of the plotted number. An empty value skips
	 * right-axis loading, and any other part count makes loadRightData add nothing.
	 */
	private String rightMeasurement;
	/**
	 * Dotted path of which only the third part is used, as the row key whose value labels each
	 * right-axis point.
	 */
	private String rightCategory;
	/**
	 * Optional dotted path. When set, its third part is the row key whose value names the series
	 * of each right-axis point.
	 */
	private String rightSeries;
	/**
	 * Row key used whole, not split on dots. Its value is handed to each right-axis point as that
	 * point's use value.
	 */
	private String rightUseValueRefDataItem;
	
	/**
	 * Chart type of the left axis, copied to the view in doInit. It defaults to Column, while
	 * rightType defaults to Line.
	 */
	private String leftType="Column";
	
	private String rightType = "Line" ;
	
	
	public String getLeftType() {
		return leftType;
	}

	public void setLeftType(String leftType) {
		this.leftType = leftType;
	}

	public String getRightType() {
		return rightType;
	}

	public void setRightType(String rightType) {
		this.rightType = rightType;
	}

	public String getRightCategory() {
		return rightCategory;
	}

	public void setRightCategory(String rightCategory) {
		this.rightCategory = rightCategory;
	}

	public String getYRightAxisName() {
		return yRightAxisName;
	}

	public void setYRightAxisName(String rightAxisName) {
		yRightAxisName = rightAxisName;
	}
	
	public String getAsLine2DSeriesValue() {
		return asLine2DSeriesValue;
	}

	public void setAsLine2DSeriesValue(String asLine2DSeriesValue) {
		this.asLine2DSeriesValue = asLine2DSeriesValue;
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

	/**
	 * Scans the dimensions in order and returns the first whose name equals name, or null when
	 * none does.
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
	 * Builds one value per dimension, taken from columnsDimensions when that map holds the key
	 * (even if the key maps to null) and otherwise from rowsDimensions. It then returns the last
	 * entry of the first data row whose leading entries equal those values by Objects.equals, so
	 * null matches null. Example: dimensions [region, year], columns {year=2020}, rows {region=N}
	 * give [N, 2020], and the row [N, 2020, 35] yields 35. If no row matches, the result is null.
	 */
	public Object getValue(DimensionDataSet dd,
			Map<Dimension, Object> columnsDimensions,
			Map<Dimension, Object> rowsDimensions) {
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			Object value = null;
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
			sb.append("," + object);
		}
		sb.append("}{");
		for (Object[] object : datas) {
			sb.append("," + Arrays.toString(object));
		}
		sb.append("}");
		// Each row must hold at least one entry per dimension, followed by the cell value as its
		// last entry.
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			boolean equals = true;
			for (int j = 0; j < objs.length; j++) {
				if (!Objects.equals(os[j], objs[j])) {
					equals = false;
				}
			}
			if (equals) {
				return os[os.length - 1];
			}
		}

		return null;
	}
	/**
	 * Only copies attribute strings and runs no query. The right-axis points and the evaluated
	 * series strings are added later, in doEnd.
	 */
	@Override
	protected AbstractView doInit() {
		CombineChartView combineChart = new CombineChartView();
		combineChart.setRefQuery(this.getRefQuery());
		combineChart.setType(this.getCtype());
		combineChart.setDisplayType(this.getDisplayType());
		combineChart.setAsLine2DSeriesValue(this.asLine2DSeriesValue);
		combineChart.setAsArea2DSeriesValue(this.asArea2DSeriesValue);
		combineChart.setYRightAxisName(this.yRightAxisName);
		combineChart.setRightUnit(this.rightUnit);
		combineChart.setRightMeasurement(this.rightMeasurement);
		combineChart.setRightCategory(this.rightCategory);
		combineChart.setLeftType(this.leftType);
		combineChart.setRightType(this.rightType);
		combineChart.setRightSeries(this.rightSeries);
		combineChart.setRightUseValueRefDataItem(this.rightUseValueRefDataItem);
		setValues(combineChart);
		return combineChart;
	}
	
	/**
	 * Adds one right-axis point per row returned by a query on rightMeasurement's package and
	 * object. For sales.orders.amount the query targets package sales and object orders, and each
	 * row's amount entry becomes the point value. A malformed rightMeasurement returns before the
	 * query. A malformed rightCategory is checked only after the query has run, and it also
	 * returns without adding points.
	 */
	public void loadRightData(CombineChartView combineChart) throws Exception {
		// The dot is escaped because split takes a regular expression, in which a bare dot matches
		// every character.
		String[] ts = this.rightMeasurement.split("\\.");
		if (ts.length != 3) {
			return;
		}
		String dataPackage = ts[0];
		String objectName = ts[1];
		String itemName = ts[2];
		ResultWrapper result = ReportUtil.query(dataPackage, objectName,
				0, -1);
		String[] tsr = rightCategory.split("\\.");
		if (tsr.length != 3) {
			return;
		}
		String itemr = tsr[2];
		// The measurement tag's view must be a ChartMeasurementView, because its goto URL is
		// reused as the link template for every right-axis point.
		ChartMeasurementTag measurement = getMeasurement();
		ChartMeasurementView measurementView =(ChartMeasurementView) measurement.getView();
		
		measurement.getRefDataItem();
		String seriesRefDataItem = null;
		
		// When rightSeries is null, the series lookup below uses a null key, and a missing value
		// gives empty series text.
		if(getRightSeries()!=null){
			ts = getRightSeries().split("\\.");
			seriesRefDataItem = ts[2];
		}
		List<Map> datas = result.getDatas();
		for (int j = 0; j < datas.size(); j++) {
			Map map = datas.get(j);
			Object dimenionValue = map.get(itemr);
			// A missing category value becomes empty text rather than the word null.
			String dimenionValueString = "";
			if (dimenionValue != null) {
				dimenionValueString = dimenionValue.toString();
			}
			Object measurementValue = map.get(itemName);
			Object useValue = map.get(this.rightUseValueRefDataItem);
			// Values that are not Numbers go through castStringToNumber on their string form. A
			// null result is replaced by 0, so every point has a number.
			if (!(measurementValue instanceof Number) || measurementValue == null) {
				measurementValue = NumberUtil.castStringToNumber(measurementValue+"");
			}
			if(measurementValue == null){
				measurementValue = 0 ;
			}
			
			Object seriesValue = map.get(seriesRefDataItem);
			String seriesValueStr = "";
			if (seriesValue != null) {
				seriesValueStr = seriesValue.toString();
			}
			String url = measurementView.getGotoUrl();
			// Series text goes first and category text second. The returned item is kept because
			// the link is resolved against it.
			DataItemView dataItem = combineChart.getRightMeasurementDatas().addValue(seriesValueStr, dimenionValueString, (Number)measurementValue,
					null,useValue);
			// The template is evaluated for each point, against both the chart and that point, so
			// each point can get its own URL. An empty template leaves the point without a link.
			if (!CommonUtil.isNullorEmpty(url)) {
				url = CodeParser.parserChart(url, combineChart,dataItem) + "";
				dataItem.setGotoUrl(url);
			}
		}
	
	}
	/**
	 * Right-axis data and the evaluated series strings are placed on the view before doChart runs.
	 */
	public int doEnd() throws Exception {
		
		CombineChartView combineChart = (CombineChartView) getView();
		if(!CommonUtil.isNullorEmpty(this.rightMeasurement)){
			loadRightData(combineChart);
		}
		if(!CommonUtil.isNullorEmpty(this.asLine2DSeriesValue)){
			// The attribute is an expression. A String result is used as it is, and a List is
			// joined with "," as separator, so [A, B] gives A,B. A null result or any other type
			// keeps the raw attribute already set in doInit.
			Object o = CodeParser.parser(this.asLine2DSeriesValue);
			if(o != null && o instanceof String){
				combineChart.setAsLine2DSeriesValue((String)o);
			}else if(o != null && o instanceof List){
				combineChart.setAsLine2DSeriesValue(CommonUtil.castArrayTOString((List)o, ","));
			}
		}
		if(!CommonUtil.isNullorEmpty(this.asArea2DSeriesValue)){
			// Uses the same evaluation as the line series above, applied to the area series.
			Object o = CodeParser.parser(this.asArea2DSeriesValue);
			if(o != null && o instanceof String){
				combineChart.setAsArea2DSeriesValue((String)o);
			}else if(o != null && o instanceof List){
				combineChart.setAsArea2DSeriesValue(CommonUtil.castArrayTOString((List)o, ","));
			}
		}
		
		doChart();
		return BODY_INCLUDE;
	}

	/**
	 * Returns BODY_INCLUDE and does no work here; data loading waits for doEnd.
	 */
	public int doStart() {
		return BODY_INCLUDE;
	}

	public String getTagType() {
		return "Grid";
	}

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

	public String getQuickMode() {
		return quickMode;
	}

	public void setQuickMode(String quickMode) {
		this.quickMode = quickMode;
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

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getAsArea2DSeriesValue() {
		return asArea2DSeriesValue;
	}

	public void setAsArea2DSeriesValue(String asArea2DSeriesValue) {
		this.asArea2DSeriesValue = asArea2DSeriesValue;
	}

	public String getRightUnit() {
		return rightUnit;
	}

	public void setRightUnit(String rightUnit) {
		this.rightUnit = rightUnit;
	}

	public String getRightMeasurement() {
		return rightMeasurement;
	}

	public void setRightMeasurement(String rightMeasurement) {
		this.rightMeasurement = rightMeasurement;
	}

	public String getRightSeries() {
		return rightSeries;
	}

	public void setRightSeries(String rightSeries) {
		this.rightSeries = rightSeries;
	}

	public String getRightUseValueRefDataItem() {
		return rightUseValueRefDataItem;
	}

	public void setRightUseValueRefDataItem(String rightUseValueRefDataItem) {
		this.rightUseValueRefDataItem = rightUseValueRefDataItem;
	}

	
}
