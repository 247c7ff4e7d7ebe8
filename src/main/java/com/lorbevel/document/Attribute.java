/*
 * Name/value string pair fixed at construction, with getters only and no null checks.
 */
package com.lorbevel.document;

public class Attribute {
	private String name;
	private String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
