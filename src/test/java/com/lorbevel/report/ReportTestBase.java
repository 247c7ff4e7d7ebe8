package com.lorbevel.report;

import static org.junit.Assert.assertEquals;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * What the report platform's tests share: controls, data calls, folders and reports made through
 * the folder screen and the studio's save, exports.
 */
public abstract class ReportTestBase extends WebTestBase {

	protected static final String FOLDER_ACTION = "com.lorbevel.report.common.action.ReportFolderAction";

	protected static final String STUDIO_ACTION = "com.lorbevel.report.reportStudio.action.BuildReportAction";

	/** The smallest fixed report: one page whose body holds a label with the given caption. */
	protected static String definition(String caption) {
		return "<report><head/><body><pages><page><pageBody><label caption=\"" + caption
				+ "\"/></pageBody></page></pages></body></report>";
	}

	protected static String controls(JSONObject view) {
		return Code.encode("[" + view + "]");
	}

	protected static JSONObject table(String id, String... fields) {
		JSONArray columns = new JSONArray();
		for (String field : fields) {
			columns.add(data("CTYPE", "Column", "field", field).element("visible", true).element("valueMap", new JSONObject()));
		}
		JSONObject pageTool = data().element("curPage", 1).element("pageSize", 1000).element("pages", 1).element("totalNum", 0);
		return data("CTYPE", "DataTable", "id", id).element("showIndex", true).element("currentRow", new JSONObject(true))
				.element("rows", new JSONArray()).element("columns", columns).element("pageTool", pageTool);
	}

	/**
	 * A DataTree of beans with name, id and parentid whose nodes, given by their data, were added
	 * (status 1), changed (2) or deleted (3) in the browser.
	 */
	protected static JSONObject tree(String id, int status, JSONObject... data) {
		JSONObject tree = data("CTYPE", "DataTree", "id", id, "labelField", "name", "valueField", "id", "parentField",
				"parentid").element("currentNode", new JSONObject(true)).element("root", new JSONObject(true))
				.element("selectNodes", new JSONArray()).element("value", new JSONArray());
		String[] lists = { "insertNodes", "updateNodes", "deleteNodes" };
		for (int i = 0; i < lists.length; i++) {
			JSONArray nodes = new JSONArray();
			for (int j = 0; i == status - 1 && j < data.length; j++) {
				nodes.add(data().element("status", status).element("leaf", true).element("data", data[j]));
			}
			tree.put(lists[i], nodes);
		}
		return tree;
	}

