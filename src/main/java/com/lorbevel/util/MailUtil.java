/*
 * Emails a title and message to a fixed recipient list through SimpleMailSender, unless the title
 * marks the message as coming from a suppressed host.
 */
package com.lorbevel.util;

import com.lorbevel.util.mail.SimpleMailSender;

import java.util.ArrayList;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

public class MailUtil {
	
	//平台管理用户发邮件
	public static void sendToSystemManager(String title,String msg){

		// A title containing either of these URL prefixes means no mail is sent at all.
		if(title.indexOf("http://localhost")!=-1||title.indexOf("http://192.168.1.105")!=-1){
			return;
		}
		
		SimpleMailSender sms = new SimpleMailSender("sender@mail.example","MAIL_PASSWORD_PLACEHOLDER");
		
		List<String> recipients = new ArrayList();
		recipients.add("admin@mail.example");
		
		// Send errors are printed and swallowed. Because the loop is inside the try, one failure
		// skips every remaining recipient.
		try {
				for(String recipient:recipients){
					sms.send(recipient, title,msg);
				}
		} catch (AddressException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		sendToSystemManager("测试","11111");
	}
}
