/*
 * Renders a horizontal bar chart: categories sit along the y-axis and each series adds one bar per
 * category, with length proportional to its value along the x-axis. create() draws ten full
 * animation frames into fresh BufferedImages. Each frame draws the background, then drawXYAxis,
 * then drawSeries (the legend at the bottom), then drawData. Those three drawing steps store the
 * shapes they draw on each Category, Series and DataItem. toMapArea reads those stored shapes for
 * HTML image-map coordinates, so it gives empty coords unless create has already run. toXML builds
 * a separate XML description of the same data for a client-side chart, with export settings.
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
 * 柱状图
 */
public class BarChart extends AxisChart {

	// 整个图表的长度
	protected int width = 300;
	// 整个图表的宽度
	protected int height = AUTO_HEIGHT; //自动计算高度
	// 图表的标题
	private String name;
	// x轴的名称
	private String xLabel;
	// y轴的名称
	private String yLabel;
	// 柱子的宽度
	private int columnWidth;
	// 柱状之间的空隙
	private int ccBlankWidth = 2;
	// x轴与图表之间的距离
	private int xsBlankWidth = 20;
	private int gifPerWidth = 20;

	// 序列图例的文字字体
	private Font seriesesFont = new Font("宋体", Font.BOLD, 10);

	/** 范畴名文字 */
	private Font categoryFont = new Font("宋体", Font.PLAIN, 10);

	// 序列图例的文字颜色
	private Paint seriesesPaint = Color.gray;

	/**
	 * Outer margins in pixels. Left and top position both axes, right ends the x-axis, and bottom
	 * also places the legend row that drawSeries writes.
	 */
	private int blankLeftWidth = 20;
	private int blankRightWidth = 30;
	private int blankTopHeight = 30;
	private int blankBottomHeight = 10;

	// 上下预留的宽度 , 至少在一个至少在一个柱状图粗上下都预留这个高度
	private int dxBlankHeight = 10;

	// 空白区域与柱状区域的比例
	private double blankToColumnsPercert = 0.25;

	/**
	 * The name is written as the XML caption attribute in toXML.
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取序列 的柱状区域的高度 总高度
	 * 
	 * @param categorySize
	 * @param seriesSize
	 * @return
	 */
	private double getSeriesColumnHeight(double totalHeight, int categorySize,
			int seriesSize) {
		// Splits the height into categorySize bar areas plus categorySize+1 gaps, each gap being
		// blankToColumnsPercert of a bar area. Example: 300 px, 3 categories, 0.25 gives
		// 300/(4*0.25+3) = 75 per bar area, leaving 18.75 per gap (3*75 + 4*18.75 = 300).
		return totalHeight
				/ (((categorySize + 1) * blankToColumnsPercert) + categorySize);
	}

