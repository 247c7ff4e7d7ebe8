/*
 * Drives a report that is already running: run() or a regex over the openContent page yields its
 * reportStorageId, and every later request names that id, so the running definition must be held
 * between requests. Parameters go as encoded region maps (NORTH, SOUTH), which query,
 * actionControl, reBuild, the data tree and export use to refilter. Expected values come from the
 * sample rows 1 north 5, 2 south 20 and 3 north 40. Several tests use kept("controls"), whose
 * controls the tests name: TabBar_first, Tree_sales, Page_first, Insert_note and Map_area.
 */
package com.lorbevel.report.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.client.methods.HttpGet;
import org.junit.Test;

/**
 * Working in a running report: its queries, pages, charts and cross-table heads (ReportAction), its
 * controls (ReportTagAction, ReportTabAction, ReportDataTreeAction), the data service and the
 * insert model (BusinessModelAction).
 */
public class RunningReportTest extends StudioTestBase {

	/**
	 * Each parameter set is the JSON object mapping region to a one-value list, passed through
	 * Code.encode like the definitions and SQL elsewhere.
	 */
	private static final String NORTH = Code.encode("{\"region\":[\"north\"]}"), SOUTH = Code.encode("{\"region\":[\"south\"]}");

	@Test
	public void aQueryWithAnotherParameterRefillsTheGridAndTheBoundChart() throws Exception {
		String storage = run(sampleReport("运行中"));
		// The grid's state goes in controlsJSONString; with SOUTH the answer holds only row 2
		// (amount 20).
		JSONObject answer = JSONObject.fromObject(post("/report.do?method=query", "reportStorageId", storage, "queryName", "sales",
				"parameters", SOUTH, "controlsJSONString", controls(table("Grid_sales", "id", "amount"))));
		List<JSONObject> rows = data(answer, "Grid_sales");
		assertEquals("[2]", column(rows, "id").toString());
		assertEquals("20", rows.get(0).getString("amount"));

		// Running the select's action with SOUTH answers with the Chart_sales view refilled to 20,
		// showing the chart is bound to the same parameter.
		String views = post("/report.do?method=actionControl", "reportStorageId", storage, "actionControlId", "Select_region",
				"parameters", SOUTH);
		assertTrue(views, views.contains("\"id\":\"Chart_sales\"") && views.contains("<set value=\\\"20\\\""));
		// createChart answers with the chart XML itself, so its quotes are plain here rather than
		// escaped as inside page script.
		String chart = post("/report.do?method=createChart", "reportStorageId", storage, "chartId", "Chart_sales");
		assertTrue(chart, chart.startsWith("<?xml") && chart.contains("<category label=\"2\"/>"));
	}

	@Test
	public void theNextPageOfAGridAndTheHeadImageOfACrossGrid() throws Exception {
		// all_sales has no filter, so the grid pages over all three rows.
		String id = report(folderId, "全部", kept("sales").replace("sales_by_region", "all_sales"));
		String content = get("/report.do?method=openContent&id=" + id);
		Matcher m = Pattern.compile("var reportStorageId = \"(\\w+)\"").matcher(content);
		assertTrue(m.find());
		JSONObject grid = table("Grid_sales", "id", "amount");
		// Page 2 with a page size of 1 asks for the second row alone, id 2, while totalNum still
		// counts all 3.
		grid.getJSONObject("pageTool").element("curPage", 2).element("pageSize", 1);
		JSONObject answer = deal("com.lorbevel.report.reportStudio.action.ReportAction", "doPage", "dataTableId", "Grid_sales",
				"reportStorageId", m.group(1), "controlsJSONString", controls(grid));
		assertEquals("[2]", column(data(answer, "Grid_sales"), "id").toString());
		assertEquals(3, answer.getJSONArray("views").getJSONObject(0).getJSONObject("pageTool").getInt("totalNum"));

		// The lazy match takes the nearest storageId after the cross grid's id, which is the cross
		// grid's own storage rather than the report's.
		m = Pattern.compile("\"id\":\"Cross_sales\",[^$]*?\"storageId\":\"(\\w+)\"").matcher(content);
		assertTrue(m.find());
		// The head image is drawn at the requested size, so its width must equal the 80 sent.
		BufferedImage head = image(postBytes("/report.do?method=createCrossHeadInfoImage", "storageId", m.group(1),
				"headInfoImageWidth", "80", "headInfoImageHeight", "40"));
		assertEquals(80, head.getWidth());
	}

