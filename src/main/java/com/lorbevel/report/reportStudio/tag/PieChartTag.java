/*
 * Builds a PieChartView and answers value lookups against a dimensioned data set. Unlike the line
 * tag, this class keeps its own ctype behind overridden getCtype and setCtype, and doInit reads
 * that field when it sets the view's type, so setCtype must run before doInit. doStart only
 * returns BODY_INCLUDE and doEnd calls doChart, so chart work happens when the tag closes.
 * getDimension finds a dimension by name, and getValue returns the last cell of the row that
 * matches a key built from the column and row maps. The remaining members hold attribute values.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.PieChartView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("serial")
public class PieChartTag extends ChartTag{

	private String onDblClickRow;
	/**
	 * Backing field for the getCtype and setCtype overrides at the end of the class, so the type
	 * that doInit puts on the view is read from here.
	 */
	private String ctype;	
	/**
	 * The grid-style attributes from dataset through doubleRowClassName are held as the raw
	 * strings the tag receives, and the setters store them unchanged with no parsing or
	 * validation.
	 */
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
	/**
	 * This row list is separate from the String dataset field above; getDataSet and getDataset
	 * differ only by case and reach different fields.
	 */
	private List dataSet;	
	private String loadDataAction;
	private CrossTable table;
	/**
	 * Defaults to 0 and is stored as given, with no range check.
	 */
	private int pageSize;
	private PieChartView pieChart;
	
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * Paging starts switched on, and the search scope starts as "singlePage" until a setter
	 * changes it.
	 */
	private boolean page=true;
	private String searchScope="singlePage";	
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
	 * 获得维度
	 * @param dd
	 * @param name
	 * @return
	 */
	public Dimension getDimension(DimensionDataSet dd,String name){
		// Linear scan in list order that returns the first dimension whose name equals name, or
		// null when none does. A dimension with a null name throws, while a null argument matches
		// nothing.
		List<Dimension> dimensions=dd.getDimensions();
		for(int j=0;j<dimensions.size();j++){
			Dimension item=dimensions.get(j);
			if(item.getName().equals(name)){
				return item;
			}
		}
		return null;
	}
	
	/**
	 * 获得数据库指
	 * @param dd
	 * @param columnsDimensions
	 * @param rowsDimensions
	 * @return
	 */
	public Object getValue(DimensionDataSet dd,Map<Dimension,Object>columnsDimensions,Map<Dimension,Object>rowsDimensions){
		// The key gets one slot per dimension, in the order of dd.getDimensions(), which is the
		// same order the leading cells of each data row are compared in.
		List<Dimension> dimensions=dd.getDimensions();
		Object[] objs=new Object[dimensions.size()];
		for(int i=0;i<dimensions.size();i++){
			Dimension dimension=dimensions.get(i);
			Object value=null;
			// The column map takes precedence whenever it contains the dimension, even when the
			// value is null; otherwise the row map is used, and a dimension in neither map gives
			// null. Example: dimensions [product, month], columns {month: "Jan"} and rows
			// {product: "A"} give the key ["A", "Jan"], so the data row ["A", "Jan", 42] returns
			// 42.
			if(columnsDimensions.containsKey(dimension)){
				value=columnsDimensions.get(dimension);
			}else{
				value=rowsDimensions.get(dimension);
			}
			objs[i]=value;
		}
		// An empty data list leads to a null result; with no dimensions the key is empty and the
		// first row matches.
		List<Object[]> datas=dd.getDataSet().getDatasObjects();	
		
		StringBuffer sb=new StringBuffer();

		sb.append("{");
		for(Object object:objs){
			sb.append(","+object);
		}
		sb.append("}{");
		for(Object[] object:datas){
			sb.append(","+Arrays.toString(object));
		}
		sb.append("}");
			
		
		// Rows are scanned in order, and the first whose leading cells equal the key everywhere
		// supplies its last cell as the value. Duplicate rows after it are ignored. A row shorter
		// than the key throws; a null in a key position matches a null key.
		for(int i=0;i<datas.size();i++){			
			Object[] os =datas.get(i);			
			boolean equals=true;
			// Every position is checked even after a mismatch; the flag only remembers that one
			// occurred.
			for(int j=0;j<objs.length;j++){				
				if(!Objects.equals(os[j], objs[j])){
					equals=false;
				}
			}
			if(equals){
				return os[os.length-1];
			}
		}
		return null;
	}
	
	
	@Override
	protected AbstractView doInit() {
		// A new view is created on each call; its type comes from this class's ctype through the
		// getCtype override, and its query and display type come from the inherited getters.
		PieChartView pieChart=new PieChartView();		
		pieChart.setType(getCtype());
		pieChart.setRefQuery(getRefQuery());		
		pieChart.setDisplayType(getDisplayType());
		
		// setValues receives the view only after type, query and display type are set on it.
		setValues(pieChart);
		return pieChart;
	}
	private String spellCategory(Map map){
		List<ChartCategoryItemTag> items=getCategory().getItems();
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<items.size();i++){
			ChartCategoryItemTag categoryItem=items.get(i);
			String refDataItem=categoryItem.getRefDataItem();						
			Object dimenionValue=map.get(refDataItem);
			if(i==0){
				sb.append(dimenionValue);
			}else{
				sb.append(","+dimenionValue);
			}
		}
		return sb.toString();
	} 
	@Override
	public int doEnd() throws Exception {
		// Chart output happens only here, when the tag ends, because doStart does no work.
		doChart();
		return BODY_INCLUDE;
	}
	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}
	
	/**
	 * Returns the same "Grid" literal as the line and pyramid tags.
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
	/**
	 * These overrides keep the type in this class's own ctype field, which doInit reads through
	 * getCtype.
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