	/**
	 * 获取序列 的柱状区域的空白高度 总高度
	 * 
	 * @param categorySize
	 * @param seriesSize
	 * @return
	 */
	private double getBlankColumnWidth(double totalHeight, int categorySize,
			int seriesSize) {
		// 柱状区域高度
		return totalHeight
				/ ((categorySize + 1) + (categorySize * 1 / blankToColumnsPercert));
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 增加数据
	 * 
	 * @param seriesName
	 * @param categoryName
	 * @param value
	 * @param gotoUrl
	 */
	public void addValue(String seriesName, String categoryName, Number value,
			String gotoUrl) {
		// Delegates to the inherited data container, which keeps the values that toXML, toMapArea
		// and the drawing methods later read.
		this.getDatas().addValue(seriesName, categoryName, value, gotoUrl);
	}

	/**
	 * 生成图表的XML数据:chart根节点,categories范畴列表,每个序列一个dataset
	 * @return
	 */
	@Override
	public String toXML() {
		// The chart attributes are fixed, apart from the caption and the export handler URL.
		Document dodument = new DOMDocument();
		Element root = new DOMElement("chart");
		dodument.setRootElement(root);
		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("formatNumberScale", "0");
		root.addAttribute("decimals", "0");
		root.addAttribute("showValues", "0");		
		root.addAttribute("caption", this.getName());
		root.addAttribute("palette", "2");
		
		//导出表格为jpe
		root.addAttribute("exportEnabled", "1");
		// Needs the current thread to hold a ThreadObjWrapper with an action context. Any other
		// object fails the cast, and a missing context fails on the next call. The context path
		// prefixes the export handler URL.
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper)ThreadUtil.get();

		StrutsActionContext actionContext = threadWrapper.getActionContext();
		root.addAttribute("exportHandler", actionContext.getContextPath()+"/jsp/platform/fusioncharts/FCExporter.jsp");
		root.addAttribute("exportAtClient", "0");
		root.addAttribute("exportAction", "download");		
		//所有的列
		List<Category> categories = this.getDatas().getCategories();
		Element categoriesElement = new DOMElement("categories");
		// Each category becomes one labelled category element, and every one gets the same fixed
		// JavaScript link.
		for (int i = 0; i < categories.size(); i++) {
			Category c = categories.get(i);
			Element categoryElement = new DOMElement("category");
			categoryElement.addAttribute("label", c.getName());
			categoriesElement.add(categoryElement);
			//范畴点击链接
			categoryElement.addAttribute("link","JavaScript:reportChartCategoryJS()");
		}
		root.add(categoriesElement);

		List<Series> serieses = this.getDatas().getSerieses();
		// One dataset per series, holding one set per category in the same order as the categories
		// element, so the values line up by position.
		for (int i = 0; i < serieses.size(); i++) {
			Series s = serieses.get(i);
			Element seriesElement = new DOMElement("dataset");
			seriesElement.addAttribute("seriesName", s.getName());
			for (int j = 0; j < categories.size(); j++) {
				Category c = categories.get(j);
				Element set = new DOMElement("set");
				Number value = this.getDatas().getValue(s.getName(),
						c.getName());
				// A series with no value for a category is written as "0", so every dataset keeps
				// the same length as the category list.
				String valueStr = "0";
				if (value != null)
					valueStr = value.toString();
				set.addAttribute("value", valueStr);
				seriesElement.add(set);
			}
			root.add(seriesElement);
		}
		// Trend lines come from the inherited builder and are added only when it returns an
		// element.
		Element eLines = this.toTrendLinesElement();
		if(eLines != null)root.add(eLines);
		return dodument.asXML();
	}

	/**
	 * 获取MapArea 覆盖整个HTML
	 * 序列、范畴、数据各生成一个area,点击时调用对应的js函数
	 */
	@Override
	public String toMapArea() {
		// Coordinates come from the shapes stored while drawing; any item not drawn yet gets an
		// empty coords attribute. The chart id is JavaScript-escaped first and HTML-escaped
		// second, because it sits inside a JavaScript string literal inside an HTML attribute.
		StringBuffer sb = new StringBuffer();
		String mapId = escapeHtml("map_"+this.getId());
		String chartIdArg = escapeHtml(escapeJsString(this.getId()));
		sb.append("<map id=\""+mapId+"\" name=\""+mapId+"\">");
		
		List<Series> serieses = this.getDatas().getSerieses();
    	List<Category> categories = this.getDatas().getCategories();
    	//Serieses areas
    	for(int i=0; i<serieses.size(); i++){
			Series series = serieses.get(i);
			
			//区域坐标
			String coords= "";
			//判读 是否已经预定义备选区域
			if(series.getBasicShape() != null){
				coords = series.toAreaCoords();
			}
			// Emits one area per series legend entry, which calls reportWifaChartSeries with the
			// chart id and series name.
			sb.append("<area shape=\"rect\" onclick=\"reportWifaChartSeries('"+chartIdArg+"','"+escapeHtml(escapeJsString(series.getName()))+"')\" title=\""+escapeHtml(series.getName())+"\" coords=\""+escapeHtml(coords)+"\">");
			sb.append("");
		}
    	//category List
    	for(int i=0; i<categories.size(); i++){
			Category category = categories.get(i);
			//区域坐标
			String coords= "";
			//判读 是否已经预定义备选区域
			if(category.getBasicShape() != null){
				coords = category.toAreaCoords();
			}
			
			
			// Emits one area per category label, which calls reportWifaChartCategory.
			sb.append("<area shape=\"rect\" onclick=\"reportWifaChartCategory('"+chartIdArg+"','"+escapeHtml(escapeJsString(category.getName()))+"')\" title=\""+escapeHtml(category.getName())+"\" coords=\""+escapeHtml(coords)+"\">");
			sb.append("");
		}    	
    	//dataItem List
    	List<DataItem> datas = this.getDatas().getDatas().getDataItems();
    	for(int i=0; i<datas.size(); i++){
			DataItem dataItem = datas.get(i);
			//区域坐标
			String coords= "";
			//判读 是否已经预定义备选区域
			if(dataItem.getBasicShape() != null){
				coords = dataItem.toAreaCoords();
			}
			
			// The tooltip joins series, category and value with commas, e.g. "A,Q1,300".
			String title = dataItem.getSeriesName()+","+dataItem.getCategoryName()+","+dataItem.getValue();
			
			String shape = "rect";
			// For a 3D paint type the area shape becomes polygon, so the coordinates from
			// toAreaCoords have to describe a polygon in that case.
			if(this.getPaintType().contains("3D")){
				shape = "polygon";
			}
			
			sb.append("<area style=\"cursor: pointer;\"  href=\"#\" shape=\""+shape+"\" onclick=\"reportWifaChartDataArea('"+chartIdArg+"','"+escapeHtml(escapeJsString(dataItem.getValue()))+"','"+escapeHtml(escapeJsString(dataItem.getSeriesName()))+"','"+escapeHtml(escapeJsString(dataItem.getCategoryName()))+"')\" title=\""+escapeHtml(title)+"\" coords=\""+escapeHtml(coords)+"\">");
			sb.append("");
		}    	
    	sb.append("</map>");        
		return sb.toString();
	}

