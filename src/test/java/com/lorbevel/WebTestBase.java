package com.lorbevel;

import java.io.File;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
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
 * fresh database lorbevel_test, and gives each test its own browser session.
 */
public abstract class WebTestBase {

	/**
	 * The test database; -Dtest.db gives another name, so that two checkouts can test at once.
	 */
	private static final String TEST_DB = System.getProperty("test.db", "lorbevel_test");

	private static Server server;

	protected static String base;

	protected CloseableHttpClient http = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore())
			.disableRedirectHandling().build();

	@BeforeClass
	public static synchronized void startApplication() throws Exception {
		if (server != null) {
			return;
		}
		String url = "jdbc:mysql://127.0.0.1:3306/" + TEST_DB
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
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return send(post);
	}

	protected int lastStatus;

	protected String lastLocation;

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
}
