/*
 * Smoke test: the started application answers the login page with status 200, a username field and
 * the authLogin form action.
 */
package com.lorbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends WebTestBase {

	@Test
	public void applicationStartsAndServesTheLoginPage() throws Exception {
		String html = get("/login.jsp");
		assertEquals(html, 200, lastStatus);
		assertTrue(html, html.contains("name=\"username\"") && html.contains("login.do?method=authLogin"));
	}
}
