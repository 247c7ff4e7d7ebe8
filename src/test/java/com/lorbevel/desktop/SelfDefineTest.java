/*
 * Checks the self-defined desktop: the common definition, shown by commonSelfPage.jsp and saved
 * through SelfDefineAction, and each user's own definition, posted to selfDefine.do and shown by
 * main.do init. A definition is a small selfDefinition XML document whose tags become controls on
 * the page, found in the HTML by their ids and CTYPE entries. The common definition is set back to
 * SEEDED in a finally block, and the per-user tests use a fresh folder or a fresh user so earlier
 * runs do not show through.
 */
package com.lorbevel.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The self-defined desktop: the common definition and the user's own (SelfDefineAction and the desktop tags).
 */
public class SelfDefineTest extends DesktopTestBase {

	static final String PAGE = "/jsp/platform/selfDefine/commonSelfPage.jsp";

	/**
	 * The common definition as data.sql seeds it.
	 */
	static final String SEEDED = "<selfDefinition><head/><body><desktopIcons id=\"DesktopIcons_desktop\"/></body></selfDefinition>";

	@Test
	public void theCommonDefinitionIsShownAndSaved() throws Exception {
		login();
		get("/main.do?method=init");
		// The seeded desktopIcons tag shows the top folder of DESKTOP as an icon and registers its
		// control type for the page script.
		String page = pageWithScript(PAGE);
		assertTrue(page, page.contains("id=\"DesktopIcons_desktop\"") && page.contains(">我的存储空间</div>"));
		assertTrue(page, page.contains("\"CTYPE\":\"DesktopIcons\""));

		String list = "ListIcons_" + System.nanoTime();
		try {
			// The definition is sent through Code.encode, and its listIcons tag then takes the
			// place of the seeded desktopIcons on the page.
			JSONObject answer = deal("com.lorbevel.selfDefine.action.SelfDefineAction", "saveCommonSelfPage", "selfDefineInfo",
					Code.encode("<selfDefinition><head/><body><listIcons id=\"" + list + "\"/></body></selfDefinition>"));
			assertTrue(answer.toString(), answer.containsKey("views"));
			page = pageWithScript(PAGE);
			assertTrue(page, page.contains("id=\"" + list + "\"") && !page.contains("DesktopIcons_desktop"));
			assertTrue(page, page.contains("\"CTYPE\":\"ListIcons\""));
		} finally {
			deal("com.lorbevel.selfDefine.action.SelfDefineAction", "saveCommonSelfPage", "selfDefineInfo", Code.encode(SEEDED));
		}
	}

	@Test
	public void theUsersOwnDefinitionShowsAWindowOfTheirFiles() throws Exception {
		login();
		get("/main.do?method=init");
		String folder = "w" + System.nanoTime();
		addFolders(folder);
		JSONObject info = new JSONObject();
		// An empty id makes modify store a new definition; the last test posts the stored id
		// instead, so the new definition replaces the old one.
		info.put("id", "");
		// The window lists the folder named in refMessage, written with a forward slash, so the
		// added folder shows on the main page; it registers as a FixedWindow.
		info.put("selfDefinition", "<selfDefinition><head/><body><window id=\"Window_files\" type=\"1\" refMessage=\"我的存储空间/桌面\""
				+ " caption=\"files\"/><desktopIcons id=\"DesktopIcons_own\"/></body></selfDefinition>");
		post("/selfDefine.do?method=modify", "selfDefineInfo", Code.encode(info.toString()));
		assertEquals(200, lastStatus);
		String main = get("/main.do?method=init");
		assertTrue(main, main.contains("id=\"Window_files\"") && main.contains("id=\"DesktopIcons_own\""));
		assertTrue(main, main.contains(">" + folder + "</div>"));
		assertTrue(main, main.contains("\"CTYPE\":\"FixedWindow\""));
		// the page of a definition answers nothing
		assertEquals("", post("/selfDefine.do?method=selfDefinePage"));
	}

	@Test
	public void aUsersSecondDesktopReplacesTheFirst() throws Exception {
		// A base-36 nanoTime keeps the new user name short and unique.
		loginAsNewUser("sd" + Long.toString(System.nanoTime(), 36));
		for (String icons : new String[] { "ListIcons_first", "ListIcons_second" }) {
			// the id of the stored definition, as the main page gives it to its script
			Matcher id = Pattern.compile("var selfDefineId = \"(\\w*)\";").matcher(get("/main.do?method=init"));
			// \w* lets the id be empty for a user with no stored definition; on the second pass
			// the id stored by the first is posted, so the second definition replaces the first.
			assertTrue(id.find());
			post("/selfDefine.do?method=modify", "selfDefineInfo", Code.encode(data("id", id.group(1), "selfDefinition",
					"<selfDefinition><head/><body><listIcons id=\"" + icons + "\"/></body></selfDefinition>").toString()));
		}
		String main = get("/main.do?method=init");
		assertTrue(main, main.contains("id=\"ListIcons_second\"") && !main.contains("ListIcons_first"));
	}
}
