/*
 * Draws animated gauge dials and describes them as XML and as an HTML image map. create() paints
 * eleven frames; each frame is a grid of dials, one cell per series and category. In each cell
 * drawBack paints the scale and label, then drawData paints a needle that moves further along the
 * arc from frame to frame. write() encodes the frames that create added to images as a GIF.
 * Because drawing records shapes on categories and data items, call toMapArea after create to get
 * coordinates. createJfreeChart is a separate path that renders one JFreeChart dial from ds as a
 * JPEG.
 */
package com.lorbevel.wifachart.chart;

import com.lorbevel.util.NumberUtil;
import com.lorbevel.wifachart.to.Category;
import com.lorbevel.wifachart.to.DataItem;
import com.lorbevel.wifachart.to.Series;
import com.lorbevel.wifachart.to.shape.CircleShape;
import com.lorbevel.wifachart.to.shape.LineShape;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.PolygonShape;
import com.lorbevel.wifachart.to.shape.RectangleShape;
import com.lorbevel.wifachart.util.GifEncoder;
import com.lorbevel.wifachart.util.GraphicsUtil;
import com.lorbevel.wifachart.util.ShapeMathUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMElement;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.dial.DialBackground;
import org.jfree.chart.plot.dial.DialCap;
import org.jfree.chart.plot.dial.DialPlot;
import org.jfree.chart.plot.dial.DialPointer;
import org.jfree.chart.plot.dial.DialTextAnnotation;
import org.jfree.chart.plot.dial.DialValueIndicator;
import org.jfree.chart.plot.dial.StandardDialFrame;
import org.jfree.chart.plot.dial.StandardDialRange;
import org.jfree.chart.plot.dial.StandardDialScale;
import org.jfree.data.general.DefaultValueDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

public class GaugeDialChart extends WifaChart {
	/**
	 * Read only by createJfreeChart, which starts from a value of 20; the animated path takes its
	 * values from getDatas() instead.
	 */
	private DefaultValueDataset ds = new DefaultValueDataset(20);
	/**
	 * Every frame create allocates is width by height pixels, and the grid of dial cells is carved
	 * out of it.
	 */
	protected int width = 300;
	protected int height = 300;
	private String name;
	private String xLabel;
	private String yLabel;
	private int columnWidth;
	private int gifPerHeight = 20;
	//在数据图中间的空白宽度
	private int ggBlankWidth = 10;
	//在数据图中间的空白高度
	private int ggBlankHeight = 10;

	public static final String PAINT_TYPE_2D = "pie2d";
	public static final String PAINT_TYPE_3D = "pie3d";
	public static final String PAINT_TYPE_RING_2D = "pieRing2d";
	public static final String PAINT_TYPE_RING_3D = "pieRing3d";
	public int dial;
	/**
	 * The four margins are subtracted from the frame size before the rest is divided into cells.
	 */
	private int blankLeftWidth = 10;
	private int blankRightWidth = 10;
	private int blankTopHeight = 30;
	private int blankBottomHeight = 10;
	/**
	 * The scale arc sweeps 360 - 2 * (90 + startAngle) degrees, so -60 gives 300 degrees running
	 * from -60 to 240. drawBack and drawData both use this formula, which keeps the ticks and
	 * needle aligned; a startAngle of 90 or more leaves no sweep.
	 */
	private int startAngle = -60;
	/**
	 * Measured in create to shrink each dial's radius, and used in drawBack to draw and box the
	 * category label under the dial.
	 */
	private Font categoryFont = new Font("宋体", Font.PLAIN, 12);
	/**
	 * Pixel gap between the dial's shrunken radius and the baseline of its label.
	 */
	private int ccBlankWidth = 2;

	public int getBlankLeftWidth() {
		return blankLeftWidth;
	}

	public void setBlankLeftWidth(int blankLeftWidth) {
		this.blankLeftWidth = blankLeftWidth;
	}

	public int getBlankRightWidth() {
		return blankRightWidth;
	}

	public void setBlankRightWidth(int blankRightWidth) {
		this.blankRightWidth = blankRightWidth;
	}

	public int getBlankTopHeight() {
		return blankTopHeight;
	}

	public void setBlankTopHeight(int blankTopHeight) {
		this.blankTopHeight = blankTopHeight;
	}

	public int getBlankBottomHeight() {
		return blankBottomHeight;
	}

