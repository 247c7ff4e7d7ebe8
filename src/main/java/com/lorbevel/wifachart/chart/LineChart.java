/*
 * Renders a multi-series line chart in three forms: an XML chart description, a sequence of
 * animation frames drawn with Java2D, and an HTML image map for those frames. create() first sizes
 * the chart through beforeCreateInit. It then builds 7 intro frames, where each series grows as a
 * horizontal line at its mid value, followed by 8 frames where the points move from that mid
 * height to their real heights. Each frame redraws the background, the axes (drawXYAxis) and the
 * legend (drawSeries). Those calls store shapes on categories, series and data items, which
 * toMapArea turns into area coordinates, so toMapArea depends on create having run first. Width,
 * height and the margin fields are shared state read by every drawing method.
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
import com.lorbevel.wifachart.to.shape.CircleShape;
import com.lorbevel.wifachart.to.shape.LineShape;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.PolygonShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;
import com.lorbevel.wifachart.to.shape.XAxisShape;
import com.lorbevel.wifachart.to.shape.XYAxisAreaShape;
import com.lorbevel.wifachart.to.shape.YAxisShape;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.BasicStroke;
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

/**
 * Keeps the chart's size, margins, fonts and stroke; the data model, paint type, background paint
 * and frame list come from the inherited AxisChart.
 */
public class LineChart extends AxisChart{
	
	/**
	 * The constructor replaces this with 350, so beforeCreateInit only computes a width after
	 * setWidth(AUTO_WIDTH) is called.
	 */
	protected int width=AUTO_WIDTH;
	/**
	 * beforeCreateInit compares this with AUTO_WIDTH as well, so setHeight(AUTO_WIDTH) makes the
	 * height follow the width.
	 */
	protected int height=300;
	private String name;	

	private String xLabel;
	private String yLabel;

	
	
	/**
	 * Paint type that also draws a circle marker at every point in drawData. contains is
	 * case-sensitive and this value ends in a lowercase "2d", so the line-drawing checks test it
	 * with equals next to contains("2D").
	 */
	public static final  String PAINT_TYPE_LINE_MARK_2D="lineMark2d";
	
	/**
	 * Vertical gap between the x-axis labels and the legend, subtracted when drawXYAxis places the
	 * x axis.
	 */
	private int xsBlankWidth=20;

	
	/**
	 * Used to measure and draw legend names; the pixel width of "c" in this font also sets the
	 * swatch height and the legend area height.
	 */
	private Font seriesesFont = new Font("宋体", Font.BOLD, 10);
	private Font categoryFont = new Font("宋体", Font.PLAIN, 10);
	private Paint seriesesPaint=Color.gray;
	
	/**
	 * Left margin; drawXYAxis adds the y-axis label width to it to get the x-axis start.
	 */
	private int blankLeftWidth=10;
	private int blankRightWidth=20;
	/**
	 * The y axis starts this many pixels below the top edge.
	 */
	private int blankTopHeight=30;
	private int blankBottomHeight=10;
	
	/**
	 * Extra space added under the legend height in getSeriesDrawAreaHeight.
	 */
	private int dxBlankHeight=10;
	
	
	/**
	 * Antialiasing hint applied to every frame's graphics in create.
	 */
	private RenderingHints renderingHints;
	
	/**
	 * Ratio of one gap to one column width used by getSeriesColumnWidth.
	 */
	private double blankToColumnsPercert=0.25d;
	

	/**
	 * Line width in pixels for the BasicStroke set in createPreGif and drawData.
	 */
	private int storke=2;
	
	
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	
	public LineChart() {
		width=350;
		height=350;
		renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
	}
	
	/**
	 * Delegates to the inherited data model, passing the link target along with the value.
	 */
	public void addValue(String serieseName,String category,Number value,String gotoUrl){
		super.getDatas().addValue(serieseName, category, value, gotoUrl);
	}

