/*
 * Exercises the news, notice, business-entry and 3D model actions, named by class string, through
 * deal, and checks what their JSP pages render. Each test logs in, creates its own records under
 * names stamped with System.nanoTime, then takes them through query, page view, update, export and
 * delete so that none remain. The query helper builds the list-grid parameters these list actions
 * take, and maintainAndRemove holds the update-and-delete steps that news and notices share. Model
 * folders are posted as DataTree_tree controls, and the folder ids are read from the root children
 * of the answer's first view.
 */
package com.lorbevel.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.login.LoginTestBase;
import com.lorbevel.model3d.pojo.Model3dPojo;
import com.lorbevel.model3d.service.IModel3dService;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.ContextUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The content modules on the main page: news, notices, business entries, 3D model folders and models.
 */
public class ContentTest extends LoginTestBase {

	static final String NEWS = "com.lorbevel.news.action.NewsAction";

	static final String NOTICE = "com.lorbevel.notice.action.NoticeAction";

	static final String BIZ = "com.lorbevel.biz.action.BizAction";

	static final String MODEL = "com.lorbevel.model3d.action.Model3dAction";

	static final String FOLDER = "com.lorbevel.model3d.action.Model3dfolderAction";

	/**
	 * The rows of DataTable_list that a query with the given filters gives.
	 */
	JSONArray query(String action, String... filters) throws Exception {
		// Two slots lead the array, the controlsJSONString key and the grid from listTable, and
		// the filters follow as name/value pairs; for example ("title", t) gives
		// [controlsJSONString, grid, title, t].
		String[] params = new String[filters.length + 2];
		params[0] = "controlsJSONString";
		params[1] = listTable("id", "title", "name", "flowcode");
		System.arraycopy(filters, 0, params, 2, filters.length);
		return rows(deal(action, "query", params));
	}

	/**
	 * News and notices share their screens' shape: list, query, maintenance page, save, export, delete.
	 */
	void maintainAndRemove(String action, String page, String title, String id) throws Exception {
		// type=2 opens the maintenance page for editing with the record's values; type=0 opens it
		// for viewing, with its fields disabled.
		String maintain = pageWithScript("/jsp/platform/" + page + "Maintain.jsp?type=2&id=" + id);
		assertTrue(maintain, maintain.contains("\"value\":\"" + title + "\""));
		String view = pageWithScript("/jsp/platform/" + page + "Maintain.jsp?type=0&id=" + id);
		assertTrue(view, view.contains("\"enabled\":false"));
		// operateType 2 updates the record with the given id; the title gains a suffix, and the
		// query by the old title still finds it because the title filter matches on part of a
		// title, as the news counts show.
		assertEquals("success", result(deal(action, "save", "operateType", "2", "id", id, "title", title + "改",
				"content", "c", "type", "t")));
		assertEquals(title + "改", query(action, "title", title).getJSONObject(0).getString("title"));
		// The export is read as text in which each field is followed by '|', so the renamed title
		// appears with that separator.
		assertTrue(export(action, listTable("title", "name"), "title", title).contains(title + "改|"));
		assertEquals("success", result(deal(action, "delete", "id", id)));
		assertEquals(0, query(action, "title", title).size());
	}

	@Test
	public void twoNewsItemsAreListedMaintainedAndRemoved() throws Exception {
		login();
		String title = "news" + System.nanoTime();
		// operateType 1 inserts; the two titles share a prefix, so one filter finds both.
		assertEquals("success", result(deal(NEWS, "save", "operateType", "1", "title", title + "a", "content", "c", "type", "t")));
		assertEquals("success", result(deal(NEWS, "save", "operateType", "1", "title", title + "b", "content", "c", "type", "t")));
		String page = pageWithScript("/jsp/platform/news/news.jsp");
		assertTrue(page, page.contains(title + "a") && page.contains(title + "b"));
		assertEquals(2, query(NEWS, "title", title).size());
		String id = query(NEWS, "title", title + "a").getJSONObject(0).getString("id");
		maintainAndRemove(NEWS, "news/news", title + "a", id);
		// Only item b remains under the shared prefix once a has been maintained and removed.
		assertEquals(1, query(NEWS, "title", title).size());
	}

