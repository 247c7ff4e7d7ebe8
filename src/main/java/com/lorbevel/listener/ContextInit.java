/*
 * Extends Spring's context loader listener to run application start-up after the web application
 * context is built. It calls Ahjila.loadLicense and HoomJs.loadLicense, hands the context to
 * ContextUtil, fills caches and storage, and creates a temp directory under the webapp root.
 */
package com.lorbevel.listener;

import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.jikis.Ahjila;
import com.lorbevel.kisls.HoomJs;
import com.lorbevel.llin.Momls;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.wifamap.util.WifamapStorage;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ContextInit extends ContextLoaderListener {
	protected Log logger = LogFactory.getLog(getClass());
	/**
	 * Assigned only by setContext; contextInitialized does not set it.
	 */
	private static ApplicationContext CONTEXT;

	public ContextInit() {
	}

	public static ApplicationContext getContext() {
		return CONTEXT;
	}

	public static void setContext(ApplicationContext ctx) {
		CONTEXT = ctx;
	}

	@Override
	public void contextInitialized(ServletContextEvent context) {
		// Must run first: getRequiredWebApplicationContext below throws IllegalStateException if
		// the root context does not exist yet.
		super.contextInitialized(context);
		Ahjila.loadLicense();
		HoomJs.loadLicense();
		ApplicationContext ctx = WebApplicationContextUtils
				.getRequiredWebApplicationContext(context.getServletContext());
		ContextUtil.setApplicationContext(ctx);
		CodeInfoCache.newInstance();
		WifamapStorage.refreshCache("china");
		ApplicationStorage.init();
		Momls.init();
		String webappPath = context.getServletContext().getRealPath("/");
		// The result of mkdirs is ignored, and an existing directory is left as it is.
		new File(webappPath + "/temp").mkdirs();

	}

	/**
	 * Closes the web application context; nothing else set up in contextInitialized is released here.
	 */
	public void contextDestroyed(ServletContextEvent event) {
		// Exceptions from closing the context are printed, not rethrown, so they do not propagate
		// to the container.
		try {
			super.contextDestroyed(event);
			logger.info("Release base data object successfully!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	

}
