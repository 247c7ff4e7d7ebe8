/*
 * Renders a gauge dial chart. toFusionChartsXML turns each selected series and category value into
 * a percentage of the total and emits it as a dial on a fixed 0 to 100 scale. toMap embeds that
 * XML along with the gauge angles and the category filter. A separate GaugeDialChart, with its own
 * single-value dataset, can be written to a stream through create, and doEnd outputs only a div
 * with class chart.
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
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;
import org.jfree.data.general.DefaultValueDataset;

public class GaugeDialChartView extends AbstractChartView {
	private static final long serialVersionUID = 1L;
	private GaugeDialChart wifaChart = new GaugeDialChart();
	/**
	 * Holds one value, starting at 20.0; addValue replaces it.
	 */
	private DefaultValueDataset ds = new DefaultValueDataset(Double
			.valueOf(20.0));
	private String name;
	private String xLabel;
	private String yLabel;
	private String categoryValue;
	private int gaugeStartAngle;
	private int gaugeEndAngle;

	@Override
	public String getControlType() {
		return "GaugeDialChart";
	}

	public GaugeDialChart getWifaChart() {
		return this.wifaChart;
	}

	public void setWifaChart(GaugeDialChart wifaChart) {
		this.wifaChart = wifaChart;
	}

	public String getType() {
		return null;
	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("chartDisplayType", getDisplayType());
		// The XML is rebuilt on each call, so data added later shows up in the next map.
		map.put("dataXML", toFusionChartsXML());
		map.put("categoryValue", this.categoryValue);
		map.put("gaugeEndAngle", Integer.valueOf(this.gaugeEndAngle));
		map.put("gaugeStartAngle", Integer.valueOf(this.gaugeStartAngle));
		return map;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Only the value is stored in ds, and each call overwrites the previous one; the data set
	 * behind getDatas() is left unchanged.
	 */
	public void addValue(String name, Number value) {
		this.ds.setValue(value);
	}

	public String toFusionChartsXML() {
		Document document = new DOMDocument();
		Element root = new DOMElement("chart");
		document.setRootElement(root);
		setFusionChartsAttributes(root);
		List<CategoryView> categories = getDatas().getCategories();
		List<SeriesView> serieses = getDatas().getSerieses();

		Element dialsElement = new DOMElement("dials");

		String[] colors = new String[0];
		if (!CommonUtil.isNullorEmpty(getDataColor()))
			colors = getDataColor().split(",");
		Element colorRangeElement;
		Element color1Element;
		colorRangeElement = new DOMElement("colorRange");
		color1Element = new DOMElement("color");
		// The default code is replaced by the first dataColor entry when one is given; that entry
		// is used as is, so a leading # is not stripped.
		color1Element.addAttribute("code", "8BBA00");
		if (colors.length > 0) {
			color1Element.addAttribute("code", colors[0]);
		}
		colorRangeElement.add(color1Element);
		root.add(colorRangeElement);

		root.addAttribute("manageResize", "1");

		root.addAttribute("lowerLimit", "0");
		Number totalValue = totalValue();

		root.addAttribute("upperLimit", "100");

		root.addAttribute("tickValueDistance", "20");

		root.addAttribute("numberSuffix", "%");

		root.addAttribute("gaugeStartAngle",
				new StringBuilder(String.valueOf(this.gaugeStartAngle))
						.toString());
		root.addAttribute("gaugeEndAngle",
				new StringBuilder(String.valueOf(this.gaugeEndAngle)).toString());

		// When categoryValue is empty, every category is shown. Otherwise it is split on commas
		// and only categories whose names equal an entry exactly are kept, so "a, b" would not
		// match a category named b because of the space.
		List categorys = new ArrayList();
		if (CommonUtil.isNullorEmpty(this.categoryValue)) {
			for (int j = 0; j < categories.size(); j++) {
				CategoryView c = categories.get(j);
				categorys.add(c.getName());
			}
		} else {
			categorys = Arrays.asList(this.categoryValue.split(","));
		}

		for (int i = 0; i < serieses.size(); i++) {
			SeriesView s = serieses.get(i);

			for (int j = 0; j < categories.size(); j++) {
				CategoryView c = categories.get(j);
				if (!categorys.contains(c.getName())) {
					continue;
				}
				Element set;
				set = new DOMElement("dial ");
				DataItemView dataItem = getDatas().getDataItem(s.getName(),
						c.getName());

				// Each dial shows its value as a percentage of totalValue(). Example: values 30
				// and 90 with a total of 120 give 25.0 and 75.0. A total of 0 gives 0 for every
				// dial instead of dividing.
				double p = totalValue.doubleValue() == 0.0D ? 0.0D
						: dataItem.getValue().doubleValue() / totalValue.doubleValue();
				Number value = Double.valueOf(p * 100.0D);
				String valueStr = "0";
				if (value != null)
					valueStr = new StringBuilder(String.valueOf(value.toString()))
							.toString();
				set.addAttribute("value", valueStr);
				set.addAttribute("label", c.getName());

				if (!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())) {
					// The link is added as given, without URL encoding.
					set.addAttribute("link", dataItem.getGotoUrl());
				}
				dialsElement.add(set);
			}
		}

		root.add(dialsElement);
		return document.asXML();
	}

	public void create(OutputStream os) {
		this.wifaChart.write(os);
	}

	/**
	 * Writes the chart to a fixed local file path and closes the stream in finally, printing any
	 * exception instead of rethrowing it.
	 */
	public static void main(String[] args) {
		GaugeDialChartView chart = new GaugeDialChartView();

		FileOutputStream fos = null;
		try {
			File file = new File("e:\\22\\fruit.jpg");

			fos = new FileOutputStream(file);

			chart.create(fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getXLabel() {
		return this.xLabel;
	}

	public void setXLabel(String label) {
		this.xLabel = label;
	}

	public String getYLabel() {
		return this.yLabel;
	}

	public void setYLabel(String label) {
		this.yLabel = label;
	}

	@Override
	protected String doEnd() {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder("<div class=\"chart\" ").append(
				getProperties()).append(">").toString());
		sb.append("</div>");
		return sb.toString();
	}

	@Override
	protected String doStart() {
		return null;
	}

	public String getCategoryValue() {
		return this.categoryValue;
	}

	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}

	public int getGaugeStartAngle() {
		return this.gaugeStartAngle;
	}

	public void setGaugeStartAngle(int gaugeStartAngle) {
		this.gaugeStartAngle = gaugeStartAngle;
	}

	public int getGaugeEndAngle() {
		return this.gaugeEndAngle;
	}

	public void setGaugeEndAngle(int gaugeEndAngle) {
		this.gaugeEndAngle = gaugeEndAngle;
	}
}
