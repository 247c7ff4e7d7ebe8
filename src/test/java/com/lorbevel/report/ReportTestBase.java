package com.lorbevel.report;

import static org.junit.Assert.assertEquals;

import com.lorbevel.WebTestBase;
import com.lorbevel.util.Code;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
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

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * What the report platform's tests share: posted controls, data calls, folders and reports made
 * through the folder screen and the studio's save, and a report definition as ParseEngine reads it.
 */
public abstract class ReportTestBase extends WebTestBase {

	protected static final String FOLDER_ACTION = "com.lorbevel.report.common.action.ReportFolderAction";

	protected static final String STUDIO_ACTION = "com.lorbevel.report.reportStudio.action.BuildReportAction";

	/**
	 * The smallest fixed report: one page whose body holds a label with the given caption.
	 */
	protected static String definition(String caption) {
		return "<report><head/><body><pages><page><pageBody><label caption=\"" + caption
				+ "\"/></pageBody></page></pages></body></report>";
	}

	protected static String controls(JSONObject... views) {
		JSONArray array = new JSONArray();
		for (JSONObject view : views) {
			array.add(view);
		}
		return Code.encode(array.toString());
	}

	/**
	 * An empty DataTable on its first page with the given columns.
	 */
	protected static JSONObject table(String id, String... fields) {
		JSONObject table = new JSONObject();
		table.put("CTYPE", "DataTable");
		table.put("id", id);
		table.put("showIndex", true);
		table.put("currentRow", new JSONObject(true));
		table.put("rows", new JSONArray());
		JSONArray columns = new JSONArray();
		for (String field : fields) {
			JSONObject column = new JSONObject();
			column.put("CTYPE", "Column");
			column.put("field", field);
			column.put("visible", true);
			column.put("valueMap", new JSONObject());
			columns.add(column);
		}
		table.put("columns", columns);
		JSONObject pageTool = new JSONObject();
		pageTool.put("curPage", 1);
		pageTool.put("pageSize", 1000);
		pageTool.put("pages", 1);
		pageTool.put("totalNum", 0);
		table.put("pageTool", pageTool);
		return table;
	}

	/**
	 * A DataTree of beans with name, id and parentid whose nodes were added (status 1), changed (2) or deleted (3) in the browser;
	 * each node is given as the data of its bean.
	 */
	protected static JSONObject tree(String id, int status, JSONObject... data) {
		JSONObject tree = new JSONObject();
		tree.put("CTYPE", "DataTree");
		tree.put("id", id);
		tree.put("labelField", "name");
		tree.put("valueField", "id");
		tree.put("parentField", "parentid");
		tree.put("currentNode", new JSONObject(true));
		tree.put("root", new JSONObject(true));
		tree.put("selectNodes", new JSONArray());
		String[] lists = { "insertNodes", "updateNodes", "deleteNodes" };
		for (int i = 0; i < lists.length; i++) {
			JSONArray nodes = new JSONArray();
			for (int j = 0; i == status - 1 && j < data.length; j++) {
				JSONObject node = new JSONObject();
				node.put("status", status);
				node.put("leaf", true);
				node.put("data", data[j]);
				nodes.add(node);
			}
			tree.put(lists[i], nodes);
		}
		tree.put("value", new JSONArray());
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

	protected JSONObject folderCall(String method, String... params) throws Exception {
		return JSONObject.fromObject(post("/reportFolder.do?method=" + method, params));
	}

	protected static String result(JSONObject answer) {
		return answer.getJSONObject("parameters").getString("result");
	}

	/**
	 * The data of the rows of the answer's view with the given id.
	 */
	protected static List<JSONObject> rows(JSONObject answer, String id) {
		JSONArray views = answer.getJSONArray("views");
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (int i = 0; i < views.size(); i++) {
			if (id.equals(views.getJSONObject(i).getString("id"))) {
				JSONArray rows = views.getJSONObject(i).getJSONArray("rows");
				for (int j = 0; j < rows.size(); j++) {
					data.add(rows.getJSONObject(j).getJSONObject("data"));
				}
			}
		}
		return data;
	}

	/**
	 * The data of all nodes of the answer's tree with the given id.
	 */
	protected static List<JSONObject> nodes(JSONObject answer, String id) {
		JSONArray views = answer.getJSONArray("views");
		List<JSONObject> data = new ArrayList<JSONObject>();
		for (int i = 0; i < views.size(); i++) {
			if (id.equals(views.getJSONObject(i).getString("id"))) {
				collect(views.getJSONObject(i).getJSONObject("root").getJSONArray("children"), data);
			}
		}
		return data;
	}

	private static void collect(JSONArray children, List<JSONObject> data) {
		for (int i = 0; i < children.size(); i++) {
			data.add(children.getJSONObject(i).getJSONObject("data"));
			collect(children.getJSONObject(i).getJSONArray("children"), data);
		}
	}

	protected static List<String> column(List<JSONObject> rows, String field) {
		List<String> values = new ArrayList<String>();
		for (JSONObject row : rows) {
			values.add(row.optString(field));
		}
		return values;
	}

	/**
	 * The script that a page's views were stored in.
	 */
	protected String pageScript(String page) throws Exception {
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(get(page));
		if (!m.find()) {
			throw new AssertionError(page + " has no script");
		}
		return get(m.group(1));
	}

	/**
	 * A new folder made through the folder screen (save, operaType 1); answers its id.
	 */
	protected String folder(String name, String parentId) throws Exception {
		JSONObject answer = folderCall("save", "operaType", "1", "name", name, "parentId", parentId);
		return answer.getJSONObject("parameters").getString("id");
	}

	/**
	 * A fixed report saved by the studio into the folder; answers its id.
	 */
	protected String report(String folderId, String name, String definition) throws Exception {
		JSONObject answer = deal(STUDIO_ACTION, "save", "folderId", folderId, "name", name, "reportDefinition",
				Code.encode(definition));
		return answer.getJSONObject("parameters").getString("id");
	}

	/**
	 * The reports of a folder as the folder page's table Table1 lists them.
	 */
	protected List<JSONObject> reports(String folderId) throws Exception {
		return rows(deal(FOLDER_ACTION, "getChildren", "controlsJSONString",
				controls(table("Table1", "id", "name", "type")), "id", folderId), "Table1");
	}

	/**
	 * A user without any role, made through the staff screen's save (password 123456), with
	 * this test's browser then logged in as him.
	 */
	protected void loginAsNewUser(String userName) throws Exception {
		login();
		assertEquals("success", result(deal("com.lorbevel.org.action.StaffAction", "save", "type", "1", "userName",
				userName, "staffName", userName, "unitId", "rootorg00000000000")));
		http.close();
		http = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).disableRedirectHandling().build();
		login(userName, "123456");
	}

