/*
 * Implements the column-chart report tag, which builds a `ColumnChartView` in `doInit`, configured
 * from the inherited chart settings, and fills it through `doChart` when the tag ends. For export,
 * the rendered chart's image bytes are placed in an Excel sheet as a jxl `WritableImage`, sized in
 * cells from the chart's pixel size, or added to a PDF document as an iText `Image`. It also
 * offers lookup helpers over a `DimensionDataSet`: `getDimension` finds a dimension by name and
 * `getValue` finds the data value for a set of row and column dimension values. Many grid-style
 * properties are only stored and exposed through getters and setters.
 */
package com.lorbevel.report.reportStudio.tag;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.reportStudio.exception.WriteSheetExceptin;
import com.lorbevel.util.ExcelUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.chart.ColumnChartView;
import com.lorbevel.wifachart.chart.ColumnChart;
import com.lorbevel.xls.vo.XLSCoord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Redeclares `ctype` and overrides its accessors, so `doInit` reads the type from this class's
 * field and not the parent's.
 */
public class ColumnChartTag extends ChartTag {

	// 双击行时触发的事件
	private String onDblClickRow;

	public int getMaxColWidth() {
		return maxColWidth;
	}

	public void setMaxColWidth(int maxColWidth) {
		this.maxColWidth = maxColWidth;
	}

	// 图表类型
	private String ctype;

	// 表示grid获得数据集的标识．
	protected String dataset;

	// 是否显示列头
	protected String showHeader;

	// 是否显示列脚
	protected String showFooter;

	// 是否显示“进度百分比”列
	protected String showIndicator;

	// 快速显示模式
	protected String quickMode;

	// 显示行的顺序号
	protected String showIndex;

	// 显示表格Header的Title
	protected String showTitle;

	// 是否在表格的第二行显示Filter输入框
	protected String showFilterRow;

	// 是否可以拖拽Column的边框来改变Column的宽度
	protected String allowResizeColumn;

	// 行高是否自适应
	protected String autoFitRowHeight;

	// 是否可以拖动表头改变Column顺序
	protected String allowDragColumn;

	// 第几行处于选中状态
	protected String activeRowIndex;

	// 表格是否只读
	protected String readOnly;

	// 鼠标位于一个Cell时触发的事件
	protected String onFocusCell;

	// 鼠标离开一个Cell时触发的事件
	protected String onBlurCell;

	// 当table调用完onAfterFilter后所要执行的方法
	protected String onAfterFilter;

	// 点击选择列时触发的事件
	protected String onSelectColumnClick;

	// 当点击Column的Header触发的事件
	protected String onClickHeader;

	// 单行类名称
	protected String singleRowClassName;

	// 双行类名称
	protected String doubleRowClassName;

	// 数据集
	private List dataSet;

	// 加载数据的Action
	private String loadDataAction;

	private CrossTable table;

	private int pageSize;

	private int numVisiblePlot;
	/**
	 * Default maximum column width of 60, passed to the view in `doInit`.
	 */
	private int maxColWidth = 60;

	/**
	 * @return the numVisiblePlot
	 */
	public int getNumVisiblePlot() {
		return numVisiblePlot;
	}

