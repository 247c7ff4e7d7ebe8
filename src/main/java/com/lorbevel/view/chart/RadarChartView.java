/*
 * Radar chart view that adds axis, point-count, target and click settings to the inherited
 * configuration map and sizes the chart by its category count. It holds a LineChart renderer whose
 * paint type follows setType and which writes the image in create. doEnd wraps the element's
 * properties in a div, with an img placeholder for the "ap" display type.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.wifachart.chart.LineChart;

import java.io.OutputStream;
import java.util.Map;

/**
 * 雷达图
 * 
 */
public class RadarChartView extends AbstractChartView {
	/**
	 * Adds this view's settings, including dotNumber, to the superclass map, then fills in any
	 * empty width or height in the style map.
	 */
	public Map toMap() {
		Map map = super.toMap();
		map.put("type", this.getType());
		map.put("xaxisName", xaxisName);
		map.put("yaxisName", yaxisName);
		map.put("yaxisMinValue", yaxisMinValue);
		map.put("yaxisMaxValue", yaxisMaxValue);
		map.put("dotNumber", this.dotNumber);
		map.put("showTarget", showTarget);
		map.put("targetValue", targetValue);
		map.put("targetLabel", targetLabel);
		map.put("targetColor", targetColor);
		map.put("onClickDataItem", onClickDataItem);
		Map style = (Map) map.get("style");
		if (CommonUtil.isNullorEmpty(style.get("width"))) {
			// The width is 60 per category with a floor of 300. Four categories give 240, which is
			// raised to 300, and eight categories give 480.
			int width = this.getDatas().getCategories().size() * 60;
			if (width < 300) {
				style.put("width", 300);
			} else {
				style.put("width", width);
			}
		}
		if (CommonUtil.isNullorEmpty(style.get("height"))) {
			int height = 300;
			style.put("height", height);
		}

		return map;
	}

	public String getControlType() {
		return "RadarChart";
	}

	/**
	 * Renderer that writes the image in create. Its paint type is set through setType.
	 */
	private LineChart wifaChart = new LineChart();

	/**
	 * Writes the renderer's current output straight to the caller's stream without calling its
	 * create step first. The stream is left open.
	 */
	public void create(OutputStream os) {
		wifaChart.write(os);
	}

	@Override
	protected String doEnd() {
		// The "ap" display type inserts a borderless img, and any other type leaves the div empty.
		String innerHtml = "";
		if ("ap".equals(this.getDisplayType())) {
			innerHtml = "<img   border=\"0px\"" + "/>";
		} else if ("fusionCharts".equals(this.getDisplayType())) {

		}
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder("<div ").append(
				this.getProperties()).append(">").toString());
		sb.append(innerHtml);
		sb.append("</div>");
		return sb.toString();
	}

	@Override
	protected String doStart() {

		return null;
	}

	/**
	 * 图形类型
	 */
	private String type;

	public String getType() {
		return type;
	}

	/**
	 * Sets the renderer's paint type before keeping the value, so later image output uses this
	 * type.
	 */
	public void setType(String type) {
		wifaChart.setPaintType(type);
		this.type = type;
	}

	public LineChart getWifaChart() {
		return wifaChart;
	}

	/**
	 * X坐标 名
	 */
	private String xaxisName;

	public String getXaxisName() {
		return xaxisName;
	}

	public void setXaxisName(String xaxisName) {
		this.xaxisName = xaxisName;
	}

	/**
	 * Y坐标 名
	 */
	private String yaxisName;

	public String getYaxisName() {
		return yaxisName;
	}

	public void setYaxisName(String yaxisName) {
		this.yaxisName = yaxisName;
	}

	private double yaxisMinValue;

	public double getYaxisMinValue() {
		return yaxisMinValue;
	}

	public void setYaxisMinValue(double yaxisMinValue) {
		this.yaxisMinValue = yaxisMinValue;
	}

	private double yaxisMaxValue;

	public double getYaxisMaxValue() {
		return yaxisMaxValue;
	}

	public void setYaxisMaxValue(double yaxisMaxValue) {
		this.yaxisMaxValue = yaxisMaxValue;
	}

	/**
	 * Number of points. It is stored here, overrides the superclass accessors, and is sent to the
	 * client as dotNumber.
	 */
	private int dotNumber;

	@Override
	public int getDotNumber() {
		return dotNumber;
	}

	@Override
	public void setDotNumber(int dotNumber) {
		this.dotNumber = dotNumber;
	}

	/**
	 * 是否显示目标
	 */
	private boolean showTarget;

	public boolean getShowTarget() {
		return showTarget;
	}

	public void setShowTarget(boolean showTarget) {
		this.showTarget = showTarget;
	}

	private double targetValue;

	public double getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(double targetValue) {
		this.targetValue = targetValue;
	}

	/**
	 * 目标值 标签
	 */
	private String targetLabel;

	public String getTargetLabel() {
		return targetLabel;
	}

	public void setTargetLabel(String targetLabel) {
		this.targetLabel = targetLabel;
	}

	/**
	 * 目标值图形 颜色
	 */
	private String targetColor;

	public String getTargetColor() {
		return targetColor;
	}

	public void setTargetColor(String targetColor) {
		this.targetColor = targetColor;
	}

	private String onClickDataItem;

	public String getOnClickDataItem() {
		return onClickDataItem;
	}

	public void setOnClickDataItem(String onClickDataItem) {
		this.onClickDataItem = onClickDataItem;
	}
}
