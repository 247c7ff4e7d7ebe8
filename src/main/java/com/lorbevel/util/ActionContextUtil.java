/*
 * Sets the content type and an attachment Content-disposition header, so the browser downloads the
 * response as an Excel or PDF file under the given name.
 */
package com.lorbevel.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

/**
 * 下载文件的响应头
 */
public class ActionContextUtil {

	public static void setResponseHeaderXLS(HttpServletResponse response, String fileName) {
		setResponseHeader(response, "application/vnd.ms-excel", fileName, ".xls");
	}

	public static void setResponseHeaderPDF(HttpServletResponse response, String fileName) {
		setResponseHeader(response, "application/pdf", fileName, ".pdf");
	}

	private static void setResponseHeader(HttpServletResponse response, String contentType, String fileName,
			String suffix) {
		response.setContentType(contentType);
		// The extension check ignores case: "Sales.XLS" keeps its name while "Sales" becomes
		// "Sales.xls". A null fileName throws NullPointerException.
		if (!fileName.toLowerCase().endsWith(suffix)) {
			fileName = fileName + suffix;
		}
		try {
			// Encoded as UTF-8 form data, so non-ASCII letters become %XX sequences and a space
			// becomes '+': "Q1 sales.pdf" is sent as "Q1+sales.pdf".
			fileName = URLEncoder.encode(fileName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		response.setHeader("Content-disposition", "attachment; filename=" + fileName);
	}
}
