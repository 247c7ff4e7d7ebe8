/*
 * Drives the security strategy group screens through /deal. The main action lists, adds, renames
 * and deletes groups, binds positions and sets the default group, while the detail action reads
 * and saves a group's strategy values. Each test logs in first and names its group with a random
 * suffix so runs do not collide. A table row changes according to the state it is posted with: 1
 * adds, 2 updates, 3 deletes. The default-group test puts the level one standard back as default
 * in a finally block.
 */
package com.lorbevel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevel.auth.action.SecurityStrategyGroupDetailAction;
import com.lorbevel.auth.action.SecurityStrategyGroupMainAction;
import com.lorbevel.util.Code;
import com.lorbevel.util.UUID;

import java.net.URLEncoder;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

/**
 * The security strategy groups (SecurityStrategyGroupMainAction, SecurityStrategyGroupDetailAction):
 * a group holds a value of each strategy, the seeded level one standard is the default group.
 */
public class SecurityStrategyGroupTest extends RightsTestBase {

	/**
	 * Name of the seeded default group; in a page's query string it goes through Code.encode, then
	 * URL encoding.
	 */
	private static final String LEVEL_ONE = "一级安全策略标准";

	/**
	 * Columns of the posted DataTable_group; oldGroupName carries a group's name before a rename.
	 */
	private static final String[] GROUP = { "oldGroupName", "groupName", "modifyflag", "isdefault" };

	/**
	 * Columns of DataTable_detail, one row per strategy: strategyValue is the group's own value,
	 * sysStrategyValue the level one standard's.
	 */
	private static final String[] DETAIL = { "id", "groupName", "strategyName", "strategyValue", "sysStrategyValue",
			"strategyDesc", "modifyflag", "isdefault", "indexNo", "delflag" };

	private static final String[] POSITION = { "positionid", "positionName" };

	/**
	 * The administrator's position, seeded by the login work.
	 */
	private static final String ADMIN_POSITION = "adminposition00000";

	@Before
	public void logIn() throws Exception {
		login();
	}

	private JSONObject main(String method, JSONObject table, String... params) throws Exception {
		return deal(SecurityStrategyGroupMainAction.class, method, controls(table), params);
	}

	/**
	 * Rows of the groups found by name; an empty array means no group of that name exists.
	 */
	private JSONArray groups(String name) throws Exception {
		return rows(main("userQuery", table("DataTable_group", GROUP), "Param_groupname", name), "DataTable_group");
	}

	private JSONArray detail(String name) throws Exception {
		return rows(deal(SecurityStrategyGroupDetailAction.class, "refleshDetailPage",
				controls(table("DataTable_detail", DETAIL)), "groupname", name), "DataTable_detail");
	}

	/**
	 * Finds a strategy's row by name so the tests do not depend on row order, and fails with the
	 * whole table when the name is absent.
	 */
	private static JSONObject strategy(JSONArray detail, String strategyName) {
		for (Object row : detail) {
			if (strategyName.equals(((JSONObject) row).getString("strategyName"))) {
				return (JSONObject) row;
			}
		}
		throw new AssertionError(strategyName + " not in " + detail);
	}

	@Test
	public void theScreensShowTheGroupsTheStrategiesAndTheLevelOneStandard() throws Exception {
		String script = page("/jsp/platform/auth/securityStrategyGroupMain.jsp");
		assertTrue(script, control(script, "DataTable_group").toString().contains(LEVEL_ONE));
		assertEquals("the system strategies", 4, rowData(control(script, "DataTable_SecStra")).size());

		// modifyflag=0 opens the detail page for the group that may not change, which makes the
		// table read only and hides the submit button.
		script = page("/jsp/platform/auth/securityStrategyGroupDetail.jsp?modifyflag=0&groupName="
				+ URLEncoder.encode(Code.encode(LEVEL_ONE), "UTF-8"));
		JSONObject detail = control(script, "DataTable_detail");
		assertEquals("6", strategy(rowData(detail), "password_min_length").getString("strategyValue"));
		assertTrue("a group that may not be changed is read only", detail.getBoolean("readOnly"));
		assertFalse(control(script, "Button_submit2").getBoolean("visible"));
	}

