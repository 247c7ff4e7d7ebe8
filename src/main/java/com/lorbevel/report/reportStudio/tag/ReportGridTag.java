/*
 * Binds a report grid to a named query and renders the results as a DataTable, either as page HTML
 * or as spreadsheet and PDF output. doInit builds the DataTable from the tag's attributes and
 * registers the table and this tag with the root definition tag. The other methods work on that
 * view through getView. doStart evaluates the caption, adjusts the CSS map and opens a div; doEnd
 * fills the table from the referenced query and closes that div, so the two must run in that order
 * for balanced markup. The sheet and PDF writers read the filled rows back by column caption.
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
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Row;
import com.lorbevel.xls.vo.XLSCoord;

import java.util.HashMap;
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

import net.sf.json.JSONObject;

/**
 * Tag attributes are held as fields with accessors. Only those copied to the table in doInit, or
 * read by the render and export methods, affect output.
 */
public class ReportGridTag extends ReportElementTag {

	/**
	 * Set in doEnd by looking up refQuery on the root tag. It supplies the data item list and runs
	 * the query.
	 */
	private ReportQueryTag refQueryTag;

	private String refQuery;

	/**
	 * Passed unchanged to the DataTable in doInit.
	 */
	private String onDblClickRow;

	@Override
	public void setAttributes(JSONObject json) {

		// Expects a "pageTool" object in the JSON and loads it into the table's existing PageTool.
		// The view must already be a DataTable carrying one, as doInit sets up.
		JSONObject jsonPageTool = json.getJSONObject("pageTool");
		DataTable table = (DataTable) this.getView();
		PageTool pt = table.getPageTool();
		pt.initByJSON(jsonPageTool);

	}

	@Override
	public int doEnd() throws Exception {
		// The root must hold a query under the refQuery name by this point, because refQueryTag is
		// used below without a check.
		ReportDefinitionTag root = super.getRootTag(this);
		refQueryTag = root.getQuery(this.getRefQuery());
		DataTable table = (DataTable) this.getView();
		// Reset the table before loading, since the padding loop below adds rows to it.
		table.clear();

		// These defaults mean no paging: offset 0 and size -1 go to doQuery, and -1 also keeps the
		// padding loop from adding rows.
		int index = 0;
		int pageSize = -1;
		if (this.page == true) {
			PageTool pageTool = table.getPageTool();
			pageTool.setPageSize(this.getPageSize());
			pageTool.setType(1);
			// Row offset of the current page, with pages counted from 1. With a page size of 20 on
			// page 3, the query starts at row 20 * (3 - 1) = 40.
			index = pageTool.getPageSize() * (pageTool.getCurPage() - 1);

			// Same value just set on the PageTool, reused as the query limit and as the padding
			// target.
			pageSize = this.getPageSize();
		}

		List<Column> columns = table.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			String refDataItem = column.getRefDataItem();

			// For each column, the first data item whose name equals the column's refDataItem
			// gives the column its alias as name and receives the column's aggregate. A column
			// with no match keeps its current name. This must happen before doQuery so the query
			// runs with the aggregates applied.
			List<ReportDataItemTag> dataItems = refQueryTag.getSelect().getReportDataItems().getItems();
			for (ReportDataItemTag dataItem : dataItems) {
				if (dataItem.getName().equals(refDataItem)) {
					column.setName(dataItem.getAlias());
					dataItem.setAggregate(column.getAggregate());
					break;
				}
			}

		}

		// A null result leaves the table with only padding rows, and with no total or added data.
		ResultWrapper result = refQueryTag.doQuery(index, pageSize);
		if (result != null) {
			BeanUtil.listMapToDataTable(result.getDatas(), table);
			if (table.getPageTool() != null) {
				// The query's count becomes the table total only when the table carries a
				// PageTool.
				table.setTotalNum(result.getCount());
			}

			Map<String, Object> addedData = result.getAddData();
			table.setAddedData(addedData);
		}

