package com.lorbevel.login;

import com.lorbevel.WebTestBase;

import net.sf.json.JSONObject;

/**
 * What the login area's tests share: a menu saved through the menu screen.
 */
public abstract class LoginTestBase extends WebTestBase {

	/**
	 * Saves a menu (under the parent, with the address, where they are given) as the menu screen's
	 * tree tree1 posts it; answers the answer.
	 */
	protected JSONObject saveMenu(String code, String parentCode, String url) throws Exception {
		JSONObject data = data("menuName", code, "menuCode", code);
		if (parentCode != null) {
			data.put("parentCode", parentCode);
		}
		if (url != null) {
			data.put("menuUrl", url);
		}
		return deal("com.lorbevel.menu.action.MenuAction", "saveData", "controlsJSONString",
				controls(tree("tree1", "insertNodes", row(1, data))));
	}
}
