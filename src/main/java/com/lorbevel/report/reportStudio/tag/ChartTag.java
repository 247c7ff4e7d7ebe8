/*
 * Defines the shared behaviour of report chart tags: it holds the chart's configuration, copies it
 * onto a chart view and fills that view with rows from the referenced query. `doChart` checks that
 * a category and a measurement are configured, looks up the query tag by name on the root report
 * tag, clears the view and calls `loadData`. `reBuildDo` repeats the clear-and-load step on the
 * same view when data must be read again. `setValues` resolves the display type and FusionCharts
 * version from platform settings before copying every setting onto the view, then hands over to
 * the parent tag.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.report.common.exception.ReportConfigException;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.chart.AbstractChartView;
import com.lorbevel.view.chart.ChartMeasurementView;
import com.lorbevel.view.chart.DataItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Subclasses supply the concrete view via `getView`; this class assumes that view is an
 * `AbstractChartView`.
 */
public abstract class ChartTag extends ReportElementTag {

	private Log log = LogUtil.getLog(ChartTag.class);

	private String caption;

	private ReportQueryTag refQueryTag;

	/**
	 * Name of the query looked up on the root tag in `doChart`; `refQueryTag` holds the result of
	 * that lookup.
	 */
	private String refQuery;

	//图表的类型 饼图，柱状图，折线图等.:ColumnChart  PieChart LineChart.............
	private String ctype;

	//单位
	private String unit;

	//度量标尺
	private ChartMeasurementTag measurement;

	//分类对象
	private ChartCategoryTag category;

	//系列对象
	private ChartSeriesTag series;

	//趋势线 
	private String trendLines;

	//图表采用的画图类型(fusionCharts/ap/sp)，未配置时取平台默认配置，仍为空则用应用级图表(ap)
	private String displayType;

	//宽度
	private String width;

	//高度
	private String height;

	//fusionCharts的形式，免费还是收费的(free/pay)
	private String fusionChartsVersion;

	//x轴的名称
	private String xAxisName;
	//y轴的名称
	private String yAxisName;

	//上升钻取配置
	private String upDrillControl;

	//图数据的颜色
	private String dataColor;

	//底层数字点间隔显示个数
	private int dotNumber;

	//图例基本字体颜色
	private String outCnvBaseFontColor;
	//附加值所引用的数据项
	private String useValueRefDataItem;

	//画布背景 
	private String canvasBgColor;
	//图例背景
	private String legendBgColor;

	/**
	 * @return the canvasBgColor
	 */
	public String getCanvasBgColor() {
		return canvasBgColor;
	}

	/**
	 * @param canvasBgColor
	 *            the canvasBgColor to set
	 */
	public void setCanvasBgColor(String canvasBgColor) {
		this.canvasBgColor = canvasBgColor;
	}

	public String getOutCnvBaseFontColor() {
		return outCnvBaseFontColor;
	}

	public void setOutCnvBaseFontColor(String outCnvBaseFontColor) {
		this.outCnvBaseFontColor = outCnvBaseFontColor;
	}

	public int getDotNumber() {
		return dotNumber;
	}

	public void setDotNumber(int dotNumber) {
		this.dotNumber = dotNumber;
	}

	public String getDataColor() {
		return dataColor;
	}