	/**
	 * Posts the body as it is with the given content type and answers the bytes.
	 */
	protected byte[] postBytes(String path, byte[] body, String contentType) throws Exception {
		HttpPost post = new HttpPost(base + path);
		if (body != null) {
			ByteArrayEntity entity = new ByteArrayEntity(body);
			entity.setContentType(contentType);
			post.setEntity(entity);
		}
		CloseableHttpResponse response = http.execute(post);
		try {
			lastStatus = response.getStatusLine().getStatusCode();
			return EntityUtils.toByteArray(response.getEntity());
		} finally {
			response.close();
		}
	}

	/**
	 * The text of the first sheet of an Excel export (format xls) of the grid, cells ended by '|'.
	 */
	protected String exportXls(String action, String grid, String... params) throws Exception {
		List<String> form = new ArrayList<String>(Arrays.asList(params));
		form.addAll(Arrays.asList("format", "xls", "controlsJSONString", controls(table("DataTable_list", grid.split(",")))));
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.size(); i += 2) {
			body.append(i == 0 ? "" : "&").append(form.get(i)).append('=').append(URLEncoder.encode(form.get(i + 1), "UTF-8"));
		}
		byte[] xls = postBytes("/deal?action=" + action + "&method=export&printControlJSONString=false",
				body.toString().getBytes("UTF-8"), "application/x-www-form-urlencoded; charset=UTF-8");
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		StringBuilder text = new StringBuilder();
		for (int r = 0; r < sheet.getRows(); r++) {
			for (Cell cell : sheet.getRow(r)) {
				text.append(cell.getContents()).append('|');
			}
		}
		return text.toString();
	}

	/**
	 * The reports of a folder as export writes them: entry name to content.
	 */
	protected Map<String, String> exportFolder(String folderId) throws Exception {
		byte[] zip = postBytes("/deal?action=" + FOLDER_ACTION + "&method=export&printControlJSONString=false&id="
				+ folderId + "&name=f", null, null);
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

	/**
	 * A multipart form holding one file.
	 */
	protected static byte[] multipart(String boundary, String fileName, byte[] content) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
		out.write(content);
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
