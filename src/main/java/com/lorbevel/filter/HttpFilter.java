/*
 * Base servlet filter that keeps the FilterConfig from init, casts each request and response to
 * their HTTP types and passes them to an abstract HTTP-typed doFilter. destroy does nothing.
 */
package com.lorbevel.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HTTP过滤器基类
 */
public abstract class HttpFilter implements Filter {
	private FilterConfig filterConfig;

	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
	}

	public String getInitParameter(String name) {
		// Before init runs, filterConfig is null and this throws NullPointerException. A subclass
		// that overrides init must call super.init.
		return filterConfig.getInitParameter(name);
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// A non-HTTP request or response throws ClassCastException here. Subclasses must call
		// chain.doFilter themselves for the request to move on.
		doFilter((HttpServletRequest) request, (HttpServletResponse) response, chain);
	}

	public abstract void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException;

	public void destroy() {
	}
}
