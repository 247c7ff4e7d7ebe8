/*
 * Analyses run over the sales cube that AnalysisTestBase builds once: the area dimension (region,
 * then city), the product dimension and the sum of amount. The studio tree, save and change go
 * through buildAnalysis.do, and opening goes through report.do. Running, tree expansion and charts
 * go through analysis.do. Each cross view is read by cells(), row by row. Cells summed from
 * several sample rows print with ".0", cells from a single row print as integers, and empty cells
 * print as 0.00.
 */
package com.lorbevel.report.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.awt.image.BufferedImage;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Analysis reports over the sample cube: built and saved, changed, run, drilled, filtered, charted.
 */
public class AnalysisTest extends AnalysisTestBase {

	@Test
	public void anAnalysisIsBuiltOverTheCubeSavedAndChanged() throws Exception {
		// The new-analysis page offers the package as an option.
		assertTrue(get("/buildAnalysis.do?method=newAnalysisPageSelectDataPackage").contains("value=\"" + pkgId + "\">analysis_pkg<"));
		JSONArray cube = cube().getJSONArray("children");
		// The cube holds two dimensions and a measurement node that contains amount.
		assertEquals("area product 度量", names(cube));
		assertEquals("amount", names(cube.getJSONObject(2).getJSONArray("children")));
		JSONObject dimension = cube.getJSONObject(0).getJSONObject("data");
		// Expanding the dimension node gives its regions at level 1.
		assertEquals("north south", names(JSONArray.fromObject(post("/buildAnalysis.do?method=getChildren", "nodeObject",
				data().element("data", dimension).toString()))));
		// Expanding north at level 1 gives its cities, sorted, as leaves.
		JSONArray cities = JSONArray.fromObject(post("/buildAnalysis.do?method=getChildren", "nodeObject", area(1, "north")));
		assertEquals("dalian harbin", names(cities));
		assertTrue(cities.getJSONObject(0).getBoolean("leaf"));

		String folderId = folder("分析" + System.nanoTime(), "");
		post("/buildAnalysis.do?method=save", "name", "销售分析", "folderId", folderId, "analysisDefinition", analysis(1, null, ""));
		List<JSONObject> reports = reports(folderId);
		assertEquals("销售分析analysisReport", reports.get(0).getString("name") + reports.get(0).getString("type"));
		String id = reports.get(0).getString("id");
		String page = get("/jsp/platform/report/analysisStudio/modifyAnalysisPage.jsp?id=" + id);
		// The modify page carries the definition as HTML-escaped JSON, so the level shows as
		// &quot;level&quot;:1.
		assertTrue(page, page.contains(">销售分析<") && page.contains(">north</a>") && page.contains("&quot;level&quot;:1"));

		post("/buildAnalysis.do?method=modify", "id", id, "analysisDefinition", analysis(2, "north", ""));
		page = get("/jsp/platform/report/analysisStudio/modifyAnalysisPage.jsp?id=" + id);
		assertTrue(page, page.contains(">harbin</a>") && !page.contains(">south</a>"));
		get("/report.do?method=open&id=" + id);
		// report.do answers with a redirect to the show page; the server base is stripped from the
		// absolute location.
		assertEquals("/jsp/platform/report/analysisStudio/analysisPage.jsp?id=" + id + "&type=show", lastLocation.replace(base, ""));
		page = get(lastLocation.replace(base, ""));
		assertTrue(page, page.contains(">销售分析<") && page.contains(">【汇总north】</a>"));
		// Drilled to north: dalian, harbin and the north total by tea, rice and all. For example,
		// tea is 11, 5 and 16.0, and rice in dalian is empty (0.00).
		assertEquals("[11, 5, 16.0, 0.00, 7, 7, 11, 12.0, 23.0]", cells(page).toString());
	}

