/*
 * Describes a line chart that keeps two copies of its data in step. addValue feeds both the held
 * LineChart and the data set from getDatas(), so the streamed chart and the FusionCharts output
 * see the same values. toMap passes the axis, target, zoom and visible-plot settings to the client
 * and picks a width from the category count. create builds the LineChart and then writes it to the
 * stream.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.wifachart.chart.LineChart;

import java.io.OutputStream;
import java.util.Map;

import org.dom4j.Element;

public class LineChartView extends AbstractChartView {

	private LineChart wifaChart = new LineChart();

	private String type;
	private String xaxisName;
	private String yaxisName;
	private double yaxisMinValue;
	private double yaxisMaxValue;
	private boolean showTarget;
	private double targetValue;
	private String targetLabel;
	private String targetColor;
	private String onClickDataItem;
	private int numVisiblePlot;
	private boolean zoom;

	/**
	 * The LineChart receives the value first and the data set second; the returned item is the one
	 * the data set created.
	 */
	public DataItemView addValue(String series, String category, Number value, String gotoUrl) {
		wifaChart.addValue(series, category, value, gotoUrl);
		return getDatas().addValue(series, category, value, gotoUrl);
	}

	public void setFusionChartsAttributes(Element root) {
		super.setFusionChartsAttributes(root);
		// numVisiblePlot is added after the shared attributes and is 0 unless it has been set.
		root.addAttribute("numVisiblePlot",
				new StringBuilder(String.valueOf(this.numVisiblePlot))
						.toString());
	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("type", getType());
		map.put("xaxisName", this.xaxisName);
		map.put("yaxisName", this.yaxisName);
		// Primitive settings are boxed, so the map holds Double, Boolean and Integer objects.
		map.put("yaxisMinValue", Double.valueOf(this.yaxisMinValue));
		map.put("yaxisMaxValue", Double.valueOf(this.yaxisMaxValue));
		map.put("showTarget", Boolean.valueOf(this.showTarget));
		map.put("targetValue", Double.valueOf(this.targetValue));
		map.put("targetLabel", this.targetLabel);
		map.put("targetColor", this.targetColor);
		map.put("onClickDataItem", this.onClickDataItem);
		map.put("numVisiblePlot", Integer.valueOf(this.numVisiblePlot));

		map.put("zoom", Boolean.valueOf(this.zoom));

		// Relies on super.toMap having stored a Map under "style"; only a width or height left
		// empty there is filled in.
		Map style = (Map) map.get("style");

		if (CommonUtil.isNullorEmpty(style.get("width"))) {
			// Width is 60 per category with a floor of 300: 4 categories give 240, which is raised
			// to 300, while 8 categories give 480.
			int width = getDatas().getCategories().size() * 60;
			if (width < 300)
				style.put("width", Integer.valueOf(300));
			else {
				style.put("width", Integer.valueOf(width));
			}
		}

		if (CommonUtil.isNullorEmpty(style.get("height"))) {
			int height = 300;
			style.put("height", Integer.valueOf(height));
		}
		return map;
	}

	public String getControlType() {
		return "LineChart";
	}

	public void create(OutputStream os) {
		this.wifaChart.create();
		this.wifaChart.write(os);
	}

	@Override
	protected String doEnd() {
		String innerHtml = "";
		// Only "ap" adds an img inside the div; any other display type leaves the div empty.
		if ("ap".equals(getDisplayType()))
			innerHtml = "<img   border=\"0px\"/>";
		else if ("fusionCharts".equals(getDisplayType()))
			;
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder("<div ").append(getProperties())
				.append(">").toString());
		sb.append(innerHtml);
		sb.append("</div>");
		return sb.toString();
	}

	@Override
	protected String doStart() {
		return null;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Keeps the LineChart's paint type in step with the stored type.
	 */
	public void setType(String type) {
		this.wifaChart.setPaintType(type);
		this.type = type;
	}

	public LineChart getWifaChart() {
		return this.wifaChart;
	}

	public String getXaxisName() {
		return this.xaxisName;
	}

	public void setXaxisName(String xaxisName) {
		this.xaxisName = xaxisName;
	}

	public String getYaxisName() {
		return this.yaxisName;
	}

	public void setYaxisName(String yaxisName) {
		this.yaxisName = yaxisName;
	}

	public double getYaxisMinValue() {
		return this.yaxisMinValue;
	}

	public void setYaxisMinValue(double yaxisMinValue) {
		this.yaxisMinValue = yaxisMinValue;
	}

	public double getYaxisMaxValue() {
		return this.yaxisMaxValue;
	}

	public void setYaxisMaxValue(double yaxisMaxValue) {
		this.yaxisMaxValue = yaxisMaxValue;
	}

	public boolean getShowTarget() {
		return this.showTarget;
	}

	public void setShowTarget(boolean showTarget) {
		this.showTarget = showTarget;
	}

	public double getTargetValue() {
		return this.targetValue;
	}

	public void setTargetValue(double targetValue) {
		this.targetValue = targetValue;
	}

	public String getTargetLabel() {
		return this.targetLabel;
	}

	public void setTargetLabel(String targetLabel) {
		this.targetLabel = targetLabel;
	}

	public String getTargetColor() {
		return this.targetColor;
	}

	public void setTargetColor(String targetColor) {
		this.targetColor = targetColor;
	}

	public String getOnClickDataItem() {
		return this.onClickDataItem;
	}

	public void setOnClickDataItem(String onClickDataItem) {
		this.onClickDataItem = onClickDataItem;
	}

	public int getNumVisiblePlot() {
		return this.numVisiblePlot;
	}

	public void setNumVisiblePlot(int numVisiblePlot) {
		this.numVisiblePlot = numVisiblePlot;
	}

	public boolean getZoom() {
		return this.zoom;
	}

	public void setZoom(boolean zoom) {
		this.zoom = zoom;
	}
}
