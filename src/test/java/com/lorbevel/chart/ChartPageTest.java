package com.lorbevel.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The chart page (the login charts of MonitorAction.doInitUserLogin: a line, a column and a pie
 * chart drawn on the server, a line chart for FusionCharts), ChartAction and the cross-table head
 * image of CrossTableAction.
 */
public class ChartPageTest extends WebTestBase {

	private static final String CHART = "/deal?printControlJSONString=false&action=com.lorbevel.basic.action.ChartAction&method=createChart";

	/**
	 * The script of the chart page, read once logged in (the login is counted in the charts).
	 */
	private String chartPageScript() throws Exception {
		login();
		String html = get("/jsp/platform/chart/chart.jsp");
		assertEquals(200, lastStatus);
		for (String id : new String[] { "LineChart_vistor_hour", "ColumnChart_vistor_month", "PieChart_vistor_year" }) {
			assertTrue(html, html.contains("id=\"" + id + "\"><img   border=\"0px\"/></div>"));
		}
		assertTrue(html, html.contains("<div  id=\"LineChart_vistor_day\"></div>"));
		String script = scriptOf(html);
		assertTrue(script != null);
		return script;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	@Test
	public void theChartsHoldTheLoginsAndChartActionDrawsThemAsAnimatedGifs() throws Exception {
		String script = chartPageScript();
		JSONObject hour = control(script, "LineChart_vistor_hour");
		assertTrue(hour.getString("dataXML"), hour.getString("dataXML").matches(
				"(?s).*<category label=\"" + now("HH") + ":00\"/>.*<set value=\"[1-9]\\d*\".*"));
		assertTrue(control(script, "ColumnChart_vistor_month").getString("dataXML").contains(
				"<category label=\"" + now("yyyy-MM") + "\"/>"));
		assertTrue(control(script, "PieChart_vistor_year").getString("dataXML").contains(
				"label=\"" + now("yyyy") + "\""));

		// auto sizes of one series: line 350 x 350, column 60 a category (at least 270) x 300, pie 350 x 400
		Object[][] charts = { { "LineChart_vistor_hour", 350, 350 }, { "ColumnChart_vistor_month", 270, 300 },
				{ "PieChart_vistor_year", 350, 400 } };
		for (Object[] chart : charts) {
			String storageId = control(script, (String) chart[0]).getString("storageId");
			BufferedImage[] frames = ChartLibraryTest.gifFrames(new ByteArrayInputStream(postBytes(CHART,
					"chartId", storageId)));
			BufferedImage last = frames[frames.length - 1];
			assertTrue(chart[0] + " is animated", frames.length > 1);
			assertEquals((String) chart[0], chart[1], last.getWidth());
			assertEquals((String) chart[0], chart[2], last.getHeight());
			// the one series in the first colour of the palette
			assertTrue((String) chart[0], ChartLibraryTest.count(last, 0xC4A238) > 20);
			if (chart[0].equals("ColumnChart_vistor_month")) {
				// the one month's column stands right of the y axis and its labels
				assertEquals(0, ChartLibraryTest.count(last.getSubimage(0, 0, 50, 300), 0xC4A238));
			}
			// a chart is handed out once
			assertEquals(0, postBytes(CHART, "chartId", storageId).length);
		}
	}

	@Test
	public void aFusionChartsChartComesBackAsItsXml() throws Exception {
		JSONObject day = control(chartPageScript(), "LineChart_vistor_day");
		assertEquals("fusionCharts", day.getString("displayType"));
		String xml = new String(postBytes(CHART, "chartId", day.getString("storageId")), "UTF-8");
		assertEquals(day.getString("dataXML"), xml);
		assertTrue(xml, xml.matches("(?s).*<category label=\"" + now("yyyy-MM-dd") + "\"/>.*<set value=\"[1-9]\\d*\".*"));
	}

	@Test
	public void theCrossTableHeadIsDrawnAtTheSizeAsked() throws Exception {
		login();
		// any data call hands the posted cross table a storage id, as the answers of a report page do
		String controls = Code.encode("[{\"CTYPE\":\"CrossTable\",\"id\":\"CrossTable_sales\"}]");
		JSONObject answer = JSONObject.fromObject(post(
				"/deal?action=com.lorbevel.basic.action.BasicAction&method=executeMethod", "controlsJSONString",
				controls));
		String storageId = answer.getJSONArray("views").getJSONObject(0).getString("storageId");

		BufferedImage head = image(postBytes(
				"/deal?printControlJSONString=false&action=com.lorbevel.basic.action.CrossTableAction&method=createHeadInfoImage",
				"storageId", storageId, "headInfoImageWidth", "200", "headInfoImageHeight", "80"));
		assertEquals(200, head.getWidth());
		assertEquals(80, head.getHeight());
		assertEquals(0xBFD2E2, head.getRGB(190, 70) & 0xFFFFFF);
		// the diagonal from the top left to the bottom right corner
		assertTrue((head.getRGB(100, 40) & 0xFFFFFF) != 0xBFD2E2);
	}
}
