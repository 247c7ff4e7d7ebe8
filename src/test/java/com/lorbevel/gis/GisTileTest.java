package com.lorbevel.gis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * Map tiles of zoom level 1: built by ManagerAction.builder over areas (made by the test) and a
 * road, water and place (made through their actions), listed by WifagisimageAction and served by
 * WifaGisAction.
 */
public class GisTileTest extends GisTestBase {

	private static final String GIS = "com.lorbevel.gis.action.";

	/**
	 * The tile files go where the program names them, "D:\wifagis\<zoom>\<x>-<y>-<zoom>.png",
	 * which off Windows is one file of that name in the working directory.
	 */
	private static final String TILE_PREFIX = "D:\\wifagis\\";

	private static JSONObject tile;

	@Before
	public void buildOnce() throws Exception {
		login();
		if (tile != null) {
			return;
		}
		area("china", 2, "方块", 100, 38, 110, 46);
		area("china", 3, "小块", 112, 47, 115, 50);
		deal(GIS + "RoadAction", "save", "type", "1", "name", "蓝路", "points", "96,36;99,49", "zoom", "5", "roadtype",
				"1", "bkcolor", "rgb(0,0,255)");
		deal(GIS + "WaterAction", "save", "type", "1", "name", "湖", "points", "111,36;115,36;115,40;111,40", "zoom",
				"5", "x", "111", "y", "36");
		deal(GIS + "PlaceAction", "save", "type", "1", "name", "站", "x", "105", "y", "49", "zoom", "5", "icon", "none.png");
		// a place whose icon, a green square, lies in the web application's folder
		BufferedImage green = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = green.getGraphics();
		g.setColor(Color.GREEN);
		g.fillRect(0, 0, 4, 4);
		ImageIO.write(green, "png", new File("src/main/webapp/temp/gis-icon.png"));
		deal(GIS + "PlaceAction", "save", "type", "1", "name", "井", "x", "102", "y", "40", "zoom", "5", "icon", "temp/gis-icon.png");
		deal("com.lorbevel.gis.action.ManagerAction", "builder");
		tile = tile(2, 2).getJSONObject(0);
	}

	private JSONArray tile(int x, int y) throws Exception {
		return rows(deal(GIS + "WifagisimageAction", "query", "controlsJSONString",
				listTable("id", "imagepath", "minx", "maxx", "miny", "maxy", "x", "y", "zoom"), "x", "" + x, "y", "" + y, "zoom", "1"));
	}

	@AfterClass
	public static void removeTiles() {
		new File("src/main/webapp/temp/gis-icon.png").delete();
		for (File f : new File(".").listFiles()) {
			if (f.getName().startsWith(TILE_PREFIX)) {
				f.delete();
			}
		}
	}

	/**
	 * The pixel of the tile at a longitude and latitude, as the tile's bounds place it.
	 */
	private static int argb(BufferedImage image, double lon, double lat, int dx, int dy) {
		double minx = tile.getDouble("minx"), maxx = tile.getDouble("maxx");
		double miny = tile.getDouble("miny"), maxy = tile.getDouble("maxy");
		int x = (int) ((lon - minx) * 256 / (maxx - minx));
		int y = 256 - (int) ((lat - miny) * 256 / (maxy - miny));
		return image.getRGB(x + dx, y + dy);
	}

	@Test
	public void tilesOfZoomOneAreBuiltRecordedAndShowTheLayers() throws Exception {
		// 3 x 3 tiles cover the map at zoom 1, each recorded with its file and bounds
		for (int x = 1; x <= 3; x++) {
			for (int y = 1; y <= 3; y++) {
				assertEquals(x + "-" + y, TILE_PREFIX + "1\\" + x + "-" + y + "-1.png", tile(x, y).getJSONObject(0).getString("imagepath"));
			}
		}
		byte[] png = bytes("/wifaGis.do?method=image&x=2&y=2&z=1");
		assertEquals(200, lastStatus);
		BufferedImage image = image(png);
		assertEquals(256, image.getWidth());
		// the level 2 area is filled, the level 3 area is not drawn at zoom 1, nothing is around
		assertEquals(0xfff4f2ee, argb(image, 108, 44, 0, 0));
		assertEquals(0, argb(image, 113.5, 48.5, 0, 0) >>> 24);
		assertEquals(0, image.getRGB(2, 2) >>> 24);
		// the water is filled like an area, the place is a red dot
		assertEquals(0xfff4f2ee, argb(image, 114, 39, 0, 0));
		assertEquals(0xffff0000, argb(image, 105, 49, 3, 3));
		assertEquals(0xff00ff00, argb(image, 102, 40, 1, 1));
		// the road is a blue line
		boolean blue = false;
		for (int d = -2; d <= 2; d++) {
			int c = argb(image, 97.5, 42.5, d, 0);
			blue |= (c >>> 24) > 100 && (c & 0xff) > 150 && ((c >> 16) & 0xff) < 100;
		}
		assertTrue(blue);
	}

	@Test
	public void viewerShowsTheTilesAroundItsCentre() throws Exception {
		String page = get("/jsp/platform/gis/wifaGis.jsp");
		assertTrue(page, page.contains("\"luX\":1") && page.contains("\"luY\":1"));

		JSONObject answer = deal(GIS + "WifaGisAction", "getImages", "centerLongitude", "105", "centerLatitude", "42", "zoom", "1");
		JSONObject gd = JSONObject.fromObject(answer.getJSONObject("parameters").getString("gd"));
		JSONArray images = gd.getJSONArray("images");
		assertTrue(images.size() >= 9);
		assertEquals(1, images.getJSONObject(0).getInt("x"));
		assertEquals(3, images.getJSONObject(images.size() - 1).getInt("x"));

		assertTrue(deal(GIS + "WifaGisAction", "getImages", "centerLongitude", "105", "centerLatitude", "42", "zoom", "2")
				.getJSONObject("parameters").isEmpty());
		assertEquals(0, bytes("/wifaGis.do?method=image&x=9&y=9&z=1").length);
	}

	@Test
	public void tileRecordsAreListedExportedAndSavedFromTheGrid() throws Exception {
		assertTrue(script("/jsp/platform/gis/wifagisimage.jsp").contains("\"imagepath\":"));
		assertTrue(export(GIS + "WifagisimageAction", listTable("id", "name", "zoom")).contains(tile.getString("id") + "|"));

		String grid = controls(table("DataTable_list", new String[] { "id", "imagepath", "x", "y", "zoom" },
				row(1, "imagepath", "t.png", "x", "99", "y", "98", "zoom", "17")));
		assertEquals("success", result(deal(GIS + "WifagisimageAction", "saveData", "controlsJSONString", grid)));
		JSONArray saved = rows(deal(GIS + "WifagisimageAction", "query", "controlsJSONString", listTable("id"), "x", "99",
				"y", "98", "zoom", "17"));
		assertEquals(1, saved.size());
		deal(GIS + "WifagisimageAction", "saveData", "controlsJSONString", controls(table("DataTable_list",
				new String[] { "id" }, row(3, "id", saved.getJSONObject(0).getString("id")))));
		assertEquals(0, rows(deal(GIS + "WifagisimageAction", "query", "controlsJSONString", listTable("id"), "x", "99")).size());
	}
}
