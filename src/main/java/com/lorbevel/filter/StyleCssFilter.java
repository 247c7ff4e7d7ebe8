/*
 * Serves the platform stylesheet itself instead of continuing the chain. It reads
 * styles/platform/style.css under the web application's real path as UTF-8 and replaces every
 * @fontFamily@ with the defaultFontFamily code value of platformDefaultConfig, or with Verdana
 * when that value is missing or empty. It then writes the result as text/css.
 */
package com.lorbevel.filter;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.FileUtil;

import java.io.File;
import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StyleCssFilter extends HttpFilter {

	@Override
	public void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws IOException, ServletException {

		String webappPath = request.getSession().getServletContext().getRealPath("/");
		String fileName = webappPath + "styles/platform/style.css";
		CodeInfoPojo info = CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig",
				"defaultFontFamily");
		String fontFamily = "Verdana";
		if (info != null && !CommonUtil.isNullorEmpty(info.getCodeinfoValue())) {
			fontFamily = info.getCodeinfoValue();
		}

		String con = FileUtil.getContent(new File(fileName), "UTF-8");
		// Set before getWriter is first called, because the encoding has no effect once a writer
		// has been obtained.
		response.setCharacterEncoding("UTF-8");
		con = con.replaceAll("@fontFamily@", fontFamily);
		response.setContentType("text/css");
		response.getWriter().print(con);
		response.getWriter().flush();
	}

}
