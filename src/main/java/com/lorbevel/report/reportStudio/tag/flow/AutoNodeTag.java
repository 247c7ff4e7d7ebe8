/*
 * Creates an automatic node of a flow diagram and adds it to the Flow held by the enclosing
 * FlowTag. doInit sets name, position, the shared node values, action, method and a decoded
 * caption, then registers the node and links it back to the flow. getDimension and getValue look
 * up a DimensionDataSet: the first finds a dimension by name, and the second returns the last cell
 * of the first row matching a key built from column and row maps.
 */
package com.lorbevel.report.reportStudio.tag.flow;

import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.reportStudio.tag.ReportPageToolTag;
import com.lorbevel.report.reportStudio.tag.ReportQueryTag;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.BarChartView;
import com.lorbevel.view.flow.AutoNode;
import com.lorbevel.view.flow.Flow;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AutoNodeTag extends FlowNodeTag {

	private ReportQueryTag refQueryTag;

	private String onDblClickRow;
	private String ctype;
	private List dataSet;

	private String loadDataAction;

	private CrossTable table;

	private int pageSize ;
	private String assign;
	public String getAssign() {
		return assign;
	}

	public void setAssign(String assign) {
		this.assign = assign;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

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
	 * This is a linear scan by exact name. When names repeat, the first match wins, and null is
	 * returned when none matches.
	 */
	public Dimension getDimension(DimensionDataSet dd, String name){
		List<Dimension> dimensions = dd.getDimensions();
		for(int j=0;j<dimensions.size();j++){
			Dimension item=dimensions.get(j);
			if(item.getName().equals(name)){
				return item;
			}
		}
		return null;
	}

	public Object getValue(DimensionDataSet dd,Map<Dimension,Object> columnsDimensions,Map<Dimension,Object> rowsDimensions){

		List<Dimension> dimensions = dd.getDimensions();

		Object[] objs=new Object[dimensions.size()];


		// The key follows the order of dd.getDimensions(). containsKey decides the source, so a
		// column entry mapped to null wins over a row entry for the same dimension. For example,
		// columns {region: null} and rows {region: "North"} give the key [null].
		for(int i=0;i<dimensions.size();i++){
			Dimension dimension=dimensions.get(i);
			Object value=null;
			if(columnsDimensions.containsKey(dimension)){
				value=columnsDimensions.get(dimension);
			}else{
				value=rowsDimensions.get(dimension);
			}

			objs[i]=value;
		}

		List<Object[]> datas=dd.getDataSet().getDatasObjects();

		// Writes the key and every data row to standard output on each call. For example, it
		// writes {,North,2020}{,[North, 2020, 15]}; the leading comma comes from appending ","
		// before every item.
		StringBuffer sb=new StringBuffer();
		sb.append("{");
		for(Object item:objs){
			sb.append(","+item);
		}
		sb.append("}");

		sb.append("{");
		for(Object[] data:datas){
			sb.append(","+Arrays.toString(data));
		}
		sb.append("}");

		System.out.println(sb);

		// Example: dimensions [region, year], key ["North", 2020], row ["North", 2020, 15] returns
		// 15. With no rows or no match the result is null; with no dimensions the first row
		// matches. A null leading cell never matches, and a row shorter than the key throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<datas.size();i++){
			Object[] row=datas.get(i);
			boolean b=true;
			for(int j=0;j<objs.length;j++){
				// A null key value, such as a dimension in neither map, never matches, because
				// equals on a non-null cell with null is false.
				if(row[j]==null || !row[j].equals(objs[j])){
					b=false;
				}
			}
			if(b){
				return row[row.length-1];
			}
		}

		return null;
	}

	@Override
	protected AbstractView doInit() {

		AutoNode autoNode = new AutoNode();
		autoNode.setName(getName());
		autoNode.setX(getX());
		autoNode.setY(getY());

		setValues(autoNode);

		autoNode.setAction(getAction());
		autoNode.setMethod(getMethod());

		// The caption is decoded only when present; a null caption leaves the node's caption
		// unset.
		if(getCaption()!=null){
			autoNode.setCaption(Code.decode(getCaption()));
		}

		// Throws ClassCastException unless the parent is a FlowTag whose view is a Flow.
		FlowTag flowTag=(FlowTag)getParent();
		Flow flow=(Flow)flowTag.getView();
		flow.addNode(autoNode);
		autoNode.setFlow(flow);
		return autoNode;
	}

	@Override
	public void loadData(BarChartView barChart) {
	}


	@Override
	public int doEnd() {
		return BODY_INCLUDE;
	}

	@Override
	public int doStart() {

		return BODY_INCLUDE;
	}

	@Override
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

}
