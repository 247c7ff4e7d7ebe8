/*
 * Water feature whose point list is kept in a Blob. A bounding box, a label point x/y, a zoom
 * limit and a color sit beside it. Every number is boxed and may be null.
 */
package com.lorbevel.gis.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;

/**
 * 水系：点列表（wifamap.to.Point的List）存为大字段，minx..maxy为外框，x/y为标注点，zoom为显示到的最大级别
 */
public class WaterPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Per the class comment, the Blob holds a serialized List of wifamap.to.Point, which this
	 * class does not decode.
	 */
	private Blob points;
	/**
	 * The box edges are stored apart from the points and must be recomputed when they change. For
	 * minx 2, maxx 6, miny 1 and maxy 3, the box is 4 wide and 2 high.
	 */
	private Float minx;
	private Float maxx;
	private Float miny;
	private Float maxy;
	/**
	 * Per the class comment, the largest zoom level at which the feature is shown.
	 */
	private Integer zoom;
	/**
	 * Per the class comment, x and y are the label point, kept apart from the outline and not
	 * required to lie inside the box.
	 */
	private Float x;
	private Float y;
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

	public Blob getPoints() {
		return points;
	}

	public void setPoints(Blob points) {
		this.points = points;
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

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
