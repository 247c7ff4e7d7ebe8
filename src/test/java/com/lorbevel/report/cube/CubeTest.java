/*
 * Tests cubes built over a query model of a sample sales database. Before each test it logs in,
 * and on the first run it also makes the sample, a MySQL data source, the cube_pkg package, the
 * q_sales query model and one cube, whose ids the static fields keep for later tests. createCube
 * posts a definition to /cube.do and then finds the new cube by name in the package tree of the
 * cube model page. members and crossTable read a cube back through the report studio tree and the
 * cross table page. The folder and definition tests use random names so that repeated runs keep
 * their rows apart.
 */
package com.lorbevel.report.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevel.report.ReportTestBase;
import com.lorbevel.util.Code;
import com.lorbevel.util.UUID;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

/**
 * Cubes over a query model of a sample database the test makes: folders, definitions, a cube made
 * and read back, its cross table page.
 */
public class CubeTest extends ReportTestBase {

	/**
	 * Name of the sample database: the test.db system property, or lorbevel_test when the property
	 * is unset, with _cube appended.
	 */
	static final String SAMPLE = System.getProperty("test.db", "lorbevel_test") + "_cube";

	/**
	 * Package prefix of the cube action classes; the simple class name is appended for each deal
	 * call.
	 */
	static final String CUBE = "com.lorbevel.report.cube.action.";

	/** The data package (name and id), its data source and the cube made once for the class. */
	static String pkg, pkgId, cubeId, sourceId;

	/**
	 * Runs before every test, but the static fields survive between test instances, so the setup
	 * inside the if runs only until it first completes.
	 */
	@Before
	public void logIn() throws Exception {
		login();
		// pkg is set only after every setup step has passed, so a step that throws leaves pkg null
		// and the next test repeats the whole setup.
		if (pkg == null) {
			salesSample(SAMPLE);
			JSONObject source = row(1, "name", "cube_ds", "dsType", "MySQL", "serverHost", DB_HOST, "serverPort", DB_PORT,
					"dbName", SAMPLE, "username", "root", "password", "");
			// saveData does not return the new id, so the code reads the list back afterwards to
			// find it.
			deal("com.lorbevel.report.model.action.DataSourceAction", "saveData", "controlsJSONString",
					controls(table("DataTable_list", new String[] { "name" }, source)));
			// pageSize 500 fetches the list in one page; the rows of the first view are then
			// searched by name.
			JSONArray sources = JSONObject.fromObject(post("/dataSource.do?method=commonQuery", "pageSize", "500",
					"controlsJSONString", controls(table("ipmapTable", "id", "name")))).getJSONArray("views").getJSONObject(0)
					.getJSONArray("rows");
			for (int i = 0; i < sources.size(); i++) {
				JSONObject data = sources.getJSONObject(i).getJSONObject("data");
				// Keeps the id of the last row named cube_ds; if no row matches, sourceId keeps
				// its earlier value, which is null on the first run.
				sourceId = "cube_ds".equals(data.getString("name")) ? data.getString("id") : sourceId;
			}
			// The id of the new package comes back under parameters.id of the answer.
			pkgId = deal(MODEL, "newDataPackage", "dataPackageName", "cube_pkg", "selectModels", "[]")
					.getJSONObject("parameters").getString("id");
			// operateType 1 saves a new query model; the SQL and the expression test values both
			// go through Code.encode.
			deal(MODEL, "saveQueryModel", "operateType", "1", "queryModelName",
					"q_sales", "dataSourceId", sourceId, "dataPackageId", pkgId, "sqlDefinition",
					Code.encode("select region, city, product, amount from sales order by region, city"),
					"queryExpressionTestValues", Code.encode(""));
			pkg = "cube_pkg";
			// The shared cube has a flat dimension named product over the product column.
			cubeId = createCube("sales", "product", "product");
		}
	}

	/**
	 * Makes a cube through /cube.do: an area dimension with the layers region and city, a flat
	 * dimension on the given column, the measurement amount; gives back its id.
	 */
	String createCube(String name, String flat, String column) throws Exception {
		// Uses the q_sales model that the setup made.
		return createCube(name, flat, column, "q_sales");
	}

