/*
 * Draws grouped column charts from the data held by the AxisChart base class, and also describes
 * the same data as chart XML. create sizes the canvas, then renders ten frames; each frame draws
 * the axes and category labels, the series legend along the bottom and the columns, with the
 * columns rising from frame to frame. Axis geometry from drawXYAxis feeds drawData. Drawing stores
 * a shape on each Category, Series and DataItem. toMapArea turns those stored shapes into
 * clickable HTML areas, so it needs create to have run first or its coords stay empty. toXML
 * builds its XML straight from the data and does not depend on drawing.
 */
package com.lorbevel.wifachart.chart;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.MathUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.wifachart.to.Category;
import com.lorbevel.wifachart.to.DataItem;
import com.lorbevel.wifachart.to.Series;
import com.lorbevel.wifachart.to.shape.BasicShape;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;
import com.lorbevel.wifachart.to.shape.XAxisShape;
import com.lorbevel.wifachart.to.shape.XYAxisAreaShape;
import com.lorbevel.wifachart.to.shape.YAxisShape;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * WifaChart列图
 *
 */
public class ColumnChart extends AxisChart 
{
	/**名称*/
	private String name;
	/** 横坐标标签*/
	private String xLabel;
	/** 纵坐标标签*/
	private String yLabel;
	/**一个柱子的宽度*/
	private int columnWidth;
	/** 不同系列单个柱子的空白宽度*/
	private int ccBlankWidth=2;
	/**系列与x轴间的空白*/
	private int xsBlankWidth=20;
	/**label的空白区域*/
	private int gifPerWidth =20;
	/**系列标签字体*/
	private Font seriesesFont=new Font("宋体",Font.BOLD, 12);
	/**坐标字体*/
	private Font categoryFont=new Font("宋体",Font.PLAIN, 12);
	/**系列数据显示颜色*/
	private Paint seriesesPaint=Color.gray;
	/**左边空白宽度*/
	private int blankLeftWidth=10;
	/**右边空白宽度*/
	private int blankRightWidth=10;
	/**上边空白高度(用于显示title  title_v 用于显示Y轴标签)*/
	private int blankTopHeight=30;
	/**下方空白高度(系列显示从此画下去，也是横坐标计算起始点的基准) */
	private int blankBottomHeight=10;
	/**空白与柱子的比*/
	private double blankToColumnsPercert=0.25;
	
	/**系列上下空白高度*/
	private int dxBlankHeight=10;
	
	/**可见区域显示的矩形数量*/
	private int numVisiblePlot;
	
	public int getNumVisiblePlot() {
		return numVisiblePlot;
	}

