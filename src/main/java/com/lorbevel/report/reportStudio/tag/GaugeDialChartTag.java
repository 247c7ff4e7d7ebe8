/*
 * Configures a gauge dial chart on a report page. doInit builds a GaugeDialChartView from the
 * referenced query, display type, raw category value and the two dial angles, then hands it to
 * setValues. doEnd replaces the view's category value with its parsed form when one was given, and
 * only then calls doChart; doStart writes nothing. getDimension and getValue find a dimension by
 * name and the measure at a row and column crossing of a DimensionDataSet. The grid-style options,
 * paging settings, data list and table are only stored and returned here.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.GaugeDialChartView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GaugeDialChartTag  extends ChartTag{
	private String onDblClickRow;
	/**
	 * Holds the chart type in this class: the overridden getCtype and setCtype read and write this
	 * field, so any caller of those methods sees this value.
	 */
	private String ctype;//图表类型
	protected String dataset;//数据集ID

	protected String showHeader;//是否显示行头

	protected String showFooter;//是否显示行脚

	protected String showIndicator;//是否显示指示器

	protected String quickMode;//快速模式

	protected String showIndex;

	protected String showTitle;//是否显示标题

	protected String showFilterRow;//是否显示过滤选项

	protected String allowResizeColumn;//是否允许拖动列宽

	protected String autoFitRowHeight;

	protected String allowDragColumn;//是否允许列拖动

	protected String activeRowIndex;

	protected String readOnly;//是否只读

	protected String onFocusCell;//单元格获得焦点时触发的事件

	protected String onBlurCell;//单元格失去焦点时触发的事件

	protected String onAfterFilter;//在过滤后触发的事件

	protected String onSelectColumnClick;

	protected String onClickHeader;

	protected String singleRowClassName;

	protected String doubleRowClassName;

	private List dataSet;

	private String loadDataAction;// 加载数据的action

	private CrossTable table;


	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * 是否使用分页 默认为true
	 */
	private boolean page=true;

	/**
	 * 搜索范围，默认为singlePage
	 */
	private String searchScope="singlePage";
	/**
	 * Raw category text from the tag attribute. doInit copies it to the view unchanged, and doEnd
	 * may overwrite the view's copy with a parsed result while this field keeps the raw text.
	 */
	private String categoryValue;
	private ReportPageToolTag pageTool;
	/**
	 * The default dial runs from 210 to -30, a span of 240 between the two angles. doInit copies
	 * both to the view, so changes made after doInit do not reach it.
	 */
	private int gaugeStartAngle=210;
	private int gaugeEndAngle=-30;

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
	 * 根据name取得维度对象
	 */
	public Dimension getDimension(DimensionDataSet dd,String name){
		// Returns the first dimension, in list order, whose name equals name, and null when there
		// is none or the list is empty.
		List<Dimension> dimensions=dd.getDimensions();
		for(int j=0;j<dimensions.size();j++){
			Dimension item=dimensions.get(j);
			if(item.getName().equals(name))return item;
		}
		return null;
	}

	/**
	 * 根据行列交叉取得对应的值
	 * @param dd 当前运算的维度数据集模型
	 * @param columnsDimensions 当前列维度
	 * @param rowsDimensions    当前行维度
	 */
	public Object getValue(DimensionDataSet dd, Map<Dimension, Object> columnsDimensions, Map<Dimension, Object> rowsDimensions){
		// The key follows the data set's dimension order. The column map wins whenever it contains
		// the dimension as a key, even with a null value, and the unbraced else covers only the
		// row-map lookup.
		List<Dimension> dimensions=dd.getDimensions();
		Object[] objs=new Object[dimensions.size()];
		for(int i=0;i<dimensions.size();i++){
			Dimension dimension=dimensions.get(i);
			Object value=null;
			if(columnsDimensions.containsKey(dimension)){
				value=columnsDimensions.get(dimension);
			}else 
				value=rowsDimensions.get(dimension);
			objs[i]=value;
		}
		// The search assumes each row starts with the dimension values in that order and ends with
		// the measure.
		List<Object[]> datas=dd.getDataSet().getDatasObjects();

		// Text form of the key and rows, for example {,East,Q1}{,[East, Q1, 80]}; the match below
		// compares objs and datas directly.
		StringBuffer sb=new StringBuffer();
		sb.append("{");
		for(Object o:objs){
			sb.append(",").append(o);
		}
		sb.append("}");
		sb.append("{");
		for(Object[] dd2:datas){
			sb.append(",").append(Arrays.toString(dd2));
		}
		sb.append("}");
		//查找维度值全部匹配的数据行
		for(int i=0;i<datas.size();i++){
			// For dimensions [area, quarter] with columnsDimensions {quarter=Q1} and
			// rowsDimensions {area=East}, the key is [East, Q1]. Row [East, Q1, 80] matches and 80
			// is returned; of several matching rows the earliest wins.
			Object[] d= datas.get(i);
			boolean flag=true;
			for(int j=0;j<objs.length;j++){
				// A null in a data row matches only a null key value, and flag cannot be reset
				// once false.
				if(!Objects.equals(d[j], objs[j])){
					flag=false;
					continue;
				}
			}
			// d.length-1 picks the last cell, so a row no longer than the key returns a dimension
			// value instead of a measure. An empty key matches the first row, and an empty data
			// set gives null.
			if(flag)return d[d.length-1];
		}
		//未找到时返回null
		return null;
	}

	protected AbstractView doInit() {
		// The view gets the raw categoryValue here, and setValues runs last, after the query,
		// display type, category and angles are set.
		GaugeDialChartView gaugeDial=new GaugeDialChartView();
		gaugeDial.setRefQuery(this.getRefQuery());
		gaugeDial.setDisplayType(this.getDisplayType());
		gaugeDial.setCategoryValue(this.categoryValue);
		gaugeDial.setGaugeStartAngle(this.gaugeStartAngle);
		gaugeDial.setGaugeEndAngle(this.gaugeEndAngle);
		this.setValues(gaugeDial);
		return gaugeDial;
	}


	public int doEnd() throws Exception {
		// The cast expects getView to return the GaugeDialChartView that doInit created.
		GaugeDialChartView view=(GaugeDialChartView)this.getView();
		 // A null or empty category skips parsing, leaving the raw value that doInit set on the
		 // view.
		 if(!CommonUtil.isNullorEmpty(categoryValue)){   
             // A String result replaces the view's category, and a List is passed to
             // CommonUtil.castArrayTOString with a comma separator. A null result or any other
             // type leaves the raw value in place.
             Object o = CodeParser.parser(categoryValue); 
             if(o != null && o instanceof String)    
            	 view.setCategoryValue((String)o); 
             else if(o != null && o instanceof List)
            	 view.setCategoryValue(CommonUtil.castArrayTOString((List)o,","));
         }
		// Runs after the category is resolved, so the chart sees the parsed value rather than the
		// raw expression.
		doChart();
		return BODY_INCLUDE;
	}


	public int doStart() {
		return BODY_INCLUDE;
	}
	/**
	 * Reports the grid tag type, as the other tags here do.
	 */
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
