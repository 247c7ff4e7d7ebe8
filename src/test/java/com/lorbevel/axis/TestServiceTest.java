/*
 * Calls TestService on the web application's Axis servlet after logging in, posting a hand-written
 * SOAP envelope, and checks the HTTP status and the returned testReturn element.
 */
package com.lorbevel.axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.WebTestBase;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

/**
 * TestService deployed in the Axis servlet of the web application, called with a SOAP POST.
 */
public class TestServiceTest extends WebTestBase {

	@Test
	public void soapCallOfTestAnswersHelloWithBothArguments() throws Exception {
		login();
		HttpPost post = new HttpPost(base + "/services/TestService");
		// SOAP 1.1 over HTTP carries a SOAPAction header; the empty quoted value names no action,
		// leaving the call to the body's test element.
		post.setHeader("SOAPAction", "\"\"");
		post.setEntity(new StringEntity("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soapenv:Body><test><i>7</i><s>abc</s></test></soapenv:Body></soapenv:Envelope>",
				ContentType.create("text/xml", "UTF-8")));
		CloseableHttpResponse response = http.execute(post);
		String xml = EntityUtils.toString(response.getEntity(), "UTF-8");
		assertEquals(xml, 200, response.getStatusLine().getStatusCode());
		// The answer joins i and s as hello:7//abc; (?s) lets .* run across the newlines of the
		// envelope.
		assertTrue(xml, xml.matches("(?s).*<testReturn[^>]*>hello:7//abc</testReturn>.*"));
	}
}
