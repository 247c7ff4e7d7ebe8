/*
 * One level of a graded dimension, holding its level number, its name and the members on that
 * level.
 */
package com.lorbevel.report.cube.po;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分级结构维度中的一级：层级、名称和这一级的成员。
 */
public class DimensionLayer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 层级，从1开始
	 */
	private int level;

	private String name;

	/**
	 * Starts as an empty list, so getMembers returns non-null until setMembers replaces it.
	 */
	private List<DimensionMember> members = new ArrayList<DimensionMember>();

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DimensionMember> getMembers() {
		return members;
	}

	public void setMembers(List<DimensionMember> members) {
		this.members = members;
	}

}