	/** The same over the given query model of the package. */
	String createCube(String name, String flat, String column, String model) throws Exception {
		// Data items are addressed as package.model.column, for example cube_pkg.q_sales.city.
		String item = pkg + "." + model + ".";
		// The area dimension has two layers, region and then city, so level 0 of its members holds
		// regions and level 1 holds cities.
		JSONObject area = new JSONObject().element("name", "area").element("dataDefine", item + "city")
				.element("modelName", "city").element("layers", JSONArray.fromObject(new JSONObject[] {
						layer("region"), layer("city") }));
		// The flat dimension has no layers and uses the same column for its use value and its
		// display value.
		JSONObject second = new JSONObject().element("name", flat).element("dataDefine", item + column)
				.element("modelName", column).element("layers", new JSONArray())
				.element("useValueDataItem", item + column).element("displayValueDataItem", item + column);
		JSONObject measurement = new JSONObject().element("name", "amount").element("modelName", "amount");
		JSONObject definition = new JSONObject().element("dimensions", JSONArray.fromObject(new JSONObject[] { area, second }))
				.element("measurements", JSONArray.fromObject(new JSONObject[] { measurement }));
		// Each cube gets its own folder under target with a random suffix, so cubes made in one
		// run do not share a folder.
		File folder = new File("target", "cube_" + UUID.generate()).getAbsoluteFile();
		post("/cube.do?method=createCube", "name", name, "folderPath", folder.getPath(), "definition",
				Code.encode(definition.toString()), "dataPackageId", pkgId, "dataPackageName", pkg);
		// Only the status of the response is checked; its body is not read.
		assertEquals(200, lastStatus);
		// The id is taken from the value of the tree node that carries the cube's name.
		return child(tree1(null), name).getString("value");
	}

	/** The data package tree of the cube model page (a cube definition's when id is given). */
	JSONArray tree1(String id) throws Exception {
		// Without an id the URL carries only the package id; with one it also passes &id= to show
		// that definition.
		String script = script("/jsp/platform/report/cube/cubeModel.jsp?dataPackageId=" + pkgId + (id == null ? "" : "&id=" + id));
		// The children of the root of the page's tree1 control.
		return control(script, "tree1").getJSONObject("root").getJSONArray("children");
	}

	@Test
	public void theCubeModelPageShowsTheDimensionsAndMeasurementsOfACube() throws Exception {
		// The cube's node holds its two dimensions and then a node for the measurements.
		JSONArray cube = child(tree1(null), "sales").getJSONArray("children");
		assertEquals("area product 度量", names(cube));
		// The area dimension has code 1, which is the code that members() passes for it.
		assertEquals(1, child(cube, "area").getJSONObject("data").getInt("code"));
		assertEquals("amount", names(child(cube, "度量").getJSONArray("children")));
	}

	/** The members under a node of the report studio's tree: a dimension (level 0) or a member. */
	JSONArray members(String cube, int code, int level, String member) throws Exception {
		// Level 0 with a null member asks for the top members of a dimension; otherwise the node
		// is a dimensionMember and memberValue names the parent.
		JSONObject data = new JSONObject().element("cubeId", cube).element("code", code).element("level", level);
		if (member != null) {
			data.put("memberValue", member);
		}
		// The node is sent with leaf set to false so that getChildren is asked to expand it.
		JSONObject node = new JSONObject().element("type", member == null ? "dimension" : "dimensionMember")
				.element("data", data).element("status", 0).element("leaf", false);
		return expand(STUDIO_ACTION, "getChildren", "tree1", node);
	}

	@Test
	public void theMembersOfALevelAndOfAParentMemberAreRead() throws Exception {
		// The north and south regions are not leaves, while cities are.
		JSONArray regions = members(cubeId, 1, 0, null);
		assertEquals("north south", names(regions));
		assertFalse(regions.getJSONObject(0).getBoolean("leaf"));
		JSONArray cities = members(cubeId, 1, 1, "north");
		assertEquals("dalian harbin", names(cities));
		assertTrue(cities.getJSONObject(0).getBoolean("leaf"));
		assertEquals("canton shenzhen", names(members(cubeId, 1, 1, "south")));
		// The area dimension has two layers, so level 2 under a city has no members.
		assertEquals(0, members(cubeId, 1, 2, "dalian").size());
		// Code 2 is the product dimension, with the members tea and rice.
		assertEquals("tea rice", names(members(cubeId, 2, 0, null)));
	}