	public void setBlankBottomHeight(int blankBottomHeight) {
		this.blankBottomHeight = blankBottomHeight;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the value in the inherited data set together with its link target.
	 */
	public void addValue(String seriesName, String categoryName, Number value,
			String gotoUrl) {
		getDatas().addValue(seriesName, categoryName, value, gotoUrl);
	}

	/**
	 * Writes one set element for every series-and-category pair, in series-major order, under a
	 * chart root whose attributes are fixed apart from the caption.
	 */
	public String toXML() {
		Document dodument = new DOMDocument();
		Element root = new DOMElement("chart");
		dodument.setRootElement(root);
		root.addAttribute("useRoundEdges", "1");
		root.addAttribute("formatNumberScale", "0");
		root.addAttribute("decimals", "0");
		root.addAttribute("showValues", "0");
		root.addAttribute("caption", getName());
		root.addAttribute("palette", "2");

		List<Category> categories = getDatas().getCategories();
		List<Series> serieses = getDatas().getSerieses();
		for (int i = 0; i < serieses.size(); i++) {
			Series s = serieses.get(i);
			for (int j = 0; j < categories.size(); j++) {
				Category c = categories.get(j);
				Element set = new DOMElement("set");
				Number value = getDatas().getValue(s.getName(), c.getName());
				// A pair with no value is written as "0". The series name is not written, so sets
				// from different series differ only by position.
				String valueStr = "0";
				if (value != null) {
					valueStr = value.toString();
				}
				set.addAttribute("value", valueStr);
				set.addAttribute("label", c.getName());
				root.add(set);
			}
		}
		return dodument.asXML();
	}

	/**
	 * Builds a map named map_ plus the chart id, with areas for series, then categories, then data
	 * items. Coordinates come from each object's basic shape; an object without one still gets an
	 * area, with empty coords.
	 */
	public String toMapArea() {
		StringBuffer sb = new StringBuffer();
		String mapId = new StringBuilder("map_").append(getId()).toString();
		sb.append(new StringBuilder().append("<map id=\"").append(mapId)
				.append("\" name=\"").append(mapId).append("\">").toString());
		List<Series> serieses = getDatas().getSerieses();
		List<Category> categories = getDatas().getCategories();
		for (int i = 0; i < serieses.size(); i++) {
			Series series = serieses.get(i);
			String coords = "";
			if (series.getBasicShape() != null) {
				coords = series.toAreaCoords();
			}
			sb.append(new StringBuilder().append(
					"<area shape=\"rect\" href=\"#\" onclick=\"reportWifaChartSeries('")
					.append(jsAttr(getId())).append("','")
					.append(jsAttr(series.getName()))
					.append("')\" title=\"").append(escapeHtml(series.getName()))
					.append("\" coords=\"").append(coords).append("\">")
					.toString());
			sb.append("");
		}
		for (int i = 0; i < categories.size(); i++) {
			Category category = categories.get(i);
			String coords = "";
			if (category.getBasicShape() != null) {
				coords = category.toAreaCoords();
			}
			sb.append(new StringBuilder().append(
					"<area shape=\"rect\" href=\"#\" onclick=\"reportWifaChartCategory('")
					.append(jsAttr(getId())).append("','")
					.append(jsAttr(category.getName()))
					.append("')\" title=\"").append(escapeHtml(category.getName()))
					.append("\" coords=\"").append(coords).append("\">")
					.toString());
			sb.append("");
		}
		List<DataItem> datas = getDatas().getDatas().getDataItems();
		for (int i = 0; i < datas.size(); i++) {
			DataItem dataItem = datas.get(i);
			String coords = "";
			String shape = "";
			if (dataItem.getBasicShape() != null) {
				coords = dataItem.toAreaCoords();
			}
			// The tooltip joins series, category and value with commas, e.g. "s1,c1,25", and is
			// HTML-escaped as a whole.
			String title = new StringBuilder()
					.append(dataItem.getSeriesName()).append(",")
					.append(dataItem.getCategoryName()).append(",")
					.append(dataItem.getValue()).toString();
			sb.append(new StringBuilder().append(
					"<area style=\"cursor: pointer;\"  href=\"#\" shape=\"")
					.append(shape).append("\" onclick=\"reportWifaChartDataArea('")
					.append(jsAttr(getId())).append("','")
					.append(jsAttr(dataItem.getValue()))
					.append("','").append(jsAttr(dataItem.getSeriesName()))
					.append("','").append(jsAttr(dataItem.getCategoryName()))
					.append("')\" title=\"").append(escapeHtml(title))
					.append("\" coords=\"").append(coords).append("\">").toString());
			sb.append("");
		}
		sb.append("</map>");
		return sb.toString();
	}

	/**
	 * The value lands inside a JS string literal that itself sits in an HTML attribute, so JS
	 * escaping comes first and HTML escaping wraps it. For example O'Brien becomes O\'Brien and
	 * then O\&#39;Brien; the browser decodes the attribute back to O\'Brien before the script
	 * parses it.
	 */
	private static String jsAttr(Object value) {
		return escapeHtml(escapeJs(value));
	}

	private static String escapeHtml(Object value) {
		// String.valueOf turns null into the text "null" rather than failing.
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length() + 16);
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

	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': out.append("\\\\"); break;
			case '\'': out.append("\\'"); break;
			case '"': out.append("\\\""); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			default:
				if (c < 0x20 || c == '<' || c == '>' || c == '\u2028'
						|| c == '\u2029') {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
		}
		return out.toString();
	}

