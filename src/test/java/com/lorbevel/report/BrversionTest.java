/*
 * Covers report versions. Modifying a report through the studio action stores the definition it
 * replaced as a version. Restoring that version puts the old definition back and keeps the one it
 * displaced as a second version. Versions can also be made, renamed, exported and deleted
 * directly. Each test logs in first and builds its own folder, whose name System.nanoTime makes
 * unique.
 */
package com.lorbevel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Versions of a report (BrversionAction): the studio's modify keeps the definition it replaces,
 * and a version restored gives the report its definition back.
 */
public class BrversionTest extends ReportTestBase {

	private static final String ACTION = "com.lorbevel.report.common.action.BrversionAction";

	private static final String PAGES = "/jsp/platform/report/common/reportFolder/";

	private List<JSONObject> versions(String... params) throws Exception {
		// Lists the version rows that match the given filter pairs, with the columns the
		// assertions read.
		return list(ACTION, "query", table("DataTable_list", "id", "name", "brid", "createdId"), params);
	}

	@Test
	public void modifyKeepsTheOldDefinitionAndRestoreBringsItBack() throws Exception {
		login();
		String folderId = folder("版本" + System.nanoTime(), "");
		String reportId = report(folderId, "有版本的", definition("一版"));
		// The new definition is sent encoded with Code.encode; one modify leaves exactly one
		// version.
		assertEquals("success", result(deal(STUDIO_ACTION, "modify", "id", reportId, "reportDefinition",
				Code.encode(definition("二版")))));
		List<JSONObject> versions = versions("brid", reportId);
		assertEquals(1, versions.size());
		String versionId = versions.get(0).getString("id");
		assertTrue(script(PAGES + "brversionList.jsp?brid=" + reportId).contains("\"id\":\"" + versionId + "\""));
		// The read-only view, type=0, shows the earlier definition with disabled controls.
		String view = script(PAGES + "brversionMaintain.jsp?type=0&id=" + versionId);
		assertTrue(view, view.contains("一版") && view.contains("\"enabled\":false"));

		assertEquals("success", result(deal(ACTION, "restore", "id", versionId)));
		// The folder's zip export holds the report as "name##id.xml", and after the restore its
		// content must equal the first definition again.
		assertEquals(definition("一版"), entries(exportZip(folderId)).get("有版本的##" + reportId + ".xml"));
		versions = versions("brid", reportId);
		assertEquals(2, versions.size());
		// Picks whichever of the two versions is not the restored one, since their order is not
		// known; it must hold the second definition.
		String kept = versions.get(0).getString("id").equals(versionId) ? versions.get(1).getString("id") : versions.get(0).getString("id");
		assertTrue(script(PAGES + "brversionMaintain.jsp?type=2&id=" + kept).contains("二版"));
	}

	@Test
	public void versionIsAddedChangedExportedAndDeleted() throws Exception {
		login();
		String reportId = report(folder("版本表" + System.nanoTime(), ""), "表", definition("表"));
		String name = "手工版本" + System.nanoTime();
		assertEquals("success", result(deal(ACTION, "save", "type", "1", "brid", reportId, "name", name)));
		List<JSONObject> found = versions("name", name);
		assertEquals(1, found.size());
		// Brid and creator are checked together: the version belongs to the report and was made by
		// admin, the user login() signs in.
		assertEquals(reportId + "admin", found.get(0).getString("brid") + found.get(0).getString("createdId"));
		String id = found.get(0).getString("id");

		String renamed = name + "改";
		// type 2 renames the version and keeps its id.
		assertEquals("success", result(deal(ACTION, "save", "type", "2", "id", id, "brid", reportId, "name", renamed)));
		assertEquals(id, versions("name", renamed).get(0).getString("id"));
		assertTrue(export(ACTION, listTable("id", "name"), "brid", reportId).contains(renamed + "|"));

		assertEquals("success", result(deal(ACTION, "delete", "id", id)));
		// After delete, the report's versions no longer include the id.
		assertFalse(column(versions("brid", reportId), "id").contains(id));
	}
}