	/**
	 * Builds a chart element with fixed display attributes and the name as caption, then
	 * categories, one dataset per series and optional trend lines. The export handler path comes
	 * from the action context on the current thread, so this must run where ThreadUtil.get()
	 * returns a ThreadObjWrapper; any other type fails the cast.
	 */
	@Override
	public String toXML() {

		Document document = new DOMDocument();
		Element root=new DOMElement("chart");
		document.setRootElement(root);
		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("formatNumberScale", "0");
		root.addAttribute("decimals", "0");
		root.addAttribute("showValues", "0");
		root.addAttribute("caption", this.getName());
		root.addAttribute("palette", "2");
		root.addAttribute("exportEnabled", "1");
		ThreadObjWrapper threadwrap = (ThreadObjWrapper)ThreadUtil.get();
		StrutsActionContext sac = threadwrap.getActionContext();
		root.addAttribute("exportHandler", sac.getContextPath() + "/jsp/platform/fusioncharts/FCExporter.jsp");
		root.addAttribute("exportAtClient", "0");
		root.addAttribute("exportAction", "download");	
		
		 // Every category gets its label plus a link to the same client-side function.
		 List<Category> categories= getDatas().getCategories();
		 Element categoriesEle=new DOMElement("categories");
		 for (int i = 0; i < categories.size(); i++) {
			Category c=categories.get(i);
			Element category= new DOMElement("category");
			category.addAttribute("label", c.getName());
			categoriesEle.add(category);
			category.addAttribute("link", "JavaScript:reportChartCategoryJS()");
		}
		 root.add(categoriesEle);
		 
		// One dataset per series, with one set per category in category order. A missing value is
		// written as "0", so every dataset has exactly as many sets as there are categories.
		List<Series> serieses=getDatas().getSerieses();			
		for (int i = 0; i < serieses.size(); i++) {
			Series s=serieses.get(i);
			Element seriesEle= new DOMElement("dataset");
			seriesEle.addAttribute("seriesName", s.getName());
			for (int j = 0; j < categories.size(); j++) {
				Category c=categories.get(j);
				Element set=new DOMElement("set");
				Number value=getDatas().getValue(s.getName(),c.getName());
				String valueStr="0";
				if(value!=null){
					valueStr=value.toString();
				}
				set.addAttribute("value", valueStr);
				seriesEle.add(set);
			}
			root.add(seriesEle);
		}
		// Trend lines are appended only when toTrendLinesElement returns an element.
		Element eLines=toTrendLinesElement();
		if(eLines!=null){
			root.add(eLines);
		}
		
		return document.asXML();
	}

	/**
	 * Emits map_<id> with three groups of areas: legend rectangles per series, category label
	 * areas, and one circle per data item. onclick arguments pass through jsString and then
	 * htmlAttr, and titles pass through htmlAttr only.
	 */
	@Override
	public String toMapArea() {
		StringBuffer sb = new StringBuffer();
		String mapId = "map_"+this.getId();
		sb.append("<map id=\"" + mapId + "\" name=\"" + mapId + "\">");
		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();
		
		for (int i = 0; i < serieses.size(); i++) {
			Series series=serieses.get(i);
			String coords="";
			// A series with no shape still gets an area, just with empty coords.
			if(series.getBasicShape()!=null){
				coords=series.toAreaCoords();
			}
			sb.append("<area href=\"#\" shape=\"rect\" onclick=\"reportWifaChartSeries('"+getId()+"','"+htmlAttr(jsString(series.getName()))+"')\"" 
					+ " title=\""+htmlAttr(series.getName())+"\" coords=\""+coords+"\">");
			sb.append("");
		}
		for (int i = 0; i < categories.size(); i++) {			
			Category category = categories.get(i);

			String coords="";
			// The area shape follows the class of the category's recorded shape. A category whose
			// shape is none of the three, including null, gets no area at all.
			String shapeType=null;
			if(category.getBasicShape() instanceof RectangleShape){
				shapeType="rect";
			}else if(category.getBasicShape() instanceof PolygonShape){
				shapeType="polygon";
			}else if(category.getBasicShape() instanceof CircleShape){
				shapeType="circle";
			}
			
			if(category.getBasicShape()!=null){
				coords=category.toAreaCoords();
			}
			
			if(shapeType!=null){				
				sb.append("<area href=\"#\" shape=\"" + shapeType + "\" onclick=\"reportWifaChartCategory" +
						"('"+getId()+"','"+htmlAttr(jsString(category.getName()))+"')\"" 
						+ " title=\""+htmlAttr(category.getName())+"\" coords=\""+coords+"\">");		
				sb.append("");
			}
		}
		
		List<DataItem> datas = this.getDatas().getDatas().getDataItems();
		for (int i = 0; i < datas.size(); i++) {
			DataItem dataItem=datas.get(i);
			String coords="";
			if(dataItem.getBasicShape()!=null){
				coords=dataItem.toAreaCoords();
			}
			
			// For example, series "A", category "Q1" and value 42 give the title "A,Q1,42".
			String title=dataItem.getSeriesName()+","+dataItem.getCategoryName()+","+dataItem.getValue();
			// Data areas are always circles; the 3D test assigns the same value.
			String shape="circle";
			if(getPaintType().contains("3D")){
				shape="circle";
			}			
			sb.append("<area style=\"cursor: pointer;\"  href=\"#\" shape=\"" + shape + "\" onclick=\"reportWifaChartDataArea" +
					"('"+getId()+"','"+htmlAttr(jsString(dataItem.getValue()))+"','"+htmlAttr(jsString(dataItem.getSeriesName()))+"','"+htmlAttr(jsString(dataItem.getCategoryName()))+"')\"" 
					+ " title=\""+htmlAttr(title)+"\" coords=\""+coords+"\">");		
			sb.append("");
		}
		sb.append("</map>");

		return sb.toString();
	}