	/** The cells of a cube's cross table page, row by row, and the table's view. */
	JSONObject crossTable(String cube, List<Double> cells) throws Exception {
		// Takes the CrossTable_cube control from the script of the page; its html holds the
		// rendered table.
		JSONObject view = control(script("/jsp/platform/report/cube/cubeCrossTable.jsp?cubeId=" + cube), "CrossTable_cube");
		// Each cell is a span whose title holds its number; the cells are appended to the caller's
		// list in the order they appear in the html.
		Matcher m = Pattern.compile("<span title=\"([^\"]*)\"").matcher(view.getString("html"));
		while (m.find()) {
			// A title that is not a number makes Double.valueOf throw, which fails the test.
			cells.add(Double.valueOf(m.group(1)));
		}
		return view;
	}

	@Test
	public void theCrossTableOfACubeSumsTheSampleRowsAndDrawsItsHead() throws Exception {
		List<Double> cells = new ArrayList<Double>();
		JSONObject view = crossTable(cubeId, cells);
		String html = view.getString("html");
		// The region heads must appear with north before south, and tea must appear as a row head.
		assertTrue(html, html.indexOf(">north</td>") < html.indexOf(">south</td>") && html.contains(">tea</td>"));
		// rows tea, rice; columns north (harbin, dalian), south (canton, shenzhen)
		assertEquals("[16.0, 13.0, 7.0, 36.0]", cells.toString());

		// The head image is made from the table stored under the view's storageId, so the cross
		// table page has to be read first.
		BufferedImage image = image(bytes("/deal?printControlJSONString=false&action=com.lorbevel.basic.action.CrossTableAction"
				+ "&method=createHeadInfoImage&headInfoImageWidth=200&headInfoImageHeight=90&storageId="
				+ view.getString("storageId")));
		assertEquals(200, image.getWidth());
		assertEquals(90, image.getHeight());
		// The mask removes the alpha byte, so only the RGB value of the pixel near the top middle
		// is compared.
		assertEquals(0xbfd2e2, image.getRGB(100, 5) & 0xffffff);
	}

	@Test
	public void aRowWithoutAProductIsSummedIntoNoProductOfTheCrossTable() throws Exception {
		// The extra row, north, harbin, a null product and an amount of 100, is added to the same
		// sample rows.
		deal(MODEL, "saveQueryModel", "operateType", "1", "queryModelName", "q_sales_null", "dataSourceId", sourceId,
				"dataPackageId", pkgId, "sqlDefinition", Code.encode("select region, city, product, amount from sales"
						+ " union all select 'north', 'harbin', null, 100 order by region, city"),
				"queryExpressionTestValues", Code.encode(""));
		List<Double> cells = new ArrayList<Double>();
		crossTable(createCube("sales_null", "product", "product", "q_sales_null"), cells);
		// The cells match those of q_sales exactly, so the 100 of the row with no product shows in
		// none of the spans read.
		assertEquals("[16.0, 13.0, 7.0, 36.0]", cells.toString());
	}

	@Test
	public void aDimensionOnAColumnTheModelLacksHasNoMembersAndNoRowsInTheCrossTable() throws Exception {
		// colour is not a column of q_sales, yet the cube is still made.
		String cube = createCube("sales_colour", "colour", "colour");
		// The colour dimension has no members, while area keeps its regions.
		assertEquals(0, members(cube, 2, 0, null).size());
		assertEquals("north south", names(members(cube, 1, 0, null)));
		List<Double> cells = new ArrayList<Double>();
		crossTable(cube, cells);
		// The table then has no cell spans at all.
		assertEquals(0, cells.size());
	}

	@Test
	public void cubeFoldersAreSavedShownFoundRenamedAndRemoved() throws Exception {
		// Eight characters of a UUID keep the folder names of different runs apart.
		String name = "folder_" + UUID.generate().substring(0, 8);
		// Inserts a root folder: its parentid is empty and its delFlag is n.
		JSONObject answer = deal(CUBE + "CdFolderAction", "saveData", "controlsJSONString",
				controls(folderTree("insertNodes", row(1, "name", name, "parentid", "", "delFlag", "n"))));
		assertEquals("success", result(answer));
		assertTrue(script("/jsp/platform/report/cube/cdFolder.jsp").contains("\"label\":\"" + name + "\""));
		// The data of the folder found by name carries its id, so the same object serves for the
		// update and the delete.
		JSONObject folder = folders(name).getJSONObject(0).getJSONObject("data");

		folder.put("name", name + "_2");
		deal(CUBE + "CdFolderAction", "saveData", "controlsJSONString", controls(folderTree("updateNodes", row(2, folder))));
		// The query matches names that hold the text, so name finds the renamed folder, for
		// example folder_ab12cd34 finds folder_ab12cd34_2.
		assertEquals(name + "_2", folders(name).getJSONObject(0).getString("label"));
		deal(CUBE + "CdFolderAction", "saveData", "controlsJSONString", controls(folderTree("deleteNodes", row(3, folder))));
		// After the delete, a query by the same text returns no children.
		assertEquals(0, folders(name).size());
	}