	/** The tree node of a member of the area dimension, as the studio's tree posts it to getChildren. */
	static String area(int level, String member) {
		// Code 1 is the area dimension, the same code that analysis() gives its x axis.
		return data().element("data", data("nodeType", "dimension", "cubeId", cubeId, "memberValue", member).element("code", 1)
				.element("level", level)).toString();
	}

	String run(String analysis) throws Exception {
		return post("/analysis.do?method=run", "analysisInfo", Code.encode(analysis));
	}

	@Test
	public void theCrossViewSumsAmountByAreaAndProductDrillsIntoMembersAndFilters() throws Exception {
		String html = run(analysis(1, null, ""));
		assertTrue(html, html.contains(">north</a>") && html.contains(">south</a>") && html.contains(">【汇总area】</a>"));
		// rows tea, rice, all products; columns north, south, all areas
		assertEquals("[16.0, 13, 29.0, 7, 36.0, 43.0, 23.0, 49.0, 72.0]", cells(html).toString());
		html = run(analysis(2, "north", ""));
		assertTrue(html, html.contains(">dalian</a>") && html.contains(">【汇总north】</a>") && !html.contains(">south</a>"));
		assertEquals("[11, 5, 16.0, 0.00, 7, 7, 11, 12.0, 23.0]", cells(html).toString());
		html = run(analysis(1, null, "south"));
		assertTrue(html, html.contains(">south</a>") && !html.contains(">north</a>"));
		// The filter drops the north column, while the total column still sums both regions (tea
		// 29.0 = 16+13).
		assertEquals("[13, 29.0, 36.0, 43.0, 49.0, 72.0]", cells(html).toString());
	}

	@Test
	public void aMemberWithoutChildrenDrillsIntoItselfAndHasNoChildrenInTheTree() throws Exception {
		String html = run(analysis(3, "dalian", ""));
		assertTrue(html, html.contains(">dalian</a>") && html.contains(">【汇总dalian】</a>") && !html.contains(">harbin</a>"));
		// Dalian alone: tea 11, no rice (0.00), and its own total equals it.
		assertEquals("[11, 11, 0.00, 0.00, 11, 11]", cells(html).toString());
		// A city has no children, so getChildren answers an empty JSON array.
		assertEquals("[]", post("/analysis.do?method=getChildren", "nodeObject", area(2, "dalian")));
		assertEquals("dalian harbin", names(JSONArray.fromObject(post("/analysis.do?method=getChildren", "nodeObject", area(1, "north")))));
	}

	@Test
	public void theChartXmlOfAViewOverTheQueryAndTheChartImageOfAViewOverTheCube() throws Exception {
		// This view uses the query model's columns instead of the cube, so its title attributes
		// hold plain totals such as 16 and 72.
		JSONObject x = data("id", "x1", "displayValue", "region").element("children", new JSONArray());
		JSONObject y = data("id", "y1", "displayValue", "product").element("children", new JSONArray());
		String query = data("dataPackageId", pkgId, "query", "analysis_pkg.q_sales", "measurement", "amount")
				.element("xDimensions", JSONArray.fromObject(new JSONObject[] { x }))
				.element("yDimensions", JSONArray.fromObject(new JSONObject[] { y })).toString();
		String html = run(query);
		assertTrue(html, html.contains("title=\"north\"") && html.contains("title=\"16\"><span >16</span>")
				&& html.contains("title=\"72\"><span >72</span>"));
		// The chart XML has one dataset per product with one value per region category.
		String xml = post("/analysis.do?method=getChartXML", "chartType", "column2D", "analysisInfo", Code.encode(query));
		assertTrue(xml, xml.contains("<dataset seriesName=\"tea\"><set value=\"16.0\"/><set value=\"13\"/>")
				&& xml.contains("<category label=\"north\"/><category label=\"south\"/>"));

		// Only a readable image of positive size is checked.
		BufferedImage image = image(postBytes("/analysis.do?method=createChart", "chartType", "columnChart", "analysisInfo",
				Code.encode(analysis(1, null, ""))));
		assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
	}
}
