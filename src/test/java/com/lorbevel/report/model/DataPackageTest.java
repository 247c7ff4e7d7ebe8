/*
 * Tests data packages through the helpers of ModelTestBase. A package is exported as zipped XML
 * and read back entry by entry, and the same bytes are then uploaded, in a multipart body built by
 * hand, into a second package. Models and packages are deleted through /dataPackage.do, and the
 * data package cubes are handled with DataPackageCubeAction. DBScriptExport is called directly,
 * without the server.
 */
package com.lorbevel.report.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.util.Code;
import com.lorbevel.util.DBScriptExport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Data packages as files, deleting models and packages, the tables' script, data package cubes.
 */
public class DataPackageTest extends ModelTestBase {

	/**
	 * Base URL for calls to DataPackageAction whose answer is read as raw bytes.
	 */
	static final String PACKAGE = "/deal?printControlJSONString=false&action=com.lorbevel.report.model.action.DataPackageAction";

	static final String CUBE = "com.lorbevel.report.model.cube.action.DataPackageCubeAction";

	/**
	 * Content type of the form bodies sent with bytes().
	 */
	static final String FORM = "application/x-www-form-urlencoded";

	@Test
	public void aPackageExportedAsAZippedXmlFileImportsIntoAnotherAndItsModelsAreDeleted() throws Exception {
		String pkg = dataPackage("file_package");
		assertEquals("success", query(dataSource("file_ds"), pkg, "north_sales", "select amount from sales where region = 'north'", ""));

		// The export is posted with an empty form body.
		byte[] zip = bytes(PACKAGE + "&method=export&id=" + pkg, FORM, new byte[0]);
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		// The zip's first entry is named after the package, with .xml added.
		assertEquals("file_package.xml", in.getNextEntry().getName());
		// The \A delimiter makes the Scanner return the rest of the entry as one token.
		String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		// The XML holds the query model and the sample database name of its data source.
		assertTrue(text, text.contains("<query id=") && text.contains("name=\"north_sales\"") && text.contains("dbName=\"" + SAMPLE));

		String copy = dataPackage("file_package_copy");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The multipart body is written by hand with the boundary b: one part named file that
		// carries the zip bytes unchanged, then the closing boundary.
		body.write(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"p.zip\"\r\n\r\n").getBytes("UTF-8"));
		body.write(zip);
		body.write("\r\n--b--\r\n".getBytes("UTF-8"));
		String answer = new String(bytes(PACKAGE + "&method=importModels&dataPackageId=" + copy, "multipart/form-data; boundary=b",
				body.toByteArray()), "UTF-8");
		assertTrue(answer, answer.contains("\\u5bfc\\u5165\\u6210\\u529f")); // 导入成功
		// The imported model keeps its name in the copy and has its amount column.
		JSONObject query = child(models(copy), "north_sales");
		assertEquals("amount", names(expand("getDataPackageModelChildren", "Models", "query", query.getString("value"))));

		// Deleting the only model leaves the copy with no models; deleting the package then
		// removes it from the model tree, while the original package stays.
		post("/dataPackage.do?method=delete", "type", "query", "id", query.getString("value"));
		assertEquals(0, models(copy).size());
		post("/dataPackage.do?method=delete", "type", "dataPackage", "id", copy);
		String tree = script("/jsp/platform/report/model/model.jsp");
		assertTrue(tree.contains("\"value\":\"" + pkg + "\"") && !tree.contains("\"value\":\"" + copy + "\""));
	}

	@Test
	public void theScriptOfTablesIsWrittenToAFile() throws Exception {
		// The export is written from the inherited db names of the table and its column.
		DataPackageColumnPojo column = new DataPackageColumnPojo();
		column.setInheritDbName("AMOUNT");
		DataPackageTablePojo table = new DataPackageTablePojo();
		table.setInheritDbName("SALES");
		table.setColumns(Arrays.asList(column));
		// A temporary file with a .doc suffix; it is deleted before the assert, so a failing check
		// does not leave it behind.
		File file = File.createTempFile("tables", ".doc");
		DBScriptExport.write(Arrays.asList(table), file.getPath());
		String written = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		file.delete();
		// The names are written as table cells.
		assertTrue(written.contains(">SALES</td>") && written.contains(">AMOUNT</td>"));
	}

	JSONArray cubes(String... filter) throws Exception {
		// copyOf adds two slots to the name and value pairs of the filter, and the table control
		// fills them, so ("datapackageid", pkg) becomes four arguments.
		String[] params = Arrays.copyOf(filter, filter.length + 2);
		params[filter.length] = "controlsJSONString";
		// The list control carries the id, name and refPath fields.
		params[filter.length + 1] = controls(table("DataTable_list", "id", "name", "refPath"));
		return deal(CUBE, "query", params).getJSONArray("views").getJSONObject(0).getJSONArray("rows");
	}

	@Test
	public void theCubesOfADataPackageAreListedMaintainedExportedAndDeleted() throws Exception {
		String pkg = dataPackage("cube_package");
		// type 1 saves a new cube for the package with the reference path /cubes/sales.
		assertEquals("success", result(deal(CUBE, "save", "type", "1", "name", "cube_sales", "refPath", "/cubes/sales",
				"dataPackage.id", pkg)));
		assertTrue(script("/jsp/platform/report/dataPackageCube/dataPackageCube.jsp").contains("\"name\":\"cube_sales\""));
		String id = idOf(cubes("datapackageid", pkg), "cube_sales");
		// A refpath filter of /cubes/ still finds the cube saved with /cubes/sales.
		assertEquals(1, cubes("datapackageid", pkg, "refpath", "/cubes/").size());

		// The maintain page in type 2 shows the path and the name of the package.
		String maintain = script("/jsp/platform/report/dataPackageCube/dataPackageCubeMaintain.jsp?type=2&id=" + id);
		assertTrue(maintain, maintain.contains("\"value\":\"/cubes/sales\"") && maintain.contains("cube_package"));
		// The update with type 2 keeps the id while it changes the name and the path.
		assertEquals("success", result(deal(CUBE, "save", "type", "2", "id", id, "name", "cube_sales2", "refPath", "/c",
				"dataPackage.id", pkg)));
		assertEquals(id, idOf(cubes("name", "cube_sales2"), "cube_sales2"));

		// The export sends its parameters in the form body, with the control URL-encoded.
		String table = "name=cube_sales2&controlsJSONString=" + URLEncoder.encode(controls(table("DataTable_list", "name")), "UTF-8");
		byte[] xls = bytes("/deal?printControlJSONString=false&action=" + CUBE + "&method=export&format=xls", FORM,
				table.getBytes("UTF-8"));
		// Only the first byte of the xls file is compared.
		assertEquals((byte) 0xD0, xls[0]);

		assertEquals("success", result(deal(CUBE, "delete", "id", id)));
		assertEquals(0, cubes("datapackageid", pkg).size());
	}

	@Test
	public void aCubeSourceImportedIntoADataPackageIsAmongItsCubes() throws Exception {
		String source = dataSource("cube_source"), pkg = dataPackage("cube_import_package");
		// The JSON names the id of the data source; the import adds a cube named after that
		// source.
		assertEquals("success", result(deal(MODEL, "importModel", "dataPackageId", pkg, "importCubeJsonString",
				Code.encode("{\"id\":\"" + source + "\"}"))));
		assertEquals(1, cubes("datapackageid", pkg, "name", "cube_source").size());
	}
}
