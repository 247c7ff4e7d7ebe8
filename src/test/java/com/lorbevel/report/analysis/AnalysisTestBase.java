package com.lorbevel.report.analysis;

import com.lorbevel.report.ReportTestBase;
import com.lorbevel.util.Code;
import com.lorbevel.util.UUID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;

/**
 * A cube of a sample database the tests make (area: region and city; product; the sum of amount)
 * in a data package with the query model it is made of, made once through the program's actions.
 */
public abstract class AnalysisTestBase extends ReportTestBase {

	static final String SAMPLE = System.getProperty("test.db", "lorbevel_test") + "_analysis";

	/** The data package and its cube, made once for the run. */
	static String pkgId, cubeId;

	@Before
	public void sample() throws Exception {
		login();
		if (pkgId != null) {
			return;
		}
		salesSample(SAMPLE);
		JSONObject source = data("name", "analysis_ds", "dsType", "MySQL", "serverHost", DB_HOST, "serverPort", DB_PORT,
				"dbName", SAMPLE, "username", "root", "password", "");
		JSONObject sources = table("DataTable_list", "name");
		sources.getJSONArray("rows").add(data().element("data", source).element("status", 1));
		sources.put("currentRow", sources.getJSONArray("rows").get(0));
		deal("com.lorbevel.report.model.action.DataSourceAction", "saveData", "controlsJSONString", controls(sources));
		String sourceId = null;
		for (JSONObject row : list("/dataSource.do", "commonQuery", table("ipmapTable", "id", "name"), "pageSize", "500")) {
			sourceId = "analysis_ds".equals(row.getString("name")) ? row.getString("id") : sourceId;
		}
		pkgId = deal(MODEL, "newDataPackage", "dataPackageName", "analysis_pkg",
				"selectModels", "[]").getJSONObject("parameters").getString("id");
		deal(MODEL, "saveQueryModel", "operateType", "1", "queryModelName", "q_sales",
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

	/** The cube in the tree of a new analysis over the package, with its dimensions and measurements. */
	JSONObject cube() throws Exception {
		JSONArray nodes = control(script("/buildAnalysis.do?method=init&dataPackageId=" + pkgId), "tree1")
				.getJSONObject("root").getJSONArray("children");
		for (int i = 0; i < nodes.size(); i++) {
			if ("cube".equals(nodes.getJSONObject(i).getString("type"))) {
				return nodes.getJSONObject(i);
			}
		}
		throw new AssertionError("no cube in " + nodes);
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

	/** The values of the cells of a cross view, row by row. */
	static List<String> cells(String html) {
		List<String> cells = new ArrayList<String>();
		Matcher m = Pattern.compile("<span title=\"([^\"]*)\">").matcher(html);
		while (m.find()) {
			cells.add(m.group(1));
		}
		return cells;
	}

}
