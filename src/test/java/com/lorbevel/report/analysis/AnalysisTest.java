package com.lorbevel.report.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.report.ReportTestBase;
import com.lorbevel.util.Code;
import com.lorbevel.util.UUID;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;

/**
 * Analysis reports over a cube of a sample database the test makes (area: region and city; product;
 * the sum of amount): built and saved, changed, run, drilled, filtered, charted.
 */
public class AnalysisTest extends ReportTestBase {

	static final String SAMPLE = System.getProperty("test.db", "lorbevel_test") + "_analysis";

	/** The data package and its cube, made once for the class. */
	static String pkgId, cubeId;

	@Before
	public void sample() throws Exception {
		login();
		if (pkgId != null) {
			return;
		}
		Connection con = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "root", "");
		Statement st = con.createStatement();
		st.execute("drop database if exists " + SAMPLE);
		st.execute("create database " + SAMPLE + " character set utf8");
		st.execute("create table " + SAMPLE + ".sales (region varchar(16), city varchar(16), product varchar(16), amount int)");
		st.execute("insert into " + SAMPLE + ".sales values ('north', 'harbin', 'tea', 5), ('north', 'harbin', 'rice', 7),"
				+ " ('north', 'dalian', 'tea', 11), ('south', 'canton', 'tea', 13), ('south', 'canton', 'rice', 17),"
				+ " ('south', 'shenzhen', 'rice', 19)");
		con.close();
		JSONObject source = data("name", "analysis_ds", "dsType", "MySQL", "serverHost", "127.0.0.1", "serverPort", "3306",
				"dbName", SAMPLE, "username", "root", "password", "");
		JSONObject sources = table("DataTable_list", "name");
		sources.getJSONArray("rows").add(data().element("data", source).element("status", 1));
		sources.put("currentRow", sources.getJSONArray("rows").get(0));
		deal("com.lorbevel.report.model.action.DataSourceAction", "saveData", "controlsJSONString", controls(sources));
		String sourceId = null;
		for (JSONObject row : list("/dataSource.do", "commonQuery", table("ipmapTable", "id", "name"), "pageSize", "500")) {
			sourceId = "analysis_ds".equals(row.getString("name")) ? row.getString("id") : sourceId;
		}
		pkgId = deal("com.lorbevel.report.model.action.ModelAction", "newDataPackage", "dataPackageName", "analysis_pkg",
				"selectModels", "[]").getJSONObject("parameters").getString("id");
		deal("com.lorbevel.report.model.action.ModelAction", "saveQueryModel", "operateType", "1", "queryModelName", "q_sales",
				"dataSourceId", sourceId, "dataPackageId", pkgId, "sqlDefinition",
				Code.encode("select region, city, product, amount from sales order by region, city"),
				"queryExpressionTestValues", Code.encode(""));
		String item = "analysis_pkg.q_sales.";
		JSONObject area = data("name", "area", "dataDefine", item + "city", "modelName", "city").element("layers",
				JSONArray.fromObject(new JSONObject[] { layer("region"), layer("city") }));
		JSONObject product = data("name", "product", "dataDefine", item + "product", "modelName", "product",
				"useValueDataItem", item + "product", "displayValueDataItem", item + "product").element("layers", new JSONArray());
		JSONObject definition = new JSONObject().element("dimensions", JSONArray.fromObject(new JSONObject[] { area, product }))
				.element("measurements", JSONArray.fromObject(new JSONObject[] { data("name", "amount", "modelName", "amount") }));
		post("/cube.do?method=createCube", "name", "sales", "folderPath", new File("target", "cube_" + UUID.generate())
				.getAbsolutePath(), "definition", Code.encode(definition.toString()), "dataPackageId", pkgId, "dataPackageName",
				"analysis_pkg");
		cubeId = cube().getString("value");
	}

	static JSONObject layer(String name) {
		return data("name", name, "displayColumnId", name, "useColumnId", name);
	}

	/** The cube in the tree of a new analysis over the package, with its dimensions and measurements. */
	JSONObject cube() throws Exception {
		JSONArray nodes = control(pageScript("/buildAnalysis.do?method=init&dataPackageId=" + pkgId), "tree1")
				.getJSONObject("root").getJSONArray("children");
		for (int i = 0; i < nodes.size(); i++) {
			if ("cube".equals(nodes.getJSONObject(i).getString("type"))) {
				return nodes.getJSONObject(i);
			}
		}
		throw new AssertionError("no cube in " + nodes);
	}

	static JSONObject control(String script, String id) {
		Matcher m = Pattern.compile("var " + id + " = new \\w+\\((.*)\\);\n").matcher(script);
		assertTrue(script, m.find());
		return JSONObject.fromObject(m.group(1));
	}

	/**
	 * An analysis of amount with area on the x axis (drilled to level and member, filtered by
	 * filter) and product on the y axis.
	 */
	static String analysis(int level, String member, String filter) {
		JSONObject x = data("id", "x1", "filterExpression", filter, "displayValue", member == null ? "area" : member)
				.element("code", 1).element("level", level).element("children", new JSONArray());
		if (member != null) {
			x.put("drillDownMemberValue", member);
		}
		JSONObject y = data("id", "y1", "filterExpression", "", "displayValue", "product").element("code", 2)
				.element("level", 1).element("children", new JSONArray());
		return data("dataPackageId", pkgId, "cubeId", cubeId, "measurement", "amount")
				.element("xDimensions", JSONArray.fromObject(new JSONObject[] { x }))
				.element("yDimensions", JSONArray.fromObject(new JSONObject[] { y })).toString();
	}

	static String names(JSONArray nodes) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < nodes.size(); i++) {
			names.append(i == 0 ? "" : " ").append(nodes.getJSONObject(i).getString("name"));
		}
		return names.toString();
	}

	/** The values of the cells of a cross view, row by row. */
	static List<String> cells(String html) {
		List<String> cells = new ArrayList<String>();
		Matcher m = Pattern.compile("<span title=\"([^\"]*)\">").matcher(html);
		while (m.find()) {
			cells.add(m.group(1));
		}
		return cells;
	}

	@Test
	public void anAnalysisIsBuiltOverTheCubeSavedAndChanged() throws Exception {
		assertTrue(get("/buildAnalysis.do?method=newAnalysisPageSelectDataPackage").contains("value=\"" + pkgId + "\">analysis_pkg<"));
		JSONArray cube = cube().getJSONArray("children");
		assertEquals("area product 度量", names(cube));
		assertEquals("amount", names(cube.getJSONObject(2).getJSONArray("children")));
		JSONObject area = cube.getJSONObject(0).getJSONObject("data");
		assertEquals("north south", names(JSONArray.fromObject(post("/buildAnalysis.do?method=getChildren", "nodeObject",
				data().element("data", area).toString()))));
		JSONObject north = data().element("data", data("nodeType", "dimension", "cubeId", cubeId, "memberValue", "north")
				.element("code", 1).element("level", 1));
		JSONArray cities = JSONArray.fromObject(post("/buildAnalysis.do?method=getChildren", "nodeObject", north.toString()));
		assertEquals("dalian harbin", names(cities));
		assertTrue(cities.getJSONObject(0).getBoolean("leaf"));

		String folderId = folder("分析" + System.nanoTime(), "");
		post("/buildAnalysis.do?method=save", "name", "销售分析", "folderId", folderId, "analysisDefinition", analysis(1, null, ""));
		List<JSONObject> reports = reports(folderId);
		assertEquals("销售分析analysisReport", reports.get(0).getString("name") + reports.get(0).getString("type"));
		String id = reports.get(0).getString("id");
		String page = get("/jsp/platform/report/analysisStudio/modifyAnalysisPage.jsp?id=" + id);
		assertTrue(page, page.contains(">销售分析<") && page.contains(">north</a>") && page.contains("&quot;level&quot;:1"));

		post("/buildAnalysis.do?method=modify", "id", id, "analysisDefinition", analysis(2, "north", ""));
		page = get("/jsp/platform/report/analysisStudio/modifyAnalysisPage.jsp?id=" + id);
		assertTrue(page, page.contains(">harbin</a>") && !page.contains(">south</a>"));
		page = get("/jsp/platform/report/analysisStudio/analysisPage.jsp?type=show&id=" + id);
		assertTrue(page, page.contains(">销售分析<") && page.contains(">【汇总north】</a>"));
		assertEquals("[11, 5, 16.0, 0.00, 7, 7, 11, 12.0, 23.0]", cells(page).toString());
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
		assertEquals("[13, 29.0, 36.0, 43.0, 49.0, 72.0]", cells(html).toString());
	}

	@Test
	public void aMemberWithoutChildrenDrillsIntoItselfAndHasNoChildrenInTheTree() throws Exception {
		String html = run(analysis(3, "dalian", ""));
		assertTrue(html, html.contains(">dalian</a>") && html.contains(">【汇总dalian】</a>") && !html.contains(">harbin</a>"));
		assertEquals("[11, 11, 0.00, 0.00, 11, 11]", cells(html).toString());
		JSONObject dalian = data().element("data", data("nodeType", "dimension", "cubeId", cubeId, "memberValue", "dalian")
				.element("code", 1).element("level", 2));
		assertEquals("[]", post("/analysis.do?method=getChildren", "nodeObject", dalian.toString()));
		JSONObject north = data().element("data", data("nodeType", "dimension", "cubeId", cubeId, "memberValue", "north")
				.element("code", 1).element("level", 1));
		assertEquals("dalian harbin", names(JSONArray.fromObject(post("/analysis.do?method=getChildren", "nodeObject", north.toString()))));
	}

	@Test
	public void theChartXmlOfAViewOverTheQueryAndTheChartImageOfAViewOverTheCube() throws Exception {
		JSONObject x = data("id", "x1", "displayValue", "region").element("children", new JSONArray());
		JSONObject y = data("id", "y1", "displayValue", "product").element("children", new JSONArray());
		String query = data("dataPackageId", pkgId, "query", "analysis_pkg.q_sales", "measurement", "amount")
				.element("xDimensions", JSONArray.fromObject(new JSONObject[] { x }))
				.element("yDimensions", JSONArray.fromObject(new JSONObject[] { y })).toString();
		String html = run(query);
		assertTrue(html, html.contains("title=\"north\"") && html.contains("title=\"16\"><span >16</span>")
				&& html.contains("title=\"72\"><span >72</span>"));
		String xml = post("/analysis.do?method=getChartXML", "chartType", "column2D", "analysisInfo", Code.encode(query));
		assertTrue(xml, xml.contains("<dataset seriesName=\"tea\"><set value=\"16.0\"/><set value=\"13\"/>")
				&& xml.contains("<category label=\"north\"/><category label=\"south\"/>"));

		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes("/analysis.do?method=createChart",
				new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("chartType", "columnChart"),
						new BasicNameValuePair("analysisInfo", Code.encode(analysis(1, null, "")))), "UTF-8"))));
		assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
	}
}
