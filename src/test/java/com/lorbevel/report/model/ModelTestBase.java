package com.lorbevel.report.model;

import static org.junit.Assert.assertEquals;

import com.lorbevel.report.ReportTestBase;
import com.lorbevel.util.Code;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Report model tests: a sample database (two tables, a procedure) made once with plain JDBC on the
 * server of the test database, and the calls the browser makes.
 */
public abstract class ModelTestBase extends ReportTestBase {

	static final String SAMPLE = System.getProperty("test.db", "lorbevel_test") + "_sample";

	private static boolean sampleMade;

	@BeforeClass
	public static synchronized void makeSample() throws Exception {
		if (sampleMade) {
			return;
		}
		sampleDatabase(SAMPLE, "create table sales (id int primary key, region varchar(16), amount int)",
				"create table region (code varchar(16) primary key, name varchar(32))",
				"insert into sales values (1, 'north', 5), (2, 'south', 20), (3, 'north', 40)",
				"insert into region values ('north', '北'), ('south', '南')",
				"create procedure p_sales() select region, amount from sales");
		sampleMade = true;
	}

	@Before
	public void logIn() throws Exception {
		login();
	}

	/** Posts a body as it is and gives back the answer's bytes (downloads, uploads). */
	byte[] bytes(String path, String contentType, byte[] body) throws Exception {
		return bytes(path, new ByteArrayEntity(body, ContentType.parse(contentType)));
	}

	/** Expands the node of the given type and value of a DataTree; gives back the children added. */
	JSONArray expand(String method, String id, String type, String value) throws Exception {
		return expand(MODEL, method, id, data("type", type, "value", value, "status", 0, "leaf", false));
	}

	/** The models of a data package, as the model tree shows them. */
	JSONArray models(String dataPackage) throws Exception {
		return expand("getDataPackageModelChildren", "Models", "dataPackage", dataPackage);
	}

	/** A row of the data source list: a MySQL data source on the sample database. */
	static JSONObject source(int status, String name, String port) {
		return row(status, "name", name, "dsType", "MySQL", "serverHost", DB_HOST, "serverPort", port, "dbName", SAMPLE,
				"username", "root", "password", "");
	}

	/** Saves a MySQL data source through the list's table; gives back its id. */
	String dataSource(String name) throws Exception {
		JSONObject answer = deal("com.lorbevel.report.model.action.DataSourceAction", "saveData", "controlsJSONString",
				controls(table("DataTable_list", new String[] { "name" }, source(1, name, DB_PORT))));
		assertEquals(answer.toString(), "success", result(answer));
		return idOf(listed(), name);
	}

	/** The rows of the data source list, through commonQuery. */
	JSONArray listed() throws Exception {
		JSONObject answer = JSONObject.fromObject(post("/dataSource.do?method=commonQuery", "pageSize", "500",
				"controlsJSONString", controls(table("ipmapTable", "id", "name"))));
		return answer.getJSONArray("views").getJSONObject(0).getJSONArray("rows");
	}

	static String idOf(JSONArray rows, String name) {
		for (int i = 0; i < rows.size(); i++) {
			JSONObject data = rows.getJSONObject(i).getJSONObject("data");
			if (name.equals(data.getString("name"))) {
				return data.getString("id");
			}
		}
		return null;
	}

	/** Makes a data package with the last step of the new data package wizard; gives back its id. */
	String dataPackage(String name) throws Exception {
		JSONObject answer = deal(MODEL, "newDataPackage", "dataPackageName", name, "selectModels", "[]");
		assertEquals("success", result(answer));
		return answer.getJSONObject("parameters").getString("id");
	}

	/** Saves a query model as the query model dialog does; gives back the result. */
	String query(String dataSource, String dataPackage, String name, String sql, String testValues) throws Exception {
		return result(deal(MODEL, "saveQueryModel", "operateType", "1", "queryModelName", name, "dataSourceId",
				dataSource, "dataPackageId", dataPackage, "sqlDefinition", Code.encode(sql),
				"queryExpressionTestValues", Code.encode(testValues)));
	}
}
