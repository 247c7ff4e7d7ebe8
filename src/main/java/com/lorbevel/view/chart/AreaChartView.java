/*
 * Describes an area chart as a view. Setters collect axis names, y-axis bounds, target-line
 * settings, a click handler and a visible-plot count, and toMap merges them into the map built by
 * the base class. toMap also fills a missing style width from the number of categories and a
 * missing height with 300. setType also passes the type to the held AreaChart, and create streams
 * that chart's output. doEnd wraps the output in a div, adding an image tag only for the "ap"
 * display type.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.wifachart.chart.AreaChart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.dom4j.Element;

/**
 * 面积线图view生成对象
 * 
 * 
 */
public class AreaChartView extends AbstractChartView {
	/**
	 * The chart that create writes out. setType pushes the paint type into whichever instance is
	 * held at that moment.
	 */
	private AreaChart wifaChart = new AreaChart();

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
	
	/**
	 * Zero unless set. It is sent both as a FusionCharts root attribute and as a map entry.
	 */
	private int numVisiblePlot;

	
	public int getNumVisiblePlot() {
		return numVisiblePlot;
	}

	public void setNumVisiblePlot(int numVisiblePlot) {
		this.numVisiblePlot = numVisiblePlot;
	}

	public AreaChartView() {
		wifaChart = new AreaChart();
	}
	@Override
	public void setFusionChartsAttributes(Element root){
		super.setFusionChartsAttributes(root);
		root	.addAttribute("numVisiblePlot", numVisiblePlot+"");
	}
	
	public Map toMap() {
		Map map = super.toMap();
		map.put("type", this.getType());
		map.put("xaxisName", xaxisName);
		map.put("yaxisName", yaxisName);
		map.put("yaxisMinValue", yaxisMinValue);
		map.put("yaxisMaxValue", yaxisMaxValue);
		map.put("showTarget", showTarget);
		map.put("targetValue", targetValue);
		map.put("targetLabel", targetLabel);
		map.put("targetColor", targetColor);
		map.put("onClickDataItem", onClickDataItem);
		map.put("numVisiblePlot", this.numVisiblePlot);
		// The base map must hold a "style" map here, or the get calls below throw a
		// NullPointerException.
		Map style = (Map) map.get("style");
		if (CommonUtil.isNullorEmpty(style.get("width"))) {
			// Width grows by 60 per category with a floor of 300: 3 categories give 180, which is
			// raised to 300, while 8 give 480.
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

		return "AreaChart";
	}

	/**
	 * Streams whatever the held chart writes. This method does not close the stream, so the caller
	 * must.
	 */
	public void create(OutputStream os) {
		wifaChart.write(os);
	}

	/**
	 * Writes a default chart to a local file, and closes the stream in finally even when create
	 * throws.
	 */
	public static void main(String[] args) {
		AreaChartView chart = new AreaChartView();
		FileOutputStream fos_jpg = null;
		try {
			File file = new File("e:\\22\\fruit.jpg");
			fos_jpg = new FileOutputStream(file);
			chart.create(fos_jpg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos_jpg != null) {
				try {
					fos_jpg.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected String doEnd() {
		String innerHtml = "";
		// Only "ap" gets an image placeholder. Every other display type, including "fusionCharts",
		// yields an empty div.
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

	protected String doStart() {
		return null;
	}

	public AreaChart getAreaChart() {
		return wifaChart;
	}

	public void setAreaChart(AreaChart areaChart) {
		this.wifaChart = areaChart;
	}

	public AreaChart getWifaChart() {
		return wifaChart;
	}

	public void setWifaChart(AreaChart wifaChart) {
		this.wifaChart = wifaChart;
	}

	public String getType() {
		return type;
	}

	/**
	 * Call this after any replacement of the chart through setAreaChart or setWifaChart, because a
	 * chart set later never receives this paint type.
	 */
	public void setType(String type) {
		wifaChart.setPaintType(type);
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
