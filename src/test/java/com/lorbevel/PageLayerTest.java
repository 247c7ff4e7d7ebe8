/*
 * Checks the page tag and control layer end to end against the running application: each test logs
 * in as the administrator, loads codeInfo.jsp or posts to /deal and codeInfo.do, and inspects the
 * html, the /js.do script the page names, or the JSON answer. The /deal tests post the controls
 * built by codeTypeTable as controlsJSONString, so the server rebuilds a DataTable and a Text box
 * from them.
 */
package com.lorbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

/**
 * The page and control layer, on the code type page of CodeInfoAction (its data are the seeded
 * code type mainPageStyle).
 */
public class PageLayerTest extends WebTestBase {

	private static final String PAGE = "/jsp/platform/codeInfo/codeInfo.jsp";

	@Before
	public void logIn() throws Exception {
		// Every test starts in a fresh browser without cookies, so it has to log in again.
		login();
	}

	@Test
	public void pageTagWritesHeadWrapperControlsAndScriptReference() throws Exception {
		String html = get(PAGE);
		assertEquals(200, lastStatus);
		assertTrue(html, html.contains("body{background-color:#FFFFFF}"));
		assertTrue(html, html.contains("styles/platform/style.css"));
		assertTrue(html, html.contains("<div class=\"page\""));
		assertTrue(html, html.contains("id=\"DataTable_CodeType\""));
		// (?s) lets .* cross lines; the script tag must follow a closing div directly and carry a
		// jsId of word characters.
		assertTrue(html, html.matches("(?s).*</div><script [^>]*src=\"/js.do\\?method=getJSPrint&jsId=\\w+\"></script>.*"));
	}

	@Test
	public void scriptOfThePageHoldsTheDataDoInitPutInTheControlsAndIsServedOnce() throws Exception {
		String html = get(PAGE);
		String script = scriptOf(html);
		// A second request for the same script address answers an empty body, which is what served
		// once means here.
		assertEquals("", scriptOf(html));
		assertTrue(script, script.contains("var DataTable_CodeType = new DataTable("));
		assertTrue(script, script.contains("\"codetypeCode\":\"mainPageStyle\""));
		assertTrue(script, script.contains("Utils.init("));
	}

	@Test
	public void panelShowsItsCaptionIconAndStyles() throws Exception {
		String html = get(PAGE);
		assertTrue(html, html.contains("<img align=absmiddle src=\"/images/report/column.gif\"/>&nbsp;代码类型"));
		assertTrue(html, html.contains("style=\"font-weight:bold\""));
		// control() pulls the JSON argument of the panel's constructor out of the script.
		JSONObject panel = control(scriptOf(html), "Panel_CodeType");
		assertEquals("/images/report/column.gif", panel.getString("captionIcon"));
		assertEquals("font-weight:bold", panel.getString("captionStyle"));
		assertEquals("padding:4px", panel.getString("contentStyle"));
	}

	/**
	 * Builds the controls a browser would post for this page: the code type table with its one
	 * column, page 1 of 10 rows, and a text box with a click handler, encoded by Code.encode.
	 */
	private static String codeTypeTable() {
		JSONObject table = new JSONObject();
		table.put("CTYPE", "DataTable");
		table.put("id", "DataTable_CodeType");
		table.put("showIndex", true);
		table.put("currentRow", new JSONObject(true));
		table.put("rows", new JSONArray());
		JSONObject column = new JSONObject();
		column.put("CTYPE", "Column");
		column.put("field", "codetypeCode");
		column.put("visible", true);
		column.put("valueMap", new JSONObject());
		JSONArray columns = new JSONArray();
		columns.add(column);
		table.put("columns", columns);
		JSONObject pageTool = new JSONObject();
		pageTool.put("curPage", 1);
		pageTool.put("pageSize", 10);
		pageTool.put("pages", 1);
		pageTool.put("totalNum", 1);
		table.put("pageTool", pageTool);
		JSONArray controls = new JSONArray();
		controls.add(table);
		JSONObject text = new JSONObject();
		text.put("CTYPE", "Text");
		text.put("id", "Text_codetypeName");
		text.put("onClick", "pickCodeType()");
		text.put("searchSize", 0);
		controls.add(text);
		return Code.encode(controls.toString());
	}

	@Test
	public void dealRebuildsTheControlsRunsTheMethodAndAnswersWithTheViews() throws Exception {
		// A name filter with an empty code matches the one seeded code type, mainPageStyle.
		String json = post("/deal?action=com.lorbevel.basic.action.CodeInfoAction&method=queryDataCodeType",
				"controlsJSONString", codeTypeTable(), "Param_codetypeCode", "", "Param_codetypeName", "主页");
		JSONObject answer = JSONObject.fromObject(json);
		JSONObject view = answer.getJSONArray("views").getJSONObject(0);
		assertEquals("DataTable_CodeType", view.getString("id"));
		JSONArray rows = view.getJSONArray("rows");
		assertEquals(1, rows.size());
		assertEquals("mainPageStyle", rows.getJSONObject(0).getJSONObject("data").getString("codetypeCode"));
		assertEquals(1, view.getJSONObject("pageTool").getInt("totalNum"));
		// a rebuilt text box keeps its handler
		JSONObject text = answer.getJSONArray("views").getJSONObject(1);
		assertEquals("pickCodeType()", text.getString("onClick"));

		// A name that matches nothing answers the table with no rows.
		json = post("/deal?action=com.lorbevel.basic.action.CodeInfoAction&method=queryDataCodeType",
				"controlsJSONString", codeTypeTable(), "Param_codetypeCode", "", "Param_codetypeName", "没有这样的");
		assertEquals(0, JSONObject.fromObject(json).getJSONArray("views").getJSONObject(0).getJSONArray("rows").size());
	}

	@Test
	public void anExceptionInTheMethodComesBackAsActionException() throws Exception {
		// without Param_codetypeCode the method fails on the missing parameter
		JSONObject answer = JSONObject.fromObject(post(
				"/deal?action=com.lorbevel.basic.action.CodeInfoAction&method=queryDataCodeType",
				"controlsJSONString", codeTypeTable()));
		// The failure is reported inside the JSON answer, with a flag and a message.
		assertTrue(answer.getBoolean("actionException"));
		assertTrue(answer.containsKey("actionExceptionMessage"));
	}

	@Test
	public void searchBoxAnswersPinyinAndHanziMatches() throws Exception {
		// Name/value pairs for post; index 7 is the searchValue slot the loop fills.
		String[] search = { "searchTable", "WFPT_CODETYPE", "searchUseField", "CODETYPEKY", "searchDisplayField",
				"CODETYPE_NAME", "searchValue", "" };
		for (String value : new String[] { "zyfg", "zhuye", "主页" }) {
			search[7] = value;
			JSONObject answer = JSONObject.fromObject(post("/codeInfo.do?method=searchBox", search));
			JSONObject first = answer.getJSONArray("objects").getJSONObject(0);
			// The searched value is the assertion message, so a failure names the spelling that
			// broke.
			assertEquals(value, "mainPageStyle", first.getString("useValue"));
			assertEquals("主页风格", first.getString("displayValue"));
		}
		// An unmatched value answers an empty objects array.
		search[7] = "xyz";
		assertEquals(0, JSONObject.fromObject(post("/codeInfo.do?method=searchBox", search)).getJSONArray("objects")
				.size());
	}
}
