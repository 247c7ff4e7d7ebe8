/*
 * Passes each request down the filter chain with the request and response left unchanged.
 */
package com.lorbevel.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SessionFilter extends HttpFilter {
	
	@Override
	public void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
	throws IOException, ServletException {
		request.getRequestURI();
		
		chain.doFilter(request, response);
		
	}
}