		// Pads the page with empty rows up to pageSize. With 7 rows and a page size of 10, 3 blank
		// rows are added; with 12 rows, or a size of -1, none are added.
		for (int i = table.getRows().size(); i < pageSize; i++) {
			table.addRow(new Row());
		}

		// Marks the table for client-side creation; in fast mode the head and body are also
		// printed below.
		table.setClientCreate(true);
		/**
		 * 显示极速模式的table
		 */
        if("fast".equals(tableType)) {
        	StringBuffer sb=new StringBuffer();
        	sb.append(table.createHead());
        	sb.append(table.createBody());
        	print(sb.toString());
        }
        // When the tag has context menu entries, the table's context menu string is evaluated with
        // CodeParser and stored back in string form. When the tag has none, the default menu set
        // in doInit is left unparsed.
        if(this.getContextMenuItemStrs()!=null){
        	table.setContextMenuItemStrs(CodeParser.parser(table.getContextMenuItemStrs())+"");
        }
		
		// Closes the div printed by doStart.
		print("</div>");
		return BODY_INCLUDE;
	}

	@Override
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord) throws WriteSheetExceptin {
		DataTable table = (DataTable) this.getView();

		try {
			// Header cells are 11pt, green and centred; data cells below are 10pt, centred, with
			// thin borders on every side.
			WritableFont columnHeadFont = new WritableFont(WritableFont.createFont("宋体"), 11, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE,
					Colour.BLACK);
			WritableCellFormat columnHeadFormat = new WritableCellFormat(columnHeadFont);
			columnHeadFormat.setBackground(Colour.GREEN);
			columnHeadFormat.setAlignment(Alignment.CENTRE);

			WritableFont dataFont = new WritableFont(WritableFont.createFont("宋体"), 10, WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
			WritableCellFormat dataFormat = new WritableCellFormat(dataFont);
			dataFormat.setAlignment(Alignment.CENTRE);
			dataFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

			int startRow = coord.getRow();
			int startColumn = coord.getColumn();
			for (int i = 0; i < table.getColumns().size(); i++) {
				Column column = table.getColumns().get(i);
				String caption = column.getCaption();
				Label label = new Label(startColumn + i, startRow, caption);
				label.setCellFormat(columnHeadFormat);
				sheet.addCell(label);
			}

			for (int i = 0; i < table.getRows().size(); i++) {
				Row row = table.getRows().get(i);
				Map data = row.getData();
				for (int j = 0; j < table.getColumns().size(); j++) {
					Column column = table.getColumns().get(j);
					String caption = column.getCaption();
					Object value = data.get(caption);
					String valueString = "";
					if (value != null) {
						valueString = value.toString();
					}
					// i + 1 skips the caption row.
					Label label = new Label(startColumn + j, startRow + i + 1, valueString);
					label.setCellFormat(dataFormat);
					sheet.addCell(label);
				}
			}
			coord.addColumn(table.getColumns().size());
			coord.addRow(table.getRows().size());
		} catch (WriteException e) {
			e.printStackTrace();
			throw new WriteSheetExceptin(e.getMessage());
		}
	}

	@Override
	protected void doWriteToPdfStart(Document document, XLSCoord coord) throws WriteSheetExceptin {
		DataTable table = (DataTable) this.getView();
		PdfPTable pdfTable = new PdfPTable(table.getColumns().size());

		try {
			// Loads face index 1 of a TrueType collection from a fixed Windows path, with
			// Identity-H encoding and without embedding. The file must therefore exist on the host
			// running the export.
			BaseFont cf = BaseFont.createFont("c:/windows/fonts/simsun.ttc,1", "Identity-H", false);
			Font f = new Font(cf, 12, Font.NORMAL);

			for (int i = 0; i < table.getColumns().size(); i++) {
				Column column = table.getColumns().get(i);
				String caption = column.getCaption();
				PdfPCell cell = new PdfPCell(new Paragraph(caption, f));
				pdfTable.addCell(cell);
			}

			for (int i = 0; i < table.getRows().size(); i++) {
				Row row = table.getRows().get(i);
				Map data = row.getData();
				for (int j = 0; j < table.getColumns().size(); j++) {
					Column column = table.getColumns().get(j);
					String caption = column.getCaption();

					Object value = data.get(caption);
					String valueString = "";
					if (value != null) {
						valueString = value.toString();
					}

					PdfPCell cell = new PdfPCell(new Paragraph(valueString, f));
					pdfTable.addCell(cell);
				}
			}
			document.add(pdfTable);
		} catch (Exception e) {
			e.printStackTrace();
			throw new WriteSheetExceptin(e.getMessage());
		}
	}
	
	/**
	 * Accessors for the string dataset attribute, which is separate from the dataSet list field.
	 */
	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public String getOnDblClickRow() {
		return onDblClickRow;
	}

	public void setOnDblClickRow(String onDblClickRow) {
		this.onDblClickRow = onDblClickRow;
	}

	/**
	 * Copied to the table in doInit through setUseValueRefDataItem.
	 */
	private String useValueRefDataItem = null;

	private boolean showIndex;

	private String dataTree;

	private String flow;

	private String sqlDefine;

	private String dbName;

	private String caption;

	private boolean showMore;

	/**
	 * Default row colours, copied to the table in doInit unless the tag sets other values.
	 */
	private String evenRowBackgroundColor = "rgb(233,239,249)";

	private String oddRowBackgroundColor = "#fff";

	private String evenRowColor = "#01417c";

	private String oddRowColor = "#01417c";

	private String morePosition = "";

	private String moreTop = "";

	private String moreRight = "";

	private String titleBarStyle;

	/**
	 * Row index handed to the table in doInit; it defaults to the first row.
	 */
	private int activeRowIndex = 0;

	private String spaceBorderColor = "";

	private boolean showHeader = true;

	private String cautionColor;

	private String cautionExpression;

	private boolean showSearch;

	private String playStyle;

	private String onAfterLoadData;

	/**
	 * Handed to the table through setSpeed; it defaults to 5.
	 */
	private float speed = 5;
	/**
	 * 选中行背景色
	 */
	private String selectBgColor;
	/**
	 * 更多的字体颜色
	 */
	private String moreColor;
	
	private String selectRowColor;

	public String getMoreColor() {
		return moreColor;
	}

	public void setMoreColor(String moreColor) {
		this.moreColor = moreColor;
	}

	public String getSelectBgColor() {
		return selectBgColor;
	}

	public void setSelectBgColor(String selectBgColor) {
		this.selectBgColor = selectBgColor;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public String getOnAfterLoadData() {
		return onAfterLoadData;
	}

	public void setOnAfterLoadData(String onAfterLoadData) {
		this.onAfterLoadData = onAfterLoadData;
	}

	public boolean getShowSearch() {
		return showSearch;
	}

	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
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

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getSqlDefine() {
		return sqlDefine;
	}

	public void setSqlDefine(String sqlDefine) {
		this.sqlDefine = sqlDefine;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getFlow() {
		return flow;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public boolean getShowIndex() {
		return showIndex;
	}

	public void setShowIndex(boolean showIndex) {
		this.showIndex = showIndex;
	}

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	/**
	 * Rows per page. It is given to the PageTool in doInit and reused in doEnd as the query limit
	 * and padding target. The default 0 gives offset 0 and no padding.
	 */
	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * When true, doEnd queries one page at a time. When false, it asks for all rows with offset 0
	 * and size -1.
	 */
	private boolean page = true;

	/**
	 * Default scope handed to the table in doInit.
	 */
	private String searchScope = "singlePage";

	public String getSearchScope() {
		return searchScope;
	}

	public void setSearchScope(String searchScope) {
		this.searchScope = searchScope;
	}

	public int getActiveRowIndex() {
		return activeRowIndex;
	}

	public void setActiveRowIndex(int activeRowIndex) {
		this.activeRowIndex = activeRowIndex;
	}

	public boolean getPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	/**
	 * Returns the ReportPageToolTag field, which is separate from the PageTool object that doInit
	 * attaches to the DataTable.
	 */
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

	private List<ReportColumnTag> columns;

	private ReportPageToolTag pageTool;

	/**
	 * Fixed type name for this tag.
	 */
	public String getTagType() {
		return "Grid";
	}

	protected String dataset;

	protected String toolbarText;

	protected String showFooter;

	protected String showIndicator;

	protected String quickMode;

	protected String valueFormat;

	protected String showTitle;
	protected String showFilterRow;

	protected String allowResizeColumn;
	protected String autoFitRowHeight;

	/**
	 * 是否可以拖放
	 */
	protected String allowDragColumn;

	protected String frozenColumns;

	public String getQuickMode() {
		return quickMode;
	}

	public void setQuickMode(String quickMode) {
		this.quickMode = quickMode;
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

	protected String readOnly;

	protected String onFocusCell;

	protected String onBlurCell;

	protected String onAfterFilter;

	protected String onSelectColumnClick;

	public String getOnSelectColumnClick() {
		return onSelectColumnClick;
	}

	public void setOnSelectColumnClick(String onSelectColumnClick) {
		this.onSelectColumnClick = onSelectColumnClick;
	}

	protected String onClickHeader;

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

	protected String singleRowClassName;

	protected String doubleRowClassName;

	private List dataSet;
	
	private String loadDataAction;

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

	@Override
	protected AbstractView doInit() {
		ReportDefinitionTag root = super.getRootTag(this);
		DataTable table = new DataTable();
		table = new DataTable();
		table.setId(this.getId());
		table.setPage(this.page);
		table.setShowMore(this.showMore);
		table.setStyle(this.getStyle());
		table.setSearchScope(this.getSearchScope());
		table.setOnDblClickRow(this.getOnDblClickRow());
		table.setRefQuery(this.refQuery);
		table.setActiveRowIndex(activeRowIndex);
		table.setMorePosition(morePosition);
		table.setMoreTop(moreTop);
		table.setMoreRight(moreRight);
		table.setShowSearch(this.showSearch);
		table.setParameter(this.getParameter());
		table.setOnAfterLoadData(onAfterLoadData);
		table.setUseValueRefDataItem(this.getUseValueRefDataItem());
		table.setShowIndex(this.getShowIndex());
		table.setSelectBgColor(selectBgColor);
		table.setSpeed(speed);

		if (this.getCaption() != null) {
			table.setCaption(Code.decode(this.getCaption()));
		}
		// Type 1 matches the value that doEnd sets again before querying.
		PageTool pageTool = new PageTool();
		pageTool.setPageSize(this.pageSize);
		pageTool.setType(1);
		table.setPageTool(pageTool);
		table.setOddRowBackgroundColor(this.oddRowBackgroundColor);
		table.setEvenRowBackgroundColor(this.evenRowBackgroundColor);
		table.setOddRowColor(this.oddRowColor);
		table.setEvenRowColor(this.evenRowColor);
		table.setShowHeader(this.showHeader);
		table.setTitleBarStyle(this.titleBarStyle);
		table.setSpaceBorderColor(this.spaceBorderColor);
		table.setPlayStyle(this.playStyle);
		table.setCautionColor(this.cautionColor);
		table.setShowFooter(true);
		table.setTableType(this.tableType);
		table.setMoreColor(this.moreColor);
		table.setSelectRowColor(this.selectRowColor);
		if (this.cautionExpression != null) {
			table.setCautionExpression(Code.decode(this.cautionExpression));
		}
		this.setValues(table);
		if(CommonUtil.isNullorEmpty(this.getContextMenuItemStrs())){
			// Default menu entries export the current page or all pages as XLS, through the
			// actions exportXLSCurPage and exportXLSAll.
			table.setContextMenuItemStrs("{caption:\"导出XLS(当前页)\",action:\"exportXLSCurPage\"},{caption:\"导出XLS(所有页)\",action:\"exportXLSAll\"}");
		}
		
		root.add(table);
		root.getGrids().add(this);
		return table;
	}

	/**
	 * The value "fast" makes doEnd print the head and body itself; the value is also passed to the
	 * table.
	 */
	private String tableType;

	@Override
	public int doStart() throws Exception {
		DataTable table = (DataTable) this.getView();
		String c = table.getCaption();
		try {
			Object v = CodeParser.parser(c);
			if (null != v) {
				table.setCaption(v + "");
			}
		} catch (Exception e) {
			throw e;
		}
		// A null style map is replaced by an empty one so that display: block can still be added.
		Map map = table.getStyleMap();
		String styleString = null;
		if (map != null) {
			String backgroundRepeat = (String) map.get("background-repeat");
			// A "zoom" repeat drops both the background image and the repeat rule.
			if ("zoom".equals(backgroundRepeat)) {
				map.remove("background-image");
				map.remove("background-repeat");
			}
			// An overflow of "default" is removed, so no overflow rule is written.
			if (map.get("overflow") != null && "default".equals(map.get("overflow")) )
				map.remove("overflow");
		} else {
			map = new HashMap();
		}
		// table-layout is dropped unconditionally and the wrapper div is forced to display as a
		// block.
		map.remove("table-layout");
		map.put("display", "block");

		styleString = DataTable.toCssString(map, null);
		// For the fade-in animation the div starts fully transparent, including the IE alpha
		// filter form, and the CSS string is rebuilt to include both.
		if ("slowlyShowOpacity".equals(this.getAnimateStyle())) {
			map.put("opacity", "0");
			map.put("filter", "alpha(opacity = 0)");
			styleString = DataTable.toCssString(map, null);
		}
		// Opens the wrapper div that doEnd closes; the id is inserted as given.
		print("<div class=\"dataTable\" id=\"" + this.getId() + "\" style=\"" + styleString + "\"" + ">");
		return BODY_INCLUDE;
	}

	public boolean getShowHeader() {
		return showHeader;
	}

	public ReportQueryTag getRefQueryTag() {
		return refQueryTag;
	}

	public void setRefQueryTag(ReportQueryTag refQueryTag) {
		this.refQueryTag = refQueryTag;
	}

	/**
	 * Query name looked up on the root in doEnd and copied to the table in doInit.
	 */
	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	public String getRefQuery() {
		return this.refQuery;
	}

	public String getDataTree() {
		return dataTree;
	}

	public void setDataTree(String dataTree) {
		this.dataTree = dataTree;
	}

	public boolean getShowMore() {
		return showMore;
	}

	public void setShowMore(boolean showMore) {
		this.showMore = showMore;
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

	public String getTitleBarStyle() {
		return titleBarStyle;
	}

	public void setTitleBarStyle(String titleBarStyle) {
		this.titleBarStyle = titleBarStyle;
	}

	public String getSpaceBorderColor() {
		return spaceBorderColor;
	}

	public void setSpaceBorderColor(String spaceBorderColor) {
		this.spaceBorderColor = spaceBorderColor;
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

	public String getPlayStyle() {
		return playStyle;
	}

	public void setPlayStyle(String playStyle) {
		this.playStyle = playStyle;
	}

	public String getTableType() {
		return tableType;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	public String getSelectRowColor() {
		return selectRowColor;
	}

	public void setSelectRowColor(String selectRowColor) {
		this.selectRowColor = selectRowColor;
	}

}
