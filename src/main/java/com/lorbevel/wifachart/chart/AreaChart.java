/*
 * Turns the series, categories and values held by getDatas() into an area chart, in two forms.
 * toXML writes an XML chart description with one dataset of values per series. create renders ten
 * image frames of the chart and passes each to addImage. Each frame runs drawXYAxis, then
 * drawSeries, then drawData, and these calls record shapes on the categories, series and data
 * items. toMapArea later reads those shapes to build an HTML image map, so its coords stay empty
 * until create has run.
 */
package com.lorbevel.wifachart.chart;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.wifachart.to.Category;
import com.lorbevel.wifachart.to.DataItem;
import com.lorbevel.wifachart.to.Series;
import com.lorbevel.wifachart.to.shape.BasicShape;
import com.lorbevel.wifachart.to.shape.CircleShape;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.PolygonShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;
import com.lorbevel.wifachart.to.shape.XAxisShape;
import com.lorbevel.wifachart.to.shape.XYAxisAreaShape;
import com.lorbevel.wifachart.to.shape.YAxisShape;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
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

public class AreaChart extends AxisChart {
	/**
	 * The constructor replaces this initial value with 500, so beforeCreateInit resizes the chart
	 * only when setWidth(AUTO_WIDTH) is called afterwards.
	 */
	protected int width = AUTO_WIDTH;
	protected int height = 300;
	private String name;
	private String xLabel;
	private String yLabel; 
	private int columnWidth;
	/**
	 * Added to the computed column width when drawData sizes each data rectangle.
	 */
	private int ccBlankWidth=2;//同组直方图间隔
	/**
	 * Vertical gap between the legend row and the x axis, subtracted in every y position
	 * drawXYAxis computes.
	 */
	private int xsBlankWidth=20;
	private int gifPerWidth=20;// GIF动画,每次动画的像素个数
	/**
	 * Used both to measure and to draw legend names, and to size the legend row in
	 * getSeriesDrawAreaHeight.
	 */
	private Font seriesesFont= new Font("宋体",Font.BOLD,10);
	private Font categoryFont = new Font("宋体",Font.PLAIN,10) ;
	/**
	 * Colour of the legend text; each legend marker uses its series paint instead.
	 */
	private Paint seriesesPaint=Color.gray;
	// 边距
	private int blankLeftWidth=10;
	private int blankRightWidth=10;
	private int blankTopHeight=30;
	private int blankBottomHeight=10;
	// series的右下角( 0,0 )到画（circle,rect）中心的高度
	private int dxBlankHeight=10;
	
	/**
	 * The constructor sets this to antialiasing on, and create adds it to the graphics of every
	 * frame.
	 */
	private RenderingHints renderingHints;



	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AreaChart() {
		super();
		this.width = 500;
		this.height = 300;
		renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
	}
	/**
	 * Passes gotoUrl through to the data holder together with the value.
	 */
	public void addValue(String seriesName,String categoryName,Number value, String gotoUrl){
		this.getDatas().addValue(seriesName, categoryName, value, gotoUrl);	
	}
	
	@Override
	public String toXML() {
		// The attributes written here are fixed strings except the caption, which comes from name.
		Document dodument = new DOMDocument();
		Element root = new DOMElement("chart");
		dodument.setRootElement(root);
		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("formatNumberScale", "0");
		root.addAttribute("decimals", "0");
		root.addAttribute("showValues", "0");	
		root.addAttribute("caption", this.getName());
		root.addAttribute("palette", "2");
		root.addAttribute("exportEnabled", "1");
		// The current thread must hold a ThreadObjWrapper with an action context, because the
		// export handler URL is built from its context path.
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper)ThreadUtil.get();
		StrutsActionContext actionContext = threadWrapper.getActionContext();
		root.addAttribute("exportHandler",actionContext.getContextPath()+"/jsp/platform/fusioncharts/FCExporter.jsp" );
		//客户端导出模式
		root.addAttribute("exportAtClient", "0");
		root.addAttribute("exportAction", "download");
		
		List<Category> categories = this.getDatas().getCategories();
		Element categoriesElement = new DOMElement("categories");
		