	@Test
	public void aNoticeIsListedByTypeMaintainedAndRemoved() throws Exception {
		login();
		String title = "notice" + System.nanoTime();
		// The notice's type is set to its own title so the by-type list can be narrowed to just
		// this notice.
		assertEquals("success", result(deal(NOTICE, "save", "operateType", "1", "title", title, "content", "c", "type", title)));
		assertTrue(pageWithScript("/jsp/platform/notice/notice.jsp").contains(title));
		// The type travels in the URL through Code.encode; the page shows it as a field value and
		// lists the notice, while a type with no notices lists none of it.
		String byType = pageWithScript("/jsp/platform/notice/noticeList.jsp?type=" + Code.encode(title));
		assertTrue(byType, byType.contains("\"title\":\"" + title + "\"") && byType.contains("\"value\":\"" + title + "\""));
		assertTrue(pageWithScript("/jsp/platform/notice/noticeList.jsp?type=" + Code.encode("none")).indexOf(title) < 0);
		String id = query(NOTICE, "title", title, "type", title).getJSONObject(0).getString("id");
		maintainAndRemove(NOTICE, "notice/notice", title, id);
		// the home page, whose action takes the notice service, still opens
		assertTrue(get("/jsp/platform/main/index.jsp").contains("id=\"LineChart_vistor\""));
	}

	@Test
	public void businessEntriesAreSavedQueriedAndExported() throws Exception {
		login();
		String name = "biz" + System.nanoTime();
		// A grid row carries its values under data and its change kind under status, 1 insert, 2
		// update and 3 delete, as the three saves below use them.
		JSONObject row = new JSONObject();
		JSONObject data = new JSONObject();
		data.put("name", name);
		data.put("code", "c" + name);
		data.put("flowcode", "leave");
		data.put("bizurl", "/jsp/platform/biz/biz.jsp");
		row.put("data", data);
		row.put("status", 1);
		JSONObject grid = table("DataTable_list", "id", "name", "code", "flowcode", "bizurl");
		grid.getJSONArray("rows").add(row);
		// saveData answers with the refreshed views rather than a result string, so only their
		// presence is checked.
		assertTrue(deal(BIZ, "saveData", "controlsJSONString", controls(grid)).containsKey("views"));
		assertTrue(pageWithScript("/jsp/platform/biz/biz.jsp").contains(name));
		JSONArray found = query(BIZ, "name", name);
		assertEquals(1, found.size());
		assertEquals("leave", found.getJSONObject(0).getString("flowcode"));
		assertTrue(export(BIZ, listTable("title", "name"), "name", name).contains(name + "|"));

		// The queried row, with its id, is reused so that the update and the delete address the
		// stored entry.
		data = found.getJSONObject(0);
		data.put("name", name + "改");
		row.put("data", data);
		row.put("status", 2);
		grid.getJSONArray("rows").clear();
		grid.getJSONArray("rows").add(row);
		deal(BIZ, "saveData", "controlsJSONString", controls(grid));
		// The query by the old name still finds the renamed entry, since the new name starts with
		// it.
		assertEquals(name + "改", query(BIZ, "name", name).getJSONObject(0).getString("name"));
		row.put("status", 3);
		grid.getJSONArray("rows").set(0, row);
		deal(BIZ, "saveData", "controlsJSONString", controls(grid));
		assertEquals(0, query(BIZ, "name", name).size());
	}

