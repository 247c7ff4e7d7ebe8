/*
 * Turns a flow start-node tag into a StartNode view and registers it with the Flow of the
 * enclosing FlowTag. doInit builds the node from the tag's name, caption and coordinates, then
 * links the node and the flow to each other. The tag also holds grid-style settings such as the
 * page size, search scope, data set, load action and query reference, which are kept as plain
 * properties. getValue finds one measure in a DimensionDataSet by matching a row's leading cells
 * against dimension values taken from two maps.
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
import com.lorbevel.view.flow.Flow;
import com.lorbevel.view.flow.StartNode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StartNodeTag extends FlowNodeTag {

	
	private ReportQueryTag refQueryTag;
	
	private String onDblClickRow;
	
	
	
	
	private String ctype;

	

	/**
	 * 数据集
	 */
	private List dataSet;

	

	private String loadDataAction;

	/**
	 * 页面中的表格table
	 */
	private CrossTable table;
	
	private int pageSize;
	
	public int getPageSize() {
		return pageSize;
	}


	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}


	/**
	 * Paging is on unless the tag sets it off.
	 */
	private boolean page = true;
	
	/**
	 * Defaults to "singlePage" when the tag gives no scope.
	 */
	private String searchScope = "singlePage";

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


	private ReportPageToolTag pageTool;
	
	/**
	 * Linear search by name that returns the first match, or null when no dimension has that name;
	 * a dimension whose name is null throws.
	 */
	public Dimension getDimension(DimensionDataSet dd,String name){
		List<Dimension> dimensions = dd.getDimensions();
		for(int j=0;j<dimensions.size();j++){
			Dimension item = dimensions.get(j);
			if(item.getName().equals(name)){
				return item;
			}
		}
		return null;
	}
	
	
	/**
	 * Builds a key aligned with the order of dd.getDimensions(), then returns the last cell of the
	 * first data row whose leading cells equal that key. For example, with dimensions [area,
	 * month], columns {area: 东部} and rows {month: 2011-01}, the key is [东部, 2011-01], and the row
	 * [东部, 2011-01, 3050] yields 3050.
	 */
	public Object getValue(DimensionDataSet dd,Map<Dimension,Object> columnsDimensions,Map<Dimension,Object> rowsDimensions){
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];
		for(int i=0;i<dimensions.size();i++){
			Dimension dimension = dimensions.get(i);
			Object value = null;
			// containsKey, not a null check, so a column entry mapped to null still wins over any
			// row entry; a dimension found in neither map becomes a null key cell that no row can
			// match.
			if(columnsDimensions.containsKey(dimension)){
				value=columnsDimensions.get(dimension);
			}else{
				value=rowsDimensions.get(dimension);
			}
			objs[i]=value;
		}
		
		
		List<Object[]> datas = dd.getDataSet().getDatasObjects();
		
		{
			StringBuffer sb = new StringBuffer();
			sb.append("{");
			for(Object object:objs){
				sb.append(","+object+"");
			}
			sb.append("}{");
			for(Object[] object:datas){
				sb.append(","+Arrays.toString(object));
			}
			sb.append("}");
			System.out.println(sb);
		}
		
		
		
		for(int i=0;i<datas.size();i++){
			Object[] row = datas.get(i);
			boolean equals = true;
			// Every row needs at least as many cells as there are dimensions. A null cell never
			// matches.
			for(int j=0;j<objs.length;j++){
				if(row[j]==null || !(row[j].equals(objs[j])))
					equals=false;
			}
			
			// The measure is taken to be the row's final cell, whatever the row's length.
			if(equals)
				return row[row.length-1];
		}
		// Reached when the data set is empty or no row matches the key.
		return null;
	}


	@Override
	protected AbstractView doInit() {
		
		

		StartNode startNode = new StartNode();
		startNode.setName(this.getName());
		// The caption is decoded only when one is set, so the node keeps its own default
		// otherwise.
		if(this.getCaption()!=null)
			startNode.setCaption(Code.decode(this.getCaption()));
		
		startNode.setX(this.getX());
		startNode.setY(this.getY());
		this.setValues(startNode);
		
		// Requires the parent tag to be a FlowTag whose view is already a Flow; any other parent
		// throws ClassCastException.
		FlowTag flowTag = (FlowTag)this.getParent();
		Flow flow = (Flow) flowTag.getView();
		flow.setStartNode(startNode);
		flow.addNode(startNode);
		
		// Back link so the node can reach its flow; the flow already holds the node both as start
		// node and in its node list.
		startNode.setFlow(flow);
		return startNode;
	}

	
	
	/**
	 * Does nothing for bar charts.
	 */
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
		// Reports the type "Grid" even though the view built is a StartNode.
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





	@Override
	public String getCtype() {
		return ctype;
	}






	@Override
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

}
