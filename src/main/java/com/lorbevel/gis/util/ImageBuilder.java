/*
 * Renders one zoom level of 256×256 PNG map tiles over a fixed longitude/latitude box and records
 * each tile written through the image service. builderImages loads every polygon, water, road and
 * place record once, walks the tile grid column by column, and for each tile draws polygons by
 * zoom-dependent type, then water, roads and places, in that order, so later layers paint over
 * earlier ones. The draw helpers share one mapping from degrees to tile pixels, with latitude
 * flipped so larger latitudes sit higher. Tile records are stored in one batch only after every
 * file has been attempted.
 */
package com.lorbevel.gis.util;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.gis.pojo.PlacePojo;
import com.lorbevel.gis.pojo.RoadPojo;
import com.lorbevel.gis.pojo.WaterPojo;
import com.lorbevel.gis.pojo.WifagisimagePojo;
import com.lorbevel.gis.service.IBuildingService;
import com.lorbevel.gis.service.IPlaceService;
import com.lorbevel.gis.service.IRoadService;
import com.lorbevel.gis.service.IWaterService;
import com.lorbevel.gis.service.IWifagisimageService;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.ExpressionUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.wifachart.to.shape.PointShape;
import com.lorbevel.wifachart.to.shape.PolygonShape;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.service.IPolyService;
import com.lorbevel.wifamap.to.Point;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.springframework.web.context.WebApplicationContext;

public class ImageBuilder {
	/**
	 * Each service is looked up by bean name once, during class initialisation, and shared by
	 * every call.
	 */
	private static IPolyService polyService = (IPolyService) ContextUtil
			.getBean("polyService");
	private static IWaterService waterService = (IWaterService) ContextUtil
			.getBean("waterService");
	private static IRoadService roadService = (IRoadService) ContextUtil
			.getBean("roadService");
	private static IPlaceService placeService = (IPlaceService) ContextUtil
			.getBean("placeService");
	private static IBuildingService buildingService = (IBuildingService) ContextUtil
			.getBean("buildingService");
	private static IWifagisimageService wifagisimageService = (IWifagisimageService) ContextUtil
			.getBean("wifagisimageService");

