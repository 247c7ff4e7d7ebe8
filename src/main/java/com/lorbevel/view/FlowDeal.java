/*
 * Holds the state of a list of flow items for the client: columns, a data set, a page tool, a
 * current row and extra data. initByJSON rebuilds the id, current row and paging state from a JSON
 * object sent back by the client. toMap, which getJSONString turns into JSON text, sends the
 * settings, the data set and each column's map. setTotalNum derives the page count from the page
 * tool's page size, so a page tool must be set first. doStart and doEnd return null, so this view
 * writes no markup itself.
 */
package com.lorbevel.view;

import com.lorbevel.flow.pojo.FlowInstancePojo;
import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

public class FlowDeal extends AbstractView{
	
	/**
	 * getColumn and toMap cast entries to Column, so any list passed to setColumns must hold only
	 * Column objects.
	 */
	private List<Column> columns = new ArrayList<Column>();

	private List<FlowInstancePojo> flows = new ArrayList<FlowInstancePojo>();

	private String id;
	
	private String name;
	
	private String caption;
	
	private List dataSet = new ArrayList();
	
	private List rows;
	
	
	private String loadDataAction;
	
	private String style;
	
	private boolean page = true;
	
	private PageTool pageTool;
	
	
	private int offset;
	
	private String onDblClickRow;
	
	private String onAfterLoadData;
	
	private String searchScope = "singlePage";
	
	private String refQuery = null;
	
	private String parameter = null;

	// 从哪个对象获取当前值
	private String useValueRefDataItem = null;

	//当前行的数据
	private Row currentRow;
	//额外的数据
	private Map<String,Object> addedData = new HashMap<String, Object>();
	
	//是否显示index列
	private boolean showIndex;
	
	public static final String COLUMN_INDEX_NAME = "COLUMN_INDEX_NAME";
	
	private String flow;
	
	
	
	
	

	
	public void initByJSON(JSONObject jsonObject) {
		// The object must contain "id", a "currentRow" object and a "pageTool" object. Other
		// fields of this view keep their values.
		JSONObject jsonObject1 = jsonObject.getJSONObject("currentRow");
		this.setId(jsonObject.getString("id"));
		Set<String> keys = jsonObject1.keySet();
		Row row = new Row();
		Map rowData = new HashMap();
		for(String key:keys){
			// Nested objects inside the current row are dropped and all other values kept, so
			// {"a":1,"b":{"c":2}} yields row data {a=1}.
			if(jsonObject1.get(key) instanceof JSONObject){
				continue;
			}
			rowData.put(key, jsonObject1.get(key));
		}
		row.setData(rowData);
		JSONObject jsonObject2 = jsonObject.getJSONObject("pageTool");
		PageTool pageTool = new PageTool();
		pageTool.initByJSON(jsonObject2);
		this.setPageTool(pageTool);
		this.currentRow = row;
	}

	public Map toMap(){
		Map map = super.toMap();
		// Children are sent as null; the columns list added below carries the structure instead.
		map.put("childrenViews", null);
		map.put("id", this.id);
		map.put("page", this.page);
		map.put("dataSet", this.dataSet);
		map.put("parameter", this.parameter);
		map.put("flow",this.flow);
		map.put("useValueRefDataItem", this.useValueRefDataItem);
		if(pageTool!=null){
			// The page tool map gets the refQuery value added under "submitQuery". With no page
			// tool, the "pageTool" key is left out.
			Map pageToolMap = pageTool.toMap();
			pageToolMap.put("submitQuery", this.getRefQuery());
			map.put("pageTool", pageToolMap);
		}
		map.put("refQuery", this.refQuery);
		map.put("onDblClickRow", this.onDblClickRow);
		map.put("addedData", this.addedData);
		List list = new ArrayList();
		for(int i = 0;i<this.columns.size();i++){
			Column column = this.columns.get(i);
			// Each call pushes this view's current control status into every column before
			// serialising it, so the column objects themselves are changed.
			column.setControlStatus(this.getControlStatus());
			list.add(column.toMap());
		}
		map.put("columns", list);
		return map;
	}
	
	public String getControlType() {
		return "FlowDeal";
	}
	
	public String[] getJSScript(String nameSpace){
		return super.getJSScript(nameSpace);
	}
	
	public String getJSONString(){
		Map map = this.toMap();
		return JSONUtil.toJSONString(map);
	}
	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	public String getOnDblClickRow() {
		return onDblClickRow;
	}

	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}


	public void setTotalNum(int totalNum) {
		// The page count is a ceiling division. 45 rows at page size 20 leave remainder 5, giving
		// 45/20+1 = 3 pages, while 40 rows give 2 and 0 rows give 0. A page size of zero makes the
		// modulo throw ArithmeticException.
		int remainder = totalNum%pageTool.getPageSize();
		int pages = 0;
		if(remainder==0){
			pages = totalNum/pageTool.getPageSize();
		}else{
			pages = totalNum/pageTool.getPageSize()+1;
		}
		pageTool.setPages(pages);
		pageTool.setTotalNum(totalNum);
	}
	public PageTool getPageTool() {
		return pageTool;
	}

	public void setPageTool(PageTool pageTool) {
		this.pageTool = pageTool;
	}
	
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public Column getColumn(String columnName){
		// Returns the first column whose name equals the argument, or null when none matches.
		Iterator iterator = columns.iterator();
		while(iterator.hasNext()){
			Column c = (Column)iterator.next();
			if(c.getName().equals(columnName)){
				return c;
			}
		}
		return null;
	}

	public List getColumns() {
		return columns;
	}

	public void setColumns(List columns) {
		this.columns = columns;
	}

	public List getDataSet() {
		return dataSet;
	}

	public void setDataSet(List dataSet) {
		this.dataSet = dataSet;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}

	public String getOnAfterLoadData() {
		return onAfterLoadData;
	}

	public void setOnAfterLoadData(String onAfterLoadData) {
		this.onAfterLoadData = onAfterLoadData;
	}

	protected String doEnd() {
		return null;
	}

	protected String doStart() {
		return null;
	}

	@Override
	public String getParameter() {
		return parameter;
	}

	@Override
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	public Row getCurrentRow() {
		return currentRow;
	}

	public void setCurrentRow(Row currentRow) {
		this.currentRow = currentRow;
	}

	public Map<String, Object> getAddedData() {
		return addedData;
	}

	public void setAddedData(Map<String, Object> addedData) {
		this.addedData = addedData;
	}

	public boolean getShowIndex() {
		return showIndex;
	}

	public void setShowIndex(boolean showIndex) {
		this.showIndex = showIndex;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public List<FlowInstancePojo> getFlows() {
		return flows;
	}

	public void setFlows(List<FlowInstancePojo> flows) {
		this.flows = flows;
	}

}
