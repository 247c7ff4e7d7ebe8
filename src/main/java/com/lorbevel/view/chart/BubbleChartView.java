/*
 * Describes a bubble chart as a view whose rendering is delegated to a LineChart created with the
 * instance. toMap merges axis names, y-axis bounds, a dot count, target-line settings and a click
 * handler into the base-class map. It also fills a missing width from the category count, with a
 * floor of 300, and a missing height with 300. Unlike the bar and area views, it adds no
 * FusionCharts root attributes of its own.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.wifachart.chart.LineChart;

import java.io.OutputStream;
import java.util.Map;

/**
 * 气泡图view生成对象
 * 
 * 
 */
public class BubbleChartView extends AbstractChartView {
	/**
	 * There is a getter but no setter, so each view keeps the LineChart it was built with, and
	 * setType configures that same instance.
	 */
	private LineChart wifaChart = new LineChart();

	private String type;

	private String xaxisName;

	private String yaxisName;

	private double yaxisMinValue;

	private double yaxisMaxValue;

	/**
	 * Zero unless set. Besides its getter, only toMap uses it.
	 */
	private int dotNumber;

	private boolean showTarget;

	private double targetValue;

	private String targetLabel;

	private String targetColor;

	private String onClickDataItem;

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("type", this.getType());
		map.put("xaxisName", xaxisName);
		map.put("yaxisName", yaxisName);
		map.put("yaxisMinValue", yaxisMinValue);
		map.put("yaxisMaxValue", yaxisMaxValue);
		map.put("dotNumber", dotNumber);
		map.put("showTarget", showTarget);
		map.put("targetValue", targetValue);
		map.put("targetLabel", targetLabel);
		map.put("targetColor", targetColor);
		map.put("onClickDataItem", onClickDataItem);
		// The cast assumes the base map stores a "style" map. Without one, the lookups below
		// throw.
		Map style = (Map) map.get("style");
		if (CommonUtil.isNullorEmpty(style.get("width"))) {
			// Width is 60 per category: 2 categories give 120, so 300 is used, while 6 give 360.
			int width = getDatas().getCategories().size() * 60;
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

		return "BubbleChart";
	}

	public void create(OutputStream os) {
		wifaChart.write(os);
	}

	@Override
	protected String doEnd() {
		String innerHtml = "";
		// Only the "ap" display type inserts an image placeholder inside the div.
		if ("ap".equals(getDisplayType())) {
			innerHtml = "<img   border=\"0px\"/>";
		} else if ("fusionCharts".equals(getDisplayType())) {
		}

		StringBuffer sb = new StringBuffer();
		sb.append("<div ").append(getProperties()).append(">");
		sb.append(innerHtml);
		sb.append("</div>");
		return sb.toString();
	}

	@Override
	protected String doStart() {
		return null;
	}

	public String getType() {
		return type;
	}

	/**
	 * Updates the chart's paint type first, then stores the value that toMap reports.
	 */
	public void setType(String type) {
		wifaChart.setPaintType(type);
		this.type = type;
	}

	public LineChart getWifaChart() {
		return wifaChart;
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

	public String getOnClickDataItem() {
		return onClickDataItem;
	}

	public void setOnClickDataItem(String onClickDataItem) {
		this.onClickDataItem = onClickDataItem;
	}

}
