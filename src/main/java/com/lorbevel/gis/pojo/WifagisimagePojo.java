/*
 * Holds one map tile record as plain mutable properties on top of BasicPojo. The bounds, zoom
 * level and grid indices are boxed types, so each stays null until set, and callers must check
 * before unboxing.
 */
package com.lorbevel.gis.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 一张地图切片：图片文件路径、经纬度范围，x/y为切片的列号和行号（从1起）
 */
public class WifagisimagePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String imagepath;
	/**
	 * The bounds are stored as Float, so coordinates keep only single precision. The fields are
	 * set independently and nothing compares minimum with maximum.
	 */
	private Float minx;
	private Float maxx;
	private Float miny;
	private Float maxy;
	private Integer zoom;
	private Integer x;
	private Integer y;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}

	public Float getMinx() {
		return minx;
	}

	public void setMinx(Float minx) {
		this.minx = minx;
	}

	public Float getMaxx() {
		return maxx;
	}

	public void setMaxx(Float maxx) {
		this.maxx = maxx;
	}

	public Float getMiny() {
		return miny;
	}

	public void setMiny(Float miny) {
		this.miny = miny;
	}

	public Float getMaxy() {
		return maxy;
	}

	public void setMaxy(Float maxy) {
		this.maxy = maxy;
	}

	public Integer getZoom() {
		return zoom;
	}

	public void setZoom(Integer zoom) {
		this.zoom = zoom;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}
}
