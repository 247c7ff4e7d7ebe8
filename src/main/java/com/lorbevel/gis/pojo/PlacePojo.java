/*
 * Important map place: a name, an icon, an x/y position, a zoom limit and a color. Its numbers are
 * boxed and may be null.
 */
package com.lorbevel.gis.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 地图上的重要地点：位置x/y、图标，zoom为显示到的最大级别
 */
public class PlacePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String icon;
	/**
	 * Boxed Floats, so unboxing a null coordinate throws NullPointerException.
	 */
	private Float x;
	private Float y;
	/**
	 * Per the class comment, the largest zoom level at which the place is shown.
	 */
	private Integer zoom;
	private String color;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Float getX() {
		return x;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public Float getY() {
		return y;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public Integer getZoom() {
		return zoom;
	}

	public void setZoom(Integer zoom) {
		this.zoom = zoom;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
