/*
 * Base class for chart controls. Data points collect in a DataSetView through addValue. toMap
 * turns the settings and that data into a map, embedding XML from toFusionChartsXML and recording
 * the storage id that ApplicationStorage.store returns. setFusionChartsAttributes fills the root
 * chart element from styling fields and CSS values. getProperties builds the HTML attributes of
 * the host element and keeps padding out of its inline style. Subclasses supply getType and may
 * override create to write an image.
 */
package com.lorbevel.view.chart;

import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.HtmlUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

/**
 * 图表控件
 * 
 */
public abstract class AbstractChartView extends AbstractView {
	/**
	 * Each of these three views is added to toMap only when non-null; a null measurementView also
	 * keeps xAxisName out of the chart XML.
	 */
	private ChartCategoryView categoryView;
	private ChartSeriesView seriesView;
	private ChartMeasurementView measurementView;
	private String refQuery;// 所依赖查询
	private String name;// 绑定图例的名称,多值型映射
	private String series;// 所属系列
	private String category;// 所属分类
	private String xAxisName;// X轴的名称
	private String yAxisName;// Y轴的名称
	private String unit;// 单位
	private String measurement;// 度量值
	/**
	 * Sent to the map as is; ap is the value when no setter is called.
	 */
	private String displayType = "ap";// 呈现类型
	/**
	 * Starts as an empty set; getMaxValue, totalValue, clear and both addValue overloads all
	 * delegate to whichever instance setDatas last installed.
	 */
	private DataSetView datas = new DataSetView();// 数据
	/**
	 * Becomes the decimals attribute of the chart element, 0 unless set.
	 */
	private int dotNumber; // 小数位
	private String trendLines; // 趋势线
	/**
	 * Overwritten on every toMap call with the value ApplicationStorage.store returns.
	 */
	private String storageId;// 持久化使用的ID
	private String fusionChartsVersion;// 版本号
	private String upDrillControl;// 上下钻控制
	private String dataColor;//统计图颜色
	private String outCnvBaseFontColor;//文本颜色
	private String useValueRefDataItem;
	private String canvasBgColor;//绘图背景色
	private String legendBgColor;//图例背景色

	
	public String getLegendBgColor() {
		return legendBgColor;
	}

	public void setLegendBgColor(String legendBgColor) {
		this.legendBgColor = legendBgColor;
	}

	public String getCanvasBgColor() {
		return canvasBgColor;
	}

	public void setCanvasBgColor(String canvasBgColor) {
		this.canvasBgColor = canvasBgColor;
	}

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	public String getDataColor() {
		return dataColor;
	}

	public void setDataColor(String dataColor) {
		this.dataColor = dataColor;
	}

	public String getUpDrillControl() {
		return upDrillControl;
	}

	public void setUpDrillControl(String upDrillControl) {
		this.upDrillControl = upDrillControl;
	}

	public String getFusionChartsVersion() {
		return fusionChartsVersion;
	}

	public void setFusionChartsVersion(String fusionChartsVersion) {
		this.fusionChartsVersion = fusionChartsVersion;
	}

	/**
	 * 获取最大值
	 */
	public Number getMaxValue() {
		return this.getDatas().getMaxValue();
	}

	/**
	 * 获取合计值
	 */
	public Number totalValue() {
		return this.getDatas().totalValue();
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		this.getDatas().clear();
	}

	/**
	 * 趋势线
	 */
	public String getTrendLines() {
		return trendLines;
	}

	public void setTrendLines(String trendLines) {
		this.trendLines = trendLines;
	}

	/**
	 * 输出图表的图片；画图的图表覆盖它
	 */
	public void create(OutputStream os) {
	}

	/**
	 * 图表类型
	 * 
	 * @return 类型key
	 */
	public abstract String getType();

