/*
 * Describes one measure: a name, an aggregate setting that starts as "total", its data package
 * column and the model name it belongs to.
 */
package com.lorbevel.report.cube.to;

import com.lorbevel.report.model.pojo.DataPackageColumnPojo;

import java.io.Serializable;

public class MeasurementTO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 度量名称
	 */
	private String name;

	/**
	 * 聚合条件
	 */
	private String aggregate = "total";

	/**
	 * 数据包列
	 */
	private DataPackageColumnPojo column;
	
	/**
	 * 数据模型名称
	 */
	private String modelName;

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * True when aggregate is null or exactly "total", case sensitive; any other string gives
	 * false.
	 */
	public boolean isAggregateTotal() {
		boolean rb = true;
		if (this.aggregate != null
				&& !this.aggregate
						.equals("total"))
			rb = false;
		return rb;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataPackageColumnPojo getColumn() {
		return column;
	}

	public void setColumn(DataPackageColumnPojo column) {
		this.column = column;
	}

}
