/*
 * Column chart tag: at start it resolves the chart defaults through the parent, builds a
 * ColumnChartView from the style, axis, precision, click-handler and target-line attributes, adds
 * the shared chart attributes, and registers the view with the page tag. At end it prints the
 * view's closing markup. doEnd puts each field of this class back to its declared default before
 * the parent reset runs, so a reused tag carries no values over.
 */
package com.lorbevel.tag;

import com.lorbevel.view.chart.ColumnChartView;

import javax.servlet.jsp.JspException;

/**
 * Generates a column Chart.
 */
public class ColumnChartTag extends AbstractChartTag {

	/**
	 * Built in doStartTag and read in doEndTag; null again once doEnd runs.
	 */
	private com.lorbevel.view.chart.ColumnChartView columnChart;

	/**
	 * 柱状图显示风格。【可用值】2D、3D(可选)
	 */
	private String type = "2D";

	/**
	 * X轴显示名称
	 */
	private String xaxisName;

	/**
	 * Y轴显示名称
	 */
	private String yaxisName;

	/**
	 * Y轴最小值
	 */
	private double yaxisMinValue;

	/**
	 * Y轴最大值
	 */
	private double yaxisMaxValue;

	/**
	 * 小数点位数
	 */
	private int dotNumber;

	/**
	 * 是否显示目标线
	 */
	private boolean showTarget;

	/**
	 * 目标线数值。若是值大于实际值，目标线显示在底部；若值小于实际值，目标线显示在顶部
	 */
	private double targetValue;

	/**
	 * 目标线描述
	 */
	private String targetLabel;

	/**
	 * 目标线颜色
	 */
	private String targetColor = "red";

	private String onClickDataItem;

	public int doStartTag() throws JspException {
		// doStartInit must run before setValues below, otherwise the view gets an unresolved
		// display type and chart version.
		super.doStartInit();
		this.columnChart = new ColumnChartView();
		columnChart.setType(type);
		columnChart.setXaxisName(xaxisName);
		columnChart.setYaxisName(yaxisName);
		// Numeric attributes the page leaves unset reach the view as 0, e.g. yaxisMinValue and
		// yaxisMaxValue both 0, because the fields are primitives.
		columnChart.setYaxisMinValue(yaxisMinValue);
		columnChart.setYaxisMaxValue(yaxisMaxValue);
		columnChart.setDotNumber(dotNumber);
		columnChart.setOnClickDataItem(onClickDataItem);
		columnChart.setShowTarget(showTarget);
		columnChart.setTargetValue(targetValue);
		columnChart.setTargetLabel(targetLabel);
		columnChart.setTargetColor(targetColor);
		super.setValues(this.columnChart);
		PageTag p = super.getHtmlTag();
		p.add(this.columnChart);
		// The parent's doStartTag returns EVAL_BODY_INCLUDE, so the tag body is included.
		return super.doStartTag();
	}

	public void doEnd() {
		// Values match the field declarations: "2D", "red", and null, 0 or false for the rest.
		this.type = "2D";
		this.columnChart = null;
		this.xaxisName = null;
		this.yaxisName = null;
		this.yaxisMinValue = 0;
		this.yaxisMaxValue = 0;
		this.dotNumber = 0;
		this.onClickDataItem = null;
		this.showTarget = false;
		this.targetValue = 0;
		this.targetLabel = null;
		this.targetColor = "red";
		super.doEnd();
	}

	public int doEndTag() throws JspException {
		// Needs the view built by doStartTag in this same use.
		print(this.columnChart.doEndView());
		return super.doEndTag();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getXaxisName() {
		return xaxisName;
	}

	public void setXaxisName(String xaxisName) {
		this.xaxisName = xaxisName;
	}

	public String getYaxisName() {
		return yaxisName;
	}

	public void setYaxisName(String yaxisName) {
		this.yaxisName = yaxisName;
	}

	public double getYaxisMinValue() {
		return yaxisMinValue;
	}

	public void setYaxisMinValue(double yaxisMinValue) {
		this.yaxisMinValue = yaxisMinValue;
	}

	public double getYaxisMaxValue() {
		return yaxisMaxValue;
	}

	public void setYaxisMaxValue(double yaxisMaxValue) {
		this.yaxisMaxValue = yaxisMaxValue;
	}

	public int getDotNumber() {
		return dotNumber;
	}

	public void setDotNumber(int dotNumber) {
		this.dotNumber = dotNumber;
	}

	public String getOnClickDataItem() {
		return onClickDataItem;
	}

	public void setOnClickDataItem(String onClickDataItem) {
		this.onClickDataItem = onClickDataItem;
	}

	public boolean getShowTarget() {
		return showTarget;
	}

	public void setShowTarget(boolean showTarget) {
		this.showTarget = showTarget;
	}

	public double getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(double targetValue) {
		this.targetValue = targetValue;
	}

	public String getTargetLabel() {
		return targetLabel;
	}

	public void setTargetLabel(String targetLabel) {
		this.targetLabel = targetLabel;
	}

	public String getTargetColor() {
		return targetColor;
	}

	public void setTargetColor(String targetColor) {
		this.targetColor = targetColor;
	}
}
