/*
 * Sends mail through MailUtil to an in-process GreenMail SMTP server that registers the sender
 * account as a user. Before each test, the SMTP host and port system properties point at that
 * server. After each test they are cleared, so the tests depend on MailUtil reading those
 * properties when it sends.
 */
package com.lorbevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Mail to the platform manager, through SimpleMailSender, received by an SMTP server on this
 * machine that knows the sender's account.
 */
public class MailUtilTest {

	/**
	 * A dynamic port avoids failing when a fixed test port is already taken on the machine.
	 */
	@Rule
	public GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort())
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("sender@mail.example", "MAIL_PASSWORD_PLACEHOLDER"));

	@Before
	public void pointTheSenderAtTheTestServer() {
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@After
	public void clearSettings() {
		System.clearProperty("mail.smtp.host");
		// Clearing stops the next test or class from inheriting a port that no longer has a server
		// behind it.
		System.clearProperty("mail.smtp.port");
	}

	@Test
	public void sendToSystemManagerDeliversTheMailToTheManager() throws Exception {
		MailUtil.sendToSystemManager("系统错误 http://example.org/app", "第3行出错");
		// Waits up to five seconds for one message before reading the received list, which would
		// otherwise be empty.
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("admin@mail.example", mail.getAllRecipients()[0].toString());
		assertEquals("sender@mail.example", mail.getFrom()[0].toString());
		assertEquals("系统错误 http://example.org/app", mail.getSubject());
		assertEquals("第3行出错", mail.getContent());
	}

	@Test
	public void titlesNamingLocalServersAreNotSent() throws Exception {
		MailUtil.sendToSystemManager("出错 http://localhost:8080/", "a");
		MailUtil.sendToSystemManager("出错 http://192.168.1.105/", "b");
		MailUtil.sendToSystemManager("出错", "c");
		// Of the three sends, only the one whose title names no host is expected. The count and
		// body checks show that the localhost and private-address titles produced no mail.
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		assertEquals(1, smtp.getReceivedMessages().length);
		assertEquals("c", GreenMailUtil.getBody(smtp.getReceivedMessages()[0]));
	}
}