	/**
	 * Escapes the five characters that can end or break a double-quoted attribute, and
	 * String.valueOf turns null into "null". For example, a"b&c becomes a&quot;b&amp;c.
	 */
	private static String htmlAttr(Object value){
		String s=String.valueOf(value);
		StringBuilder out=new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c=s.charAt(i);
			switch(c){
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

	private static String jsString(Object value){
		String s=String.valueOf(value);
		StringBuilder out=new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c=s.charAt(i);
			switch(c){
			case '\\': out.append("\\\\"); break;
			case '\'': out.append("\\'"); break;
			case '"': out.append("\\\""); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			case '\u2028': out.append("\\u2028"); break;
			case '\u2029': out.append("\\u2029"); break;
			case '<': out.append("\\u003c"); break;
			case '>': out.append("\\u003e"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Automatic width gives 30 px per series per category plus 30 px per category, with a floor of
	 * 270. For example, 4 categories and 3 series give 4*3*30+4*30=480, and 0 series give
	 * categories*30. Automatic height is 1.3 times the width capped at 300, so after an automatic
	 * width of at least 270 it always comes out at 300.
	 */
	public void beforeCreateInit(){
		
		if(this.width==AUTO_WIDTH){
			if(this.getDatas().getSerieses().size()==0){
				width=this.getDatas().getCategories().size()*30;
			}else{
				width=this.getDatas().getCategories().size()*this.getDatas().getSerieses().size()*30+this.getDatas().getCategories().size()*30;
			}			
			width=width;
			if(width<270){
				width=270;
			}
		}
		if(this.height==AUTO_WIDTH){
			int height=new Double(this.width*1.3).intValue();
			if(height>300){
				this.height=300;
			}else{
				this.height=height;
			}
		}
		
	}
	/**
	 * Must run before toMapArea, since drawing records the shapes the map reads. Any exception is
	 * printed and swallowed, which stops the loop but keeps the frames already added.
	 */
	@Override
	public void create() {
		
		beforeCreateInit();
		
		// 7 intro frames and 8 point frames, 15 images in all; createPreGif also receives anCount
		// (8) as its step count.
		int preAnCount=7;
		int anCount=8;
		
		try {
			for (int i = 0; i < preAnCount; i++) {
				BufferedImage image = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = image.createGraphics();
				graphics.addRenderingHints(renderingHints);
				
				// contains is case-sensitive: this test and drawXYAxis both match "3D".
				if(getPaintType().contains("3D")){
					graphics.setPaint(new Color(0xFFFFFF));
					graphics.fillRect(0, 0, width, height);
				}else{
					graphics.setPaint(backgroundPaint);
					graphics.fillRect(0, 0, width, height);
					graphics.setPaint(new Color(0xA7A8A4));
					graphics.drawRect(0, 0, width - 1, height - 1);
				}
				
				// The overall maximum is rounded by getIntNumber, so the axis top label and the
				// point heights in drawData share one scale.
				double maxValue=this.getDatas().getMaxValueDataItem().getValue().doubleValue();
				maxValue=MathUtil.getIntNumber(maxValue);				
				XYAxisAreaShape xyAxis =drawXYAxis(graphics, maxValue);
				drawSeries(graphics);
				createPreGif(graphics, xyAxis,i,anCount);
				super.addImage(image);
			}
			
		
			// Second phase: the same background, axes and legend, with the data points drawn at
			// frame i of anCount.
			for (int i = 0; i < anCount; i++) {
				BufferedImage image = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = image.createGraphics();
				graphics.addRenderingHints(renderingHints);
				
				if(getPaintType().contains("3D")){
					graphics.setPaint(new Color(0xFFFFFF));
					graphics.fillRect(0, 0, width, height);
				}else{
					graphics.setPaint(backgroundPaint);
					graphics.fillRect(0, 0, width, height);
					graphics.setPaint(new Color(0xA7A8A4));
					graphics.drawRect(0, 0, width - 1, height - 1);
				}
				
				double maxValue=this.getDatas().getMaxValueDataItem().getValue().doubleValue();
				maxValue=MathUtil.getIntNumber(maxValue);				
				XYAxisAreaShape xyAxis =drawXYAxis(graphics, maxValue);
				drawSeries(graphics);
				// At the last frame (i == 7) drawData uses exact heights, so the final image shows
				// the true values.
				drawData(graphics, xyAxis,i,anCount,maxValue);
				super.addImage(image);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getWidth() {
		return width;
	}
	
	/**
	 * Draws, per series, a horizontal segment centred on the y-axis width at the series mid value,
	 * whose width grows geometrically with i. With width L, n = 0.9L/(1-0.9^8), and the width is
	 * n(1-0.9^i)/0.9, which reaches L at i = 8. For L = 300, n is about 474: i = 1 gives about 53
	 * px and i = 6 gives about 247 px.
	 */
	public void createPreGif(Graphics2D graphics,XYAxisAreaShape xyAxis,double i,int anCount) {
		graphics.setStroke(new BasicStroke(this.storke));
		

		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();
		YAxisShape yAxis = xyAxis.getYAxis();
		XAxisShape xAxis=xyAxis.getXAxis();
		for (int k = 0; k < serieses.size(); k++) {
			
			Series series=serieses.get(k);
			double maxValue=this.getDatas().getSeriesMaxValueDataItem(series.getName()).getValue().doubleValue();
			double minValue=this.getDatas().getSeriesMinValueDataItem(series.getName()).getValue().doubleValue();
			double centerValue=(minValue+maxValue)/2;
			double value=centerValue;
			// The mid value is scaled against this series' own maximum rounded by getIntNumber,
			// not the overall maximum used by drawData.
			double pointHeight = new Double(value
					/MathUtil.getIntNumber(maxValue)
					* xyAxis.getYAxis().getHeight()).intValue();
			double lineWidth=xyAxis.getYAxis().getWidth();
			double equalPercert=0.9;
			double n=(lineWidth*equalPercert)/(1-(Math.pow(equalPercert, anCount)));
			double gifLineWidth=(n)*((1-Math.pow(equalPercert, i))/(equalPercert));
			
			int startPointX = new Double(xyAxis.getYAxis().getStartPoint().getX()+(lineWidth/2-gifLineWidth/2))
					.intValue();
			int startPointY = new Double(xAxis.getStartPoint().getY()-pointHeight)
			.intValue();
			
			int endPointX = new Double(xyAxis.getYAxis().getStartPoint().getX()+(lineWidth/2+gifLineWidth/2))
			.intValue();
			int endPointY = new Double(xAxis.getStartPoint().getY()-pointHeight)
			.intValue();			
			PointShape startPoint=new PointShape(startPointX, startPointY);
			PointShape endPoint=new PointShape(endPointX, endPointY);
			
			// Only 2D paint types or lineMark2d draw in the intro; 3D and other types leave these
			// frames without series lines.
			if(paintType.contains("2D")||PAINT_TYPE_LINE_MARK_2D.equals(paintType)){
				LineShape lineShape=new LineShape();
				lineShape.setStartPoint(startPoint);
				lineShape.setEndPoint(endPoint);
				lineShape.setBackgroundPaint(series.getPaint());
				lineShape.draw(graphics);
			}else if(paintType.contains("3D")){
				
			}else{
				
			}
		}

		
	}	
	
	/**
	 * Returns the tallest legend name in seriesesFont, or 0 when there are no series.
	 */
	public int getMaxPixelOfSeriesesHieght(Graphics2D graphics){
		List<Series> serieses=this.getDatas().getSerieses();
		int size=serieses.size();
		int maxHeight=0;
		for (int i = 0; i < size; i++) {
			Series series=serieses.get(i);
			String name=series.getName();
			int ph=GraphicsUtil.getPixelHeight(graphics, seriesesFont, name);
			if(ph>maxHeight){
				maxHeight=ph;
			}
		}
		return maxHeight;
	}

	/**
	 * For each series, places one point per category, evenly across the x axis. Each point starts
	 * at the series mid height and moves toward its value height by an offset from
	 * MathUtil.getSumOfEqualPercert with ratio 0.8. Lines join consecutive points, and each
	 * point's circle is stored on its data item for toMapArea.
	 */
	public void drawData(Graphics2D graphics,XYAxisAreaShape xyAxis,int i,int anCount,double maxValue) {
		graphics.setStroke(new BasicStroke(this.storke));
		

		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();
		YAxisShape yAxis = xyAxis.getYAxis();
		XAxisShape xAxis=xyAxis.getXAxis();
		for (int k = 0; k < serieses.size(); k++) {
			
			Series series=serieses.get(k);
			PointShape lastPointShape=null;
			double minValue=this.getDatas().getSeriesMinValueDataItem(series.getName()).getValue().doubleValue();
			double sMaxValue=this.getDatas().getSeriesMaxValueDataItem(series.getName()).getValue().doubleValue();
			double centerValue=(minValue+sMaxValue)/2;
			// The centre height uses the overall maxValue passed in, so it starts on the same
			// scale as the final points.
			double centerHeight = new Double(centerValue
					/maxValue
					* xyAxis.getYAxis().getHeight()).intValue();

			
			
		
			for (int j = 0; j < categories.size(); j++) {
				Category category=categories.get(j);
				DataItem dataItem = getDatas().getDataItem(series.getName(),category.getName());
				double value =0d;
				// A missing value gets a zero DataItem added to the model itself. Later frames and
				// toMapArea then find an item, with value 0, for every series and category pair.
				if(dataItem==null){
					dataItem=new DataItem(series.getName(), category.getName(), 0);
					getDatas().getDatas().addDataItem(dataItem);
				}else{
					value=dataItem.getValue().doubleValue();
				}
				// For example, value 50 with maxValue 100 and a y-axis height of 200 puts the
				// point 100 px above the x-axis line.
				double pointHeight = new Double(value
						/maxValue
						* xyAxis.getYAxis().getHeight()).intValue();
				double equalPercert=0.8;
				double gifPointHeight=centerHeight+MathUtil.getSumOfEqualPercert(pointHeight-centerHeight, equalPercert, anCount, i);
				double displayColumnHeight=gifPointHeight;				
				// The last frame overrides the interpolated height with the exact one.
				if(i==anCount-1){
					displayColumnHeight=pointHeight;
				}
				// Spacing divides the x-axis width by categories-1, so the first point sits at the
				// axis start and the last at its end. For example, width 300 with 4 categories
				// gives 100 px steps. A single category gives 0, with its point at the start.
				int distance=0;
				if(categories.size()>1){
					distance=xAxis.getWidth()/(categories.size()-1);
				}
				int pointX = xAxis.getStartPoint().getX()+distance*j;
				int pointY = new Double(xAxis.getStartPoint().getY()-displayColumnHeight)
						.intValue();
				
				PointShape point=new PointShape(pointX, pointY);
				// Only points after the first in a series get a connecting line from the previous
				// point.
				if(lastPointShape!=null){
					if(paintType.contains("2D")||PAINT_TYPE_LINE_MARK_2D.equals(paintType)){
						LineShape lineShape=new LineShape();
						lineShape.setStartPoint(lastPointShape);
						lineShape.setEndPoint(point);
						lineShape.setBackgroundPaint(series.getPaint());
						lineShape.draw(graphics);											
						CircleShape circleShape=new CircleShape();
						circleShape.setPoint(point);
						// The marker radius grows from the same helper with base 3 and is
						// truncated to int.
						int radius=new Double(MathUtil.getSumOfEqualPercert(3, equalPercert, anCount, i)).intValue();
						circleShape.setA(radius);
						circleShape.setB(radius);
						dataItem.setBasicShape(circleShape);
						circleShape.setStartAngle(0);
						circleShape.setArcAngle(360);
						
						// Markers are drawn only for exactly lineMark2d; other 2D types still
						// record the circle so the map area exists.
						if("lineMark2d".equals(this.getPaintType())){
							circleShape.draw(graphics);							
						}
					}else if(paintType.contains("3D")){
						
						// In 3D a two-point polygon joins the points, and a fixed radius-3 circle
						// is recorded for the map but not drawn.
						PolygonShape polygonShape=new PolygonShape();
						polygonShape.addPoint(lastPointShape);						
						polygonShape.addPoint(point);						
						polygonShape.setBackgroundPaint(series.getPaint());
						CircleShape circleShape=new CircleShape();
						circleShape.setPoint(point);
						circleShape.setA(3);
						circleShape.setB(3);
						circleShape.setStartAngle(0);
						circleShape.setArcAngle(360);
						dataItem.setBasicShape(circleShape);
						polygonShape.draw(graphics);
					}else{
						
					}
					
					lastPointShape=point;
				}else{
					// The first point of a series has no predecessor, so only its marker is
					// handled, under the same lineMark2d rule.
					CircleShape circleShape=new CircleShape();
					circleShape.setPoint(point);
					int radius=new Double(MathUtil.getSumOfEqualPercert(3, equalPercert, anCount, i)).intValue();
					circleShape.setA(radius);
					circleShape.setB(radius);
					
					dataItem.setBasicShape(circleShape);
					circleShape.setStartAngle(0);
					circleShape.setArcAngle(360);
					if("lineMark2d".equals(this.getPaintType())){
						circleShape.draw(graphics);							
					}
					lastPointShape=point;
				}
			}
		}

		
	}
	
	
	/**
	 * Splits the width into categorySize columns and categorySize+1 gaps of 0.25 column each,
	 * capped at 45 px per series. For example, 300 px and 4 categories give 300/(1.25+4) ≈ 57.1;
	 * with one series that exceeds 45, so the result is 45.
	 */
	private double getSeriesColumnWidth(double totalWidth,int categorySize,int seriesSize){
		double width= totalWidth/((categorySize+1)*blankToColumnsPercert+categorySize);
		if(width/seriesSize>45){
			width=seriesSize*45;
		}
		return width;
	}
	
	/**
	 * The width left after the columns is shared equally among categorySize+1 gaps. For example,
	 * 300-45*4 = 120 over 5 gaps gives 24.
	 */
	private double getBlankColumnWidth(double seriesColumnWidth,double totalWidth,int categorySize,int seriesSize){
		return (totalWidth-seriesColumnWidth*(categorySize))/(categorySize+1);
	}
	
	


	/**
	 * Lays out and draws both axes, then hands each category its x-axis label shape for toMapArea.
	 * The x axis runs from the left margin plus the y-label width to width minus the right margin.
	 * Its vertical position leaves room below for the labels, xsBlankWidth, the legend and the
	 * bottom margin. The y axis runs from blankTopHeight down to that same line.
	 */
	public XYAxisAreaShape drawXYAxis(Graphics2D graphics, double maxValue) {
		YAxisShape yAxis = new YAxisShape();
		yAxis.areaHeight=this.height;
		yAxis.areaWidth=this.width;
		yAxis.setDrawAreaLine(true);
		if(this.getPaintType().contains("3D")){
			yAxis.setPaintType("3D");
		}
		XAxisShape xAxis = new XAxisShape();
		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();
		xAxis.setOriginCoord(false);
		if(this.getPaintType().contains("3D")){
			xAxis.setPaintType("3D");
			double xOffset=10d;
			double yOffset=20d;
			xAxis.setXOffset(xOffset);
			xAxis.setYOffset(yOffset);
			yAxis.setXOffset(5d);
			yAxis.setYOffset(5d);
		}
		// Six y labels in equal fifths with no decimals; for example, a maximum of 500 gives 0,
		// 100, 200, 300, 400, 500.
		double perValue = maxValue / 5;
		for (int j = 0; j <= 5; j++) {
			String coord = NumberUtil.format(perValue * j, 0);
			yAxis.addCoord(coord);
		}
		for (int i = 0; i < categories.size(); i++) {
			String coord = categories.get(i).getName();			
			xAxis.addCoord(coord);
		}
		xAxis.areaHeight=this.height;
		xAxis.areaWidth=this.width;
		// The x-axis start depends on the y labels' pixel width, so the y coords must be added
		// before this call.
		int xStartPointX = blankLeftWidth + yAxis.getAxisInfoWidth(graphics);
		int xEndPointX = width-(blankRightWidth);
		xAxis.setCoordsPosition(graphics, xEndPointX - xStartPointX);
		
		int xStartPointY = new Double(height
				- blankBottomHeight -getSeriesDrawAreaHeight(graphics)
				- xAxis.getMaxValuePixelHeight(graphics)-xsBlankWidth).intValue();
		
		int xEndPointY = xStartPointY;
		int yStartPointX = xStartPointX;
		int yStartPointY = blankTopHeight;
		int yEndPointX = yStartPointX
				+ (xEndPointX - xStartPointX);
		int yEndPointY = xStartPointY;

		int yAxisHeight=5;
		// 3D mode uses offsets to narrow the axes on the right, lower the y-axis top, shift the y
		// axis right and drop the x-axis end 5 px to leave room for depth.
		if(this.getPaintType().contains("3D")){
			yEndPointX=new Double(yEndPointX-yAxis.getXOffset()).intValue();
			yStartPointY=new Double(yStartPointY+yAxis.getYOffset()).intValue();     
			
			xStartPointY=new Double(xStartPointY).intValue();
			yStartPointX=new Double(yStartPointX+xAxis.getXOffset()).intValue();
			xEndPointY=new Double(xEndPointY+yAxisHeight).intValue();   
			xEndPointX=new Double(xEndPointX-xAxis.getXOffset()-yAxis.getXOffset()).intValue();
			yEndPointY=new Double(yEndPointY-xAxis.getYOffset()).intValue();			
		}
		

		PointShape xstartPoint=new PointShape(xStartPointX, xStartPointY);
		PointShape xEndPoint=new PointShape(xEndPointX, xEndPointY);
		xAxis.setStartPoint(xstartPoint);
		xAxis.setEndPoint(xEndPoint);
		PointShape ystartPoint=new PointShape(yStartPointX, yStartPointY);
		PointShape yEndPoint=new PointShape(yEndPointX, yEndPointY);
		yAxis.setStartPoint(ystartPoint);	
		yAxis.setEndPoint(yEndPoint);
		XYAxisAreaShape xyAxis = new XYAxisAreaShape(xAxis, yAxis);
		double seriesColumnWidth=this.getSeriesColumnWidth(xAxis.getWidth(), categories.size(), serieses.size());
		this.getBlankColumnWidth(seriesColumnWidth, xAxis.getWidth(), categories.size(), serieses.size());
		xyAxis.draw(graphics);
		// Category i takes x-axis coord shape i, in the same order the coords were added above.
		for (int i = 0; i < categories.size(); i++) {
			categories.get(i).setBasicShape(xAxis.getCoordShapes().get(i));
		}
		return xyAxis;
}
	

	/**
	 * Uses the pixel width of "c" as an approximate text height, plus dxBlankHeight.
	 */
	public int getSeriesDrawAreaHeight(Graphics2D graphics) {
		return GraphicsUtil.getPixelWidth(graphics, seriesesFont, "c")
				+ dxBlankHeight;
	}
	
	/**
	 * Draws the legend as a centred row of colour swatches and names along the bottom, and stores
	 * each entry's bounds as the series shape. Each entry takes 8+2 px plus its text width, with
	 * 20 px between entries. For example, names of 30 and 40 px give 40+50+20 = 110, which starts
	 * at (350-110)/2 = 120 on a 350 px image. The original font is restored at the end.
	 */
	public void drawSeries(Graphics2D graphics) {
		int y = height - blankBottomHeight-getMaxPixelOfSeriesesHieght(graphics);
		int startX = 0;
		int endX = width;
		List<Series> serieses = this.getDatas().getSerieses();
		int fontAreaWidth = 0;
		int size = serieses.size();
		int pictureWidth = 8;
		int seriesPSBlankWidth = 2;
		int seriesSSBlankWidth = 20;
		for (int i = 0; i < size; i++) {
			Series series = serieses.get(i);
			String str = series.getName();
			fontAreaWidth += pictureWidth + seriesPSBlankWidth
					+ GraphicsUtil.getPixelWidth(graphics, seriesesFont, str);
		}
		fontAreaWidth += seriesSSBlankWidth * (size - 1);
		int xLength = endX - startX;
		Font oraginalFont = graphics.getFont();
		int startDrawX = startX + (xLength - fontAreaWidth) / 2;
		int pictureHeight = GraphicsUtil.getPixelWidth(graphics, seriesesFont, "c");
		for (int i = 0; i < size; i++) {
			Series series = serieses.get(i);
			String str = series.getName();
			graphics.setPaint(series.getPaint());
			int fontWidth = GraphicsUtil.getPixelWidth(graphics, seriesesFont,
					str);
			int x = startDrawX;
			startDrawX += pictureWidth + seriesPSBlankWidth + fontWidth + seriesSSBlankWidth;
			int fontHeight = GraphicsUtil.getPixelHeight(graphics, seriesesFont,
					str);
			
			// The swatch uses the series paint; the text after it is drawn in seriesesPaint, which
			// is left as the current paint.
			graphics.fillRect(x, y, pictureWidth, pictureHeight);
			
			graphics.setFont(seriesesFont);
			graphics.setPaint(seriesesPaint);
			graphics.drawString(str, x + pictureWidth + seriesPSBlankWidth, y+pictureHeight);
			series.setBasicShape(new RectangleShape(new PointShape(x,y),new PointShape(x+pictureWidth+seriesPSBlankWidth+fontWidth,y+fontHeight)));
		}
		

		graphics.setFont(oraginalFont);
	}
	
	/**
	 * Builds a separate line chart with JFreeChart from a fixed dataset and writes it as a JPEG
	 * file, returning early if the file cannot be opened. It is independent of the chart's own
	 * data and drawing.
	 */
	public static void createJfreeChartTest(){
		FileOutputStream fos_jpg=null;
		File file = new File("e:\\22\\jfreeChart.gif");
		try {
			fos_jpg = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}	
		DefaultCategoryDataset ds=new DefaultCategoryDataset();
		CategoryDataset dataset=ds;
		ds.addValue(1000d,"1996","1");
		ds.addValue(300d,"1996","上海分行");
		ds.addValue(500d,"1996","江苏分行");
		ds.addValue(200d,"1996",    "北京分行");
		ds.addValue(3000d,"1996","福建分行");

		ds.addValue(600d,"1997",    "北京分行");
		ds.addValue(2000d,"1997","福建分行");

		ds.addValue(900d,"1998",    "北京分行");
		ds.addValue(782d,"1998","福建分行");

		ds.addValue(900d,"1999",    "北京分行");
		ds.addValue(782d,"1999","福建分行");
		JFreeChart chart=null;
		chart = ChartFactory.createLineChart("测试","a","b", dataset,
				PlotOrientation.VERTICAL, true, false, false);

		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis domainAxis = plot.getDomainAxis();

		if (chart.getTitle() != null) {
			chart.getTitle().setFont(new Font("黑体", Font.BOLD, 20));
		}

		domainAxis.setLabelFont(new Font("黑体", Font.BOLD, 14));
		domainAxis.setTickLabelFont(new Font("宋体", Font.BOLD, 12));
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.DOWN_45);

		ValueAxis rangeAxis = plot.getRangeAxis();
		rangeAxis.setLabelFont(new Font("黑体", Font.BOLD, 15));

		chart.getLegend().setItemFont(new Font("黑体", Font.BOLD, 15));
		
		// The second addValue argument is the row key and the third the column key, so the 5
		// distinct column keys give 5*140 = 700 px of width at 500 px height.
		int width=ds.getColumnCount()*140;
		try {
			ChartUtilities.writeChartAsJPEG(fos_jpg,1f,chart,width,500,null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(fos_jpg!=null){
				try {
					fos_jpg.close();
				} catch (IOException e) {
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

	public int getStorke() {
		return storke;
	}

	public void setStorke(int storke) {
		this.storke = storke;
	}

	@Override
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void setHeight(int height) {
		this.height = height;
	}
	
	
	
	
	
}
