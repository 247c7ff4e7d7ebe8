/*
 * Builds the FusionCharts XML for a combination chart that draws several series against one
 * category axis, with an optional second data set on a secondary axis. toFusionChartsXML starts
 * from the inherited chart attributes, adds the secondary axis title, the categories and one
 * dataset per series of the main data set. Only for type "column3DLineDY" does it add one dataset
 * per series of rightMeasurementDatas tied to the "S" axis, and it finishes with trend lines.
 * toMap exports the settings with default sizes, and doEnd writes the wrapping div.
 */
package com.lorbevel.view.chart;

import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;

public class CombineChartView extends AbstractChartView {
  private String type;
  private String yRightAxisName;
  private double yaxisMinValue;
  private double yaxisMaxValue;
  private int dotNumber;
  private boolean showTarget;
  private double targetValue;
  private String targetLabel; //显示目标值名称
  private String targetColor; //显示目标值颜色
  private String onClickDataItem; //非自定义连接，单击数据项时跳转
  private String name;
  private String xLabel;
  private String yLabel;
  private String asLine2DSeriesValue = null;
  private String asArea2DSeriesValue = null;
  private String rightUnit;
  private String rightCategory;
  private String rightMeasurement;
  /**
   * Read only when the type is "column3DLineDY"; its items are looked up by the main data set's
   * categories, so right-side items under other category names never reach the XML.
   */
  private DataSetView rightMeasurementDatas = new DataSetView();
  private String rightSeries;
  private String rightUseValueRefDataItem;
  /**
   * In "column3DLineDY" mode leftType becomes renderAs for every main series and rightType for
   * every right series.
   */
  private String leftType = "Column";//组合图左边数据类型
  private String rightType = "Line";
  public String getRightSeries() {
        return rightSeries;
    }


  public void setRightSeries(String rightSeries) {
        this.rightSeries = rightSeries;
    }


  public DataSetView getRightMeasurementDatas() {
        return rightMeasurementDatas;
    }


  public void setRightMeasurementDatas(DataSetView rightMeasurementDatas) {
        this.rightMeasurementDatas = rightMeasurementDatas;
    }


  

    public String getRightMeasurement() {
        return rightMeasurement;
    }

    public void setRightMeasurement(String rightMeasurement) {
        this.rightMeasurement = rightMeasurement;
    }

    public String getRightUnit() {
        return rightUnit;
    }

    public void setRightUnit(String rightUnit) {
        this.rightUnit = rightUnit;
    }

    public String getAsLine2DSeriesValue() {
        return asLine2DSeriesValue;
    }

