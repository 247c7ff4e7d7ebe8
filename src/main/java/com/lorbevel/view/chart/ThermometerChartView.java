/*
 * Thermometer-style gauge view that emits FusionCharts dial XML, where each dial shows one data
 * item as a percentage of the inherited totalValue(). toMap embeds a fresh copy of that XML
 * together with the display type and the category filter. A separate GaugeDialChart renderer
 * writes images through create, and addValue only changes the single value held in ds.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.wifachart.chart.GaugeDialChart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.jfree.data.general.DefaultValueDataset;

/**
 * 仪表盘 温度计
 * 
 * 
 */
public class ThermometerChartView extends AbstractChartView {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Single-value dataset that starts at 20 and is changed by addValue.
	 */
	private DefaultValueDataset ds = new DefaultValueDataset(20D);

	@Override
	public String getControlType() {
		return "ThermometerChart";
	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("chartDisplayType", this.getDisplayType());
		// Rebuilds the XML on every call, so the map reflects the data as it is at that moment.
		map.put("dataXML", toFusionChartsXML());
		map.put("categoryValue",categoryValue);

		return map;
	}

	private String name;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The name argument is ignored, and each call replaces the previous value.
	 */
	public void addValue(String name, Number value) {
		ds.setValue(value);
	}
	/**
	 * Builds a chart root holding one colorRange and one dials element. The dials come from every
	 * series crossed with the selected categories.
	 */
	public String toFusionChartsXML() {
		Document dodument = new org.dom4j.dom.DOMDocument();
		Element root = new org.dom4j.dom.DOMElement("chart");
		dodument.setRootElement(root);

		setFusionChartsAttributes(root);

		List<CategoryView> categories = getDatas().getCategories();
		List<SeriesView> serieses = getDatas().getSerieses();

		// set dials
		Element dialsElement = new org.dom4j.dom.DOMElement("dials");
		// data colors
		String[] colors = new String[0];
		if (!CommonUtil.isNullorEmpty(this.getDataColor())) {
			colors = this.getDataColor().split(",");
		}
		Element colorRangeElement = new org.dom4j.dom.DOMElement("colorRange");
		// The single color range defaults to 8BBA00 and is overwritten by the first dataColor
		// entry, if there is one.
		Element color1Element = new org.dom4j.dom.DOMElement("color");
		color1Element.addAttribute("code", "8BBA00");
		if(colors.length>0){
			color1Element.addAttribute("code", colors[0]);
		}
		colorRangeElement.add(color1Element);
		root.add(colorRangeElement);
		
		root.addAttribute("manageResize", "1");
		// The scale is fixed from 0 to 100 percent with ticks every 20, matching the percentages
		// computed below.
		root.addAttribute("lowerLimit", "0");
		Number totalValue = totalValue();
		root.addAttribute("upperLimit", "100");
		root.addAttribute("tickValueDistance", "20");
		root.addAttribute("numberSuffix", "%");

		List categorys = new ArrayList<String>();
		// An empty categoryValue selects every category. Otherwise only names in its
		// comma-separated list make dials, compared as exact strings, so spaces after commas stop
		// a match.
		if (CommonUtil.isNullorEmpty(categoryValue)) {
			for (int j = 0; j < categories.size(); j++) {
				CategoryView c = categories.get(j);
				categorys.add(c.getName());
			}
		} else {
			categorys = Arrays.asList(categoryValue.split(","));
		}
		for (int i = 0; i < serieses.size(); i++) {
			SeriesView s = serieses.get(i);

			for (int j = 0; j < categories.size(); j++) {
				CategoryView c = categories.get(j);
				if(categorys.contains(c.getName())){
					Element set = new org.dom4j.dom.DOMElement("dial ");
					DataItemView dataItem = getDatas().getDataItem(s.getName(),c.getName());

					// The value is the item's share of the total times 100, or 0 when the total is
					// 0. If totalValue() returns 200 and an item holds 25, the dial value is
					// "12.5".
					double p = totalValue.doubleValue() == 0 ? 0 : dataItem.getValue().doubleValue() / totalValue.doubleValue();
					Number value = p * 100;
					String valueStr = "0";
					if (value != null) {
						valueStr = value.toString();
					}
					set.addAttribute("value", valueStr);

					set.addAttribute("label", c.getName());
					if (!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())) {
						// The goto URL is copied as it is, without the URL encoding the pie and
						// pyramid views apply.
						set.addAttribute("link", dataItem.getGotoUrl());
					} 
					dialsElement.add(set);}
			}
		}

		root.add(dialsElement);
		
		return dodument.asXML();
	}
	/**
	 * Writes the gauge renderer's output to the caller's stream, which stays open.
	 */
	public void create(OutputStream os) {
		wifaChart.write(os);

	}

	/**
	 * Builds a default view and writes its image to a fixed local file, closing the stream in
	 * finally.
	 */
	public static void main(String args[]) {
		ThermometerChartView chart = new ThermometerChartView();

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

	public String getXLabel() {
		return xLabel;
	}

	public void setXLabel(String label) {
		xLabel = label;
	}

	public String getYLabel() {
		return yLabel;
	}

	public void setYLabel(String label) {
		yLabel = label;
	}

	@Override
	protected String doEnd() {

		// Always an empty div with class "chart". Unlike the other views, it does not depend on
		// the display type.
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder("<div class=\"chart\" ").append(
				this.getProperties()).append(">").toString());
		sb.append("</div>");
		return sb.toString();
	}

	@Override
	protected String doStart() {

		return null;
	}
	/**
	 * 统计图
	 */
	private GaugeDialChart wifaChart = new GaugeDialChart();

	public GaugeDialChart getWifaChart() {
		return wifaChart;
	}
	public void setWifaChart(GaugeDialChart wifaChart) {
		this.wifaChart = wifaChart;
	}
	private String xLabel;
	private String yLabel;
	/**
	 * This view reports no chart type.
	 */
	@Override
	public String getType() {
		return null;
	}
	/**
	 * 直接设置哪些直
	 */
	private String categoryValue;
	/**
	 * 直接设置哪些直
	 */
	public String getCategoryValue() {
		return categoryValue;
	}
	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}

}
