/*
 * Holds one data cell: its list of computed measurement values and the x and y dimension members
 * and member wrappers that locate it. The constructor fills the value list, and isAggregate walks
 * the parent chains of both member wrappers to find members of type 1.
 */
package com.lorbevel.report.analysisStudio.to;

import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.po.MeasurementValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * dimension member的data set value
 * 
 * 
 */
public class DimensionDataSetValueWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Horizontal
	 */
	private List<DimensionMember> xdimensions = new ArrayList<DimensionMember>();
	/**
	 * Vertical layout direction
	 */
	private List<DimensionMember> ydimensions = new ArrayList<DimensionMember>();

	/**
	 * Starting points of the parent chains walked by isAggregate. Either may be null, in which
	 * case that direction adds nothing to the check.
	 */
	private DimensionMemberWrapper xDimensionMemberWrapper;
	private DimensionMemberWrapper yDimensionMemberWrapper;

	public DimensionMemberWrapper getXDimensionMemberWrapper() {
		return xDimensionMemberWrapper;
	}

	public void setXDimensionMemberWrapper(DimensionMemberWrapper dimensionMemberWrapper) {
		this.xDimensionMemberWrapper = dimensionMemberWrapper;
	}

	public DimensionMemberWrapper getYDimensionMemberWrapper() {
		return yDimensionMemberWrapper;
	}

	public void setYDimensionMemberWrapper(DimensionMemberWrapper dimensionMemberWrapper) {
		this.yDimensionMemberWrapper = dimensionMemberWrapper;
	}


	/**
	 * Creates a new MeasurementValue for each input, in input order, and copies only the value
	 * into it. A null list leaves the value list empty. Field initializers run before the
	 * constructor body, so measurementsValues already holds an empty list here even though it is
	 * declared further down.
	 */
	public DimensionDataSetValueWrapper(List<MeasurementValue> measurementsValues) {
        if(measurementsValues!=null){
        	for(int i=0;i< measurementsValues.size();i++){
        		MeasurementValue measurementValue=new MeasurementValue();
        		measurementValue.setValue(measurementsValues.get(i).getValue());
        		this.measurementsValues.add(measurementValue);
        	}
        }
	}
	/**
	 * 是否是聚集（x或y方向的成员及其父成员中有type为1的）
	 * 
	 * @return
	 */
	public boolean isAggregate() {
		// Checks the x chain first, then the y chain. It returns true as soon as any wrapper on
		// either chain has type 1, starting with the member itself. For example, an x member of
		// type 0 whose parent has type 1 gives true. When both wrappers are null it returns false.
		DimensionMemberWrapper tempDimensionWrapper = xDimensionMemberWrapper;
		while (tempDimensionWrapper != null) {
			if (tempDimensionWrapper.getType() == 1) {
				return true;
			}
			tempDimensionWrapper=tempDimensionWrapper.getParent();
		}
		tempDimensionWrapper = yDimensionMemberWrapper;
		while (tempDimensionWrapper != null) {
			if (tempDimensionWrapper.getType() == 1) {
				return true;
			}
			tempDimensionWrapper=tempDimensionWrapper.getParent();
		}
		return false;
	}

	/**
	 * 度量计算后的结果
	 */
	private List<MeasurementValue> measurementsValues = new ArrayList<MeasurementValue>();

	public List<MeasurementValue> getMeasurementsValues() {
		return measurementsValues;
	}

	public void setMeasurementsValues(List<MeasurementValue> measurementsValues) {
		this.measurementsValues = measurementsValues;
	}

	/**
	 * Appends to whatever list is current, so after setMeasurementsValues the value goes into the
	 * list the caller supplied.
	 */
	public void addValue(MeasurementValue mv) {
		this.measurementsValues.add(mv);
	}

	public List<DimensionMember> getXdimensions() {
		return xdimensions;
	}

	public void setXdimensions(List<DimensionMember> xdimensions) {
		this.xdimensions = xdimensions;
	}

	public List<DimensionMember> getYdimensions() {
		return ydimensions;
	}

	public void setYdimensions(List<DimensionMember> ydimensions) {
		this.ydimensions = ydimensions;
	}

	/**
	 * Appends the given members after any existing ones and does not replace the list.
	 */
	public void addXdimensions(List<DimensionMember> xdimensions) {
		this.xdimensions.addAll(xdimensions);
	}

	public void addYdimensions(List<DimensionMember> ydimensions) {
		this.ydimensions.addAll(ydimensions);
	}

}
