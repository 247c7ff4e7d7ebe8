/*
 * Exercises the REST client against the running application at the base URL from WebTestBase.
 * loggedIn posts the admin credentials to the login action, then clears the parameters so the same
 * Restful object, holding the session cookie, serves later requests. Each test then changes the
 * method and issues further requests in that session.
 */
package com.lorbevel.restclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.WebTestBase;
import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.basic.to.OResult;
import com.lorbevel.util.Code;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The REST client against the running application: the login of examples/RestLogin.java, then
 * calls in the same session.
 */
public class RestfulTest extends WebTestBase {

	/**
	 * The login answer is read but not checked, so a failed login shows up only in the later
	 * assertions.
	 */
	private Restful loggedIn() throws Exception {
		Restful restful = new Restful();
		restful.setMethod(Restful.POST);
		restful.addParameter("username", ADMIN);
		restful.addParameter("password", ADMIN_PASSWORD);
		restful.getString(base + "/login.do?method=authLogin");
		// Clearing here keeps the credentials from being sent along with every following request.
		restful.clearPrameters();
		return restful;
	}

	@Test
	public void logsInOverHttpAndReadsAPageInTheSameSession() throws Exception {
		Restful restful = loggedIn();
		// The cookie string set by the login is kept, so the final comparison can show that the
		// page read reused the session rather than starting a new one.
		String session = restful.getCookies();
		assertTrue(session, session.startsWith("JSESSIONID="));
		restful.setMethod(Restful.GET);
		String html = restful.getString(base + "/jsp/platform/codeInfo/codeInfo.jsp");
		// outside the session the login filter would have answered with the login page
		assertTrue(html, html.contains("id=\"DataTable_CodeType\""));
		assertEquals(session, restful.getCookies());
	}

	@Test
	public void jsonUpdatePostsTheFormsFieldsToDealAndMapsTheAnswerToOResult() throws Exception {
		Restful restful = loggedIn();
		restful.setMethod(Restful.POST);
		BasicForm form = new BasicForm();
		// The control list goes through Code.encode before being set on the form. It describes one
		// DataTable with a single visible column and a ten-row page, the view the answer is
		// expected to fill.
		form.setControlsJSONString(Code.encode("[{\"CTYPE\":\"DataTable\",\"id\":\"DataTable_CodeType\",\"showIndex\":true,"
				+ "\"currentRow\":null,\"rows\":[],\"columns\":[{\"CTYPE\":\"Column\",\"field\":\"codetypeCode\","
				+ "\"visible\":true,\"valueMap\":{}}],\"pageTool\":{\"curPage\":1,\"pageSize\":10,\"pages\":1,\"totalNum\":1}}]"));
		restful.addParameter("Param_codetypeCode", "");
		restful.addParameter("Param_codetypeName", "主页");
		String url = base + "/deal?action=com.lorbevel.basic.action.CodeInfoAction&method=queryDataCodeType";
		OResult result = restful.jsonUpdate(url, form);
		JSONObject view = (JSONObject) result.getViews().get(0);
		assertEquals("DataTable_CodeType", view.getString("id"));
		// Searching by this name yields exactly one code type row, whose code is checked next.
		assertEquals(1, view.getJSONArray("rows").size());
		assertEquals("mainPageStyle", view.getJSONArray("rows").getJSONObject(0).getJSONObject("data").getString("codetypeCode"));

		// by GET, a name with a wildcard reaches the server as it was given
		restful.clearPrameters();
		restful.setMethod(Restful.GET);
		restful.addParameter("Param_codetypeCode", "");
		restful.addParameter("Param_codetypeName", "主页%风格");
		view = (JSONObject) restful.jsonUpdate(url, form).getViews().get(0);
		assertEquals("mainPageStyle", view.getJSONArray("rows").getJSONObject(0).getJSONObject("data").getString("codetypeCode"));
	}
}
