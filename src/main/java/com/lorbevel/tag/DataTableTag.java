/*
 * Grid tag. At the start tag it builds a DataTable from its attributes and registers it with the
 * enclosing page tag. At the end tag it loads dataSet rows into that same table and writes a
 * placeholder div whose inline style comes from the table's style map. The table field carries the
 * instance from doStartTag to doEndTag, so the start tag must run first. doEnd restores the
 * attribute defaults, except that dataSet becomes an empty list and onDblClickRow an empty string
 * instead of null.
 */
package com.lorbevel.tag;

import com.lorbevel.util.BeanUtil;
import com.lorbevel.view.DataTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

//数据表格标签
public class DataTableTag extends AbstractInvisibleTag {
	// 是否分页
	private boolean page = true;
	// 双击事件
	private String onDblClickRow;
	// 数据集 
	private List dataSet;
	// 表格
	private DataTable table;	
	// 提交范围
	private boolean commitData = false;	
	// 查询范围
	private String searchScope = "singlePage";
	// 是否采用复选框的单选或多选功能
	private boolean useCheckBox = false;
	// 在数据加载完成后触发的脚本事件
	private String onAfterLoadData;
	// 点击记录行事件
	private String onClickRow;
	// 是否显示表头
	private boolean showHeader = true;
	// 是否显示查询区
	private boolean showSearch = true;
	// 是否显示footer
	private boolean showFooter = false;
	// 显示的序号
	private boolean showIndex = true;
	// 表头栏宽可调
	private boolean allowResizeColumn = true;
	// 表头栏位可拖动
	private boolean allowDragColumn = true;
	// 选定行的索引
	private int activeRowIndex = 0;
	// footer的标题
	private String footerTitle = "汇总";
	// readOnly 是否只读
	private boolean readOnly = false;
	//偶数行背景颜色
	private String evenRowBackgroundColor = "rgb(233,239,249)";
	//奇数行背景颜色
	private String oddRowBackgroundColor = "#fff";
	//偶数行颜色
	private String evenRowColor = "#01417c";
	//奇数行颜色
	private String oddRowColor = "#01417c";
	 