	/**
	 * Feeds the frames to the encoder in the order create added them. Any failure is printed and
	 * swallowed, so the caller cannot tell whether the stream holds a complete GIF.
	 */
	public void write(OutputStream os) {
		try {
			GifEncoder gifEncoder = new GifEncoder();
			gifEncoder.start(os);
			gifEncoder.setQuality(5);
			gifEncoder.setDelay(25);
			// loop through the image files
			for (int i = 0; i < images.size(); i++) {
				gifEncoder.addFrame(images.get(i));
			}
			gifEncoder.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void create() {
		try {
			boolean gifIsEnd = false;
			double addArcAngle = 80;
			double drawArcAngle = 0;
			int anCount = 10;
			// The loop is inclusive, so anCount 10 yields 11 frames; i is the frame index drawData
			// uses to place the needle.
			for (int i = 0; i <= anCount; i++) {
				List<Series> serieses = getDatas().getSerieses();
				List<Category> categories = getDatas().getCategories();
				BufferedImage image = new BufferedImage(this.width, this.height,
						BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = image.createGraphics();
				RenderingHints renderingHints = new RenderingHints(
						RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				graphics.addRenderingHints(renderingHints);
				// The whole frame is repainted first, so every frame is complete on its own rather
				// than a delta.
				graphics.setPaint(backgroundPaint);
				graphics.fillRect(0, 0, this.width, this.height);
				// 获取图片并开始绘制
				int gCount = categories.size() * serieses.size();
				// Cell size example: width 300, two categories, margins 10 and 10, gap 10 gives
				// (300 - 10 - 10 - 10) / 2 = 135. With no categories or no series this divides by
				// zero; the exception lands in the catch below and no frame is added.
				int perWidth = (this.width - blankLeftWidth
						- blankRightWidth - (categories.size() - 1)
						* ggBlankWidth) / categories.size();
				int perHeight = (this.height - blankTopHeight
						- blankBottomHeight - (serieses.size() - 1)
						* ggBlankHeight) / serieses.size();
				for (int k = 0; k < serieses.size(); k++) {
					Series series = serieses.get(k);
					double seriesTotalValue = getDatas().seriesTotalValue(
							series.getName());
					for (int j = 0; j < categories.size(); j++) {
						// 根据系列名称读取对数据集对象
						Category category = categories.get(j);

						DataItem dataItem = getDatas().getDataItem(
								series.getName(), category.getName());
						if (dataItem == null)
							continue;
						double d = dataItem.getValue().doubleValue();
						addArcAngle = addArcAngle / 1.2;
						drawArcAngle += addArcAngle;
						if (categories.size() == 0)
							continue;
						PointShape point = new PointShape();
						// The centre is the cell's left edge plus half its width; with perWidth
						// 135, j = 1 gives 10 + 135 + 67 + 10 = 222.
						int pointX = blankLeftWidth + j * (perWidth)
								+ (perWidth / 2) + j * ggBlankWidth;
						int pointY = blankTopHeight + k * (perHeight)
								+ (perHeight / 2) + k * ggBlankHeight;
						point.setX(pointX);
						point.setY(pointY);
						// The radius is half of the smaller cell side. For a 135 by 260 cell it is
						// 67, before the label height and gap are taken off.
						int radius = perWidth / 2;
						if (perHeight < perWidth) {
							radius = perHeight / 2;
						}
						radius -= GraphicsUtil.getPixelHeight(graphics,
								categoryFont, category.getName()) + ccBlankWidth;
						// The background goes first so the needle is painted on top of the scale
						// and hub.
						drawBack(graphics, point, radius, seriesTotalValue,
								series, category);
						drawData(graphics, point, radius, seriesTotalValue, i,
								anCount, dataItem);

					}
				}
				// Frames are appended after anything already in images; this method does not clear
				// the list.
				images.add(image);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绘制一个指针，把一个弧平分成点数为gifPerCount的等份，然后在这每一份画一个贞，gifPerCount帧就是一个完整的动画。
	 * 
	 * @param graphics
	 * @param point
	 * @param radius
	 * @param seriesTotalValue
	 * @param i
	 * @param anCount
	 * @param dataItem
	 */
	public void drawData(Graphics2D graphics, PointShape point, int radius,
			double seriesTotalValue, double i, int anCount, DataItem dataItem) {
		double value = dataItem.getValue().doubleValue();
		// Fraction of the series total; a zero total gives NaN or infinity rather than an
		// exception.
		double percert = value / seriesTotalValue;
		// With startAngle -60 the sweep is 300 and endArcAngle is 240, the angle drawBack labels
		// 0. lastAngle then works out to 300 * percert, the distance the needle travels.
		int totalAngle = 360 - 2 * (90 + startAngle);
		double endArcAngle = totalAngle + startAngle;
		double arcAngle = endArcAngle - totalAngle * percert;
		double lastAngle = endArcAngle - arcAngle;
		int innerRingRadius = radius - 20;
		double equalPercert = 0.8;
		// n is the first step of a geometric series with ratio 0.8 whose anCount steps add up to
		// lastAngle, so the needle slows down as the frames advance.
		double n = (lastAngle * (1 - equalPercert))
				/ (1 - Math.pow(equalPercert, anCount));
		if (anCount == i) {
			System.out.println(n);
		}
		// Equals endArcAngle - lastAngle * (1 - 0.8^i) / (1 - 0.8^anCount). For value 25 of 100,
		// lastAngle is 75: frame 0 sits at 240, frame 1 at about 223.2 and frame 10 at exactly
		// 165.
		double gifArcAngle = endArcAngle
				- n
				* ((1 - Math.pow(equalPercert, i)) / (1 - equalPercert));
		// The needle tip sits 20 pixels inside the dial radius, inside the coloured ring.
		PointShape endPoint1 = ShapeMathUtil.getPoint(gifArcAngle, point,
				innerRingRadius);
		PointShape endPoint2 = new PointShape(endPoint1.getX() + 2,
				endPoint1.getY() + 2);
		int heartRadius = 10;
		// The hub radius passed here is 10, the same as the hub circle drawBack fills, so the
		// needle's base points fall on that hub.
		PointShape[] tanPoints = ShapeMathUtil.getTanPoint(endPoint1, point,
				heartRadius);
		PointShape p1 = tanPoints[0];
		PointShape p2 = tanPoints[1];
		// The points go tip, side, centre, other side, giving a kite-shaped needle.
		PolygonShape polygonShape = new PolygonShape();
		polygonShape.addPoint(endPoint1);
		polygonShape.addPoint(p1);
		polygonShape.addPoint(point);
		polygonShape.addPoint(p2);
		polygonShape.setBackgroundPaint(Color.blue);
		polygonShape.fill(graphics);
		// This shape is replaced on every frame, so after create the shape left on the item is the
		// final frame's needle, and toMapArea reads that one.
		dataItem.setBasicShape(polygonShape);
	}

	/**
	 * 绘制背景
	 * 
	 * @param graphics
	 * @param point
	 * @param radius
	 * @param seriesTotalValue
	 * @param series
	 * @param category
	 */
	public void drawBack(Graphics2D graphics, PointShape point, int radius,
			double seriesTotalValue, Series series, Category category) {
		// The 3-pixel stroke applies to the border circle; it is set back to 1 before the tick
		// lines.
		graphics.setStroke(new BasicStroke(3));
		// 绘制轴圆
		CircleShape borderCircle = new CircleShape();
		borderCircle.setPoint(point);
		borderCircle.setBackgroundPaint(Color.BLACK);
		borderCircle.setA(radius);
		borderCircle.setB(radius);
		borderCircle.setStartAngle(0);
		borderCircle.setArcAngle(new Double(360).intValue());
		borderCircle.draw(graphics);

		// 绘制环圆圈
		int arcAngle = 360 - 2 * (90 + startAngle);
		// A red sector of radius-10 is filled, then a background-coloured sector of radius-18 is
		// filled over it, leaving an 8-pixel red band. Reversing the order would hide the band.
		int ringRadius = radius - 10;
		CircleShape ringOutCircle = new CircleShape();
		ringOutCircle.setPoint(point);
		ringOutCircle.setBackgroundPaint(Color.red);
		ringOutCircle.setA(ringRadius);
		ringOutCircle.setB(ringRadius);
		ringOutCircle.setStartAngle(startAngle);
		ringOutCircle.setArcAngle(arcAngle);
		ringOutCircle.fill(graphics);
		// 绘制内环圆圈
		int ringWidth = 8;
		CircleShape ringInnerCircle = new CircleShape();
		ringInnerCircle.setPoint(point);
		ringInnerCircle.setBackgroundPaint(backgroundPaint);
		ringInnerCircle.setA(ringRadius - ringWidth);
		ringInnerCircle.setB(ringRadius - ringWidth);
		ringInnerCircle.setStartAngle(startAngle);
		ringInnerCircle.setArcAngle(arcAngle);
		ringInnerCircle.fill(graphics);

		graphics.setStroke(new BasicStroke(1));
		// 绘制环刻线与刻线数字
		int lineWidth = ringWidth + 2;
		// Thirteen ticks mark twelve steps of arcAngle / 12, which is 25 degrees by default. The
		// integer division means the last tick reaches the arc end only when the sweep is
		// divisible by 12.
		for (int i = 0; i < 13; i++) {
			LineShape line = new LineShape();
			// 刻线位置
			int angle = startAngle + (arcAngle / 12) * i;
			PointShape lineEndPoint = CircleShape.getPoint(
					ringOutCircle.getPoint(), angle, ringRadius);
			PointShape lineStartPoint = ShapeMathUtil.getPoint(angle, point,
					ringRadius - lineWidth);
			line.setStartPoint(lineStartPoint);
			line.setEndPoint(lineEndPoint);
			line.setBackgroundPaint(Color.BLUE);
			line.draw(graphics);
			// 绘制刻线的值
			double v = (seriesTotalValue / 12) * (12 - i);
			String vs = NumberUtil.format(v, 0);
			graphics.setPaint(Color.black);
			Font font = new Font("宋体", Font.PLAIN, 10);
			graphics.setFont(font);
			// Labels on ticks right of the centre are moved left by their own width so the text
			// stays inside the dial.
			if (point.getX() < lineStartPoint.getX()) {
				graphics.drawString(vs,
						lineStartPoint.getX()
								- GraphicsUtil.getPixelWidth(graphics, font, vs),
						lineStartPoint.getY());
			} else {
				graphics.drawString(vs, lineStartPoint.getX(),
						lineStartPoint.getY());
			}

		}

		// 绘制心
		int heartRadius = 10;
		// Drawn after the ticks so the hub covers the needle's base area; its radius must match
		// heartRadius in drawData.
		CircleShape heartCircle = new CircleShape();
		heartCircle.setPoint(point);
		heartCircle.setBackgroundPaint(Color.black);
		heartCircle.setA(heartRadius);
		heartCircle.setB(heartRadius);
		heartCircle.setStartAngle(0);
		heartCircle.setArcAngle(360);
		heartCircle.fill(graphics);
		// 获取字体的象素宽度和长度
		double fontWidth = GraphicsUtil.getPixelWidth(graphics, categoryFont,
				category.getName());
		double fontHeight = GraphicsUtil.getPixelHeight(graphics, categoryFont,
				category.getName());
		// The label is centred under the dial. Because create shrank the radius by the label
		// height plus the gap, the baseline lands on the cell's original half-size.
		int x = new Double(point.getX() - fontWidth / 2).intValue();
		int y = new Double(point.getY() + radius + fontHeight + ccBlankWidth)
				.intValue();
		graphics.setFont(categoryFont);
		graphics.drawString(category.getName(), x, y);

		// Drawing starts at the baseline, so the label's box runs from fontHeight above it to
		// fontWidth to the right; toMapArea uses this box for the category area.
		PointShape start = new PointShape(x, new Double(y - fontHeight)
				.intValue());
		PointShape end = new PointShape(new Double(x + fontWidth).intValue(), y);
		category.setBasicShape(new RectangleShape(start, end));
	}

	/**
	 * Builds a JFreeChart dial from ds rather than from getDatas(), independent of create and
	 * images.
	 */
	public void createJfreeChart(OutputStream os) {
		JFreeChart chart = null;
		DialPlot dialPlot = new DialPlot();
		dialPlot.setDataset(ds);
		StandardDialFrame dialFrame = new StandardDialFrame();
		dialFrame.setBackgroundPaint(Color.black);
		dialFrame.setForegroundPaint(Color.darkGray);
		dialPlot.setDialFrame(dialFrame); // 表盘
		GradientPaint gradientPaint = new GradientPaint(new Point(),
				new Color(255, 255, 255), new Point(), new Color(170, 170, 220));
		DialBackground dialBackground = new DialBackground(gradientPaint);
		dialBackground
				.setGradientPaintTransformer(new StandardGradientPaintTransformer(
						GradientPaintTransformType.VERTICAL));
		dialPlot.setBackground(dialBackground); // 背景

		DialTextAnnotation textAnnotation = new DialTextAnnotation("测试");
		textAnnotation.setFont(new Font("Dialog", 17, 17));
		textAnnotation.setRadius(0.6);
		dialPlot.addLayer(textAnnotation);// 标签

		DialValueIndicator valueIndicator = new DialValueIndicator(0);
		dialPlot.addLayer(valueIndicator);// 数据

		// Scale from 0 to 100, starting at -120 degrees and sweeping -300, with major ticks every
		// 10 and 9 minor ticks between them.
		StandardDialScale dialScale = new StandardDialScale(0, 100, -120, -300,
				10, 9);
		dialScale.setTickRadius(0.9);
		dialScale.setTickLabelOffset(0.1);
		dialScale.setTickLabelFont(new Font("Dialog", Font.PLAIN, 14));
		dialPlot.addScale(0, dialScale);
		// The three ranges share a thin band between radii 0.6 and 0.62 and split the scale into
		// 0-50, 50-80 and 80-100.
		StandardDialRange low = new StandardDialRange(0, 50, Color.green);
		low.setInnerRadius(0.6);
		low.setOuterRadius(0.62);
		dialPlot.addLayer(low); // 绿色区段范围0--50
		StandardDialRange middle = new StandardDialRange(50, 80, Color.orange);
		middle.setInnerRadius(0.6);
		middle.setOuterRadius(0.62);
		dialPlot.addLayer(middle); // 橙色区段范围50--80
		StandardDialRange high = new StandardDialRange(80, 100, Color.red);
		high.setInnerRadius(0.6);
		high.setOuterRadius(0.62);
		dialPlot.addLayer(high); // 红色区段范围80--100
		DialPointer.Pointer pointer = new DialPointer.Pointer();
		dialPlot.addLayer(pointer); // 指针

		DialCap dialCap = new DialCap();
		dialCap.setRadius(0.1);
		dialPlot.setCap(dialCap);// 轴心
		// This constructor gives the chart a legend but no title, which is why only the title is
		// null-checked before the legend is styled.
		chart = new JFreeChart(dialPlot);
		DialPlot plot = (DialPlot) chart.getPlot();

		if (chart.getTitle() != null) {
			chart.getTitle().setFont(new Font("黑体", Font.BOLD, 20));
		}
		chart.getLegend().setItemFont(new Font("黑体", Font.BOLD, 15));
		try {
			// A 300 by 270 JPEG at quality 1.0; write errors are printed, not thrown.
			ChartUtilities.writeChartAsJPEG(os, 1.0f, chart, 300, 270, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a sample dial with value 300 to a fixed local path, giving up with a printed trace if
	 * the file cannot be opened.
	 */
	public static void createJfreeChartTest() {
		FileOutputStream fos_jpg = null;
		File file = new File("e:\\22\\jfreeChart.gif");
		try {
			fos_jpg = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		DefaultValueDataset ds = new DefaultValueDataset();
		ds.setValue(300);
		GaugeDialChart chart = new GaugeDialChart();
		// Assigning the private field directly works because this code is inside the same class.
		chart.ds = ds;
		try {
			chart.createJfreeChart(fos_jpg);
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

	public int getGgBlankWidth() {
		return ggBlankWidth;
	}

	public void setGgBlankWidth(int ggBlankWidth) {
		this.ggBlankWidth = ggBlankWidth;
	}

	public int getGgBlankHeight() {
		return ggBlankHeight;
	}

	public void setGgBlankHeight(int ggBlankHeight) {
		this.ggBlankHeight = ggBlankHeight;
	}

	public int getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * Returns the field that create uses to size frames, not any value kept by the parent.
	 */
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

	@Override
	public void setHeight(int height) {
		this.height = height;
	}
}