	/**
	 * @param numVisiblePlot
	 *            the numVisiblePlot to set
	 */
	public void setNumVisiblePlot(int numVisiblePlot) {
		this.numVisiblePlot = numVisiblePlot;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Paging defaults to on. The search scope defaults to "singlePage", which searches the current
	 * page; "allPage" searches all data.
	 */
	private boolean page = true;// 是否分页 默认为：true
	private String searchScope = "singlePage";// 默认为：singlePage,表示当页查询， allPage:表示全部数据中查询。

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

	private ReportPageToolTag pageTool;

	/**
	 * 按名称查找维度,找不到时返回 null
	 * 
	 * @param dd
	 * @param name
	 * @return
	 */
	public Dimension getDimension(DimensionDataSet dd, String name) {
		// Linear search that returns the first dimension whose name equals `name`, or null when
		// none matches.
		List<Dimension> dimensions = dd.getDimensions();
		for (int j = 0; j < dimensions.size(); j++) {
			Dimension item = dimensions.get(j);
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 按行列维度的取值找到对应数据行,返回该行最后一个值
	 * 
	 * @param dd
	 * @param columnsDimensions
	 * @param rowsDimensions
	 * @return
	 */
	public Object getValue(DimensionDataSet dd, Map<Dimension, Object> columnsDimensions,
			Map<Dimension, Object> rowsDimensions) {
		// Builds a lookup key in the dataset's own dimension order. For each dimension, the column
		// map's value is used if present, otherwise the row map's value, which is null when
		// neither map has it.
		List<Dimension> dimensions = dd.getDimensions();
		Object[] objs = new Object[dimensions.size()];
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			Object value = null;
			if (columnsDimensions.containsKey(dimension)) {
				value = columnsDimensions.get(dimension);
			} else {
				value = rowsDimensions.get(dimension);
			}
			objs[i] = value;
		}
		List<Object[]> datas = dd.getDataSet().getDatasObjects();
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (Object object : objs) {
			sb.append(new StringBuilder(",").append(object).toString());
		}
		sb.append("}{");
		for (Object[] object : datas) {
			sb.append(new StringBuilder(",").append(Arrays.toString(object)).toString());
		}
		sb.append("}");
		// 找到数据
		for (int i = 0; i < datas.size(); i++) {
			Object[] os = datas.get(i);
			// 只比较前面的系列值,最后一个是数据值
			boolean equals = true;
			// All key positions are compared with no early exit. Each data row needs at least key
			// length plus one cells; a null cell matches only a null key value.
			for (int j = 0; j < objs.length; j++) {
				if (!Objects.equals(os[j], objs[j])) {
					equals = false;
				}
			}
			if (equals) {
				return os[os.length - 1];
			}
		}
		return null;
	}

	@Override
	protected AbstractView doInit() {
		// A new view is created on each call. `setValues` runs after the column-specific settings,
		// so the display type is resolved there if the tag left it empty.
		ColumnChartView columnChart = new ColumnChartView();
		columnChart.setType(this.getCtype());
		columnChart.setRefQuery(this.getRefQuery());
		columnChart.setDisplayType(this.getDisplayType());
		columnChart.setNumVisiblePlot(this.numVisiblePlot);
		columnChart.setMaxColWidth(this.maxColWidth);
		setValues(columnChart);
		return columnChart;
	}

	@Override
	protected void doWriteToSheetStart(WritableSheet sheet, XLSCoord coord) throws WriteSheetExceptin {
		// The image is anchored one column right of and one row below the current coordinate;
		// `coord` is advanced in place.
		coord.addColumn(1);
		coord.addRow(1);
		ColumnChartView columnChartView = (ColumnChartView) getView();
		ColumnChart columnChart = columnChartView.getWifaChart();
		byte[] bytes = columnChart.getImageBytes();
		int cellWidth = 80;
		int cellHeight = 20;
		// Cell spans come from integer division by an assumed 80 × 20 pixel cell. A 430 × 300
		// chart spans 5 columns and 15 rows, and a chart narrower than 80 pixels gets a span of 0.
		int colspan = columnChart.getWidth() / cellWidth;
		int rowspan = columnChart.getHeight() / cellHeight;
		WritableImage image = new WritableImage(coord.getColumn(), coord.getRow(), colspan, rowspan, bytes);
		sheet.addImage(image);
	}

	/**
	 * 添加图方法
	 */
	@Override
	protected void doWriteToPdfStart(Document document, XLSCoord coord) throws WriteSheetExceptin {
		// Advances `coord` in the same way as the sheet export even though the PDF image is added
		// to the document flow and not at that position.
		coord.addColumn(1);
		coord.addRow(1);
		ColumnChartView columnChartView = (ColumnChartView) getView();
		ColumnChart columnChart = columnChartView.getWifaChart();
		byte[] bytes = columnChart.getImageBytes();
		int cellWidth = 80;
		int cellHeight = 20;
		@SuppressWarnings("unused")
		int colspan = columnChart.getWidth() / cellWidth;
		@SuppressWarnings("unused")
		int rowspan = columnChart.getHeight() / cellHeight;
		// Image failures are printed and not thrown, so PDF export carries on without the chart.
		try {
			Image image = Image.getInstance(bytes);
			document.add(image);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Standalone routine that writes a workbook containing one image to fixed local paths; it does
	 * not touch any tag state.
	 */
	public static void main(String[] args) throws Exception {
		WritableWorkbook workbook = ExcelUtil.createWorkbook(new FileOutputStream("d:\\222.xls"));
		WritableSheet sheet = workbook.createSheet("11", 0);
		WritableImage image = new WritableImage(2, 2, 0.1, 1, new File("d:\\r3.png"));
		sheet.addImage(image);
		workbook.write();
		workbook.close();
	}

	/**
	 * 结束解析时生成图表
	 */
	@Override
	public int doEnd() throws Exception {
		// The chart is built at tag end, so the category and measurement set on this tag are
		// available to `doChart`, which throws if either is missing.
		doChart();
		return BODY_INCLUDE;
	}

	/**
	 * 开始解析,包含标签体
	 */
	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

	/**
	 * 表格类型
	 * 
	 * @return Grid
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

	public ReportPageToolTag getPageTool() {
		return pageTool;
	}

	public void setPageTool(ReportPageToolTag pageTool) {
		this.pageTool = pageTool;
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

	/**
	 * @return the table
	 */
	public CrossTable getTable() {
		return table;
	}

	/**
	 * @param table
	 *            the table to set
	 */
	public void setTable(CrossTable table) {
		this.table = table;
	}

	/**
	 * @return the ctype
	 */
	@Override
	public String getCtype() {
		return ctype;
	}

	/**
	 * @param ctype
	 *            the ctype to set
	 */
	@Override
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

}
