/*
 * Bundles a list of Dimension cursors, the nested measurement map and a ResultWrapper for one
 * cross-table data set.
 */
package com.lorbevel.report.crossTable.to;

import com.lorbevel.report.common.to.ResultWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 维度数据集对象
 * 该数据集对象包含维度数据集同时, 还以键值对的方式包含了度量值 
 */
public class DimensionDataSet {
	
	private List<Dimension> dimensions = new ArrayList<Dimension>();
	private Map measurements;
	private ResultWrapper dataSet;
	public ResultWrapper getDataSet() {
		return dataSet;
	}
	public void setDataSet(ResultWrapper dataSet) {
		this.dataSet = dataSet;
	}
	public List<Dimension> getDimensions() {
		return dimensions;
	}
	public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	}
	public Map getMeasurements() {
		return measurements;
	}
	public void setMeasurements(Map measurements) {
		this.measurements = measurements;
	}
	
	/**
	 * Puts every dimension cursor back to -1 so the next walk through its members restarts at the
	 * first one.
	 */
	public void resetDimensions(){
		for (Dimension d : dimensions) {
			d.setIndex(-1);
		}
	}

}