    public void setAsLine2DSeriesValue(String asLine2DSeriesValue) {
        this.asLine2DSeriesValue = asLine2DSeriesValue;
    }
    @Override
    public  String toFusionChartsXML(){
        Document dodument = new DOMDocument();
        Element root = new DOMElement("chart");
        this.setFusionChartsAttributes(root);
        dodument.setRootElement(root);
        
        // Title examples: name "Sales" and unit "kg" give "Sales，单位：kg"; unit alone gives "单位：kg";
        // name alone gives "Sales"; neither leaves yrn null.
        String yrn = null;
        if (!CommonUtil.isNullorEmpty(yRightAxisName) && !CommonUtil.isNullorEmpty(rightUnit))
          yrn = yRightAxisName + "，" + "单位：" + rightUnit;
        else if(CommonUtil.isNullorEmpty(yRightAxisName) && !CommonUtil.isNullorEmpty(rightUnit))
          yrn = "单位：" + rightUnit;
        else if(!CommonUtil.isNullorEmpty(yRightAxisName) && CommonUtil.isNullorEmpty(rightUnit))
          yrn = yRightAxisName;
        // sYAxisName is omitted when both name and unit are empty; pyAxisName below reuses a
        // yAxisName already set by setFusionChartsAttributes before falling back to
        // getYAxisName().
        if (!CommonUtil.isNullorEmpty(yrn))
          root.addAttribute("sYAxisName", yrn);
        //设置默认左边Y轴名称yAxisName
        if(!CommonUtil.isNullorEmpty(root.attributeValue("yAxisName")))
          root.addAttribute("pyAxisName", root.attributeValue("yAxisName"));
        else
          root.addAttribute("pyAxisName", this.getYAxisName());
        // The main data set's categories fix the x axis and the order of set elements for both the
        // main and the right datasets.
        List<CategoryView> categories = this.getDatas().getCategories();
        Element categoriesElement = new DOMElement("categories");
        for(int i =0;i<categories.size();i++){
            CategoryView c = categories.get(i);
            Element categoryElement = new DOMElement("category");
            categoryElement.addAttribute("label",c.getName());
            categoriesElement.add(categoryElement);
        }
        root.add(categoriesElement);
        List<SeriesView> serieses = this.getDatas().getSerieses();
        List<String> linevs = new ArrayList<String>();
        // Names are split on commas and matched exactly, so spaces around a comma become part of a
        // name.
        if(getAsLine2DSeriesValue()!=null){
            linevs = Arrays.asList(getAsLine2DSeriesValue().split(","));    
        }
        List<String> areavs = new ArrayList<String>();
        if(getAsArea2DSeriesValue()!=null){
            areavs = Arrays.asList(getAsArea2DSeriesValue().split(","));    
        }
        // Colors are assigned by series index: with "#FF0000,00FF00", series 0 gets "FF0000",
        // series 1 gets "00FF00", and later series get no color attribute.
        String colors[] = new String[]{};
        if(!CommonUtil.isNullorEmpty(getDataColor())){
          colors = getDataColor().split(",");
        }
        int cl =colors.length;
        for(int i =0;i<serieses.size();i++){
            SeriesView s = serieses.get(i);
            Element seriesElement = new DOMElement("dataset");
            seriesElement.addAttribute("seriesName", s.getName());
            if(i<cl){
                String color = colors[i];
                if(color.startsWith("#")){
                   seriesElement.addAttribute("color",color.substring(1));
                }else{
                  seriesElement.addAttribute("color", color); 
                }
            }
            Object seriesName = s.getName();
            // The line list is checked before the area list, so a name in both renders as Line. A
            // name in neither gets no renderAs and takes the chart's default.
            if(!"column3DLineDY".equals(getType())){
              if(linevs.contains(seriesName)){
                seriesElement.addAttribute("renderAs","Line");
              }else if(areavs.contains(seriesName)){
                seriesElement.addAttribute("renderAs","Area");
              }
            }else{
              seriesElement.addAttribute("renderAs",leftType);
            }
            for(int j =0;j<categories.size();j++){
              CategoryView c = categories.get(j);
              Element set = new DOMElement("set");
              DataItemView dataItem = this.getDatas().getDataItem(s.getName(),c.getName());
              // A missing item writes no set element for that category, and a null value is
              // written as "0".
              if(dataItem!=null){
                  Number value = dataItem.getValue();
                  String valueStr = "0";
                  if(value!=null){
                     valueStr = value.toString(); 
                  }
                  set.addAttribute("value",valueStr);
                  // A gotoUrl becomes the link, URL-encoded as GBK; otherwise the link calls
                  // Utils.clickChartArea with the chart id, the encoded category, the series name
                  // (quoted or null), the value and the encoded useValue.
                  if(!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())){
                    try {
                      set.addAttribute("link",URLEncoder.encode(dataItem.getGotoUrl(),"GBK"));
                    }
                    catch (UnsupportedEncodingException e) {
                      // If the encoding fails, the stack trace is printed and the set keeps no
                      // link.
                      e.printStackTrace();
                    }
                  }else{
                    set.addAttribute("link","JavaScript:Utils.clickChartArea(\""+this.getId()+"\",'" + Code.encode(dataItem.getCategoryName())+"',"+(dataItem.getSeriesName()==null?"null":("'"+Code.encode(dataItem.getSeriesName())+"'"))+",'"+dataItem.getValue()+"','"+Code.encode(""+dataItem.getUseValue())+"')");                                
                  }
                  seriesElement.add(set);
              }
            }
            root.add(seriesElement);
        }
        // Mirrors the main pass, except that every dataset uses rightType, is bound to the
        // secondary axis through parentYAxis "S", and gets no color.
        if ("column3DLineDY".equals(getType())){
          List<SeriesView> rs = this.rightMeasurementDatas.getSerieses();
          for(int i =0;i<rs.size();i++){
              SeriesView s = rs.get(i);
              Element seriesElement = new DOMElement("dataset");
              seriesElement.addAttribute("renderAs",rightType);
              seriesElement.addAttribute("parentYAxis","S");
              seriesElement.addAttribute("seriesName", s.getName());
              for(int j =0;j<categories.size();j++){
                CategoryView c = categories.get(j);
                Element set = new DOMElement("set");
                DataItemView dataItem = this.rightMeasurementDatas.getDataItem(s.getName(),c.getName());
                if(dataItem!=null){
                    Number value = dataItem.getValue();
                    String valueStr = "0";
                    if(value!=null){
                       valueStr = value.toString(); 
                    }
                    set.addAttribute("value",valueStr);
                    if(!CommonUtil.isNullorEmpty(dataItem.getGotoUrl())){
                      try {
                        set.addAttribute("link",URLEncoder.encode(dataItem.getGotoUrl(),"GBK"));
                      }
                      catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                      }
                    }else{
                      set.addAttribute("link","JavaScript:Utils.clickChartArea(\""+this.getId()+"\",'" + Code.encode(dataItem.getCategoryName())+"',"+(dataItem.getSeriesName()==null?"null":("'"+Code.encode(dataItem.getSeriesName())+"'"))+",'"+dataItem.getValue()+"','"+Code.encode(""+dataItem.getUseValue())+"')");                                
                    }
                    seriesElement.add(set);
                }
              }
              root.add(seriesElement);
          }
        }
        // Each comma-separated value becomes one line with that startValue, for example "50,80"
        // gives two lines. The trendLines element is added even when there are none.
        List<String> tvs = new ArrayList<String>();
        if(this.getTrendLines()!=null){
          tvs =  Arrays.asList(this.getTrendLines().split(","));
        }
        Element eLines = new DOMElement("trendLines");
        for(int i =0,size = tvs.size();i<size;i++){
            String v = tvs.get(i);
            Element eLine = new DOMElement("line");
            eLine.addAttribute("valueOnRight","1");
            eLine.addAttribute("displayvalue","");
            eLine.addAttribute("startValue",v);
            eLines.add(eLine);
        }
        root.add(eLines);
        // The XML is serialized twice: once printed to standard output, once returned.
        System.out.println(dodument.asXML());
        return dodument.asXML();
    }


    @Override
    public Map toMap() {
        Map map = super.toMap();
        map.put("type", getType());
        map.put("xaxisName", getXAxisName());
        map.put("yaxisName", getYAxisName());
        map.put("yaxisMinValue", yaxisMinValue);
        map.put("yaxisMaxValue", yaxisMaxValue);
        map.put("asLine2DSeriesValue", asLine2DSeriesValue);
        map.put("asArea2DSeriesValue", asArea2DSeriesValue);
        map.put("dotNumber", this.dotNumber);
        map.put("showTarget", showTarget);
        map.put("targetValue",targetValue);
        map.put("targetLabel",targetLabel);
        map.put("targetColor",targetColor);
        map.put("onClickDataItem",onClickDataItem);
        map.put("yRightAxisName",yRightAxisName);
        map.put("rightUnit",rightUnit);
        map.put("leftType",leftType);
        map.put("rightType",rightType);
        map.put("rightMeasurement",rightMeasurement);
        map.put("rightCategory",rightCategory);
        map.put("rightSeries",rightSeries);
        map.put("rightUseValueRefDataItem",rightUseValueRefDataItem);
        Map style = (Map)map.get("style");
        if(CommonUtil.isNullorEmpty(style.get("width"))){
            // Default width is 60 per category with no minimum, so zero categories give width 0.
            int width = 60*getDatas().getCategories().size();
            style.put("width",width);
        }
        if(CommonUtil.isNullorEmpty(style.get("height"))){
            // Height defaults to 300 when absent.
            int height = 300;
            style.put("height", height);
        }
    
        return map;
    }

    public String getControlType() {
        return "CombineChart";
    }

  /**
   * Writes nothing; os is left untouched.
   */
  public void create(OutputStream os) {

  }


  /**
   * Opens the fixed path and calls create on an empty view; since create writes nothing, the
   * stream creates or truncates the file and leaves it empty. It is closed in finally.
   */
  public static void main(String[] args) {
    CombineChartView chart = new CombineChartView();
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
      String innerHtml="";
      // As in the column chart, only "ap" gets an img placeholder inside the div.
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


    public String getAsArea2DSeriesValue() {
        return asArea2DSeriesValue;
    }

    public void setAsArea2DSeriesValue(String asArea2DSeriesValue) {
        this.asArea2DSeriesValue = asArea2DSeriesValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public int getDotNumber() {
        return dotNumber;
    }

    public void setDotNumber(int dotNumber) {
        this.dotNumber = dotNumber;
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

    public String getYRightAxisName() {
        return yRightAxisName;
    }

    public void setYRightAxisName(String rightAxisName) {
        yRightAxisName = rightAxisName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRightCategory() {
        return rightCategory;
    }

    public void setRightCategory(String rightCategory) {
        this.rightCategory = rightCategory;
    }

    public String getRightUseValueRefDataItem() {
        return rightUseValueRefDataItem;
    }

    public void setRightUseValueRefDataItem(String rightUseValueRefDataItem) {
        this.rightUseValueRefDataItem = rightUseValueRefDataItem;
    }

    public String getLeftType() {
        return leftType;
    }

    public void setLeftType(String leftType) {
        this.leftType = leftType;
    }

    public String getRightType() {
        return rightType;
    }

    public void setRightType(String rightType) {
        this.rightType = rightType;
    }

}
