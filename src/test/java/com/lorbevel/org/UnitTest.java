/*
 * Checks the unit screens. Units made under a new top unit show in the tree pages, are expanded,
 * edited and viewed read-only, and are deleted together with their children. A unit lists its
 * positions and staff through several action methods and pickers, and child units and staff page
 * one row at a time. The export lists the child units. pages gathers a column over two one-row
 * pages into a set, so the order across pages need not be known.
 */
package com.lorbevel.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * 机构（UnitAction）：机构树、下级机构、详细与保存、删除、机构的岗位与人员、选择页面、导出
 */
public class UnitTest extends OrgTestBase {

	@Test
	public void unitsAreMadeShownInTheTreeEditedAndDeletedWithTheirChildren() throws Exception {
		String top = unit(null, "机构" + tag);
		String child = unit(top, "下级" + tag);
		String tree = page("/unit.do?method=init");
		assertTrue(tree, tree.contains("id=\"Tree_unit\"") && tree.contains("\"label\":\"机构" + tag + "\"")
				&& tree.contains("\"label\":\"下级" + tag + "\""));
		assertTrue(page(P + "unitTree.jsp").contains("\"label\":\"下级" + tag + "\""));
		// Builds a tree control with the top unit in selectNodes, then moves that node into
		// expandingNode, so the request names the expanded node and selects none.
		JSONObject expanding = dataTree("Tree_unit", "selectNodes", new JSONObject().element("unitid", top));
		expanding.element("expandingNode", expanding.getJSONArray("selectNodes").remove(0));
		// The children of the expanded node come back under views[0].expandingNode.children.
		assertEquals("下级" + tag, deal(ORG + "UnitAction", "getChildrenUnits", "controlsJSONString", controls(expanding))
				.getJSONArray("views").getJSONObject(0).getJSONObject("expandingNode").getJSONArray("children")
				.getJSONObject(0).getString("label"));

		String detail = page(P + "unitDetail.jsp?type=2&unitid=" + child);
		// The child's detail shows its own name and the top unit's name as its parent.
		assertTrue(detail, detail.contains("\"value\":\"下级" + tag + "\"") && detail.contains("\"value\":\"机构" + tag));
		assertEquals("success", result(deal(ORG + "UnitAction", "save", "type", "2", "unitid", child, "superUnitId", top,
				"unitCode", "C" + tag, "unitName", "改名" + tag, "kind", "ORG", "delFlag", "n")));
		assertEquals(child, find(list(ORG + "UnitAction", "queryChildrenUnits", "unitid", top, "unitid", "unitName"),
				"unitName", "改名" + tag, "unitid"));
		assertTrue(page(P + "childrenUnits.jsp?unitid=" + top).contains("改名" + tag));
		String view = page(P + "unitDetail.jsp?type=0&unitid=" + child);
		// type=0 must disable the unitName text control; [^;]* keeps the match inside that
		// control's statement.
		assertTrue(view, view.matches("(?s).*var unitName = new Text\\(\\{[^;]*\"enabled\":false.*"));

		// the unit is marked deleted and its children leave the tree with it
		assertEquals("success", result(deal(ORG + "UnitAction", "deleteUnit", "unitid", top)));
		// An empty unitid lists the top-level units, and the deleted top must be gone; its renamed
		// child must leave the tree page too.
		assertFalse(column(list(ORG + "UnitAction", "queryChildrenUnits", "unitid", "", "unitid"), "unitid").contains(top));
		assertFalse(page("/unit.do?method=init").contains("改名" + tag));
	}