		// Category elements are written in list order, which the set elements below follow.
		for (int i = 0; i < categories.size(); i++) {
			Category c = categories.get(i);
			Element categoryElement = new DOMElement("category");
			categoryElement.addAttribute("label", c.getName());
			categoriesElement.add(categoryElement);
			categoryElement.addAttribute("link", "JavaScript:reportChartCategoryJS()");
		}
		root.add(categoriesElement);
		List<Series> serieses = this.getDatas().getSerieses();
		for (int i = 0; i < serieses.size(); i++) {
			Series s = serieses.get(i);
			Element seriesElement = new DOMElement("dataset");
			seriesElement.addAttribute("seriesName", s.getName());
			// Each series gets exactly one set per category, in category order, so sets line up
			// with category labels; a missing value is written as "0".
			for (int j = 0; j < categories.size(); j++) {
				Category c = categories.get(j);
				// set
				Element set = new DOMElement("set");
				Number value = this.getDatas().getValue(s.getName(),c.getName());
				String valueStr= "0";
				if (value != null) {
					valueStr = value.toString();
				}	
				set.addAttribute("value", valueStr);
				seriesElement.add(set);
			}
			root.add(seriesElement);
		}
		// Trend lines come from the parent class and are left out when it returns null.
		Element eLines = this.toTrendLinesElement();
		if(eLines!=null){
			root.add(eLines);
		}
		
