/*
 * Covers roles. A role saved on the role screen gets a position of its own, read from the rights
 * page, and menus, reports and staff are granted through that position id. Unit positions are
 * linked through both the role id and that role position. object pulls one flat JSON object out of
 * a page script, and ticked tells whether a labelled tree node is checked. The last test changes
 * the public menus and empties them again in a finally block, whether or not its assertions pass.
 */
package com.lorbevel.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorbevel.basic.pojo.WFolderPojo;
import com.lorbevel.report.common.service.IWFolderService;
import com.lorbevel.util.Code;
import com.lorbevel.util.ContextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * 角色（RoleAction）：新增、查询、修改、导出、删除，以及角色的菜单、报表、人员和岗位
 */
public class RoleTest extends OrgTestBase {

	private String roleId(String name) throws Exception {
		// Queries by name through Table_roleList and returns the id of the row whose roleName
		// matches exactly; when no row matches the result is null, which the delete check relies
		// on.
		return find(call("/role.do?method=query", "roleName", name, "controlsJSONString",
				controls(table("Table_roleList", "id", "roleName"))), "roleName", name, "id");
	}

	/**
	 * The object in a page script that holds the given "key":"value" pair and no braces.
	 */
	private static JSONObject object(String script, String key, String value) {
		// A brace, then no braces before the pair or before the closing brace, so only an
		// innermost object matches. In {"a":{"menuName":"m","id":"1"}} it yields
		// {"menuName":"m","id":"1"}. The value is quoted literally, the key is not, and only the
		// first match counts.
		Matcher m = Pattern.compile("\\{[^{}]*\"" + key + "\":\"" + Pattern.quote(value) + "\"[^{}]*\\}").matcher(script);
		return m.find() ? JSONObject.fromObject(m.group()) : null;
	}

	/**
	 * The position a role has in the virtual unit, from the rights page.
	 */
	private String rolePosition(String roleName) throws Exception {
		JSONObject row = object(page("/role.do?method=rolePermissionInit"), "roleName", roleName);
		// A missing row gives null, so a deleted role reads as having no position.
		return row == null ? null : row.getString("positionid");
	}

	private static boolean ticked(String script, String label) {
		// (?s) lets .* cross line breaks, and [^{}]* keeps the label and "checked":true inside one
		// object, so the checked flag of some later node does not count.
		return script.matches("(?s).*\"label\":\"" + label + "\"[^{}]*\"checked\":true.*");
	}

	@Test
	public void rolesAreMadeQueriedRenamedExportedAndDeleted() throws Exception {
		assertTrue(page("/role.do?method=roleAdd").contains("id=\"roleName\""));
		assertEquals("success", result(call("/role.do?method=save", "roleName", "角色" + tag)));
		String id = roleId("角色" + tag);
		// Saving a role is expected to create its position row on the rights page at the same
		// time.
		assertNotNull(rolePosition("角色" + tag));
		String update = page(P + "roleUpdate.jsp?id=" + id);
		assertTrue(update, update.contains("\"value\":\"角色" + tag + "\"") && update.contains("\"value\":\"" + id + "\""));
		assertEquals("success", result(call("/role.do?method=update", "id", id, "roleName", "改名" + tag)));
		assertEquals(id, roleId("改名" + tag));
		assertTrue(page("/role.do?method=init").contains("\"roleName\":\"改名" + tag + "\""));
		String sheet = export(ORG + "RoleAction", controls(table("Table_roleList", "roleName")), "roleName", tag);
		assertTrue(sheet, sheet.contains("改名" + tag + "|"));

		assertEquals("success", result(call("/role.do?method=delete", "id", id)));
		assertEquals(null, roleId("改名" + tag));
		// Deleting the role must also remove its row from the rights page.
		assertEquals(null, rolePosition("改名" + tag));
	}

