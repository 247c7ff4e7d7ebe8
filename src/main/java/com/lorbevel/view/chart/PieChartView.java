/*
 * Pie chart view that keeps its data twice: once in the view's own data set and once in a PieChart
 * renderer held in wifaChart. addValue and setType feed both copies, so the two stay in step.
 * toFusionChartsXML builds FusionCharts XML from the view's data, and toMap gives the client-side
 * configuration. create makes the renderer draw and write an image, and doEnd writes the HTML
 * container. initByJSON should run before rendering, because it sets the display type and field
 * names that the other methods read.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.Code;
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

/**
 * 图形视图
 * 
 */
public class PieChartView extends AbstractChartView {

	/**
	 * Runs the superclass setup first, then copies the chart-specific keys. Calling setType here
	 * also sets the paint type on wifaChart.
	 */
	public void initByJSON(JSONObject jsonObject) {
		super.initByJSON(jsonObject);
		this.setDisplayType(JSONUtil.getString(jsonObject, "displayType"));
		this.setType(JSONUtil.getString(jsonObject, "type"));
		this.setName(JSONUtil.getString(jsonObject, "name"));

		this.setSeries(JSONUtil.getString(jsonObject, "series"));
		this.setCategory(JSONUtil.getString(jsonObject, "category"));
		this.setMeasurement(JSONUtil.getString(jsonObject, "measurement"));
		this.setXaxisName(JSONUtil.getString(jsonObject, "xaxisName"));
		this.setYaxisName(JSONUtil.getString(jsonObject, "yaxisName"));
		this.setTargetLabel(JSONUtil.getString(jsonObject, "targetLabel"));
		this.setTargetColor(JSONUtil.getString(jsonObject, "targetColor"));
		
	}


	/**
	 * Makes one set element for each series and category pair that has a data item, all flat under
	 * the chart root. Pairs with no item are skipped.
	 */
	public String toFusionChartsXML() {
		Document dodument = new org.dom4j.dom.DOMDocument();
		Element root = new org.dom4j.dom.DOMElement("chart");
		dodument.setRootElement(root);

		setFusionChartsAttributes(root);

		List<CategoryView> categories = getDatas().getCategories();
		List<SeriesView> serieses = getDatas().getSerieses();

		// Colors come from a comma-separated dataColor and are indexed by category position, so
		// each series reuses the same color list. For example, "FF0000,00FF00" with three
		// categories colors the first two sets and leaves the third without a color.
		String[] colors = new String[0];
		if (!CommonUtil.isNullorEmpty(this.getDataColor())) {
			colors = this.getDataColor().split(",");
		}
		int cl = colors.length;

		for (int i = 0; i < serieses.size(); i++) {
			SeriesView s = serieses.get(i);

			for (int j = 0; j < categories.size(); j++) {
				CategoryView c = categories.get(j);
				Element set = new org.dom4j.dom.DOMElement("set");
				DataItemView dataItem = getDatas().getDataItem(s.getName(),
						c.getName());
				if (j < cl) {
					set.addAttribute("color", colors[j]);
				}
				// The color was already set on this element, but the element is added to the root
				// only when a data item exists.
				if (dataItem != null) {
					Number value = dataItem.getValue();
					// A data item with a null value is written as "0" rather than left without a
					// value.
					String valueStr = "0";
					if (value != null) {
						valueStr = value.toString();
					}
					set.addAttribute("value", valueStr);

					set.addAttribute("label", c.getName());
					if (!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())) {
						// An explicit goto URL takes priority. It is URL-encoded in GBK, and if
						// that encoding fails the link attribute is left off.
						try {
							set.addAttribute("link", URLEncoder.encode(dataItem
									.getGotoUrl(), "GBK"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// With no goto URL, the link calls Utils.clickChartArea with the view id,
						// the encoded category, the encoded series name in quotes or a bare null,
						// the raw value, and the encoded use value. For example, id c1, series
						// null and value 5 give
						// JavaScript:Utils.clickChartArea("c1",'<cat>',null,'5','<use>').
						set.addAttribute(
										"link",
										new StringBuilder(
												"JavaScript:Utils.clickChartArea(\"")
												.append(getId())
												.append("\",'")
												.append(
														Code.encode(dataItem
																.getCategoryName()))
												.append("',")
												.append(
														dataItem
																.getSeriesName() == null ? "null"
																: new StringBuilder(
																		"'")
																		.append(
																				Code
																						.encode(dataItem
																								.getSeriesName()))
																		.append(
																				"'")
																		.toString())
												.append(",'").append(
														dataItem.getValue())
												.append("','").append(
														Code
																.encode(new StringBuilder()
																		.append(
																				dataItem
																						.getUseValue())
																		.toString()))
												.append("')").toString());
					}
					root.add(set);
				}
			}
		}

		return dodument.asXML();
	}

	/**
	 * Adds the axis, target and click settings to the superclass map, then fills in a default size
	 * only where the style has no width or height.
	 */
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
		Map style = (Map) map.get("style");
		if (CommonUtil.isNullorEmpty(style.get("width"))) {
			// The default width is 200 per series, with a floor of 300 for zero or one series.
			// Three series give 600, and one series gives 300.
			int width = this.getDatas().getSerieses().size() * 200;
			if (this.getDatas().getSerieses().size() <= 1) {
				width = 300;
			}
			style.put("width", width);
		}
		if (CommonUtil.isNullorEmpty(style.get("height"))) {
			int height = 350;
			style.put("height", height);
		}
		return map;
	}

	public String getControlType() {
		return "PieChart";
	}

	/**
	 * The value goes to the renderer first and then to the view's data set. The returned item is
	 * the one the view's data set creates.
	 */
	public DataItemView addValue(String series, String category, Number value, String gotoUrl) {
		wifaChart.addValue(series, category, value, gotoUrl);
		return getDatas().addValue(series, category, value, gotoUrl);
	}

	/**
	 * The renderer must build its chart before writing. The stream is not closed here, so the
	 * caller still owns it.
	 */
	public void create(OutputStream os) {
		wifaChart.create();
		wifaChart.write(os);
	}

	@Override
	protected String doEnd() {
		// The "ap" display type puts a borderless img inside the div. Other types, fusionCharts
		// included, give an empty div.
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
	 * Forwards the type to the renderer's paint type before storing it, so the view and the image
	 * agree.
	 */
	public void setType(String type) {
		wifaChart.setPaintType(type);
		this.type = type;
	}

	/**
	 * 统计图
	 */
	private PieChart wifaChart = new PieChart();

	public PieChart getWifaChart() {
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
