/*
 * Tests how the tables and procedures of a data source become models, along with Java, query and
 * procedure models. importModels builds the JSON that the select models page posts, and tableId
 * pulls a table id out of that page's script. The select page has to be loaded before an import,
 * because the import takes the table models that the page keeps in the session. Query models are
 * checked by validating their SQL, listing its expressions, saving the model with test values and
 * reading back its columns and SQL.
 */
package com.lorbevel.report.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The wizards, tables and procedures of a data source imported as models, Java, query and
 * procedure models.
 */
public class ModelTest extends ModelTestBase {

	/**
	 * URL prefix of the select models page; the data source id is appended.
	 */
	static final String SELECT = "/model.do?method=newDataPackageWizzardPageSelectModels&dataSourceId=";

	/** What the select models page posts: the sample schema with the chosen tables and procedures. */
	String importModels(String dataSource, String dataPackage, String tables, String procedures) throws Exception {
		// tables and procedures are JSON fragments that are pasted into the arrays; an empty
		// string gives an empty array.
		String models = "[{\"name\":\"" + SAMPLE + "\",\"tables\":[" + tables + "],\"procedures\":[" + procedures + "]}]";
		return result(deal(MODEL, "importModel", "dataPackageId", dataPackage, "dataSourceId", dataSource,
				"importModelJsonString", Code.encode(models)));
	}

	/** The id of a table of the select models page's tree. */
	static String tableId(String script, String name) {
		// Looks for the id that follows a closing bracket and comes just before the table's name.
		Matcher m = Pattern.compile("\\],\"id\":\"(\\w+)\",\"name\":\"" + name + "\"").matcher(script);
		// The result of find is not checked, so group throws IllegalStateException when the name
		// is absent.
		m.find();
		return m.group(1);
	}

	@Test
	public void theWizardPagesLeadToANewDataPackageInTheModelTree() throws Exception {
		assertTrue(get("/model.do?method=newProjectWizzardPageProjectSet").contains("id=\"projectName\""));
		dataSource("wizard_ds");
		String script = script("/model.do?method=newDataPackageWizzardPageDataPackageSet");
		// The package settings page lists the new data source and declares dataPackageName.
		assertTrue(script, script.contains("\"name\":\"wizard_ds\"") && script.contains("var dataPackageName"));
		String id = dataPackage("wizard_package");
		script = script("/jsp/platform/report/model/model.jsp");
		assertTrue(script, script.contains("\"label\":\"wizard_package\"") && script.contains("\"value\":\"" + id + "\""));
	}

	@Test
	public void tablesAndTheProcedureOfADataSourceBecomeModelsOnceOnly() throws Exception {
		String ds = dataSource("import_ds"), pkg = dataPackage("import_package");
		// Loads the select page for the sample schema; this is what puts the table models in the
		// session.
		String script = script(SELECT + ds + "&filterSchema=" + SAMPLE);
		String sales = tableId(script, "sales");
		// Expanding the sales table lists its three columns.
		assertEquals("id region amount", names(expand("getModelChildren", "tree1", "table", sales)));
		// all columns of sales (from the models the page keeps in the session), one column of region
		assertEquals("success", importModels(ds, pkg, "{\"id\":\"" + sales + "\",\"name\":\"sales\",\"allColumns\":true},"
				+ "{\"name\":\"region\",\"allColumns\":false,\"columns\":[{\"name\":\"name\"}]}", ""));
		// The procedure filter lists p_sales.
		assertTrue(script(SELECT + ds + "&filterType=procedure&filterName=sales").contains("\"name\":\"p_sales\""));
		assertEquals("success", importModels(ds, pkg, "", "{\"name\":\"p_sales\"}"));

		JSONArray nodes = models(pkg);
		// One model for each imported table and procedure, three in all.
		assertEquals("p_sales region sales", names(nodes));
		// An imported table becomes a query model.
		assertEquals("query", child(nodes, "sales").getString("type"));
		assertEquals("procedure", child(nodes, "p_sales").getString("type"));
		// Pairs of a model name and its expected columns; region has only name, because it was
		// imported with allColumns set to false.
		String[] columns = { "sales", "id region amount", "region", "name", "p_sales", "region amount" };
		for (int i = 0; i < columns.length; i += 2) {
			JSONObject node = child(nodes, columns[i]);
			assertEquals(columns[i + 1], names(expand("getDataPackageModelChildren", "Models", node.getString("type"),
					node.getString("value"))));
		}

		// Importing region and p_sales again is refused for both, in one message, and the package
		// still has three models.
		String again = importModels(ds, pkg, "{\"name\":\"region\",\"allColumns\":false,\"columns\":[{\"name\":\"code\"}]}",
				"{\"name\":\"p_sales\"}");
		assertEquals("模型名region已经存在;模型名p_sales已经存在.", again);
		assertEquals(3, models(pkg).size());
	}

	@Test
	public void theSelectModelsPageWithoutAFilterListsTheProceduresToo() throws Exception {
		String script = script(SELECT + dataSource("unfiltered_ds") + "&filterSchema=" + SAMPLE);
		assertTrue(script, script.contains("\"name\":\"sales\"") && script.contains("\"name\":\"p_sales\""));
	}

	@Test
	public void aProcedureOfADataSourceThatCannotConnectIsNotImportedAndTheErrorSaysWhy() throws Exception {
		// The data source is saved on port 1, which is expected to fail to connect.
		deal("com.lorbevel.report.model.action.DataSourceAction", "saveData", "controlsJSONString",
				controls(table("DataTable_list", new String[] { "name" }, source(1, "closed_import_ds", "1"))));
		String models = "[{\"name\":\"" + SAMPLE + "\",\"tables\":[],\"procedures\":[{\"name\":\"p_sales\"}]}]";
		JSONObject answer = deal(MODEL, "importModel", "dataPackageId", dataPackage("closed_package"), "dataSourceId",
				idOf(listed(), "closed_import_ds"), "importModelJsonString", Code.encode(models));
		// The import fails with an exception message instead of a result.
		assertEquals("Unable to open system connection", answer.getString("actionExceptionMessage"));
	}

