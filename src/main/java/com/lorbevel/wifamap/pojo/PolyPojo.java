/*
 * Persistent bean of one map region: fields are only stored and returned, with no checks or
 * derived values, and the point list stays a java.sql.Blob that this class never reads.
 * WifamapStorage loads these by map and keys them by id.
 */
package com.lorbevel.wifamap.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;

/**
 * 地图区域：多边形的点列表存为大字段，map为所属地图，type为区域级别（2国界，3一级、4二级、5三级行政区域）
 */
public class PolyPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	/**
	 * Key under which WifamapStorage caches the region; of two regions with one id, only the later
	 * one is kept there.
	 */
	private String id;
	private String code;
	private String name;
	private String parentId;
	/**
	 * The value that WifamapStorage.refreshCache filters on.
	 */
	private String map;
	/**
	 * Any int is accepted; nothing here checks it against the levels listed above.
	 */
	private int type;
	private String markName;
	private float markX;
	private float markY;
	private float minX;
	private float minY;
	private float maxX;
	private float maxY;
	/**
	 * Held as the JDBC Blob object; this class neither reads nor writes its contents.
	 */
	private Blob points;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getMap() {
		return map;
	}

	public void setMap(String map) {
		this.map = map;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMarkName() {
		return markName;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

	public float getMarkX() {
		return markX;
	}

	public void setMarkX(float markX) {
		this.markX = markX;
	}

	public float getMarkY() {
		return markY;
	}

	public void setMarkY(float markY) {
		this.markY = markY;
	}

	public float getMinX() {
		return minX;
	}

	public void setMinX(float minX) {
		this.minX = minX;
	}

	public float getMinY() {
		return minY;
	}

	public void setMinY(float minY) {
		this.minY = minY;
	}

	public float getMaxX() {
		return maxX;
	}

	public void setMaxX(float maxX) {
		this.maxX = maxX;
	}

	public float getMaxY() {
		return maxY;
	}

	public void setMaxY(float maxY) {
		this.maxY = maxY;
	}

	public Blob getPoints() {
		return points;
	}

	public void setPoints(Blob points) {
		this.points = points;
	}
}
