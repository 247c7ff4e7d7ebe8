package com.lorbevel.chart;

import com.lorbevel.WebTestBase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts that answer with bytes (images) or take a file (multipart), for the chart and image tests.
 */
public abstract class ImageTestBase extends WebTestBase {

	protected byte[] postBytes(String path, String... params) throws Exception {
		HttpPost post = new HttpPost(base + path);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return send(post);
	}

	/**
	 * Posts one file as multipart/form-data, the way the upload frame of a page does.
	 */
	protected String upload(String path, String fileName, byte[] content) throws Exception {
		String boundary = "----lorbevelTestBoundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		HttpPost post = new HttpPost(base + path);
		post.setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
		post.setEntity(new ByteArrayEntity(body.toByteArray()));
		return new String(send(post), "UTF-8");
	}

	private byte[] send(HttpPost post) throws Exception {
		CloseableHttpResponse response = http.execute(post);
		try {
			lastStatus = response.getStatusLine().getStatusCode();
			return response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
		} finally {
			response.close();
		}
	}

	protected static BufferedImage image(byte[] bytes) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(bytes));
	}
}
