/*
 * Builds a tree-structured report table for the page and exports its column headers to spreadsheet
 * and PDF. doInit creates the TreeTable view from the tag's attributes. doStart opens a wrapping
 * div, and doEnd closes it after registering the view with the current thread's control list and
 * giving it a root node whose value and label pass through CodeParser. getChildrenNodes, which the
 * default loadAction path points at, decodes request parameters and runs the tree query to build
 * one node per row. It then runs the main query to name the view's columns by data item alias and
 * to attach added data to the table. The two export methods each write one header cell per view
 * column.
 */
package com.lorbevel.report.reportStudio.tag;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.report.reportStudio.form.ReportDataTreeForm;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Column;
import com.lorbevel.view.TreeTable;
import com.lorbevel.view.TreeTableNode;
import com.lorbevel.xls.vo.XLSCoord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 表格
 */
public class ReportTreeGridTag extends ReportElementTag {

	/**
	 * Set only through its accessors; getChildrenNodes and doEnd instead look the query up by the
	 * refQuery name on the root definition tag and use a local variable of the same name.
	 */
	private ReportQueryTag refQueryTag;
	/**
	 * Name of the query that supplies column aliases and added data. It is resolved through the
	 * root ReportDefinitionTag, and doInit also copies it onto the view.
	 */
	private String refQuery;
	/**
	 * Name of the query whose rows getChildrenNodes turns into tree nodes, one node per row.
	 */
	private String treeRefQuery;

	
	private String onDblClickRow;
	protected String dataset; 
    protected String showHeader; 
    protected String showFooter;  
    protected String showIndicator; 
	protected String quickMode;
    protected String allowSort;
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
    private int pageSize;
   
    
    
//  控件触发事件增加parameter参数
	private String parameter =null;
	/**
	 * Copied onto the TreeTable view in doInit; it is not read anywhere else in this tag.
	 */
	private String useValueRefDataItem =null;
	/**
	 * When true, getChildrenNodes inserts an index column in front of all other view columns
	 * before it maps columns to aliases.
	 */
	private boolean showIndex;

	 
	 public  boolean getShowIndex() {
			return showIndex;
		}

		public  void setShowIndex(boolean showIndex) {
			this.showIndex = showIndex;
		}
	 
	public  String getUseValueRefDataItem() {
			return useValueRefDataItem;
		}

		public void setUseValueRefDataItem(String useValueRefDataItem){
			this.useValueRefDataItem = useValueRefDataItem;
	}
	 public String getParameter() {
			return parameter;
		}
		public void setParameter(String parameter) {
			this.parameter = parameter;
		}
	
    
    public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	private boolean page = true;

