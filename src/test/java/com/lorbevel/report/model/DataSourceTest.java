/*
 * Tests the data source list, its connection tests and the detail pages. list wraps the given rows
 * in the DataTable_list control, makes the first row the current one and calls a DataSourceAction
 * method on it. Sources on port 1 are the ones expected to fail to connect, and the failure text
 * is checked. The detail pages are driven in order through /dataSource.do.
 */
package com.lorbevel.report.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Data sources: the list and its table, the connection test, the detail pages.
 */
public class DataSourceTest extends ModelTestBase {

	/** A data call of the list's table holding the rows; the first row is the current one. */
	JSONObject list(String method, JSONObject... rows) throws Exception {
		// rows[0] is read as the current row, so at least one row must be passed.
		return deal("com.lorbevel.report.model.action.DataSourceAction", method, "controlsJSONString",
				controls(table("DataTable_list", new String[] { "name" }, rows).element("currentRow", rows[0])));
	}

	@Test
	public void aDataSourceSavedInTheListIsListedOnTheListPageAndConnects() throws Exception {
		String id = dataSource("ds_local");
		assertTrue(script("/jsp/platform/report/dataSource/dataSource.jsp").contains("\"id\":\"" + id + "\""));
		// test checks the current row; testAll checks the two rows given.
		assertEquals("success", result(list("test", source(0, "ds_local", DB_PORT))));
		assertEquals("success", result(list("testAll", source(0, "ds_local", DB_PORT), source(0, "ds_other", DB_PORT))));
	}

	@Test
	public void aDataSourceThatCannotConnectIsReportedWithTheError() throws Exception {
		// A source on port 1 is expected to fail to connect, and the driver's error follows the
		// failure prefix.
		String answer = result(list("test", source(0, "ds_closed", "1")));
		assertTrue(answer, answer.startsWith("测试失败：Communications link failure"));
		answer = result(list("testAll", source(0, "ds_fine", DB_PORT), source(0, "ds_closed", "1")));
		// With testAll, the message names the source that failed in brackets, even though a
		// working source comes before it.
		assertTrue(answer, answer.startsWith("测试失败：【ds_closed】:Communications link failure"));
	}

	@Test
	public void aRowRemovedFromTheListIsFlaggedAndNoLongerListed() throws Exception {
		// The row is built with state 3 and given the id of a saved source, then saved through the
		// list.
		JSONObject removed = source(3, "ds_removed", DB_PORT);
		removed.getJSONObject("data").put("id", dataSource("ds_removed"));
		assertEquals("success", result(list("saveData", removed)));
		// Once saved that way, the name is no longer among the listed sources.
		assertNull(idOf(listed(), "ds_removed"));
	}

	@Test
	public void theDetailPagesShowEditAndDeleteADataSource() throws Exception {
		String id = dataSource("ds_detail");
		String[] pages = { "initDetail", "dsType", "dataSourceSelect", "ipmapTable", "dataSourceDBDetail", "serverHost",
				"dataSourceCubeDetail", "refPath" };
		// The array holds pairs: each method name is followed by an element id that its page must
		// contain.
		for (int i = 0; i < pages.length; i += 2) {
			assertTrue(pages[i], get("/dataSource.do?method=" + pages[i]).contains("id=\"" + pages[i + 1] + "\""));
		}
		JSONObject text = new JSONObject().element("CTYPE", "Text").element("id", "name").element("searchSize", 0);
		// operaType 3 opens the detail for viewing; the name control comes back not enabled.
		String viewed = post("/dataSource.do?method=doInitDetail", "operaType", "3", "id", id, "controlsJSONString",
				controls(text));
		assertFalse(JSONObject.fromObject(viewed).getJSONArray("views").getJSONObject(0).getBoolean("enabled"));

		// save carries no id, so it depends on this call having opened the source for editing; the
		// id staying the same after the rename shows that the row was updated.
		post("/dataSource.do?method=doInitDetail", "operaType", "2", "id", id);
		String saved = post("/dataSource.do?method=save", "operaType", "2", "name", "ds_renamed", "dsType", "MySQL",
				"serverHost", DB_HOST, "serverPort", DB_PORT, "dbName", SAMPLE, "username", "root", "password", "");
		// save answers with the string true.
		assertEquals("true", result(JSONObject.fromObject(saved)));
		assertEquals(id, idOf(listed(), "ds_renamed"));
		// doPage lists the renamed source with its unchanged id.
		String paged = post("/dataSource.do?method=doPage", "controlsJSONString", controls(table("ipmapTable", "id", "name")));
		assertEquals(id, idOf(JSONObject.fromObject(paged).getJSONArray("views").getJSONObject(0).getJSONArray("rows"),
				"ds_renamed"));

		// After the delete, the source is no longer listed.
		assertEquals("true", result(JSONObject.fromObject(post("/dataSource.do?method=delete", "id", id))));
		assertNull(idOf(listed(), "ds_renamed"));
	}
}
