/*
 * Lazily creates one shared instance that loads config/appEnv.properties from the class path once,
 * then answers boolean switches from the loaded values.
 */
package com.lorbevel.basic.to.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 运行环境的开关，读自classpath下的config/appEnv.properties
 */
public class AppEnv {
	private static AppEnv instance;
	private Properties properties = new Properties();

	private AppEnv() {
		InputStream in = AppEnv.class.getClassLoader().getResourceAsStream("config/appEnv.properties");
		// A missing resource is tolerated: the properties stay empty and every switch reads false.
		if (in != null) {
			try {
				properties.load(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Synchronized so that concurrent first calls still build only one instance.
	 */
	public static synchronized AppEnv getInstance() {
		if (instance == null) {
			instance = new AppEnv();
		}
		return instance;
	}

	public boolean getBooleanProp(String name) {
		// parseBoolean returns true only for "true" in any letter case. Absent names and any other
		// text give false.
		return Boolean.parseBoolean(properties.getProperty(name));
	}
}
