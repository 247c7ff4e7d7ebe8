/*
 * Runs the rest of the chain against a MemoryResponseWrapper so text written through getWriter is
 * held, then prints that text to the real response with println, which adds a line separator.
 */
package com.lorbevel.filter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppendFilter extends HttpFilter {

	@Override
	public void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		MemoryResponseWrapper wrapper = new MemoryResponseWrapper(response);
		chain.doFilter(request, wrapper);

		// 将缓存的内容写回真实的响应
		String contents = wrapper.getContents();
		PrintWriter out = response.getWriter();
		out.println(contents);
	}

}
