/*
 * Sends a plain-text UTF-8 message through SMTP with authentication, logging in as the sender
 * account given to the constructor; each send call builds a fresh session from the system
 * properties.
 */
package com.lorbevel.util.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 用发件人的帐号经SMTP发送简单邮件。SMTP服务器默认为发件人邮箱域名前加"smtp."、端口25，
 * 系统属性mail.smtp.host、mail.smtp.port可另行指定
 */
public class SimpleMailSender {
	private String user;
	private String password;

	public SimpleMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/**
	 * 发送一封纯文本邮件，编码UTF-8
	 */
	public void send(String recipient, String subject, String content) throws AddressException, MessagingException {
		// The default host is "smtp." plus the text after the first "@" of the user; with no "@",
		// indexOf gives -1, so the whole user name follows "smtp.".
		String host = System.getProperty("mail.smtp.host", "smtp." + user.substring(user.indexOf("@") + 1));
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		props.put("mail.smtp.auth", "true");
		// The authenticator hands over the constructor's user and password when the server asks
		// for a login, which mail.smtp.auth=true requires.
		Session session = Session.getInstance(props, new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		});
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(user));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
		message.setSubject(subject, "UTF-8");
		message.setSentDate(new Date());
		message.setText(content, "UTF-8");
		Transport.send(message);
	}
}
