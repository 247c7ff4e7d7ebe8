/*
 * Holds a data table's configuration, columns and rows, and turns them into a map for code
 * generation and into HTML markup. initByJSON fills the row list, column list, current row and
 * page tool from JSON. toMap writes every setting out, formats Date values by each column's
 * dateFormat, and computes sum or average footer values into addedData. createHead, createBody and
 * createRow build the header and body tables from the same columns list, so column order sets the
 * cell indexes. getRows(status) filters rows by change status, and the to*Beans methods convert
 * those rows with Row.toBean; the paging methods need pageTool set first.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.NumberUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DataTable extends AbstractView {
	public static final String COLUMN_INDEX_NAME = "COLUMN_INDEX_NAME";

	private boolean commitData = false;//控制调取commitData函数

	private boolean page = true;//是否分页标志

	private PageTool pageTool;

	private String onClickRow;

	private String onDblClickRow;

	private String onAfterLoadData;

	private String searchScope = "singlePage";

	private String refQuery = null;

	private String parameter = null;

	private String useValueRefDataItem = null;

	/**
	 * Replaced by initByJSON only when the JSON currentRow object is present and non-empty;
	 * otherwise the earlier value stays.
	 */
	private Row currentRow;

	private List<Row> selectRows;

	/**
	 * The one list that clear, addRow, appendRow, createBody, getRows(status) and the toMap
	 * aggregation all work on; setRows swaps in the caller's list itself.
	 */
	private List<Row> rows = new ArrayList<Row>();

	/**
	 * Footer values keyed by column name, or by field when the name is empty. toMap computes an
	 * entry only when neither key is set, so preset values win and a second toMap call reuses the
	 * first call's results.
	 */
	private Map<String, Object> addedData = new HashMap<String, Object>(); //汇总数据

	private boolean useCheckBox = false;	//前端复选框


	private boolean showHeader = true;

	private boolean showSearch;//前端显示Table的搜索框

	private boolean showFooter;// 前端显示Table的底部

	/**
	 * toMap overwrites this with "平均值" as soon as any column aggregates with "avg", and the new
	 * title stays for later calls.
	 */
	private String footerTitle = "汇总";//否则汇总，平均

	private boolean showIndex;

	private boolean allowResizeColumn;

	private boolean allowDragColumn;

	private int activeRowIndex;
	/**
	 * Order matters: createHead and createRow number cells from this list starting at 1, and toMap
	 * writes column maps in the same order.
	 */
	private List<Column> columns = new ArrayList<Column>();

	private boolean readOnly = true;//设计状态

	private String caption;//前端标题的显示

	private boolean showMore;

	private String evenRowBackgroundColor = null;

	private String oddRowBackgroundColor = null;

	private String evenRowColor = null;

	private String oddRowColor = null;

	private String morePosition = "";
	private String moreTop = "";
	private String moreRight = "";


	private String titleBarStyle;

	private String spaceBorderColor;

	private boolean clientCreate = true; //生成页面文件时，默认为true

	private String cautionColor; // 红绿灯，危险警告线

	private String cautionExpression; // 红绿灯，危险警告线

    private String playStyle;


	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

    /**
     * When set to "fast", toMap writes an empty "rows" list instead of the row data.
     */
    private String tableType; // 慢表 or 快表
   public String getPlayStyle() {
		return playStyle;
	}

	public void setPlayStyle(String playStyle) {
		this.playStyle = playStyle;
	}

	public String getCautionColor() {
		return cautionColor;
	}

	public void setCautionColor(String cautionColor) {
		this.cautionColor = cautionColor;
	}

	public String getCautionExpression() {
		return cautionExpression;
	}

	public void setCautionExpression(String cautionExpression) {
		this.cautionExpression = cautionExpression;
	}

	public String getSpaceBorderColor() {
		return spaceBorderColor;
	}

	public void setSpaceBorderColor(String spaceBorderColor) {
		this.spaceBorderColor = spaceBorderColor;
	}

	public String getTitleBarStyle() {
		return titleBarStyle;
	}

	public void setTitleBarStyle(String titleBarStyle) {
		this.titleBarStyle = titleBarStyle;
	}

	public String getMorePosition() {
		return morePosition;
	}

	public void setMorePosition(String morePosition) {
		this.morePosition = morePosition;
	}

	public String getMoreTop() {
		return moreTop;
	}

	public void setMoreTop(String moreTop) {
		this.moreTop = moreTop;
	}

	public String getMoreRight() {
		return moreRight;
	}

	public void setMoreRight(String moreRight) {
		this.moreRight = moreRight;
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

	/**
	 * Appends at the end, so the new column gets the next header and cell index.
	 */
	public void addColumn(Column column) {
		columns.add(column);
	}

	public boolean getCommitData() {
		return commitData;
	}

	public void setCommitData(boolean commitData) {
		this.commitData = commitData;
	}

	public boolean getPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public boolean getShowHeader() {
		return showHeader;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public boolean getUseCheckBox() {
		return useCheckBox;
	}

	public void setUseCheckBox(boolean useCheckBox) {
		this.useCheckBox = useCheckBox;
	}

	public String getFooterTitle() {
		return footerTitle;
	}

	public void setFooterTitle(String footerTitle) {
		this.footerTitle = footerTitle;
	}

	public boolean getShowSearch() {
		return showSearch;
	}

	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}

	public PageTool getPageTool() {
		return pageTool;
	}

	public void setPageTool(PageTool pageTool) {
		this.pageTool = pageTool;
	}
	
	

	public String getOnClickRow() {
		return onClickRow;
	}

	public void setOnClickRow(String onClickRow) {
		this.onClickRow = onClickRow;
	}

	public String getOnDblClickRow() {
		return onDblClickRow;
	}

	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}

	public String getOnAfterLoadData() {
		return onAfterLoadData;
	}

	public void setOnAfterLoadData(String onAfterLoadData) {
		this.onAfterLoadData = onAfterLoadData;
	}

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}

	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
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

	public List<Row> getSelectRows() {
		return selectRows;
	}

	public void setSelectRows(List<Row> selectRows) {
		this.selectRows = selectRows;
	}

	public List<Row> getRows() {
		return rows;
	}
	
	public void setRows(List<Row> rows) {
		this.rows = rows;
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

	public List<Column> getColumns() {
		return columns;
	}

	public void setColumns(List<Column> columns) {
		this.columns = columns;
	}

	public boolean getShowFooter() {
		return showFooter;
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	/**
	 * Empties the list in place, so any caller holding the list from getRows() also sees it empty.
	 */
	public void clear() {
    	if(rows != null) {
    		rows.clear();
    	}
	}

	public void addRow(Row row) {
		rows.add(row);
	}
	
	/**
	 * add a new row in the table
	 * @return
	 */
	public Row appendRow() {
		// The row starts empty and is returned so the caller can fill it after it is already part
		// of the table.
		Row row = new Row();
		rows.add(row);
		return row;
	}

	/**
	 * 通过参数totalNum设置分页控件的总行数和总页数
	 * 
	 * @param totalNum
	 */
	public void setTotalNum(int totalNum) {
		// A page size of 0 is replaced by 15 and written back to pageTool before dividing, which
		// keeps the modulo from dividing by zero; pageTool must already be set.
		if (this.pageTool.getPageSize() == 0) {
			this.pageTool.setPageSize(15);
		}
		
		// Pages is a rounded-up division: 31 rows at 15 per page gives m=1, so 31/15+1 = 3 pages;
		// 30 rows gives m=0 and 2 pages; 0 rows gives 0 pages.
		int m = totalNum % this.pageTool.getPageSize();

		int pages = 0;
		if (m == 0) {
			pages = totalNum / this.pageTool.getPageSize(); // 总页数
		} else {
			pages = totalNum / this.pageTool.getPageSize() + 1; // 总页数
		}
		this.pageTool.setPages(pages);
		this.pageTool.setTotalNum(totalNum);
	}

	/**
	 * Linear search that returns the first column whose name equals columnName, or null when none
	 * matches.
	 */
	public Column getColumn(String columnName){
		for(Iterator iterator = columns.iterator(); iterator.hasNext();) {
			Column c = (Column)iterator.next();
			if(c.getName().equals(columnName)){
				return c;
			}
		}
		return null;
	}

	/**
	 * @param jsonObject
	 */
	@Override
	public void initByJSON(JSONObject jsonObject) {
		// id and showIndex are read with getString and getBoolean, so the JSON must carry both
		// keys; currentRow, rows, columns and pageTool are optional.
		JSONObject json = jsonObject.getJSONObject("currentRow");

		setId(jsonObject.getString("id"));
		setShowIndex(jsonObject.getBoolean("showIndex"));
		if (json.isNullObject() || json.isEmpty()) {
		} else {
			Row row = new Row();
			row.initByJSON(json);
			this.currentRow = row;
		}
		// A failure while reading rows stops loading and is thrown on as a RuntimeException. Rows
		// parsed before the failure remain in the list.
		try {
			if (JSONUtil.isNull(jsonObject, "rows")) {
			} else {
				// Parsed rows are appended to the existing list, so calling initByJSON twice on
				// one table duplicates rows.
				JSONArray jsonRows = jsonObject.getJSONArray("rows");
				Iterator<JSONObject> it = jsonRows.iterator();
				while (it.hasNext()) {
					JSONObject rowJson = it.next();
					Row r = new Row();
					r.initByJSON(rowJson);
					rows.add(r);
				}
			}
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
		if (JSONUtil.isNull(jsonObject, "columns")) {
		} else {
			// Columns are appended after any columns already added, in the JSON array's order.
			JSONArray jsonColumns = jsonObject.getJSONArray("columns");
			Iterator<JSONObject> it = jsonColumns.iterator();
			while (it.hasNext()) {
				JSONObject j = it.next();
				Column c = new Column();
				c.initByJSON(j);
				columns.add(c);
			}
		}
		
		// An empty or null pageTool object leaves the current page tool unchanged rather than
		// clearing it.
		JSONObject jsonPageTool = jsonObject.getJSONObject("pageTool");
		if(jsonPageTool.isNullObject() || jsonPageTool.isEmpty()){
			
		}else{
			PageTool pageTool = new PageTool();
			pageTool.initByJSON(jsonPageTool);
			this.setPageTool(pageTool);
		}
	}

	/**
	 * 代码生成时被调用
	 * 1) 把properties 中的属性放到map中
	 * 2) 对于columns中的每一个列，应该调用同样的toMap工作
	 * 3) rows应该算作一个properties,用一个叫"rows"的list之放入map中
	 * 4) 每一项数据就是调用Row的toMap
	 * @see AbstractView#toMap()
	 */
	@Override
	public Map toMap() {
		// Starts from the superclass map and then overrides its keys, so values written here
		// replace any the superclass set under the same name.
		Map map = super.toMap();
		map.put("childrenViews", null);
		map.put("id", this.id);
		map.put("page", this.page);
		map.put("caption", this.caption);
		map.put("showMore", this.showMore);
		map.put("readOnly", this.readOnly);

		
		map.put("morePosition", this.morePosition);
		map.put("moreTop", this.moreTop);
		map.put("moreRight", this.moreRight);
		map.put("speed", this.speed);

		map.put("tableType", this.tableType);

		map.put("spaceBorderColor", this.spaceBorderColor);

        map.put("selectBgColor",this.selectBgColor);
        map.put("moreColor",this.moreColor);
        map.put("selectRowColor",this.selectRowColor);
		// pageSize is written only when a page tool exists; the full page tool map is added
		// further down.
		if (this.getPageTool() != null) {
			map.put("pageSize", this.getPageTool().getPageSize());
		}
		map.put("commitData", this.commitData);

		List rs = new ArrayList();
        // 如果是快表则不生成rows
        if(rows!=null && !"fast".equals(tableType)) {
			for (int i = 0; i < rows.size(); i++) {
				Row row = rows.get(i);
				Map rowMap = row.toMap();
				/*
				 * 为了在Map中不存储Date对象, 先克隆一个Map. 将Map中的日期对象转化为字符串
				 */
				Map data = (Map) rowMap.get("data");
				// The row's data map is copied and the copy replaces it in rowMap, so the map
				// under "data" is not modified. Only columns with a non-empty dateFormat whose
				// value is a Date are turned into strings.
				Map newData = new HashMap(data);
				for(Column column: columns){
					String dateFormat = column.getDateFormat();
					if(CommonUtil.isNullorEmpty(dateFormat))
						continue;
					Object value = newData.get(column.getField());
					if(value instanceof Date){
						String v = CommonUtil.castDateTOString((Date)value, dateFormat);
						newData.put(column.getField(), v);
					}
				}
				rowMap.put("data", newData);
				rs.add(rowMap);
			}
		}
		map.put("rows", rs);
		map.put("parameter", this.parameter);
		map.put("useValueRefDataItem", this.useValueRefDataItem);
		if (pageTool != null) {
			Map tm = pageTool.toMap();
			// The page tool map carries refQuery under the extra key submitQuery, besides the
			// refQuery key written below.
			tm.put("submitQuery", getRefQuery());
			map.put("pageTool", tm);
		}
		map.put("refQuery", this.refQuery);
		map.put("onAfterLoadData", this.onAfterLoadData);
		map.put("onDblClickRow", this.onDblClickRow);
		map.put("onClickRow", this.onClickRow);
		map.put("useCheckBox", this.useCheckBox);
		map.put("showHeader", this.showHeader);
		map.put("showIndex", this.showIndex);
		map.put("showFooter", this.showFooter);
		map.put("showSearch", this.showSearch);
		map.put("allowResizeColumn", this.allowResizeColumn);
		map.put("allowDragColumn", this.allowDragColumn);
		map.put("activeRowIndex", this.activeRowIndex);

		map.put("evenRowBackgroundColor", this.evenRowBackgroundColor);
		map.put("oddRowBackgroundColor", this.oddRowBackgroundColor);
		map.put("evenRowColor", this.evenRowColor);
		map.put("oddRowColor", this.oddRowColor);
		// 红绿灯
		map.put("cautionColor", this.cautionColor);
		map.put("cautionExpression", this.cautionExpression);

		List cs = new ArrayList();
		for(int i = 0; i < columns.size(); i++){
			Column column = columns.get(i);
			// Each column takes the table's control status before its own toMap, so the column
			// output follows the table's status.
			column.setControlStatus(getControlStatus());
			/* 后台自动汇总, 前端利用TABLE的showFooter属性 */
			if (column.getAutoSum() || "sum".equals(column.getAggregate()) || "avg".equals(column.getAggregate())) {
				if (addedData.get(column.getName()) == null && addedData.get(column.getField()) == null) {
					double v = 0;
					for(Row row : rows) {
						Object value = row.getValue(column.getField());
						if(!CommonUtil.isNullorEmpty(value) &&
								NumberUtil.isNumber(value + "")){
							Number n = Double.parseDouble(value + "");
							v = v + n.doubleValue();
						}
					}
					// The division uses rows.size(), not the count of numeric values.
					if ("avg".equals(column.getAggregate())) {
						footerTitle = "平均值";
						v = (v / rows.size());
					}
					if(CommonUtil.isNullorEmpty(column.getName())){
						addedData.put(column.getField(), v);
					} else {
						addedData.put(column.getName(), v);
					}
				}
			}
			cs.add(column.toMap());
		}

		Map sm = getStyleMap(this.titleBarStyle);

		map.put("titleBarStyle", sm);

		map.put("columns", cs);

		map.put("clientCreate", this.clientCreate);

		map.put("playStyle", this.playStyle);

		// In "compile" status addedData is left out of the map, though the sums above are still
		// computed and stored.
		if(!"compile".equals(getControlStatus()))
			map.put("addedData", this.addedData);
		
		map.put("footerTitle", this.footerTitle);
		
		return map;
	}

	@Override
	public String getControlType() {
		return "DataTable";
	}

	/**
	 * Counts columns whose getVisible() is true; hidden columns still appear in the markup with
	 * display:none.
	 */
	public int getVisibleColumnSize() {
		int size = 0;
		for (Column column : columns) {
			if (column.getVisible()) {
				size++;
			}
		}
		return size;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}

	/**
	 * Builds one header row. When showHeader is false the whole header table gets display:none;
	 * otherwise the display value is empty.
	 */
	public String createHead() {
		StringBuffer sb = new StringBuffer();

		sb.append("<div class=\"ebc-dataTable-head\">");
		String displayStr = "";
		if (!showHeader) {
			displayStr = "none";
		}
		sb.append("<table class=\"ebc-dataTable-head-tds\" style=\"display:" + displayStr + "\">");
		sb.append("<tr>");
		for (int j = 0; j < columns.size(); j++) {
			Column column = columns.get(j);
			// Each cell starts from the column's own style, and hidden columns get ";display:none"
			// appended to it.
			displayStr = column.style;
			if (!column.getVisible()) {
				displayStr += ";display:none";
			}
			
			
			
			// The index attribute counts from 1, the same numbering createRow uses for
			// columnIndex; sortable columns get the title "降序", and the column's extra properties
			// are appended into the tag as they are.
			sb.append("<td style=\"" + displayStr + "\" index=\"" + (j + 1) + "\" title=\""
					+ (column.getAllowSort() ? "降序" : "") + "\" class=\"dataTable-head-td\" " + column.getProperties()
					+ ">");
			sb.append("<span class=\"dataTable-column\" style=\"width:100%;\">");
			String src = (this.getContextPath() + "/images/dataTable/blank.png");
			sb.append(column.getCaption());
			sb.append("</span>");
			sb.append("</td>");
		}
		sb.append("</tr>");
		sb.append("</table>");
		sb.append("</div>");
		return sb.toString();
	}

	/**
	 * Rows are numbered from 1, so the first row counts as odd for createRow's colouring.
	 */
	public String createBody() {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"<div class=\"ebc-dataTable-div\" style=\"overflow-y:auto;overflow-x:hidden\"><div class=\"ebc-dataTable-body\" style=\"overflow-y:auto;overflow-x:hidden\"><table style=\"width:100%\"><tbody>");
		for (int i = 0; i < rows.size(); i++) {
			Row row = rows.get(i);
			String rowStr = createRow(row, i + 1);
			sb.append(rowStr);
		}
		sb.append("</tbody></table></div></div>");
		return sb.toString();
	}



	/**
	 * Chooses colours by index parity: background first, then text colour. Example: index 2 with
	 * evenRowBackgroundColor "#eee" and evenRowColor "#333" gives
	 * "background-color:#eee;color:#333".
	 */
	public String createRow(Row row, int index) {
		String style = "";
		if (index % 2 == 0 && !CommonUtil.isNullorEmpty(evenRowBackgroundColor))
			style = "background-color:" + evenRowBackgroundColor + ";";
		if (index % 2 == 1 && !CommonUtil.isNullorEmpty(oddRowBackgroundColor))
			style = "background-color:" + oddRowBackgroundColor + ";";
		if (index % 2 == 0 && !CommonUtil.isNullorEmpty(evenRowColor))
			style += "color:" + evenRowColor;
		if (index % 2 == 1 && !CommonUtil.isNullorEmpty(oddRowColor))
			style += "color:" + oddRowColor;

		StringBuffer sb = new StringBuffer();
		sb.append(
				"<tr rowIndex=\"" + index + "\" style=\"" + style + "\" " + row.getProperties() + ">");
		for (int j = 0; j < columns.size(); j++) {
			Column column = columns.get(j);
			// 默认style字符串
			String columnStyleString = "";
			String displayStr = "";
			if (!column.getVisible()) {
				displayStr =  ("display:none;");
			}
			// Every cell gets a 1px border in spaceBorderColor, except that "transparent" removes
			// the border entirely.
			String border = ("border:" + spaceBorderColor + " 1px solid;");
			if ("transparent".equals(spaceBorderColor)) {
				// 如果配置为透明的,则无边框
				border = "";
			} 
			columnStyleString = (displayStr + border);
			// The value is turned into a string by concatenation before escaping, so escapeHtml
			// always receives a non-null string.
			String value = escapeHtml(row.getValue(column.getField())+"");
			sb.append("<td columnIndex=\"" + (j + 1) + "\" style=\"" + columnStyleString + "\" name=\"" + column.getName() + "\" field=\"" + column.getField() + "\">");
			sb.append(value);
			sb.append("</td>");
		}
		sb.append("</tr>");

		return sb.toString();
	}

	/**
	 * Replaces the five characters &, <, >, " and ' with entities in a single pass, so entities it
	 * produces are not escaped again: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". The argument
	 * must be non-null.
	 */
	private static String escapeHtml(String s) {
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(ch);
			}
		}
		return out.toString();
	}

	/**
	 * 获取当前页
	 * 
	 * @return
	 */
	public int getPageNo() {
		// Delegates to pageTool, which must be set.
		return pageTool.getCurPage();
	}

	/**
	 * 获取分页大小
	 * 
	 * @return
	 */
	public int getPageSize() {
		return pageTool.getPageSize();
	}

	/**
	 * 设置总行数
	 * 
	 * @param totalSize
	 */
	public void setTotalSize(int totalSize) {
		// Sets only the total on pageTool; unlike setTotalNum it leaves the page count and page
		// size alone.
		pageTool.setTotalNum(totalSize);
	}
	
	
	/**
	 * 返回要插入的行的数据信息
	 * @param c
	 * @return
	 */
	public List toInsertBeans(Class c){
		// Converts the status-1 rows with Row.toBean(c), keeping table order.
		List<Row> rows = getInsertRows();
		List beans = new ArrayList();
		for (Row row : rows) {
			beans.add(row.toBean(c));
		}
		return beans;
	}
	

	/**
	 * 返回指定状态的行
	 * @param status
	 * @return
	 */
	public List<Row> getRows(int status){
		// Returns a new list holding the rows whose status equals the argument, in table order;
		// the wrappers below use 1 for insert, 2 for update and 3 for delete, and rows with any
		// other status appear in none of them.
		List list = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			if(rows.get(i).getStatus() == status){
				list.add(rows.get(i));
			}
		}
		return list;
	}
	
	/**
	 * 返回要插入的行的数据信息
	 * @return
	 */
	public List<Row> getInsertRows(){
		return getRows(1);
	}
	
	/**
	 * 返回要更新的行的数据信息
	 * @param c
	 * @return
	 */
	public List toUpdateBeans(Class c){
		// Same conversion as toInsertBeans, applied to the status-2 rows.
		List<Row> rows = getUpdateRows();
		List beans = new ArrayList();
		for (Row row : rows) {
			beans.add(row.toBean(c));
		}
		return beans;
	}
	
	/**
	 * 返回要更新的行的数据信息
	 * @return
	 */
	public List<Row> getUpdateRows(){
		return getRows(2);
	}
	
	
	

	/**
	 * 返回要删除的行的数据信息
	 * @param c
	 * @return
	 */
	public List toDeleteBeans(Class c){
		// Same conversion as toInsertBeans, applied to the status-3 rows.
		List<Row> rows = getDeleteRows();
		List beans = new ArrayList();
		for (Row row : rows) {
			beans.add(row.toBean(c));
		}
		return beans;
	}
	
	/**
	 * 返回要删除的行的数据信息
	 * @return
	 */
	public List<Row> getDeleteRows(){
		return getRows(3);
	}
	
	
	/**
	 * getReadOnly
	 *
	 * @return
	 */
	public boolean getReadOnly() {
		return this.readOnly;
	}

	/**
	 * setReadOnly
	 *
	 * @param readOnly
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * getCaption
	 *
	 * @return
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * setCaption
	 *
	 * @param caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * getShowMore
	 *
	 * @return
	 */
	public boolean getShowMore() {
		return showMore;
	}

	/**
	 * setShowMore
	 *
	 * @param showMore
	 */
	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
	}

	public boolean getClientCreate() {
		return clientCreate;
	}

	public void setClientCreate(boolean clientCreate) {
		this.clientCreate = clientCreate;
	}

	/**
	 * Written to the toMap output under "speed"; nothing else here reads it.
	 */
	private float speed;

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

    public String getSelectBgColor() {
        return selectBgColor;
    }

    public void setSelectBgColor(String selectBgColor) {
        this.selectBgColor = selectBgColor;
    }

    private String selectBgColor;

    public String getMoreColor() {
        return moreColor;
    }

    public void setMoreColor(String moreColor) {
        this.moreColor = moreColor;
    }

    private String moreColor;

    public String getSelectRowColor() {
        return selectRowColor;
    }

    public void setSelectRowColor(String selectRowColor) {
        this.selectRowColor = selectRowColor;
    }

    private String selectRowColor;

}
