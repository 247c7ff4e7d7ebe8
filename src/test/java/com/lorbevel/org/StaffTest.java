/*
 * Tests staff maintenance through StaffAction. A staff member made in a fresh unit can log in, and
 * reusing a user name is answered with "exist". Edits rename, lock and unlock change what the
 * login page shows, export lists the unit's staff, and delete hides the staff member and ends
 * their duties. Further tests check that an edit keeps a lock and refuses another member's user
 * name, and that a save without a user name fails and stores nothing.
 */
package com.lorbevel.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * 人员（StaffAction）：新增、登录、修改、锁定与解锁、查询、导出、删除
 */
public class StaffTest extends OrgTestBase {

	private JSONObject query(String userName) throws Exception {
		// Filters by part of the user name; since both user names contain tag, a query by tag
		// finds both staff.
		return list(ORG + "StaffAction", "query", "userName", userName, "staffid", "staffName", "unit.unitName");
	}

	@Test
	public void staffAreMadeLogInAndAreEditedLockedExportedAndDeleted() throws Exception {
		String unit = unit(null, "机构" + tag);
		// The new form, type=1, names the unit in its Text_owner control.
		String detail = page("/staff.do?method=initDetail&type=1&unitId=" + unit);
		assertTrue(detail, detail.contains("id=\"Text_owner\"") && detail.contains("\"value\":\"机构" + tag + "\""));
		String first = staff(unit, "sa" + tag);
		String second = staff(unit, "sb" + tag);
		// A page with MenuBar_menu means the login worked; a locked member instead gets
		// user_locked as the result.
		assertTrue(asUser(first).contains("MenuBar_menu"));
		// type 1 is a new member, so using the first member's user name again answers "exist".
		assertEquals("exist", result(deal(ORG + "StaffAction", "save", "type", "1", "userName", first, "staffName", "x",
				"unitId", unit)));

		assertEquals("success", result(deal(ORG + "StaffAction", "save", "type", "2", "staffid", first, "userName", first,
				"staffName", "改名" + tag, "unitId", unit)));
		// The list has the first member before the second; the second keeps the default name, "n"
		// plus its user name.
		assertEquals("[改名" + tag + ", n" + second + "]", column(query(tag), "staffName").toString());
		assertEquals("机构" + tag, column(query(first), "unit.unitName").get(0));
		assertTrue(page(P + "staffDetail.jsp?type=2&staffid=" + first).contains("\"value\":\"改名" + tag + "\""));

		assertEquals("success", result(deal(ORG + "StaffAction", "lockStaff", "staffid", first, "operateType", "lock")));
		assertTrue(asUser(first).contains("<div id=\"result\">user_locked</div>"));
		assertEquals("success", result(deal(ORG + "StaffAction", "lockStaff", "staffid", first, "operateType", "unlock")));
		assertTrue(asUser(first).contains("MenuBar_menu"));

		String sheet = export(ORG + "StaffAction", listTable("userName", "staffName"), "unitId", unit);
		assertTrue(sheet, sheet.contains(first + "|改名" + tag + "|") && sheet.contains(second + "|n" + second + "|"));

		// deleting marks the staff deleted and ends its duties
		String position = position(unit, "P" + tag);
		duties(position, second, true);
		// Deleting the second member must remove them from the query by tag and from the
		// position's holders page, ending their duty.
		assertEquals("success", result(deal(ORG + "StaffAction", "delete", "staffid", second)));
		assertEquals("[" + first + "]", column(query(tag), "staffid").toString());
		assertFalse(page(P + "roleStaffs.jsp?positionid=" + position).contains(second));
	}

	/**
	 * Saving a staff member's form keeps a lock, and refuses a user name that another staff member has.
	 */
	@Test
	public void anEditKeepsTheLockAndRefusesAUserNameInUse() throws Exception {
		String unit = unit(null, "机构" + tag);
		String first = staff(unit, "sc" + tag);
		String second = staff(unit, "sd" + tag);
		assertEquals("success", result(deal(ORG + "StaffAction", "lockStaff", "staffid", first, "operateType", "lock")));
		// The edit form carries no lock field, yet after saving it the login still reports
		// user_locked.
		assertEquals("success", result(deal(ORG + "StaffAction", "save", "type", "2", "staffid", first, "userName", first,
				"staffName", "改名" + tag, "unitId", unit)));
		assertTrue(asUser(first).contains("<div id=\"result\">user_locked</div>"));
		// Giving the first member the second member's user name answers "exist", and a query by
		// that name still finds only the second.
		assertEquals("exist", result(deal(ORG + "StaffAction", "save", "type", "2", "staffid", first, "userName", second,
				"staffName", "改名" + tag, "unitId", unit)));
		assertEquals("[" + second + "]", column(query(second), "staffid").toString());
	}

	/**
	 * A staff member is kept under its user name: without one the store refuses the save and keeps nothing.
	 */
	@Test
	public void aStaffWithoutUserNameIsNotSaved() throws Exception {
		JSONObject answer = deal(ORG + "StaffAction", "save", "type", "1", "staffName", "无名" + tag, "unitId", ROOT);
		// Without userName the answer flags actionException, and a query by the staff name comes
		// back empty.
		assertTrue(answer.toString(), answer.getBoolean("actionException"));
		assertEquals("[]", column(list(ORG + "StaffAction", "query", "staffName", "无名" + tag, "staffid"), "staffid")
				.toString());
	}
}
