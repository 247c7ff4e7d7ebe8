package com.lorbevel.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Filter the HTTP request to set the character encoding of request. If there is
 * an initialization parameter namely "charset" in web.xml, it will be used,
 * otherwise, GBK will be used as default
 */
public class CharacterEncodingFilter extends HttpFilter {
	/**
	 * Sets the character encoding of the request and the response before
	 * passing them on, except for the FusionCharts exporter.
	 * 
	 * @param request
	 *            the HttpServletRequest get from the client
	 * @param response
	 *            the HttpServletResponse will return to the client
	 * @param chain
	 *            the collection of filter which have not been processed
	 */
	@Override
	public void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String charset = getInitParameter("charset");
		if (charset == null) {
			charset = "gbk";
		}
		String url = request.getRequestURI() + "?" + request.getQueryString();
		if (url.indexOf("/JSP/ExportExample/FCExporter") == -1) {
			response.setCharacterEncoding(charset);
			request.setCharacterEncoding(charset);
		}

		chain.doFilter(request, response);
	}
}