	@Test
	public void aUnitListsItsPositionsAndStaffAndThePickersShowThem() throws Exception {
		String unit = unit(null, "U" + tag);
		String first = staff(unit, "ua" + tag);
		String second = staff(unit, "ub" + tag);
		String position = position(unit, "P" + tag);
		duties(position, first, true);
		// All three methods must give the same single position for the unit.
		for (String method : new String[] { "queryChildrenPositions", "doInitSelectUnitPositions", "getUnitPositions" }) {
			assertEquals(method, "[P" + tag + "]", column(list(ORG + "UnitAction", method, "unitid", unit, "positionName"),
					"positionName").toString());
		}
		assertTrue(page(P + "childrenPositions.jsp?unitid=" + unit).contains("P" + tag));

		String staff = "[" + first + ", " + second + "]";
		assertEquals(staff, column(list(ORG + "UnitAction", "queryChildrenStaffs", "unitid", unit, "staffid"), "staffid")
				.toString());
		assertEquals(staff, column(call("/unit.do?method=getUnitStaffs", "unitid", unit, "controlsJSONString",
				controls(table("Grid_staff", "staffid"))), "staffid").toString());
		assertTrue(page(P + "childrenStaffs.jsp?unitid=" + unit).contains(second));
		assertTrue(page(P + "unitStaffDetail.jsp?type=2&staffid=" + first).contains("\"value\":\"n" + first));

		// the staff picker of the position ticks the staff that hold it
		String picker = page(P + "selectUnitStaffs.jsp?unitid=" + unit + "&positionid=" + position);
		// The checked flag must follow the object holding the staffid: the holder is ticked and
		// the other staff member is not.
		assertTrue(picker, picker.matches("(?s).*\"staffid\":\"" + first + "\"[^{}]*\\},\"checked\":true.*"));
		assertTrue(picker, picker.matches("(?s).*\"staffid\":\"" + second + "\"[^{}]*\\},\"checked\":false.*"));
		// Both pickers must show the new unit in their trees.
		for (String path : new String[] { "/unit.do?method=selectStaffs", P + "selectPositions.jsp" }) {
			assertTrue(path, page(path).contains("\"label\":\"U" + tag + "\""));
		}
	}

	/**
	 * Paging the child units and the staff of a unit shows the next rows on page two.
	 */
	@Test
	public void theSecondPageOfChildUnitsAndStaffHoldsTheOtherRow() throws Exception {
		String top = unit(null, "U" + tag);
		String[] units = { unit(top, "甲" + tag), unit(top, "乙" + tag) };
		String[] staff = { staff(top, "pa" + tag), staff(top, "pb" + tag) };
		assertEquals(new HashSet<String>(Arrays.asList(units)), pages("queryChildrenUnits", top, "unitid"));
		assertEquals(new HashSet<String>(Arrays.asList(staff)), pages("queryChildrenStaffs", top, "staffid"));
	}

	/** The field of the rows of pages one and two (one row a page) of the unit's list. */
	private Set<String> pages(String method, String unit, String field) throws Exception {
		// Asks page 1 and then page 2 with pageSize 1 and merges the rows. With two child units a
		// and b this gives {a} then {b}, so {a, b}; if page 2 repeated page 1, the set would hold
		// one value and the assertion would fail.
		Set<String> values = new HashSet<String>();
		for (int page = 1; page <= 2; page++) {
			JSONObject table = table("DataTable_list", field);
			table.getJSONObject("pageTool").element("curPage", page).element("pageSize", 1);
			values.addAll(column(deal(ORG + "UnitAction", method, "unitid", unit, "controlsJSONString", controls(table)), field));
		}
		return values;
	}

	@Test
	public void exportHoldsTheChildUnits() throws Exception {
		String top = unit(null, "U" + tag);
		unit(top, "甲" + tag);
		unit(top, "乙" + tag);
		// The expected row shows that a child made by unit() has the same code and name; the
		// filter on superUnitId keeps the sheet to this top's children.
		String sheet = export(ORG + "UnitAction", listTable("unitCode", "unitName"), "superUnitId", top);
		assertTrue(sheet, sheet.contains("甲" + tag + "|甲" + tag + "|") && sheet.contains("乙" + tag + "|"));
	}
}