	@Test
	public void aGroupIsMadeWithEveryStrategyItsValuesAreSetAndItIsRenamedAndDeleted() throws Exception {
		String name = "组" + UUID.generate().substring(0, 8);
		// State 1 adds the group; a newly added group is not the default, so isdefault reads 0.
		main("synchronizeData", table("DataTable_group", GROUP, row(1, "groupName", name)));
		JSONArray groups = groups(name);
		assertEquals(1, groups.size());
		assertEquals("0", groups.getJSONObject(0).getString("isdefault"));

		JSONArray detail = detail(name);
		// A new group gets ten strategy rows, each starting from the level one standard's value,
		// for example 6 for password_min_length.
		assertEquals("the strategies a group sets", 10, detail.size());
		JSONObject minLength = strategy(detail, "password_min_length");
		assertEquals("the level one standard's value", "6", minLength.getString("sysStrategyValue"));

		// The edited row goes back with state 2; both the save's answer and a fresh
		// refleshDetailPage through the main action must show 8, so the value was stored and not
		// only echoed.
		minLength.put("strategyValue", "8");
		JSONObject answer = deal(SecurityStrategyGroupDetailAction.class, "synchronizeDetailData",
				controls(table("DataTable_detail", DETAIL, row(2, minLength))), "groupname", name);
		assertEquals("8", strategy(rows(answer, "DataTable_detail"), "password_min_length").getString("strategyValue"));
		answer = main("refleshDetailPage", table("DataTable_detail", DETAIL), "groupname", name);
		assertEquals("8", strategy(rows(answer, "DataTable_detail"), "password_min_length").getString("strategyValue"));

		main("synchronizeData", table("DataTable_group", GROUP, row(1, "groupName", name)));
		assertEquals("a second group of the same name is refused", 10, detail(name).size());

		// Binding the administrator's position with state 1 makes isContainsPosi count above zero;
		// refleshPosiPage is keyed by a strategy row's id sent as groupKy, and state 3 unbinds,
		// bringing the count back to 0.
		main("synchronizePosiData", table("DataTable_posi", POSITION, row(1, "positionid", ADMIN_POSITION)),
				"groupname", name);
		assertTrue(main("isContainsPosi", table("DataTable_group", GROUP), "groupName", name)
				.getJSONObject("parameters").getInt("posiCount") > 0);
		answer = main("refleshPosiPage", table("DataTable_posi", POSITION), "groupKy", minLength.getString("id"));
		assertEquals(ADMIN_POSITION, rows(answer, "DataTable_posi").getJSONObject(0).getString("positionid"));
		main("synchronizePosiData", table("DataTable_posi", POSITION, row(3, "positionid", ADMIN_POSITION)),
				"groupname", name);
		assertEquals("0", main("isContainsPosi", table("DataTable_group", GROUP), "groupName", name)
				.getJSONObject("parameters").getString("posiCount"));

		String newName = "组" + UUID.generate().substring(0, 8);
		// A rename posts state 2 with oldGroupName and the new name; the old name then finds
		// nothing, and the saved value 8 follows the group.
		main("synchronizeData", table("DataTable_group", GROUP, row(2, "oldGroupName", name, "groupName", newName)));
		assertEquals(0, groups(name).size());
		assertEquals("8", strategy(detail(newName), "password_min_length").getString("strategyValue"));

		main("synchronizeData", table("DataTable_group", GROUP, row(3, "groupName", newName)));
		assertEquals(0, groups(newName).size());
		assertEquals(0, detail(newName).size());
	}

	@Test
	public void aValueSavedOnTheDetailPageLeavesTheGroupOneChangeableRow() throws Exception {
		String name = "组" + UUID.generate().substring(0, 8);
		main("synchronizeData", table("DataTable_group", GROUP, row(1, "groupName", name)));
		String script = page("/jsp/platform/auth/securityStrategyGroupDetail.jsp?modifyflag=1&groupName="
				+ URLEncoder.encode(Code.encode(name), "UTF-8"));
		JSONObject minLength = strategy(rowData(control(script, "DataTable_detail")), "password_min_length");
		minLength.put("strategyValue", "8");
		deal(SecurityStrategyGroupDetailAction.class, "synchronizeDetailData",
				controls(table("DataTable_detail", DETAIL, row(2, minLength))), "groupname", name);
		JSONArray groups = groups(name);
		assertEquals(1, groups.size());
		assertEquals("1|0", groups.getJSONObject(0).getString("modifyflag") + "|" + groups.getJSONObject(0).getString("isdefault"));
	}

	@Test
	public void aSecondGroupOfTheSameNameIsAnsweredAsAFailure() throws Exception {
		String name = "组" + UUID.generate().substring(0, 8);
		main("synchronizeData", table("DataTable_group", GROUP, row(1, "groupName", name)));
		JSONObject answer = main("synchronizeData", table("DataTable_group", GROUP, row(1, "groupName", name)));
		// The duplicate is reported through the answer's actionException flag.
		assertTrue(answer.toString(), answer.optBoolean("actionException"));
	}

	@Test
	public void anotherGroupCanBeMadeTheDefault() throws Exception {
		String name = "组" + UUID.generate().substring(0, 8);
		main("synchronizeData", table("DataTable_group", GROUP, row(1, "groupName", name)));
		try {
			// setDefault moves the default flag from the level one standard to this group;
			// Param_groupname limits the group table that the answer carries back to this one
			// group.
			JSONObject answer = main("setDefault", table("DataTable_group", GROUP), "groupName", name,
					"Param_groupname", name);
			assertEquals("1", rows(answer, "DataTable_group").getJSONObject(0).getString("isdefault"));
			assertEquals("0", groups(LEVEL_ONE).getJSONObject(0).getString("isdefault"));
			// a new staff member gets the default group's default password
			JSONObject password = strategy(detail(name), "default_password");
			// 654321 becomes the new default group's default password; a staff member made now
			// must log in with it, so the login answer must lack the result div.
			password.put("strategyValue", "654321");
			deal(SecurityStrategyGroupDetailAction.class, "synchronizeDetailData",
					controls(table("DataTable_detail", DETAIL, row(2, password))), "groupname", name);
			String user = "p" + System.nanoTime();
			newUser(user);
			newBrowser();
			assertFalse(post("/login.do?method=authLogin", "username", user, "password", "654321").contains("<div id=\"result\">"));
		} finally {
			// The new user's login replaced the admin session, so a fresh browser logs in again
			// before the level one standard is made default and the test group deleted.
			newBrowser();
			login();
			main("setDefault", table("DataTable_group", GROUP), "groupName", LEVEL_ONE);
			main("synchronizeData", table("DataTable_group", GROUP, row(3, "groupName", name)));
		}
		assertEquals("1", groups(LEVEL_ONE).getJSONObject(0).getString("isdefault"));
	}
}
