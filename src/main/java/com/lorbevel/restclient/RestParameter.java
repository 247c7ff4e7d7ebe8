/*
 * One named request parameter with an ordered list of values. The list is created per instance and
 * returned live by getValues, so callers can add values after construction.
 */
package com.lorbevel.restclient;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求的一个参数：一个名称，一个或多个值
 */
public class RestParameter {
	private String name;
	private List<String> values = new ArrayList<String>();

	/**
	 * The single value is stored even when it is null, giving a one-element list.
	 */
	public RestParameter(String name, String value) {
		this.name = name;
		this.values.add(value);
	}

	/**
	 * 值被复制到自己的列表里，之后还可以再加值
	 */
	public RestParameter(String name, List<String> values) {
		this.name = name;
		// A null list throws NullPointerException here.
		this.values.addAll(values);
	}

	public String getName() {
		return name;
	}

	public List<String> getValues() {
		return values;
	}
}
