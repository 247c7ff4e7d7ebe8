/*
 * Abstract base for a chart: subclasses implement create() to render and toXML() to describe the
 * chart, while this class holds the shared data set, trend lines, size, paint settings and
 * rendered frames. Rendered frames collect in the images list; getImageBytes encodes only the last
 * one as PNG, while getGifImageBytes and write encode every frame in list order as an animated
 * GIF. toMapArea turns the shapes attached to series, categories and data items into an HTML image
 * map, and both the map id and every click handler use getId(). A color cursor hands out palette
 * colors in sequence until resetColor rewinds it.
 */
package com.lorbevel.wifachart.chart;

import com.lorbevel.wifachart.to.Category;
import com.lorbevel.wifachart.to.DataItem;
import com.lorbevel.wifachart.to.DataSet;
import com.lorbevel.wifachart.to.Series;
import com.lorbevel.wifachart.to.ShapeInfo;
import com.lorbevel.wifachart.to.TrendLine;
import com.lorbevel.wifachart.to.TrendLines;
import com.lorbevel.wifachart.util.GifEncoder;
import com.lorbevel.wifachart.util.GraphicsUtil;

import java.awt.Color;
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.dom4j.Element;
import org.dom4j.dom.DOMElement;

/**
 * 分析表图类基类. <br>
 * 
 */
public abstract class WifaChart 
{
	/**
	 * Both size fields start at -1, the value of the AUTO constants, which marks the size as
	 * chosen automatically.
	 */
	protected int width = AUTO_WIDTH;

	protected int height = AUTO_WIDTH;

	public static int AUTO_WIDTH = -1; // 自动设置

	public static int AUTO_HEIGHT = -1; // 自动设置

	public abstract String toXML();

