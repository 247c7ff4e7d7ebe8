package com.lorbevel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * Page menus (PageMenuAction): a menu tree saved from the browser, listed by sequence.
 */
public class PageMenuTest extends ReportTestBase {

	private static final String ACTION = "com.lorbevel.report.pageMenu.action.PageMenuAction";

	private List<JSONObject> menus(String... params) throws Exception {
		String[] all = Arrays.copyOf(params, params.length + 2);
		all[params.length] = "controlsJSONString";
		all[params.length + 1] = controls(tree("DataTree_tree", 0));
		return nodes(deal(ACTION, "query", all), "DataTree_tree");
	}

	private String save(int status, JSONObject... data) throws Exception {
		return result(deal(ACTION, "saveData", "controlsJSONString", controls(tree("DataTree_tree", status, data))));
	}

	@Test
	public void menusAreSavedListedBySequenceChangedAndDeleted() throws Exception {
		login();
		String name = "菜单" + System.nanoTime();
		String top = "m" + System.nanoTime();
		assertEquals("success", save(1, data("id", top, "name", name, "menuurl", "/a.do", "sequenceid", "1"),
				data("name", name + "乙", "menuurl", "/b.do", "parentid", top, "sequenceid", "3"),
				data("name", name + "甲", "menuurl", "/c.do", "parentid", top, "sequenceid", "2")));
		List<JSONObject> found = menus("name", name);
		assertEquals(Arrays.asList(name, name + "甲", name + "乙"), column(found, "name"));
		assertEquals(top, found.get(0).getString("id"));
		assertEquals(Arrays.asList(name), column(menus("menuurl", "/a.do", "name", name), "name"));
		assertTrue(pageScript("/jsp/platform/report/pageMenu/pageMenu.jsp").contains("\"label\":\"" + name + "甲\""));

		assertEquals("success", save(2, data("id", top, "name", name + "改", "menuurl", "/a.do", "sequenceid", "1")));
		assertEquals(name + "改", menus("name", name).get(0).getString("name"));
		assertEquals("success", save(3, data("id", top), data("id", found.get(1).getString("id")),
				data("id", found.get(2).getString("id"))));
		assertEquals(0, menus("name", name).size());
	}
}