	/**
	 * 添加数值
	 * 
	 * @param seriesName
	 *            序列名称
	 * @param categoryName
	 *            分类名称
	 * @param value
	 *            值
	 * @param gotoUrl
	 *            跳转URL
	 * @param useValue
	 *            使用值
	 * 
	 * @return DataItemView 数据条目
	 */
	public DataItemView addValue(String seriesName, String categoryName,
			Number value, String gotoUrl, Object useValue) {
		// Delegates to the current data set and returns the item it creates, so the caller can
		// adjust that item further.
		return this.getDatas().addValue(seriesName, categoryName, value,
				gotoUrl, useValue);
	}

	/**
	 * 添加数值
	 * 
	 * @param seriesName
	 *            序列名称
	 * @param categoryName
	 *            分类名称
	 * @param value
	 *            值
	 * @param gotoUrl
	 *            跳转URL
	 * 
	 * @return DataItemView 数据条目
	 */
	public DataItemView addValue(String seriesName, String categoryName,
			Number value, String gotoUrl) {
		return this.getDatas().addValue(seriesName, categoryName, value,
				gotoUrl);
	}

	/**
	 * 输出元素信息
	 * 
	 * @return 元素信息
	 */
	public String getProperties() {
		// Builds the id, disabled, style, class and title attributes; disabled is true only when
		// the view is not enabled and is otherwise empty.
		StringBuffer stringbuffer = new StringBuffer("");
		stringbuffer.append(HtmlUtil.getAttribute("id", this.getId(), ""));
		stringbuffer.append(HtmlUtil.getAttribute("disabled",
				!this.getEnabled() ? "true" : "", ""));
		String style = "";
		// When the view is hidden, visibility:hidden; goes in front of the user style, so the
		// split below keeps it as its own entry.
		if (!getVisible()) {
			style = "visibility:hidden;" + this.getStyle();
		} else {
			style = getStyle();
		}

		/* 处理css样式 */
		Map map = null;
		if (!CommonUtil.isNullorEmpty(style)) {
			// Each entry splits at its first colon, and an entry with no colon is dropped. Keys
			// are not trimmed, so padding-left :5px keeps its padding. For
			// width:300px;padding-left:5px;color:red the map holds width and color.
			String attAry[] = style.split(";");
			Map stylMap = new HashMap();
			for (int i = 0; i < attAry.length; i++) {
				String att = attAry[i];
				int index = att.indexOf(":");
				if (index >= 0) {
					String key = att.substring(0, index);
					String value = att.substring(index + 1);
					// Padding leaves the element style here; setFusionChartsAttributes reads the
					// same padding values through getCssValue to use as chart margins.
					if (key.equals("padding-left") || key.equals("padding-right")
							|| key.equals("padding-top")
							|| key.equals("padding-bottom")) {
						continue;
					}
					stylMap.put(key, value);
				}
			}
			map = stylMap;
		}
		if (map != null) {
			String wf = (String) map.get("background-repeat");
			// A background-repeat of zoom removes both the background image and the repeat entry
			// from the element style.
			if ("zoom".equals(wf)) {
				map.remove("background-image");
				map.remove("background-repeat");
			}
			// Both shadows are copied into filter and their own keys are kept; text-shadow is
			// checked second, so it wins when both are set.
			String bs = (String) map.get("box-shadow");
			if (!CommonUtil.isNullorEmpty(bs)) {
				map.put("filter", bs);
			}
			String ts = (String) map.get("text-shadow");
			if (!CommonUtil.isNullorEmpty(ts)) {
				map.put("filter", ts);
			}
		}
		if (map != null) {
			// The style string is rebuilt from a HashMap, so entry order can differ from the
			// input. With an empty style, map stays null and style passes through unchanged.
			style = this.toCssString(map, this);
		}
		stringbuffer.append(
				HtmlUtil.getAttribute("style", style, "", false));
		stringbuffer.append(HtmlUtil.getAttribute("class", this.getCssClass(),
				""));
		stringbuffer.append(HtmlUtil.getAttribute("title", this.getTitle(),
				""));
		return stringbuffer.toString();
	}

