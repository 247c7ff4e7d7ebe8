/*
 * Cross-table tag that wraps its body in the markup of a CrossTable view. doStartTag builds the
 * table, registers it with the page tag and prints its opening view. The body is then included,
 * and doEndTag prints the closing view of the same instance. The crossTable field links the two
 * calls, so doEndTag only works after doStartTag has run on the same handler. doEnd clears the
 * caption, measurement and row-event attributes but leaves crossTable until the next start tag
 * replaces it.
 */
package com.lorbevel.tag;

import com.lorbevel.view.CrossTable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class CrossTableTag extends AbstractInvisibleTag {
	// 点击行的脚本事件
	private String onClickRow;
	// 双击行的脚本事件
	private String onDblClickRow;
	// 列属性
	private String columnCaption;
	// 行属性
	private String rowCaption;
	// 度量的字段
	private String measurementName;
	// 度量的标题
	private String measurementCaption;	
	// 交叉表实例
	private CrossTable crossTable;
	
	/**
	 * The process of start tag
	 */
	public int doStartTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		
		crossTable = new CrossTable();
		// setValues runs first, so the six setters after it win over anything it assigns to the
		// same properties.
		setValues(crossTable);
		crossTable.setColumnCaption(columnCaption);
		crossTable.setRowCaption(rowCaption);
		crossTable.setMeasurementCaption(measurementCaption);
		crossTable.setMeasurementName(measurementName);
		crossTable.setOnClickRow(onClickRow);
		crossTable.setOnDblClickRow(onDblClickRow);
		htmlTag.add(crossTable);
		
		// The opening view is printed before the body is evaluated, so the body output lands
		// between it and the closing view.
		super.print(crossTable.doStartView());
		return Tag.EVAL_BODY_INCLUDE;
	}
	/**
	 * The process of initialize 
	 */
	public void doEnd() {
		columnCaption=null;
		rowCaption=null;
		measurementCaption=null;
		measurementName=null;
		onClickRow =null;
		onDblClickRow= null;
		super.doEnd();
	}
	
	
	/**
	 * The process of end tag
	 */
	public int doEndTag() throws JspException {
		// Uses the instance created in doStartTag; the matching closing markup must come from that
		// same object.
		super.print(crossTable.doEndView());
		return super.doEndTag();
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

	public String getColumnCaption() {
		return columnCaption;
	}

	public void setColumnCaption(String columnCaption) {
		this.columnCaption = columnCaption;
	}

	public String getRowCaption() {
		return rowCaption;
	}

	public void setRowCaption(String rowCaption) {
		this.rowCaption = rowCaption;
	}

	public String getMeasurementName() {
		return measurementName;
	}

	public void setMeasurementName(String measurementName) {
		this.measurementName = measurementName;
	}

	public String getMeasurementCaption() {
		return measurementCaption;
	}

	public void setMeasurementCaption(String measurementCaption) {
		this.measurementCaption = measurementCaption;
	}
	public CrossTable getCrossTable() {
		return crossTable;
	}

	public void setCrossTable(CrossTable crossTable) {
		this.crossTable = crossTable;
	}
}
