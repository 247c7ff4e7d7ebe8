/*
 * Renders a line drawing board as a canvas container from a JSP tag. doStartTag empties the column
 * list and lets the body run, so nested tags can pass Column objects to add. doEndTag then builds
 * a LineDrawingBoard from the id, the name, the load action joined to the context path, the paging
 * flag and the onStop and onInit scripts. It passes the board through setValues, registers it with
 * the enclosing page tag and prints a canvas div that carries the superclass properties. Since the
 * board is created only at the end tag, everything the body did is complete by then. doEnd returns
 * the attributes to null or their defaults.
 */
package com.lorbevel.tag;

import com.lorbevel.view.Column;
import com.lorbevel.view.LineDrawingBoard;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * 线路画板标签类
 */
public class LineDrawingBoardTag extends AbstractInvisibleTag {
	/**
	 * A raw List with no element type, exposed through getVars and setVars; doEnd sets it to null.
	 */
	private List vars;

	/**
	 * Joined directly after the context path in doEndTag with no separator, so it must supply its
	 * own leading slash.
	 */
	private String loadDataAction;
	/**
	 * Filled by add while the body runs; doStartTag clears it and doEnd replaces it with a new
	 * empty list.
	 */
	private List<Column> columns = new ArrayList<Column>();
	/**
	 * Paging flag, true by default and put back to true by doEnd; doEndTag copies it to the board.
	 */
	private boolean page = true;
	/**
	 * Script text handed to the board through getOnInit in doEndTag.
	 */
	private String onInit;

	public boolean getPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	@Override
	public void doEnd() {
		// The superclass reset runs first. Then every attribute of this class goes back to null,
		// except page (true) and columns (a fresh empty list).
		super.doEnd();

		this.vars = null;
		this.loadDataAction = null;
		columns = new ArrayList<Column>();
		page = true;
		this.onInit = null;
		// The display flags below go back to null, not to "true" or "false", so an attribute left
		// unset on the next use reads as null.
		this.dataset = null;
		this.showHeader = null;
		this.showFooter = null;
		this.showIndicator = null;
		this.quickMode = null;
		this.showIndex = null;
		this.showTitle = null;
		this.showFilterRow = null;
		this.allowResizeColumn = null;
		this.autoFitRowHeight = null;
		this.allowDragColumn = null;
		this.activeRowIndex = null;
		this.readOnly = null;
		this.onFocusCell = null;
		this.onBlurCell = null;
		this.onAfterFilter = null;
		this.onSelectColumnClick = null;
		this.onClickHeader = null;
		this.singleRowClassName = null;
		this.doubleRowClassName = null;
		this.onStop = null;

	}

	@Override
	public int doStartTag() throws JspException {
		// Clearing before the body runs means the list holds only columns that this tag's own body
		// adds.
		columns.clear();
		return Tag.EVAL_BODY_INCLUDE;
	}

	/**
	 * Called for each nested Column while the body runs. Call order is kept, and adding the same
	 * column twice stores two entries.
	 */
	public void add(Column column) {
		columns.add(column);

	}

	@Override
	public int doEndTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		// Created at the end tag, after the body and all column adds have finished.
		LineDrawingBoard gridPanel = new LineDrawingBoard();

		gridPanel.setId(this.getId());
		gridPanel.setName(this.getName());

		// The load URL is the context path followed by the attribute exactly as given. For
		// example, a context path "/app" and an attribute "/board/load" give "/app/board/load". If
		// the attribute is unset, string concatenation yields the context path followed by the
		// text "null".
		gridPanel.setLoadDataAction(this.getContextPath()
				+ this.getLoadDataAction());
		gridPanel.setPage(page);
		// onStop is read from the field directly, while onInit goes through its getter; both are
		// passed on as script text.
		gridPanel.setOnStop(this.onStop);
		gridPanel.setOnInit(this.getOnInit());

		// setValues runs after the explicit setters and before the board is added to the page tag.
		super.setValues(gridPanel);
		htmlTag.add(gridPanel);

		StringBuffer output = new StringBuffer("");

