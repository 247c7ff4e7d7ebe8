package com.lorbevel.login;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * What the login area's tests share: posted controls, /deal calls and the script of a page.
 */
public abstract class LoginTestBase extends WebTestBase {

	/**
	 * The controls, each a JSON object with its CTYPE, as controlsJSONString carries them.
	 */
	protected static String controls(JSONObject... views) {
		JSONArray array = new JSONArray();
		for (JSONObject view : views) {
			array.add(view);
		}
		return Code.encode(array.toString());
	}

	/**
	 * An empty DataTable on its first page with the given columns.
	 */
	protected static JSONObject table(String id, String... fields) {
		JSONObject table = new JSONObject();
		table.put("CTYPE", "DataTable");
		table.put("id", id);
		table.put("showIndex", true);
		table.put("currentRow", new JSONObject(true));
		table.put("rows", new JSONArray());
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
		pageTool.put("pageSize", 100000);
		pageTool.put("pages", 1);
		pageTool.put("totalNum", 0);
		table.put("pageTool", pageTool);
		return table;
	}

	/**
	 * Posts to /deal and answers the JSON.
	 */
	protected JSONObject deal(String action, String method, String... params) throws Exception {
		return JSONObject.fromObject(post("/deal?action=" + action + "&method=" + method, params));
	}

	/**
	 * The data of the rows of the first view of an answer.
	 */
	protected static JSONArray rows(JSONObject answer) {
		JSONArray data = new JSONArray();
		for (Object row : answer.getJSONArray("views").getJSONObject(0).getJSONArray("rows")) {
			data.add(((JSONObject) row).getJSONObject("data"));
		}
		return data;
	}

	/**
	 * The page and the script /js.do gives for it, one after the other.
	 */
	protected String pageWithScript(String path) throws Exception {
		String html = get(path);
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(html);
		return m.find() ? html + get(m.group(1)) : html;
	}
}