	@Test
	public void aControlOfARunningReportIsRunAgainAloneRebuiltAndExported() throws Exception {
		String storage = run(sampleReport("控件"));
		// executeInner runs Body_sales alone; its html must still hold the nested chart, and the
		// answer the grid's row 1.
		JSONObject inner = JSONObject.fromObject(post("/reportTag.do?method=executeInner", "reportStorageId", storage, "controlId", "Body_sales"));
		assertTrue(inner.toString(), inner.getString("html").contains("id=\"Chart_sales\"") && inner.toString().contains("\"amount\":5,"));
		// execute renders the grid as a page of its own, titled by the encoded title parameter.
		String page = post("/reportTag.do?method=execute", "reportStorageId", storage, "controlId", "Grid_sales", "title", Code.encode("表格"),
				"parameters", NORTH);
		String js = scriptOf(page);
		assertTrue(page, page.contains("<title>表格</title>") && js != null);
		assertTrue(js, js.contains("\"amount\":5,\"id\":1,"));
		String rebuilt = post("/reportTag.do?method=reBuild", "reportStorageId", storage, "controlIds", "Chart_sales", "parameters", SOUTH);
		assertTrue(rebuilt, rebuilt.contains("<set value=\\\"20\\\""));
		// sheet() joins cells with |, so "1|5|" is the row of id 1 with amount 5; with NORTH only
		// rows 1 and 3 are expected.
		String sheet = sheet(postBytes("/reportTag.do?method=export", "reportStorageId", storage, "controlId", "Grid_sales",
				"exportType", "XLS", "pageType", "all", "parameters", NORTH));
		assertTrue(sheet, sheet.contains("1|5|") && sheet.contains("3|40|"));
	}

	@Test
	public void aRebuildGoesOnPastAControlTheReportDoesNotHave() throws Exception {
		String storage = run(sampleReport("重建"));
		// controlIds is a comma list; Chart_gone is not in the report, yet Chart_sales after it
		// must still be rebuilt for SOUTH.
		String rebuilt = post("/reportTag.do?method=reBuild", "reportStorageId", storage, "controlIds", "Chart_gone,Chart_sales",
				"parameters", SOUTH);
		assertTrue(rebuilt, rebuilt.contains("<set value=\\\"20\\\""));
	}

	@Test
	public void innerRunsAnswerOnAConnectionOtherThanTheOneThatOpenedTheReport() throws Exception {
		String sales = run(sampleReport("新连接")), controls = run(report(folderId, "新连接的页签", kept("controls")));
		// A request with Connection: close ends the client's kept-alive connection, so the next
		// posts go over a new one and the two storage ids must still resolve.
		HttpGet last = new HttpGet(base + "/login.jsp");
		last.setHeader("Connection", "close");
		bytes(last);
		JSONObject inner = JSONObject.fromObject(post("/reportTag.do?method=executeInner", "reportStorageId", sales, "controlId", "Body_sales"));
		assertTrue(inner.toString(), inner.getString("html").contains("id=\"Chart_sales\""));
		JSONObject tab = JSONObject.fromObject(post("/reportTab.do?method=execute", "reportStorageId", controls, "tabBarId", "TabBar_first",
				"tabId", "Tab_first"));
		assertTrue(tab.toString(), tab.getString("html").contains("in the tab"));
	}

	@Test
	public void exportingAllPagesOfAGridExportsEveryRow() throws Exception {
		// No parameter is sent and the query is unfiltered, so pageType all must export rows 1, 2
		// and 3.
		String storage = run(report(folderId, "全部导出", kept("sales").replace("sales_by_region", "all_sales")));
		String sheet = sheet(postBytes("/reportTag.do?method=export", "reportStorageId", storage, "controlId", "Grid_sales",
				"exportType", "XLS", "pageType", "all"));
		assertTrue(sheet, sheet.contains("1|5|") && sheet.contains("2|20|") && sheet.contains("3|40|"));
	}

