/*
 * Holds the measurement values of one cube cell in a list ordered like the cube's measurements;
 * Cube.getMeasurementValue and DimensionDataSet.getValue both read it by position.
 */
package com.lorbevel.report.cube.po;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DimensionDataSetValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MeasurementValue> measurementsValues = new ArrayList<MeasurementValue>();

	public List<MeasurementValue> getMeasurementsValues() {
		return measurementsValues;
	}

	public void setMeasurementsValues(
			List<MeasurementValue> measurementsValues) {
		this.measurementsValues = measurementsValues;
	}
	
	public void addValue(MeasurementValue mv){
		this.measurementsValues.add(mv);
	}

}
