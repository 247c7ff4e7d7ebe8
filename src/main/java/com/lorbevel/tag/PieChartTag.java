/*
 * Describes a pie chart for the enclosing page. doStartTag calls doStartInit, copies the chart
 * attributes into a new PieChartView and applies setValues. It then registers the view with the
 * page tag before deferring to the chart base tag. doEndTag prints the view's closing markup.
 * doEnd restores the field defaults for the next use.
 */
package com.lorbevel.tag;

import com.lorbevel.view.chart.PieChartView;

import javax.servlet.jsp.JspException;

public class PieChartTag extends AbstractChartTag {
	/**
	 * Built in doStartTag and needed by doEndTag; doEnd clears it, so doEndTag relies on
	 * doStartTag having run first.
	 */
	private PieChartView pieChart;
	/**
	 * 图表类型，默认2D
	 */
	private String type = "2D";
	/**
	 * x轴名称
	 */
	private String xaxisName;

	/**
	 * y轴名称
	 */
	private String yaxisName;
	/**
	 * y轴最小值，默认为0
	 */
	private double yaxisMinValue;

	/**
	 * y轴最大值，默认为0
	 */
	private double yaxisMaxValue;

	/**
	 * 坐标轴间隔数，默认为0
	 */
	private int dotNumber;
	/**
	 * 指标值显示（默认否）
	 */
	private boolean showTarget/*标杆值 显示/否*/;

	/**
	 * 指标值（设置指标值）
	 */
	private double targetValue/*标杆值数值*/;

	/**
	 * 指标名称（设置指标说明）
	 */
	private String targetLabel/*标杆值名称*/;

	/**
	 * 指标颜色（设置指标颜色）
	 */
	private String targetColor/*标杆值颜色*/ = "red";

	/**
	 * 选擇数据项时执行脚本
	 */
	private String onClickDataItem;
	@Override
	public int doStartTag() throws JspException {
		// doStartInit runs before the view is built, and the base doStartTag runs only after the
		// view is registered.
		doStartInit();
		pieChart = new PieChartView();
		pieChart.setType(type);
		pieChart.setXaxisName(xaxisName);
		pieChart.setYaxisName(yaxisName);
		pieChart.setYaxisMinValue(yaxisMinValue);
		pieChart.setYaxisMaxValue(yaxisMaxValue);
		pieChart.setDotNumber(dotNumber);
		pieChart.setOnClickDataItem(onClickDataItem);
		pieChart.setShowTarget(showTarget);
		pieChart.setTargetValue(targetValue);
		pieChart.setTargetLabel(targetLabel);
		pieChart.setTargetColor(targetColor);
		this.setValues(pieChart);

		// Registration makes the chart part of the page's views. PageTag reads their display types
		// at its end tag to choose a FusionCharts script, and it can throw IdExistException on a
		// duplicate id.
		PageTag p = super.getHtmlTag();
		p.add(pieChart);
		return super.doStartTag();
	}
	@Override
	public void doEnd() {
		// Restores the initializer defaults: type "2D", targetColor "red", zero for the numeric
		// axis and target values, false for showTarget, and null for the other fields and the
		// view.
		this.type = "2D";
		this.pieChart = null;
		this.xaxisName = null;
		this.yaxisName = null;
		this.yaxisMinValue = 0;
		this.yaxisMaxValue = 0;
		this.dotNumber = 0;
		this.onClickDataItem = null;
		showTarget = false;
		targetValue = 0;
		targetLabel = null;
		targetColor = "red";
		super.doEnd();
	}
	@Override
	public int doEndTag() throws JspException {
		// Closes the markup of the view built in doStartTag before the base end-tag handling runs.
		print(pieChart.doEndView());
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