	@Test
	public void aJavaModelIsMadeFromItsClass() throws Exception {
		// The last element, at index 7, is the value of className; it is replaced below with a
		// class that does not exist.
		String[] model = { "dataPackageId", dataPackage("java_package"), "operateType", "1", "selfJavaName", "people",
				"className", "com.lorbevel.report.model.to.TestModel" };
		assertEquals("success", result(deal(MODEL, "importJavaModel", model)));
		model[7] = "com.lorbevel.NoSuchModel";
		assertEquals("错误：com.lorbevel.NoSuchModel", result(deal(MODEL, "importJavaModel", model)));
	}

	@Test
	public void aQueryModelRunsWithTheTestValuesOfItsExpressionsAndKeepsItsSql() throws Exception {
		String ds = dataSource("query_ds"), pkg = dataPackage("query_package");
		// The SQL holds a #{} expression and a $$ expression; both need test values before it can
		// run.
		String sql = "select region, amount from sales where amount > #{minAmount} and region <> $skip$";
		// Validation answers true for SQL that has expressions, as the SQL above does, and false
		// for plain SQL such as select 1.
		assertEquals("true", result(deal(MODEL, "createVolidateQueryModel", "sqlDefinition", Code.encode(sql))));
		// The test values page lists each expression in a cell.
		String html = get("/model.do?method=createQueryModelSetExpressionTestValues");
		assertTrue(html, html.contains("<td>#{minAmount}</td>") && html.contains("<td>$skip$</td>"));
		assertEquals("false", result(deal(MODEL, "createVolidateQueryModel", "sqlDefinition", Code.encode("select 1"))));

		// The expression names go through Code.encode and the values do not; the value of $skip$
		// carries its own quotes.
		String values = "[{\"name\":\"" + Code.encode("#{minAmount}") + "\",\"value\":\"10\"},{\"name\":\""
				+ Code.encode("$skip$") + "\",\"value\":\"'east'\"}]";
		assertEquals("success", query(ds, pkg, "big_sales", sql, values));
		// Saving under an existing name is refused.
		assertEquals("已经存在模型名称:big_sales", query(ds, pkg, "big_sales", sql, values));
		// without test values the expressions stay in the SQL, which does not run
		assertTrue(query(ds, pkg, "no_values", sql, "[]").startsWith("错误："));

		String id = child(models(pkg), "big_sales").getString("value");
		assertEquals("region amount", names(expand("getDataPackageModelChildren", "Models", "query", id)));
		// The stored SQL keeps its expressions as written.
		assertEquals(sql, deal(MODEL, "getQuerySqlDefinition", "id", id).getJSONObject("parameters").getString("sqlDefinition"));
		// the data source select page marks the data source of the query
		Matcher m = Pattern.compile("var DataTable_list = new DataTable\\((.*)\\);").matcher(
				script("/dataSource.do?method=dataSourceSelect&queryId=" + id));
		// find is not checked, so a page without the DataTable_list script makes group throw.
		m.find();
		JSONObject list = JSONObject.fromObject(m.group(1));
		// activeRowIndex points to the row of the data source that the query uses.
		assertEquals(ds, list.getJSONArray("rows").getJSONObject(list.getInt("activeRowIndex")).getJSONObject("data")
				.getString("id"));
	}

	@Test
	public void theParametersOfAProcedureModelAreSavedAndShownWithItsCursorColumns() throws Exception {
		String pkg = dataPackage("procedure_package");
		assertEquals("success", importModels(dataSource("procedure_ds"), pkg, "", "{\"name\":\"p_sales\"}"));
		String id = child(models(pkg), "p_sales").getString("value");
		String html = get("/procedure.do?method=init&id=" + id);
		// Before the parameters are saved, the page shows the cursor columns but no p_from.
		assertTrue(html, html.contains("<td>region</td>") && html.contains("<td>amount</td>") && !html.contains("p_from"));
		post("/procedure.do?method=saveParameter", "id", id, "parameterJSONString",
				Code.encode("[{\"name\":\"p_from\",\"dataType\":\"VARCHAR\",\"testValue\":\"north\",\"value\":\"south\"}]"));
		html = get("/procedure.do?method=init&id=" + id);
		// After the save, the parameter is listed, and its test value, not its value, fills the
		// value attribute.
		assertTrue(html, html.contains("<td>p_from</td>") && html.contains("value=\"north\"") && html.contains("<td>amount</td>"));
	}

	@Test
	public void aProcedureParameterWithAChineseNameIsShownAsSaved() throws Exception {
		String pkg = dataPackage("chinese_procedure_package");
		assertEquals("success", importModels(dataSource("chinese_procedure_ds"), pkg, "", "{\"name\":\"p_sales\"}"));
		String id = child(models(pkg), "p_sales").getString("value");
		// The same save as above, with Chinese text for the name and the values.
		post("/procedure.do?method=saveParameter", "id", id, "parameterJSONString",
				Code.encode("[{\"name\":\"起点\",\"dataType\":\"VARCHAR\",\"testValue\":\"北\",\"value\":\"南\"}]"));
		String html = get("/procedure.do?method=init&id=" + id);
		// the page writes 起点 and 北 as character references
		assertTrue(html, html.contains("<td>&#36215;&#28857;</td>") && html.contains("value=\"&#21271;\"") && html.contains("<td>amount</td>"));
	}
}
