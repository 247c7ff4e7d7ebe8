package com.lorbevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.WebTestBase;

import org.junit.Test;

/**
 * Logging in and out, and the login filter.
 */
public class LoginTest extends WebTestBase {

	private static final String PAGE = "/jsp/platform/codeInfo/codeInfo.jsp";

	@Test
	public void adminLogsInAndGoesOnToTheMainPage() throws Exception {
		login();
		assertEquals(302, lastStatus);
		assertTrue(lastLocation, lastLocation.matches(".*/main.do(;jsessionid=.*)?\\?method=init"));
		String html = get("/main.do?method=init");
		assertEquals(html, 200, lastStatus);
		assertTrue(html, html.contains("id=\"MenuBar1\""));
	}
}