	@Test
	public void aRoleGetsMenusReportsStaffAndPositionsAndItsStaffSeeTheMenus() throws Exception {
		call("/role.do?method=save", "roleName", "权限" + tag);
		String role = roleId("权限" + tag);
		String rolePosition = rolePosition("权限" + tag);
		// a menu through the menu screen; report folders have no screen here, the folder service keeps one
		JSONObject menu = new JSONObject().element("menuName", "菜单" + tag).element("menuCode", "m" + tag);
		// The menu goes in as a new node of MenuAction's tree, and the folder is added straight
		// through the folder service bean.
		post("/deal?action=com.lorbevel.menu.action.MenuAction&method=saveData", "controlsJSONString",
				controls(dataTree("tree1", "insertNodes", menu)));
		WFolderPojo folder = new WFolderPojo();
		folder.setName("文件夹" + tag);
		((IWFolderService) ContextUtil.getBean("wFolderService")).add(folder);
		get("/main.do?method=init");

		String menus = page(P + "roleMenus.jsp?positionid=" + rolePosition);
		// Before saving, the new menu is unticked and the tree is set to commit its nodes.
		assertFalse(ticked(menus, "菜单" + tag));
		assertTrue(control(menus, "DataTree_menus").getBoolean("commitNodes"));
		// The node sent as selected is the object taken from the page itself, so it carries the
		// same fields the page gave it.
		call("/role.do?method=saveRoleMenus", "positionid", rolePosition, "controlsJSONString",
				controls(dataTree("DataTree_menus", "selectNodes", object(menus, "menuName", "菜单" + tag))));
		assertTrue(ticked(page(P + "roleMenus.jsp?positionid=" + rolePosition), "菜单" + tag));
		String reports = page(P + "roleReports.jsp?positionid=" + rolePosition);
		call("/role.do?method=saveRoleReports", "positionid", rolePosition, "controlsJSONString",
				controls(dataTree("DataTree_brs", "selectNodes", object(reports, "name", "文件夹" + tag))));
		assertTrue(ticked(page(P + "roleReports.jsp?positionid=" + rolePosition), "文件夹" + tag));

		// staff put in the role twice hold it once and see its menu
		String staff = staff(ROOT, "ra" + tag);
		// The same staff member is added twice, and the holders page must still list it once with
		// totalNum 1.
		for (int i = 0; i < 2; i++) {
			call("/role.do?method=addRoleStaffs", "positionid", rolePosition, "controlsJSONString",
					controls(table("Grid_staff", new String[] { "staffid" }, row(false, 0, "staffid", staff))));
		}
		String holders = page(P + "roleStaffs.jsp?positionid=" + rolePosition);
		assertTrue(holders, holders.contains("\"staffName\":\"n" + staff + "\"") && holders.contains("\"totalNum\":1"));
		// asUser opens the main page as that staff member, and the granted menu's label must
		// appear there.
		String main = asUser(staff);
		assertTrue(main, main.contains("\"label\":\"菜单" + tag + "\""));
		assertEquals("success", result(call("/role.do?method=delRoleStaff", "positionid", rolePosition, "staffid", staff)));
		assertFalse(page(P + "roleStaffs.jsp?positionid=" + rolePosition).contains(staff));

		// a unit position given the role
		String position = position(ROOT, "岗位" + tag);
		// addRolePositions needs both the role position and the role id; the role position page
		// then lists the unit position.
		assertEquals("success", result(deal(ORG + "RoleAction", "addRolePositions", "positionid", rolePosition, "roleId", role,
				"controlsJSONString", controls(table("DataTable_list", new String[] { "positionid" },
						row(true, 0, "positionid", position))))));
		String positions = page(P + "rolePositions.jsp?roleId=" + role + "&positionid=" + rolePosition);
		assertTrue(positions, positions.contains("\"positionName\":\"岗位" + tag + "\""));
	}

	@Test
	public void aReportUntickedOnTheRolesReportPageIsNoLongerGranted() throws Exception {
		call("/role.do?method=save", "roleName", "报表" + tag);
		String rolePosition = rolePosition("报表" + tag);
		// The new folder's id comes back in the save answer's parameters.
		String folder = call("/reportFolder.do?method=save", "operaType", "1", "name", "夹" + tag, "parentId", "")
				.getJSONObject("parameters").getString("id");
		// The report definition is a minimal empty report, sent encoded with Code.encode as the
		// studio expects.
		deal("com.lorbevel.report.reportStudio.action.BuildReportAction", "save", "folderId", folder, "name", "表" + tag,
				"reportDefinition", Code.encode("<report><head/><body><pages><page><pageBody/></page></pages></body></report>"));
		get("/main.do?method=init");
		String reports = P + "roleReports.jsp?positionid=" + rolePosition;
		call("/role.do?method=saveRoleReports", "positionid", rolePosition, "controlsJSONString",
				controls(tree("DataTree_brs", "selectNodes", object(page(reports), "label", "表" + tag).element("status", 0))));
		assertTrue(ticked(page(reports), "表" + tag));
		// Saving with no selected nodes replaces the grant, so the report that was ticked is no
		// longer ticked.
		call("/role.do?method=saveRoleReports", "positionid", rolePosition, "controlsJSONString",
				controls(tree("DataTree_brs", "selectNodes")));
		assertFalse(ticked(page(reports), "表" + tag));
	}

	@Test
	public void aPublicMenuAlsoGrantedThroughARoleShowsOnce() throws Exception {
		call("/role.do?method=save", "roleName", "公共" + tag);
		String rolePosition = rolePosition("公共" + tag);
		// Two system menus, named by menuky and menuCode, are used both as the role's menus and as
		// the public menus.
		String menus = controls(dataTree("DataTree_menus", "selectNodes", data("menuky", "menu_sys", "menuCode", "sys"),
				data("menuky", "menu_sys_codeInfo", "menuCode", "sys_codeInfo")));
		call("/role.do?method=saveRoleMenus", "positionid", rolePosition, "controlsJSONString", menus);
		String staff = staff(ROOT, "pm" + tag);
		call("/role.do?method=addRoleStaffs", "positionid", rolePosition, "controlsJSONString",
				controls(table("Grid_staff", new String[] { "staffid" }, row(false, 0, "staffid", staff))));
		String publicMenus = "/deal?action=com.lorbevel.menu.action.MenuAction&method=savePublicMenus";
		post(publicMenus, "controlsJSONString", menus);
		try {
			String codeInfo = "\"label\":\"代码表\"";
			// Splitting on the label gives 2 parts only when it occurs once, and 3 when it occurs
			// twice. So the menu granted both publicly and through the role must show once on the
			// staff menu page and on the user's main page.
			assertEquals(2, page("/jsp/platform/menu/staffMenus.jsp?staffid=" + staff).split(codeInfo).length);
			assertEquals(2, asUser(staff).split(codeInfo).length);
		} finally {
			// Empties the public menus again so the shared state does not outlast this test.
			post(publicMenus, "controlsJSONString", controls(dataTree("DataTree_menus", "selectNodes")));
		}
	}
}
