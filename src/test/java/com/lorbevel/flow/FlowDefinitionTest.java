/*
 * Covers flow folders, flow definitions and the flow pages, calling the actions through deal and
 * flowCall and reading controls out of the rendered pages. A definition goes from saved (status 0)
 * to deployed (1) and running (2); its parsed form, drawn image and update are then checked before
 * it is deleted. Names come from unique so that runs do not collide, and folder, saveFlow,
 * definitions and leaveFlowXml are inherited from FlowTestBase. The report-tag test changes the
 * common desktop definition and puts the seeded one back in a finally block.
 */
package com.lorbevel.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorbevel.biz.action.BizAction;
import com.lorbevel.flow.action.FlowFolderAction;
import com.lorbevel.report.reportStudio.action.BuildReportAction;
import com.lorbevel.selfDefine.action.SelfDefineAction;
import com.lorbevel.util.Code;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Flow folders (FlowFolderAction), flow definitions (FlowDefinitionAction) and the pages of
 * FlowAction that list them.
 */
public class FlowDefinitionTest extends FlowTestBase {

	private JSONObject folders() throws Exception {
		return deal(FlowFolderAction.class, "query", controls(table("DataTable_list", new String[] { "id", "name" })));
	}

	/**
	 * Returns the first child of a tree node whose label matches, or null; it is used to walk the
	 * folder and definition trees.
	 */
	private static JSONObject child(JSONObject node, String label) {
		for (Object c : node.getJSONArray("children")) {
			if (label.equals(((JSONObject) c).getString("label"))) {
				return (JSONObject) c;
			}
		}
		return null;
	}

	@Test
	public void foldersAreMadeShownRenamedAndDeleted() throws Exception {
		String name = unique("目录");
		String id = folder(name);
		JSONObject root = control(page("/jsp/platform/flow/flowFolder.jsp"), "DataTree_tree").getJSONObject("root");
		assertNotNull(child(root, name));
		// A second folder makes at least two rows, so the paging check below has a second page.
		folder(unique("目录"));
		// one folder a page: the second page holds another folder than the first
		JSONObject page = table("DataTable_list", new String[] { "id", "name" });
		// With one row per page, page 2 must hold a different folder than page 1.
		page.getJSONObject("pageTool").element("pageSize", 1);
		String first = rows(deal(FlowFolderAction.class, "query", controls(page))).getJSONObject(0).getString("id");
		page.getJSONObject("pageTool").element("curPage", 2);
		assertNotEquals(first, rows(deal(FlowFolderAction.class, "query", controls(page))).getJSONObject(0).getString("id"));

		// Tree saves carry the change kind in the row status: 2 renames the folder and 3 deletes
		// it.
		deal(FlowFolderAction.class, "saveData", controls(tree("DataTree_tree", "updateNodes",
				row(2, "id", id, "name", name + "改"))));
		assertNotNull(find(folders(), "DataTable_list", "name", name + "改"));
		deal(FlowFolderAction.class, "saveData", controls(tree("DataTree_tree", "deleteNodes", row(3, "id", id))));
		assertNull(find(folders(), "DataTable_list", "id", id));
	}

	private int status(String folderId, String id) throws Exception {
		return find(definitions(folderId), "DataTable_flowDefinition", "id", id).getInt("status");
	}

