/*
 * Folders and reports are driven over HTTP through the ReportTestBase helpers: folders are made
 * and changed on the folder screen, reports are saved by the studio, and both are listed,
 * exported, imported and deleted. Each test logs in as the administrator first. Folder and role
 * names get a System.nanoTime suffix, so rows left in the database by earlier runs cannot match
 * the assertions. The role test then logs in as two new users, and each assertion holds only for
 * whoever was logged in last.
 */
package com.lorbevel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Report folders and the reports in them (ReportFolderAction), as the administrator and as users
 * with and without the role that gives them.
 */
public class ReportFolderTest extends ReportTestBase {

	/**
	 * The folder tree script that lists each folder as a node with a "label" field.
	 */
	private static final String PAGE = "/jsp/platform/report/common/reportFolder/reportFolder.jsp";

	@Test
	public void folderIsMadeAndAReportSavedInItIsListed() throws Exception {
		login();
		String name = "文件夹" + System.nanoTime();
		String folderId = folder(name, "");
		assertTrue(script(PAGE).contains("\"label\":\"" + name + "\""));

		String reportId = report(folderId, "报表甲", definition("甲"));
		List<JSONObject> reports = reports(folderId);
		assertEquals(1, reports.size());
		// All three fields are joined so one assertion checks them; a report saved by the studio
		// lists with type fixedReport.
		assertEquals(reportId + "报表甲fixedReport", reports.get(0).getString("id") + reports.get(0).getString("name")
				+ reports.get(0).getString("type"));
		// getList answers the folder's reports too, here only their names.
		assertEquals(Arrays.asList("报表甲"), column(list("/reportFolder.do", "getList", table("Table1", "name"), "id", folderId), "name"));
	}

	@Test
	public void twoExportedReportsAreImportedIntoAnotherFolder() throws Exception {
		login();
		String from = folder("导出" + System.nanoTime(), "");
		String first = report(from, "甲", definition("一"));
		String second = report(from, "乙", definition("二"));
		// Export names each entry "name##id.xml" and stores the definition as text, as the
		// following assertions read it.
		byte[] zip = exportZip(from);
		Map<String, String> exported = entries(zip);
		assertEquals(2, exported.size());
		assertEquals(definition("一"), exported.get("甲##" + first + ".xml"));
		assertEquals(definition("二"), exported.get("乙##" + second + ".xml"));

		String to = folder("导入" + System.nanoTime(), "");
		// printControlJSONString=false makes the answer raw text, which is checked only for the
		// selectNode() call it contains.
		String answer = new String(bytes("/deal?action=" + FOLDER_ACTION + "&method=importBrs&printControlJSONString=false"
				+ "&folderId=" + to, multipart("reports.zip", "application/zip", zip)), "UTF-8");
		assertTrue(answer, answer.contains("selectNode()"));
		// Compared as sets, since the test does not fix the order of listing.
		assertEquals(new HashSet<String>(Arrays.asList("甲", "乙")), new HashSet<String>(column(reports(to), "name")));
		Map<String, String> imported = entries(exportZip(to));
		assertEquals(new HashSet<String>(exported.values()), new HashSet<String>(imported.values()));
		// Imported reports get new ids, so the same content is listed under keys without the
		// exported ids.
		assertFalse(imported.containsKey("甲##" + first + ".xml"));
	}

