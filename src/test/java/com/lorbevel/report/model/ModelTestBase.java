package com.lorbevel.report.model;

import static org.junit.Assert.assertEquals;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Report model tests: a sample database (two tables, a procedure) made once with plain JDBC on the
 * server of the test database, and the calls the browser makes.
 */
public abstract class ModelTestBase extends WebTestBase {

	static final String SAMPLE = System.getProperty("test.db", "lorbevel_test") + "_sample";

	static final String MODEL = "com.lorbevel.report.model.action.ModelAction";

	/** Server of the sample database: the one in the application's jdbc.url. */
	static String HOST, PORT;

	@BeforeClass
	public static synchronized void makeSample() throws Exception {
		if (HOST != null) {
			return;
		}
		Matcher m = Pattern.compile("//([^:/]+):(\\d+)/").matcher(System.getProperty("jdbc.url"));
		m.find();
		Connection con = DriverManager.getConnection("jdbc:mysql://" + m.group(1) + ":" + m.group(2) + "/?useSSL=false", "root", "");
		Statement st = con.createStatement();
		st.execute("drop database if exists " + SAMPLE);
		st.execute("create database " + SAMPLE + " character set utf8");
		st.execute("use " + SAMPLE);
		st.execute("create table sales (id int primary key, region varchar(16), amount int)");
		st.execute("create table region (code varchar(16) primary key, name varchar(32))");
		st.execute("insert into sales values (1, 'north', 5), (2, 'south', 20), (3, 'north', 40)");
		st.execute("insert into region values ('north', '北'), ('south', '南')");
		st.execute("create procedure p_sales() select region, amount from sales");
		con.close();
		HOST = m.group(1);
		PORT = m.group(2);
	}

	@Before
	public void logIn() throws Exception {
		login();
	}

	JSONObject deal(String action, String method, String... params) throws Exception {
		String[] all = new String[params.length + 4];
		all[0] = "action";
		all[1] = action;
		all[2] = "method";
		all[3] = method;
		System.arraycopy(params, 0, all, 4, params.length);
		return JSONObject.fromObject(post("/deal", all));
	}

	static String result(JSONObject answer) {
		return answer.getJSONObject("parameters").getString("result");
	}

	/** Posts a body as it is and gives back the answer's bytes (downloads, uploads). */
	byte[] bytes(String path, String contentType, byte[] body) throws Exception {
		HttpPost post = new HttpPost(base + path);
		post.setEntity(new ByteArrayEntity(body, ContentType.parse(contentType)));
		CloseableHttpResponse response = http.execute(post);
		byte[] answer = EntityUtils.toByteArray(response.getEntity());
		response.close();
		return answer;
	}

	static String controls(JSONObject... views) {
		return Code.encode(JSONArray.fromObject(views).toString());
	}

	static JSONObject row(int status, Object... data) {
		JSONObject values = new JSONObject();
		for (int i = 0; i < data.length; i += 2) {
			values.put(data[i], data[i + 1]);
		}
		return new JSONObject().element("data", values).element("status", status);
	}

	/** A DataTable as the browser posts it; its current row is the first row. */
	static JSONObject table(String id, String fields, JSONObject... rows) {
		JSONArray columns = new JSONArray();
		for (String field : fields.split(",")) {
			columns.add(new JSONObject().element("CTYPE", "Column").element("field", field).element("visible", true)
					.element("valueMap", new JSONObject()));
		}
		JSONObject pageTool = new JSONObject().element("curPage", 1).element("pageSize", 500).element("pages", 1)
				.element("totalNum", 0);
		return new JSONObject().element("CTYPE", "DataTable").element("id", id).element("showIndex", false)
				.element("currentRow", rows.length > 0 ? rows[0] : new JSONObject(true))
				.element("rows", JSONArray.fromObject(rows)).element("columns", columns).element("pageTool", pageTool);
	}

	/** Expands the node of the given type and value of a DataTree; gives back the children added. */
	JSONArray expand(String method, String id, String type, String value) throws Exception {
		JSONObject node = new JSONObject().element("type", type).element("value", value).element("status", 0)
				.element("leaf", false);
		JSONObject tree = new JSONObject().element("CTYPE", "DataTree").element("id", id)
				.element("currentNode", new JSONObject(true)).element("root", new JSONObject(true)).element("expandingNode", node);
		for (String list : new String[] { "selectNodes", "insertNodes", "updateNodes", "deleteNodes" }) {
			tree.put(list, new JSONArray());
		}
		JSONObject answer = deal(MODEL, method, "controlsJSONString", controls(tree));
		return answer.getJSONArray("views").getJSONObject(0).getJSONObject("expandingNode").getJSONArray("children");
	}

	/** The models of a data package, as the model tree shows them. */
	JSONArray models(String dataPackage) throws Exception {
		return expand("getDataPackageModelChildren", "Models", "dataPackage", dataPackage);
	}

	/** The names of the nodes, in their order. */
	static String names(JSONArray nodes) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < nodes.size(); i++) {
			names.append(i == 0 ? "" : " ").append(nodes.getJSONObject(i).getString("name"));
		}
		return names.toString();
	}

	static JSONObject child(JSONArray nodes, String name) {
		for (int i = 0; i < nodes.size(); i++) {
			if (name.equals(nodes.getJSONObject(i).getString("name"))) {
				return nodes.getJSONObject(i);
			}
		}
		throw new AssertionError(name + " not in " + nodes);
	}

	/** The script that holds the controls of a page. */
	String script(String page) throws Exception {
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(get(page));
		m.find();
		return get(m.group(1));
	}

	/** A row of the data source list: a MySQL data source on the sample database. */
	static JSONObject source(int status, String name, String port) {
		return row(status, "name", name, "dsType", "MySQL", "serverHost", HOST, "serverPort", port, "dbName", SAMPLE,
				"username", "root", "password", "");
	}

	/** Saves a MySQL data source through the list's table; gives back its id. */
	String dataSource(String name) throws Exception {
		JSONObject answer = deal("com.lorbevel.report.model.action.DataSourceAction", "saveData", "controlsJSONString",
				controls(table("DataTable_list", "name", source(1, name, PORT))));
		assertEquals(answer.toString(), "success", result(answer));
		return idOf(listed(), name);
	}

	/** The rows of the data source list, through commonQuery. */
	JSONArray listed() throws Exception {
		JSONObject answer = JSONObject.fromObject(post("/dataSource.do?method=commonQuery", "pageSize", "500",
				"controlsJSONString", controls(table("ipmapTable", "id,name"))));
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
