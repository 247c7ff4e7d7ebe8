/*
 * Serializable in-memory cube with a name, basic settings, ordered lists of dimensions and
 * measurements, and dimension data sets identified by an integer code. Lookups by code scan a list
 * and return the first match or null. getMeasurementValue relies on position: the i-th measurement
 * of this cube corresponds to the i-th entry of a cell's measurement value list.
 */
package com.lorbevel.report.cube.po;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cube implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private CubeBasicSet basicSet;

	/**
	 * The lists start empty rather than null, so the add methods work on a new cube. The setters
	 * replace the list object itself.
	 */
	private List<Dimension> dimensions = new ArrayList<Dimension>();

	private List<Measurement> mesurements = new ArrayList<Measurement>();

	private List<DimensionDataSet> dataSets = new ArrayList<DimensionDataSet>();

	//记录了当前cube所使用的datapackage及datapackageref的id的组合对象
	private String refPath;
	
	public String getRefPath() {
		return refPath;
	}
	
	public void setRefPath(String refPath) {
		this.refPath = refPath;
	}

	public void addDimension(Dimension dimension) {
		this.dimensions.add(dimension);
	}

	/**
	 * Returns null for a null cell, a null name or an unknown name. With measurements [sales,
	 * cost], "cost" reads entry 1 of the cell's values.
	 */
	public Object getMeasurementValue(DimensionDataSetValue value,
			String measurementName) {
		if (value == null) {
			return null;
		}
		for (int i = 0; i < mesurements.size(); i++) {
			if (measurementName != null
					&& measurementName.equals((mesurements.get(i)).getName())) {
				return value.getMeasurementsValues().get(i);
			}
		}
		return null;
	}

	/**
	 * Linear search; with duplicate codes, the dimension added earliest wins.
	 */
	public Dimension getDimension(int code) {
		for (int i = 0; i < dimensions.size(); i++) {
			if (dimensions.get(i).getCode() == code) {
				return dimensions.get(i);
			}
		}
		return null;
	}

	public DimensionDataSet getDimensionDataSet(int code) {
		for (int i = 0; i < dataSets.size(); i++) {
			DimensionDataSet dataSet = dataSets.get(i);
			if (dataSet.getCode() == code) {
				return dataSet;
			}
		}
		return null;
	}

	public void addMeasurement(Measurement measurement) {
		this.mesurements.add(measurement);
	}

	public void addDataSet(DimensionDataSet d) {
		this.dataSets.add(d);
	}

	public List<DimensionDataSet> getDataSets() {
		return dataSets;
	}

	public void setDataSets(List<DimensionDataSet> dataSets) {
		this.dataSets = dataSets;
	}

	public List<Dimension> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	}

	public List<Measurement> getMesurements() {
		return mesurements;
	}

	public void setMesurements(List<Measurement> mesurements) {
		this.mesurements = mesurements;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CubeBasicSet getBasicSet() {
		return basicSet;
	}

	public void setBasicSet(CubeBasicSet basicSet) {
		this.basicSet = basicSet;
	}

}