	/**
	 * Builds the map in three passes (series, then categories, then data items), so areas appear
	 * in that order. An entry gets an area only when it has a shape whose map shape type is
	 * non-null; entries without one add nothing. Names and values are escaped for the JavaScript
	 * call and the title attribute separately, because the two contexts need different escaping.
	 */
	public String toMapArea() // 热点地图的处理
	{
		StringBuffer sb = new StringBuffer();
		// The map id is "map_" plus the chart id, so two charts on one page need distinct ids to
		// keep their maps apart.
		String mapId = new StringBuilder("map_").append(this.getId())
				.toString();
		sb.append(new StringBuilder("<map id=\"").append(mapId).append(
				"\" name=\"").append(mapId).append("\">").toString());
		List<Series> serieses = this.getDatas().getSerieses();
		List<Category> categories = this.getDatas().getCategories();
		for (int i = 0; i < serieses.size(); i++) {
			Series series = serieses.get(i);
			String coords = "";
			String shapeType = null;
			if (series.getBasicShape() != null) {
				coords = series.toAreaCoords();
				shapeType = series.getBasicShape().getMapAreaShape();
			}
			if (shapeType != null) // 有图形才进行处理
			{
				sb
						.append(new StringBuilder("<area href=\"#\" shape=\"")
								.append(shapeType).append(
										"\" onclick=\"reportWifaChartSeries('")
								.append(escapeJs(this.getId())).append("','").append(
										escapeJs(series.getName())).append("')\" title=\"")
								.append(escapeHtml(series.getName())).append("\" coords=\"")
								.append(coords).append("\">").toString());
				sb.append("");
			}
		}
		for (int i = 0; i < categories.size(); i++) {
			Category category = categories.get(i);
			String coords = "";
			String shapeType = null;
			if (category.getBasicShape() != null) {
				shapeType = category.getBasicShape().getMapAreaShape();
				coords = category.toAreaCoords();
			}
			if (shapeType != null) // 有图形才进行处理
			{
				sb
						.append(new StringBuilder("<area href=\"#\" shape=\"")
								.append(shapeType).append(
										"\" onclick=\"reportWifaChartCategory('")
								.append(escapeJs(this.getId())).append("','").append(
										escapeJs(category.getName())).append("')\" title=\"")
								.append(escapeHtml(category.getName())).append("\" coords=\"")
								.append(coords).append("\">").toString());
				sb.append("");
			}
		}

		// Data items are read from the item list inside the data set, not from the series or
		// categories.
		List<DataItem> datas = this.getDatas().getDatas().getDataItems();
		for (int i = 0; i < datas.size(); i++) {
			DataItem dataItem = datas.get(i);
			String coords = "";
			String shapeType = null;
			if (dataItem.getBasicShape() != null) {
				shapeType = dataItem.getBasicShape().getMapAreaShape();
				coords = dataItem.toAreaCoords();
			}
			if (shapeType != null) // 有图形才进行处理
			{
				// The tooltip joins series, category and value with commas, for example
				// "Sales,Q1,12.5".
				String title = new StringBuilder(String.valueOf(dataItem
						.getSeriesName())).append(",").append(
						dataItem.getCategoryName()).append(",").append(
						dataItem.getValue()).toString();
				sb
						.append(new StringBuilder(
								"<area style=\"cursor: pointer;\"  href=\"#\" shape=\"")
								.append(shapeType).append(
										"\" onclick=\"reportWifaChartDataArea('")
								.append(escapeJs(this.getId())).append("','").append(
										escapeJs(dataItem.getValue())).append("','")
								.append(escapeJs(dataItem.getSeriesName())).append("','")
								.append(escapeJs(dataItem.getCategoryName())).append(
										"')\" title=\"").append(escapeHtml(title)).append(
										"\" coords=\"").append(coords).append(
										"\">").toString());
				sb.append("");
			}
		}
		sb.append("</map>");
		return sb.toString();
	}

	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '.'
					|| c == '-' || c == '_' || c == ',') {
				out.append(c);
			} else {
				out.append(String.format("\\u%04x", (int) c));
			}
		}
		return out.toString();
	}

	/**
	 * Replaces the five characters that can break an HTML attribute with entities, for example
	 * "<b>" becomes "&lt;b&gt;"; other characters pass through unchanged.
	 */
	private static String escapeHtml(Object value) {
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
	 * Frames in the order they were added; the GIF methods encode them all, and getImageBytes uses
	 * the last.
	 */
	public List<BufferedImage> images = new ArrayList<BufferedImage>();

	/**
	 * Position in the palette for getNextColor; it only grows until resetColor sets it back to 0.
	 */
	private int colorIndex = 0;

	/**
	 * Returns the palette color at the current index, then advances, so successive calls give
	 * palette entries 0, 1, 2 and so on.
	 */
	public Color getNextColor() {
		Color color = GraphicsUtil.getColor(colorIndex);
		colorIndex++;
		return color;
	}

	public void resetColor() {
		colorIndex = 0;
	}

	/**
	 * The single image field is separate from the images list; nothing here copies one into the
	 * other.
	 */
	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	public void addImage(BufferedImage image) {
		images.add(image);
	}

	public abstract void create();

	/**
	 * Encodes only the last frame as PNG. With no frames the list lookup fails, the exception is
	 * printed, and an empty array is returned.
	 */
	public byte[] getImageBytes() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			BufferedImage image = this.getImages().get(
					this.getImages().size() - 1);
			ImageIO.write(image, "PNG", output);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output.toByteArray();
	}

	// 支持 GIF动画
	public byte[] getGifImageBytes() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			GifEncoder gifEncoder = new GifEncoder();
			gifEncoder.start(output);
			gifEncoder.setQuality(5);
			gifEncoder.setDelay(25);
			for (int i = 0; i < images.size(); i++) {
				gifEncoder.addFrame(images.get(i));
			}
			gifEncoder.finish();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return output.toByteArray();
	}

	/**
	 * Streams the same animation straight to the caller's stream, but with quality 1 instead of 5;
	 * errors are printed, not thrown.
	 */
	public void write(OutputStream os) {
		try {
			GifEncoder gifEncoder = new GifEncoder();
			gifEncoder.start(os);
			gifEncoder.setQuality(1);
			gifEncoder.setDelay(25);
			for (int i = 0; i < images.size(); i++) {
				gifEncoder.addFrame(images.get(i));
			}
			gifEncoder.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] storeBytes;

	public String measurementLabel;

	/**
	 * Only the 2D and 3D constants below are meant to be stored here.
	 */
	protected String paintType = PAINT_TYPE_2D; // 只处理二维和三维

	/**
	 * Default chart background, a pale yellow-green.
	 */
	protected Paint backgroundPaint = new Color(0xF7F8EC);

	public static final String PAINT_TYPE_2D = "2D";

	public static final String PAINT_TYPE_3D = "3D";

	private DataSet datas = new DataSet();
	private TrendLines trendLines;

	public ShapeInfo shapeInfo = new ShapeInfo();

	public BufferedImage image;

	private String id;

	public String getPaintType() {
		return paintType;
	}

	public void setPaintType(String paintType) {
		this.paintType = paintType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ShapeInfo getShapeInfo() {
		return shapeInfo;
	}

	public void setShapeInfo(ShapeInfo shapeInfo) {
		this.shapeInfo = shapeInfo;
	}

	public Paint getBackgroundPaint() {
		return backgroundPaint;
	}

	public void setBackgroundPaint(Paint backgroundPaint) {
		this.backgroundPaint = backgroundPaint;
	}

	/**
	 * Returns null when no trend lines are set. Otherwise it returns one line element per trend
	 * line, in list order, with the line's name as its display value and its value's toString() as
	 * the start value.
	 */
	public Element toTrendLinesElement() {
		if (this.getTrendLines() != null) {
			Element eLines = new DOMElement("trendLines");
			TrendLines tl = this.getTrendLines();
			int size = tl.getLines().size();
			for (int i = 0; i < size; i++) {
				TrendLine line = tl.getLines().get(i);
				Element eLine = new DOMElement("line");
				// Marks the trend line so its value is shown on the right side.
				eLine.addAttribute("valueOnRight", "1");// 支持显示趋势线的标志
				eLine.addAttribute("displayvalue", line.getName());
				eLine.addAttribute("startValue", line.getTrendValue()
						.toString());
				eLines.add(eLine);
			}
			return eLines;
		}
		return null;
	}

	public DataSet getDatas() {
		return datas;
	}

	public void setDatas(DataSet datas) {
		this.datas = datas;
	}

	public TrendLines getTrendLines() {
		return trendLines;
	}

	public void setTrendLines(TrendLines trendLines) {
		this.trendLines = trendLines;
	}

	public List<BufferedImage> getImages() {
		return images;
	}

	public void setImages(List<BufferedImage> images) {
		this.images = images;
	}

	public String getMeasurementLabel() {
		return measurementLabel;
	}

	public void setMeasurementLabel(String measurementLabel) {
		this.measurementLabel = measurementLabel;
	}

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