	@Test
	public void aDefinitionIsSavedDeployedSetRunningChangedAndDeleted() throws Exception {
		String folderName = unique("目录");
		String folderId = folder(folderName);
		String name = unique("流程");
		String id = saveFlow(folderId, name, unique("CODE"), leaveFlowXml());
		assertEquals(0, status(folderId, id));

		// Deploy moves the status to 1, and the monitor tree then lists the definition under its
		// folder.
		assertEquals("success", result(flowCall("deploy", "id", id)));
		assertEquals("deployed", 1, status(folderId, id));
		JSONObject monitor = control(page("/jsp/platform/flow/flowManagerMonitor.jsp"), "DataTree_tree");
		assertNotNull(child(child(monitor.getJSONObject("root"), folderName), name));
		flowCall("setStatus", "id", id, "status", "2");
		assertEquals("running", 2, status(folderId, id));

		// the page of the designer gets the parsed flow: its nodes, routes and variables
		Matcher m = Pattern.compile("var flowDefinitionId = \"(\\w+)\"; var flow = (.*);</script>").matcher(
				get("/jsp/platform/flow/flowDefinitionUpdate.jsp?id=" + id));
		// The designer page writes the definition id and the flow as JSON into its script, and the
		// pattern captures both.
		assertTrue(m.find());
		assertEquals(id, m.group(1));
		JSONObject flow = JSONObject.fromObject(m.group(2));
		// The leave flow parses into six nodes, a first variable and a first route with the
		// condition shown.
		assertEquals(6, flow.getJSONArray("nodes").size());
		assertEquals("天数", flow.getJSONArray("vars").getJSONObject(0).getString("name"));
		assertEquals("天数<5", flow.getJSONArray("routes").getJSONObject(0).getString("expression"));
		// createFlow answers with an image map whose areas carry node ids, and no area has a title
		// of "null".
		JSONObject answer = flowCall("createFlow", "flowDefinition", Code.encode(m.group(2)));
		String mapArea = answer.getJSONObject("parameters").getString("mapArea");
		assertTrue(mapArea, mapArea.contains("id=\"toChief\"") && !mapArea.contains("title=\"null\""));
		// The image is as wide as the flow's width attribute, 640 in leaveFlowXml, as the later
		// replace shows.
		assertEquals(640, image(flowImage(m.group(2))).getWidth());
		// A route with a null expression and one with an empty expression draw identical images.
		assertTrue("no text over a route without a condition", Arrays.equals(flowImage(m.group(2)),
				flowImage(m.group(2).replace("\"expression\":null", "\"expression\":\"\""))));

		// type 2 saves a changed definition; halving the width shows up as 320 in the designer's
		// JSON.
		flowCall("save", "type", "2", "id", id, "definition",
				Code.encode(leaveFlowXml().replace("width=\"640\"", "width=\"320\"")));
		assertTrue(get("/jsp/platform/flow/flowDefinitionUpdate.jsp?id=" + id).contains("\"width\":320"));

		flowCall("delete", "id", id, "deleteStatus", "keep");
		assertNull(find(definitions(folderId), "DataTable_flowDefinition", "id", id));
	}

	@Test
	public void theStartPageListsTheBusinessEntries() throws Exception {
		String name = unique("业务");
		// A business entry tied to LEAVE_FLOW shows up in the start page's tree under its own
		// name.
		deal(BizAction.class, "saveData", controls(table("DataTable_list", new String[] { "name", "flowcode" },
				row(1, "name", name, "flowcode", LEAVE_FLOW))));
		JSONObject root = control(page("/jsp/platform/flow/startTask.jsp"), "DataTree_biz").getJSONObject("root");
		assertEquals(LEAVE_FLOW, child(root, name).getJSONObject("data").getString("flowcode"));
	}

	/**
	 * The common desktop is a page of report tags as well; it goes back to the seeded one after.
	 * The flow deal control reads its flow from a report (BRPojo) saved by the studio.
	 */
	@Test
	public void aPageOfReportTagsShowsTheFlowDealAndApproveControls() throws Exception {
		// The report folder is created over HTTP, and its id is read from the answer's parameters.
		String folder = JSONObject.fromObject(post("/reportFolder.do?method=save", "operaType", "1", "name",
				unique("流程"), "parentId", "")).getJSONObject("parameters").getString("id");
		String report = deal(BuildReportAction.class, "save", controls(), "folderId", folder, "name", unique("请假"),
				"reportDefinition", Code.encode(leaveFlowXml())).getJSONObject("parameters").getString("id");
		String seeded = "<selfDefinition><head/><body><desktopIcons id=\"DesktopIcons_desktop\"/></body></selfDefinition>";
		try {
			// The flowDeal tag names the saved report as its flow; the button caption is sent
			// encoded and is expected decoded in the HTML.
			deal(SelfDefineAction.class, "saveCommonSelfPage", controls(), "selfDefineInfo", Code.encode(seeded.replace(
					"<body>", "<body><flowDeal id=\"deal\" flow=\"" + report + "\"/><flowApproveButton id=\"agree\""
							+ " type=\"agree\" caption=\"" + Code.encode("同意") + "\"/>")));
			String html = get("/jsp/platform/selfDefine/commonSelfPage.jsp");
			// The deal control renders an empty container whose id is flowDealTable followed by
			// the tag's id.
			assertTrue(html, html.contains("<div id=\"flowDealTabledeal\"></div></div>"));
			assertTrue(html, html.contains("<button class=\"ebc-button\" id=\"agree\""));
			assertTrue(html, html.contains(">同意</button>"));
		} finally {
			deal(SelfDefineAction.class, "saveCommonSelfPage", controls(), "selfDefineInfo", Code.encode(seeded));
		}
	}
}
