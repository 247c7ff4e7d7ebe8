package com.lorbevel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.WebTestBase;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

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
		String script = scriptOf(html);
		assertTrue(html, script != null);
		return script;
	}

	/**
	 * Runs an action method through /deal with the given controls (see {@link #controls}) and
	 * name/value parameters.
	 */
	protected JSONObject deal(Class action, String method, String controls, String... params) throws Exception {
		String[] all = new String[params.length + 2];
		all[0] = "controlsJSONString";
		all[1] = controls;
		System.arraycopy(params, 0, all, 2, params.length);
		return deal(action.getName(), method, all);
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
		return rowData(view(answer, id));
	}
}
