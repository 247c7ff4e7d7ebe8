/*
 * Gates each request on a status check and a logged-in session. Unless the URL is the license
 * page, a nonzero Ahjila.checkStatus() redirects there. A session without UserVO then tries an
 * automatic login from request parameters or cookies; otherwise only /js.do, the login pages and
 * /login.do reach the chain, and the rest are forwarded to the login JSP.
 */
package com.lorbevel.filter;

import com.lorbevel.auth.to.AuthResultWrapper;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.jikis.Ahjila;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LoginUtil;
import com.lorbevel.util.RequestUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * User login authentication
 */
public class LoginFilter extends HttpFilter {

	/**
	 * Checks the license and the user's login before passing the request on.
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param chain
	 *            FilterChain
	 * 
	 * @throws IOException
	 *             IOException
	 * @throws ServletException
	 *             ServletException
	 */
	@Override
	public void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String uri = request.getRequestURL().toString();
		if (uri.indexOf("/license.jsp") == -1) {
			// 判断license
			int result = Ahjila.checkStatus();
			if (result != 0) {

				try {
					// The status code travels in the query string. If the redirect throws
					// IOException, the trace is printed and the login check still runs.
					response.sendRedirect(request.getContextPath() + "/license.jsp?result=" + result);
					return;
				} catch (IOException e) {

					e.printStackTrace();
				}

			}
			// Used only for the /login.do test; without a query string it ends in ?null.
			String url = request.getRequestURI() + "?" + request.getQueryString();
			SessionUserHolder userHolder = (SessionUserHolder) request.getSession().getAttribute("UserVO");
			// cookie
			if (userHolder == null) {
				String username = request.getParameter("username");
				String password = request.getParameter("password");
				// When no username parameter is sent, both values come from cookies and any
				// password parameter is ignored.
				if (CommonUtil.isNullorEmpty(username)) {
					username = RequestUtil.getCookie(request, "username");
					password = RequestUtil.getCookie(request, "password");
				}
				if ((!CommonUtil.isNullorEmpty(username)) && (!CommonUtil.isNullorEmpty(password)) && url.indexOf("/login.do") == -1) {
					try {
						// On success the request continues; otherwise the error type goes into the
						// result attribute for the login page. A ServiceException is printed and
						// falls through to the handling below.
						AuthResultWrapper wrapper = LoginUtil.login(request, response);
						if ("success".equals(wrapper.getResultType())) {
							chain.doFilter(request, response);
						} else {
							request.setAttribute("result", wrapper.getErrorType());
							RequestUtil.forwardLoginJSP(request, response);
						}
						return;
					} catch (ServiceException e) {

						e.printStackTrace();
					}
				}

				if (request.getRequestURI().indexOf("/js.do") == -1) {

					String path = request.getRequestURI();
					if (path.indexOf("/login.jsp") == -1 && path.indexOf("/loginForIphone.jsp") == -1 && path.indexOf("/login.do") == -1) {
						RequestUtil.forwardLoginJSP(request, response);
					} else {
						chain.doFilter(request, response);
					}

				} else {

					chain.doFilter(request, response);
				}

			} else {
				chain.doFilter(request, response);
			}
		} else {
			chain.doFilter(request, response);
		}

	}

}