		// The div gets class canvas, followed by the attribute string from getProperties.
		output.append("<div class=\"canvas\" " + super.getProperties());
		output.append("/>");
		output.append("</div>");
		super.print(output.toString());
		return super.doEndTag();
	}

	public String getTagType() {
		// Reports "Grid" as the tag type.
		return "Grid";
	}

	/**
	 * 要编辑的数据集名称
	 */
	protected String dataset;
	/**
	 * 是否显示Header
	 */
	protected String showHeader;
	/**
	 * 是否显示Footer
	 */
	protected String showFooter;
	/**
	 * 是否显示编辑数据时的指示列
	 */
	protected String showIndicator;
	protected String quickMode;
	/**
	 * 是否显示下标列
	 */
	protected String showIndex;
	/**
	 * 状态栏
	 */
	protected String showTitle;

	public String getShowFilterRow() {
		return showFilterRow;
	}

	public void setShowFilterRow(String showFilterRow) {
		this.showFilterRow = showFilterRow;
	}

	/**
	 * 是否显示过滤行
	 */
	protected String showFilterRow;
	/**
	 * 是否允许改变列的大小
	 */
	protected String allowResizeColumn;
	/**
	 * 是否根据内容自动调整行高度
	 */
	protected String autoFitRowHeight;
	/**
	 * 是否允许拖放改变列顺序
	 */
	protected String allowDragColumn;
	/**
	 * 当前被激活的行
	 */
	protected String activeRowIndex;
	/**
	 * true: 所有列只读 false: 可以对可编辑列进行编辑
	 */
	protected String readOnly;
	/**
	 * 用户获得焦点时触发事件
	 */
	protected String onFocusCell;
	/**
	 * 单元格失去焦点时触发事件
	 */
	protected String onBlurCell;
	/**
	 * 执行过滤后触发事件
	 */
	protected String onAfterFilter;
	/**
	 * 单击选择列时触发事件
	 */
	protected String onSelectColumnClick;
	/**
	 * 单击linedrawingboard头触发事件
	 */
	protected String onClickHeader;
	/**
	 * 奇数行样式 （Cell样式）
	 */
	protected String singleRowClassName;
	/**
	 * 偶数行样式
	 */
	protected String doubleRowClassName;
	/**
	 * 关闭的时候调用此脚本
	 */
	protected String onStop;

	/**
	 * 获取数据集名称
	 * 
	 * @return 数据集名称
	 */
	public String getDataset() {
		return dataset;
	}

	/**
	 * 设置数据集名称
	 * 
	 * @param dataset
	 *            数据集名称
	 */
	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	/**
	 * 获取是否显示Header
	 * 
	 * @return 是否显示Header
	 */
	public String getShowHeader() {
		return showHeader;
	}

	/**
	 * 设置是否显示Header
	 * 
	 * @param showHeader
	 *            设置是否显示Header true:显示Header false:不显示Header
	 */
	public void setShowHeader(String showHeader) {
		this.showHeader = showHeader;
	}

	/**
	 * 获取是否显示Footer
	 * 
	 * @return 是否显示Footer
	 */
	public String getShowFooter() {
		return showFooter;
	}

	/**
	 * 设置是否显示Footer
	 * 
	 * @param showFooter
	 *            设置是否显示Footer true:显示Footer false:不显示Footer
	 */
	public void setShowFooter(String showFooter) {
		this.showFooter = showFooter;
	}

	/**
	 * 获取是否显示编辑数据时的指示列
	 * 
	 * @return 是否显示编辑数据时的指示列
	 */
	public String getShowIndicator() {
		return showIndicator;
	}

	/**
	 * 设置是否显示编辑数据时的指示列
	 * 
	 * @param showIndicator
	 *            true:显示指示列 false:不显示指示列
	 */
	public void setShowIndicator(String showIndicator) {
		this.showIndicator = showIndicator;
	}

	/**
	 * 获取是否显示下标列
	 * 
	 * @return 是否显示下标列
	 */
	public String getShowIndex() {
		return showIndex;
	}

	/**
	 * 设置是否显示下标列
	 * 
	 * @param showIndex
	 *            true:显示下标列 false:不显示下标列
	 */
	public void setShowIndex(String showIndex) {
		this.showIndex = showIndex;
	}

	/**
	 * 设置是否允许改变列的大小
	 * 
	 * @param allowResizeColumn
	 *            true:允许 false:不允许
	 */
	public void setAllowResizeColumn(String allowResizeColumn) {
		this.allowResizeColumn = allowResizeColumn;
	}

	/**
	 * 获取是否允许改变列的大小
	 * 
	 * @return 是否允许改变列的大小
	 */
	public String getAllowResizeColumn() {
		return allowResizeColumn;
	}

	/**
	 * 获取是否允许拖放改变列顺序
	 * 
	 * @return 是否允许拖放改变列顺序
	 */
	public String getAllowDragColumn() {
		return allowDragColumn;
	}

	/**
	 * 设置是否允许拖放改变列顺序
	 * 
	 * @param allowDragColumn
	 *            true:允许 false:不允许
	 */
	public void setAllowDragColumn(String allowDragColumn) {
		this.allowDragColumn = allowDragColumn;
	}

	/**
	 * 获取当前被激活的行
	 * 
	 * @return 当前被激活的行
	 */
	public String getActiveRowIndex() {
		return activeRowIndex;
	}

	/**
	 * 设置当前被激活的行
	 * 
	 * @param activeRowIndex
	 *            当前被激活的行
	 */
	public void setActiveRowIndex(String activeRowIndex) {
		this.activeRowIndex = activeRowIndex;
	}

	/**
	 * 获取是否所有列只读
	 * 
	 * @return 是否所有列只读
	 */
	public String getReadOnly() {
		return readOnly;
	}

	/**
	 * 设置是否所有列只读
	 * 
	 * @param readOnly
	 *            true:所有列只读 false;可以对可编辑列进行编辑
	 */
	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * 获取用户获得焦点时触发事件
	 * 
	 * @return 获得焦点时触发事件
	 */
	public String getOnFocusCell() {
		return onFocusCell;
	}

	/**
	 * 设置用户获得焦点时触发事件
	 * 
	 * @param onFocusCell
	 *            触发事件
	 */
	public void setOnFocusCell(String onFocusCell) {
		this.onFocusCell = onFocusCell;
	}

	public String getOnBlurCell() {
		return onBlurCell;
	}

	public void setOnBlurCell(String onBlurCell) {
		this.onBlurCell = onBlurCell;
	}

	/**
	 * 获取执行过滤后触发事件
	 * 
	 * @return 执行过滤后触发事件
	 */
	public String getOnAfterFilter() {
		return onAfterFilter;
	}

	/**
	 * 设置执行过滤后触发事件
	 * 
	 * @param onAfterFilter
	 *            触发事件
	 */
	public void setOnAfterFilter(String onAfterFilter) {
		this.onAfterFilter = onAfterFilter;
	}

	/**
	 * 获取状态栏
	 * 
	 * @return 状态栏
	 */
	public String getShowTitle() {
		return showTitle;
	}

	/**
	 * 设置状态栏
	 * 
	 * @param showTitle
	 */
	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	/**
	 * 获取单击选择列时触发事件
	 * 
	 * @return 单击选择列时触发事件
	 */
	public String getOnSelectColumnClick() {
		return onSelectColumnClick;
	}

	/**
	 * 设置单击选择列时触发事件
	 * 
	 * @param onSelectColumnClick
	 *            触发事件
	 */
	public void setOnSelectColumnClick(String onSelectColumnClick) {
		this.onSelectColumnClick = onSelectColumnClick;
	}

	/**
	 * 获取quickMode
	 * @return quickMode
	 */
	public String getQuickMode() {
		return quickMode;
	}

	/**
	 * 设置quickMode
	 * @param quickMode
	 */
	public void setQuickMode(String quickMode) {
		this.quickMode = quickMode;
	}

	/**
	 * 获取单击linedrawingboard头触发事件
	 * @return 触发事件
	 */
	public String getOnClickHeader() {
		return onClickHeader;
	}

	/**
	 * 设置单击linedrawingboard头触发事件
	 * @param onClickHeader 触发事件
	 */
	public void setOnClickHeader(String onClickHeader) {
		this.onClickHeader = onClickHeader;
	}

	/**
	 * 是否根据内容自动调整行高度
	 * 
	 * @return 是否根据内容自动调整行高度
	 */
	public String getAutoFitRowHeight() {
		return autoFitRowHeight;
	}

	/**
	 * 是否根据内容自动调整行高度
	 * 
	 * @param autoFitRowHeight
	 *            是否根据内容自动调整行高度
	 */
	public void setAutoFitRowHeight(String autoFitRowHeight) {
		this.autoFitRowHeight = autoFitRowHeight;
	}

	/**
	 * 奇数行样式 （Cell样式）
	 * @return 奇数行样式 （Cell样式）
	 */
	public String getSingleRowClassName() {
		return singleRowClassName;
	}

	/**
	 * 奇数行样式 （Cell样式）
	 * @param singleRowClassName 奇数行样式 （Cell样式）
	 */
	public void setSingleRowClassName(String singleRowClassName) {
		this.singleRowClassName = singleRowClassName;
	}

	/**
	 * 偶数行样式
	 * @return 偶数行样式
	 */
	public String getDoubleRowClassName() {
		return doubleRowClassName;
	}

	/**
	 * 偶数行样式
	 * @param doubleRowClassName 偶数行样式
	 */
	public void setDoubleRowClassName(String doubleRowClassName) {
		this.doubleRowClassName = doubleRowClassName;
	}

	/**
	 * 关闭的时候调用此脚本
	 * @return 关闭的时候调用此脚本
	 */
	public String getOnStop() {
		return onStop;
	}

	/**
	 * 关闭的时候调用此脚本
	 * @param onStop 关闭的时候调用此脚本
	 */
	public void setOnStop(String onStop) {
		this.onStop = onStop;
	}

	/**
	 * Elements come back as Object, so callers must cast them.
	 */
	public List getVars() {
		return vars;
	}

	public void setVars(List vars) {
		this.vars = vars;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	/**
	 * Give a path relative to the application, since doEndTag puts the context path in front of
	 * it.
	 */
	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public String getOnInit() {
		return onInit;
	}

	public void setOnInit(String onInit) {
		this.onInit = onInit;
	}

}
