/*
 * Takes a position through its whole life. It is created in a fresh unit, shown in edit and
 * read-only form, renamed, and given two staff. One of those staff is then taken off, and the
 * position is exported and deleted. A second test checks that a position code and a duty are each
 * taken only once. holders turns the role staff page into one comparable string of ids and total,
 * so each check is a single equality.
 */
package com.lorbevel.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * 岗位（PositionAction）：新增、修改、任职（不重复）、导出、删除
 */
public class PositionTest extends OrgTestBase {

	/**
	 * The staff the role staff page lists for the position, and their count, as "[ids] count".
	 */
	private String holders(String position) throws Exception {
		String script = page(P + "roleStaffs.jsp?positionid=" + position);
		StringBuilder ids = new StringBuilder();
		// Collects each staffid in page order, separated by ", ", then the first totalNum. Two
		// holders give "[s1, s2] 2"; if the page has no count, "?" makes the comparison fail
		// rather than throw.
		Matcher m = Pattern.compile("\"staffid\":\"(\\w+)\"").matcher(script);
		while (m.find()) {
			ids.append(ids.length() == 0 ? "" : ", ").append(m.group(1));
		}
		Matcher count = Pattern.compile("\"totalNum\":(\\d+)").matcher(script);
		return "[" + ids + "] " + (count.find() ? count.group(1) : "?");
	}

	@Test
	public void positionsAreMadeEditedGivenStaffExportedAndDeleted() throws Exception {
		String unit = unit(null, "机构" + tag);
		String form = page("/position.do?method=initDetail&type=1&unitId=" + unit + "&unitid=" + unit);
		// The new form must name the unit as the position's superior in its Text_super control.
		assertTrue(form, form.contains("id=\"Text_super\"") && form.contains("\"value\":\"机构" + tag + "\""));
		String position = position(unit, "P" + tag);
		assertTrue(page(P + "positionDetail.jsp?type=2&positionid=" + position).contains("\"value\":\"P" + tag));
		// type=2 fills the form for editing, while type=0 renders its controls disabled.
		assertTrue(page(P + "positionDetail.jsp?type=0&positionid=" + position).contains("\"enabled\":false"));
		assertEquals("success", result(deal(ORG + "PositionAction", "save", "operateType", "2", "positionid", position,
				"positionCode", "P" + tag, "positionName", "改名" + tag, "unit.unitid", unit, "status", "1")));
		// Looking the new name up among the unit's positions must give back the same positionid,
		// so a rename keeps the id.
		assertEquals(position, find(list(ORG + "UnitAction", "getUnitPositions", "unitid", unit, "positionid",
				"positionName"), "positionName", "改名" + tag, "positionid"));

		// The value staff() returns serves as both user name and staff id, and the export below
		// shows its staff name is that value with "n" in front.
		String first = staff(unit, "pa" + tag);
		String second = staff(unit, "pb" + tag);
		assertEquals("success", result(deal(ORG + "PositionAction", "addStaffs", "positionid", position,
				"controlsJSONString", controls(table("DataTable_list", new String[] { "staffid" },
						row(true, 0, "staffid", first), row(true, 0, "staffid", second))))));
		// Both staff are listed in the order added with a total of 2; ending the second one's duty
		// leaves only the first.
		assertEquals("[" + first + ", " + second + "] 2", holders(position));
		duties(position, second, false);
		assertEquals("[" + first + "] 1", holders(position));

		String sheet = export(ORG + "PositionAction", listTable("userName", "staffName"), "unitId", unit);
		assertTrue(sheet, sheet.contains(first + "|n" + first + "|") && sheet.contains(second + "|"));

		assertEquals("success", result(deal(ORG + "PositionAction", "delete", "positionid", position)));
		// After delete the position is gone from the unit's list, and its holders page shows no
		// staff and a count of 0.
		assertNull(find(list(ORG + "UnitAction", "getUnitPositions", "unitid", unit, "positionid"), "positionid", position,
				"positionid"));
		assertEquals("[] 0", holders(position));
	}

	@Test
	public void aPositionCodeAndADutyAreNotTakenTwice() throws Exception {
		String position = position(ROOT, "P" + tag);
		// operateType 1 is a new position, so reusing the code P+tag of the existing one is
		// answered with "exist".
		assertEquals("exist", result(deal(ORG + "PositionAction", "save", "operateType", "1", "positionCode", "P" + tag,
				"positionName", "Q" + tag, "unit.unitid", ROOT, "status", "1", "delFlag", "n")));
		String staff = staff(ROOT, "pd" + tag);
		// The same duty given twice must still leave one holder.
		duties(position, staff, true);
		duties(position, staff, true);
		assertEquals("[" + staff + "] 1", holders(position));
		// an ended duty comes back as the same one
		duties(position, staff, false);
		duties(position, staff, true);
		assertEquals("[" + staff + "] 1", holders(position));
	}
}
