/*
 * Drives the desktop file endpoints of file.do through HTTP posts, using the DesktopTestBase
 * helpers to add folders under the desktop path and to read back their captions. Each test logs
 * in, adds folders under unique names, and checks moves, renames and deletes through later
 * listings, the main page and the folder tree. Paths are joined with single backslashes. One test
 * signs in a second user to show that each user lists and changes only their own entries, and the
 * last test covers the menu resources served to the desktop.
 */
package com.lorbevel.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The user's file entries on the desktop (FileAction) and the desktop's menu resources.
 */
public class FileTest extends DesktopTestBase {

	@Test
	public void entriesAreAddedMovedRenamedAndDeleted() throws Exception {
		login();
		get("/main.do?method=init");
		String a = "a" + System.nanoTime(), b = "b" + System.nanoTime();
		addFolders(a, b);
		String listed = captions(files(DESKTOP));
		assertTrue(listed, listed.contains(a + "|") && listed.contains(b + "|"));

		// A move names the source parent, name and index and the target parent and index; here a
		// goes from the desktop into b at position 0.
		JSONArray move = new JSONArray();
		JSONObject m = new JSONObject();
		m.put("sourceParent", "SRC");
		m.put("sourceName", a);
		m.put("sourceIndex", 0);
		m.put("toParent", "TO");
		m.put("toIndex", 0);
		move.add(m);
		// The placeholders are replaced after toString, so the paths carry single backslashes
		// instead of the escaped pairs that JSON serialisation writes.
		String moveIcons = move.toString().replace("SRC", DESKTOP).replace("TO", DESKTOP + "\\" + b);
		post("/file.do?method=move", "moveIcons", Code.encode(moveIcons));
		assertEquals(a + "|", captions(files(DESKTOP + "\\" + b)));
		assertTrue(!captions(files(DESKTOP)).contains(a + "|"));

		String c = "c" + System.nanoTime();
		// modifyName renames an entry within a parent path; the listing then reports the entry's
		// full path under its new name.
		post("/file.do?method=modifyName", "path", DESKTOP + "\\" + b, "oldName", a, "newName", c);
		JSONArray moved = files(DESKTOP + "\\" + b);
		assertEquals(c + "|", captions(moved));
		assertEquals(DESKTOP + "\\" + b + "\\" + c, moved.getJSONObject(0).getString("path"));

		// the desktop of the main page and the folder tree show them
		String main = get("/main.do?method=init");
		// (?s) lets .* run across newlines, so the pattern finds b anywhere after the desktopIcons
		// array opens in the page script.
		assertTrue(main, main.matches("(?s).*var desktopIcons = \\[.*\"caption\":\"" + b + "\".*"));
		String tree = post("/file.do?method=treeview");
		assertTrue(tree, tree.contains(">" + c + "</li>") && tree.contains(">" + b + "</li>"));

		// Deleting by full path leaves b with no entries.
		post("/file.do?method=delete", "deletePaths", DESKTOP + "\\" + b + "\\" + c);
		assertEquals(0, files(DESKTOP + "\\" + b).size());
	}

	@Test
	public void entriesWithAQuoteInTheNameAreRenamedAndDeletedBesideAGonePath() throws Exception {
		login();
		get("/main.do?method=init");
		// Apostrophes in both names check that a quote survives a rename and a delete.
		String a = "it's" + System.nanoTime(), b = "Bob's" + System.nanoTime();
		addFolders(a);
		post("/file.do?method=modifyName", "path", DESKTOP, "oldName", a, "newName", b);
		String listed = captions(files(DESKTOP));
		assertTrue(listed, listed.contains(b + "|") && !listed.contains(a + "|"));
		assertEquals(0, files(DESKTOP + "\\" + b).size());
		// deleted together with a path that is no longer there
		post("/file.do?method=delete", "deletePaths", DESKTOP + "\\gone" + System.nanoTime(), "deletePaths", DESKTOP + "\\" + b);
		assertTrue(!captions(files(DESKTOP)).contains(b + "|"));
	}

	@Test
	public void anotherUserNeitherSeesNorChangesTheEntries() throws Exception {
		login();
		get("/main.do?method=init");
		String a = "mine" + System.nanoTime();
		addFolders(a);
		// A second user signs in within the same test and sees the first user's folder neither in
		// the list nor in the tree.
		loginAsNewUser("desk" + System.nanoTime());
		get("/main.do?method=init");
		assertTrue(!captions(files(DESKTOP)).contains(a));
		assertTrue(!post("/file.do?method=treeview").contains(a));
		// the same name on the other user's desktop: renaming and deleting it leaves the first user's
		addFolders(a);
		// The second user's copy is renamed to a plus "x", then a fresh a is added and deleted, so
		// only the renamed entry is left on their desktop.
		post("/file.do?method=modifyName", "path", DESKTOP, "oldName", a, "newName", a + "x");
		addFolders(a);
		post("/file.do?method=delete", "deletePaths", DESKTOP + "\\" + a);
		assertEquals(a + "x|", captions(files(DESKTOP)));
		// A new browser drops the second user's session, so login returns to the first user, whose
		// folder is still there.
		newBrowser();
		login();
		assertTrue(captions(files(DESKTOP)).contains(a + "|"));
	}

	@Test
	public void theDesktopResourcesAreTheChildMenusOfAParent() throws Exception {
		login();
		String parent = "res" + System.nanoTime();
		// A parent menu with no address and a child pointing at a page; the child comes back with
		// type 5 and the parent, among the top menus, with type 4.
		saveMenu(parent, null, null);
		saveMenu(parent + "c", parent, "/jsp/platform/news/news.jsp");
		get("/main.do?method=init");
		JSONArray children = JSONArray.fromObject(post("/resource.do?method=getResources", "parentid", parent));
		assertEquals(1, children.size());
		assertEquals(parent + "c", children.getJSONObject(0).getString("caption"));
		assertEquals(5, children.getJSONObject(0).getInt("type"));
		// without a parent, the top menus; one without an address is a folder
		String top = post("/resource.do?method=getResources");
		boolean folder = false;
		for (Object icon : JSONArray.fromObject(top)) {
			folder |= parent.equals(((JSONObject) icon).getString("caption")) && ((JSONObject) icon).getInt("type") == 4;
		}
		assertTrue(top, folder);
		// the empty ajax answer
		assertEquals("", post("/ajax.do?method=doEmpty"));
		assertEquals(200, lastStatus);
	}
}
