/*
 * Backs a column chart with two stores kept side by side: each value passed to addValue goes both
 * into a ColumnChart that can paint itself to a stream and into the inherited data set used by the
 * map and the markup. initByJSON fills the view's settings from a JSON definition, and setType
 * also forwards the type to the ColumnChart as its paint type. toMap exports the settings and
 * fills in a default style width and height. create paints and writes the ColumnChart, so it has
 * to run after the values have been added.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.wifachart.chart.ColumnChart;

import java.io.OutputStream;
import java.util.Map;

import net.sf.json.JSONObject;

import org.dom4j.Element;

public class ColumnChartView extends AbstractChartView {
  private String type;
  /**
   * Created once in the constructor and never replaced, so addValue, setType and create all act on
   * the same chart object.
   */
  private ColumnChart wifaChart;
  private String xaxisName;
  private String yaxisName;
  private double yaxisMinValue;
  private double yaxisMaxValue;
  private boolean showTarget;
  private double targetValue;
  private String targetLabel; //显示目标值名称
  private String targetColor; //显示目标值颜色
  private String onClickDataItem; //非自定义连接，单击数据项时跳转
  private int numVisiblePlot;
  /**
   * Defaults to 60 and is passed unchanged to both the FusionCharts attributes and the exported
   * map.
   */
  private int maxColWidth = 60;
    public ColumnChartView() {
        wifaChart = new ColumnChart();
    }
    @Override
    public void initByJSON(JSONObject json) {
        super.initByJSON(json);
        setDisplayType(JSONUtil.getString(json, "displayType"));
        // Going through setType rather than the field keeps the ColumnChart's paint type in step
        // with the type read from JSON.
        setType(JSONUtil.getString(json, "type"));
        setName(JSONUtil.getString(json, "name"));
        setSeries(JSONUtil.getString(json, "series"));
        setCategory(JSONUtil.getString(json, "category"));
        setMeasurement(JSONUtil.getString(json, "measurement"));
        setXaxisName(JSONUtil.getString(json, "xaxisName"));
        setYaxisName(JSONUtil.getString(json, "yaxisName"));
        setTargetLabel(JSONUtil.getString(json, "targetLabel"));
        setTargetColor(JSONUtil.getString(json, "targetColor"));
    }

    @Override
    public DataItemView addValue(String series, String category, Number value,String gotoUrl) {
        // Both stores must receive every value, or the painted image and the map would disagree;
        // the returned item comes from the data set.
        wifaChart.addValue(series, category, value, gotoUrl);
        return getDatas().addValue(series, category, value, gotoUrl);
    }

    @Override
    public void setFusionChartsAttributes(Element chart) {
        super.setFusionChartsAttributes(chart);
        // An unset numVisiblePlot is written as "0", since the int field defaults to zero.
        chart.addAttribute("numVisiblePlot", this.numVisiblePlot+"");
        chart.addAttribute("maxColWidth", this.maxColWidth+"");
    }

    @Override
    public Map toMap() {
        Map map = super.toMap();
        map.put("type", getType());
        map.put("xaxisName", xaxisName);
        map.put("yaxisName", yaxisName);
        map.put("yaxisMinValue", yaxisMinValue);
        map.put("yaxisMaxValue", yaxisMaxValue);
        map.put("showTarget", showTarget);
        map.put("targetValue",targetValue);
        map.put("targetLabel",targetLabel);
        map.put("targetColor",targetColor);
        map.put("onClickDataItem",onClickDataItem);
        map.put("numVisiblePlot",this.numVisiblePlot);
        map.put("maxColWidth", this.maxColWidth);
        // The style map from the superclass is filled in place, so a width or height set there is
        // never overwritten.
        Map style = (Map)map.get("style");
        if(CommonUtil.isNullorEmpty(style.get("width"))){
            // Default width is 60 per category with a floor of 300: 3 categories give 180, raised
            // to 300; 8 categories give 480.
            int width = 60*getDatas().getCategories().size();
            if(width<300){
                width=300;
                style.put("width",width);
            }else{
             style.put("width",width);
            }
            
        }
        // Height has no data-driven default and is always 300 when absent.
        if(CommonUtil.isNullorEmpty(style.get("height"))){
            int height = 300;
            style.put("height", height);
        }
      
    
        return map;
    }

    public String getControlType(){
        return "ColumnChart";
    }
    /**
     * Paints the ColumnChart with whatever values and paint type it holds at call time, then
     * writes the result to os.
     */
    public void create(OutputStream os) {
      wifaChart.create();
      wifaChart.write(os);
    }

    @Override
    protected String doEnd() {
      String innerHtml="";
      // Only the "ap" display type gets an img placeholder; "fusionCharts" and any other type
      // leave the div empty.
      if("ap".equals(getDisplayType())){
          innerHtml = "<img   border=\"0px\"/>";
      }else if("fusionCharts".equals(getDisplayType())){

      }
      StringBuffer sb = new StringBuffer();
      sb.append("<div class=\"chart\" "+this.getProperties()+">");
      sb.append(innerHtml);
      sb.append("</div>");
      return sb.toString();
    }

    @Override
    protected String doStart() {
        // Returns null; the chart markup is produced only in doEnd.
        return null;
    }

    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        wifaChart.setPaintType(type);
        this.type = type;
    }


    public ColumnChart getWifaChart() {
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
    
    public void setNumVisiblePlot(int numVisiblePlot) {
        this.numVisiblePlot = numVisiblePlot;
    }
    
    public int getMaxColWidth() {
        return maxColWidth;
    }
    
    public void setMaxColWidth(int maxColWidth) {
        this.maxColWidth = maxColWidth;
    }
    public int getNumVisiblePlot() {
        return numVisiblePlot;
    }

}