	public String getOnDblClickRow() {
		return onDblClickRow;
	}
	
	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}
	public boolean getPage() {
		return this.page;
	}
	
	public void setPage(boolean p) {
		this.page = p;
	}
	
	/**
	 * The process of start tag
	 */
	public int doStartTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		
		// A new DataTable is made on every start tag and kept in table so doEndTag fills and
		// styles the same instance.
		table = new DataTable();
		table.setId(this.getId());
		table.setPage(this.page);
		table.setStyle(this.getStyle());
		// getCommit comes from the superclass and is separate from commitData, which is copied
		// further down.
		table.setCommit(this.getCommit());
		table.setSearchScope(this.getSearchScope());
		table.setOnDblClickRow(this.getOnDblClickRow());
		table.setOnAfterLoadData(this.onAfterLoadData);
		table.setOnClickRow(onClickRow);
		table.setUseCheckBox(useCheckBox);
		table.setShowFooter(showFooter);
		table.setShowHeader(showHeader);
		table.setShowIndex(showIndex);
		table.setShowSearch(showSearch);
		table.setActiveRowIndex(activeRowIndex);
		table.setAllowResizeColumn(allowResizeColumn);
		table.setAllowDragColumn(allowDragColumn);
		table.setFooterTitle(footerTitle);
		table.setCommitData(commitData);
		table.setReadOnly(readOnly);
		table.setOddRowBackgroundColor(oddRowBackgroundColor);
		table.setEvenRowBackgroundColor(evenRowBackgroundColor);
		table.setOddRowColor(oddRowColor);
		table.setEvenRowColor(evenRowColor);
		
		// setValues runs after all the explicit setters, so it wins over the values copied above
		// for any property both assign.
		this.setValues(table);
		htmlTag.add(table);
		// The body is written straight to the output between the start and end tags.
		return Tag.EVAL_BODY_INCLUDE;
	}
	/**
	 * Reset the attributes
	 */
	public void doEnd(){
		super.doEnd();
		// dataSet becomes an empty list, not null, so after a reset doEndTag still calls
		// listToDataTable, only with no rows.
		dataSet = new ArrayList();
		page = true;
		// table is dropped here; doEndTag depends on doStartTag having set it again.
		table = null;
		searchScope = "singlePage";
		// The declaration leaves this null, but the reset makes it an empty string.
		onDblClickRow = "";
		useCheckBox = false;
		onAfterLoadData = null;
		onClickRow = null;
		showHeader = true;
		showIndex = true;
		showFooter = false;
		showSearch = true;
		allowResizeColumn = true;
		allowDragColumn = true;
		activeRowIndex = 0;
		footerTitle = "汇总";
		commitData = false;
		readOnly = false;
		evenRowBackgroundColor = "rgb(233,239,249)";
		oddRowBackgroundColor = "#fff";
		evenRowColor = "#01417c";
		oddRowColor = "#01417c";
	}
	
	public String getSearchScope() {
		return this.searchScope;
	}
	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}
	
	/**
	 * The process of end tag
	 */
	public int doEndTag() throws JspException {
		
		// Rows are copied into the table only when a data set was supplied; a null dataSet leaves
		// the table as doStartTag built it.
		if(dataSet != null) BeanUtil.listToDataTable(dataSet, table);
		JspWriter out = pageContext.getOut();
		try {
			String css = null;
			// The style map is adjusted before it is turned into CSS, and the edits are made on
			// the map object returned here.
			Map tableMap = table.getStyleMap();
			String buffer = null;
			if( tableMap !=null){
				String s_repeat = (String) tableMap.get("background-repeat");
				// A repeat of zoom removes both background entries. For example,
				// {background-image: x, background-repeat: zoom, width: 100px} leaves only width.
				if("zoom".equals(s_repeat)){
					tableMap.remove("background-image");
					tableMap.remove("background-repeat");
				}
				// A missing overflow becomes auto. The value default removes the entry, so the map
				// carries no overflow at all.
				if(tableMap.get("overflow") == null){
					tableMap.put("overflow","auto");
				}else if("default".equals(tableMap.get("overflow"))){
					tableMap.remove("overflow");
				}
			}else{
				// Without a style map, a new map holding only overflow auto is used.
				tableMap = new HashMap();
				tableMap.put("overflow", "auto");
			}
			// tableMap is non-null on both paths above, so buffer is always built by toCssString
			// here.
			if( tableMap !=null){
				buffer = DataTable.toCssString(tableMap, table);
			}

			// The output is an empty div with the fixed class ebc-data-div, the tag id, the
			// computed style and the superclass properties; no rows are written into it here.
			css = new StringBuilder("<div")
			.append(" class").append("=\"").append("ebc-data-div").append("\"")
			.append(" id").append("=\"").append(getId()).append("\"")
		    .append(" style").append("=\"").append(buffer).append("\"")
		    .append(super.getProperties())
		    .append(">").append("</div>").toString();
			out.write(css);
		}catch (IOException e) {
			// A write failure reaches the container as a JspException.
			throw new JspException(e);
		}
		return super.doEndTag();
	}
	public boolean getUseCheckBox() {
		return useCheckBox;
	}
	
	
	public void setUseCheckBox(boolean useCheckBox) {
		this.useCheckBox = useCheckBox;
	}
	
	/**
	 * Identifies this tag as a Grid.
	 */
	public String getTagType() {
		return "Grid";
	}

	public List getDataSet() {
		return dataSet;
	}

	public void setDataSet(List dataSet) {
		this.dataSet = dataSet;
	}

	public DataTable getTable() {
		return table;
	}

	public void setTable(DataTable table) {
		this.table = table;
	}

	public String getOnAfterLoadData() {
		return onAfterLoadData;
	}

	public void setOnAfterLoadData(String onAfterLoadData) {
		this.onAfterLoadData = onAfterLoadData;
	}


	public String getOnClickRow() {
		return onClickRow;
	}
	public void setOnClickRow(String onClickRow) {
		this.onClickRow = onClickRow;
	}
	public boolean getShowHeader() {
		return showHeader;
	}
	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}
	public boolean getShowSearch() {
		return showSearch;
	}
	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}
	public boolean getShowFooter() {
		return showFooter;
	}
	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}
	public boolean getShowIndex() {
		return showIndex;
	}
	public void setShowIndex(boolean showIndex) {
		this.showIndex = showIndex;
	}
	public boolean getAllowResizeColumn() {
		return allowResizeColumn;
	}
	public void setAllowResizeColumn(boolean allowResizeColumn) {
		this.allowResizeColumn = allowResizeColumn;
	}
	public boolean getAllowDragColumn() {
		return allowDragColumn;
	}
	public void setAllowDragColumn(boolean allowDragColumn) {
		this.allowDragColumn = allowDragColumn;
	}
	public int getActiveRowIndex() {
		return activeRowIndex;
	}
	public void setActiveRowIndex(int activeRowIndex) {
		this.activeRowIndex = activeRowIndex;
	}
	public String getFooterTitle() {
		return footerTitle;
	}
	public void setFooterTitle(String footerTitle) {
		this.footerTitle = footerTitle;
	}
	public boolean getCommitData() {
		return commitData;
	}
	public void setCommitData(boolean commitData) {
		this.commitData = commitData;
	}
	public boolean getReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	public String getEvenRowBackgroundColor() {
		return evenRowBackgroundColor;
	}
	public void setEvenRowBackgroundColor(String evenRowBackgroundColor) {
		this.evenRowBackgroundColor = evenRowBackgroundColor;
	}
	public String getOddRowBackgroundColor() {
		return oddRowBackgroundColor;
	}
	public void setOddRowBackgroundColor(String oddRowBackgroundColor) {
		this.oddRowBackgroundColor = oddRowBackgroundColor;
	}
	public String getEvenRowColor() {
		return evenRowColor;
	}
	public void setEvenRowColor(String evenRowColor) {
		this.evenRowColor = evenRowColor;
	}
	public String getOddRowColor() {
		return oddRowColor;
	}
	public void setOddRowColor(String oddRowColor) {
		this.oddRowColor = oddRowColor;
	}
}