	/**
	 * HTML属性值编码
	 */
	private static String escapeHtml(Object value) {
		// String.valueOf turns null into the text "null". Only the five characters below are
		// replaced, e.g. a"b becomes a&quot;b.
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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

	/**
	 * JavaScript字符串字面量编码
	 */
	private static String escapeJsString(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<'
					|| c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * 在绘制前初始化,自动计算高度
	 */
	public void beforeCreateInit(){
		//处理自动计算高度情况
		if(this.height == AUTO_HEIGHT){
			// Only runs while height is still AUTO_HEIGHT; once set it stays fixed, even if data
			// changes later. With no series it is 20 px per category. Otherwise it is
			// categories*series*35 + categories*20, e.g. 3 categories and 2 series give 210 + 60 =
			// 270.
			if(this.getDatas().getSerieses().size() == 0){
				this.height = this.getDatas().getCategories().size() * 20;
			}else{
				//TODO 这里更精确的应该在画序列用字多少来计算,这里大概设置
				this.height = this.getDatas().getCategories().size() * this.getDatas().getSerieses().size() * 35 + this.getDatas().getCategories().size() * 20;
			}
			this.height = this.height;
            // A floor of 200 px, e.g. 5 categories with no series give 100, raised to 200.
            if(this.height<200) this.height = 200;
		}
	}
	

	/**
	 * The first step fixes the height, because every frame's image size and layout depend on it.
	 */
	@Override
	public void create() {
		beforeCreateInit();

		boolean gifIsEnd = false;
		// 循环的次数
		int anCount = 10;
		// Frame counter from 1 to anCount. Each pass builds a new image and passes i to drawData,
		// so bars grow from frame to frame.
		int i = 1;
		try {
			while (i <= anCount) {				
				BufferedImage image = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = image.createGraphics();

				// 设置图形的背景色

				if (this.getPaintType().contains("3D")) {
					graphics.setPaint(new Color(0xffffff));
					graphics.fillRect(0, 0, width, height);
				} else {
					graphics.setPaint(backgroundPaint);
					graphics.fillRect(0, 0, width, height);

					graphics.setPaint(new Color(0xA7A8A4));
					graphics.drawRect(0, 0, width - 1, height - 1);
				}

				// 最大数值
				double maxValue = this.getDatas().getMaxValueDataItem()
						.getValue().doubleValue();
				// The same maxValue sets both the x-axis labels and the bar lengths, so the bars
				// match the scale.
				maxValue = MathUtil.getIntNumber(maxValue);
				// 画坐标
				XYAxisAreaShape xyAxis = drawXYAxis(graphics, maxValue);
				// 序列信息
				drawSeries(graphics);
				// 画片数据
				drawData(graphics, xyAxis, i, anCount, maxValue);
				// 添加到图片数组中
				super.addImage(image);
				// Each frame is added through super.addImage before the counter moves on, so
				// frames keep their order.
				i++;
			}

		} catch (Exception e) {
			// Any exception stops the remaining frames; images already added stay.
			e.printStackTrace();
		}
	}

	/**
	 * 获取序列区域中写字部分文字的最大高度
	 * @param
	 * @return
	 */
	public int getMaxPixelOfSeriesesHieght(Graphics2D graphics){
		// Returns the tallest series name in seriesesFont, or 0 when there are no series.
		// drawSeries uses it to place the legend row.
		List<Series> serieses = this.getDatas().getSerieses();
		int size = serieses.size();
		int maxHeight = 0;
		for (int i = 0; i < size; i++) {
			Series series = serieses.get(i);			
			String name = series.getName();
			int ph = GraphicsUtil.getPixelHeight(graphics, this.seriesesFont, name);
			if(ph > maxHeight){
				maxHeight = ph;
			}
		}		
		return maxHeight;
	}	
	/**
	 * 画数据
	 * 
	 * @param graphics
	 * @param xyAxis
	 * @param i
	 * @param anCount
	 * @param maxValue
	 */
	public void drawData(Graphics2D graphics, XYAxisAreaShape xyAxis, int i,
			int anCount, double maxValue) {
		// Needs drawXYAxis to have run in the same frame, because each bar is centred on the shape
		// stored on its category.
		List<Series> serieses = this.getDatas().getSerieses();
		List<Category> categories = this.getDatas().getCategories();
		YAxisShape yAxis = xyAxis.getYAxis();
		xyAxis.getXAxis();
		// 画出图表的Data 按:范畴>序列>
		// 从下到上加序列(通过y轴标题)
		for (int j = 0; j < categories.size(); j++) {// 范畴1到多少
			Category category = categories.get(j);
			// Series run from last to first. Since k still sets the offset, the order only decides
			// painting: lower-index series are painted last over the overlap described below.
			for (int k = serieses.size() - 1; k >= 0; k--) {// 系列1~多少
				Series series = serieses.get(k);
				DataItem dataItem = this.getDatas().getDataItem(
						series.getName(), category.getName());
				if (dataItem != null) {
					double value = dataItem.getValue().doubleValue();
					RectangleShape rectangleShape = new RectangleShape();
					// 计算柱状 之间的距离,使用这个柱状区域就
					int categoryDistance = yAxis.getHeight()
							/ (categories.size() + 1);
					// 每一个范畴柱状高度
					double columnAreaHeight = this.getSeriesColumnHeight(yAxis
							.getHeight(), categories.size(), serieses.size());
					double columnHeight = columnAreaHeight / serieses.size();

					// The category shape must be a RectangleShape, as this cast requires;
					// drawXYAxis sets it from the y-axis coordinate shapes.
					double categoryCoordY = ((RectangleShape) category
							.getBasicShape()).getCenterY();

					// Full bar length is value/maxValue times the x-axis width, truncated.
					// Example: 300 of 600 on a 200 px axis gives 100.
					double columnWidth = new Double(value / maxValue
							* xyAxis.getXAxis().getWidth()).intValue();// 以比例/最大柱状宽度

					// 加入动画效果，从最小的柱状到最大的柱状
					double equalPercert = 0.7;
					// The length shown depends on frame i out of anCount and is clamped below so
					// it never exceeds the full length.
					double displayColumnWidth = MathUtil.getSumOfEqualPercert(
							columnWidth, equalPercert, anCount, i);
					if (displayColumnWidth > columnWidth)
						displayColumnWidth = columnWidth;

					// 初始化前端偏移值
					int startPointY = new Double(
							categoryCoordY
									- (columnAreaHeight / 2.0 - k
											* columnHeight)).intValue();
					// Bars start at the right edge of the y-axis band.
					int startPointX = new Double(xyAxis.getYAxis()
							.getStartPoint().getX()
							+ xyAxis.getYAxis().getWidth()).intValue();// y轴开始坐标加上y轴宽度
					// 0.5 显示时有问题,像素不适应 0.5的点
					int endPointX = new Double(startPointX + displayColumnWidth
							+ 1).intValue();
					// Series k's top is the category centre minus half the bar area plus
					// k*columnHeight. Example: centre 100, area 75, 3 series: tops 62, 87, 112.
					// The bottom adds columnHeight plus ccBlankWidth (62+25+2 = 89), so
					// neighbouring bars overlap.
					int endPointY = (new Double(startPointY + columnHeight
							+ ccBlankWidth)).intValue();
					PointShape startPoint = new PointShape(startPointX,
							startPointY);
					PointShape endPoint = new PointShape(endPointX, endPointY);

					// 设置属性
					if (this.paintType.contains("2D")) {// 2D
						rectangleShape.setPaintType("2D");
					} else if (this.paintType.contains("3D")) {// 3D
						rectangleShape.setPaintType("3D");
					}
					rectangleShape.setStartPoint(startPoint);
					rectangleShape.setEndPoint(endPoint);
					rectangleShape.setBackgroundPaint(series.getPaint());
					// The shape is stored on the item for toMapArea; each frame replaces it, so
					// the last frame's geometry remains.
					dataItem.setBasicShape(rectangleShape);
					// 画片
					rectangleShape.draw(graphics);
				}
			}
		}
	}

	/**
	 * 画坐标
	 * 
	 * @param graphics
	 * @param maxValue
	 *            最大值
	 */
	public XYAxisAreaShape drawXYAxis(Graphics2D graphics, double maxValue) {
		// The y-axis is told the full chart size through these fields rather than through setters.
		YAxisShape yAxis = new YAxisShape();
		yAxis.areaHeight = height;// 注意:使用这两个属性
		yAxis.areaWidth = width;// 注意:使用这两个属性
		// 不加入原点
		yAxis.setOriginCoord(false);
		if (this.getPaintType().contains("3D"))
			yAxis.setPaintType("3D");

		// y轴加入坐标
		List<Category> categories = this.getDatas().getCategories();
		// Categories become y-axis labels in list order. The index order matters because shapes
		// are copied back by index at the end.
		for (int i = 0; i < categories.size(); i++) {
			String coord = categories.get(i).getName();
			yAxis.addCoord(coord);
		}

		// 序列
		List<Series> serieses = this.getDatas().getSerieses();

		// x轴加入坐标
		XAxisShape xAxis = new XAxisShape();
		xAxis.setDrawAreaLine(true);
		if (this.getPaintType().contains("3D")){
			xAxis.setPaintType("3D");
			double xOffset = 5;
			double yOffset = 5;			
			xAxis.setXOffset(xOffset);
			xAxis.setYOffset(yOffset);
		}
		// Seven x labels from 0 to maxValue in sixths with no decimals, e.g. max 600 gives 0, 100,
		// …, 600.
		double perValue = maxValue / 6;
		for (int j = 0; j <= 6; j++) {
			// 添加在系轴上的值都是最大值 /6
			String coord = NumberUtil.format(perValue * j, 0);
			xAxis.addCoord(coord);
		}

		xAxis.areaHeight = height;
		xAxis.areaWidth = width;
		
		//3D图用以画3D偏移的左边特殊Y轴
		int yAxisWidth = 1;
		// In 3D the y-axis band widens to 10 px plus the y-axis x-offset, making room for the
		// slanted left side.
		if (this.getPaintType().contains("3D")){
			yAxisWidth = 10;
			//需要考虑X偏移值
			yAxisWidth = new Double(yAxisWidth+yAxis.getXOffset()).intValue();
		}
		
		// 坐标的位置
		// x轴的开始坐标与结束坐标
		int xStartPointX = blankLeftWidth + yAxis.getAxisInfoWidth(graphics)+yAxisWidth;
		int xStartPointY = blankTopHeight;
		int xEndPointX = width - blankRightWidth;
		int xEndPointY = height - blankBottomHeight-this.getSeriesDrawAreaHeight(graphics)-this.xsBlankWidth;

		// y轴的开始坐标与结束坐标
		int yStartPointX = blankLeftWidth + yAxis.getAxisInfoWidth(graphics);
		int yStartPointY = blankTopHeight;
		int yEndPointX = blankLeftWidth
				+ yAxis.getAxisInfoWidth(graphics)+yAxisWidth;
		int yEndPointY = height - blankBottomHeight-this.getSeriesDrawAreaHeight(graphics)-this.xsBlankWidth;

		
		// For 3D the y-axis end moves left by the x-offset and its top moves down by the y-offset,
		// and the x-axis bottom moves up by the y-offset.
		if (this.getPaintType().contains("3D")){
			yEndPointX = new Double(yEndPointX-yAxis.getXOffset()).intValue();
			yStartPointY = new Double(yStartPointY+yAxis.getYOffset()).intValue();
			
			xEndPointY = new Double(xEndPointY - yAxis.getYOffset()).intValue();
		}		
		
		// 设置X轴坐标点的
		PointShape xstartPoint = new PointShape(xStartPointX, xStartPointY),
				xEndPoint = new PointShape(xEndPointX, xEndPointY);
		xAxis.setStartPoint(xstartPoint);
		xAxis.setEndPoint(xEndPoint);

		// 设置y轴坐标点
		PointShape ystartPoint = new PointShape(yStartPointX, yStartPointY), yEndPoint = new PointShape(
				yEndPointX, yEndPointY);
		yAxis.setStartPoint(ystartPoint);
		yAxis.setEndPoint(yEndPoint);

		// 画图
		XYAxisAreaShape xyAxis = new XYAxisAreaShape(xAxis, yAxis);

		// y轴坐标点离开的距离
		double blankWidth = this.getBlankColumnWidth(yAxis.getHeight(),categories.size(), serieses.size());
		// The gap from getBlankColumnWidth plus half a bar area puts the first and last category
		// labels at the centres of their bar areas. With the example above that is 18.75 + 37.5 =
		// 56.25 px from each end.
		double coordLeaveLength = blankWidth
				+ this.getSeriesColumnHeight(yAxis.getHeight(), categories
						.size(), serieses.size()) / 2;
		yAxis.setCoordLeaveBottomLength(coordLeaveLength);
		yAxis.setCoordLeaveTopLength(coordLeaveLength);

		// 画图形
		xyAxis.draw(graphics);
		
		//把画完位置的shape设置到对象中
		for (int i = 0; i < categories.size(); i++) {
			// Copies each drawn coordinate shape to its category by index, assuming one shape per
			// category in the same order. drawData and toMapArea read these shapes.
			categories.get(i).setBasicShape(
					yAxis.getCoordShapes().get(i));
		}		
		return xyAxis;
	}
	/**
	 * 获取序列文字区域高度
	 * @return
	 */
	public int getSeriesDrawAreaHeight(Graphics2D graphics){
		// The pixel width of "c" stands in for one line height, plus dxBlankHeight. drawXYAxis
		// subtracts this from the usable height.
		return GraphicsUtil.getPixelWidth(graphics, this.seriesesFont, "c")+dxBlankHeight;
	}
	/**
	 * 以文字+图例的方式画出柱状图所有序列标识, 就写在图表下方
	 */
	public void drawSeries(Graphics2D graphics) {
		// The legend row sits above the bottom margin by the height of the tallest series name.
		int y = height - blankBottomHeight-this.getMaxPixelOfSeriesesHieght(graphics);
		int startX = 0;
		int endX = width;

		// 计算文字占的区域
		List<Series> serieses = this.getDatas().getSerieses();
		int fontAreaWidth = 0;
		int size = serieses.size();
		int pictureWidth = 8; // 图例宽度
		int seriesPSBlankWidth = 2; // 图例与文字之间的空隙
		int seriesSSBlankWidth = 20; // 序列标识之间的空隙

		// Total legend width is each 8 px swatch, its 2 px gap and its name, plus 20 px between
		// entries. Example: names of 30 and 40 px give 40 + 50 + 20 = 110, centred at (300 - 110)
		// / 2 = 95 in a 300 px chart.
		for (int i = 0; i < size; i++) {
			Series series = serieses.get(i);
			String str = series.getName();
			fontAreaWidth = pictureWidth + seriesPSBlankWidth
					+ fontAreaWidth + GraphicsUtil.getPixelWidth(graphics,
					this.seriesesFont, str);
		}
		fontAreaWidth += seriesSSBlankWidth * (size - 1); //加上空隙
		
		int xLength = endX - startX;

		// The caller's font is saved here and restored after the loop.
		Font oraginalFont = graphics.getFont();
		// 第一个序列开始绘制的x轴位置
		int startDrawX = startX + ((xLength - fontAreaWidth) / 2);
		
		//取图例的高度就是文字的长度
		int pictureHeight = GraphicsUtil.getPixelWidth(graphics, this.seriesesFont,"c");
		// 当前序列开始绘制的x轴位置
		int x = startDrawX;
		// Each entry draws the swatch in the series paint, then the name in seriesesPaint. It
		// stores a rectangle covering both for the image map, then moves x past the entry and its
		// gap.
		for (int i = 0; i < size; i++) {
			Series series = serieses.get(i);
			String str = series.getName();
			// 设置图例颜色
			graphics.setPaint(series.getPaint());

			
			int fontWidth = GraphicsUtil.getPixelWidth(graphics,this.seriesesFont, str);

			int fontHeight = GraphicsUtil.getPixelHeight(graphics,
					this.seriesesFont, str);
			// 绘制图例
			graphics.fillRect(x, y, pictureWidth, pictureHeight); //按照文字写的高度

			// 绘制文字
			graphics.setFont(this.seriesesFont);
			graphics.setPaint(this.seriesesPaint);
			graphics.drawString(str, x + pictureWidth+seriesPSBlankWidth, y + 0
					+ pictureHeight);

			// 设置序列shape
			series.setBasicShape(new RectangleShape(new PointShape(x, y),
					new PointShape(x + pictureWidth+seriesPSBlankWidth + fontWidth, y
							+ fontHeight)));
			x += pictureWidth + seriesPSBlankWidth + fontWidth + seriesSSBlankWidth;
		}

		graphics.setFont(oraginalFont);
	}

	/**
	 * 测试JFreeChart生成图片
	 */
	public static void createJfreeChartTest() {
		// A standalone demo that writes a JFreeChart 3D bar chart as a JPEG to a fixed local path.
		// It returns early if the file cannot be opened.
		FileOutputStream fos_jpg = null;
		File file = new File("e:\\22\\jfreeChart.gif");
		try {

			fos_jpg = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
			return;
		}
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		CategoryDataset dataset = ds;

		// Values are keyed by row (series) and then column (category); pairs that are never given
		// stay empty.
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
		// A vertical 3D bar chart with a legend and without tooltips or URLs, as the last three
		// arguments select.
		chart = ChartFactory.createBarChart3D("测试", "a", "b", dataset, PlotOrientation.VERTICAL, true, false, false);  //生成3D图表
		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis domainAxis = plot.getDomainAxis();

		if (chart.getTitle() != null)
			chart.getTitle().setFont(new java.awt.Font("黑体", Font.BOLD, 20));

		// 设置域轴字体与风格
		domainAxis.setLabelFont(new java.awt.Font("黑体", Font.BOLD, 14));
		domainAxis.setTickLabelFont(new java.awt.Font("宋体", Font.BOLD, 12));
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.DOWN_45);

		ValueAxis rangeAxis = plot.getRangeAxis();
		rangeAxis.setLabelFont(new java.awt.Font("黑体", Font.BOLD, 15));

		// 设置图示标题字体
		chart.getLegend().setItemFont(new java.awt.Font("黑体", Font.BOLD, 15));
		float s = 1.0f;
		// 140 px per column; the dataset has 5 distinct columns, so the image is 700 by 270 at
		// quality 1.0.
		int width = ds.getColumnCount() * 140;
		try {
			ChartUtilities.writeChartAsJPEG(fos_jpg, s, chart, width, 270, null);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				// Closes the stream in finally, whether or not writing succeeded.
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

	/**
	 * The gap value is added to each bar's bottom edge, so it sets how far adjacent series bars
	 * overlap.
	 */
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

	/**
	 * The padding is added to the legend area height that drawXYAxis reserves below the x-axis.
	 */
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

	@Override
	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Setting any height other than AUTO_HEIGHT turns off the automatic sizing in
	 * beforeCreateInit.
	 */
	@Override
	public void setHeight(int height) {
		this.height = height;
	}
	
}