	public void setDataColor(String dataColor) {
		this.dataColor = dataColor;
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

	public String getFusionChartsVersion() {
		return fusionChartsVersion;
	}

	public void setFusionChartsVersion(String fusionChartsVersion) {
		this.fusionChartsVersion = fusionChartsVersion;
	}

	@Override
	public String getWidth() {
		return width;
	}

	@Override
	public void setWidth(String width) {
		this.width = width;
	}

	@Override
	public String getHeight() {
		return height;
	}

	@Override
	public void setHeight(String height) {
		this.height = height;
	}

	public ReportQueryTag getRefQueryTag() {
		return refQueryTag;
	}

	public void setRefQueryTag(ReportQueryTag refQueryTag) {
		this.refQueryTag = refQueryTag;
	}

	public String getRefQuery() {
		return refQuery;
	}

	public void setRefQuery(String refQuery) {
		this.refQuery = refQuery;
	}

	public ChartMeasurementTag getMeasurement() {
		return measurement;
	}

	public void setMeasurement(ChartMeasurementTag measurement) {
		this.measurement = measurement;
	}

	public ChartCategoryTag getCategory() {
		return category;
	}

	/**
	 * Joins the captions of all category items with commas, so captions "Year" and "Region" give
	 * "Year,Region". The result is an empty string when there is no category or it has no items.
	 */
	public String getCategoryName() {
		StringBuffer name = new StringBuffer();
		if (this.getCategory() != null) {
			List<ChartCategoryItemTag> items = this.getCategory().getItems();
			for (int i = 0; i < items.size(); i++) {
				if (i > 0) {
					name.append(new StringBuilder(",").append(items.get(i).getCaption()).toString());
				} else {
					name.append(items.get(i).getCaption());
				}
			}
		}
		return name.toString();
	}

	/**
	 * 填充从数据库中获取的数据
	 * 
	 * @param chart
	 * 
	 * @throws Exception
	 */
	public void loadData(AbstractChartView chart) throws Exception {

		// 假设现在每一个图表和一个查询关联，当然每一个查询可以对应多个图表
		ResultWrapper result = refQueryTag.doQuery(0, -1);
		if (result == null) {
			return;
		}
		// Category and measurement are dereferenced without checks; `doChart` throws beforehand if
		// either is missing.
		List<ChartCategoryItemTag> items = this.getCategory().getItems();
		ChartMeasurementTag measurement = this.getMeasurement();
		ChartMeasurementView measurementView = (ChartMeasurementView) measurement.getView();
		String measurementRefDataItem = measurement.getRefDataItem();
		String seriesRefDataItem = null;

		if (this.getSeries() != null) {
			seriesRefDataItem = this.getSeries().getRefDataItem();
		}

		// Outer loop runs over category items and inner loop over rows, so the chart gets items ×
		// rows points. For example, 2 items and 10 rows give 20 `addValue` calls.
		for (int i = 0; i < items.size(); i++) {
			ChartCategoryItemTag dimension = items.get(i);
			String refDataItem = dimension.getRefDataItem();
			List<Map> datas = result.getDatas();
			for (int j = 0; j < datas.size(); j++) {
				Map map = datas.get(j);
				Object dimenionValue = map.get(refDataItem);
				String dimenionValueString = "";
				if (dimenionValue != null) {
					dimenionValueString = dimenionValue.toString();
				}

				Object measurementValue = map.get(measurementRefDataItem);
				Object useValue = map.get(useValueRefDataItem);
				// A non-numeric measurement such as the string "12.5" is converted through
				// `NumberUtil`. A missing or null measurement is plotted as 0, so every row yields
				// a point.
				if ((!(measurementValue instanceof Number)) && (measurementValue != null)) {
					measurementValue = NumberUtil.castStringToNumber(measurementValue + "");
				}
				if (measurementValue == null) {
					measurementValue = 0;
				}
				Object seriesValue = map.get(seriesRefDataItem);
				String seriesValueStr = "";
				if (seriesValue != null) {
					seriesValueStr = seriesValue.toString();
				}
				// The drill-through URL template comes from the measurement view. It is expanded
				// separately for each data item, so each point gets its own link built from its
				// own values.
				String url = measurementView.getGotoUrl();

				log.info("\u5ea6\u91cf\u503c::" + measurementValue);

				DataItemView dataItem = chart.addValue(seriesValueStr, dimenionValueString,
						(Number) measurementValue, null, useValue);
				if (CommonUtil.isNullorEmpty(url) == false) {
					url = CodeParser.parserChart(url, chart, dataItem) + "";
					dataItem.setGotoUrl(url);
				}
			}

		}

	}

	public void setCategory(ChartCategoryTag category) {
		this.category = category;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public void setValues(AbstractChartView chart) {
		// Display type is resolved in this order: the tag's own value, then the platform setting
		// `defaultChartDisplay` if it is exactly "fusionCharts", "ap" or "sp", then "ap". Any
		// other platform value falls through to "ap".
		if (CommonUtil.isNullorEmpty(displayType)) {
			CodeInfoPojo cinfo = CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig",
					"defaultChartDisplay");
			if (cinfo != null) {
				if (!CommonUtil.isNullorEmpty(cinfo.getCodeinfoValue())) {
					if ("fusionCharts".equals(cinfo.getCodeinfoValue())) {
						displayType = "fusionCharts";
					} else if ("ap".equals(cinfo.getCodeinfoValue())) {
						displayType = "ap";
					} else if ("sp".equals(cinfo.getCodeinfoValue())) {
						displayType = "sp";
					}
				}
			}
			if (CommonUtil.isNullorEmpty(displayType)) {
				displayType = "ap"; //默认用应用级别图表展示,如果用户安装了FusionCharts,可以更改此值
			}
		}
		if (CommonUtil.isNullorEmpty(this.displayType)) {
			this.displayType = "ap";
		}

		// This overwrites any value given through `setFusionChartsVersion`. The platform setting
		// `defaultFusionCharts` wins when it is present, and otherwise the version is "free", as
		// it is when the setting is empty.
		CodeInfoPojo finfo = CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig", "defaultFusionCharts");
		if (finfo != null && finfo.getCodeinfoValue() != null) {
			this.fusionChartsVersion = finfo.getCodeinfoValue();
		} else {
			this.fusionChartsVersion = "free";
		}

		if (CommonUtil.isNullorEmpty(this.fusionChartsVersion)) {
			this.fusionChartsVersion = "free";
		}

		chart.setDisplayType(this.displayType);
		// The caption is passed through `Code.decode` only when it is non-null. The same decoded
		// text becomes both the chart's name and its title.
		String c = this.caption;
		if (this.caption != null) {
			c = Code.decode(this.caption);
		}
		chart.setDataColor(this.dataColor);
		chart.setName(c);
		chart.setTitle(c);
		chart.setUnit(this.getUnit());
		chart.setXAxisName(this.xAxisName);
		chart.setYAxisName(this.yAxisName);
		chart.setDotNumber(this.dotNumber);
		chart.setOutCnvBaseFontColor(this.outCnvBaseFontColor);
		chart.setUpDrillControl(this.upDrillControl);
		chart.setFusionChartsVersion(this.fusionChartsVersion);
		chart.setUseValueRefDataItem(this.useValueRefDataItem);
		chart.setCanvasBgColor(this.canvasBgColor);
		chart.setLegendBgColor(this.legendBgColor);
		chart.setTrendLines(Code.decode(this.getTrendLines()));
		// Parent settings are applied last, after all chart-specific values have been set.
		super.setValues(chart);
	}

	/**
	 * 重做视图,当从数据库中读出新的数据的时候,才需要重做视图对象
	 */
	@Override
	public void reBuildDo() throws Exception {
		// The view is cleared before the parameter check, so a query marked as a parameter query
		// leaves an empty chart rather than stale data.
		AbstractChartView columnChart = (AbstractChartView) getView();
		columnChart.clear();
		if (refQueryTag.isParameter()) {
			return;
		}
		loadData(columnChart);
	}

	/**
	 * Configuration errors surface here as `ReportConfigException`: first for a missing category,
	 * then for a missing measurement. The view id and query name are set before these checks.
	 */
	public void doChart() throws Exception {
		AbstractChartView chart = (AbstractChartView) getView();
		chart.setRefQuery(refQuery);
		chart.setId(this.getId());
		if (this.getCategory() == null) {
			throw new ReportConfigException("\u56fe\u8868id=" + chart.getId() + "\u6ca1\u6709\u914d\u7f6e\u7c7b\u522b\u3002");
		}
		List<ChartCategoryItemTag> dimensionsTag = this.getCategory().getItems();
		//可以配置多个维度对象的情况
		for (int i = 0; i < dimensionsTag.size(); i++) {
			ChartCategoryItemTag dimension = dimensionsTag.get(i);
			Map dMap = new HashMap();
			dMap.put("refDataItem", dimension.getRefDataItem());
		}
		if (this.getMeasurement() == null) {
			throw new ReportConfigException(chart.getType() + "\u56fe\u8868id=" + chart.getId() + "\u6ca1\u6709\u914d\u7f6e\u5ea6\u91cf\u3002");
		}
		chart.setMeasurement(this.getMeasurement().getRefDataItem());
		ReportDefinitionTag root = super.getRootTag(this);
		// The query tag is resolved by name on every call. `reBuildDo` later reuses this
		// reference, so it must run after `doChart`.
		refQueryTag = root.getQuery(this.getRefQuery());
		chart.clear();
		if (refQueryTag.isParameter()) {
			return;
		}
		loadData(chart);
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public ChartSeriesTag getSeries() {
		return series;
	}

	public void setSeries(ChartSeriesTag series) {
		this.series = series;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the upDrillControl
	 */
	public String getUpDrillControl() {
		return upDrillControl;
	}

	/**
	 * @param upDrillControl
	 *            the upDrillControl to set
	 */
	public void setUpDrillControl(String upDrillControl) {
		this.upDrillControl = upDrillControl;
	}

	/**
	 * @return the trendLines
	 */
	public String getTrendLines() {
		return trendLines;
	}

	/**
	 * @param trendLines
	 *            the trendLines to set
	 */
	public void setTrendLines(String trendLines) {
		this.trendLines = trendLines;
	}

	/**
	 * @return the useValueRefDataItem
	 */
	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	/**
	 * @param useValueRefDataItem
	 *            the useValueRefDataItem to set
	 */
	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	/**
	 * @return the legendBgColor
	 */
	public String getLegendBgColor() {
		return legendBgColor;
	}

	/**
	 * @param legendBgColor
	 *            the legendBgColor to set
	 */
	public void setLegendBgColor(String legendBgColor) {
		this.legendBgColor = legendBgColor;
	}

}
