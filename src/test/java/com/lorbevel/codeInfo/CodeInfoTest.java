/*
 * Drives CodeInfoAction directly through deal, posting grid controls built from the TYPE and INFO
 * column lists and reading back the rows that the answers carry. Each test logs in, then works on
 * a type or entry under a fresh random code so runs do not collide, and checks both the action's
 * answer and a later query. Tests that change shared entries of the mainPageStyle type (the page
 * colour, the default style, the desktop definition) put them back in a finally block, so the
 * other tests still see the starting values.
 */
package com.lorbevel.codeInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevel.auth.RightsTestBase;
import com.lorbevel.basic.action.CodeInfoAction;
import com.lorbevel.util.Code;
import com.lorbevel.util.UUID;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;

/**
 * Code types, code entries and the main page style (CodeInfoAction), as the code table screens use
 * them.
 */
public class CodeInfoTest extends RightsTestBase {

	/**
	 * Columns of the code-type grid; the key column is read back after a save and used to address
	 * that type's entries.
	 */
	private static final String[] TYPE = { "codetypeky", "codetypeCode", "codetypeName" };

	/**
	 * Columns of the code-entry grid; codelevel, fullpath and rootCode come back filled from the
	 * parent chain, as the tree test checks.
	 */
	private static final String[] INFO = { "codeinfoky", "codeinfoCode", "codeinfoValue", "codeinfoDesc",
			"parentCode", "indexNo", "codetypeCode", "codelevel", "fullpath", "rootCode" };

	@Before
	public void logIn() throws Exception {
		login();
	}

	/**
	 * Inserts one type as a status-1 row and returns the whole answer, whose DataTable_CodeType
	 * holds the type list after the save.
	 */
	private JSONObject saveType(String code) throws Exception {
		return deal(CodeInfoAction.class, "saveCodeType",
				controls(table("DataTable_CodeType", TYPE, row(1, "codetypeCode", code, "codetypeName", "类型" + code))));
	}

	/**
	 * Filters by code with an empty name filter; for a fresh random code a count of 1 means
	 * exactly one stored type.
	 */
	private JSONArray typesByCode(String code) throws Exception {
		return rows(deal(CodeInfoAction.class, "queryDataCodeType", controls(table("DataTable_CodeType", TYPE)),
				"Param_codetypeCode", code, "Param_codetypeName", ""), "DataTable_CodeType");
	}

	/**
	 * Saves entry rows under the type key sent as codetypeky; parameters.result is "0" on success,
	 * or "1" followed by the clashing code when refused.
	 */
	private JSONObject saveInfo(String typeKy, JSONObject... rows) throws Exception {
		return deal(CodeInfoAction.class, "saveCodeInfo", controls(table("DataTable_CodeInfo", INFO, rows)),
				"codetypeky", typeKy);
	}

	/**
	 * The tree test relies on the rows coming back in order, A (indexNo 1) before B (indexNo 2).
	 */
	private JSONArray infos(String typeKy) throws Exception {
		return rows(deal(CodeInfoAction.class, "loadDataCodeInfo", controls(table("DataTable_CodeInfo", INFO)),
				"codetypeky", typeKy), "DataTable_CodeInfo");
	}

	@Test
	public void aCodeTypeIsAddedOnceAndItsCodeCannotBeTakenAgain() throws Exception {
		// Eight characters of a fresh UUID keep the type code unique to this run, so the duplicate
		// check cannot hit an older row.
		String code = "t" + UUID.generate().substring(0, 8);
		JSONArray all = rows(saveType(code), "DataTable_CodeType");
		assertTrue(all.toString(), all.toString().contains("\"codetypeCode\":\"" + code + "\""));
		assertEquals(1, typesByCode(code).size());

		// The answer to the second save is not checked; only the count afterwards shows that it
		// was refused.
		saveType(code);
		assertEquals("a second type with the same code is refused", 1, typesByCode(code).size());
	}

	@Test
	public void codeEntriesFormATreeRefuseADuplicateCodeAndGoWithTheirParent() throws Exception {
		String code = "t" + UUID.generate().substring(0, 8);
		saveType(code);
		String ky = typesByCode(code).getJSONObject(0).getString("codetypeky");

		// B names A as its parent, so B's path is A's path plus B: ",A," becomes ",A,B,", with
		// level 2 and root A.
		JSONObject answer = saveInfo(ky, row(1, "codeinfoCode", "A", "codeinfoValue", "甲", "indexNo", 1),
				row(1, "codeinfoCode", "B", "codeinfoValue", "乙", "indexNo", 2, "parentCode", "A"));
		assertEquals("0", answer.getJSONObject("parameters").getString("result"));
		JSONArray infos = infos(ky);
		assertEquals(2, infos.size());
		JSONObject a = infos.getJSONObject(0);
		JSONObject b = infos.getJSONObject(1);
		assertEquals(",A,", a.getString("fullpath"));
		assertEquals(",A,B,", b.getString("fullpath"));
		assertEquals(2, b.getInt("codelevel"));
		assertEquals("A", b.getString("rootCode"));

		// Inserting a second A under the same type is answered "1A" and leaves both rows in place.
		answer = saveInfo(ky, row(1, "codeinfoCode", "A", "codeinfoValue", "又一个甲"));
		assertEquals("1A", answer.getJSONObject("parameters").getString("result"));
		assertEquals(2, infos(ky).size());

		// The loaded row of A is posted again as an update (status 2) carrying B's code; a rename
		// onto a taken code is refused the same way an insert is.
		a.put("codeinfoCode", "B");
		answer = saveInfo(ky, row(2, a));
		assertEquals("renaming A to the code of B is refused", "1B", answer.getJSONObject("parameters").getString("result"));

		// With its code set back, A is posted with status 3, and removing it also removes its
		// child B.
		a.put("codeinfoCode", "A");
		saveInfo(ky, row(3, a));
		assertEquals("deleting A deletes B below it", 0, infos(ky).size());
	}

