/*
 * Describes one cube dimension and the members reachable from it: members holds the top level,
 * allMembers every member in one flat list, and layers the levels used when layertype is 2. All
 * three lists start empty, so getters return non-null until a setter replaces them. getDimension
 * finds a dimension in a list by code, and toBasicDataTypeMap copies fields into a map by
 * reflection.
 */
package com.lorbevel.report.cube.po;

import com.lorbevel.util.CommonUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cube的维度：维编码、名称、维结构类型，以及成员（树或平铺结构）或分级（分级结构）。
 */
public class Dimension implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 维编码，第i个维度为2的i次方
	 */
	private int code;

	/**
	 * 维名称
	 */
	private String name;

	/**
	 * 维结构类型 1：树结构或平铺结构 2：分级结构
	 */
	private int layertype;

	/**
	 * 顶层成员
	 */
	private List<DimensionMember> members = new ArrayList<DimensionMember>();

	/**
	 * 所有成员
	 */
	private List<DimensionMember> allMembers = new ArrayList<DimensionMember>();

	/**
	 * 分级结构中的各级
	 */
	private List<DimensionLayer> layers = new ArrayList<DimensionLayer>();

	/**
	 * 按维编码查找维度，找不到时返回null
	 */
	public static Dimension getDimension(List<Dimension> dimensions, int code) {
		// Linear scan that returns the first match, so with duplicate codes the later dimensions
		// are never found; a null list throws NullPointerException.
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			if (dimension.getCode() == code) {
				return dimension;
			}
		}
		return null;
	}

	/**
	 * 维度的基本数据类型的映射关系
	 */
	public Map toBasicDataTypeMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// getClass() is the runtime class, so for a subclass only that subclass's own fields are
		// read; CommonUtil.isBasicType decides which fields are copied.
		Field[] fields = this.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			// Needed because the fields are private; without it f.get throws
			// IllegalAccessException.
			f.setAccessible(true);
			try {
				if (CommonUtil.isBasicType(f.getType())) {
					map.put(f.getName(), f.get(this));
				}
			} catch (IllegalArgumentException e) {
				// A field that fails to read is printed and left out of the map, and the loop
				// carries on.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLayertype() {
		return layertype;
	}

	public void setLayertype(int layertype) {
		this.layertype = layertype;
	}

	public List<DimensionMember> getMembers() {
		return members;
	}

	public void setMembers(List<DimensionMember> members) {
		this.members = members;
	}

	public List<DimensionMember> getAllMembers() {
		return allMembers;
	}

	public void setAllMembers(List<DimensionMember> allMembers) {
		this.allMembers = allMembers;
	}

	public List<DimensionLayer> getLayers() {
		return layers;
	}

	public void setLayers(List<DimensionLayer> layers) {
		this.layers = layers;
	}

}