		return dodument.asXML();
	}

	@Override
	public String toMapArea() {
		// Areas come in three groups: legend entries, category labels, then data points. Each
		// takes its coords from the shape recorded while drawing.
		StringBuffer sb = new StringBuffer();
		String mapId= "map_"+this.getId();
		sb.append("<map id=\""+mapId+"\" name=\""+mapId+"\">");
		List<Series> serieses = this.getDatas().getSerieses();
		List<Category> categories = this.getDatas().getCategories();

		for (int i = 0; i < serieses.size(); i++) {
			Series series = serieses.get(i);
			String coords ="";
			if(series.getBasicShape()!=null){
				coords = series.toAreaCoords();
			}
			// Names are escaped for a single-quoted JavaScript string and then for the HTML
			// attribute that holds that string.
			sb.append("<area shape=\"rect\" onclick=\"reportWifaChartSeries('"+this.getId()+"','"+escapeJsAttribute(series.getName())+"')\" title=\""+escapeHtmlAttribute(series.getName())+"\" coords=\""+coords+"\">");
			sb.append("");
		}
		
		for (int i = 0; i < categories.size(); i++) {
			Category category = categories.get(i);
			String coords = "";
			if(category.getBasicShape()!=null){
				coords = category.toAreaCoords();
			}
			sb.append("<area shape=\"rect\" onclick=\"reportWifaChartCategory('"+this.getId()+"','"+escapeJsAttribute(category.getName())+"')\" title=\""+escapeHtmlAttribute(category.getName())+"\" coords=\""+coords+"\">");
			sb.append("");
		}
		
		// Covers every data item, including those for which drawData recorded no shape; such items
		// get empty coords.
		List<DataItem> datas = this.getDatas().getDatas().getDataItems();
		for (int i = 0; i < datas.size(); i++) {
			DataItem dataItem = datas.get(i);
			String coords = "";
			if(dataItem.getBasicShape()!=null){
				coords = dataItem.toAreaCoords();
			}	
			// For series A, category Q1 and value 12 the tooltip reads "A,Q1,12".
			String title =dataItem.getSeriesName()+","+dataItem.getCategoryName()+","+dataItem.getValue();
			String shape="rect";
			// contains is case sensitive: this, create() and drawXYAxis all test for "3D".
			if(this.getPaintType().contains("3D")){
				shape="polygon";
			}
			sb.append("<area style=\"cursor: pointer;\"  href=\"#\" shape=\""+shape+"\" onclick=\"reportWifaChartDataArea('"+this.getId()+"','"+escapeJsAttribute(dataItem.getValue())+"','"+escapeJsAttribute(dataItem.getSeriesName())+"','"+escapeJsAttribute(dataItem.getCategoryName())+"')\" title=\""+escapeHtmlAttribute(title)+"\" coords=\""+coords+"\">");
			sb.append("");
		}
		sb.append("</map>");
		return sb.toString();
	}
	
	// 转义HTML属性值中的特殊字符
	private static String escapeHtmlAttribute(Object value) {
		// The ampersand is replaced first so the entities added after it are not escaped again;
		// null becomes "null" through String.valueOf. For example, a"b becomes a&quot;b.
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}
	
	// 转义放在HTML属性中单引号JavaScript字符串里的值
	private static String escapeJsAttribute(Object value) {
		// Backslashes are doubled before quotes are escaped, so the new backslashes are not
		// touched again. For example, O'Neil becomes O\'Neil and then O\&#39;Neil; the browser
		// turns the entity back into \' before the script reads it.
		return escapeHtmlAttribute(String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'"));
	}
	
	/**
	 * With 4 categories and 3 series the width becomes 4*3*30+4*50 = 560; with no series it is
	 * 4*50 = 200; with no categories it is 0.
	 */
	public void beforeCreateInit() {
		if(this.width==AreaChart.AUTO_WIDTH){
			if(this.getDatas().getSerieses().size()==0){
				this.width=this.getDatas().getCategories().size()*50;
			}
			else{
				this.width=this.getDatas().getCategories().size()*this.getDatas().getSerieses().size()*30+this.getDatas().getCategories().size()*50;
			}
			this.width=this.width;
		}
	}
	
	@Override
	public void create() {
		
		this.beforeCreateInit();
		
		BufferedImage image;
		Graphics2D graphics;
		boolean gifIsEnd = false;
		// Ten frames; the frame number i runs from 1 to anCount, and drawData reaches full height
		// on the last one.
		int anCount=10;
		try {
			for (int i = 1; i <= anCount; i++) {
				image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
				graphics = image.createGraphics();
				graphics.addRenderingHints(renderingHints);
				// 3D frames get a plain white background and no border. Other frames use the
				// inherited backgroundPaint and a one-pixel border drawn at width-1 and height-1
				// so it stays inside the image.
				if(this.getPaintType().contains("3D")){
					graphics.setPaint(new Color(0xffffff));
					graphics.fillRect(0, 0, width, height);
				}
				else{
					graphics.setPaint(this.backgroundPaint);
					graphics.fillRect(0, 0, width, height);
					graphics.setPaint(new Color(0xA7A8A4));
					graphics.drawRect(0, 0, width - 1, height - 1);
				}
				// Must run before drawData, which takes each column's x position from the category
				// shapes that drawXYAxis sets.
				XYAxisAreaShape xyAxis = this.drawXYAxis(graphics);
				this.drawSeries(graphics);
				drawData(graphics,xyAxis,i,anCount);
				super.addImage(image);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 系列的最大名称高度,像素
	 */
	public int getMaxPixelOfSeriesesHieght(Graphics2D graphics){
		List<Series> serieses = this.getDatas().getSerieses();
		int size = serieses.size();
		// Returns 0 when there are no series.
		int maxHeight = 0;
		for (int i = 0; i < size; i++) {
			String name = serieses.get(i).getName();
			int ph = GraphicsUtil.getPixelHeight(graphics, this.seriesesFont, name);			
			if(ph>maxHeight){
				maxHeight = ph;
			}
		}
		return maxHeight;
	}
	
	/**
	 * i is the frame number, from 1 to anCount. This method also sets each data item's shape,
	 * which the image map reads later.
	 */
	public void drawData(Graphics2D graphics, XYAxisAreaShape xyAxis, double i, int anCount) {
		List<Series> serieses = this.getDatas().getSerieses();
		List<Category> categories = this.getDatas().getCategories();
		YAxisShape yAxis = xyAxis.getYAxis();
		XAxisShape xAxis = xyAxis.getXAxis();
		// 所有series中的最大值
		double maxValue = this.getDatas().getMaxValueDataItem().getValue().doubleValue();
		maxValue = (maxValue / 10 + 1) * 10;
		for (int k = 0; k < serieses.size(); k++) {
			Series series = serieses.get(k);
			// One polygon per series: the x-axis start point, then the top point of each category
			// that has a value, then the x-axis end point.
			PolygonShape polygonShape = new PolygonShape();
			polygonShape.addPoint(xAxis.getStartPoint());
			// The series paint must be a Color; the fill reuses its RGB with alpha 100 out of 255,
			// so overlapping series stay visible.
			Color bc = (Color)series.getPaint();
			polygonShape.setBackgroundPaint(new Color(bc.getRed(), bc.getGreen(), bc.getBlue(),100));
			
			for (int j = 0; j < categories.size(); j++) {
				Category category = categories.get(j);

				DataItem dataItem = this.getDatas().getDataItem(series.getName(),category.getName());
				if(dataItem!=null){
					double value = dataItem.getValue().doubleValue();
					RectangleShape rectangleShape = new RectangleShape();
					// For a y-axis height of 200 and 4 categories this is 40, which gives a column
					// area of 30 and, with 3 series, a column width of 10.
					int categoryDistance = yAxis.getHeight()/(categories.size()+1);
					//同类别下多根直方图的宽度
					double columnAreaWidth = new Double(categoryDistance-categoryDistance*0.25).intValue();
					double columnWidth = columnAreaWidth/serieses.size();
					
					double categoryCoordX =  ((PolygonShape)category.getBasicShape()).getCenterX();
					// A value of 37 against a maxValue of 47 on a 200-pixel axis gives (int)157.4
					// = 157 pixels.
					double columnHeight =new Double(value/maxValue*xyAxis.getYAxis().getHeight()).intValue();
					double equalPercert=0.9;
					// The frames grow along a geometric series with ratio 0.9, so early frames
					// rise fast and later ones slow down. Frame i shows
					// columnHeight*(1-0.9^i)/(1-0.9^anCount), so i == 0 would give 0 and the full
					// height is reached at i == anCount, which create passes for the last frame.
					double n=columnHeight*equalPercert/(1-Math.pow(equalPercert, anCount));//首项
					
					// For frame 1 this is h*(1-0.9)/(1-0.9^10), about 0.154*h, so a 157-pixel
					// column starts at about 24 pixels.
					double gifColumnHeight = n*((1-Math.pow(equalPercert, i))/equalPercert);
					double displayColumnHeight=gifColumnHeight;
					// Clamps any overshoot from floating-point rounding so a column never passes
					// its full height.
					if(gifColumnHeight>columnHeight){
						displayColumnHeight=columnHeight;
					}
					
					int startPointX =new Double(categoryCoordX).intValue();
					// Screen y grows downwards, so the top of the column is the x-axis y minus the
					// height shown.
					int startPointY =new Double(xAxis.getStartPoint().getY()- displayColumnHeight).intValue();//x轴
					int endPointY = new Double(xAxis.getStartPoint().getY()).intValue();//x轴
					int endPointX = new Double(startPointX+columnWidth+ccBlankWidth).intValue();
					PointShape startPoint =new PointShape(startPointX,startPointY);
					PointShape endPoint = new PointShape(endPointX,endPointY);
					
					// 2D is tested before 3D, so a type containing both is treated as 2D.
					if(paintType.contains("2D")){
						rectangleShape.setPaintType("2D");
					}
					else{
						if(paintType.contains("3D")){
							rectangleShape.setPaintType("3D");
						}
					}
					rectangleShape.setStartPoint(startPoint);
					rectangleShape.setEndPoint(endPoint);
					
					rectangleShape.setBackgroundPaint(series.getPaint());

					// The circle set just below replaces this rectangle, so the circle is the
					// shape the image map reads.
					dataItem.setBasicShape(rectangleShape);
					
					
					// A circle with radius 3 around the data point, 360 degrees wide. It is
					// recorded for the image map and not drawn here.
					CircleShape circleShape = new CircleShape();
					circleShape.setPoint(startPoint);
					circleShape.setA(3);
					circleShape.setB(3);
					dataItem.setBasicShape(circleShape);
					circleShape.setStartAngle(0);
					circleShape.setArcAngle(360);
					
					// Categories without a data item add no point, so the outline joins their
					// neighbours directly.
					polygonShape.addPoint(startPoint);
				}
			}
			polygonShape.addPoint(xAxis.getEndPoint());
			// Series are drawn in list order, so later polygons paint over earlier ones.
			polygonShape.draw(graphics);
		}
	}

	public XYAxisAreaShape drawXYAxis(Graphics2D graphics) {
		YAxisShape yAxis = new YAxisShape();
		yAxis.areaHeight=this.height;
		yAxis.areaWidth=this.width;
		yAxis.setDrawAreaLine(true);
		if(this.getPaintType().contains("3D")){
			yAxis.setPaintType("3D");
		}
		double maxValue = this.getDatas().getMaxValueDataItem().getValue().doubleValue();
		// Must match the scaling in drawData so that the labels and the area heights agree.
		maxValue = (maxValue / 10 + 1) * 10;
		
		XAxisShape xAxis = new XAxisShape();
		if(this.getPaintType().contains("3D")){
			xAxis.setPaintType("3D");
			double xOffset=10.0;
			double yOffset=20.0;
			xAxis.setXOffset(xOffset);
			xAxis.setYOffset(yOffset);
			yAxis.setXOffset(5.0);
			yAxis.setYOffset(5.0);
		}
		// Six labels at 0 to 5*perValue, so the top label is five sixths of maxValue, not maxValue
		// itself.
		double perValue = maxValue / 6;
		for (int j = 0; j < 6; j++) {
			String coord = NumberUtil.format(perValue * j, 0);
			yAxis.addCoord(coord);
		}
		List<Category> categories = this.getDatas().getCategories();
		for (int i = 0; i < categories.size(); i++) {
			String coord= categories.get(i).getName();
			xAxis.addCoord(coord);
		}
		xAxis.areaHeight=this.height;
		xAxis.areaWidth=this.width;
		// The axes start right of the left margin plus the width of the y-axis labels.
		int xStartPointX = this.blankLeftWidth+yAxis.getAxisInfoWidth(graphics);
		// With a height of 300, a legend row of 16 and the default gaps, this gives 300-10-16-20 =
		// 254.
		int xStartPointY =new Double(this.height-blankBottomHeight-getSeriesDrawAreaHeight(graphics)-xsBlankWidth).intValue();
		int xEndPointX = this.width-this.blankRightWidth;
		int xEndPointY =new Double(this.height-blankBottomHeight-getSeriesDrawAreaHeight(graphics)-xsBlankWidth).intValue()+1;
		int yStartPointX = this.blankLeftWidth+yAxis.getAxisInfoWidth(graphics);
		int yStartPointY = this.blankTopHeight;
		int yEndPointX = this.width-this.blankRightWidth;
		int yEndPointY = height-blankBottomHeight-getSeriesDrawAreaHeight(graphics)-xsBlankWidth;
		// Used only in 3D, where it moves the x-axis end point down by 5 pixels.
		int yAxisHeight=5;
		// In 3D the end points move in by the axis offsets, to leave room for the depth effect.
		if(this.getPaintType().contains("3D")){
			yEndPointX = new Double(yEndPointX-yAxis.getXOffset()).intValue();
			yStartPointY = new Double(yStartPointY+yAxis.getYOffset()).intValue();
			xStartPointY = new Double(xStartPointY).intValue();
			yStartPointX = new Double(yStartPointX+xAxis.getXOffset()).intValue();
			xEndPointY = new Double(xEndPointY + (yAxisHeight)).intValue();
			xEndPointX = new Double(xEndPointX-xAxis.getXOffset()-yAxis.getXOffset()).intValue();
			yEndPointY = new Double(yEndPointY-xAxis.getYOffset()).intValue();
		}
		
		PointShape xstartPoint =new PointShape(xStartPointX, xStartPointY);
		PointShape xEndPoint =new PointShape(xEndPointX, xEndPointY);
		xAxis.setStartPoint(xstartPoint);
		xAxis.setEndPoint(xEndPoint);
		PointShape ystartPoint =new PointShape(yStartPointX, yStartPointY);
		PointShape yEndPoint =new PointShape(yEndPointX, yEndPointY);
		yAxis.setStartPoint(ystartPoint);
		yAxis.setEndPoint(yEndPoint);
		XYAxisAreaShape xyAxis =new XYAxisAreaShape(xAxis,yAxis);
		xyAxis.draw(graphics);
		
		
		// Pairs categories with the x-axis coordinate shapes by index. drawData casts these shapes
		// to PolygonShape and uses their centres.
		for (int i = 0; i < categories.size(); i++) {
			categories.get(i).setBasicShape(xAxis.getCoordShapes().get(i));
		}
		return xyAxis;
	}
	/**
	 * series的整个绘制高度
	 */
	public int getSeriesDrawAreaHeight(Graphics2D graphics){
		// The pixel width of "c" is used as the legend row height, the same measure drawSeries
		// uses for the marker height, plus dxBlankHeight.
		return GraphicsUtil.getPixelWidth(graphics, this.seriesesFont, "c")+this.dxBlankHeight;
	}
	/**
	 * 画series
	 */
	public void drawSeries(Graphics2D graphics) {
		
		// The legend row sits above the bottom margin, raised by the tallest series name.
		int y = height-blankBottomHeight-getMaxPixelOfSeriesesHieght(graphics);
		// series 从左到右（开始x--终止x）
		int startX=0;
		int endX=this.width;
		List<Series> serieses = this.getDatas().getSerieses();
		int fontAreaWidth =0;
		int size = serieses.size();
		int pictureWidth =8;
		int seriesPSBlankWidth = 2;// 图片和字之间的间隔
		int seriesSSBlankWidth = 20;// series间隔
		
		// For two names 30 and 40 pixels wide the total is (8+2+30)+(8+2+40)+20 = 110, so on a
		// 500-pixel chart the legend starts at (500-110)/2 = 195.
		for (int i = 0; i < size; i++) {
			Series series = serieses.get(i);
			String str = series.getName();
			fontAreaWidth=pictureWidth+seriesPSBlankWidth+fontAreaWidth+GraphicsUtil.getPixelWidth(graphics, seriesesFont, str);
		}
		fontAreaWidth +=seriesSSBlankWidth*(size-1);
		int xLength = endX-startX;
		// The font is saved here and restored after the loop, so later drawing uses the graphics'
		// own font.
		Font oraginalFont = graphics.getFont();
		int startDrawX = startX+(xLength-fontAreaWidth)/2;
		int pictureHeight = GraphicsUtil.getPixelWidth(graphics, seriesesFont, "c");
		for (int i = 0; i < size; i++) {
			Series series = serieses.get(i);
			String str = series.getName();
			graphics.setPaint(series.getPaint());
			// series内容区宽度
			int fontWidth = GraphicsUtil.getPixelWidth(graphics, seriesesFont, str);
			// 将要绘制的series的起始X坐标
			int x = startDrawX;
			int fontHeight = GraphicsUtil.getPixelHeight(graphics, seriesesFont, str);
			// The coloured marker is 8 pixels wide, and its height is the width of "c".
			graphics.fillRect(x, y, pictureWidth, pictureHeight);
			graphics.setFont(this.seriesesFont);
			graphics.setPaint(this.seriesesPaint);
			graphics.drawString(str, x+pictureWidth+seriesPSBlankWidth, y+pictureHeight);
			// The recorded rectangle covers the marker and the name, and toMapArea turns it into
			// this series' clickable area.
			series.setBasicShape(new RectangleShape(new PointShape(x,y),new PointShape(x+pictureWidth+seriesPSBlankWidth+fontWidth,y+fontHeight)));
			startDrawX += pictureWidth+seriesPSBlankWidth+fontWidth+seriesSSBlankWidth;
		} 
		
		graphics.setFont(oraginalFont);
		
	}
	
	/**
	 * Separate JFreeChart example that does not use this chart's data. It builds a 3D bar chart
	 * and writes it to a fixed file, and returns early if that file cannot be opened.
	 */
	public static void createJfreeChartTest(){
		
		FileOutputStream fos_jpg=null;
		
		File file = new File("e:\\22\\jfreeChart.gif");
		try {
			fos_jpg = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		  //创建数据块
		  DefaultCategoryDataset ds = new DefaultCategoryDataset();
		  CategoryDataset  dataset = ds;//设置数据集
		  ds.addValue(1000,"1996","1");//存入数据块
		  ds.addValue(300,"1996","上海分行");
		  ds.addValue(500,"1996","江苏分行");
		  ds.addValue(200,"1996","北京分行");
		  ds.addValue(3000,"1996","福建分行");
		  
		  ds.addValue(600,"1997","北京分行");
		  ds.addValue(2000,"1997","福建分行");
		  ds.addValue(900,"1998","北京分行");
		  ds.addValue(782,"1998","福建分行");
		  ds.addValue(900,"1999","北京分行");
		  ds.addValue(782,"1999","福建分行");
		  //JFreeChart 对象
		  JFreeChart chart = null;
		  //创建图表
		  chart = ChartFactory.createBarChart3D("测试","a","b",dataset,PlotOrientation.VERTICAL,true,false,false);
		  CategoryPlot plot = chart.getCategoryPlot();
	      CategoryAxis domainAxis = plot.getDomainAxis();
	      //判断是否有标题
	      if(chart.getTitle()!=null)
	         //设置标题的字体和字型
	         chart.getTitle().setFont(new  Font("黑体", Font.BOLD, 20));
	      //X轴坐标上的字体
	      domainAxis.setLabelFont(new Font("黑体", Font.BOLD, 14));
	      domainAxis.setTickLabelFont(new Font("宋体", Font.BOLD, 12));
	      domainAxis.setCategoryLabelPositions(CategoryLabelPositions.DOWN_45);
	      //Y轴坐标上的字体
	      ValueAxis rangeAxis = plot.getRangeAxis();
	      rangeAxis.setLabelFont(new Font("黑体", Font.BOLD, 15));
	      chart.getLegend().setItemFont(new Font("黑体", Font.BOLD, 15));
	      
	      
	      //求出图形的宽度
	      int width = ds.getColumnCount()*140;
	      int height=270;
	      //将图片写入到文件
	      try {
			// Writes JPEG data at quality 1.0, whatever the file extension says, and closes the
			// stream in the finally block.
			ChartUtilities.writeChartAsJPEG(fos_jpg,
					  1.0f,
					  chart,
					  width,//宽
					  height,//高
					  null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos_jpg.close();
			} catch (IOException e) {
				e.printStackTrace();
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

	public int getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}



	public int getCcBlankWidth() {
		return ccBlankWidth;
	}



	public void setCcBlankWidth(int ccBlankWidth) {
		this.ccBlankWidth = ccBlankWidth;
	}



	public Font getSeriesesFont() {
		return seriesesFont;
	}


	public void setSeriesesFont(Font seriesesFont) {
		this.seriesesFont = seriesesFont;
	}



	public Font getCategoryFont() {
		return categoryFont;
	}



	public void setCategoryFont(Font categoryFont) {
		this.categoryFont = categoryFont;
	}



	public Paint getSeriesesPaint() {
		return seriesesPaint;
	}



	public void setSeriesesPaint(Paint seriesesPaint) {
		this.seriesesPaint = seriesesPaint;
	}

	public int getDxBlankHeight() {
		return dxBlankHeight;
	}

	public void setDxBlankHeight(int dxBlankHeight) {
		this.dxBlankHeight = dxBlankHeight;
	}

	public int getBlankTopHeight() {
		return blankTopHeight;
	}

	public void setBlankTopHeight(int blankTopHeight) {
		this.blankTopHeight = blankTopHeight;
	}



	public int getBlankLeftWidth() {
		return blankLeftWidth;
	}



	public void setBlankLeftWidth(int blankLeftWidth) {
		this.blankLeftWidth = blankLeftWidth;
	}

	public int getBlankBottomHeight() {
		return blankBottomHeight;
	}


	public void setBlankBottomHeight(int blankBottomHeight) {
		this.blankBottomHeight = blankBottomHeight;
	}

	public int getBlankRightWidth() {
		return blankRightWidth;
	}


	public void setBlankRightWidth(int blankRightWidth) {
		this.blankRightWidth = blankRightWidth;
	}


	@Override
	public int getWidth() {
		return width;
	}



	/**
	 * Setting AUTO_WIDTH here makes the next create compute the width from the number of
	 * categories and series.
	 */
	@Override
	public void setWidth(int width) {
		this.width = width;
	}



	@Override
	public int getHeight() {
		return height;
	}



	/**
	 * The height drives where drawXYAxis places the axes and where drawSeries places the legend
	 * row.
	 */
	@Override
	public void setHeight(int height) {
		this.height = height;
	}



	public int getXsBlankWidth() {
		return xsBlankWidth;
	}



	public void setXsBlankWidth(int xsBlankWidth) {
		this.xsBlankWidth = xsBlankWidth;
	}



	public int getGifPerWidth() {
		return gifPerWidth;
	}



	public void setGifPerWidth(int gifPerWidth) {
		this.gifPerWidth = gifPerWidth;
	}

	public RenderingHints getRenderingHints() {
		return renderingHints;
	}

	public void setRenderingHints(RenderingHints renderingHints) {
		this.renderingHints = renderingHints;
	}
	
	
}
