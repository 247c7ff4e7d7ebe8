/*
 * Checks the administrator's personal pages and password change through AuthAction, posted the way
 * a browser does. The change test sets a random new password and shows that the old one no longer
 * logs in while the new one does. Its finally block then logs in with the new password and sets
 * ADMIN_PASSWORD back, so the default login of later tests keeps working.
 */
package com.lorbevel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.auth.action.AuthAction;
import com.lorbevel.util.UUID;

import org.junit.Test;

/**
 * A user's own data and password (AuthAction).
 */
public class PasswordTest extends RightsTestBase {

	private String savePassword(String oldPassword, String newPassword) throws Exception {
		// savePassword answers in parameters.passwordStatus: "true" when the password is saved,
		// "oldPasswordError" when the old password does not match.
		return deal(AuthAction.class, "savePassword", controls(), "oldPassword", oldPassword, "newPassword",
				newPassword).getJSONObject("parameters").getString("passwordStatus");
	}

	private String userNameShown() throws Exception {
		return control(page("/jsp/platform/auth/personalInfo.jsp"), "Text_userName").getString("value");
	}

	@Test
	public void thePersonalPagesShowTheUserLoggedIn() throws Exception {
		login();
		assertEquals(ADMIN, userNameShown());
		assertEquals("false", control(page("/jsp/platform/auth/changePassword.jsp?flag=true"), "isChange")
				.getString("value"));
	}

	@Test
	public void aWrongOldPasswordIsRefusedAndTheNewOneIsTheOneThatLogsIn() throws Exception {
		login();
		String newPassword = "p" + UUID.generate().substring(0, 8);
		assertEquals("oldPasswordError", savePassword(newPassword, ADMIN_PASSWORD));
		try {
			assertEquals("true", savePassword(ADMIN_PASSWORD, newPassword));
			newBrowser();
			login();
			assertTrue("the old password no longer logs in",
					get("/jsp/platform/auth/personalInfo.jsp").contains("loginForm"));
			login(ADMIN, newPassword);
			assertEquals(ADMIN, userNameShown());
		} finally {
			newBrowser();
			login(ADMIN, newPassword);
			savePassword(newPassword, ADMIN_PASSWORD);
		}
		newBrowser();
		login();
		assertEquals(ADMIN, userNameShown());
	}
}
