/*
 * Describes a funnel chart whose settings come from JSON and whose data becomes FusionCharts XML,
 * a map for the client, or a div placeholder. initByJSON fills the string fields, and setType also
 * passes the type on to the held PieChart. toFusionChartsXML emits one set element for each series
 * and category pair that has data, colouring each by its category position. toMap adds the axis
 * and target fields and fills in a default width and height.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.wifachart.chart.PieChart;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

public class FunnelChartView extends AbstractChartView {

	private String type;
	private PieChart wifaChart = new PieChart();
	private String xaxisName;
	private String yaxisName;
	private double yaxisMinValue;
	private double yaxisMaxValue;
	private boolean showTarget;
	private double targetValue;
	private String targetLabel;
	private String targetColor;
	private String onClickDataItem;

	public FunnelChartView() {
	}

	/**
	 * Only string settings are read here; the yaxis bounds, showTarget, targetValue and
	 * onClickDataItem keep whatever values they already had.
	 */
	public void initByJSON(JSONObject jsonObject) {
		super.initByJSON(jsonObject);
		setDisplayType(JSONUtil.getString(jsonObject, "displayType"));
		setType(JSONUtil.getString(jsonObject, "type"));
		setName(JSONUtil.getString(jsonObject, "name"));
		setSeries(JSONUtil.getString(jsonObject, "series"));
		setCategory(JSONUtil.getString(jsonObject, "category"));
		setMeasurement(JSONUtil.getString(jsonObject, "measurement"));
		setXaxisName(JSONUtil.getString(jsonObject, "xaxisName"));
		setYaxisName(JSONUtil.getString(jsonObject, "yaxisName"));
		setTargetLabel(JSONUtil.getString(jsonObject, "targetLabel"));
		setTargetColor(JSONUtil.getString(jsonObject, "targetColor"));
	}

	public String toFusionChartsXML() {
		Document document = new DOMDocument();
		Element root = new DOMElement("chart");
		document.setRootElement(root);
		setFusionChartsAttributes(root);
		List<CategoryView> categories = getDatas().getCategories();
		List<SeriesView> serieses = getDatas().getSerieses();
		// Colors come from the comma-separated dataColor and are matched by category index, not by
		// series. Example: "#FF0000,00FF00" with three categories colours the first two sets
		// FF0000 and 00FF00 and gives the third no color attribute.
		String[] colors = new String[0];
		if (!CommonUtil.isNullorEmpty(getDataColor())) {
			colors = getDataColor().split(",");
		}
		int cl = colors.length;
		for (int i = 0; i < serieses.size(); i++) {
			SeriesView s = serieses.get(i);
			for (int j = 0; j < categories.size(); j++) {
				CategoryView c = categories.get(j);
				Element set = new DOMElement("set");
				DataItemView dataItem = getDatas().getDataItem(s.getName(),
						c.getName());
				if (j < cl) {
					String color = colors[j];

					// The leading # is stripped so that only the hex digits reach the color
					// attribute.
					if (color.startsWith("#")) {
						color = color.substring(1);
					}
					set.addAttribute("color", color);
				}
				// A pair with no stored item produces no set element, and a stored null value is
				// written as "0".
				if (dataItem != null) {
					Number value = dataItem.getValue();
					String valueStr = "0";
					if (value != null) {
						valueStr = new StringBuilder(String.valueOf(value
								.toString())).toString();
					}
					set.addAttribute("label", dataItem.getCategoryName());
					set.addAttribute("value", valueStr);
					if (!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())) {
						// The link is URL-encoded as GBK. If that charset were unavailable, the
						// stack trace is printed and the set is still added, without a link.
						try {
							set.addAttribute("link", URLEncoder.encode(
									dataItem.getGotoUrl(), "GBK"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					root.add(set);
				}
			}
		}
		return document.asXML();
	}

	public Map toMap() {
		Map map = super.toMap();
		map.put("type", getType());
		map.put("xaxisName", xaxisName);
		map.put("yaxisName", yaxisName);
		map.put("yaxisMinValue", yaxisMinValue);
		map.put("yaxisMaxValue", yaxisMaxValue);
		map.put("showTarget", showTarget);
		map.put("targetValue", targetValue);
		map.put("targetLabel", targetLabel);
		map.put("targetColor", targetColor);
		map.put("onClickDataItem", onClickDataItem);

		// Relies on super.toMap having stored a Map under "style"; only a width or height left
		// empty there is filled in.
		Map style = (Map) map.get("style");

		if (CommonUtil.isNullorEmpty(style.get("width"))) {
			// Width is 200 per series: 3 series give 600, while 0 or 1 series give 300.
			int width = getDatas().getSerieses().size() * 200;
			if (getDatas().getSerieses().size() <= 1) {
				width = 300;
			}
			style.put("width", Integer.valueOf(width));
		}

		if (CommonUtil.isNullorEmpty(style.get("height"))) {
			int height = 350;
			style.put("height", Integer.valueOf(height));
		}
		return map;
	}

	public String getControlType() {
		return "FunnelChart";
	}

	/**
	 * Writes the held PieChart to the stream as it stands.
	 */
	public void create(OutputStream os) {
		this.wifaChart.write(os);
	}

	@Override
	protected String doEnd() {
		String innerHtml = "";
		// Only the "ap" display type gets an img inside the div; every other type yields an empty
		// div that carries getProperties() as its attributes.
		if ("ap".equals(getDisplayType())) {
			innerHtml = "<img   border=\"0px\"/>";
		} else if ("fusionCharts".equals(getDisplayType()))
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
		return type;
	}

	/**
	 * Keeps the PieChart's paint type in step with the stored type.
	 */
	public void setType(String type) {
		this.wifaChart.setPaintType(type);
		this.type = type;
	}

	public PieChart getWifaChart() {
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