	public void setNumVisiblePlot(int numVisiblePlot) {
		this.numVisiblePlot = numVisiblePlot;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Forwards to the data holder with the link URL. Series and category are keyed by name, so
	 * later lookups in toXML and drawData use these same strings.
	 */
	public void addValue(String seriesName,String categoryName,Number value,String gotoUrl)
	{
		this.getDatas().addValue(seriesName, categoryName, value,gotoUrl);
	}
	

	@Override
	public String toXML() 
	{
		 // Builds a chart root with fixed display attributes, then a categories block and one
		 // dataset per series. Each dataset holds one set per category, in the same category
		 // order, so the nth set of every dataset belongs to the nth category.
		 Document dodument=new DOMDocument();
		 
		 Element root=new DOMElement("chart");
		 dodument.setRootElement(root);
		 //线框圆弧形
		 root.addAttribute("useRoundEdges", "1");
		 root.addAttribute("formatNumberScale", "0");
		 root.addAttribute("decimals", "0");
		 root.addAttribute("showValues", "0");
		 root.addAttribute("caption", this.getName());
		 root.addAttribute("palette", "2");
		 //是否允许导出
		 root.addAttribute("exportEnabled", "1");
		 //导出程序，根据上面传来的数据生成图像，发送到用户界面。
		 ThreadObjWrapper threadWrapper=(ThreadObjWrapper)ThreadUtil.get();
		 // The thread-bound object must be a ThreadObjWrapper, or this cast throws. Its action
		 // context supplies the web context path for the export handler URL below.
		 StrutsActionContext actionContext=threadWrapper.getActionContext();
		 root.addAttribute("exportHandler", actionContext.getContextPath()+"/jsp/platform/fusioncharts/FCExporter.jsp");
		 //不使用js导出方式
		 root.addAttribute("exportAtClient", "0");
		 //导出方式，直接下载到本地。
		 root.addAttribute("exportAction", "download");
		 
		 List<Category> categories=this.getDatas().getCategories();
		 Element categoriesElement=new DOMElement("categories");
		 for (int i = 0; i <categories.size(); i++) 
		 {
			 Category c=categories.get(i);
			 Element categoryElement=new DOMElement("category");
			 categoryElement.addAttribute("label", c.getName());
			 categoriesElement.add(categoryElement);	
			 // Every category label gets the same JavaScript link; the label alone tells the
			 // categories apart.
			 categoryElement.addAttribute("link", "JavaScript:reportChartCategoryJS()");
		 }
		 root.add(categoriesElement);
		 
		 List<Series> serieses=this.getDatas().getSerieses();
		 for (int i = 0; i < serieses.size(); i++) 
		 {
			 Series s=serieses.get(i);
			 Element seriesElement=new DOMElement("dataset");
			 seriesElement.addAttribute("seriesName", s.getName());
			 for (int j = 0; j < categories.size(); j++) 
			 {
				 Category c=categories.get(j);
				 Element set=new DOMElement("set");
				 // A series with no value for a category still emits a set with value "0". Every
				 // dataset then keeps one entry per category, and the positions line up.
				 Number value=this.getDatas().getValue(s.getName(), c.getName());
				 String valueStr="0";
				 if(value!=null)
					 valueStr=value.toString();
				 set.addAttribute("value", valueStr);
				 seriesElement.add(set);
			 }
			 root.add(seriesElement);
		 }
		 
		 // The trend line element comes from the superclass; null means there are no trend lines
		 // and nothing is added.
		 Element eLines=this.toTrendLinesElement();
		 if(eLines!=null)
			 root.add(eLines);
		 
		 return dodument.asXML();
	}

	@Override
	public String toMapArea() 
	{
		// Emits a map named "map_" plus the chart id. It holds one rect area per legend entry, one
		// per category label and one per data item, each calling a page script with the escaped
		// chart id and names. An object with no stored shape still gets an area, with empty
		// coords.
		StringBuffer sb=new StringBuffer();
		String  mapId="map_"+this.getId();
		sb.append("<map id=\""+mapId+"\" name=\""+mapId+"\">");
		
		List<Series> serieses=this.getDatas().getSerieses();
		List<Category> categories=this.getDatas().getCategories();
		
		 for (int i = 0; i <serieses.size(); i++) 
		 {
			 Series series=serieses.get(i);
			 
			 String coords="";
			 if(series.getBasicShape()!=null)
			 {
				 coords=series.toAreaCoords();
			 }
			 sb.append("<area shape=\"rect\" href=\"#\" onclick=\"reportWifaChartSeries('"+escapeJsInAttribute(getId())+"','"+escapeJsInAttribute(series.getName())+"')\" title=\""+escapeHtml(series.getName())+"\" coords=\""+coords+"\">");
			 sb.append("");			 
		 }
		 
		 for (int i = 0; i <categories.size(); i++) 
		 {
			 Category category=categories.get(i);
			 String coords="";
			 if(category.getBasicShape()!=null)
			 {
				 coords=category.toAreaCoords();
			 }
			 sb.append("<area shape=\"rect\" href=\"#\" onclick=\"reportWifaChartCategory('"+escapeJsInAttribute(getId())+"','"+escapeJsInAttribute(category.getName())+"')\" title=\""+escapeHtml(category.getName())+"\" coords=\""+coords+"\">");
			 sb.append("");			 
		 }
		 
		 List<DataItem> datas=this.getDatas().getDatas().getDataItems();
		 for (int i = 0; i <datas.size(); i++) 
		 {
			 DataItem dataItem=datas.get(i);
			 String coords="";
			 if(dataItem.getBasicShape()!=null)
			 {
				 coords=dataItem.toAreaCoords();
			 }
			 //系列,坐标项,数值
			 String title=dataItem.getSeriesName()+","+dataItem.getCategoryName()+","+dataItem.getValue();
			 String shape="rect";
			 // Any paint type containing "3D" switches data item areas to polygon; the coordinate
			 // string itself always comes from the item's stored shape.
			 if(this.getPaintType().contains("3D"))
			 {
				 shape="polygon";
			 }
			 
			 sb.append("<area style=\"cursor: pointer;\"  href=\"#\" shape=\""+shape+"\" onclick=\"Utils.onClickColumnChartDataItem('"+escapeJsInAttribute(getId())+"','"+escapeJsInAttribute(dataItem.getValue())+"','"+escapeJsInAttribute(dataItem.getSeriesName())+"','"+escapeJsInAttribute(dataItem.getCategoryName())+"')\" title=\""+escapeHtml(title)+"\" coords=\""+coords+"\">");
			 sb.append("");			 
		 }
		 
		 sb.append("</map>");
		 
		 return sb.toString();
	}
	
	private static String escapeHtml(Object value)
	{
		// String.valueOf turns null into the text "null". Each of the five HTML-significant
		// characters becomes an entity, so "a<b" comes out as "a&lt;b".
		String s=String.valueOf(value);
		StringBuilder out=new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c=s.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	private static String escapeJsInAttribute(Object value)
	{
		String s=String.valueOf(value);
		StringBuilder out=new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c=s.charAt(i);
			if(c=='\\')
				out.append("\\\\");
			else if(c<0x20||c=='\''||c=='"'||c=='<'||c=='>'||c=='&'||c=='\u2028'||c=='\u2029')
				out.append(String.format("\\u%04x", (int)c));
			else
				out.append(c);
		}
		return escapeHtml(out.toString());
	}
	
	/**
	* 为绘制前，初始化相关参数。
	*/
	public void beforeCreateInit()
	{
		// Auto width gives 30 px per column plus 30 px per category, with a floor of 270. For
		// example, 4 categories and 3 series give 4*3*30+4*30 = 480, while 2 categories and 1
		// series give 120, which is raised to 270.
		if(this.width==AUTO_WIDTH)
		{			
			if(this.getDatas().getSerieses().size()==0)
				this.width=this.getDatas().getCategories().size()*30;
			else
				this.width=this.getDatas().getCategories().size()*this.getDatas().getSerieses().size()*(30)+this.getDatas().getCategories().size()*(30);
			this.width=this.width;
			
			if(this.width<270)
				this.width=270;
		}
		
		if(this.height==AUTO_WIDTH)
		{
			// Auto height is 1.3 times the width, capped at 300. Any auto width is at least 270,
			// which gives 351 and so is capped; an explicit width of 200 gives 260.
			int height= new Double(this.width*1.3).intValue();
			if(height>300)
				this.height=300;
			else
				this.height=height;
			
		}
	}

	@Override
	public void create() 
	{
		// Must run first, because every frame's image size and layout read the final width and
		// height.
		beforeCreateInit();
		
		// Without data items, a single bordered frame with centred text is produced instead of the
		// animation.
		if(this.getDatas().getDatas().getDataItems().size()==0)
		{
			BufferedImage image=new BufferedImage(this.width,this.height,BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics=image.createGraphics();		
			graphics.setPaint(this.backgroundPaint);
			graphics.fillRect(0,0, this.width,this.height);
			
			graphics.setPaint(new Color(0xA7A8A4));//画边框
			graphics.drawRect(0, 0, this.width-1,this.height-1);
			
			String text="没有数据";
			graphics.drawString(text, this.width/2-GraphicsUtil.getPixelWidth(graphics, graphics.getFont(), text)/2,this.height/2);
			
			super.addImage(image);
			return;
		}
		
		try
		{
			//动画帧数
			int anCount=10;
			// Frames are numbered 1 to anCount and added in order, and drawData uses the frame
			// number to pick how tall each column is in that frame.
			for(int i=1;i<=anCount;i++)
			{
				BufferedImage image=new BufferedImage(this.width,this.height,BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics=image.createGraphics();
				
				if(this.getPaintType().contains("3D"))
				{
					graphics.setPaint(new Color(0xFFFFFF));
					graphics.fillRect(0,0, this.width,this.height);
				}
				else
				{
					graphics.setPaint(this.backgroundPaint);
					graphics.fillRect(0,0, this.width,this.height);
					graphics.setPaint(new Color(0xA7A8A4));//画边框
					graphics.drawRect(0, 0, this.width-1,this.height-1);
				}
				//坐标项，和坐标轴
				double maxValue=this.getDatas().getMaxValueDataItem().getValue().doubleValue();
				
				maxValue=MathUtil.getIntNumber(maxValue);//取整
				
				// Order matters: the axes must exist before drawData can place columns against
				// them, and the columns are painted last so they sit on top.
				XYAxisAreaShape xyAxis=this.drawXYAxis(graphics,maxValue);
				this.drawSeries(graphics);
				this.drawData(graphics,xyAxis,i,anCount,maxValue);
				
				super.addImage(image);
			}
		}
		catch (Exception e1) 
		{
			// An exception stops the loop; frames already added through addImage remain.
			e1.printStackTrace();
		}
	}	
	
	
	
	
	/**
	 * 系列名称的最大像素高度
	 * @return
	 */
	public int getMaxPixelOfSeriesesHieght(Graphics2D graphics)
	{
		// Returns 0 when there are no series; drawSeries subtracts this from the bottom edge to
		// find the legend row.
		List<Series> serieses=this.getDatas().getSerieses();
		int size=serieses.size();
		int maxHeight=0;
		for (int i = 0; i < size; i++) 
		{
			Series series=serieses.get(i);
			String name=series.getName();
			int h=GraphicsUtil.getPixelHeight(graphics,this.seriesesFont, name);
			if(h>maxHeight)
				maxHeight=h;
			
		}
		return maxHeight;
	}
	
	/**
	 * 获取每个坐标项上所有系列柱子占用的宽度
	 * @param width x轴长度
	 * @param categorySize x轴坐标数量（可以将x轴坐标项（比如课程、年级）占用的总大小理解为一块板板，而每个x轴坐标项中有多个系列(班级),
	 * 但每个系列(班级)在绘制时会预留一个空白空间用于间隙。） 
	 * @param seriesSize 系列数量
	 * @return
	 */
	private double getSeriesColumnWidth(double width,int categorySize,int seriesSize)
	{
		// Splits the axis into categorySize column groups plus categorySize+1 gaps, each gap 0.25
		// of a group. With width 600 and 4 categories, a group is 600/5.25 ≈ 114.3; with 3 series
		// each column is 38.1, which is under the cap. With 1 series, 114.3 exceeds 45, so the
		// group shrinks to 45. With zero series the division gives infinity, so the result is 0.
		double width_temp=width/((categorySize+1)*this.blankToColumnsPercert+categorySize);
		if(width_temp/seriesSize>45)
			width_temp=45*seriesSize;
		return width_temp;
	}
	
	/**
	 * 默认情况下坐标轴的左边有一个空白距离，右边也有一个空白距离
	 * 函数用户计算坐标轴空白距离
	 * @param seriesColumnWidth 每个坐标项上系列柱子占用的宽度
	 * @param width x轴长度
	 * @param categorySize x轴坐标数量
	 * @param seriesSize 系列数量
	 * @return
	 */
	private double getBlankColumnWidth(double seriesColumnWidth,double width,int categorySize,int seriesSize)
	{
		// Shares what the column groups leave over among categorySize+1 gaps. With width 600, 4
		// categories and a group of 114.3: (600-457.1)/5 ≈ 28.6.
		return (width-seriesColumnWidth*categorySize)/(categorySize+1);
	}
	
	/**
	 * 绘制X轴坐标附加的系列列图
	 */
	public void drawData(Graphics2D graphics,XYAxisAreaShape xyAxis,int ani_num,int ani_count,double maxValue)
	{
		List<Series> serieses=this.getDatas().getSerieses();
		List<Category> categories=this.getDatas().getCategories();
		
		YAxisShape yAxis=xyAxis.getYAxis();
		/*水平轴对象*/
		XAxisShape xAxis=xyAxis.getXAxis();
		
		
		
		
		/*画柱子*/
		for (int j = 0; j <categories.size() ; j++) 
		{
			Category category=categories.get(j);
			
			for (int k = 0; k < serieses.size(); k++) 
			{
				Series series=serieses.get(k);
				
				
				DataItem dataItem=this.getDatas().getDataItem(series.getName(), category.getName());
				if(dataItem==null)
					continue;
				
				double value=dataItem.getValue().doubleValue();
				RectangleShape rectangleShape=new RectangleShape();
				
				// The group width is the same for every column; each of the serieses.size()
				// columns gets an equal slice.
				double columnAreaWidth=this.getSeriesColumnWidth(xAxis.getWidth(),categories.size(),serieses.size());//系列占X轴的宽度
				double columnWidth=columnAreaWidth/serieses.size();
				int distance=0;
				if(categories.size()>0)//没有X轴坐标时没有间距
				{
					// Centres are spaced width/(n+1) apart, truncated to int. For example, width
					// 600 with 4 categories puts centres at start+120, +240, +360, +480. A
					// single category sits at the middle of the axis.
					distance=xAxis.getWidth()/(categories.size()+1);
				}
				// Centre of category j; x positions are measured from the x axis start point.
				double categoryCoordX=xAxis.getStartPoint().getX()+distance*(j+1);
				
				
				// The full column height scales value against maxValue over the y axis height and
				// is truncated. For example, 300 of 1000 on a 200 px axis gives 60.
				double columnHeight=new Double(value/maxValue*xyAxis.getYAxis().getHeight()).intValue();
				double equalPercert=0.7;
				//柱子高度
				double displayColumnHeight=MathUtil.getSumOfEqualPercert(columnHeight, equalPercert, ani_count, ani_num);
				if(displayColumnHeight>columnHeight)
					displayColumnHeight=columnHeight;
				
				// Column k starts at the centre minus half the group plus k column widths. With
				// centre 120, group 114.3 and column 38.1, the starts are 62, 100 and 139 after
				// truncation.
				int startPointX=new Double((categoryCoordX-(columnAreaWidth/2.0-k*columnWidth))).intValue();
				int startPointY=new Double(xAxis.getStartPoint().getY()-displayColumnHeight).intValue();
				int endPointY=new Double(xAxis.getStartPoint().getY()).intValue();
				// The right edge adds ccBlankWidth pixels beyond the column's own width.
				int endPointX=new Double((startPointX+columnWidth+ccBlankWidth)).intValue();
				
				PointShape startPoint=new PointShape(startPointX,startPointY);
				PointShape endPoint=new PointShape(endPointX,endPointY);
				
				// A paint type containing neither "2D" nor "3D" leaves the rectangle's own
				// default.
				if(this.paintType.contains("2D"))
					rectangleShape.setPaintType("2D");
				else if(this.paintType.contains("3D"))
					rectangleShape.setPaintType("3D");
				
				rectangleShape.setStartPoint(startPoint);
				rectangleShape.setEndPoint(endPoint);
				rectangleShape.setBackgroundPaint(series.getPaint());
				
				/*保持矩形区域信息*/
				dataItem.setBasicShape(rectangleShape);
				
				// The item's stored shape is replaced in every frame, so after create it holds the
				// last frame's rectangle; toMapArea reads that.
				rectangleShape.draw(graphics);
			}
		}
		

	}
	
	/**
	 * 绘制XY坐标轴
	 * @param graphics
	 * @param maxValue
	 */
	public XYAxisAreaShape drawXYAxis(Graphics2D graphics,double maxValue)
	{
		// Both axes receive the full image size as their area.
		YAxisShape yAxis=new YAxisShape();
		yAxis.areaHeight=this.height;
		yAxis.areaWidth=this.width;
		//是否填充Y轴线
		yAxis.setDrawAreaLine(true);
		
		XAxisShape xAxis=new XAxisShape();
		List<Series> serieses=this.getDatas().getSerieses();
		List<Category> categories=this.getDatas().getCategories();
		
		//不使用坐标原点 比如独立成一级。
		xAxis.setOriginCoord(false);
		
		// 3D axes get depth offsets: 10 by 20 px on the x axis and 5 by 5 px on the y axis. These
		// offsets shrink the plot box further down.
		if(this.getPaintType().contains("3D"))
		{
			xAxis.setPaintType("3D");
			
			yAxis.setPaintType("3D");
			double xOffset=10;
			double yOffset=20;
			xAxis.setXOffset(xOffset);
			xAxis.setYOffset(yOffset);
			yAxis.setXOffset(5);
			yAxis.setYOffset(5);
		}
		
		if(this.getPaintType().contains("2D"))
		{
			xAxis.setPaintType("2D");
			yAxis.setPaintType("2D");
		}
		
		// Six labels run from 0 to maxValue in fifths, with no decimals; a maximum of 1000 gives
		// 0, 200, 400, 600, 800 and 1000.
		double perValue=maxValue/5;
		for (int j = 0; j <= 5; j++) 
		{
			String coord=NumberUtil.format(perValue*j,0);
			yAxis.addCoord(coord);
		}
		
		for (int i = 0; i < categories.size(); i++) 
		{
			String coord=categories.get(i).getName();
			xAxis.addCoord(coord);
		}
		xAxis.areaHeight=this.height;
		xAxis.areaWidth=this.width;
		
		//x轴起始点
		int xStartPointX=this.blankLeftWidth+yAxis.getAxisInfoWidth(graphics);;
		// The baseline sits above the bottom blank, the legend band and xsBlankWidth. The x axis
		// end point is one pixel lower.
		int xStartPointY=new Double(this.height-this.blankBottomHeight-getSeriesDrawAreaHeight(graphics)-xsBlankWidth).intValue();

		int xEndPointX=this.width-this.blankRightWidth;
		int xEndPointY=new Double(this.height-this.blankBottomHeight-getSeriesDrawAreaHeight(graphics)-xsBlankWidth).intValue()+1;
		
		
		//y轴起始点
		int yStartPointX=this.blankLeftWidth+yAxis.getAxisInfoWidth(graphics);;
		int yStartPointY=this.blankTopHeight;
		
		int yEndPointX=this.width-this.blankRightWidth ;
		int yEndPointY=this.height-this.blankBottomHeight-getSeriesDrawAreaHeight(graphics)-xsBlankWidth;
		
		
		
		int yAxisHeight=5;
		// In 3D, the right end of the y axis pulls in by the y axis depth and its top moves down.
		// Its left edge shifts right by the x axis depth. The x axis loses both x depths at its
		// right end and its end point drops 5 px. The bottom of the y axis rises by the x axis y
		// depth.
		if(this.getPaintType().contains("3D"))
		{
			yEndPointX=new Double(yEndPointX-yAxis.getXOffset()).intValue();
			yStartPointY=new Double(yStartPointY+yAxis.getYOffset()).intValue();
			xStartPointY=new Double(xStartPointY).intValue();
			yStartPointX=new Double(yStartPointX+xAxis.getXOffset()).intValue();
			xEndPointY=new Double(xEndPointY+yAxisHeight).intValue();
			xEndPointX=new Double(xEndPointX-xAxis.getXOffset()-yAxis.getXOffset()).intValue();
			yEndPointY=new Double(yEndPointY-xAxis.getYOffset()).intValue();
		}
		
		//x轴起始点
		PointShape xstartPoint=new PointShape(xStartPointX,xStartPointY);
		PointShape xEndPoint=new PointShape(xEndPointX,xEndPointY);
		xAxis.setStartPoint(xstartPoint);
		xAxis.setEndPoint(xEndPoint);
		
		//y轴起始点
		PointShape ystartPoint=new PointShape(yStartPointX,yStartPointY);
		PointShape yEndPoint=new PointShape(yEndPointX,yEndPointY);
		yAxis.setStartPoint(ystartPoint);
		yAxis.setEndPoint(yEndPoint);
		
		XYAxisAreaShape xyAxis=new XYAxisAreaShape(xAxis,yAxis);
		
		double seriesColumnWidth=this.getSeriesColumnWidth(xAxis.getWidth(),categories.size(),serieses.size());
		double xBlankWidth=this.getBlankColumnWidth(seriesColumnWidth,xAxis.getWidth(), categories.size(),serieses.size());//轴左右空白
		
		// The distance from each axis end to the nearest label centre is one gap plus half a
		// group. With the earlier numbers that is 28.6+57.1 ≈ 85.7.
		double coordLeaveLength=xBlankWidth+getSeriesColumnWidth(xAxis.getWidth(),categories.size(),serieses.size())/2.0;
		xAxis.setCoordLeaveLeftLength(coordLeaveLength);
		xAxis.setCoordLeaveRightLength(coordLeaveLength);

		xyAxis.draw(graphics);
		

		//保存坐标项数据作图区域，以便监听处理
		for (int i = 0; i < categories.size(); i++) 
		{
			Category category=categories.get(i);
			category.setBasicShape(xAxis.getCoordShapes().get(i));
		}
		
		return xyAxis;
	}	
	
	
	/**
	 * 获取X轴及系列分割区域的大小
	 * @return
	 */
	public int getSeriesDrawAreaHeight(Graphics2D graphics)
	{
		// The band height is the pixel width of "c" in the series font plus dxBlankHeight. The
		// same width also sets the legend swatch height.
		return GraphicsUtil.getPixelWidth(graphics,seriesesFont, "c")+this.dxBlankHeight;
	}
	
	/**
	 * 绘制系列说明框
	 * 系列信息分布在最底部。
	 */
	public void drawSeries(Graphics2D graphics)
	{	
		// The legend row starts above the bottom blank by the height of the tallest series name.
		int y=this.height-this.blankBottomHeight-this.getMaxPixelOfSeriesesHieght(graphics);
		int startX=0;
		int endX=this.width;
								
		List<Series> serieses=this.getDatas().getSerieses();
		
		//所有系列说明的总像素宽度
		int fontAreaWidth=0;
		int size=serieses.size();
		//小颜色框宽度
		int pictureWidth=8;
		int seriesPSBlankWidth=2;
		int seriesSSBlankWidth=20;
			
		for (int i = 0; i <size; i++) 
		{
			Series series=serieses.get(i);
			String str=series.getName();
			// Each entry takes an 8 px swatch, a 2 px gap and the text, with 20 px between
			// entries. Names 30 and 40 px wide give 40+50+20 = 110.
			fontAreaWidth=pictureWidth+seriesPSBlankWidth+fontAreaWidth+GraphicsUtil.getPixelWidth(graphics,seriesesFont,str);
		}
		fontAreaWidth+=seriesSSBlankWidth*(size-1);
								 
		
		//x轴区域
		int xLength=endX-startX;
								
		Font oraginalFont=graphics.getFont();
		
		// Centres the legend across the full width; 110 px on a 480 px image starts at 185.
		int startDrawX=startX+(xLength-fontAreaWidth)/2;		
		
		int pictureHeight=GraphicsUtil.getPixelWidth(graphics,seriesesFont, "c");
		//已绘制系列说明占用的宽度
		int offsetX=0;
		for (int i = 0; i <size; i++) 
		{
			Series series=serieses.get(i);
			String str=series.getName();
			
			graphics.setPaint(series.getPaint());
			int fontWidth=GraphicsUtil.getPixelWidth(graphics,seriesesFont, str);
			
			int x=startDrawX+offsetX;
			offsetX+=seriesSSBlankWidth+pictureWidth+seriesPSBlankWidth+fontWidth;
			 
			int fontHeight=GraphicsUtil.getPixelHeight(graphics,seriesesFont, str);
			
			/*填充小颜色区域*/		
			graphics.fillRect(x,y, pictureWidth,pictureHeight);			
			// Font and paint switch for the text after the swatch fill. Only the font is restored
			// at the end; the paint stays at seriesesPaint.
			graphics.setFont(this.seriesesFont);	
			graphics.setPaint(this.seriesesPaint);		
			// Text is drawn with its baseline at the swatch's bottom edge. Each series then keeps
			// a rectangle from the swatch's left edge to the end of its text, for toMapArea.
			graphics.drawString(str,x+pictureWidth+seriesPSBlankWidth,y+pictureHeight);	
			
			//设置系列信息集合
			series.setBasicShape(new RectangleShape(new PointShape(x,y), new PointShape(x+pictureWidth+seriesPSBlankWidth+fontWidth,y+fontHeight)));
		}			
	
		graphics.setFont(oraginalFont);	 			
	}
	
	
	/**
	 * A standalone routine that renders a 3D bar chart of fixed sample data with JFreeChart and
	 * writes it as a JPEG to a fixed file path. It returns early if that file cannot be opened.
	 */
	@SuppressWarnings("unused")
	public static void createJfreeChartTest()
	{
		
		FileOutputStream fos_jpg=null;
		File file = new File("e:\\22\\jfreeChart.gif");
		try
		{
			fos_jpg = new FileOutputStream(file);
		} catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			return;
		}

		// 创建一个数据集
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		CategoryDataset dataset =ds;
		
		// In addValue the second argument is the row (series) key and the third is the column
		// (category) key. Here that gives five distinct columns.
		ds.addValue(1000, "1996", "1");
		ds.addValue(300, "1996", "上海分行");	
		ds.addValue(500, "1996", "江苏分行");
		ds.addValue(200, "1996", "北京分行");
		ds.addValue(3000, "1996", "福建分行");
	 
		ds.addValue(600, "1997", "北京分行");
		ds.addValue(2000, "1997", "福建分行");

		ds.addValue(900, "1998", "北京分行");	
		ds.addValue(782, "1998", "福建分行");

		ds.addValue(900, "1999", "北京分行");	
		ds.addValue(782, "1999", "福建分行");

		JFreeChart chart = null;

		chart = ChartFactory.createBarChart3D("测试", "a", "b", dataset, PlotOrientation.VERTICAL, true, false , false);
		
		CategoryPlot plot = chart.getCategoryPlot();
		
		CategoryAxis domainAxis = plot.getDomainAxis();
		  
	    // The title is restyled only if the chart has one.
	    if(chart.getTitle()!=null)
	    	chart.getTitle().setFont(new Font("黑体", Font.BOLD, 20));
	    
	    domainAxis.setLabelFont(new Font("黑体", Font.BOLD, 14));
		domainAxis.setTickLabelFont(new Font("宋体", Font.BOLD, 12));
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.DOWN_45);
		ValueAxis rangeAxis = plot.getRangeAxis();
		rangeAxis.setLabelFont(new Font("黑体", Font.BOLD, 15));
		
		chart.getLegend().setItemFont(new Font("黑体", Font.BOLD, 15));
		
		// 140 px per column key: the five keys above give 700 px.
		int w = ds.getColumnCount() * 140;
		try
		{
			// Writes at full quality, 270 px high, with no rendering info. The finally block
			// closes the stream whether or not the write fails.
			ChartUtilities.writeChartAsJPEG(fos_jpg, 1.0f, chart, w, 270, null);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				fos_jpg.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	

	/**
	 * 返回xlabel
	 * @return
	 */
	public String getXLabel() 
	{
		return xLabel;
	}

	/**
	 * 设置xlabel
	 * @param label
	 */
	public void setXLabel(String label) 
	{
		this.xLabel = label;
	}

	/**
	 * 返回ylabel
	 * @return
	 */
	public String getYLabel() 
	{
		return yLabel;
	}

	/**
	 * 设置ylabel
	 * @param label
	 */
	public void setYLabel(String label) 
	{
		this.yLabel = label;
	}

	/**
	 * 返回系列的柱宽
	 * @return
	 */
	public int getColumnWidth() 
	{
		return columnWidth;
	}

	/**
	 * 设置系列柱宽
	 * @param columnWidth
	 */
	public void setColumnWidth(int columnWidth) 
	{
		this.columnWidth = columnWidth;
	}

	public int getCcBlankWidth()
	{
		return ccBlankWidth;
	}

	public void setCcBlankWidth(int ccBlankWidth)
	{
		this.ccBlankWidth = ccBlankWidth;
	}

	public Font getSeriesesFont()
	{
		return seriesesFont;
	}

	public void setSeriesesFont(Font seriesesFont)
	{
		this.seriesesFont = seriesesFont;
	}

	public Font getCategoryFont()
	{
		return categoryFont;
	}

	public void setCategoryFont(Font categoryFont)
	{
		this.categoryFont = categoryFont;
	}

	public Paint getSeriesesPaint()
	{
		return seriesesPaint;
	}

	public void setSeriesesPaint(Paint seriesesPaint)
	{
		this.seriesesPaint = seriesesPaint;
	}

	public int getDxBlankHeight() 
	{
		return dxBlankHeight;
	}

	public void setDxBlankHeight(int dxBlankHeight)
	{
		this.dxBlankHeight = dxBlankHeight;
	}

	/**
	 * 返回上边空白高度
	 * @return
	 */
	public int getBlankTopHeight()
	{
		return blankTopHeight;
	}

	/**
	 * 设置上边空白高度
	 * @param blankTopHeight
	 */
	public void setBlankTopHeight(int blankTopHeight)
	{
		this.blankTopHeight = blankTopHeight;
	}

	public int getBlankLeftWidth()
	{
		return blankLeftWidth;
	}

	public void setBlankLeftWidth(int blankLeftWidth)
	{
		this.blankLeftWidth = blankLeftWidth;
	}

	public int getBlankBottomHeight()
	{
		return blankBottomHeight;
	}

	public void setBlankBottomHeight(int blankBottomHeight)
	{
		this.blankBottomHeight = blankBottomHeight;
	}

	public int getBlankRightWidth()
	{
		return blankRightWidth;
	}

	public void setBlankRightWidth(int blankRightWidth)
	{
		this.blankRightWidth = blankRightWidth;
	}
	
	
		
}