	protected static JSONObject data(String... pairs) {
		JSONObject data = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			data.put(pairs[i], pairs[i + 1]);
		}
		return data;
	}

	protected JSONObject deal(String action, String method, String... params) throws Exception {
		return JSONObject.fromObject(post("/deal?action=" + action + "&method=" + method, params));
	}

	/** The data of the rows or tree nodes that a data call answers in the posted control. */
	protected List<JSONObject> list(String action, String method, JSONObject control, String... params) throws Exception {
		String[] all = Arrays.copyOf(params, params.length + 2);
		all[params.length] = "controlsJSONString";
		all[params.length + 1] = controls(control);
		String path = action.startsWith("/") ? action + "?method=" + method : "/deal?action=" + action + "&method=" + method;
		return data(JSONObject.fromObject(post(path, all)), control.getString("id"));
	}

	protected JSONObject folderCall(String method, String... params) throws Exception {
		return JSONObject.fromObject(post("/reportFolder.do?method=" + method, params));
	}

	protected static String result(JSONObject answer) {
		return answer.getJSONObject("parameters").getString("result");
	}

	/** The data of the rows (of a table) or of all nodes (of a tree) of the answer's view id. */
	protected static List<JSONObject> data(JSONObject answer, String id) {
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (Object o : answer.getJSONArray("views")) {
			JSONObject view = (JSONObject) o;
			if (id.equals(view.getString("id"))) {
				collect(view.has("rows") ? view.getJSONArray("rows") : view.getJSONObject("root").getJSONArray("children"), data);
			}
		}
		return data;
	}

	private static void collect(JSONArray items, List<JSONObject> data) {
		for (Object item : items) {
			data.add(((JSONObject) item).getJSONObject("data"));
			if (((JSONObject) item).has("children")) {
				collect(((JSONObject) item).getJSONArray("children"), data);
			}
		}
	}

	protected static List<String> column(List<JSONObject> rows, String field) {
		List<String> values = new ArrayList<String>();
		for (JSONObject row : rows) {
			values.add(row.optString(field));
		}
		return values;
	}

	protected String pageScript(String page) throws Exception {
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(get(page));
		if (!m.find()) {
			throw new AssertionError(page + " has no script");
		}
		return get(m.group(1));
	}

	/** A folder made by the folder screen, a report saved into it by the studio, the folder's reports. */
	protected String folder(String name, String parentId) throws Exception {
		return folderCall("save", "operaType", "1", "name", name, "parentId", parentId).getJSONObject("parameters").getString("id");
	}

	protected String report(String folderId, String name, String definition) throws Exception {
		return deal(STUDIO_ACTION, "save", "folderId", folderId, "name", name, "reportDefinition", Code.encode(definition))
				.getJSONObject("parameters").getString("id");
	}

	protected List<JSONObject> reports(String folderId) throws Exception {
		return list(FOLDER_ACTION, "getChildren", table("Table1", "id", "name", "type"), "id", folderId);
	}

	/** Logs this browser in as a new user without roles, made by the staff screen's save. */
	protected void loginAsNewUser(String userName) throws Exception {
		login();
		newUser(userName);
		loginAs(userName);
	}

	/** A user made by the staff screen's save (password 123456). */
	protected void newUser(String userName) throws Exception {
		assertEquals("success", result(deal("com.lorbevel.org.action.StaffAction", "save", "type", "1", "userName",
				userName, "staffName", userName, "unitId", "rootorg00000000000")));
	}

	protected void loginAs(String userName) throws Exception {
		http.close();
		http = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).disableRedirectHandling().build();
		login(userName, "123456");
	}

	protected byte[] bytes(String path, HttpEntity entity) throws Exception {
		HttpPost post = new HttpPost(base + path);
		post.setEntity(entity);
		CloseableHttpResponse response = http.execute(post);
		try {
			return EntityUtils.toByteArray(response.getEntity());
		} finally {
			response.close();
		}
	}

	/** The folder's reports zipped by export, and the entries of such a zip (name to content). */
	protected byte[] exportZip(String folderId) throws Exception {
		return bytes("/deal?action=" + FOLDER_ACTION + "&method=export&printControlJSONString=false&name=f&id=" + folderId, null);
	}

	protected static Map<String, String> entries(byte[] zip) throws Exception {
		Map<String, String> entries = new HashMap<String, String>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				content.write(b);
			}
			entries.put(entry.getName(), content.toString("UTF-8"));
		}
		return entries;
	}

	/** The first sheet of an Excel export of DataTable_list filtered on one field, cells ended by '|'. */
	protected String exportXls(String action, String field, String value) throws Exception {
		byte[] xls = bytes("/deal?action=" + action + "&method=export&printControlJSONString=false&format=xls",
				new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair(field, value), new BasicNameValuePair(
						"controlsJSONString", controls(table("DataTable_list", "id", "name")))), "UTF-8"));
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		StringBuilder text = new StringBuilder();
		for (int r = 0; r < sheet.getRows(); r++) {
			for (Cell cell : sheet.getRow(r)) {
				text.append(cell.getContents()).append('|');
			}
		}
		return text.toString();
	}

	protected static HttpEntity multipart(String fileName, byte[] content) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(("--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
		out.write(content);
		out.write("\r\n--b0undary--\r\n".getBytes("UTF-8"));
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("multipart/form-data; boundary=b0undary");
		return entity;
	}
}
