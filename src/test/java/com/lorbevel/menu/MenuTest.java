/*
 * Exercises the menu tree screen and the public menu grants through MenuAction's saveData and
 * savePublicMenus, then reads the results back from the pages that render menu trees. Rows posted
 * in a tree's insertNodes, updateNodes and deleteNodes lists carry status 1, 2 and 3. Updates and
 * deletes name a menu by its menuky, which only the rendered tree holds, so the tests find it with
 * the recursive node search.
 */
package com.lorbevel.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevel.auth.RightsTestBase;
import com.lorbevel.menu.action.MenuAction;
import com.lorbevel.util.UUID;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

/**
 * The menu screens (MenuAction) and the grants of menus to positions behind them (GrantServiceImpl).
 */
public class MenuTest extends RightsTestBase {

	@Before
	public void logIn() throws Exception {
		login();
	}

	@Test
	public void theMenuScreenShowsTheMenuTreeAndSavesMenus() throws Exception {
		// Eight characters of a fresh id keep the code unique between runs.
		String code = "m" + UUID.generate().substring(0, 8);
		deal(MenuAction.class, "saveData", controls(tree("tree1", "insertNodes",
				row(1, "menuCode", code, "menuName", "菜单" + code, "parentCode", "sys"))));
		String script = page("/jsp/platform/menu/menu.jsp");
		assertTrue(script, script.contains("\"label\":\"代码表\""));
		assertTrue(script, script.contains("\"label\":\"菜单" + code + "\""));

		// The key stored with the new menu is read from its node's data in the rendered tree.
		String menuky = node(control(script, "tree1").getJSONObject("root"), code).getJSONObject("data")
				.getString("menuky");
		deal(MenuAction.class, "saveData", controls(tree("tree1", "updateNodes",
				row(2, "menuky", menuky, "menuCode", code, "menuName", "改名" + code, "parentCode", "sys"))));
		script = page("/jsp/platform/menu/menu.jsp");
		assertTrue(script, script.contains("\"label\":\"改名" + code + "\""));

		deal(MenuAction.class, "saveData", controls(tree("tree1", "deleteNodes", row(3, "menuky", menuky))));
		assertFalse(page("/jsp/platform/menu/menu.jsp").contains(code));
	}

	/**
	 * The node of the menu with this code in the tree below the given node, or null.
	 */
	private static JSONObject node(JSONObject parent, String code) {
		// Depth-first: each child is compared by its value and then searched below, so the first
		// match in tree order wins.
		for (Object child : parent.getJSONArray("children")) {
			JSONObject node = (JSONObject) child;
			JSONObject found = code.equals(node.getString("value")) ? node : node(node, code);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void myMenusAreThoseTheMainPageGaveMe() throws Exception {
		get("/main.do?method=init");
		JSONObject root = control(page("/jsp/platform/menu/myMenus.jsp"), "DataTree_tree").getJSONObject("root");
		// The change-password menu may sit at any depth, which is why the recursive search is
		// used.
		assertTrue(node(root, "my_changePassword") != null);
	}

	@Test
	public void publicMenusAreGrantedToThePublicPositionAndEveryoneHasThem() throws Exception {
		// The finally block posts an empty selection, so no public menus stay granted for later
		// tests even when an assertion fails.
		try {
			deal(MenuAction.class, "savePublicMenus", controls(tree("DataTree_menus", "selectNodes",
					row(0, "menuky", "menu_sys", "menuCode", "sys"),
					row(0, "menuky", "menu_sys_codeInfo", "menuCode", "sys_codeInfo"))));
			// A fresh random staff id has no positions, so it sees the public menus alone.
			String script = page("/jsp/platform/menu/staffMenus.jsp?staffid=" + UUID.generate());
			assertTrue(script, script.contains("\"label\":\"代码表\""));
			assertFalse("a staff member without positions has the public menus alone", script.contains("安全策略组"));
			assertTrue("the administrator has every menu",
					page("/jsp/platform/menu/staffMenus.jsp?staffid=admin").contains("\"label\":\"安全策略组\""));

			get("/main.do?method=init");
			JSONObject root = control(page("/jsp/platform/menu/publicMenus.jsp"), "DataTree_menus").getJSONObject("root");
			// The public menu page marks granted menus as checked and leaves the others unchecked.
			assertTrue(node(root, "sys_codeInfo").getBoolean("checked"));
			assertFalse(node(root, "sys_strategy").getBoolean("checked"));
		} finally {
			deal(MenuAction.class, "savePublicMenus", controls(tree("DataTree_menus", "selectNodes")));
		}
		// Once the selection is emptied, staff without positions no longer get the code table
		// menu.
		assertFalse(page("/jsp/platform/menu/staffMenus.jsp?staffid=" + UUID.generate()).contains("代码表"));
	}
}
