/*
 * Holds a browser name and a version and answers two name checks; the version stays -1 until it is
 * set.
 */
package com.lorbevel.to;

/**
 * 客户端浏览器
 */
public class Browser {
	private String name;
	private float version = -1;

	public boolean msie() {
		// Exact, case-sensitive match on "ie"; a null name gives false rather than throwing, and
		// safari works the same way.
		return "ie".equals(name);
	}

	public boolean safari() {
		return "safari".equals(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}
}
