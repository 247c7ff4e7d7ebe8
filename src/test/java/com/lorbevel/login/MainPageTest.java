package com.lorbevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

/**
 * The main page of MainAction: the menus and desktop of the logged-in user, the phone menus, the unlock
 * pattern.
 */
public class MainPageTest extends LoginTestBase {

	private String menuName;

	/**
	 * Logs in as the administrator, who sees every menu, and makes a menu through the menu screen.
	 */
	@Before
	public void logInAndMakeAMenu() throws Exception {
		login();
		menuName = "menu" + System.nanoTime();
		JSONObject answer = saveMenu(menuName, null, "/jsp/platform/log/log.jsp");
		assertTrue(answer.toString(), answer.containsKey("views"));
	}

	@Test
	public void mainPageShowsTheMenusAndTheDesktopOfTheUser() throws Exception {
		String html = pageWithScript("/main.do?method=init");
		assertEquals(200, lastStatus);
		assertTrue(html, html.contains("id=\"MenuBar1\""));
		assertTrue(html, html.matches("(?s).*var MenuBar1 = new MenuBar\\(.*\"label\":\"" + menuName + "\".*"));
		// the storage root made on the first visit is the last desktop icon
		assertTrue(html, html.matches("(?s).*var desktopIcons = \\[.*\"caption\":\"我的存储空间\".*"));
	}

	@Test
	public void phoneMainPageFillsTheMenuBarPosted() throws Exception {
		JSONObject menuBar = new JSONObject();
		menuBar.put("CTYPE", "MenuBar");
		menuBar.put("id", "MenuBar_menu");
		menuBar.put("parentField", "parentCode");
		menuBar.put("labelField", "menuName");
		menuBar.put("pathField", "menuUrl");
		menuBar.put("valueField", "menuCode");
		JSONObject answer = deal("com.lorbevel.basic.action.MainAction", "doInitPhone", "controlsJSONString",
				controls(menuBar));
		JSONObject view = answer.getJSONArray("views").getJSONObject(0);
		assertEquals("MenuBar_menu", view.getString("id"));
		assertTrue(view.toString(), view.getJSONArray("items").toString().contains("\"label\":\"" + menuName + "\""));
	}

	@Test
	public void menuImageDrawsTheRootMenusTheMainPageKept() throws Exception {
		get("/main.do?method=init");
		String gif = post("/deal?action=com.lorbevel.basic.action.MainAction&method=menuImage&printControlJSONString=false",
				"width", "200", "height", "200");
		assertEquals(200, lastStatus);
		assertTrue(gif.startsWith("GIF8"));
	}

	@Test
	public void unlockAnswersTrueOnlyForTheDrawnPattern() throws Exception {
		// right and down, left and up, right and down again
		String drawn = "{\"data\":[{\"x\":0,\"y\":0},{\"x\":10,\"y\":10},{\"x\":0,\"y\":0},{\"x\":10,\"y\":10}]}";
		assertEquals("{result:'true'}", post("/main.do?method=unlock", "data", drawn));
		String other = "{\"data\":[{\"x\":0,\"y\":0},{\"x\":10,\"y\":10}]}";
		assertEquals("{}", post("/main.do?method=unlock", "data", other));
	}
}