	/**
	 * Linear search by codeinfoCode that returns null when no entry matches; the last style test
	 * relies on that null.
	 */
	private static JSONObject byCode(JSONArray infos, String code) {
		for (Object info : infos) {
			if (code.equals(((JSONObject) info).getString("codeinfoCode"))) {
				return (JSONObject) info;
			}
		}
		return null;
	}

	private static final String PAGE = "/jsp/platform/codeInfo/codeInfo.jsp";

	private static final String STYLE_PAGE = "/jsp/platform/codeInfo/mainPageStyle.jsp";

	@Test
	public void thePageColourShowsOnEveryPageOnceTheCacheIsReloaded() throws Exception {
		try {
			// The bgColor entry is changed through the plain entry save, and the page keeps white
			// until reloadCodeInfoCache is called.
			JSONObject bgColor = byCode(infos("mainPageStyle"), "bgColor");
			bgColor.put("codeinfoValue", "#123456");
			saveInfo("mainPageStyle", row(2, bgColor));
			assertTrue(get(PAGE).contains("body{background-color:#FFFFFF}"));
			deal(CodeInfoAction.class, "reloadCodeInfoCache", controls());
			assertTrue(get(PAGE).contains("body{background-color:#123456}"));

			// saveMainPageStyleColor shows at once without a reload, and the style page's
			// Text_color field holds the same value.
			deal(CodeInfoAction.class, "saveMainPageStyleColor", controls(), "bgColor", "#654321");
			assertTrue(get(PAGE).contains("body{background-color:#654321}"));
			assertEquals("#654321", control(page(STYLE_PAGE), "Text_color").getString("value"));
		} finally {
			// Sets the colour back to white whatever failed above, since the other assertions
			// start from #FFFFFF.
			deal(CodeInfoAction.class, "saveMainPageStyleColor", controls(), "bgColor", "#FFFFFF");
		}
	}

	@Test
	public void aMainPageStyleIsAddedAndMadeTheDefault() throws Exception {
		String code = "s" + UUID.generate().substring(0, 8);
		// The new style points at an existing page; its answer carries the refreshed list, from
		// which the new row and its key are kept for the delete.
		JSONObject answer = deal(CodeInfoAction.class, "saveMainPageStyle", controls(table("DataTable_list", INFO,
				row(1, "codeinfoCode", code, "codeinfoValue", "/jsp/platform/codeInfo/codeInfo.jsp", "indexNo", 9))),
				"codetypeky", "mainPageStyle");
		assertEquals("success", answer.getJSONObject("parameters").getString("result"));
		JSONObject style = byCode(rows(answer, "DataTable_list"), code);
		try {
			deal(CodeInfoAction.class, "saveMainPageStyleDefaultValue", controls(), "codetypeky", "mainPageStyle",
					"defaultValue", code);
			// The style page's list leaves out the bgColor entry, and its active row is the style
			// named as the default.
			JSONObject list = control(page(STYLE_PAGE), "DataTable_list");
			JSONArray rows = list.getJSONArray("rows");
			assertFalse("the colour and the default are no styles", rows.toString().contains("bgColor"));
			assertEquals(code, rows.getJSONObject(list.getInt("activeRowIndex")).getJSONObject("data")
					.getString("codeinfoCode"));
		} finally {
			// Clears the default, then deletes the added style with status 3, so the final lookup
			// finds nothing under its code.
			deal(CodeInfoAction.class, "saveMainPageStyleDefaultValue", controls(), "codetypeky", "mainPageStyle",
					"defaultValue", "");
			deal(CodeInfoAction.class, "saveMainPageStyle", controls(table("DataTable_list", INFO, row(3, style))),
					"codetypeky", "mainPageStyle");
		}
		assertEquals(null, byCode(infos("mainPageStyle"), code));
	}

	@Test
	public void aMainPageStyleWithATakenCodeIsNotAnsweredAsSaved() throws Exception {
		// bgColor already exists under mainPageStyle, so a style with that code gets the result
		// string "faild" instead of "success".
		JSONObject answer = deal(CodeInfoAction.class, "saveMainPageStyle", controls(table("DataTable_list", INFO,
				row(1, "codeinfoCode", "bgColor", "codeinfoValue", "/jsp/platform/codeInfo/codeInfo.jsp"))),
				"codetypeky", "mainPageStyle");
		assertEquals("faild", answer.getJSONObject("parameters").getString("result"));
	}

	@Test
	public void theCommonDesktopDefinitionIsSaved() throws Exception {
		// The current definition is read first so that the finally block can write it back.
		String old = control(page(STYLE_PAGE), "Text_mainPageDefinition").getString("value");
		// A UUID inside an XML comment makes the saved text unlike any earlier value; it is sent
		// through Code.encode and read back decoded.
		String definition = "<selfDefinition><head/><body><!-- " + UUID.generate() + " --></body></selfDefinition>";
		try {
			deal(CodeInfoAction.class, "saveMainPageDefinition", controls(), "value", Code.encode(definition));
			assertEquals(definition, control(page(STYLE_PAGE), "Text_mainPageDefinition").getString("value"));
		} finally {
			deal(CodeInfoAction.class, "saveMainPageDefinition", controls(), "value", Code.encode(old));
		}
	}
}