	@Test
	public void tabsTreesWizardPagesTheDataServiceAndTheInsertModelAnswer() throws Exception {
		// region=south goes as a request parameter of openContent.
		String storage = run(report(folderId, "控件集", kept("controls")), "region", "south");
		JSONObject tab = JSONObject.fromObject(post("/reportTab.do?method=execute", "reportStorageId", storage, "tabBarId", "TabBar_first",
				"tabId", "Tab_first"));
		assertTrue(tab.toString(), tab.getString("html").contains("in the tab"));
		// An empty nodeObject asks for the root nodes; with NORTH they are rows 1 and 3, and the
		// second has value 3 (its id) and label 40 (its amount).
		JSONArray nodes = JSONArray.fromObject(post("/reportDataTree.do?method=getChildrenNodes", "reportStorageId", storage,
				"dataTreeId", "Tree_sales", "nodeObject", "{}", "parameters", NORTH));
		assertEquals(2, nodes.size());
		assertEquals("3/40", nodes.getJSONObject(1).getString("value") + "/" + nodes.getJSONObject(1).getString("label"));
		// Button type 3 on Page_first is expected to answer with the page of index 1 and its text.
		String next = post("/report.do?method=doWizzardAction", "reportStorageId", storage, "pageId", "Page_first", "wizzardButtonType", "3");
		assertTrue(next, next.contains("pageIndex=\"1\"") && next.contains("second page"));

		String data = post("/reportService.do?method=getData", "model", pkg + ".all_sales");
		assertEquals(3, JSONObject.fromObject(data).getJSONArray("datas").size());

		// the insert model writes the value picked in its tree into the table note
		String picked = "它's" + System.nanoTime();
		// picked is unique per run through nanoTime and holds an apostrophe, which the check below
		// doubles to keep the SQL literal valid.
		post("/business.do?method=submit", "reportStorageId", storage, "controlId", "Insert_note", "controlsJSONString",
				controls(tree("Tree_sales", 0).element("value", JSONArray.fromObject(new String[] { picked }))));
		assertEquals("1", sample("select count(*) from note where text = '" + picked.replace("'", "''") + "'"));
	}

	@Test
	public void aDataModelWhoseInsertFailsAnswersWithTheError() throws Exception {
		// The data model writes the Tree_sales value into note.text, through the value expression
		// of its data item.
		String storage = run(report(folderId, "笔记模型", kept("controls").replace("<tabBar ", "<businessDataModel id=\"Model_note\">"
				+ "<dataItems><dataItem value='$$(\"Tree_sales\").value'>" + pkg + ".note.text</dataItem></dataItems></businessDataModel><tabBar ")));
		// %065d of 0 gives 65 zeros, one more than note.text's varchar(64), so MySQL rejects the
		// insert with "Data too long".
		String tooLong = String.format("%065d", 0);
		String answer = post("/business.do?method=submit", "reportStorageId", storage, "controlId", "Model_note", "type", "1",
				"controlsJSONString", controls(tree("Tree_sales", 0).element("value", JSONArray.fromObject(new String[] { tooLong }))));
		assertTrue(answer, answer.contains("Data too long"));
	}

	@Test
	public void theMapOfARunningReportIsShownAndItsVoiceControlAnswersTheFixedText() throws Exception {
		// The replacement turns the self-closed wifamap, whose marks attribute ends with s1, into
		// an open tag holding a nested wifamapMark m1.
		String id = report(folderId, "地图", kept("controls").replace("\"s1\"}'/>", "\"s1\"}'><wifamapMark useValue=\"m1\" coords=\"110,35\"/></wifamap>"));
		String content = post("/report.do?method=openContent", "id", id, "region", "north");
		assertTrue(content, content.contains("var Map_area = new Wifamap(") && content.contains("\"name\":\"station\""));
		// the mark of the nested tag is kept beside the one of the marks attribute
		assertEquals("[m1, s1]", column(control(content, "Map_area").getJSONArray("markList"), "code").toString());
		Matcher m = Pattern.compile("var reportStorageId = \"(\\w+)\"").matcher(content);
		assertTrue(m.find());
		// voiceData is only the placeholder x, yet the answer must be the fixed text.
		assertEquals("北京", post("/wifavoice.do?method=recognize", "reportStorageId", m.group(1), "controlId", "Map_area", "voiceData", "x"));
	}
}
