/*
 * Tests a user's own folders, the report entries kept in them and page menus. Folders and menus
 * are saved as tree nodes that all share one status per save. As the assertions show, 1 adds, 2
 * changes and 3 deletes, and the nodes are queried back through DataTree_tree. Entries are saved
 * and queried as table rows. The folder test creates a new user, then switches to login() to check
 * that another user's folder page does not show that user's folders.
 */
package com.lorbevel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * A user's own folders (MyselffolderAction), the report entries kept in them (ReportiaAction) and
 * page menus (PageMenuAction).
 */
public class PersonalFolderAndPageMenuTest extends ReportTestBase {

	private static final String FOLDERS = "com.lorbevel.report.myselffolder.action.MyselffolderAction";

	private static final String MENUS = "com.lorbevel.report.pageMenu.action.PageMenuAction";

	private static final String PAGE = "/jsp/platform/report/myselffolder/myselffolder.jsp";

	private static final String ENTRIES = "com.lorbevel.report.myselffolder.action.ReportiaAction";

	/** The nodes the action's query answers in its tree DataTree_tree. */
	private List<JSONObject> query(String action, String... params) throws Exception {
		// Sends the tree with status 0 and the params as filters, and returns the nodes the action
		// answers with.
		return list(action, "query", tree("DataTree_tree", 0), params);
	}

	/** saveData of the nodes added, changed or deleted in the action's tree. */
	private String save(String action, int status, JSONObject... data) throws Exception {
		// The single status applies to every node given, so a save that mixes adds and deletes has
		// to be split.
		return result(deal(action, "saveData", "controlsJSONString", controls(tree("DataTree_tree", status, data))));
	}

	@Test
	public void userKeepsHisOwnFolders() throws Exception {
		String user = "p" + System.nanoTime();
		loginAsNewUser(user);
		String name = "我的" + System.nanoTime();
		assertEquals("success", save(FOLDERS, 1, data("name", name, "parentid", "")));
		// The user is new, so a query by userid finds only the folder just made.
		List<JSONObject> mine = query(FOLDERS, "userid", user);
		assertEquals(Arrays.asList(name), column(mine, "name"));
		String id = mine.get(0).getString("id");
		assertEquals("success", save(FOLDERS, 1, data("name", "下层" + name, "parentid", id)));
		mine = query(FOLDERS, "userid", user);
		// The child comes after its parent, and its parentid is the parent's id.
		assertEquals(Arrays.asList(name, "下层" + name), column(mine, "name"));
		assertEquals(id, mine.get(1).getString("parentid"));
		assertTrue(script(PAGE).contains("\"label\":\"" + name + "\""));

		assertEquals("success", save(FOLDERS, 2, data("id", id, "name", name + "改", "parentid", "")));
		// The rename keeps the folder owned by the new user.
		assertEquals(user, query(FOLDERS, "name", name + "改").get(0).getString("userid"));
		login();
		// Once signed in as another user, the folder page no longer shows the folder.
		assertFalse(script(PAGE).contains(name));
		// Both folders go in one delete; the child's id comes from the earlier query.
		assertEquals("success", save(FOLDERS, 3, data("id", id), data("id", mine.get(1).getString("id"))));
		assertEquals(0, query(FOLDERS, "name", name).size());
	}

	private List<JSONObject> reportEntries(String... params) throws Exception {
		return list(ENTRIES, "query", table("DataTable_list", "id", "name", "folderid"), params);
	}

	@Test
	public void reportEntryIsSavedListedChangedExportedAndDeleted() throws Exception {
		login();
		String name = "分析" + System.nanoTime();
		assertEquals("success", result(deal(ENTRIES, "save", "type", "1", "name", name, "userid", "admin", "folderid",
				"f1")));
		List<JSONObject> found = reportEntries("name", name);
		assertEquals(1, found.size());
		String id = found.get(0).getString("id");
		assertEquals("f1", found.get(0).getString("folderid"));
		assertTrue(script("/jsp/platform/report/myselffolder/reportia.jsp").contains("\"id\":\"" + id + "\""));

		String maintain = "/jsp/platform/report/myselffolder/reportiaMaintain.jsp?id=" + id + "&type=";
		// The edit form, type=2, shows the name, while type=0 renders its controls disabled.
		assertTrue(script(maintain + "2").contains("\"value\":\"" + name + "\""));
		assertTrue(script(maintain + "0").contains("\"enabled\":false"));

		assertEquals("success", result(deal(ENTRIES, "save", "type", "2", "id", id, "name", name + "改", "userid",
				"admin", "folderid", "f2")));
		assertEquals(Arrays.asList(id), column(reportEntries("name", name + "改", "folderid", "f2"), "id"));
		// The export filter by the old name still finds the renamed entry, so the name filter
		// matches part of a name.
		assertTrue(export(ENTRIES, listTable("id", "name"), "name", name).contains(name + "改|"));

		assertEquals("success", result(deal(ENTRIES, "delete", "id", id)));
		assertEquals(0, reportEntries("name", name).size());
	}

	@Test
	public void reportEntriesOfAUserAreOnlyHisOwn() throws Exception {
		login();
		String name = "分析" + System.nanoTime(), user = "u" + System.nanoTime();
		assertEquals("success", result(deal(ENTRIES, "save", "type", "1", "name", name, "userid", user)));
		assertEquals("success", result(deal(ENTRIES, "save", "type", "1", "name", name, "userid", "x" + user + "x")));
		// The name matches both entries, but only one is counted, so userid must match exactly,
		// while "x"+user+"x" is left out.
		assertEquals(1, reportEntries("name", name, "userid", user).size());
	}

	@Test
	public void menusAreSavedListedBySequenceChangedAndDeleted() throws Exception {
		login();
		String name = "菜单" + System.nanoTime();
		String top = "m" + System.nanoTime();
		// The top menu gets an explicit id so the two children saved with it can name it as
		// parentid.
		assertEquals("success", save(MENUS, 1, data("id", top, "name", name, "menuurl", "/a.do", "sequenceid", "1"),
				data("name", name + "乙", "menuurl", "/b.do", "parentid", top, "sequenceid", "3"),
				data("name", name + "甲", "menuurl", "/c.do", "parentid", top, "sequenceid", "2")));
		List<JSONObject> found = query(MENUS, "name", name);
		// Rows come back by sequenceid, 1, 2, 3, so 甲 comes before 乙 though 乙 was saved first.
		assertEquals(Arrays.asList(name, name + "甲", name + "乙"), column(found, "name"));
		assertEquals(top, found.get(0).getString("id"));
		// Filters combine: menuurl and name together leave only the top menu.
		assertEquals(Arrays.asList(name), column(query(MENUS, "menuurl", "/a.do", "name", name), "name"));
		assertTrue(script("/jsp/platform/report/pageMenu/pageMenu.jsp").contains("\"label\":\"" + name + "甲\""));

		assertEquals("success", save(MENUS, 2, data("id", top, "name", name + "改", "menuurl", "/a.do", "sequenceid", "1")));
		// A query by the old name still finds the renamed top, because the name filter matches
		// part of a name.
		assertEquals(name + "改", query(MENUS, "name", name).get(0).getString("name"));
		// All three menus are deleted in one save, using the ids in the order the first query
		// gave.
		assertEquals("success", save(MENUS, 3, data("id", top), data("id", found.get(1).getString("id")),
				data("id", found.get(2).getString("id"))));
		assertEquals(0, query(MENUS, "name", name).size());
	}
}
