/*
 * Checks the login charts and the online-user list after the administrator logs in. The charts'
 * XML must hold a category for the current hour, day, month and year, and the online query must
 * filter by user name and address.
 */
package com.lorbevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.CommonUtil;

import java.util.Date;

import net.sf.json.JSONArray;

import org.junit.Before;
import org.junit.Test;

/**
 * The home page chart, the login monitor and the online users.
 */
public class MonitorTest extends LoginTestBase {

	private Date now;

	@Before
	public void logIn() throws Exception {
		login();
		// Taken after the login, so the labels built from it match the login just made, unless the
		// hour turns in between.
		now = new Date();
	}

	private String at(String pattern) {
		return CommonUtil.castDateTOString(now, pattern);
	}

	/**
	 * Whether the chart data of the page (FusionCharts XML, quoted in the script) has a category or slice.
	 */
	private static boolean hasCategory(String html, String label) {
		// The XML sits inside a quoted script string, as label=\"14:00\"; unescaping the quotes
		// lets a plain search for label="14:00" find it.
		return html.replace("\\\"", "\"").contains("label=\"" + label + "\"");
	}

	@Test
	public void homePageChartsTodaysLoginsByHour() throws Exception {
		String html = pageWithScript("/jsp/platform/main/index.jsp");
		assertTrue(html, html.contains("id=\"LineChart_vistor\""));
		assertTrue(html, hasCategory(html, at("HH") + ":00"));
	}

	@Test
	public void monitorChartsLoginsByHourDayMonthAndYear() throws Exception {
		String html = pageWithScript("/jsp/platform/monitor/userLogin.jsp");
		// Labels and chart names pair by index: the summary page must hold all four labels, and
		// each chart page only its own.
		String[] labels = { at("HH") + ":00", at("yyyy-MM-dd"), at("yyyy-MM"), at("yyyy") };
		String[] charts = { "Hour", "Day", "Month", "Year" };
		for (String label : labels) {
			assertTrue(label + html, hasCategory(html, label));
		}
		for (int i = 0; i < charts.length; i++) {
			html = pageWithScript("/jsp/platform/monitor/userLogin" + charts[i] + ".jsp");
			assertTrue(charts[i] + html, hasCategory(html, labels[i]));
		}
	}

	@Test
	public void onlineUsersAreListedAndQueriedByNameAndAddress() throws Exception {
		String html = pageWithScript("/jsp/platform/monitor/userOnline.jsp");
		assertTrue(html, html.matches("(?s).*var DataTable_list = new DataTable\\(.*\"userName\":\"admin\".*"));
		String table = controls(table("DataTable_list", "userName", "loginIp"));
		JSONArray rows = rows(deal(LoginTest.ONLINE, "query", "controlsJSONString", table, "userName", "admin"));
		assertTrue(rows.size() > 0);
		for (Object row : rows) {
			assertTrue(row.toString().contains("\"userName\":\"admin\""));
		}
		// Filtering by an address these tests never log in from leaves no rows.
		assertEquals(0, rows(deal(LoginTest.ONLINE, "query", "controlsJSONString", table, "userName", "admin",
				"loginIp", "10.9.8.7")).size());
	}
}