	@Test
	public void aModelWithItsFileIsKeptInAFolder() throws Exception {
		login();
		String name = "model" + System.nanoTime();
		// A one-node insert on the folder tree creates the folder; labelField, valueField and
		// parentField name the columns the tree uses.
		JSONObject tree = tree("DataTree_tree", "insertNodes", row(1, "name", name + "folder")).element("labelField", "name")
				.element("valueField", "id").element("parentField", "parentid");
		assertEquals("success", result(deal(FOLDER, "saveData", "controlsJSONString", controls(tree))));
		String folders = pageWithScript("/jsp/platform/model3d/model3dfolder.jsp");
		assertTrue(folders, folders.contains(name + "folder"));
		// The insert list is emptied so the query posts a tree with no pending inserts.
		tree.getJSONArray("insertNodes").clear();
		JSONObject answer = deal(FOLDER, "query", "controlsJSONString", controls(tree), "name", name + "folder");
		// Matching folders arrive as children of the root of the first view, and each child's
		// value is a folder id.
		JSONArray found = answer.getJSONArray("views").getJSONObject(0).getJSONObject("root").getJSONArray("children");
		assertEquals(1, found.size());
		String folderId = found.getJSONObject(0).getString("value");

		// A minimal mesh in OBJ text form, three vertices and one face, stored as the model's
		// definition blob.
		String file = "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n";
		// type 1 inserts; folder.id links the model to the folder, so the query by foldid finds
		// exactly this model.
		assertEquals("success", result(deal(MODEL, "save", "type", "1", "name", name, "description", "d",
				"folder.id", folderId, "mdef", file)));
		JSONArray inFolder = query(MODEL, "foldid", folderId);
		assertEquals(1, inFolder.size());
		String id = inFolder.getJSONObject(0).getString("id");
		// The service bean is taken from the context to read the stored blob directly and check
		// that the text comes back unchanged.
		IModel3dService models = (IModel3dService) ContextUtil.getBean(IModel3dService.BEAN_ID);
		assertEquals(file, CBlobUtil.readBlob(models.getObjectById(id).getModeldefinition()));
		assertTrue(pageWithScript("/jsp/platform/model3d/model3d.jsp").contains(name));
		assertTrue(pageWithScript("/jsp/platform/model3d/model3dMaintain.jsp?type=2&id=" + id).contains("\"value\":\"" + name + "\""));

		// type 2 updates the name and the definition together; the appended face shows that the
		// blob is replaced.
		assertEquals("success", result(deal(MODEL, "save", "type", "2", "id", id, "name", name + "改", "description", "d",
				"mdef", file + "f 3 2 1\n")));
		Model3dPojo saved = models.getObjectById(id);
		assertEquals(name + "改", saved.getName());
		assertEquals(file + "f 3 2 1\n", CBlobUtil.readBlob(saved.getModeldefinition()));
		assertTrue(export(MODEL, listTable("title", "name"), "name", name).contains(name + "改|"));
		assertEquals("success", result(deal(MODEL, "delete", "id", id)));
		assertEquals(0, query(MODEL, "name", name).size());
	}

	@Test
	public void aFolderTreePostedWithAFolderAsItsRootAnswersTheFoldersBelowIt() throws Exception {
		login();
		String name = "root" + System.nanoTime();
		JSONObject tree = tree("DataTree_tree", "insertNodes", row(1, "name", name)).element("labelField", "name")
				.element("valueField", "id").element("parentField", "parentid");
		assertEquals("success", result(deal(FOLDER, "saveData", "controlsJSONString", controls(tree))));
		tree.getJSONArray("insertNodes").clear();
		String top = deal(FOLDER, "query", "controlsJSONString", controls(tree), "name", name).getJSONArray("views")
				.getJSONObject(0).getJSONObject("root").getJSONArray("children").getJSONObject(0).getString("value");
		// The child names its parent through parentid and is marked as a leaf.
		tree.getJSONArray("insertNodes").add(row(1, "name", name + "下", "parentid", top).element("leaf", true));
		assertEquals("success", result(deal(FOLDER, "saveData", "controlsJSONString", controls(tree))));
		tree.getJSONArray("insertNodes").clear();
		// With the top folder posted as the tree's root, the query answers only the folders below
		// it, here the one child.
		tree.put("root", data("value", top, "label", name, "status", 0, "leaf", false));
		JSONArray below = deal(FOLDER, "query", "controlsJSONString", controls(tree)).getJSONArray("views")
				.getJSONObject(0).getJSONObject("root").getJSONArray("children");
		assertEquals(1, below.size());
		assertEquals(name + "下", below.getJSONObject(0).getString("label"));
	}
}