	public void setFusionChartsAttributes(Element root) {
		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("formatNumberScale", "0");
		// For example, dotNumber 2 gives decimals="2".
		root.addAttribute("decimals", this.dotNumber + "");
		root.addAttribute("showValues", "0");
		root.addAttribute("caption", this.getTitle());
		root.addAttribute("showBorder", "0");
		root.addAttribute("chartLeftMargin", this.getCssValue("padding-left"));
		root.addAttribute("chartTopMargin", this.getCssValue("padding-top"));
		root.addAttribute("chartRightMargin", this.getCssValue("padding-right"));
		root.addAttribute("chartBottomMargin",
				this.getCssValue("padding-bottom"));
		root.addAttribute("exportFormats",
				"PNG=生成PNG图片|JPG=生成JPG图片|PDF=生成PDF文件");
		root.addAttribute("exportDialogMessage", "正在生成,请稍候...");
		root.addAttribute("showAboutMenuItem", "0");
		root.addAttribute("showPrintMenuItem", "0");
		root.addAttribute("baseFontColor", this.outCnvBaseFontColor);
		// A leading # is stripped, so #FFFFFF becomes FFFFFF and a value without # passes
		// unchanged; a null field adds no attribute.
		if(this.canvasBgColor!=null){
			 if(canvasBgColor.startsWith("#")){
				 root.addAttribute("canvasBgColor", canvasBgColor.substring(1));
			 }else{
				 root.addAttribute("canvasBgColor", canvasBgColor);
			 }
		}
		if(this.legendBgColor!=null){
			 if(legendBgColor.startsWith("#")){
				 root.addAttribute("legendBgColor", legendBgColor.substring(1));
			 }else{
				 root.addAttribute("legendBgColor", legendBgColor);
			 }
		}
		root.addAttribute("maxColWidth", "40");
		root.addAttribute("palette", "2");
		// A background-color other than transparent gives bgColor and bgAlpha 100; transparent
		// takes the branch further down that sets bgAlpha 0.
		if (!"transparent".equals(this.getCssValue("background-color"))) {
			root.addAttribute("bgColor", this.getCssValue("background-color"));
			root.addAttribute("bgAlpha", "100");
		}
		root.addAttribute("baseFont", "Microsoft YaHei");

		String yAName = null;
		// The y name is used when non-empty; the x name also needs a non-null measurementView.
		if (this.yAxisName != null
				&& !CommonUtil.isNullorEmpty(this.getYAxisName())) {
			yAName = this.getYAxisName();
		}
		String xAName = null;
		if (this.measurementView != null
				&& !CommonUtil.isNullorEmpty(this.getXAxisName())) {
			xAName = this.getXAxisName();
		}
		// With yAxisName Sales and unit kg, the unit label goes after Sales behind a full-width
		// comma. With no y name, the unit label stands alone. With neither, no yAxisName attribute
		// is written.
		if (yAName != null && !CommonUtil.isNullorEmpty(this.unit)) {
			yAName += "，" + "单位：" + this.unit;
		} else if (yAName == null && !CommonUtil.isNullorEmpty(this.unit)) {
			yAName = "单位：" + this.unit;
		}
		if (!CommonUtil.isNullorEmpty(yAName)) {
			root.addAttribute("yAxisName", yAName);
		}
		if (!CommonUtil.isNullorEmpty(xAName)) {
			root.addAttribute("xAxisName", xAName);
		}
		root.addAttribute("baseFontSize", "12");
		if ("transparent".equals(this.getCssValue("background-color"))) {
			root.addAttribute("bgAlpha", "0");
		}
		Number maxV = this.getMaxValue();
		// Only a maximum below 5 fixes the scale. With 3.7, numDivLines is 3 and yAxisMaxValue is
		// 4. With -2.5, division is clamped to 0 and yAxisMaxValue is -1. A maximum of 5 or more
		// leaves the scale unset.
		if (maxV != null && maxV.doubleValue() < 5) {
			int division = maxV.intValue();
			if (division <= 0)
				division = 0;
			root.addAttribute("numDivLines", division + "");
			root.addAttribute("yAxisMaxValue", (maxV.intValue() + 1) + "");
		}
		root.addAttribute("exportEnabled", "1");
		root.addAttribute("exportAtClient", "0");
		root.addAttribute("exportAction", "Download");
		root.addAttribute("exportFileName", this.getTitle());
		// The export handler URL is relative to the application context path.
		root.addAttribute("exportHandler", this.getContextPath()
				+ "/JSP/ExportExample/FCExporter");
	}