	@Test
	public void aFolderSavedWithoutItsDeleteFlagIsShown() throws Exception {
		String name = "folder_" + UUID.generate().substring(0, 8);
		// The same insert as above, but with no delFlag field in the row.
		assertEquals("success", result(deal(CUBE + "CdFolderAction", "saveData", "controlsJSONString",
				controls(folderTree("insertNodes", row(1, "name", name, "parentid", ""))))));
		// The folder is still found by the query.
		assertEquals(1, folders(name).size());
	}

	/** The folders whose name holds the given text, through query. */
	JSONArray folders(String name) throws Exception {
		// No nodes are passed; the first view of the answer is the tree, and the children of its
		// root are the matching folders.
		JSONObject answer = deal(CUBE + "CdFolderAction", "query", "name", name, "controlsJSONString", controls(folderTree("insertNodes")));
		return answer.getJSONArray("views").getJSONObject(0).getJSONObject("root").getJSONArray("children");
	}

	static JSONObject folderTree(String list, JSONObject... nodes) {
		// Builds the DataTree_tree control with the given node list, taking labels from name,
		// values from id and parents from parentid.
		return tree("DataTree_tree", list, nodes).element("labelField", "name").element("valueField", "id")
				.element("parentField", "parentid");
	}

	@Test
	public void cubeDefinitionsAreSavedListedShownChangedExportedAndRemoved() throws Exception {
		String name = "definition_" + UUID.generate().substring(0, 8);
		// type 1 saves a new definition in folder f1; the definition JSON goes through
		// Code.encode.
		assertEquals("success", result(deal(CUBE + "CubeDefinitionAction", "save", "type", "1", "name", name, "folderid",
				"f1", "definition", Code.encode("{\"dimensions\":[]}"))));
		assertTrue(script("/jsp/platform/report/cube/cubeDefinition.jsp").contains("\"name\":\"" + name + "\""));
		JSONArray rows = definitions(name);
		assertEquals(1, rows.size());
		// The id is read from the single row that the query by name returns.
		String id = rows.getJSONObject(0).getJSONObject("data").getString("id");

		String page = get("/jsp/platform/report/cube/cubeModel.jsp?dataPackageId=" + pkgId + "&id=" + id);
		// The model page for the definition shows its name and its definition JSON as saved.
		assertTrue(page, page.contains(">" + name + "<") && page.contains("{\"dimensions\":[]}"));
		assertTrue(script("/jsp/platform/report/cube/cubeModel.jsp?dataPackageId=" + pkgId).contains("\"label\":\"cube_pkg\""));
		// The maintain page with type 0 shows the name and marks a control as not enabled.
		String maintain = script("/jsp/platform/report/cube/cubeDefinitionMaintain.jsp?type=0&id=" + id);
		assertTrue(maintain, maintain.contains("\"value\":\"" + name + "\"") && maintain.contains("\"enabled\":false"));

		// type 2 with an id changes the definition of the saved row.
		deal(CUBE + "CubeDefinitionAction", "save", "type", "2", "id", id, "definition", Code.encode("{\"dimensions\":[1]}"));
		assertTrue(get("/jsp/platform/report/cube/cubeModel.jsp?dataPackageId=" + pkgId + "&id=" + id).contains("[1]"));

		// Exports the list as xls; only the first byte of the file is compared.
		assertEquals((byte) 0xD0, bytes("/deal?printControlJSONString=false&action=" + CUBE + "CubeDefinitionAction"
				+ "&method=export&format=xls&name=" + name + "&controlsJSONString="
				+ java.net.URLEncoder.encode(controls(table("DataTable_list", "name")), "UTF-8"))[0]);

		// After the delete, a query by name finds no rows.
		assertEquals("success", result(deal(CUBE + "CubeDefinitionAction", "delete", "id", id)));
		assertEquals(0, definitions(name).size());
	}

	JSONArray definitions(String name) throws Exception {
		// The rows of the DataTable_list control whose name matches the given text, with id and
		// name fields.
		JSONObject answer = deal(CUBE + "CubeDefinitionAction", "query", "name", name, "controlsJSONString",
				controls(table("DataTable_list", "id", "name")));
		return answer.getJSONArray("views").getJSONObject(0).getJSONArray("rows");
	}
}