	/**
	 * zoom must be 1 to 17, the length of WifagisUtil.scales; any other value throws
	 * ArrayIndexOutOfBoundsException before any tile is drawn. The folder dir\zoom must already
	 * exist, because nothing here creates it.
	 */
	public static void builderImages(String dir, int zoom) {
		// All records stay in memory for the whole run and are tested against every tile, so the
		// work grows with records times tiles.
		List<PolyPojo> polys = (List) polyService.getAll(PolyPojo.class);
		List<WaterPojo> waters = (List) waterService.getAll(WaterPojo.class);
		List<RoadPojo> roads = (List) roadService.getAll(RoadPojo.class);
		List<PlacePojo> places = (List) roadService.getAll(PlacePojo.class);

		float scale = WifagisUtil.scales[zoom - 1];
		float cmpix = 28;
		float defaultLatitude = 40;
		// Scaled by cos 40°, about 0.766, giving ≈ 851802.6, so tiles span more degrees of
		// longitude than of latitude.
		float mmLongitude = (float) (1111949.9645772881 * Math
				.cos(defaultLatitude * Math.PI / 180));
		float mmLatitude = 1111950;
		int imageWidth = 256;
		int imageHeight = 256;
		//中国地图
		float minLongitude = 73.4976f;
		float maxLongitude = 135.1040f;
		float minLatitude = 18.1219f;
		float maxLatitude = 53.5690f;
		// Degrees spanned by one tile: scale × 256 ÷ 28 ÷ 100, divided by the per-degree factor.
		// At zoom 1 (scale 200000000) this is 1.8286e7 ÷ 851802.6 ≈ 21.467° of longitude and
		// 1.8286e7 ÷ 1111950 ≈ 16.445° of latitude.
		float longitude = scale * imageWidth / cmpix / 100 / mmLongitude;
		float latitude = scale * imageWidth / cmpix / 100 / mmLatitude;
		// The cast truncates, and the +1 adds a tile so the grid covers the whole box. At zoom 1,
		// 61.6064 ÷ 21.467 ≈ 2.87 gives 3 columns and 35.4471 ÷ 16.445 ≈ 2.16 gives 3 rows, so 9
		// tiles. The last column and row usually reach past the max bounds.
		int xImagesNumbers = (int) ((maxLongitude - minLongitude) / longitude) + 1;
		int yImagesNumbers = (int) ((maxLatitude - minLatitude) / latitude) + 1;
		List<WifagisimagePojo> images = new ArrayList<WifagisimagePojo>();
		for (int i = 0; i < xImagesNumbers; i++)
			for (int j = 0; j < yImagesNumbers; j++) {

				// Tile (i, j) starts at the min corner plus i or j spans, so j = 0 is the
				// southernmost row. At zoom 1, i = 1 covers longitudes ≈ 94.96 to 116.43.
				float minLong = minLongitude + longitude * i;
				float maxLong = minLongitude + longitude * (i + 1);
				float minLat = minLatitude + latitude * j;
				float maxLat = minLatitude + latitude * (j+1);
				WifagisimagePojo gisimage = new WifagisimagePojo();
				// The path uses backslashes and 1-based column and row. For example, dir "out"
				// with zoom 1, i = 1 and j = 2 gives out\1\2-3-1.png.
				gisimage.setImagepath(dir + "\\" + zoom + "\\" + (i+1) + "-"
						+ (j+1) + "-" + zoom + ".png");
				gisimage.setMinx(minLong);
				gisimage.setMaxx(maxLong);
				gisimage.setMiny(minLat);
				gisimage.setMaxy(maxLat);
				gisimage.setZoom(zoom);
				gisimage.setX(i+1);
				gisimage.setY(j+1);
				// The record is queued before drawing so the write-failure catches below can take
				// it back out.
				gisimage.setId(UUID.generate());
				images.add(gisimage);

				File file = new File(gisimage.getImagepath());
				// A new ARGB image starts all transparent, so areas no feature covers stay
				// transparent in the PNG.
				BufferedImage image = new BufferedImage(imageWidth,
						imageHeight, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = image.createGraphics();
				// 绘制多边形
				for (int k = 0; k < polys.size(); k++) {
					PolyPojo poly = polys.get(k);
					// Only polygon types 2 to 5 are drawn, each on two levels: type 2 on zoom 1–2,
					// type 3 on 3–4, type 4 on 5–6 and type 5 on 7–8. From zoom 9 on, no polygon
					// is drawn. Polygons are not tested against the tile box first; parts mapped
					// outside 0..255 simply fall off the image.
					if ((zoom == 1 || zoom == 2) && poly.getType() == 2)// 绘制国界
						draw(g, minLong, maxLong, minLat, maxLat, poly,
								imageWidth, imageHeight);
					else if (zoom == 3 && poly.getType() == 3)// 绘制一级行政区域
						draw(g, minLong, maxLong, minLat, maxLat, poly,
								imageWidth, imageHeight);
					else if (zoom == 4 && poly.getType() == 3)
						draw(g, minLong, maxLong, minLat, maxLat, poly,
								imageWidth, imageHeight);
					else if (zoom == 5 && poly.getType() == 4)// 绘制二级行政区域
						draw(g, minLong, maxLong, minLat, maxLat, poly,
								imageWidth, imageHeight);
					else if (zoom == 6 && poly.getType() == 4)
						draw(g, minLong, maxLong, minLat, maxLat, poly,
								imageWidth, imageHeight);
					else if (zoom == 7 && poly.getType() == 5)// 绘制三级行政区域
						draw(g, minLong, maxLong, minLat, maxLat, poly,
								imageWidth, imageHeight);
					else if (zoom == 8 && poly.getType() == 5)
						draw(g, minLong, maxLong, minLat, maxLat, poly,
								imageWidth, imageHeight);

				}
				// 绘制水系
				for (int k = 0; k < waters.size(); k++) {
					WaterPojo water = waters.get(k);
					// A record's zoom is the deepest level it shows on. Water with zoom 5 is drawn
					// on tiles of zoom 1 through 5 and skipped from 6 on, and roads and places
					// follow the same rule.
					if (zoom <= water.getZoom()) {
						drawWater(g, minLong, maxLong, minLat, maxLat, water,
								imageWidth, imageHeight);
					}
				}
				// 绘制道路
				for (int k = 0; k < roads.size(); k++) {
					RoadPojo road = roads.get(k);
					if (zoom <= road.getZoom()) {
						drawRoad(g, minLong, maxLong, minLat, maxLat, road,
								imageWidth, imageHeight);
					}
				}
				// 绘制重要地点
				for (int k = 0; k < places.size(); k++) {
					PlacePojo place = places.get(k);
					if (zoom <= place.getZoom()) {
						drawPlace(g, minLong, maxLong, minLat, maxLat, place,
								imageWidth, imageHeight);
					}
				}

				// A failed write only prints the stack trace. The loop goes on, and the record
				// added above is dropped.
				try {
					// The inner finally closes the stream even when ImageIO.write throws. A
					// missing dir\zoom folder surfaces here as FileNotFoundException.
					FileOutputStream fos = new FileOutputStream(file);
					try {
						ImageIO.write(image, "PNG", fos);
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					images.remove(gisimage);
				} catch (IOException e) {
					e.printStackTrace();
					images.remove(gisimage);
				}

			}
		try {
			// This runs once, after the whole grid. A ServiceException here loses every record
			// while the PNG files already on disk stay, and it reaches the caller as an unchecked
			// exception.
			wifagisimageService.add(images);
		} catch (ServiceException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Six fixed light fill colours, added once in the static block in this order.
	 */
	private static List<Color> colors = new ArrayList<Color>();
	static {
		Color c1 = new Color(205, 230, 255);
		colors.add(c1);
		Color c2 = new Color(255, 233, 178);
		colors.add(c2);
		Color c3 = new Color(227, 255, 209);
		colors.add(c3);
		Color c4 = new Color(217, 241, 255);
		colors.add(c4);
		Color c5 = new Color(242, 211, 174);
		colors.add(c5);
		Color c6 = new Color(255, 247, 227);
		colors.add(c6);
	}

	/**
	 * Maps degrees to pixels as x = (lon − minX) × width ÷ (maxX − minX) and y = height − (lat −
	 * minY) × height ÷ (maxY − minY), so minY lands on the bottom edge and maxY on the top. At
	 * zoom 1, zoomX ≈ 256 ÷ 21.467 ≈ 11.93, so a point 10.73° east of minX lands near x = 128.
	 * intValue truncates toward zero, not down.
	 */
	public static void draw(Graphics2D g, double minX, double maxX,
			double minY, double maxY, PolyPojo poly, int width, int height) {
		// The vertices come from the record's blob and are decoded again on every call, so a
		// polygon is decoded once for each tile it is drawn on.
		List<Point> points = (List<Point>) CBlobUtil.readBlobToObject(poly
				.getPoints());

		new HashMap();
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// These hints are merged into g's existing hints, so antialiasing stays on for everything
		// drawn to this tile afterwards.
		g.addRenderingHints(renderingHints);
		double zoomX = width / (maxX - minX);
		double zoomY = height / (maxY - minY);
		Rectangle r = new Rectangle(0, 0, width, height);
		int pminx = new Double((poly.getMinX() - minX) * zoomX).intValue();
		int pmaxx = new Double((poly.getMaxX() - minX) * zoomX).intValue();
		int pminy = height
				- new Double((poly.getMinY() - minY) * zoomY).intValue();
		int pmaxy = height
				- new Double((poly.getMaxY() - maxY) * zoomY).intValue();
		Rectangle pr = new Rectangle(pminx, pmaxy, pmaxx - pminx, pminy - pmaxy);
		r.intersects(pr);
		PolygonShape polygon = new PolygonShape();
		int pointSize = points.size();

		for (int j = 0; j < pointSize; j++) {
			Point point = points.get(j);
			double newX = point.getX();
			double newY = point.getY();
			int drawX = new Double((newX - minX) * zoomX).intValue();
			int drawY = height
					- new Double((newY - minY) * zoomY).intValue();
			polygon.addPoint(new PointShape(drawX, drawY));
		}

		Color color = new Color(244, 242, 238);
		polygon.setBackgroundPaint(color);
		polygon.setPaintType("2D");
		// The fill runs before the outline so that the light interior does not paint over the grey
		// edge.
		polygon.fill(g);
		Color color2 = new Color(161, 159, 159);
		polygon.setBackgroundPaint(color2);
		polygon.draw(g);
		double markX = poly.getMarkX();

		double markY = poly.getMarkY();

		// The mark point uses the same mapping. fillArc puts the top-left corner of a 6×6 px red
		// disc there, and the label baseline starts 10 px left of it and 5 px above it.
		int x = new Double((markX - minX) * zoomX).intValue();
		int y = height - new Double((markY - minY) * zoomY).intValue();

		g.setColor(Color.red);
		g.fillArc(x, y, 6, 6, 0, 360);

		g.setColor(Color.BLACK);
		g.setFont(new Font("宋体", Font.PLAIN, 13));
		// The label prefers the mark name and falls back to getName() when isNullorEmpty reports
		// the mark name.
		if (!CommonUtil.isNullorEmpty(poly.getMarkName())) {
			g.drawString(poly.getMarkName(), x - 10, y - 5);
		} else {
			g.drawString(poly.getName(), x - 10, y - 5);
		}
	}

	/**
	 * Uses the same mapping, fill-then-outline order and red marker as draw, with the water
	 * record's bounds, vertices and x/y point. The second label branch also draws a name the first
	 * branch rejects, as long as it is not null.
	 */
	public static void drawWater(Graphics2D g, double minX, double maxX,
			double minY, double maxY, WaterPojo water, int width, int height) {
		List<Point> points = (List<Point>) CBlobUtil.readBlobToObject(water
				.getPoints());

		new HashMap();
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.addRenderingHints(renderingHints);
		double zoomX = width / (maxX - minX);
		double zoomY = height / (maxY - minY);
		Rectangle r = new Rectangle(0, 0, width, height);
		int pminx = new Double((water.getMinx() - minX) * zoomX).intValue();
		int pmaxx = new Double((water.getMaxx() - minX) * zoomX).intValue();
		int pminy = height
				- new Double((water.getMiny() - minY) * zoomY).intValue();
		int pmaxy = height
				- new Double((water.getMaxy() - maxY) * zoomY).intValue();
		Rectangle pr = new Rectangle(pminx, pmaxy, pmaxx - pminx, pminy - pmaxy);
		r.intersects(pr);
		PolygonShape polygon = new PolygonShape();
		int pointSize = points.size();

		for (int j = 0; j < pointSize; j++) {
			Point point = points.get(j);
			double newX = point.getX();
			double newY = point.getY();
			int drawX = new Double((newX - minX) * zoomX).intValue();
			int drawY = height
					- new Double((newY - minY) * zoomY).intValue();
			polygon.addPoint(new PointShape(drawX, drawY));
		}

		Color color = new Color(244, 242, 238);
		polygon.setBackgroundPaint(color);
		polygon.setPaintType("2D");
		polygon.fill(g);
		Color color2 = new Color(161, 159, 159);
		polygon.setBackgroundPaint(color2);
		polygon.draw(g);
		double markX = water.getX();

		double markY = water.getY();

		int x = new Double((markX - minX) * zoomX).intValue();
		int y = height - new Double((markY - minY) * zoomY).intValue();

		g.setColor(Color.red);
		g.fillArc(x, y, 6, 6, 0, 360);

		g.setColor(Color.BLACK);
		g.setFont(new Font("宋体", Font.PLAIN, 13));
		if (!CommonUtil.isNullorEmpty(water.getName())) {
			g.drawString(water.getName(), x - 10, y - 5);
		} else if (water.getName() != null) {
			g.drawString(water.getName(), x - 10, y - 5);
		}
	}

	/**
	 * Draws the road as an open polyline with g's current stroke. The first vertex starts the path
	 * with moveTo and each later vertex adds a segment. There is no closing edge, fill, marker or
	 * label, and with no vertices nothing shows.
	 */
	public static void drawRoad(Graphics2D g, double minX, double maxX,
			double minY, double maxY, RoadPojo road, int width, int height) {
		List<Point> points = (List<Point>) CBlobUtil.readBlobToObject(road
				.getPoints());

		new HashMap();
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.addRenderingHints(renderingHints);
		double zoomX = width / (maxX - minX);
		double zoomY = height / (maxY - minY);
		Rectangle r = new Rectangle(0, 0, width, height);
		int pminx = new Double((road.getMinx() - minX) * zoomX).intValue();
		int pmaxx = new Double((road.getMaxx() - minX) * zoomX).intValue();
		int pminy = height
				- new Double((road.getMiny() - minY) * zoomY).intValue();
		int pmaxy = height
				- new Double((road.getMaxy() - maxY) * zoomY).intValue();
		Rectangle pr = new Rectangle(pminx, pmaxy, pmaxx - pminx, pminy - pmaxy);
		r.intersects(pr);
		GeneralPath path = new GeneralPath();
		int pointSize = points.size();

		for (int j = 0; j < pointSize; j++) {
			Point point = points.get(j);
			double newX = point.getX();
			double newY = point.getY();
			int drawX = new Double((newX - minX) * zoomX).intValue();
			int drawY = height
					- new Double((newY - minY) * zoomY).intValue();
			if (j == 0) {
				path.moveTo(drawX, drawY);
			} else {
				path.lineTo(drawX, drawY);
			}
		}

		// The colour string must hold at least three comma-separated integers from 0 to 255; for
		// example "255,0,0" gives red. Fewer parts throw ArrayIndexOutOfBoundsException, and
		// non-numbers or out-of-range values throw from parseInt or the Color constructor.
		String[] rgbs = ExpressionUtil.stringOfSmall(road.getBkcolor()).getStr().split(",");
		Color color = new Color(Integer.parseInt(rgbs[0]), Integer
				.parseInt(rgbs[1]), Integer.parseInt(rgbs[2]));
		g.setPaint(color);
		g.draw(path);
	}

	/**
	 * Draws only a point: a red disc, then the icon with its top-left corner at the same pixel,
	 * then the name label, with no vertices or bounds. ImageIO.read returns null when no reader
	 * recognises the file; the icon is then skipped but the label is still drawn.
	 */
	public static void drawPlace(Graphics2D g, double minX, double maxX,
			double minY, double maxY, PlacePojo place, int width, int height) {
		new HashMap();
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.addRenderingHints(renderingHints);
		double zoomX = width / (maxX - minX);
		double zoomY = height / (maxY - minY);
		Rectangle r = new Rectangle(0, 0, width, height);
		Color color = new Color(244, 242, 238);
		double xx = place.getX();

		double yy = place.getY();

		int x = new Double((xx - minX) * zoomX).intValue();
		int y = height - new Double((yy - minY) * zoomY).intValue();

		g.setColor(Color.red);
		g.fillArc(x, y, 6, 6, 0, 360);

		g.setColor(Color.BLACK);
		g.setFont(new Font("宋体", Font.PLAIN, 13));
		try {
			// The icon path is place.getIcon() under the web application's folder. An IOException
			// skips both the icon and the label, since the label is drawn inside the same try.
			BufferedImage icon = ImageIO.read(new File(((WebApplicationContext) ContextUtil
					.getApplicationContext()).getServletContext().getRealPath("/"), place.getIcon()));
			if (icon != null)
				g.drawImage(icon, null, x, y);
			if (!CommonUtil.isNullorEmpty(place.getName())) {
				g.drawString(place.getName(), x - 10, y - 5);
			} else if (place.getName() != null) {
				g.drawString(place.getName(), x - 10, y - 5);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the same steps as draw for a PolyPojo: blob vertices, light fill, grey outline, a red
	 * mark at the mark point, and the mark name or name as the label.
	 */
	public static void drawBuilding(Graphics2D g, double minX, double maxX,
			double minY, double maxY, PolyPojo poly, int width, int height) {
		List<Point> points = (List<Point>) CBlobUtil.readBlobToObject(poly
				.getPoints());

		new HashMap();
		RenderingHints renderingHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g.addRenderingHints(renderingHints);
		double zoomX = width / (maxX - minX);
		double zoomY = height / (maxY - minY);
		Rectangle r = new Rectangle(0, 0, width, height);
		int pminx = new Double((poly.getMinX() - minX) * zoomX).intValue();
		int pmaxx = new Double((poly.getMaxX() - minX) * zoomX).intValue();
		int pminy = height
				- new Double((poly.getMinY() - minY) * zoomY).intValue();
		int pmaxy = height
				- new Double((poly.getMaxY() - maxY) * zoomY).intValue();
		Rectangle pr = new Rectangle(pminx, pmaxy, pmaxx - pminx, pminy - pmaxy);
		r.intersects(pr);
		PolygonShape polygon = new PolygonShape();
		int pointSize = points.size();

		for (int j = 0; j < pointSize; j++) {
			Point point = points.get(j);
			double newX = point.getX();
			double newY = point.getY();
			int drawX = new Double((newX - minX) * zoomX).intValue();
			int drawY = height
					- new Double((newY - minY) * zoomY).intValue();
			polygon.addPoint(new PointShape(drawX, drawY));
		}

		Color color = new Color(244, 242, 238);
		polygon.setBackgroundPaint(color);
		polygon.setPaintType("2D");
		polygon.fill(g);
		Color color2 = new Color(161, 159, 159);
		polygon.setBackgroundPaint(color2);
		polygon.draw(g);
		double markX = poly.getMarkX();

		double markY = poly.getMarkY();

		int x = new Double((markX - minX) * zoomX).intValue();
		int y = height - new Double((markY - minY) * zoomY).intValue();

		g.setColor(Color.red);
		g.fillArc(x, y, 6, 6, 0, 360);

		g.setColor(Color.BLACK);
		g.setFont(new Font("宋体", Font.PLAIN, 13));
		if (!CommonUtil.isNullorEmpty(poly.getMarkName())) {
			g.drawString(poly.getMarkName(), x - 10, y - 5);
		} else {
			g.drawString(poly.getName(), x - 10, y - 5);
		}
	}
}