    /**
     * Defaults to singlePage and is handed to the view in doInit.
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

    
    private List<ReportColumnTag> columns;
  
    
    private ReportPageToolTag pageTool;	

	public ReportPageToolTag getPageTool() {
		return pageTool;
	}
	public void setPageTool(ReportPageToolTag pageTool) {
		this.pageTool = pageTool;
	}
	
    public List<ReportColumnTag> getColumns() {
		return columns;
	}
	public void setColumns(List<ReportColumnTag> columns) {
		this.columns = columns;
	}
	
	public void setAttributes(JSONObject json){
		json.getJSONObject("pageTool");
		TreeTable table = (TreeTable)this.getView();
	}
	/**
	 * Builds the nodes for one tree load from the form's encoded parameter string. Any exception
	 * from decoding, JSON parsing or either query propagates to the caller.
	 */
	public List getChildrenNodes(ReportDataTreeForm myForm)throws Exception{
		
		// Both queries are looked up by name on the root definition tag, so the tag must sit
		// inside a report definition that declares them.
		ReportDefinitionTag reportDefinitionTag = super.getRootTag(this);
		ReportQueryTag treeRefQueryTag = reportDefinitionTag.getQuery(this.getTreeRefQuery());
		
		
		String reportStorageId = myForm.getReportStorageId();
		String dataTreeId = myForm.getDataTreeId();
		
		String parameters = myForm.getParameters();				
		
		// The parameter string arrives encoded and is decoded before it can be parsed as JSON.
		parameters = Code.decode(parameters);
		
		
		// Each key is expected to hold a JSON array, and every element is stored as a string. For
		// example, a key dept holding [10, 20] becomes dept mapped to the list "10", "20".
		JSONObject object = JSONUtil.toJSONObject(parameters);
		Map parameterValues = new HashMap();
		Iterator it = object.keys();
		while(it.hasNext()){
			String name = it.next().toString();
			String values = object.getString(name);
			JSONArray array = JSONUtil.toJSONArray(values);
			Iterator itValues = array.iterator();
			List valueList = new ArrayList();
			while(itValues.hasNext()){
				valueList.add(itValues.next().toString());
			}
			parameterValues.put(name, valueList);
		}

		// The decoded values are set on the tree query before it runs, and it is run from offset 0
		// with page size -1.
		treeRefQueryTag.setParameterValues(parameterValues);
		ResultWrapper result = treeRefQueryTag.doQuery(0,-1);
		List<Map> datas = result.getDatas();
		
		List<TreeTableNode> nodes = new ArrayList<TreeTableNode>();
		// A missing or null column value becomes an empty string, so each node's value, label and
		// refValue are never null.
		for(int i = 0;i<datas.size();i++){
			Map data = datas.get(i);
			TreeTableNode node = new TreeTableNode();
			String useValueStr = data.get(this.getTreeUseValueRefDataItem())==null?"":data.get(this.getTreeUseValueRefDataItem()).toString();
			String displayValueStr = data.get(this.getTreeDisplayValueRefDataItem())==null?"":data.get(this.getTreeDisplayValueRefDataItem()).toString();
			String refValueStr = data.get(this.getTreeRefValueRefDataItem())==null?"":data.get(this.getTreeRefValueRefDataItem()).toString();
			node.setValue(useValueStr);
			node.setLabel(displayValueStr);
			node.setRefValue(refValueStr);
			nodes.add(node);
		}
		
		// The main query is run with the same offset 0 and page size -1; the local pageSize here
		// is separate from the field.
		ReportQueryTag refQueryTag = reportDefinitionTag.getQuery(this.getRefQuery());
		TreeTable table = (TreeTable)this.getView();
	
		int offset = 0;		
		int pageSize = -1;
		result = refQueryTag.doQuery(offset,pageSize);	
		// The index column is placed at position 0 with caption 序号 and field COLUMN_INDEX_NAME, so
		// it comes first in the header exports too.
		if(this.getShowIndex()){
			Column column = new Column();
			column.setCaption("序号");
			column.setField("COLUMN_INDEX_NAME");
			table.getColumns().add(0, column);
		}
		// Each view column takes as its name the alias of the main query's data item whose name
		// equals the column's refDataItem. With no match, the column keeps the name it had.
		List<Column> columns = table.getColumns();
		for(int i = 0;i<columns.size();i++){
			Column column = columns.get(i);
			String refDataItem = column.getRefDataItem();
			
			List<ReportDataItemTag> dataItems = refQueryTag.getSelect().getReportDataItems().getItems();
			
			for(ReportDataItemTag dataItem : dataItems){
				if(dataItem.getName().equals(refDataItem)){
					column.setName(dataItem.getAlias());
					break;
				}
			}
		}

		for(int i = 0;i<nodes.size();i++){
			TreeTableNode node = nodes.get(i);
			List<Map> resultDatas = result.getDatas();
			
			for(int j = 0;j<resultDatas.size();j++){
				Map<String, Object> data = resultDatas.get(j);
				Object value = data.get(this.treeUseValueRefDataItem);
				if(node.getValue().equals(value)){
					break;
				}
			}
		}

		// The main query's added data goes onto the table view, not onto the returned nodes.
		Map<String, Object> addedData = result.getAddData();
		table.setAddedData(addedData);
		
		return nodes;
	}
	

 
	
	
	/**
	 * Completes the tag. It registers the tree view with the thread's controls, installs a new
	 * node as both root and current node, and prints the closing div for the one doStart opened.
	 */
	public int doEnd(){

		ReportDefinitionTag reportDefinitionTag = super.getRootTag(this);
		ReportQueryTag refQueryTag = reportDefinitionTag.getQuery(this.getRefQuery());	
		TreeTable tree = (TreeTable)this.getView();
		Map parameterValues = new HashMap(refQueryTag.getParameterValues());
	
		
		TreeTableNode root = new TreeTableNode();
		List values = new ArrayList();
		String rootValue = this.getRootValue();
		String rootLabel = this.getRootLabel();
		
		
		
		
		// The thread-bound object must already be a ThreadObjWrapper for this thread. A null value
		// makes getControls throw NullPointerException.
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper)ThreadUtil.get();
		threadWrapper.getControls().add(tree);
		tree.setCurrentNode(root);
		tree.setRoot(root);
		// A non-empty rootValue is run through CodeParser.parser. If parsing throws, the raw
		// string is kept; if the result is null, the root's value stays unset. The root's refValue
		// is set equal to its value.
		if(!CommonUtil.isNullorEmpty(rootValue)){
			Object value = rootValue;
			try {
				value = CodeParser.parser((String)value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(value != null){
				root.setValue(value.toString());
				root.setRefValue(root.getValue());
			}
			values.add(value);
		}else{
			values.add(null);
		}
		
		// rootLabel starts as an empty string, so this branch runs unless setRootLabel(null) was
		// called. It uses the same parse-with-fallback as the root value.
		if(rootLabel != null){
			Object value = rootLabel;
			try {
				value = CodeParser.parser((String)value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(value != null){
				root.setLabel(value.toString());
			}
		}
		
		this.print("</div>");
		return BODY_INCLUDE;	
	}
	
	
	/**
	 * Writes only the header row: one cell per view column on coord's row, starting at coord's
	 * column. For example, coord row 3, column 2 with 4 columns fills row 3, columns 2 to 5, in
	 * centred 11 point 宋体 on a green background.
	 */
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord)throws WriteSheetExceptin{
		TreeTable table = (TreeTable)this.getView();		
		 
		 try {
			WritableFont columnHeadFont = new WritableFont(WritableFont.createFont("宋体"), 11,WritableFont.NO_BOLD, false,UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat columnHeadFormat = new WritableCellFormat(columnHeadFont);
			columnHeadFormat.setBackground(Colour.GREEN);
			columnHeadFormat.setAlignment(Alignment.CENTRE);
			
			WritableFont dataFont = new WritableFont(WritableFont.createFont("宋体"), 10,WritableFont.NO_BOLD, false,UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat dataFormat = new WritableCellFormat(dataFont);
			dataFormat.setAlignment(Alignment.CENTRE);
			dataFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
			int startRow = coord.getRow();
			int startColumn = coord.getColumn();
			
			
			
			for(int i = 0;i<table.getColumns().size();i++){
				Column column = table.getColumns().get(i);
				String caption = column.getCaption();
				Label label = new Label(startColumn+i,startRow,caption);
				label.setCellFormat(columnHeadFormat); 
				sheet.addCell(label);
			}
			
			
			
			
		} catch (WriteException e) {
			// jxl's WriteException is printed and then rethrown as WriteSheetExceptin carrying the
			// same message.
			e.printStackTrace();
			throw new WriteSheetExceptin(e.getMessage());
		}
	}
	
	/**
	 * Adds a PDF table holding one caption cell per view column. Since the column count equals the
	 * number of captions, the captions fill exactly one row.
	 */
	protected void doWriteToPdfStart(Document document, XLSCoord coord)throws WriteSheetExceptin{
		TreeTable table = (TreeTable)this.getView();		
		 
		PdfPTable pdfTable = new PdfPTable(table.getColumns().size());	
		try {

		    // STSong-Light with UniGB-UCS2-H is an iText CJK font and encoding pair, used so that
		    // Chinese captions render. Any failure here or in document.add is rethrown as
		    // WriteSheetExceptin.
		    BaseFont cf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false); 
		    Font f = new Font(cf, 12, Font.NORMAL);
		    
		    for(int i = 0;i<table.getColumns().size();i++){
				Column column = table.getColumns().get(i);
				String caption = column.getCaption();
				PdfPCell cell = new PdfPCell(new Paragraph(caption,f));
				pdfTable.addCell(cell);
			}
	        document.add(pdfTable);
		} catch (Exception e) {
			e.printStackTrace();
			throw new WriteSheetExceptin(e.getMessage());
		}
		
			
			

			
			
		}
	
	
	
	
	/**
	 * Creates the TreeTable view and copies the id, style, search scope, double-click handler,
	 * refQuery name, parameter and use-value item onto it. doEnd, getChildrenNodes and the exports
	 * later cast getView() back to TreeTable.
	 */
	protected AbstractView doInit(){
		
		
		super.getRootTag(this);
		TreeTable table = new TreeTable();
		table = new TreeTable();
		table.setId(this.getId());
		table.setStyle(this.getStyle());
		table.setSearchScope(this.getSearchScope());
		table.setOnDblClickRow(this.getOnDblClickRow());
		table.setRefQuery(this.refQuery);
		table.setParameter(this.getParameter());
		table.setUseValueRefDataItem(this.getUseValueRefDataItem());
		return table;
	}
	
	/**
	 * Opens the wrapper div; an id of grid1, for example, gives div_table_grid1, styled with the
	 * tag's style. doEnd prints the matching closing tag.
	 */
	public int doStart(){
		
		this.print("<div class=\"treeTable\" id=\"div_table_"+this.getId()+"\""+" style=\""+super.getStyle()+"\""+">");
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
	
	public ReportQueryTag getRefQueryTag() {
		return refQueryTag;
	}
	public void setRefQueryTag(ReportQueryTag refQueryTag) {
		this.refQueryTag = refQueryTag;
	}
	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}
	public String getRefQuery() {
		return refQuery;
	}
	private String dataTree;
	/**
	 * Result column names read by getChildrenNodes: the display item gives each node's label, the
	 * use item its value and the ref item its refValue.
	 */
	private String treeDisplayValueRefDataItem;
	private String treeUseValueRefDataItem;
	private String treeParentValueRefDataItem;
	private String treeRefValueRefDataItem;

	private ReportQueryTag treeRefQueryTag;
	
  	/**
  	 * Root node settings read by doEnd. rootLabel starts as an empty string, while rootValue
  	 * starts as null.
  	 */
  	private String rootValue;
    private String rootLabel = "";
    
	 public String getDataTree() {
			return dataTree;
	}
	public void setDataTree(String dataTree) {
			this.dataTree = dataTree;
	}
	public String getTreeDisplayValueRefDataItem() {
		return treeDisplayValueRefDataItem;
	}
	public void setTreeDisplayValueRefDataItem(String treeDisplayValueRefDataItem) {
		this.treeDisplayValueRefDataItem = treeDisplayValueRefDataItem;
	}
	public String getTreeUseValueRefDataItem() {
		return treeUseValueRefDataItem;
	}
	public void setTreeUseValueRefDataItem(String treeUseValueRefDataItem) {
		this.treeUseValueRefDataItem = treeUseValueRefDataItem;
	}	
	public String getTreeParentValueRefDataItem() {
		return treeParentValueRefDataItem;
	}
	public void setTreeParentValueRefDataItem(String treeParentValueRefDataItem) {
		this.treeParentValueRefDataItem = treeParentValueRefDataItem;
	}
	public String getTreeRefValueRefDataItem() {
		return treeRefValueRefDataItem;
	}
	public void setTreeRefValueRefDataItem(String treeRefValueRefDataItem) {
		this.treeRefValueRefDataItem = treeRefValueRefDataItem;
	}
	public ReportQueryTag getTreeRefQueryTag() {
		return treeRefQueryTag;
	}
	public void setTreeRefQueryTag(ReportQueryTag treeRefQueryTag) {
		this.treeRefQueryTag = treeRefQueryTag;
	}
	public String getRootValue() {
		return rootValue;
	}
	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}
	public String getRootLabel() {
		return rootLabel;
	}
	public void setRootLabel(String rootLabel) {
		 this.rootLabel = rootLabel;
	}
	
	public String getTreeRefQuery() {
		return treeRefQuery;
	}
	public void setTreeRefQuery(String treeRefQuery) {
		this.treeRefQuery = treeRefQuery;
	}
	/**
	 * Default path targets the getChildrenNodes method, which builds the nodes for each tree load.
	 */
	private String loadAction = "/reportDataTree.do?method=getChildrenNodes";

	public String getLoadAction() {
		return loadAction;
	}
	public void setLoadAction(String loadAction) {
		this.loadAction = loadAction;
	}
	

}
