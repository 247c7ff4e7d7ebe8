/*
 * Renders pie charts as a sequence of animation frames in flat, ring, 3D and 3D-ring styles, with
 * one pie per series placed side by side, and can also export the data as chart XML. create sizes
 * the canvas, then draws unfolding frames in which the pie sweep grows toward a full circle,
 * followed by frames that add category labels, leader lines and describe areas. Each draw method
 * stores the slice shape and colour on every DataItem, and drawTitle reads those shapes back to
 * place its leaders, so within a frame data must be drawn before titles. Label sizes measured by
 * the two measuring methods feed the radius calculation that all four styles share.
 */
package com.lorbevel.wifachart.chart;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.MathUtil;
import com.lorbevel.wifachart.to.Category;
import com.lorbevel.wifachart.to.DataItem;
import com.lorbevel.wifachart.to.Series;
import com.lorbevel.wifachart.to.shape.CircleShape;
import com.lorbevel.wifachart.to.shape.LineShape;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

public class PieChart extends WifaChart {
	
	/**
	 * Starts as the auto sentinel; beforeCreateInit replaces it with a size derived from the
	 * series count before any frame is allocated.
	 */
	protected int width = AUTO_WIDTH;

	protected int height = AUTO_HEIGHT;

	private String name;

	private String xLabel;

	private String yLabel;

	private int columnWidth;


	private int ccBlankWidth = 2;

	private int gifPerHeight = 20;

	/**
	 * drawData matches these exactly, while create's background branch only checks whether the
	 * type contains "3D", so both 3D styles take that branch.
	 */
	public final static String PAINT_TYPE_2D = "2D";
	public final static String PAINT_TYPE_3D = "3D";
	public final static String PAINT_TYPE_RING_2D = "ring2D";
	public final static String PAINT_TYPE_RING_3D = "ring3D";


	/**
	 * Draws and measures the series names in the row above the measurement band, so they can be
	 * centred in their columns.
	 */
	private Font seriesesFont = new Font("宋体", Font.BOLD, 14);

	/**
	 * Measures and draws the category labels beside each slice; both label-size measurements use
	 * it, so changing it changes the pie radius.
	 */
	private Font categoryFont = new Font("宋体", Font.PLAIN, 12);

	private Font measurementFont = new Font("宋体", Font.BOLD, 16);
	
	private Font categoryDescribeFont = new Font("宋体", Font.BOLD, 13);
	
	/**
	 * Widest label plus both leader lengths, refreshed every frame by setMaxCategoryPixelWidth and
	 * subtracted on both sides of every pie when the radius is computed.
	 */
	private int maxCategoryPixelWidth = 0;
	
	/**
	 * Tallest label plus the radial leader, refreshed every frame and taken off above and below
	 * the pie when the vertical radius is computed.
	 */
	private int maxCategoryPixelHeight = 0;
	
	
	
	/**
	 * Base length of the radial leader from slice to label; drawTitle rescales it per frame, and
	 * the measuring methods add it to the label margins.
	 */
	private int pointLineLength = 25;
	
	/**
	 * Base length of the horizontal leader segment; it widens the horizontal label margin only,
	 * since it adds no height.
	 */
	private int levelLineLength = 10;


	
	/**
	 * Bottom band holding the measurement name, whose baseline is at half its height from the
	 * bottom; with the next two bands, 130 pixels are taken from the height available to the pie.
	 */
	private int measurementDescribeAreaHeight = 50;
	
	/**
	 * Top band holding the category description, drawn at half this height; it is also the gap
	 * kept below the series-name row.
	 */
	private int categoryDescribeAreaHeight = 40;
	
	/**
	 * Series-name row; half of it separates the names from the band below.
	 */
	private int seriesesDescribeAreaHeight = 40;

	/**
	 * Scans all category names in categoryFont for the widest and adds both leader lengths,
	 * because the label sits past the radial and horizontal segments. Example: a widest name of 40
	 * px gives 40 + 25 + 10 = 75; with no categories the result is 35. The value is both stored
	 * and returned.
	 */
	public int setMaxCategoryPixelWidth(Graphics2D graphics) {


		List<Category> categories = this.getDatas().getCategories();
		double max = 0;
		for (int j = 0; j < categories.size(); j++) {
			Category caterory = categories.get(j);
			String str = caterory.getName();
			double maxValuePixelWidth = GraphicsUtil.getPixelWidth(graphics, categoryFont, str);
			if (maxValuePixelWidth > max)
				max = maxValuePixelWidth;
		}
		max += pointLineLength;
		max += levelLineLength;

		this.maxCategoryPixelWidth = new Double(max).intValue();

		return new Double(max).intValue();
	}

