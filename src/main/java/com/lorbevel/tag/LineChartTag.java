/*
 * Configures a line chart view for a JSP tag. doStartTag runs the chart superclass start-up step,
 * builds a LineChartView from the axis, dot, click-handler and target-line attributes, and titles
 * it with the tag name. It then registers the view with the page tag and leaves the body decision
 * to AbstractChartTag. doEndTag prints the chart's closing markup from the same view. doEnd puts
 * every attribute here back to its default before calling the superclass reset.
 */
package com.lorbevel.tag;

import com.lorbevel.view.chart.LineChartView;

import javax.servlet.jsp.JspException;

/**
 * 曲线图标签
 */
public class LineChartTag extends AbstractChartTag {
    /**
     * Created in each doStartTag and nulled by doEnd; doEndTag relies on it being set in between.
     */
    private LineChartView lineChart;

    private String type = "2D";

    private String xaxisName;

    private String yaxisName;

    /**
     * yaxisMinValue and yaxisMaxValue default to 0 and are passed to the view unchanged.
     */
    private double yaxisMinValue;

    private double yaxisMaxValue;

    /**
     * Defaults to 0 and is passed to the view unchanged.
     */
    private int dotNumber;

    private boolean showTarget;

    private double targetValue;

    private String targetLabel;

    /**
     * Default colour name, which doEnd restores.
     */
    private String targetColor = "red";

    private String onClickDataItem;

    @Override
    public int doStartTag() throws JspException {
	// The chart superclass start-up step runs before any view is built.
	doStartInit();
	this.lineChart = new LineChartView();
	lineChart.setType(this.type);

	lineChart.setXaxisName(this.xaxisName);
	lineChart.setYaxisName(this.yaxisName);
	lineChart.setYaxisMinValue(this.yaxisMinValue);
	lineChart.setYaxisMaxValue(this.yaxisMaxValue);
	lineChart.setDotNumber(this.dotNumber);
	lineChart.setOnClickDataItem(this.onClickDataItem);
	lineChart.setShowTarget(showTarget);
	lineChart.setTargetValue(targetValue);
	lineChart.setTargetLabel(targetLabel);
	lineChart.setTargetColor(targetColor);
	// The title comes from the tag's name attribute; there is no separate title attribute.
	lineChart.setTitle(this.getName());

	// setValues runs after the explicit setters and before the view is added to the page, so the
	// page receives the view fully configured.
	super.setValues(lineChart);
	PageTag page = super.getHtmlTag();
	page.add(lineChart);
	// The return value, and so whether the body is evaluated, comes from
	// AbstractChartTag.doStartTag. This method prints no opening markup itself.
	return super.doStartTag();
    }

    @Override
    public void doEnd() {
	// The defaults restored here match the field initialisers: type "2D" and targetColor "red",
	// numbers 0, showTarget false and the other strings null. This class resets first and the
	// superclass reset runs last.
	this.type = "2D";
	this.lineChart = null;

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

    @Override
    public int doEndTag() throws JspException {

	// Only the closing markup is printed here, from the view built in doStartTag.
	super.print(this.lineChart.doEndView());

	return super.doEndTag();
    }

    /**
     * 图表类型
     * 
     * @return 图表类型
     */
    public String getType() {
	return type;
    }

    /**
     * 图表类型
     * 
     * @param type
     */
    public void setType(String type) {
	this.type = type;
    }

    /**
     * 获取x轴名称
     * 
     * @return X轴名称
     */
    public String getXaxisName() {
	return xaxisName;
    }

    /**
     * 设置X轴名称
     * 
     * @param xaxisName
     */
    public void setXaxisName(String xaxisName) {
	this.xaxisName = xaxisName;
    }

    /**
     * 获取Y轴名称
     * 
     * @return Y轴名称
     */
    public String getYaxisName() {
	return yaxisName;
    }

    /**
     * 设置Y轴名称
     * 
     * @param yaxisName
     */
    public void setYaxisName(String yaxisName) {
	this.yaxisName = yaxisName;
    }

    /**
     * 获取Y轴最小值
     * 
     * @return Y轴最小值
     */
    public double getYaxisMinValue() {
	return yaxisMinValue;
    }

    /**
     * 设置Y轴最小值
     * 
     * @param yaxisMinValue
     */
    public void setYaxisMinValue(double yaxisMinValue) {
	this.yaxisMinValue = yaxisMinValue;
    }

    /**
     * 获取Y轴最大值
     * 
     * @return Y轴最大值
     * 
     */
    public double getYaxisMaxValue() {
	return yaxisMaxValue;
    }

    /**
     * 设置Y轴最大值
     * 
     * @param yaxisMaxValue
     */
    public void setYaxisMaxValue(double yaxisMaxValue) {
	this.yaxisMaxValue = yaxisMaxValue;
    }

    /**
     * 获取圈圈数量
     * 
     * @return 圈圈数量
     */
    public int getDotNumber() {
	return dotNumber;
    }

    /**
     * 设置圈圈数量
     * 
     * @param dotNumber
     */
    public void setDotNumber(int dotNumber) {
	this.dotNumber = dotNumber;
    }

    /**
     * 获取点击客户端曲线时的事件
     * 
     * @return 点击客户端曲线时的事件
     */
    public String getOnClickDataItem() {
	return onClickDataItem;
    }

    /**
     * 设置点击客户端曲线时的事件
     * 
     * @param onClickDataItem
     */
    public void setOnClickDataItem(String onClickDataItem) {
	this.onClickDataItem = onClickDataItem;
    }

    /**
     * 获取是否显示目标数值线
     * 
     * @return
     */
    public boolean getShowTarget() {
	return showTarget;
    }

    /**
     * 设置是否显示目标数值线
     * 
     * @param b
     *            true:显示目标数值线
     */
    public void setShowTarget(boolean b) {
	this.showTarget = b;
    }

    /**
     * 获取目标线数值
     * 
     * @return
     */
    public double getTargetValue() {
	return targetValue;
    }

    /**
     * 设置目标线数值
     * 
     * @param value
     */
    public void setTargetValue(double value) {
	this.targetValue = value;
    }

    /**
     * 获取目标线旁边显示的文字
     * 
     * @return
     */
    public String getTargetLabel() {
	return targetLabel;
    }

    /**
     * 设置目标线旁边显示的文字
     * 
     * @param label
     */
    public void setTargetLabel(String label) {
	this.targetLabel = label;
    }

    /**
     * 获取目标线颜色
     * 
     * @return
     */
    public String getTargetColor() {
	return targetColor;
    }

    /**
     * 设置目标线颜色
     * 
     * @param color
     */
    public void setTargetColor(String color) {
	this.targetColor = color;
    }
}