	public String toFusionChartsXML() {
		// The XML has a chart root, then one categories block, then one dataset per series holding
		// one set per category in category order, then optional trend lines.
		DOMDocument dDoc = new DOMDocument();
		Element chart = new DOMElement("chart");
		dDoc.setRootElement(chart);
		setFusionChartsAttributes(chart);
		ThreadObjWrapper object = (ThreadObjWrapper) ThreadUtil.get();
		List<CategoryView> cates = this.getDatas().getCategories();
		Element categories = new DOMElement("categories");
		for (int i = 0; i < cates.size(); i++) {
			CategoryView catView = cates.get(i);
			Element category = new DOMElement("category");
			category.addAttribute("label", catView.getName());
			categories.add(category);
		}
		chart.add(categories);

		List<SeriesView> serieses = this.getDatas().getSerieses();
		// dataColor is a comma-separated list; when it is empty there are no colors, and cl is 0.
		String colors[] = new String[0];
		if (!CommonUtil.isNullorEmpty(this.dataColor)) {
			colors = this.dataColor.split(",");
		}
		int cl = colors.length;
		int cs = 0;
		for (int i = 0; i < serieses.size(); i++) {
			SeriesView ser = serieses.get(i);
			DOMElement dataSet = new DOMElement("dataset");
			// Series i takes colors[i] only when enough colors exist; later series get no color
			// attribute.
			if (i < cl) {
				String color = colors[i];
				if(color.startsWith("#")){
					dataSet.addAttribute("color", color.substring(1));
				}else{
					dataSet.addAttribute("color", color);
				}
			}
			dataSet.addAttribute("seriesName", ser.getName());
			for (int j = 0; j < cates.size(); j++) {
				// cs counts sets across all series and increases before use. For one series,
				// colors a,b,c and four categories, the sets get b, c, a, b. Per-set colors apply
				// only to a single-series chart with at least one color.
				cs++;
				CategoryView cate = cates.get(j);
				DOMElement set = new DOMElement("set");
				DataItemView dataItem = this.getDatas().getDataItem(
						ser.getName(), cate.getName());
				if (i < cl && serieses.size() == 1) {
					String color = colors[cs % cl];
					if(color.startsWith("#")){
						set.addAttribute("color", color.substring(1));
					}else{
						set.addAttribute("color", color);
					}				}
				// A missing data item still adds an empty set, so the columns stay aligned with
				// the categories; a null value is written as 0.
				if (dataItem != null) {
					Number value = dataItem.getValue();
					String valueStr = "0";
					if (value != null) {
						valueStr = value.toString();
					}
					set.addAttribute("value", valueStr);
					// A goto URL is URL-encoded with GBK. Otherwise the link calls
					// Utils.clickChartArea with the chart id, the encoded category, the encoded
					// series or a bare null, the value, and the encoded useValue.
					if (!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())) {
						try {
							set.addAttribute(
									"link",
									URLEncoder.encode(dataItem.getGotoUrl(),
											"GBK"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						set.addAttribute("link", "JavaScript:"
								+ "Utils.clickChartArea(\""+this.getId()+"\",'"
								+ Code.encode(dataItem.getCategoryName())
								+ "',"
								+ (dataItem.getSeriesName() == null ? "null"
										: "'"
												+ Code.encode(dataItem
														.getSeriesName()) + "'")
								+ ",'" + dataItem.getValue() + "','"
								+ Code.encode(dataItem.getUseValue() + "")
								+ "')");
					}
				}
				dataSet.add(set);
			}
			chart.add(dataSet);
		}
		// trendLines: comma-separated JSON objects with color, height, title and value
		if (!CommonUtil.isNullorEmpty(this.trendLines)) {
			// The text is wrapped in brackets to parse as a JSON array. The title defaults to
			// empty, the color to ff0000 and the height to 2. If CodeParser.parserUnique throws,
			// the raw value stays.
			JSONArray jArr = JSONUtil.toJSONArray("["+trendLines+"]");
			DOMElement eLines = new DOMElement("trendLines");
			for (int i = 0, size = jArr.size(); i < size; i++) {
				JSONObject lobj = jArr.getJSONObject(i);
				String title = JSONUtil.getString(lobj, "title");
				if (title == null)
					title = "";
				String color = JSONUtil.getString(lobj, "color");
				if (color == null)
					color = "ff0000";
				String height = JSONUtil.getString(lobj, "height");
				if (height == null)
					height = "2";
				String value = JSONUtil.getString(lobj, "value");
				try {
					value = CodeParser.parserUnique(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
				DOMElement eLine = new DOMElement("line");
				eLine.addAttribute("valueOnRight", "1");
				eLine.addAttribute("displayvalue", title);
				eLine.addAttribute("color", color);
				eLine.addAttribute("thickness", height);
				eLine.addAttribute("startValue", value);
				eLines.add(eLine);
			}
			chart.add(eLines);
		}
		System.out.println(dDoc.asXML());
		return dDoc.asXML();
	}

	public Map toMap() {
		// The XML is regenerated on every call, so data added after an earlier toMap is included
		// in the next one.
		Map map = super.toMap();
		if (this.seriesView != null) {
			map.put("series", this.seriesView.toMap());
		}
		map.put("caption", getTitle());
		if (this.categoryView != null) {
			map.put("category", this.categoryView.toMap());
		}
		if (this.measurementView != null) {
			map.put("measurement", this.measurementView.toMap());
		}
		map.put("refQuery", this.refQuery);
		map.put("dataXML", toFusionChartsXML());
		// ChartAction reads the chart back from ApplicationStorage by this id
		this.storageId = ApplicationStorage.store(this);
		map.put("storageId", this.storageId);
		map.put("fusionChartsVersion", this.fusionChartsVersion);
		map.put("displayType", this.displayType);
		map.put("dotNumber", this.dotNumber);
		map.put("unit", this.unit);
		map.put("xAxisName", this.xAxisName);
		map.put("upDrillControl", this.upDrillControl);
		map.put("yAxisName", this.yAxisName);
		map.put("dataColor",this.dataColor);
		map.put("trendLines",this.trendLines);
		map.put("outCnvBaseFontColor", this.outCnvBaseFontColor);
		map.put("useValueRefDataItem", this.useValueRefDataItem);
		map.put("canvasBgColor", this.canvasBgColor);
		map.put("legendBgColor", this.legendBgColor);
		return map;
	}

	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	public String getName() {
		return name;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMeasurement() {
		return measurement;
	}

	public void setMeasurement(String measurement) {
		this.measurement = measurement;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	/**
	 * Returns the live data set, so callers can add to it or clear it directly.
	 */
	public DataSetView getDatas() {
		return datas;
	}

	public void setDatas(DataSetView datas) {
		this.datas = datas;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public ChartCategoryView getCategoryView() {
		return categoryView;
	}

	public void setCategoryView(ChartCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	public ChartSeriesView getSeriesView() {
		return seriesView;
	}

	public void setSeriesView(ChartSeriesView seriesView) {
		this.seriesView = seriesView;
	}

	public ChartMeasurementView getMeasurementView() {
		return measurementView;
	}

	public void setMeasurementView(ChartMeasurementView measurementView) {
		this.measurementView = measurementView;
	}

	public int getDotNumber() {
		return dotNumber;
	}

	public void setDotNumber(int dotNumber) {
		this.dotNumber = dotNumber;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getXAxisName() {
		return xAxisName;
	}

	public void setXAxisName(String axisName) {
		xAxisName = axisName;
	}

	public String getYAxisName() {
		return yAxisName;
	}

	public void setYAxisName(String axisName) {
		yAxisName = axisName;
	}

	public String getOutCnvBaseFontColor() {
		return outCnvBaseFontColor;
	}

	public void setOutCnvBaseFontColor(String outCnvBaseFontColor) {
		this.outCnvBaseFontColor = outCnvBaseFontColor;
	}
}
