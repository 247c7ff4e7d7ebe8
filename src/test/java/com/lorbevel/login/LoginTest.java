/*
 * Tests logging in, logging out and the login filter over HTTP. A login answers either a redirect
 * to the main page or a result div naming the refusal, and each attempt adds an audit row, counted
 * through the LogAction query. The UserOnlineAction query counts one user's sessions from the
 * local address. To act as a second browser, a test swaps the shared http client and puts it back
 * afterwards.
 */
package com.lorbevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.sf.json.JSONArray;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

/**
 * Logging in and out, and the login filter.
 */
public class LoginTest extends LoginTestBase {

	private static final String PAGE = "/jsp/platform/codeInfo/codeInfo.jsp";

	/**
	 * The action of the login form; a page that contains it is the login page, not the page
	 * requested.
	 */
	private static final String LOGIN_FORM = "login.do?method=authLogin";

	/**
	 * Class names passed to deal; they are package-visible so the audit and monitor tests can
	 * reuse them.
	 */
	static final String LOG = "com.lorbevel.log.action.LogAction";

	static final String ONLINE = "com.lorbevel.monitor.action.UserOnlineAction";

	/**
	 * The audit rows of one user, newest first.
	 */
	JSONArray auditRows(String opName, String... filters) throws Exception {
		// Four fixed slots, the grid and the user name, come before the filter pairs.
		String[] params = new String[filters.length + 4];
		params[0] = "controlsJSONString";
		params[1] = controls(table("DataTable_list", "opName", "bizType", "logInfo", "logTime"));
		params[2] = "opName";
		params[3] = opName;
		System.arraycopy(filters, 0, params, 4, filters.length);
		return rows(deal(LOG, "query", params));
	}

	int onlineCount(String userName) throws Exception {
		return rows(deal(ONLINE, "query", "controlsJSONString", controls(table("DataTable_list", "userName")),
				"userName", userName, "loginIp", "127.0.0.1")).size();
	}

	@Test
	public void adminLogsInIsAuditedAndGoesOnToTheMainPage() throws Exception {
		login();
		// Counted after a first login, so the second login must add exactly one success row.
		int logins = auditRows(ADMIN, "bizType", "auth_login", "logInfo", "登录成功").size();
		login();
		assertEquals(302, lastStatus);
		// The redirect may carry a jsessionid path parameter before its query.
		assertTrue(lastLocation, lastLocation.matches(".*/main.do(;jsessionid=.*)?\\?method=init"));
		assertTrue(get(PAGE).contains("id=\"DataTable_CodeType\""));
		assertEquals(logins + 1, auditRows(ADMIN, "bizType", "auth_login", "logInfo", "登录成功").size());
		assertTrue(onlineCount(ADMIN) > 0);
	}

	@Test
	public void wrongPasswordAndUnknownNameAreRefusedAndAudited() throws Exception {
		String html = post("/login.do?method=authLogin", "username", ADMIN, "password", "wrong");
		assertTrue(html, html.contains("<div id=\"result\">user_psw_error</div>"));
		// The refused login left no session, so the protected page answers with the login form.
		assertTrue(get(PAGE).contains(LOGIN_FORM));

		String nobody = "nobody" + System.nanoTime();
		html = post("/login.do?method=authLogin", "username", nobody, "password", "x");
		assertTrue(html, html.contains("<div id=\"result\">user_not_found</div>"));

		login();
		// The unknown name failed only once, so exactly one row holds it.
		JSONArray audit = auditRows(nobody);
		assertEquals(1, audit.size());
		assertEquals("登录失败", audit.getJSONObject(0).getString("logInfo"));
		assertEquals("auth_login", audit.getJSONObject(0).getString("bizType"));
	}

	@Test
	public void aLockedStaffIsRefused() throws Exception {
		login();
		String user = "locked" + System.nanoTime();
		newUser(user);
		login(user, "123456");
		assertEquals(302, lastStatus);
		// Locks a user that has already logged in once, so its next attempt is refused.
		deal("com.lorbevel.org.action.StaffAction", "lockStaff", "staffid", user, "operateType", "lock");
		String html = post("/login.do?method=authLogin", "username", user, "password", "123456");
		assertTrue(html, html.contains("<div id=\"result\">user_locked</div>"));
		// one audit row for each login, none twice for the filter
		JSONArray audit = auditRows(user);
		assertEquals(2, audit.size());
		assertTrue(audit.toString(), audit.toString().contains("登录成功") && audit.toString().contains("登录失败"));
	}

	@Test
	public void theFilterSendsRequestsWithoutSessionToTheLoginPage() throws Exception {
		String html = get(PAGE);
		// The filter serves the login page with status 200 instead of redirecting.
		assertEquals(200, lastStatus);
		assertTrue(html, html.contains(LOGIN_FORM) && !html.contains("DataTable_CodeType"));
		html = post("/deal?action=" + LOG + "&method=printLog");
		assertTrue(lastStatus + html, html.contains(LOGIN_FORM));
		assertTrue(get("/login.jsp").contains(LOGIN_FORM));
		// This script call passes the filter without a session.
		assertFalse(get("/js.do?method=getJSPrint&jsId=none").contains(LOGIN_FORM));
	}

	@Test
	public void logoutEndsTheSessionAndTheCookiesLogInAgainOnTheWay() throws Exception {
		CloseableHttpClient first = http;
		http = browser();
		login();
		CloseableHttpClient second = http;
		http = first;
		login();
		// Two admin sessions exist at this point; the logout below ends only the first browser's
		// session.
		int online = onlineCount(ADMIN);
		assertTrue(post("/login.do?method=logout").contains(LOGIN_FORM));
		// The count is read through the second browser because the first one has no session left.
		http = second;
		assertEquals(online - 1, onlineCount(ADMIN));
		second.close();

		// the first browser kept the cookies username and password of its login
		http = first;
		assertTrue(get(PAGE).contains("id=\"DataTable_CodeType\""));
		assertEquals(online, onlineCount(ADMIN));
	}

	@Test
	public void aClientWithoutAUserAgentLogsInAndOpensAPage() throws Exception {
		http.close();
		// Cookies are kept and redirects are not followed, so the login's 302 ends that request;
		// the interceptor strips the User-Agent header from every request.
		http = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).disableRedirectHandling()
				.addInterceptorLast((HttpRequestInterceptor) (request, context) -> request.removeHeaders("User-Agent")).build();
		HttpPost login = new HttpPost(base + "/login.do?method=authLogin");
		login.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("username", ADMIN),
				new BasicNameValuePair("password", ADMIN_PASSWORD)), "UTF-8"));
		bytes(login);
		String page = new String(bytes(new HttpGet(base + PAGE)), "UTF-8");
		assertEquals(200, lastStatus);
		assertTrue(page, page.contains("id=\"DataTable_CodeType\""));
	}
}
