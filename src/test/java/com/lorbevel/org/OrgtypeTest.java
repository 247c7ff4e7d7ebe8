/*
 * Drives the organisation-type screen from start to end. It saves two types as table rows and
 * reads them back by name. One save then changes one type and removes the other. The test checks
 * the list, the page script and the export, and finally how a unit of that type shows the type's
 * icon and name. Each name carries tag, so a query by tag sees only the rows made here, and the
 * later steps reuse the ids the first query found.
 */
package com.lorbevel.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * 组织类型（OrgtypeAction）：表格中的新增、修改、删除，查询，导出；机构以类型的图标和名称显示
 */
public class OrgtypeTest extends OrgTestBase {

	/**
	 * Filters by part of the name and asks only for the four columns the assertions read.
	 */
	private JSONObject query(String name) throws Exception {
		return list(ORG + "OrgtypeAction", "query", "name", name, "id", "code", "name", "icon");
	}

	private void save(JSONObject... rows) throws Exception {
		deal(ORG + "OrgtypeAction", "saveData", "controlsJSONString",
				controls(table("DataTable_list", new String[] { "id", "code", "name", "icon" }, rows)));
	}

	@Test
	public void typesAreInsertedUpdatedDeletedQueriedExportedAndGiveUnitsTheirIcon() throws Exception {
		// Both rows go in with status 1 as new types; the second has no icon, so only type a has
		// an image to show later.
		save(row(false, 1, "code", "a" + tag, "name", "类型甲" + tag, "icon", "/images/a" + tag + ".gif"),
				row(false, 1, "code", "b" + tag, "name", "类型乙" + tag));
		JSONObject types = query(tag);
		String a = find(types, "code", "a" + tag, "id");
		String b = find(types, "code", "b" + tag, "id");
		assertEquals(new TreeSet<String>(Arrays.asList("类型甲" + tag, "类型乙" + tag)),
				new TreeSet<String>(column(types, "name")));

		// In one save, status 2 rewrites row a under a new name and status 3 removes row b, so the
		// next query by tag finds a single name.
		save(row(false, 2, "id", a, "code", "a" + tag, "name", "类型丙" + tag, "icon", "/images/a" + tag + ".gif"),
				row(false, 3, "id", b, "code", "b" + tag, "name", "类型乙" + tag));
		assertEquals("[类型丙" + tag + "]", column(query(tag), "name").toString());
		assertEquals("[" + a + "]", column(list(ORG + "OrgtypeAction", "query", "code", "a" + tag, "id"), "id").toString());
		assertTrue(page(P + "orgtype.jsp").contains("\"name\":\"类型丙" + tag + "\""));
		// The sheet is searched as 'code|name|', so its cells follow the order given to listTable.
		String sheet = export(ORG + "OrgtypeAction", listTable("code", "name"), "name", tag);
		assertTrue(sheet, sheet.contains("a" + tag + "|类型丙" + tag + "|"));

		// the unit page offers the type, and a unit of the type shows its icon in the tree and its name in lists
		String detail = page(P + "unitDetail.jsp?type=1");
		assertTrue(detail, detail.matches("(?s).*\"caption\":\"类型丙" + tag + "\".*"));
		// The unit's kind is the type's code, which ties it to the type: the tree page must then
		// show type a's icon path, and the children page must map that code to the type's current
		// name.
		assertEquals("success", result(deal(ORG + "UnitAction", "save", "type", "1", "superUnitId", ROOT, "unitCode", tag,
				"unitName", "机构" + tag, "kind", "a" + tag, "delFlag", "n")));
		assertTrue(page("/unit.do?method=init").contains("\"image\":\"/images/a" + tag + ".gif\""));
		String children = page(P + "childrenUnits.jsp?unitid=" + ROOT);
		assertTrue(children, children.contains("\"a" + tag + "\":\"类型丙" + tag + "\""));
	}
}
