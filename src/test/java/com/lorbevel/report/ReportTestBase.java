package com.lorbevel.report;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * What the report platform's tests share: data calls, folders and reports made through the folder
 * screen and the studio's save, zipped exports, sample databases, model and cube trees.
 */
public abstract class ReportTestBase extends WebTestBase {

	protected static final String FOLDER_ACTION = "com.lorbevel.report.common.action.ReportFolderAction";

	protected static final String STUDIO_ACTION = "com.lorbevel.report.reportStudio.action.BuildReportAction";

	protected static final String MODEL = "com.lorbevel.report.model.action.ModelAction";

	/** The smallest fixed report: one page whose body holds a label with the given caption. */
	protected static String definition(String caption) {
		return "<report><head/><body><pages><page><pageBody><label caption=\"" + caption
				+ "\"/></pageBody></page></pages></body></report>";
	}

	/**
	 * A DataTree of beans with name, id and parentid whose nodes, given by their data, were added
	 * (status 1), changed (2) or deleted (3) in the browser.
	 */
	protected static JSONObject tree(String id, int status, JSONObject... data) {
		JSONObject tree = data("CTYPE", "DataTree", "id", id, "labelField", "name", "valueField", "id", "parentField",
				"parentid").element("currentNode", new JSONObject(true)).element("root", new JSONObject(true))
				.element("selectNodes", new JSONArray()).element("value", new JSONArray());
		String[] lists = { "insertNodes", "updateNodes", "deleteNodes" };
		for (int i = 0; i < lists.length; i++) {
			JSONArray nodes = new JSONArray();
			for (int j = 0; i == status - 1 && j < data.length; j++) {
				nodes.add(data().element("status", status).element("leaf", true).element("data", data[j]));
			}
			tree.put(lists[i], nodes);
		}
		return tree;
	}

	/** The data of the rows or tree nodes that a data call answers in the posted control. */
	protected List<JSONObject> list(String action, String method, JSONObject control, String... params) throws Exception {
		String[] all = Arrays.copyOf(params, params.length + 2);
		all[params.length] = "controlsJSONString";
		all[params.length + 1] = controls(control);
		String path = action.startsWith("/") ? action + "?method=" + method : "/deal?action=" + action + "&method=" + method;
		return data(JSONObject.fromObject(post(path, all)), control.getString("id"));
	}

	protected JSONObject folderCall(String method, String... params) throws Exception {
		return JSONObject.fromObject(post("/reportFolder.do?method=" + method, params));
	}

	/** The data of the rows (of a table) or of all nodes (of a tree) of the answer's view id. */
	protected static List<JSONObject> data(JSONObject answer, String id) {
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (Object o : answer.getJSONArray("views")) {
			JSONObject view = (JSONObject) o;
			if (id.equals(view.getString("id"))) {
				collect(view.has("rows") ? view.getJSONArray("rows") : view.getJSONObject("root").getJSONArray("children"), data);
			}
		}
		return data;
	}

	private static void collect(JSONArray items, List<JSONObject> data) {
		for (Object item : items) {
			data.add(((JSONObject) item).getJSONObject("data"));
			if (((JSONObject) item).has("children")) {
				collect(((JSONObject) item).getJSONArray("children"), data);
			}
		}
	}

	protected static List<String> column(List<JSONObject> rows, String field) {
		List<String> values = new ArrayList<String>();
		for (JSONObject row : rows) {
			values.add(row.optString(field));
		}
		return values;
	}

	/** A folder made by the folder screen, a report saved into it by the studio, the folder's reports. */
	protected String folder(String name, String parentId) throws Exception {
		return folderCall("save", "operaType", "1", "name", name, "parentId", parentId).getJSONObject("parameters").getString("id");
	}

	protected String report(String folderId, String name, String definition) throws Exception {
		return deal(STUDIO_ACTION, "save", "folderId", folderId, "name", name, "reportDefinition", Code.encode(definition))
				.getJSONObject("parameters").getString("id");
	}

	protected List<JSONObject> reports(String folderId) throws Exception {
		return list(FOLDER_ACTION, "getChildren", table("Table1", "id", "name", "type"), "id", folderId);
	}

	/** The folder's reports zipped by export, and the entries of such a zip (name to content). */
	protected byte[] exportZip(String folderId) throws Exception {
		return bytes("/deal?action=" + FOLDER_ACTION + "&method=export&printControlJSONString=false&name=f&id=" + folderId, null);
	}

	protected static Map<String, String> entries(byte[] zip) throws Exception {
		Map<String, String> entries = new HashMap<String, String>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				content.write(b);
			}
			entries.put(entry.getName(), content.toString("UTF-8"));
		}
		return entries;
	}

	/**
	 * Makes the sample database afresh on the server of the test database (as root) and runs the
	 * statements in it.
	 */
	protected static void sampleDatabase(String name, String... statements) throws Exception {
		Connection con = DriverManager.getConnection("jdbc:mysql://" + DB_HOST + ":" + DB_PORT + "/?useSSL=false", "root", "");
		Statement st = con.createStatement();
		st.execute("drop database if exists " + name);
		st.execute("create database " + name + " character set utf8");
		st.execute("use " + name);
		for (String sql : statements) {
			st.execute(sql);
		}
		con.close();
	}

	/** The sample of the cube tests: the amounts of products sold in the cities of two regions. */
	protected static void salesSample(String name) throws Exception {
		sampleDatabase(name, "create table sales (region varchar(16), city varchar(16), product varchar(16), amount int)",
				"insert into sales values ('north', 'harbin', 'tea', 5), ('north', 'harbin', 'rice', 7),"
						+ " ('north', 'dalian', 'tea', 11), ('south', 'canton', 'tea', 13), ('south', 'canton', 'rice', 17),"
						+ " ('south', 'shenzhen', 'rice', 19)");
	}

	/** A layer of a cube's dimension on the column of the same name. */
	protected static JSONObject layer(String name) {
		return data("name", name, "displayColumnId", name, "useColumnId", name);
	}

	/** The children that a data call adds to the expanded node of a DataTree. */
	protected JSONArray expand(String action, String method, String treeId, JSONObject node) throws Exception {
		JSONObject tree = tree(treeId, "selectNodes").element("expandingNode", node);
		return deal(action, method, "controlsJSONString", controls(tree)).getJSONArray("views").getJSONObject(0)
				.getJSONObject("expandingNode").getJSONArray("children");
	}

	/** The names of the nodes, in their order. */
	protected static String names(JSONArray nodes) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < nodes.size(); i++) {
			names.append(i == 0 ? "" : " ").append(nodes.getJSONObject(i).getString("name"));
		}
		return names.toString();
	}

	protected static JSONObject child(JSONArray nodes, String name) {
		for (int i = 0; i < nodes.size(); i++) {
			if (name.equals(nodes.getJSONObject(i).getString("name"))) {
				return nodes.getJSONObject(i);
			}
		}
		throw new AssertionError(name + " not in " + nodes);
	}
}
