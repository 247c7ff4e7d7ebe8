/*
 * Place type record with just an id and a name, each with a plain getter and setter.
 */
package com.lorbevel.gis.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 地点类型
 */
public class PlacetypePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
