package com.lorbevel.org;

import static org.junit.Assert.assertEquals;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.Before;

/**
 * 组织管理测试的共用部分：/deal与*.do调用、表格与树的控件、页面脚本、导出的表格，以及通过界面建立的机构、人员、岗位
 */
abstract class OrgTestBase extends WebTestBase {

	static final String ROOT = "rootorg00000000000";

	static final String P = "/jsp/platform/org/";

	/** 本测试的数据名称后缀 */
	protected final String tag = Long.toString(System.nanoTime(), 36);

	@Before
	public void logIn() throws Exception {
		login();
	}

	protected JSONObject deal(String action, String method, String... params) throws Exception {
		return JSONObject.fromObject(post("/deal?action=com.lorbevel.org.action." + action + "&method=" + method, params));
	}

	/** A /deal call with one parameter and the grid DataTable_list of the given columns. */
	protected JSONObject list(String action, String method, String param, String value, String... fields)
			throws Exception {
		return deal(action, method, param, value, "controlsJSONString", table("DataTable_list", fields));
	}

	protected JSONObject call(String path, String... params) throws Exception {
		return JSONObject.fromObject(post(path, params));
	}

	protected static String result(JSONObject answer) {
		return answer.getJSONObject("parameters").optString("result");
	}

	protected static String controls(JSONObject... views) {
		return Code.encode(JSONArray.fromObject(views).toString());
	}

	protected static JSONObject table(String id, JSONArray rows, String... fields) {
		JSONObject table = JSONObject.fromObject("{CTYPE:'DataTable',showIndex:true,currentRow:null,"
				+ "pageTool:{curPage:1,pageSize:1000,pages:1,totalNum:0}}");
		JSONArray columns = new JSONArray();
		for (String field : fields) {
			columns.add(JSONObject.fromObject("{CTYPE:'Column',visible:true,valueMap:{}}").element("field", field));
		}
		return table.element("id", id).element("rows", rows).element("columns", columns);
	}

	protected static String table(String id, String... fields) {
		return controls(table(id, new JSONArray(), fields));
	}

	/** A row as the browser posts it: status 1 inserts, 2 updates, 3 deletes. */
	protected static JSONObject row(boolean checked, int status, String... data) {
		JSONObject values = new JSONObject();
		for (int i = 0; i < data.length; i += 2) {
			values.put(data[i], data[i + 1]);
		}
		return new JSONObject().element("data", values).element("checked", checked).element("status", status);
	}

	protected static JSONArray rows(JSONObject... rows) {
		return JSONArray.fromObject(rows);
	}

	/** The given field of the rows of the first view of an answer. */
	protected static List<String> column(JSONObject answer, String field) {
		List<String> values = new ArrayList<String>();
		for (Object row : answer.getJSONArray("views").getJSONObject(0).getJSONArray("rows")) {
			values.add(((JSONObject) row).getJSONObject("data").optString(field));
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
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(html);
		return m.find() ? html + get(m.group(1)) : html;
	}

	/** The first sheet of an export in xls, as text with each cell ended by '|'. */
	protected String export(String action, String table, String... params) throws Exception {
		StringBuilder url = new StringBuilder(base + "/deal?method=export&printControlJSONString=false&format=xls"
				+ "&action=com.lorbevel.org.action." + action + "&controlsJSONString=" + URLEncoder.encode(table, "UTF-8"));
		for (int i = 0; i < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		CloseableHttpResponse response = http.execute(new HttpGet(url.toString()));
		try {
			Sheet sheet = Workbook.getWorkbook(response.getEntity().getContent()).getSheet(0);
			StringBuilder text = new StringBuilder();
			for (int r = 0; r < sheet.getRows(); r++) {
				for (Cell cell : sheet.getRow(r)) {
					text.append(cell.getContents()).append('|');
				}
			}
			return text.toString();
		} finally {
			response.close();
		}
	}

	/**
	 * A unit saved through the unit detail page (at the top without superId), found by its name.
	 */
	protected String unit(String superId, String name) throws Exception {
		assertEquals("success", result(deal("UnitAction", "save", "type", "1", "superUnitId",
				superId == null ? "" : superId, "unitCode", name, "unitName", name, "kind", "ORG", "delFlag", "n")));
		return find(list("UnitAction", "queryChildrenUnits", "unitid", superId == null ? "" : superId, "unitid",
				"unitName"), "unitName", name, "unitid");
	}

	/**
	 * A staff member of the unit saved through the staff page; its id is its user name.
	 */
	protected String staff(String unitId, String userName) throws Exception {
		assertEquals("success", result(deal("StaffAction", "save", "type", "1", "userName", userName,
				"staffName", "n" + userName, "unitId", unitId)));
		return userName;
	}

	/**
	 * A position of the unit saved through the position page, found by its name.
	 */
	protected String position(String unitId, String name) throws Exception {
		assertEquals("success", result(deal("PositionAction", "save", "operateType", "1", "positionCode", name,
				"positionName", name, "unit.unitid", unitId, "status", "1", "delFlag", "n")));
		return find(list("UnitAction", "getUnitPositions", "unitid", unitId, "positionid", "positionName"),
				"positionName", name, "positionid");
	}

	/** A tree with nodes of the given data in one of its node lists; inserted nodes have status 1. */
	protected static JSONObject tree(String id, String list, JSONObject... data) {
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
		http = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).disableRedirectHandling().build();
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
		assertEquals("success", result(deal("PositionAction", "addStaffs", "positionid", positionId,
				"controlsJSONString", controls(table("DataTable_list", rows(row(checked, 0, "staffid", staffId)),
						"staffid")))));
	}
}
