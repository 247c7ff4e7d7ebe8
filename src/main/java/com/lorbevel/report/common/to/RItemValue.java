/*
 * Pairs an item name with an untyped value that may be any object or null; both fields can also be
 * set after construction.
 */
package com.lorbevel.report.common.to;

/**
 * 数据项的名称和值，用于按项查找结果行
 */
public class RItemValue {

	private String name;
	private Object value;

	public RItemValue() {
	}

	public RItemValue(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
