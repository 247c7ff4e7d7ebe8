package com.lorbevel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Report folders and the reports in them (ReportFolderAction), as the administrator and as a
 * user whose roles give him none of them.
 */
public class ReportFolderTest extends ReportTestBase {

	@Test
	public void folderIsMadeAndAReportSavedInItIsListed() throws Exception {
		login();
		String name = "文件夹" + System.nanoTime();
		String folderId = folder(name, "");
		assertEquals(32, folderId.length());
		assertTrue(pageScript("/jsp/platform/report/common/reportFolder/reportFolder.jsp").contains("\"label\":\"" + name + "\""));

		String reportId = report(folderId, "报表甲", definition("甲"));
		List<JSONObject> reports = reports(folderId);
		assertEquals(1, reports.size());
		assertEquals(Arrays.asList(reportId, "报表甲", "fixedReport"),
				Arrays.asList(reports.get(0).getString("id"), reports.get(0).getString("name"), reports.get(0).getString("type")));

		JSONObject list = folderCall("getList", "id", folderId, "controlsJSONString", controls(table("Table1", "id", "name")));
		assertEquals(Arrays.asList("报表甲"), column(rows(list, "Table1"), "name"));
	}

	@Test
	public void twoExportedReportsAreImportedIntoAnotherFolder() throws Exception {
		login();
		String from = folder("导出" + System.nanoTime(), "");
		String first = report(from, "甲", definition("一"));
		String second = report(from, "乙", definition("二"));
		Map<String, String> exported = exportFolder(from);
		assertEquals(definition("一"), exported.get("甲##" + first + ".xml"));
		assertEquals(definition("二"), exported.get("乙##" + second + ".xml"));
		assertEquals(2, exported.size());

		byte[] zip = postBytes("/deal?action=" + FOLDER_ACTION + "&method=export&printControlJSONString=false&id=" + from
				+ "&name=f", null, null);
		String to = folder("导入" + System.nanoTime(), "");
		String answer = new String(postBytes("/deal?action=" + FOLDER_ACTION + "&method=importBrs&printControlJSONString=false&folderId="
				+ to, multipart("b0undary", "reports.zip", zip), "multipart/form-data; boundary=b0undary"), "UTF-8");
		assertTrue(answer, answer.contains("selectNode()"));
		List<JSONObject> imported = reports(to);
		assertEquals(new HashSet<String>(Arrays.asList("甲", "乙")), new HashSet<String>(column(imported, "name")));
		Map<String, String> again = exportFolder(to);
		assertTrue(again.values().containsAll(exported.values()));
		assertFalse(again.keySet().contains("甲##" + first + ".xml"));
	}

	private static final String PAGES = "/jsp/platform/report/common/reportFolder/";

	@Test
	public void folderIsChangedListedAndDeletedWithItsReports() throws Exception {
		login();
		String parentName = "上级" + System.nanoTime();
		String parent = folder(parentName, "");
		String child = folder("下级" + System.nanoTime(), parent);
		String renamed = "改名" + System.nanoTime();
		assertEquals("true", result(folderCall("updateFolder", "id", child, "name", renamed, "parentId", parent)));
		String savePage = get("/reportFolder.do?method=savePage");
		assertTrue(savePage, savePage.contains(parentName) && !savePage.contains(renamed));

		get("/reportFolder.do?method=initDetail&operaType=2&id=" + child);
		assertEquals(200, lastStatus);
		folderCall("doInitDetail", "operaType", "2", "id", child);
		String again = "再改" + System.nanoTime();
		assertEquals("true", result(folderCall("save", "operaType", "2", "name", again, "parentId", parent)));
		JSONObject page = folderCall("doPage", "controlsJSONString", controls(table("ipmapTable", "id", "name", "parentId")));
		List<JSONObject> folders = rows(page, "ipmapTable");
		assertTrue(column(folders, "name").contains(again));
		int total = page.getJSONArray("views").getJSONObject(0).getJSONObject("pageTool").getInt("totalNum");
		assertTrue(get("/reportFolder.do?method=reportList").contains("<span id=\"totalNum\">" + total + "</span>"));
		JSONObject first = folderCall("commonQuery", "controlsJSONString", controls(table("ipmapTable", "id", "name")));
		assertEquals(total, first.getJSONArray("views").getJSONObject(0).getJSONObject("pageTool").getInt("totalNum"));

		String gone = report(child, "删除的", definition("删"));
		String kept = report(child, "随文件夹删除的", definition("随"));
		assertEquals("false", result(folderCall("deleteReport", "id", "")));
		assertEquals("success", result(folderCall("deleteReport", "id", gone)));
		assertEquals(Arrays.asList(kept), column(reports(child), "id"));
		assertEquals("true", result(folderCall("deleteFolder", "id", child)));
		assertEquals(0, reports(child).size());
		assertFalse(pageScript(PAGES + "reportFolder.jsp").contains(again));
	}

	@Test
	public void userWithoutTheRoleSeesNeitherTheFoldersNorTheirReports() throws Exception {
		login();
		String name = "不给看的" + System.nanoTime();
		String folderId = folder(name, "");
		report(folderId, "不给看的报表", definition("无"));
		loginAsNewUser("u" + System.nanoTime());
		assertFalse(pageScript(PAGES + "reportFolder.jsp").contains(name));
		assertEquals(0, reports(folderId).size());
		assertEquals(0, exportFolder(folderId).size());
	}
}
