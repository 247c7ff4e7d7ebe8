/*
 * Describes a bar chart as a view, collecting axis names, y-axis bounds, target-line settings, a
 * click handler, a visible-plot count and a column width. toMap merges these into the base-class
 * map together with the display type and the FusionCharts XML. Unlike the area view, it sizes a
 * missing height from the number of categories and fixes a missing width at 300. setType passes
 * the type to the held BarChart, which create writes to the given stream. doEnd wraps the output
 * in a div.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.wifachart.chart.BarChart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.dom4j.Element;

/**
 * 条状图view生成对象
 * 
 * 
 */
public class BarChartView extends AbstractChartView {
	private String type;
	/**
	 * Created in the constructor. Replacing it through setWifaChart leaves the new chart without
	 * any paint type set earlier.
	 */
	private BarChart wifaChart;
	private String name;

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
	 * Defaults to 60. It is sent to FusionCharts as a bar-size attribute and is also placed in the
	 * map.
	 */
	private int maxColWidth = 60;

	private int numVisiblePlot;

	
	public int getMaxColWidth() {
		return maxColWidth;
	}

	public void setMaxColWidth(int maxColWidth) {
		this.maxColWidth = maxColWidth;
	}

	public int getNumVisiblePlot() {
		return numVisiblePlot;
	}

	public void setNumVisiblePlot(int numVisiblePlot) {
		this.numVisiblePlot = numVisiblePlot;
	}

	public BarChartView() {
		wifaChart = new BarChart();
	}

	public String getName() {
		return name;
	}

	public String getControlType() {

		return "BarChart";
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setFusionChartsAttributes(Element root) {
		super.setFusionChartsAttributes(root);
		root.addAttribute("numVisiblePlot", numVisiblePlot + "");
		root.addAttribute("maxBarHeight ", maxColWidth + "");

	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("displayType", this.getDisplayType());
		// The XML is generated from the current state each time toMap runs, so setters called
		// afterwards are not reflected in this entry.
		map.put("dataXML", toFusionChartsXML());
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
		map.put("maxColWidth", this.maxColWidth);
		Map style = (Map) map.get("style");
		if (CommonUtil.isNullorEmpty(style.get("height"))) {
			// Height grows by 45 per category with a floor of 300: 4 categories give 180, which is
			// raised to 300, while 10 give 450. This needs getDatas() and its category list to be
			// non-null.
			int height = getDatas().getCategories().size() * 45;
			if (height < 300) {
				height = 300;
			}
			style.put("height", height);
		}
		if (CommonUtil.isNullorEmpty(style.get("width"))) {
			int width = 300;
			style.put("width", width);
		}

		return map;
	}

	public void create(OutputStream os) {
		wifaChart.write(os);
	}

	/**
	 * Writes a default chart to a local file, and closes the stream in finally even when create
	 * throws.
	 */
	public static void main(String[] args) {
		BarChartView chart = new BarChartView();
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
		// Only "ap" adds an image placeholder. Other display types produce an empty div around the
		// properties.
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

	public BarChart getWifaChart() {
		return wifaChart;
	}

	public void setWifaChart(BarChart wifaChart) {
		this.wifaChart = wifaChart;
	}

	public String getType() {
		return type;
	}

	/**
	 * The chart must be non-null because it is called before the field is stored. Call this after
	 * any setWifaChart so the current chart gets the type.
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
