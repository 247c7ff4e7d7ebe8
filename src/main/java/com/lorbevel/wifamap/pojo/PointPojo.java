/*
 * Persistent bean of a named point with an id and float x, y; it has accessors only and no checks.
 */
package com.lorbevel.wifamap.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 地图上的标注点
 */
public class PointPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Floats, unlike the int coordinates of the chart shapes.
	 */
	private float x;
	private float y;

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

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
