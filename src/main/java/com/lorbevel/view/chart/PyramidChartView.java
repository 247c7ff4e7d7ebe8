/*
 * Pyramid chart view that turns its series and category data into FusionCharts XML and a
 * client-side configuration map, and writes an HTML div container. It has no image renderer of its
 * own. Its toFusionChartsXML and toMap follow the same steps as the pie chart view, and it reads
 * the display type and names that initByJSON copies from JSON. The type field has no setter here
 * and is not read from JSON, so toMap passes along whatever getType returns.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 金字塔统计图
 * 
 */
public class PyramidChartView extends AbstractChartView {

	/**
	 * Calls the superclass setup first. Unlike the pie view, it does not read a "type" key.
	 */
	public void initByJSON(JSONObject jsonObject) {
		super.initByJSON(jsonObject);
		this.setDisplayType(JSONUtil.getString(jsonObject, "displayType"));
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
	 * Walks each series, then each category, and emits a set element only when a data item exists
	 * for that pair. All sets go directly under the chart root.
	 */
	public String toFusionChartsXML() {
		Document dodument = new org.dom4j.dom.DOMDocument();
		Element root = new org.dom4j.dom.DOMElement("chart");
		dodument.setRootElement(root);

		setFusionChartsAttributes(root);

		List<CategoryView> categories = getDatas().getCategories();
		List<SeriesView> serieses = getDatas().getSerieses();

		// Colors are matched by category index. Categories past the end of the comma-separated
		// list, or all of them when dataColor is empty, get no color attribute.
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
				DataItemView dataItem = getDatas().getDataItem(s.getName(),c.getName());
				if (j < cl) {
					set.addAttribute("color", colors[j]);
				}
				if (dataItem != null) {
					Number value = dataItem.getValue();
					// A null item value becomes the string "0".
					String valueStr = "0";
					if (value != null) {
						valueStr = value.toString();
					}
					set.addAttribute("value", valueStr);

					set.addAttribute("label", c.getName());
					// A non-empty goto URL is GBK URL-encoded into the link. If the encoding
					// throws, only the stack trace is printed and the set has no link.
					if (!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())) {
						try {
							set.addAttribute("link", URLEncoder.encode(dataItem.getGotoUrl(), "GBK"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// Otherwise the link is a JavaScript call with the view id, the encoded
						// category name, the encoded series name quoted or the literal null, the
						// unencoded value, and the encoded use value.
						set.addAttribute("link",
										new StringBuilder("JavaScript:Utils.clickChartArea(\"").append(getId())
												.append("\",'")
												.append(Code.encode(dataItem.getCategoryName()))
												.append("',")
												.append(dataItem.getSeriesName() == null ? "null": new StringBuilder("'").append(Code.encode(dataItem.getSeriesName())).append("'").toString())
												.append(",'").append(dataItem.getValue())
												.append("','").append(Code.encode(new StringBuilder().append(dataItem.getUseValue()).toString()))
												.append("')")
												.toString());
					}
					
					root.add(set);
				}
			}
		}

		return dodument.asXML();
	}

	/**
	 * Adds the chart settings to the superclass map, then fills in any empty style width or
	 * height.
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
			// The width is 200 pixels per series, with a floor of 300 for zero or one series. Four
			// series give 800.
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
		return "PyramidChart";
	}


	@Override
	protected String doEnd() {
		// The display type "ap" gives a borderless img placeholder, and every other value leaves
		// the div empty.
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
