package com.lorbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.util.Code;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.BeforeClass;

/**
 * Starts the web application once for the whole test run on a free port of 127.0.0.1, against a
 * fresh database lorbevel_test, and gives each test its own browser session; the helpers the tests
 * share: controls as the browser posts them, /deal calls, page scripts, downloads, users.
 */
public abstract class WebTestBase {

	/**
	 * The test database; -Dtest.db gives another name, so that two checkouts can test at once.
	 */
	private static final String TEST_DB = System.getProperty("test.db", "lorbevel_test");

	/**
	 * The MySQL server of the test database (the report tests make their sample databases on it).
	 */
	protected static final String DB_HOST = "127.0.0.1", DB_PORT = "3306";

	private static Server server;

	protected static String base;

	protected CloseableHttpClient http = browser();

	@BeforeClass
	public static synchronized void startApplication() throws Exception {
		if (server != null) {
			return;
		}
		String url = "jdbc:mysql://" + DB_HOST + ":" + DB_PORT + "/" + TEST_DB
				+ "?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=UTF-8&useSSL=false";
		System.setProperty("jdbc.url", url);
		Class.forName("com.mysql.jdbc.Driver");
		Connection con = DriverManager.getConnection(url, "root", "");
		con.createStatement().execute("drop database " + TEST_DB);
		con.close();

		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webapp = new WebAppContext(new File("src/main/webapp").getAbsolutePath(), "/");
		webapp.setParentLoaderPriority(true);
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/[^/]*taglibs.*\\.jar$");
		List<ContainerInitializer> initializers = new ArrayList<ContainerInitializer>();
		initializers.add(new ContainerInitializer(new JettyJasperInitializer(), null));
		webapp.setAttribute("org.eclipse.jetty.containerInitializers", initializers);
		webapp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
		webapp.setAttribute("javax.servlet.context.tempdir", new File("target/jetty-test").getAbsoluteFile());
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
		base = "http://127.0.0.1:" + server.getURI().getPort();
	}

	@After
	public void closeBrowser() throws Exception {
		http.close();
	}

	/**
	 * The administrator seeded by data.sql.
	 */
	protected static final String ADMIN = "admin";

	protected static final String ADMIN_PASSWORD = "admin";

	/**
	 * Logs this test's browser in through the login page's form.
	 */
	protected void login(String username, String password) throws Exception {
		post("/login.do?method=authLogin", "username", username, "password", password);
	}

	protected void login() throws Exception {
		login(ADMIN, ADMIN_PASSWORD);
	}

	protected String get(String path) throws Exception {
		return send(new HttpGet(base + path));
	}

	/**
	 * Posts the given name and value pairs as a form.
	 */
	protected String post(String path, String... params) throws Exception {
		HttpPost post = new HttpPost(base + path);
		post.setEntity(form(params));
		return send(post);
	}

