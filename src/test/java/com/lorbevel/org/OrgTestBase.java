package com.lorbevel.org;

import static org.junit.Assert.assertEquals;

import com.lorbevel.WebTestBase;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.http.impl.client.CloseableHttpClient;
import org.junit.Before;

/**
 * 组织管理测试的共用部分：列表查询、*.do调用、树的控件、页面与脚本，以及通过界面建立的机构、人员、岗位
 */
abstract class OrgTestBase extends WebTestBase {

	static final String ROOT = "rootorg00000000000";

	static final String P = "/jsp/platform/org/";

	static final String ORG = "com.lorbevel.org.action.";

	/** 本测试的数据名称后缀 */
	protected final String tag = Long.toString(System.nanoTime(), 36);

	@Before
	public void logIn() throws Exception {
		login();
	}

	/** A /deal call with one parameter and the grid DataTable_list of the given columns. */
	protected JSONObject list(String action, String method, String param, String value, String... fields)
			throws Exception {
		return deal(action, method, param, value, "controlsJSONString", listTable(fields));
	}

	protected JSONObject call(String path, String... params) throws Exception {
		return JSONObject.fromObject(post(path, params));
	}

	/** A row as the browser posts it, ticked or not. */
	protected static JSONObject row(boolean checked, int status, String... data) {
		return row(status, (Object[]) data).element("checked", checked);
	}

	/** The given field of the rows of the first view of an answer. */
	protected static List<String> column(JSONObject answer, String field) {
		List<String> values = new ArrayList<String>();
		for (Object row : rows(answer)) {
			values.add(((JSONObject) row).optString(field));
		}
		return values;
	}

	/**
	 * The value of field in the first row whose match field equals value.
	 */
	protected static String find(JSONObject answer, String match, String value, String field) {
		int i = column(answer, match).indexOf(value);
		return i < 0 ? null : column(answer, field).get(i);
	}

	/** A page and the script of its views. */
	protected String page(String path) throws Exception {
		String html = get(path);
		assertEquals(path, 200, lastStatus);
		String script = scriptOf(html);
		return script == null ? html : html + script;
	}

	/**
	 * A unit saved through the unit detail page (at the top without superId), found by its name.
	 */
	protected String unit(String superId, String name) throws Exception {
		assertEquals("success", result(deal(ORG + "UnitAction", "save", "type", "1", "superUnitId",
				superId == null ? "" : superId, "unitCode", name, "unitName", name, "kind", "ORG", "delFlag", "n")));
		return find(list(ORG + "UnitAction", "queryChildrenUnits", "unitid", superId == null ? "" : superId, "unitid",
				"unitName"), "unitName", name, "unitid");
	}

	/**
	 * A staff member of the unit saved through the staff page; its id is its user name.
	 */
	protected String staff(String unitId, String userName) throws Exception {
		assertEquals("success", result(deal(ORG + "StaffAction", "save", "type", "1", "userName", userName,
				"staffName", "n" + userName, "unitId", unitId)));
		return userName;
	}

	/**
	 * A position of the unit saved through the position page, found by its name.
	 */
	protected String position(String unitId, String name) throws Exception {
		assertEquals("success", result(deal(ORG + "PositionAction", "save", "operateType", "1", "positionCode", name,
				"positionName", name, "unit.unitid", unitId, "status", "1", "delFlag", "n")));
		return find(list(ORG + "UnitAction", "getUnitPositions", "unitid", unitId, "positionid", "positionName"),
				"positionName", name, "positionid");
	}

	/** A tree with nodes of the given data in one of its node lists; inserted nodes have status 1. */
	protected static JSONObject dataTree(String id, String list, JSONObject... data) {
		JSONObject tree = JSONObject.fromObject("{CTYPE:'DataTree',currentNode:null,root:null,selectNodes:[],"
				+ "insertNodes:[],updateNodes:[],deleteNodes:[]}").element("id", id);
		for (JSONObject d : data) {
			tree.getJSONArray(list).add(JSONObject.fromObject("{leaf:false,parent:{}}").element("data", d)
					.element("status", list.equals("insertNodes") ? 1 : 0));
		}
		return tree;
	}

	/**
	 * Logs in as the user (password 123456) in a browser of its own and answers the login page, or when the
	 * login went through, the user's menus as the phone main page fills them.
	 */
	protected String asUser(String user) throws Exception {
		CloseableHttpClient admin = http;
		http = browser();
		try {
			String html = post("/login.do?method=authLogin", "username", user, "password", "123456");
			return lastStatus != 302 ? html : post("/deal?action=com.lorbevel.basic.action.MainAction&method=doInitPhone",
					"controlsJSONString", controls(JSONObject.fromObject("{CTYPE:'MenuBar',id:'MenuBar_menu',"
							+ "parentField:'parentCode',labelField:'menuName',pathField:'menuUrl',valueField:'menuCode'}")));
		} finally {
			http.close();
			http = admin;
		}
	}

	/** Checks or unchecks the staff in the position's staff picker and saves it. */
	protected void duties(String positionId, String staffId, boolean checked) throws Exception {
		assertEquals("success", result(deal(ORG + "PositionAction", "addStaffs", "positionid", positionId,
				"controlsJSONString", controls(table("DataTable_list", new String[] { "staffid" },
						row(checked, 0, "staffid", staffId))))));
	}
}