	/**
	 * Same scan for label height, adding only the radial leader since the horizontal segment adds
	 * no height; 14-px text gives 14 + 25 = 39.
	 */
	public int setMaxCategoryPixelHeight(Graphics2D graphics) {


		List<Category> categories = this.getDatas().getCategories();
		double max = 0;
		for (int j = 0; j < categories.size(); j++) {
			Category caterory = categories.get(j);
			String str = caterory.getName();
			double maxValuePixelHeight = GraphicsUtil.getPixelHeight(graphics, categoryFont,
					str);
			if (maxValuePixelHeight > max)
				max = maxValuePixelHeight;
		}
		max += this.pointLineLength;
		

		this.maxCategoryPixelHeight = new Double(max).intValue();

		return new Double(max).intValue();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Delegates to the data store inherited from WifaChart; the gotoUrl is kept with the value.
	 */
	public void addValue(String seriesName, String categoryName, Number value,
										String gotoUrl) {
		this.getDatas().addValue(seriesName, categoryName, value, gotoUrl);
	}

	/**
	 * Builds a dom4j document with a "chart" root holding fixed display attributes and the chart
	 * name as caption, then adds one "set" element per series and category pair.
	 */
	public String toXML() {

		Document dodument = new DOMDocument();
		Element root = new DOMElement("chart");
		dodument.setRootElement(root);

		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("formatNumberScale", "0");
		root.addAttribute("decimals", "0");
		root.addAttribute("showValues", "0");
		root.addAttribute("caption", this.getName());
		root.addAttribute("palette", "2");

		List<Category> categories = getDatas().getCategories();
		List<Series> serieses = getDatas().getSerieses();
		// Series are flattened in order, so with several series each category label repeats once
		// per series; a missing value is written as "0".
		for (int i = 0; i < serieses.size(); i++) {
			Series s = serieses.get(i);
			for (int j = 0; j < categories.size(); j++) {
				Category c = categories.get(j);
				Element set = new DOMElement("set");
				Number value = getDatas().getValue(s.getName(), c.getName());
				String valueStr = "0";
				if (value != null)
					valueStr = value.toString();
				set.addAttribute("value", valueStr);
				set.addAttribute("label", c.getName());
				root.add(set);
			}
		}

		return dodument.asXML();
	}

	/**
	 * Fills in auto sizes only: 350 pixels of width per series (400 when there are none) and a
	 * height of 400 in every case; sizes given through setWidth/setHeight are kept. Three series
	 * give 1050 × 400.
	 */
	public void beforeCreateInit() {
		if (this.width == WifaChart.AUTO_WIDTH) {
			if (this.getDatas().getSerieses().size() == 0)
				this.width = 400;
			else
				this.width = this.getDatas().getSerieses().size() * 350;

			width = width;
		}
		if (this.height == WifaChart.AUTO_HEIGHT) {
			this.height = 400;
			if (this.getDatas().getSerieses().size() == 0)
				this.height = 400;

			height = height;
		}

	}

	public void create() {

		this.beforeCreateInit();
		try {
			// Default plan: nine steps, of which the last four carry titles; five or more series
			// collapse this to one titled frame.
			int anCount = 9;
			int categoryCount = 4;

			List<Series> serieses = getDatas().getSerieses();
			// 系列不少于5个时只生成一帧。
			if (serieses.size() >= 5) {
				anCount = 1;
				categoryCount = 1;
			}

			// 饼图展开过程的帧，不画标题
			for (int i = 0; i < anCount - categoryCount; i++) {
				// Unfolding frames pass their own index as the sweep step, so for the default plan
				// steps 0 to 4 open the pie gradually; each frame gets a fresh image that is
				// handed to the parent through addImage.
				BufferedImage image = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = image.createGraphics();

				// Label sizes must be measured before drawData, because every draw style derives
				// its radius from them.
				this.setMaxCategoryPixelWidth(graphics);
				this.setMaxCategoryPixelHeight(graphics);

				RenderingHints renderingHints = new RenderingHints(
						RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				graphics.addRenderingHints(renderingHints);

				// 填充色。
				if (this.getPaintType().contains("3D")) {
					// 3D 为统一颜色。
					graphics.setPaint(new Color(16777215));
					graphics.fillRect(0, 0, width, height);
				} else {
					graphics.setPaint(backgroundPaint);
					graphics.fillRect(0, 0, width, height);

					// 边框
					graphics.setPaint(new Color(10987684));
					graphics.drawRect(0, 0, width - 1, height - 1);
				}


				double maxValue = getDatas().getMaxValueDataItem().getValue()
						.doubleValue();

				maxValue = MathUtil.getIntNumber(maxValue);

				// 画数据。
				drawData(graphics, i, anCount, maxValue);

				super.addImage(image);
			}

			// Titled frames pass step anCount - categoryCount + i + 1, which is 6, 7, 8 and 9 in
			// the default plan; the last equals anCount, which every draw method treats as a full
			// 360-degree sweep. With five or more series the first loop runs zero times and this
			// single frame gets step 1 = anCount, so it is complete.
			for (int i = 0; i < categoryCount; i++) {
				BufferedImage image = new BufferedImage(width, height,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = image.createGraphics();
				RenderingHints renderingHints = new RenderingHints(
						RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				graphics.addRenderingHints(renderingHints);

				this.setMaxCategoryPixelWidth(graphics);
				this.setMaxCategoryPixelHeight(graphics);

				// 填充色。
				if (this.getPaintType().contains("3D")) {
					// 3D 为统一颜色。
					graphics.setPaint(new Color(16777215));
					graphics.fillRect(0, 0, width, height);
				} else {
					graphics.setPaint(backgroundPaint);
					graphics.fillRect(0, 0, width, height);

					// 边框
					graphics.setPaint(new Color(10987684));
					graphics.drawRect(0, 0, width - 1, height - 1);
				}

				
				double maxValue = getDatas().getMaxValueDataItem().getValue()
						.doubleValue();

				// 整数。
				maxValue = MathUtil.getIntNumber(maxValue);

				// 画数据
				drawData(graphics, anCount - categoryCount + i + 1, anCount,
						maxValue);

				// Must follow drawData in the same frame, since it reads the CircleShape each
				// DataItem was just given; the leader lengths depend on i.
				drawTitle(graphics, i, anCount);

				super.addImage(image);
			}

		} catch (Exception e1) {
			// Any failure ends frame generation; images already added stay with the parent.
			e1.printStackTrace();
		}

	}

	/**
	 * Picks the drawing style by exact paint-type match; any other value draws no pie.
	 */
	public void drawData(Graphics2D graphics, int i, int anCount,
			double maxValue) {
		if (PAINT_TYPE_2D.equals(this.getPaintType())) {
			this.drawPie2D(graphics, i, anCount, maxValue);
		} else if (PAINT_TYPE_RING_2D.equals(this.getPaintType())) {
			this.drawPieRing2D(graphics, i, anCount, maxValue);
		} else if (PAINT_TYPE_3D.equals(this.getPaintType())) {
			this.drawPie3D(graphics, i, anCount, maxValue);
		} else if (PAINT_TYPE_RING_3D.equals(this.getPaintType())) {
			this.drawPieRing3D(graphics, i, anCount, maxValue);
		}
	}

	/**
	 * 画各类别的标签及度量、类别描述
	 * 
	 * @param graphics
	 * @param i
	 * @param anCount
	 */
	private void drawTitle(Graphics2D graphics, int i, int anCount) {

		// Draws, for every series and category, a leader from the slice outward, a short
		// horizontal segment and the category name, then calls drawDescribeArea. Both leader
		// lengths are rebuilt from their base values with MathUtil.getSumOfEqualPercert at ratio
		// 0.9 for this step, plus fixed minimums of 10 and 5 pixels.
		List<Category> categories = this.getDatas().getCategories();
		List<Series> serieses = this.getDatas().getSerieses();
		
		int pointLineLength = this.pointLineLength;
		int levelLineLength = this.levelLineLength;

		double equalPercert = 0.9;

		pointLineLength = 10 + new Double(MathUtil.getSumOfEqualPercert(
				pointLineLength, equalPercert, anCount, i)).intValue();

		levelLineLength = 5 + new Double(MathUtil.getSumOfEqualPercert(
				levelLineLength, equalPercert, anCount, i)).intValue();

		for (int k = 0; k < serieses.size(); k++) {
			Series series = serieses.get(k);
			for (int j = 0; j < categories.size(); j++) {
				Category caterory = categories.get(j);
				DataItem dataItem = getDatas().getDataItem(
						series.getName(),categories.get(j).getName());
				// The shape is the one drawData stored this frame; every draw style stores a
				// CircleShape, so the cast relies on drawData having run first.
				CircleShape circle = (CircleShape)dataItem.getBasicShape();
				PointShape p = circle.getPoint();
				// 绘制引线
				PointShape centerPoint = circle.getCenterPoint();
				double distance = circle.getPoint().getDistance(centerPoint);
				// Extends the line from the shape's point through its centre point by
				// pointLineLength pixels: with point (100,100), centre point (130,100) and length
				// 20, the distance is 30 and x = 50 / 30 × 30 + 100 = 150.
				int x = new Double((distance + pointLineLength) / distance
						* (centerPoint.getX() - p.getX()) + p.getX()).intValue();
				int y = new Double((distance + pointLineLength) / distance
						* (centerPoint.getY() - p.getY()) + p.getY()).intValue();

				PointShape linePoint = new PointShape(x, y);
				LineShape line = new LineShape(centerPoint,linePoint);
				line.setBackgroundPaint(dataItem.getPaint());
				line.fill(graphics);
				String cateroryString = caterory.getName();
				PointShape levelLinePoint = new PointShape(x
						- levelLineLength, y);
				int cateroryStringWidth = GraphicsUtil.getPixelWidth(graphics, categoryFont
						, cateroryString);
				int cateroryStringHeight = GraphicsUtil.getPixelHeight(graphics, categoryFont
						, cateroryString);
				int cateroryX = levelLinePoint.getX() - cateroryStringWidth;
				// Labels on the right get their segment to the right and start at its end; labels
				// on the left end where their segment ends, so the text always runs away from the
				// pie.
				if (linePoint.getX() >= centerPoint.getX()) {
					levelLinePoint = new PointShape(x + levelLineLength, y);
					cateroryX = levelLinePoint.getX();
				}
				LineShape levelLine = new LineShape(linePoint,levelLinePoint);
				levelLine.setBackgroundPaint(dataItem.getPaint());
				levelLine.fill(graphics);
				graphics.setFont(categoryFont);
				graphics.setPaint(Color.BLACK);
				// 绘制名称
				graphics
						.drawString(cateroryString, cateroryX, levelLinePoint
								.getY());
				
				// Stores the label's bounding box, with the text baseline as its bottom edge;
				// categories are shared by all series, so after the loops each category holds the
				// box from the last series.
				caterory.setBasicShape(new RectangleShape( new PointShape(
						cateroryX, levelLinePoint.getY() - cateroryStringHeight),
						new PointShape(cateroryX + cateroryStringWidth,
								levelLinePoint.getY())));
			}
		}
		
		// 绘制度量与类别描述
		drawDescribeArea(graphics);
		
	}

	/**
	 * Lays out three text zones: the category description centred near the top, the measurement
	 * name centred near the bottom, and a row of series names between the pies and the measurement
	 * band.
	 */
	private void drawDescribeArea(Graphics2D graphics) {
		
		String measurementName = this.getDatas().getMeasurementName();
		measurementName = "度量:" + measurementName;
		String categoryName = this.getDatas().getCategoryName();

		// 绘制度量名
		if (!CommonUtil.isNullorEmpty(measurementName)) {
			graphics.setFont(measurementFont);
			graphics.setPaint(Color.BLACK);
			int measurementStringWidth = GraphicsUtil.getPixelWidth(graphics, measurementFont
					, measurementName);
			graphics.drawString(measurementName, (width - measurementStringWidth) / 2
					, height - this.measurementDescribeAreaHeight / 2);
		}
		
		// 绘制系列名
		
		List<Series> serieses = this.getDatas().getSerieses();
		// Splits the width into equal columns, one per series, matching the pie centres; the
		// division needs at least one series. Width 700 with two series gives columns starting at
		// 0 and 350, each 350 wide.
		int perWidth = this.getWidth()/ serieses.size();
		for(int k = 0; k < serieses.size(); k ++)
		{
			Series series = serieses.get(k);
			String seriesName = series.getName();
			int startX = k * this.getWidth()/ serieses.size();
			int seriesStringWidth = GraphicsUtil.getPixelWidth(graphics, seriesesFont, seriesName);
			int seriesStringHeight = GraphicsUtil.getPixelHeight(graphics, seriesesFont, seriesName);
			// 依据宽度居中
			int seriesShapeStartX = startX + (perWidth - seriesStringWidth)/2;
			// The row sits categoryDescribeAreaHeight plus half the series band above the bottom:
			// with height 400 and 16-px text the box spans y 324 to 340, and the name is drawn on
			// baseline 340.
			int seriesShapeStartY = height - this.categoryDescribeAreaHeight - this.seriesesDescribeAreaHeight/2
					- seriesStringHeight;
			int seriesShapeEndX = seriesShapeStartX + seriesStringWidth;
			int seriesShapeEndY = seriesShapeStartY + seriesStringHeight;
			PointShape seriesStartPoint = new PointShape(seriesShapeStartX, seriesShapeStartY);
			PointShape seriesEndPoint = new PointShape(seriesShapeEndX, seriesShapeEndY);
			RectangleShape rs = new RectangleShape(seriesStartPoint, seriesEndPoint);
			// A red box is filled behind each name and kept on the series as its shape before the
			// black text is drawn over it.
			rs.setBackgroundPaint(Color.red);
			rs.fill(graphics);
			series.setBasicShape(rs);// series set basicshape
			
			graphics.setFont(seriesesFont);
			graphics.setPaint(Color.BLACK);
			graphics.drawString(seriesName, seriesShapeStartX, seriesShapeEndY);
			
		}
		
		// 绘制类别名
		categoryName = "类别(扇形区域):" + categoryName;
		if (!CommonUtil.isNullorEmpty(categoryName)) {
			graphics.setFont(categoryDescribeFont);
			graphics.setPaint(Color.RED);
			int categoryStringWidth = GraphicsUtil.getPixelWidth(graphics, categoryDescribeFont
					, categoryName);
			// The description is drawn in red with its baseline at 20 pixels, inside the top band.
			graphics.drawString(categoryName, (width - categoryStringWidth) / 2
					, this.categoryDescribeAreaHeight / 2);
		}
		
	}

	/**
	 * Draws one flat pie per series. The sweep for step i comes from
	 * MathUtil.getSumOfEqualPercert(360, 0.9, anCount, i) and becomes exactly 360 when i equals
	 * anCount. The radius is the smaller of the horizontal room per series after label margins on
	 * both sides and the vertical room after label margins and the three describe bands.
	 */
	private void drawPie2D(Graphics2D graphics, int i, int anCount,
			double maxValue) {
		// 画饼图
		double drawArcAngle = MathUtil.getSumOfEqualPercert(360, 0.9, anCount, i);
		if (i == anCount)
			drawArcAngle = 360;
		// 填充色。
		graphics.setPaint(backgroundPaint);
		graphics.fillRect(0, 0, width, height);
		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();
		
		// 计算半径与圆心
		int radius = (this.getWidth() - 2 * serieses.size() * maxCategoryPixelWidth)
									/ ( 2 * serieses.size());
		int vRadius = (this.getHeight() - 2 * maxCategoryPixelHeight - 
							(this.measurementDescribeAreaHeight + this.categoryDescribeAreaHeight
									+ this.seriesesDescribeAreaHeight)) / 2;
		
		if(vRadius < radius)
			radius = vRadius;
		
		int radiusX = radius;
		int radiusY = radius;

		// 不同系列间画布大小平分
		for (int k = 0; k < serieses.size(); k++) {
			Series series = serieses.get(k);
			double sumValue = 0;
			PointShape p = new PointShape();
			//x 为 2n + 1
			int pointX = k * this.getWidth() / (2 * serieses.size())
					+  (k + 1) * this.getWidth() / (2 * serieses.size());
			 
			p = new PointShape(pointX, this.getHeight() / 2);

			// 以当前系列各类别之和作为系列值
			sumValue += getDatas().seriesTotalValue(series.getName());

			int startAngle = 0;
			// Restarting the palette for each series gives each category the same colour in every
			// pie and every frame.
			super.resetColor();
			for (int j = 0; j < categories.size(); j++) {
				Category category = categories.get(j);
				DataItem dataItem = getDatas().getDataItem(series.getName(), category.getName());
				double categoryValue = dataItem.getValue().doubleValue();
				double percert = categoryValue / sumValue;
				// Each slice truncates its share of the sweep and the last slice takes the
				// remainder, so the slices always add up to the whole sweep: shares 1/3 and 2/3 of
				// a 100-degree sweep give 33 and 67.
				int arcAngle = new Double(percert * drawArcAngle).intValue();
				if (j == categories.size() - 1)
					arcAngle = new Double(drawArcAngle).intValue() - startAngle;
				CircleShape circle = new CircleShape();
				circle.setPaintType(PAINT_TYPE_2D);
				circle.setStartAngle(startAngle);  
				circle.setPoint(p);
				// A colour saved on the DataItem in an earlier frame is reused, keeping each
				// slice's colour across frames; it is saved back after drawing, and drawTitle
				// paints the leaders with it.
				if (dataItem.getPaint() != null)
					circle.setBackgroundPaint(dataItem.getPaint());
				else
					circle.setBackgroundPaint(this.getNextColor());
				circle.setA(radiusX);
				circle.setB(radiusY); 
				circle.setArcAngle(arcAngle);
				circle.fill(graphics);
				startAngle += arcAngle;
				dataItem.setBasicShape(circle);
				dataItem.setPaint(circle.getBackgroundPaint()); // 颜色保存
			}
		}
	}

	/**
	 * Ring variant: draws the slices as drawPie2D does, but always takes a fresh palette colour,
	 * then covers the middle with a half-radius disc in the background paint.
	 */
	private void drawPieRing2D(Graphics2D graphics, int i, int anCount,
			double maxValue) {
		// 画饼图
		double drawArcAngle = MathUtil.getSumOfEqualPercert(360, 0.9, anCount, i);
		if (i == anCount)
			drawArcAngle = 360;
		// 填充色。
		graphics.setPaint(backgroundPaint);
		graphics.fillRect(0, 0, width, height);
		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();

		int radius = (this.getWidth() - 2 * serieses.size() * maxCategoryPixelWidth)
									/ ( 2 * serieses.size());
		int vRadius = (this.getHeight() - 2 * maxCategoryPixelHeight - 
							(this.measurementDescribeAreaHeight + this.categoryDescribeAreaHeight
									+ this.seriesesDescribeAreaHeight)) / 2;
		
		if(vRadius < radius)
			radius = vRadius;
		
		int radiusX = radius;
		int radiusY = radius;
		

		// 不同系列间画布大小平分
		for (int k = 0; k < serieses.size(); k++) {
			Series series = serieses.get(k);
			double sumValue = 0;
			PointShape p = new PointShape();
			//x 为 2n + 1
			int pointX = k * this.getWidth() / (2 * serieses.size())
					+  (k + 1) * this.getWidth() / (2 * serieses.size());
			p = new PointShape(pointX, this.getHeight() / 2);

			// 以当前系列各类别之和作为系列值
			sumValue += getDatas().seriesTotalValue(series.getName());

			int startAngle = 0;
			super.resetColor();
			for (int j = 0; j < categories.size(); j++) {
				Category category = categories.get(j);
				DataItem dataItem = getDatas().getDataItem(
						series.getName(), category.getName());
				double categoryValue = dataItem.getValue().doubleValue();
				double percert = categoryValue / sumValue;
				int arcAngle = new Double(percert * drawArcAngle).intValue();
				if (j == categories.size() - 1)
					arcAngle = new Double(drawArcAngle).intValue() - startAngle;

				CircleShape circle = new CircleShape();

				circle.setPaintType(PAINT_TYPE_2D);

				circle.setStartAngle(startAngle);

				circle.setPoint(p);
				// 不使用dataItem中已有的颜色
				circle.setBackgroundPaint(this.getNextColor());

				circle.setA(radiusX);
				circle.setB(radiusY);

				circle.setArcAngle(arcAngle);
				circle.fill(graphics);

				dataItem.setBasicShape(circle);
				dataItem.setPaint(circle.getBackgroundPaint()); // 颜色保存
				startAngle += arcAngle;
			}

			// 画个背景色圆盘。
			CircleShape circle = new CircleShape();
			circle.setPoint(p);
			circle.setBackgroundPaint(getBackgroundPaint());
			circle.setA(radiusX /2);
			circle.setB(radiusY /2);
			// 扩大填充角度，避免 细线。
			circle.setStartAngle(-1);
			// The disc follows the current sweep, so during unfolding frames it covers only the
			// drawn part; starting at -1 and adding 5 degrees makes it overlap the slice edges.
			circle.setArcAngle(new Double(drawArcAngle).intValue() + 5);
			circle.fill(graphics);

		}
	}

	/**
	 * 3D variant: slices are flattened ellipses drawn once at the centre and again 10 pixels
	 * higher, with a band joining the two copies for slices reaching 180 degrees or more, and side
	 * faces while the pie is still opening.
	 */
	private void drawPie3D(Graphics2D graphics, int i, int anCount,
			double maxValue) {
		// 画饼图
		double drawArcAngle = MathUtil.getSumOfEqualPercert(360, 0.9, anCount, i);
		if (i == anCount)
			drawArcAngle = 360;
		// 填充色。
		graphics.setPaint(backgroundPaint);
		graphics.fillRect(0, 0, width, height);
		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();
		
		int radius = (this.getWidth() - 2 * serieses.size() * maxCategoryPixelWidth)
									/ ( 2 * serieses.size());

		int vRadius = (this.getHeight() - 2 * maxCategoryPixelHeight - 
							(this.measurementDescribeAreaHeight + this.categoryDescribeAreaHeight
									+ this.seriesesDescribeAreaHeight)) / 2;
		
		if(vRadius < radius)
			radius = vRadius;
		
		int radiusX = radius;
		// Halving the vertical radius gives the tilted look; the 10-pixel raise of the top layer
		// and the side faces use the same offset.
		int radiusY = radius / 2;
		

		// 不同系列间画布大小平分
		for (int k = 0; k < serieses.size(); k++) {
			Series series = serieses.get(k);
			double sumValue = 0;
			PointShape p = new PointShape();
			int pointX = k * this.getWidth() / (2 * serieses.size())
														+  (k + 1) * this.getWidth() / (2 * serieses.size());
			p = new PointShape(pointX, this.getHeight() / 2);

			// 以当前系列各类别之和作为系列值
			sumValue += getDatas().seriesTotalValue(series.getName());

			int startAngle = 0;
			super.resetColor();
			List<CircleShape> circles = new ArrayList<CircleShape>();
			for (int j = 0; j < categories.size(); j++) {
				Category category = categories.get(j);
				DataItem dataItem = getDatas().getDataItem(
						series.getName(), category.getName());
				double categoryValue = dataItem.getValue().doubleValue();
				double percert = categoryValue / sumValue;
				// 如果是最后一个，直接取余下的值
				int arcAngle = new Double(percert * drawArcAngle).intValue();
				if (j == categories.size() - 1)
					arcAngle = new Double(drawArcAngle).intValue() - startAngle;

				CircleShape circle = new CircleShape();
				circles.add(circle);
				circle.setPaintType(PAINT_TYPE_3D);

				circle.setStartAngle(startAngle);

				circle.setPoint(p);
				circle.setBackgroundPaint(this.getNextColor());

				circle.setA(radiusX);
				circle.setB(radiusY);

				circle.setArcAngle(arcAngle);
				circle.fill(graphics);

				dataItem.setPaint(circle.getBackgroundPaint()); // 颜色保存
				dataItem.setBasicShape(circle);
				startAngle += arcAngle;
			}
			
			/**
			 * 保持所有 arc重合,向上平移。
			 */

			List<CircleShape> upCircles = new ArrayList<CircleShape>();
			// The lower copies are all drawn first, so each raised copy and its joining band are
			// painted over them.
			for (int j = 0; j < categories.size(); j++) {
				CircleShape downCircle = circles.get(j);
				PointShape downPoint = downCircle.getPoint();
				CircleShape upCircle = new CircleShape();

				upCircles.add(upCircle);
				upCircle.setPoint(new PointShape(downPoint.getX(), downPoint
						.getY() - 10));
				upCircle.setStartAngle(downCircle.getStartAngle());
				upCircle.setArcAngle(downCircle.getArcAngle());
				upCircle.setA(downCircle.getA());
				upCircle.setB(downCircle.getB());
				upCircle.setBackgroundPaint(downCircle.getBackgroundPaint());

				upCircle.fill(graphics);

				Color bc = (Color) upCircle.getBackgroundPaint();

				GeneralPath path = new GeneralPath();
				PointShape upStartPoint = upCircle.getStartPoint();
				PointShape upEndPoint = upCircle.getEndPoint();
				PointShape downStartPoint = downCircle.getStartPoint();
				PointShape downEndPoint = downCircle.getEndPoint();

				// Only slices whose start plus sweep reaches 180 get the quadrilateral joining the
				// start and end points of the two copies.
				if (downCircle.getStartAngle()
						+ downCircle.getArcAngle() >= 180) {
					path.moveTo(upStartPoint.getX(), upStartPoint.getY());
					path.lineTo(upEndPoint.getX(), upEndPoint.getY());
					path.lineTo(downEndPoint.getX(), downEndPoint.getY());
					path
							.lineTo(downStartPoint.getX(), downStartPoint
									.getY());

					path.closePath();

					graphics.fill(path);

					// The raised outline is drawn with a 3-pixel stroke in a brighter colour at
					// alpha 40 for a soft edge; the stroke is then reset to 1 so later drawing is
					// unaffected.
					graphics.setStroke(new BasicStroke(3.0f));
					Color c = bc.brighter();
					Color newColor = new Color(c.getRed(), c.getGreen(), c
							.getBlue(), 40);
					upCircle.setBackgroundPaint(newColor);
					upCircle.draw(graphics);
					graphics.setStroke(new BasicStroke(1.0f));
				}
			}

			CircleShape start = circles.get(0);
			CircleShape end = circles.get(circles.size() - 1);

			// 画侧面。

			// 画区间
			if (i != anCount) {
				double yOffset = 10;

				// 左面
				GeneralPath left = new GeneralPath();
				PointShape startPoint = start.getStartPoint();
				left.moveTo(start.getPoint().getX(), start.getPoint().getY());
				left.lineTo(start.getPoint().getX(), new Double(start.getPoint()
						.getY()
						- yOffset).intValue());
				left.lineTo(startPoint.getX(), new Double(startPoint.getY()
						- yOffset).intValue());
				left.lineTo(startPoint.getX(), startPoint.getY());
				left.closePath();
				Color lc = ((Color) start.getBackgroundPaint()).darker();

				graphics.setPaint(lc);

				graphics.fill(left);

				// 右面
				GeneralPath right = new GeneralPath();
				PointShape endPoint = end.getEndPoint();
				right.moveTo(start.getPoint().getX(), start.getPoint().getY());
				right.lineTo(start.getPoint().getX(), new Double(start.getPoint()
						.getY()
						- yOffset).intValue());
				right.lineTo(endPoint.getX(), new Double(endPoint.getY()
						- yOffset).intValue());
				right.lineTo(endPoint.getX(), endPoint.getY());

				right.closePath();
				Color rc = ((Color) start.getBackgroundPaint()).darker();
				graphics.setPaint(rc);
				graphics.fill(right);
			}

		}

	}

	/**
	 * Ring 3D variant: builds the 3D slices and side faces as drawPie3D does, adds inner walls at
	 * half the radii, and finally cuts the hole with two full inner ellipses.
	 */
	private void drawPieRing3D(Graphics2D graphics, int i, int anCount,
			double maxValue) {
		// 画饼图
		double drawArcAngle = MathUtil.getSumOfEqualPercert(360, 0.9, anCount, i);
		if (i == anCount)
			drawArcAngle = 360;
		// 填充色。
		graphics.setPaint(backgroundPaint);
		graphics.fillRect(0, 0, width, height);

		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();

		int radius = (this.getWidth() - 2 * serieses.size() * maxCategoryPixelWidth)
									/ ( 2 * serieses.size());

		int vRadius = (this.getHeight() - 2 * maxCategoryPixelHeight - 
				(this.measurementDescribeAreaHeight + this.categoryDescribeAreaHeight
						+ this.seriesesDescribeAreaHeight)) / 2;

		if(vRadius < radius)
			radius = vRadius;

		int radiusX = radius; // 半径
		int radiusY = radius / 2;

		// 不同系列间画布大小平分
		for (int k = 0; k < serieses.size(); k++) {
			Series series = serieses.get(k);
			double sumValue = 0;
			PointShape p = new PointShape();
			int pointX = k * this.getWidth() / (2 * serieses.size())
			+  (k + 1) * this.getWidth() / (2 * serieses.size());
			
			p= new PointShape(pointX, this.getHeight() / 2);

			// 以当前系列各类别之和作为系列值
			sumValue += getDatas().seriesTotalValue(series.getName());

			int startAngle = 0;
			super.resetColor();
			List<CircleShape> circles = new ArrayList<CircleShape>();
			for (int j = 0; j < categories.size(); j++) {
				Category category = categories.get(j);
				DataItem dataItem = getDatas().getDataItem(
						series.getName(), category.getName());
				double categoryValue = dataItem.getValue().doubleValue();
				double percert = categoryValue / sumValue;
				// 如果是最后一个，直接取余下的值
				int arcAngle = new Double(percert * drawArcAngle).intValue();
				if (j == categories.size() - 1)
					arcAngle = new Double(drawArcAngle).intValue() - startAngle;

				CircleShape circle = new CircleShape();
				circles.add(circle);
				circle.setPaintType(PAINT_TYPE_3D);

				circle.setStartAngle(startAngle);

				circle.setA(radiusX);
				circle.setB(radiusY);

				circle.setPoint(p);
				circle.setBackgroundPaint(this.getNextColor());
				circle.setArcAngle(arcAngle);
				circle.fill(graphics);

				dataItem.setBasicShape(circle);
				dataItem.setPaint(circle.getBackgroundPaint()); // 颜色保存
				startAngle += arcAngle;
			}

			/**
			 * 保持所有 arc重合,向上平移。
			 */

			List<CircleShape> upCircles = new ArrayList<CircleShape>();
			for (int j = 0; j < categories.size(); j++) {
				CircleShape downCircle = circles.get(j);
				PointShape downPoint = downCircle.getPoint();
				CircleShape upCircle = new CircleShape();

				upCircles.add(upCircle);
				upCircle.setPoint(new PointShape(downPoint.getX(), downPoint
						.getY() - 10));
				upCircle.setStartAngle(downCircle.getStartAngle());
				upCircle.setArcAngle(downCircle.getArcAngle());
				upCircle.setA(downCircle.getA());
				upCircle.setB(downCircle.getB());
				upCircle.setBackgroundPaint(downCircle.getBackgroundPaint());

				upCircle.fill(graphics);

				Color bc = (Color) upCircle.getBackgroundPaint();

				GeneralPath path = new GeneralPath();
				PointShape upStartPoint = upCircle.getStartPoint();
				PointShape upEndPoint = upCircle.getEndPoint();
				PointShape downStartPoint = downCircle.getStartPoint();
				PointShape downEndPoint = downCircle.getEndPoint();

				if (downCircle.getStartAngle()
						+ downCircle.getArcAngle() >= 180) {
					path.moveTo(upStartPoint.getX(), upStartPoint.getY());
					path.lineTo(upEndPoint.getX(), upEndPoint.getY());
					path.lineTo(downEndPoint.getX(), downEndPoint.getY());
					path
							.lineTo(downStartPoint.getX(), downStartPoint
									.getY());

					path.closePath();

					graphics.setPaint(upCircle.getBackgroundPaint());
					graphics.fill(path);

					graphics.setStroke(new BasicStroke(3.0f));
					Color c = bc.brighter();
					Color newColor = new Color(c.getRed(), c.getGreen(), c
							.getBlue(), 40);
					upCircle.setBackgroundPaint(newColor);
					upCircle.draw(graphics);
					graphics.setStroke(new BasicStroke(1.0f));
				}
			}

			CircleShape start = circles.get(0);
			CircleShape end = circles.get(circles.size() - 1);

			// For each slice, half-size copies of its upper and lower ellipses form the inner
			// wall; the band is filled only for slices ending below 180 degrees, the reverse of
			// the outer band's test.
			for (int j = 0; j < circles.size(); j++) {
				CircleShape innerUpCircle = new CircleShape();
				CircleShape upCircle = upCircles.get(j);
				innerUpCircle.setA(upCircle.getA() / 2);
				innerUpCircle.setB(upCircle.getB() / 2);
				innerUpCircle.setPoint(upCircle.getPoint());
				innerUpCircle.setStartAngle(upCircle.getStartAngle());
				innerUpCircle.setArcAngle(upCircle.getArcAngle());
				innerUpCircle.setBackgroundPaint(upCircle.getBackgroundPaint());

				CircleShape downCircle = circles.get(j);
				CircleShape innerDownCircle = new CircleShape();
				innerDownCircle.setA(downCircle.getA() / 2);
				innerDownCircle.setB(downCircle.getB() / 2);
				innerDownCircle.setPoint(downCircle.getPoint());
				innerDownCircle.setStartAngle(downCircle.getStartAngle());
				innerDownCircle.setArcAngle(downCircle.getArcAngle());
				innerDownCircle.setBackgroundPaint(downCircle.getBackgroundPaint());

				Color bc = (Color) upCircle.getBackgroundPaint();

				GeneralPath path = new GeneralPath();
				PointShape upStartPoint = innerUpCircle.getStartPoint();
				PointShape upEndPoint = innerUpCircle.getEndPoint();
				PointShape downStartPoint = innerDownCircle.getStartPoint();
				PointShape downEndPoint = innerDownCircle.getEndPoint();

				if ((innerUpCircle.getStartAngle()
						+ innerUpCircle.getArcAngle()) < 180) {
					path.moveTo(upStartPoint.getX(), upStartPoint.getY());
					path.lineTo(upEndPoint.getX(), upEndPoint.getY());
					path.lineTo(downEndPoint.getX(), downEndPoint.getY());
					path
							.lineTo(downStartPoint.getX(), downStartPoint
									.getY());

					path.closePath();

					graphics.setPaint(innerUpCircle.getBackgroundPaint());
					graphics.fill(path);

					Color c = bc.brighter();
					Color newColor = new Color(c.getRed(), c.getGreen(), c
							.getBlue(), 40);
					innerUpCircle.setBackgroundPaint(newColor);
					innerUpCircle.draw(graphics);
				}
			}

			// 画侧面。

			// 画区间
			if (i != anCount) {
				double yOffset = 10;

				// 左面
				GeneralPath left = new GeneralPath();
				PointShape startPoint = start.getStartPoint();
				left.moveTo(start.getPoint().getX(), start.getPoint().getY());
				left.lineTo(start.getPoint().getX(), new Double(start.getPoint()
						.getY()
						- yOffset).intValue());
				left.lineTo(startPoint.getX(), new Double(startPoint.getY()
						- yOffset).intValue());
				left.lineTo(startPoint.getX(), startPoint.getY());
				left.closePath();
				Color lc = ((Color) start.getBackgroundPaint()).darker();

				graphics.setPaint(lc);

				graphics.fill(left);

				// 右面
				GeneralPath right = new GeneralPath();
				PointShape endPoint = end.getEndPoint();
				right.moveTo(start.getPoint().getX(), start.getPoint().getY());
				right.lineTo(start.getPoint().getX(), new Double(start.getPoint()
						.getY()
						- yOffset).intValue());
				right.lineTo(endPoint.getX(), new Double(endPoint.getY()
						- yOffset).intValue());
				right.lineTo(endPoint.getX(), endPoint.getY());

				right.closePath();
				Color rc = ((Color) start.getBackgroundPaint()).darker();
				graphics.setPaint(rc);
				graphics.fill(right);
			}

			// 画个背景色圆盘。
			CircleShape innerUpCircle = new CircleShape();
			// The hole is drawn last so it lies over every slice and wall; fillIntersect paints it
			// in the chart background paint, using the raised full inner ellipse together with the
			// lower one, both at half the slice radii.
			innerUpCircle.setA(radiusX / 2);
			innerUpCircle.setB(radiusY / 2);
			innerUpCircle.setStartAngle(0);
			innerUpCircle.setPoint(new PointShape(p.getX(), p.getY() - 10));
			innerUpCircle.setArcAngle(360);

			CircleShape innerDownCircle = new CircleShape();
			innerDownCircle.setA(radiusX / 2);
			innerDownCircle.setB(radiusY / 2);
			innerDownCircle.setStartAngle(0);
			innerDownCircle.setPoint(new PointShape(p.getX(), p.getY()));
			innerDownCircle.setArcAngle(360);

			innerUpCircle.fillIntersect(graphics, innerDownCircle,
					this.backgroundPaint);

		}

	}

	/**
	 * 使用jfreechart
	 * 
	 */
	public static void createJfreeChartTest() {
		// Standalone JFreeChart demo: builds a fixed three-entry dataset, renders it as a titled
		// 3D pie with legend, tooltips and URLs enabled, and writes it as a 200 × 270 JPEG at full
		// quality. It returns without output if the file cannot be opened, and the stream is
		// closed in finally.
		FileOutputStream fos_jpg = null;
		File file = new File("e:\\22\\jfreeChart.gif");
		try {
			fos_jpg = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}

		DefaultPieDataset ds = new DefaultPieDataset();
		ds.setValue("1996", 1000);
		ds.setValue("1997", 2000);
		ds.setValue("1998", 3000);

		JFreeChart chart = null;
		chart = ChartFactory.createPieChart3D("测试", ds, true, true, true);

		try {
			ChartUtilities.writeChartAsJPEG(fos_jpg, 1.0f, chart, 200, 270,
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

	/**
	 * The draw methods read the size through this getter, so a width set before create overrides
	 * the automatic one.
	 */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
