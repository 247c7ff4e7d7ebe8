/*
 * Captures character output: every getWriter call returns a new PrintWriter over the same
 * CharArrayWriter, and getContents returns all text written so far. getOutputStream is not
 * overridden and still reaches the wrapped response.
 */
package com.lorbevel.filter;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class MemoryResponseWrapper extends HttpServletResponseWrapper {

	private Writer caw;

	public MemoryResponseWrapper(HttpServletResponse response) {
		super(response);
		caw = new CharArrayWriter();
	}

	/**
	 * 重载父类获取Writer的方法
	 */
	public PrintWriter getWriter() throws IOException {
		return new PrintWriter(caw);
	}

	public String getContents() {
		return caw.toString();
	}

}