	private static UrlEncodedFormEntity form(String... params) throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		return new UrlEncodedFormEntity(pairs, "UTF-8");
	}

	protected int lastStatus;

	protected String lastLocation;

	/**
	 * The Content-Type of the last answer read as bytes.
	 */
	protected String lastContentType;

	private String send(HttpUriRequest request) throws Exception {
		request.setHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0) Chrome/120.0 Safari/537.36");
		CloseableHttpResponse response = http.execute(request);
		try {
			lastStatus = response.getStatusLine().getStatusCode();
			lastLocation = response.getFirstHeader("Location") == null ? null
					: response.getFirstHeader("Location").getValue();
			return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			response.close();
		}
	}

	/**
	 * Sends a request as it is (without the browser's User-Agent) and answers the bytes of the answer
	 * (files, images).
	 */
	protected byte[] bytes(HttpUriRequest request) throws Exception {
		CloseableHttpResponse response = http.execute(request);
		try {
			lastStatus = response.getStatusLine().getStatusCode();
			lastContentType = response.getFirstHeader("Content-Type") == null ? null
					: response.getFirstHeader("Content-Type").getValue();
			return response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		} finally {
			response.close();
		}
	}

	protected byte[] bytes(String path) throws Exception {
		return bytes(new HttpGet(base + path));
	}

	protected byte[] bytes(String path, HttpEntity entity) throws Exception {
		HttpPost post = new HttpPost(base + path);
		post.setEntity(entity);
		return bytes(post);
	}

	/**
	 * The bytes answered to a form posted with the given name and value pairs.
	 */
	protected byte[] postBytes(String path, String... params) throws Exception {
		return bytes(path, form(params));
	}

	/**
	 * One file as multipart/form-data, the way the upload frame of a page posts it.
	 */
	protected static HttpEntity multipart(String fileName, String contentType, byte[] content) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(("--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
		out.write(content);
		out.write("\r\n--b0undary--\r\n".getBytes("UTF-8"));
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("multipart/form-data; boundary=b0undary");
		return entity;
	}

	protected static BufferedImage image(byte[] bytes) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(bytes));
	}

	/**
	 * The cells of the first sheet of an Excel file, each ended by '|'.
	 */
	protected static String sheet(byte[] xls) throws Exception {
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
	 * The first sheet of the Excel file (format xls) that the action's export writes for the posted
	 * controls and name/value pairs, as {@link #sheet} gives it.
	 */
	protected String export(String action, String controls, String... params) throws Exception {
		String[] all = Arrays.copyOf(params, params.length + 4);
		all[params.length] = "controlsJSONString";
		all[params.length + 1] = controls;
		all[params.length + 2] = "format";
		all[params.length + 3] = "xls";
		return sheet(postBytes("/deal?action=" + action + "&method=export&printControlJSONString=false", all));
	}

	/**
	 * A new browser: cookies of its own, redirects not followed.
	 */
	protected static CloseableHttpClient browser() {
		return HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).disableRedirectHandling().build();
	}

	/**
	 * Closes this test's browser and goes on in a new one, without cookies.
	 */
	protected void newBrowser() throws Exception {
		http.close();
		http = browser();
	}

	/**
	 * A user of the top unit made by the staff screen's save (password 123456).
	 */
	protected void newUser(String userName) throws Exception {
		assertEquals("success", result(deal("com.lorbevel.org.action.StaffAction", "save", "type", "1", "userName",
				userName, "staffName", userName, "unitId", "rootorg00000000000")));
	}

	/**
	 * Goes on in a new browser logged in as the user (password 123456).
	 */
	protected void loginAs(String userName) throws Exception {
		newBrowser();
		login(userName, "123456");
	}

	/**
	 * Logs this test in as a new user without roles, made by the administrator.
	 */
	protected void loginAsNewUser(String userName) throws Exception {
		login();
		newUser(userName);
		loginAs(userName);
	}

	/**
	 * Runs an action method through /deal and answers the JSON.
	 */
	protected JSONObject deal(String action, String method, String... params) throws Exception {
		return JSONObject.fromObject(post("/deal?action=" + action + "&method=" + method, params));
	}

	protected static String result(JSONObject answer) {
		return answer.getJSONObject("parameters").optString("result");
	}

	/**
	 * The controls, each a JSON object with its CTYPE, as controlsJSONString carries them.
	 */
	protected static String controls(JSONObject... views) {
		return Code.encode(JSONArray.fromObject(views).toString());
	}

	/**
	 * An object of the given key and value pairs.
	 */
	protected static JSONObject data(Object... pairs) {
		JSONObject data = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			data.put(pairs[i], pairs[i + 1]);
		}
		return data;
	}

	/**
	 * A row or tree node as the browser posts it: its status (0 as loaded, 1 inserted, 2 updated,
	 * 3 deleted) and its field/value pairs.
	 */
	protected static JSONObject row(int status, Object... data) {
		return row(status, data(data));
	}

	protected static JSONObject row(int status, JSONObject data) {
		return new JSONObject().element("data", data).element("status", status);
	}

	/**
	 * A DataTable as the browser posts it: the given columns and rows (see {@link #row}), no current
	 * row, all on the first page.
	 */
	protected static JSONObject table(String id, String[] fields, JSONObject... rows) {
		JSONArray columns = new JSONArray();
		for (String field : fields) {
			columns.add(data("CTYPE", "Column", "field", field, "visible", true, "valueMap", new JSONObject()));
		}
		JSONObject pageTool = data("curPage", 1, "pageSize", 100000, "pages", 1, "totalNum", 0);
		return data("CTYPE", "DataTable", "id", id, "showIndex", true).element("currentRow", new JSONObject(true))
				.element("rows", JSONArray.fromObject(rows)).element("columns", columns).element("pageTool", pageTool);
	}

	protected static JSONObject table(String id, String... fields) {
		return table(id, fields, new JSONObject[0]);
	}

	/**
	 * The controls of a list page: its table DataTable_list with the given columns and no rows.
	 */
	protected static String listTable(String... fields) {
		return controls(table("DataTable_list", fields));
	}

	/**
	 * A DataTree as the browser posts it, whose nodes (made by {@link #row}, leaves) are in the given
	 * list: selectNodes, insertNodes, updateNodes or deleteNodes.
	 */
	protected static JSONObject tree(String id, String list, JSONObject... nodes) {
		JSONObject tree = data("CTYPE", "DataTree", "id", id).element("currentNode", new JSONObject(true))
				.element("root", new JSONObject(true));
		for (JSONObject node : nodes) {
			node.put("leaf", true);
		}
		for (String name : new String[] { "selectNodes", "insertNodes", "updateNodes", "deleteNodes" }) {
			tree.put(name, name.equals(list) ? JSONArray.fromObject(nodes) : new JSONArray());
		}
		return tree;
	}

	/**
	 * The data of the rows of the first view of an answer.
	 */
	protected static JSONArray rows(JSONObject answer) {
		return rowData(answer.getJSONArray("views").getJSONObject(0));
	}

	/**
	 * The data of the rows of a table: a view of an answer or a control of a page's script.
	 */
	protected static JSONArray rowData(JSONObject table) {
		JSONArray data = new JSONArray();
		for (Object row : table.getJSONArray("rows")) {
			data.add(((JSONObject) row).getJSONObject("data"));
		}
		return data;
	}

	/**
	 * The script of the views of a page, from the address its html names (/js.do); null where it
	 * names none.
	 */
	protected String scriptOf(String html) throws Exception {
		Matcher m = Pattern.compile("src=\"(/js.do[^\"]+)\"").matcher(html);
		return m.find() ? get(m.group(1)) : null;
	}

	/**
	 * A page and the script of its views, one after the other.
	 */
	protected String pageWithScript(String path) throws Exception {
		String html = get(path);
		String script = scriptOf(html);
		return script == null ? html : html + script;
	}

	/**
	 * The script of the views of a page, which must have one.
	 */
	protected String script(String page) throws Exception {
		String script = scriptOf(get(page));
		assertTrue(page + " has no script", script != null);
		return script;
	}

	/**
	 * One control as the page's script defines it: {@code var id = new Type({...});}.
	 */
	protected static JSONObject control(String script, String id) {
		Matcher m = Pattern.compile("var " + id + " = new \\w+\\((.*)\\);\n").matcher(script);
		assertTrue(script, m.find());
		return JSONObject.fromObject(m.group(1));
	}
}
