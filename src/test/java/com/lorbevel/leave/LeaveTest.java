/*
 * Drives leave types and leave requests through their actions and JSP pages as the browser would.
 * Each test makes its own data under unique names, finds it in lists, pages and form controls,
 * changes it through the save calls and reads it back from an xls export parsed with jxl. The
 * exported helper and rowsOf open the first sheet of the downloaded workbook. Every export here is
 * filtered tightly enough that only the test's own rows can match.
 */
package com.lorbevel.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevel.flow.FlowTestBase;
import com.lorbevel.leave.action.LeaveAction;
import com.lorbevel.leave.action.LeavetypeAction;

import java.io.ByteArrayInputStream;

import jxl.Workbook;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Leave types (LeavetypeAction) and leave requests (LeaveAction) on their screens; their flow is
 * in FlowEngineTest.
 */
public class LeaveTest extends FlowTestBase {

	/**
	 * Exports one column with the index column turned off, so column 0 holds the field itself; the
	 * cell answered is row 1, the first data row below the header.
	 */
	private String exported(Class action, String field, String... params) throws Exception {
		byte[] xls = download(action, "export", controls(table("DataTable_list", field).element("showIndex", false)), params);
		return Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0).getCell(0, 1).getContents();
	}

	@Test
	public void leaveTypesAreMadeListedRenamedAndExported() throws Exception {
		String name = unique("年假");
		String id = leavetype(name);
		assertTrue(page("/jsp/platform/leave/leavetype.jsp").contains(name));
		// Row status 2 posts the row as changed, which renames the type just made.
		deal(LeavetypeAction.class, "saveData", controls(table("DataTable_list", new String[] { "id", "name" },
				row(2, "id", id, "name", name + "改"))));
		// Filtering by the new name finds the row only if the rename was saved.
		assertEquals(name + "改", exported(LeavetypeAction.class, "name", "name", name + "改", "format", "xls"));
	}

	@Test
	public void leavesAreSavedShownChangedExportedAndDeleted() throws Exception {
		String type = unique("事假");
		String typeId = leavetype(type);
		String description = unique("回家");
		String id = leave(typeId, description, 3);
		JSONObject row = rows(leaves(description), "DataTable_list").getJSONObject(0);
		assertEquals(3, row.getInt("days"));
		assertEquals(type, row.getString("leavetype.name"));
		// A freshly saved leave lists with formStatus 0.
		assertEquals(0, row.getInt("formStatus"));
		assertTrue(control(page("/jsp/platform/leave/leave.jsp"), "Select_leavetype").toString().contains(type));
		assertTrue("my own leaves", page("/jsp/platform/leave/leaveFlowScript.jsp").contains(description));
		String maintain = page("/jsp/platform/leave/leaveMaintain.jsp?type=2&id=" + id);
		assertTrue(maintain, control(maintain, "description").toString().contains(description));

		leaveCall("save", "type", "2", "id", id, "leavetype", typeId, "description", description + "改");
		// The filter still holds the old description, and the renamed row begins with it, so the
		// test expects the filter to match part of the text.
		assertEquals(description + "改", exported(LeaveAction.class, "description", "description", description,
				"format", "xls"));
		leaveCall("delete", "id", id);
		assertEquals(0, rows(leaves(description), "DataTable_list").size());
	}

	@Test
	public void anExportHoldsEveryMatchingRowNotOnlyTheFirstPage() throws Exception {
		String type = unique("婚假"), description = unique("两张");
		String typeId = leavetype(type + "甲");
		leavetype(type + "乙");
		leave(typeId, description + "甲", 1);
		leave(typeId, description + "乙", 2);
		// With one row to a page, the export must still hold the header and both matching rows, 3
		// in all: both types start with type, and both leaves start with description.
		JSONObject onePage = table("DataTable_list", "name").element("showIndex", false);
		onePage.getJSONObject("pageTool").element("pageSize", 1);
		assertEquals(3, rowsOf(download(LeavetypeAction.class, "export", controls(onePage), "name", type, "format", "xls")));
		onePage = table("DataTable_list", "description").element("showIndex", false);
		onePage.getJSONObject("pageTool").element("pageSize", 1);
		assertEquals(3, rowsOf(download(LeaveAction.class, "export", controls(onePage), "description", description, "format", "xls")));
	}

	/**
	 * Counts every row of the first sheet, the header included.
	 */
	private static int rowsOf(byte[] xls) throws Exception {
		return Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0).getRows();
	}

	@Test
	public void myLeavesAreTheOnesIMade() throws Exception {
		String description = unique("别人的");
		leave(leavetype(unique("事假")), description, 2);
		String user = unique("u");
		newUser(user);
		// The leave was made as the administrator, so the new user's own-leaves page must not list
		// it.
		as(user);
		assertFalse("admin's leave", page("/jsp/platform/leave/leaveFlowScript.jsp").contains(description));
	}
}
