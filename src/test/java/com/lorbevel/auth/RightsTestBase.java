package com.lorbevel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.HttpClients;

/**
 * 权限、策略、菜单和代码表测试的基类：打开页面取其脚本，按浏览器的样子把控件提交给 /deal。
 */
public abstract class RightsTestBase extends WebTestBase {

	/**
	 * Opens a page and returns the script that holds the data its init method put in the controls.
	 */
	protected String page(String path) throws Exception {
		String html = get(path);
		assertEquals(html, 200, lastStatus);
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(html);
		assertTrue(html, m.find());
		return get(m.group(1));
	}

	/**
	 * Closes this test's browser and opens a new one, without cookies.
	 */
	protected void newBrowser() throws Exception {
		http.close();
		http = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).disableRedirectHandling().build();
	}

	/**
	 * One control as the page's script defines it: {@code var id = new Type({...});}.
	 */
	protected static JSONObject control(String script, String id) {
		Matcher m = Pattern.compile("var " + id + " = new \\w+\\((.*)\\);\n").matcher(script);
		assertTrue(script, m.find());
		return JSONObject.fromObject(m.group(1));
	}

	/**
	 * Runs an action method through /deal with the given controls and name/value parameters.
	 */
	protected JSONObject deal(Class action, String method, JSONObject[] controls, String... params)
			throws Exception {
		String[] all = new String[params.length + 2];
		all[0] = "controlsJSONString";
		all[1] = Code.encode(JSONArray.fromObject(controls).toString());
		System.arraycopy(params, 0, all, 2, params.length);
		return JSONObject.fromObject(post("/deal?action=" + action.getName() + "&method=" + method, all));
	}

	protected static JSONObject[] controls(JSONObject... views) {
		return views;
	}

	protected static JSONObject view(JSONObject answer, String id) {
		JSONArray views = answer.getJSONArray("views");
		for (int i = 0; i < views.size(); i++) {
			if (id.equals(views.getJSONObject(i).getString("id"))) {
				return views.getJSONObject(i);
			}
		}
		throw new AssertionError(id + " not in " + answer);
	}

	/**
	 * The data of a table's rows as the answer brings them back.
	 */
	protected static JSONArray rows(JSONObject answer, String id) {
		return rows(view(answer, id));
	}

	/**
	 * The data of the rows of a table.
	 */
	protected static JSONArray rows(JSONObject table) {
		JSONArray data = new JSONArray();
		JSONArray rows = table.getJSONArray("rows");
		for (int i = 0; i < rows.size(); i++) {
			data.add(rows.getJSONObject(i).getJSONObject("data"));
		}
		return data;
	}

	/**
	 * A row with its status and the data of a row the answer brought back.
	 */
	protected static JSONObject row(int status, JSONObject data) {
		JSONObject row = new JSONObject();
		row.put("status", status);
		row.put("data", data);
		return row;
	}

	/**
	 * A data table on page 1 of 100 rows; each row is made by {@link #row}.
	 */
	protected static JSONObject table(String id, String[] fields, JSONObject... rows) {
		JSONObject table = new JSONObject();
		table.put("CTYPE", "DataTable");
		table.put("id", id);
		table.put("showIndex", false);
		table.put("currentRow", new JSONObject(true));
		table.put("rows", JSONArray.fromObject(rows));
		JSONArray columns = new JSONArray();
		for (String field : fields) {
			JSONObject column = new JSONObject();
			column.put("CTYPE", "Column");
			column.put("field", field);
			column.put("visible", true);
			column.put("valueMap", new JSONObject());
			columns.add(column);
		}
		table.put("columns", columns);
		JSONObject pageTool = new JSONObject();
		pageTool.put("curPage", 1);
		pageTool.put("pageSize", 100);
		pageTool.put("pages", 1);
		pageTool.put("totalNum", rows.length);
		table.put("pageTool", pageTool);
		return table;
	}

	/**
	 * A row with its status (1 insert, 2 update, 3 delete) and its field/value pairs.
	 */
	protected static JSONObject row(int status, Object... data) {
		JSONObject row = new JSONObject();
		row.put("status", status);
		row.put("data", data(data));
		return row;
	}

	/**
	 * A tree whose nodes (made by {@link #row}) are in the given list: selectNodes, insertNodes,
	 * updateNodes or deleteNodes.
	 */
	protected static JSONObject tree(String id, String list, JSONObject... nodes) {
		JSONObject tree = new JSONObject();
		tree.put("CTYPE", "DataTree");
		tree.put("id", id);
		tree.put("labelField", "menuName");
		tree.put("valueField", "menuCode");
		tree.put("parentField", "parentCode");
		for (JSONObject node : nodes) {
			node.put("leaf", true);
		}
		for (String name : new String[] { "selectNodes", "insertNodes", "updateNodes", "deleteNodes" }) {
			tree.put(name, name.equals(list) ? JSONArray.fromObject(nodes) : new JSONArray());
		}
		return tree;
	}

	private static JSONObject data(Object... pairs) {
		JSONObject data = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			data.put(pairs[i], pairs[i + 1]);
		}
		return data;
	}
}
