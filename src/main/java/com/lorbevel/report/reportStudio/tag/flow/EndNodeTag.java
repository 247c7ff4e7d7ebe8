/*
 * Creates the end node of a flow diagram and registers it with the Flow held by the enclosing
 * FlowTag, both as the flow's end node and in its node list. doInit sets name, position, the
 * shared node values and a decoded caption; unlike AutoNodeTag it sets no action or method.
 * getDimension finds a dimension by name, and getValue returns the last cell of the first data row
 * whose leading cells equal the key built from the column and row maps.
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
import com.lorbevel.view.flow.EndNode;
import com.lorbevel.view.flow.Flow;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EndNodeTag extends FlowNodeTag {

	private ReportQueryTag refQueryTag;

	private String onDblClickRow;
	private String ctype;
	private List dataSet;
	private String loadDataAction;

	private CrossTable table;
	private int pageSize ;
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
	 * The first dimension with an equal name wins. A dimension whose getName returns null throws
	 * NullPointerException.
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


		for(int i=0;i<dimensions.size();i++){
			Dimension dimension=dimensions.get(i);
			Object value=null;
			// A dimension present in columnsDimensions is always taken from there, even when
			// mapped to null. Otherwise the row map is used, and a dimension in neither map yields
			// null.
			if(columnsDimensions.containsKey(dimension)){
				value=columnsDimensions.get(dimension);
			}else{
				value=rowsDimensions.get(dimension);
			}

			objs[i]=value;
		}

		List<Object[]> datas=dd.getDataSet().getDatasObjects();

		// Prints the key and all rows to standard output on every call. For example, the key
		// prints as {,A,1}, with a comma before each item.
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

		// With no rows or no match the result is null. A null leading cell never matches; a row
		// shorter than the key throws.
		for(int i=0;i<datas.size();i++){
			Object[] row=datas.get(i);
			boolean b=true;
			for(int j=0;j<objs.length;j++){
				// With an empty dimension list this loop never runs, so the first row matches and
				// its last cell is returned. A null key value matches no row.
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

		EndNode endNode = new EndNode();
		endNode.setName(getName());
		endNode.setX(getX());
		endNode.setY(getY());

		setValues(endNode);

		if(getCaption()!=null){
			endNode.setCaption(Code.decode(getCaption()));
		}

		// Throws ClassCastException unless the parent is a FlowTag whose view is a Flow.
		FlowTag flowTag=(FlowTag)getParent();
		Flow flow=(Flow)flowTag.getView();
		// The same EndNode object is set as the flow's end node and added to its node list, so it
		// appears in both.
		flow.setEndNode(endNode);
		flow.addNode(endNode);
		endNode.setFlow(flow);
		return endNode;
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
