/*
 * Checks the audit log screen of LogAction: the log page embeds its first rows in its script, and
 * the query call narrows rows by each filter it takes. The query helper posts one four-column grid
 * followed by any filters given as name and value pairs. A single failed login under a fresh name
 * gives one row that each filter either keeps or drops.
 */
package com.lorbevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONArray;

import org.junit.Test;

/**
 * The audit log page of LogAction: its list, the filters of its query, printLog.
 */
public class AuditLogTest extends LoginTestBase {

	private JSONArray query(String... filters) throws Exception {
		// Two slots for the grid, then the filter pairs; query("opName", "x") builds four entries.
		String[] params = new String[filters.length + 2];
		params[0] = "controlsJSONString";
		params[1] = controls(table("DataTable_list", "opName", "logInfo", "ipAddr", "logLevel"));
		System.arraycopy(filters, 0, params, 2, filters.length);
		return rows(deal(LoginTest.LOG, "query", params));
	}

	@Test
	public void logPageListsTheNewestRows() throws Exception {
		login();
		String html = pageWithScript("/jsp/platform/log/log.jsp");
		assertTrue(html, html.contains("id=\"DataTable_list\""));
		// (?s) lets .* run across the line breaks of the page.
		assertTrue(html, html.matches("(?s).*var DataTable_list = new DataTable\\(.*\"opName\":\"admin\".*"));
		assertTrue(html, html.contains("\"logInfo\":\"登录成功\""));
	}

	@Test
	public void queryFiltersByNameTypeAddressLevelTextAndTime() throws Exception {
		String name = "someone" + System.nanoTime();
		// An unknown name is sent before the administrator logs in, which leaves one failure row
		// for it.
		post("/login.do?method=authLogin", "username", name, "password", "x");
		login();
		JSONArray rows = query("opName", name, "bizType", "auth_login", "ipAddr", "127.0.0.1", "logLevel", "1级",
				"logInfo", "失败", "timeFrom", "2000-01-01 00:00:00", "timeTo", "2999-01-01 00:00:00");
		assertEquals(1, rows.size());
		assertEquals(name, rows.getJSONObject(0).getString("opName"));
		// That row carries the failure text, so a filter on the success text leaves nothing.
		assertEquals(0, query("opName", name, "logInfo", "成功").size());
		assertEquals(0, query("opName", name, "bizType", "auth_logout").size());
		assertEquals(0, query("opName", name, "timeFrom", "2999-01-01 00:00:00").size());
		assertEquals(0, query("opName", name, "timeTo", "2000-01-01 00:00:00").size());
		assertEquals(0, query("opName", name, "ipAddr", "10.9.8.7").size());
		// more than one row when no filter narrows it
		assertTrue(query().size() > 1);
	}

	@Test
	public void printLogAnswersWithoutError() throws Exception {
		login();
		assertFalse(deal(LoginTest.LOG, "printLog", "logInfo", "from the page").containsKey("actionException"));
	}
}