	@Test
	public void folderIsChangedListedAndDeletedWithItsReports() throws Exception {
		login();
		String parentName = "上级" + System.nanoTime();
		String parent = folder(parentName, "");
		String child = folder("下级" + System.nanoTime(), parent);
		String renamed = "改名" + System.nanoTime();
		// updateFolder answers "true" as its result.
		assertEquals("true", result(folderCall("updateFolder", "id", child, "name", renamed, "parentId", parent)));
		String savePage = get("/reportFolder.do?method=savePage");
		assertTrue(savePage, savePage.contains(parentName) && !savePage.contains(renamed));

		get("/reportFolder.do?method=initDetail&operaType=2&id=" + child);
		assertEquals(200, lastStatus);
		// The save below has operaType 2 but no id, so the folder it changes is the one opened by
		// this doInitDetail call; the call must come first.
		folderCall("doInitDetail", "operaType", "2", "id", child);
		String again = "再改" + System.nanoTime();
		assertEquals("true", result(folderCall("save", "operaType", "2", "name", again, "parentId", parent)));
		JSONObject page = folderCall("doPage", "controlsJSONString", controls(table("ipmapTable", "id", "name")));
		assertTrue(column(data(page, "ipmapTable"), "name").contains(again));
		// The total number of folders comes from the pageTool of the first view; reportList and
		// commonQuery must report the same count.
		int total = page.getJSONArray("views").getJSONObject(0).getJSONObject("pageTool").getInt("totalNum");
		assertTrue(get("/reportFolder.do?method=reportList").contains("<span id=\"totalNum\">" + total + "</span>"));
		assertEquals(total, folderCall("commonQuery", "controlsJSONString", controls(table("ipmapTable"))).getJSONArray("views")
				.getJSONObject(0).getJSONObject("pageTool").getInt("totalNum"));

		String gone = report(child, "删除的", definition("删"));
		String kept = report(child, "随文件夹删除的", definition("随"));
		// An empty id answers "false", while a real one answers "success".
		assertEquals("false", result(folderCall("deleteReport", "id", "")));
		assertEquals("success", result(folderCall("deleteReport", "id", gone)));
		assertEquals(Arrays.asList(kept), column(reports(child), "id"));
		// Deleting the folder also removes the report still in it, so the listing below is empty.
		assertEquals("true", result(folderCall("deleteFolder", "id", child)));
		assertEquals(0, reports(child).size());
		assertFalse(script(PAGE).contains(again));
	}

	@Test
	public void onlyAUserWithTheRoleSeesTheFolderAndTheReportItGives() throws Exception {
		login();
		String tag = "" + System.nanoTime();
		String folderId = folder("给看的" + tag, "");
		String given = report(folderId, "给看的报表" + tag, definition("有"));
		report(folderId, "没给的报表" + tag, definition("无"));
		// a role through the role screen, the folder and one report given to it, a user put in it
		post("/role.do?method=save", "roleName", "看报表" + tag);
		// Finds, in the permission script, the flat JSON object of the new role and reads its
		// positionid from it.
		Matcher m = Pattern.compile("\\{[^{}]*\"roleName\":\"看报表" + tag + "\"[^{}]*\\}").matcher(
				script("/role.do?method=rolePermissionInit"));
		assertTrue(m.find());
		String position = JSONObject.fromObject(m.group()).getString("positionid");
		get("/main.do?method=init");
		String reports = script("/jsp/platform/org/roleReports.jsp?positionid=" + position);
		assertTrue(reports, reports.contains("\"label\":\"给看的报表" + tag + "\""));
		// Status 0 leaves the tree's insert, change and delete lists empty; the selected nodes are
		// the folder (not a leaf, by its id) and one report (a leaf, by its value).
		JSONObject tree = tree("DataTree_brs", 0).element("selectNodes", JSONArray.fromObject(new JSONObject[] {
				data().element("leaf", false).element("status", 0).element("data", data("id", folderId)),
				data("value", given).element("leaf", true).element("status", 0) }));
		post("/role.do?method=saveRoleReports", "positionid", position, "controlsJSONString", controls(tree));
		String user = "r" + tag;
		newUser(user);
		newUser("n" + tag);
		// Only the "r" user is put in the role; the "n" user stays outside it as the control case.
		post("/role.do?method=addRoleStaffs", "positionid", position, "controlsJSONString", controls(table("Grid_staff",
				"staffid").element("rows", JSONArray.fromObject(new JSONObject[] { data().element("data", data("staffid", user)) }))));

		loginAs(user);
		assertTrue(script(PAGE).contains("\"label\":\"给看的" + tag + "\""));
		assertEquals(Arrays.asList(given), column(reports(folderId), "id"));
		// The export holds only the report given to the role, not the second one.
		assertEquals(1, entries(exportZip(folderId)).size());

		loginAs("n" + tag);
		// Without the role the folder, its reports and its export are all hidden, and a delete
		// answers "false".
		assertFalse(script(PAGE).contains("给看的" + tag));
		assertEquals(0, reports(folderId).size());
		assertEquals(0, entries(exportZip(folderId)).size());
		assertEquals("false", result(folderCall("deleteReport", "id", given)));

		loginAs(user);
		// The same delete succeeds for the user in the role.
		assertEquals("success", result(folderCall("deleteReport", "id", given)));
		assertEquals(0, reports(folderId).size());
	}
}
