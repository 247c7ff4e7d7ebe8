/*
 * Transfer object for one level of a dimension structure. It pairs the data package column whose
 * values identify members with the column shown to users. Both are DataPackageColumnPojo
 * references, so a level carries each column's name, database column name and type, and either may
 * be null until set. level is 0 until setLevel is called, although levels count from 1.
 */
package com.lorbevel.report.cube.to;

import com.lorbevel.report.model.pojo.DataPackageColumnPojo;

import java.io.Serializable;

/**
 * 维结构中一级的传输对象：层级、名称、取值列和显示列。
 */
public class DimensionLayerTO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 层级，从1开始
	 */
	private int level;

	/**
	 * 层级名称
	 */
	private String name;

	/**
	 * 取值的数据包列
	 */
	private DataPackageColumnPojo useColumn;

	/**
	 * 显示的数据包列
	 */
	private DataPackageColumnPojo displayColumn;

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

	public DataPackageColumnPojo getUseColumn() {
		return useColumn;
	}

	public void setUseColumn(DataPackageColumnPojo useColumn) {
		this.useColumn = useColumn;
	}

	public DataPackageColumnPojo getDisplayColumn() {
		return displayColumn;
	}

	public void setDisplayColumn(DataPackageColumnPojo displayColumn) {
		this.displayColumn = displayColumn;
	}

}
