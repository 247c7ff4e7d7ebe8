package com.lorbevel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * A user's own folders (MyselffolderAction) and the report entries kept in them (ReportiaAction).
 */
public class PersonalFolderTest extends ReportTestBase {

	private static final String FOLDERS = "com.lorbevel.report.myselffolder.action.MyselffolderAction";

	private static final String ENTRIES = "com.lorbevel.report.myselffolder.action.ReportiaAction";

	private List<JSONObject> folders(String... params) throws Exception {
		String[] all = Arrays.copyOf(params, params.length + 2);
		all[params.length] = "controlsJSONString";
		all[params.length + 1] = controls(tree("DataTree_tree", 0));
		return nodes(deal(FOLDERS, "query", all), "DataTree_tree");
	}

	private String saveFolders(int status, JSONObject... data) throws Exception {
		return result(deal(FOLDERS, "saveData", "controlsJSONString", controls(tree("DataTree_tree", status, data))));
	}

	@Test
	public void userKeepsHisOwnFolders() throws Exception {
		String user = "p" + System.nanoTime();
		loginAsNewUser(user);
		String name = "我的" + System.nanoTime();
		assertEquals("success", saveFolders(1, data("name", name, "parentid", "")));
		List<JSONObject> mine = folders("userid", user);
		assertEquals(Arrays.asList(name), column(mine, "name"));
		String id = mine.get(0).getString("id");
		assertEquals("success", saveFolders(1, data("name", "下层" + name, "parentid", id)));
		mine = folders("userid", user);
		assertEquals(Arrays.asList(name, "下层" + name), column(mine, "name"));
		assertEquals(id, mine.get(1).getString("parentid"));
		assertTrue(pageScript("/jsp/platform/report/myselffolder/myselffolder.jsp").contains("\"label\":\"" + name + "\""));

		assertEquals("success", saveFolders(2, data("id", id, "name", name + "改", "parentid", "")));
		assertEquals(user, folders("name", name + "改").get(0).getString("userid"));
		login();
		assertFalse(pageScript("/jsp/platform/report/myselffolder/myselffolder.jsp").contains(name));
		assertEquals("success", saveFolders(3, data("id", id), data("id", mine.get(1).getString("id"))));
		assertEquals(0, folders("name", name).size());
	}

	private List<JSONObject> entries(String... params) throws Exception {
		String[] all = Arrays.copyOf(params, params.length + 2);
		all[params.length] = "controlsJSONString";
		all[params.length + 1] = controls(table("DataTable_list", "id", "name", "userid", "folderid", "type"));
		return rows(deal(ENTRIES, "query", all), "DataTable_list");
	}

	@Test
	public void reportEntryIsSavedListedChangedExportedAndDeleted() throws Exception {
		login();
		String name = "分析" + System.nanoTime();
		assertEquals("success", result(deal(ENTRIES, "save", "type", "1", "name", name, "userid", "admin", "folderid",
				"f1", "type", "1")));
		List<JSONObject> found = entries("name", name);
		assertEquals(1, found.size());
		String id = found.get(0).getString("id");
		assertEquals("f1", found.get(0).getString("folderid"));
		assertTrue(pageScript("/jsp/platform/report/myselffolder/reportia.jsp").contains("\"id\":\"" + id + "\""));

		String maintain = "/jsp/platform/report/myselffolder/reportiaMaintain.jsp?id=" + id + "&type=";
		assertTrue(pageScript(maintain + "2").contains("\"value\":\"" + name + "\""));
		assertTrue(pageScript(maintain + "0").contains("\"enabled\":false"));

		assertEquals("success", result(deal(ENTRIES, "save", "type", "2", "id", id, "name", name + "改", "userid",
				"admin", "folderid", "f2")));
		assertEquals(Arrays.asList(id), column(entries("name", name + "改", "folderid", "f2"), "id"));
		assertTrue(exportXls(ENTRIES, "id,name", "name", name).contains(name + "改|"));

		assertEquals("success", result(deal(ENTRIES, "delete", "id", id)));
		assertEquals(0, entries("name", name).size());
	}
}
