/*
 * Holds one measure value as an Object and merges other values into it, with add as the only
 * aggregation step.
 */
package com.lorbevel.report.cube.po;

import java.io.Serializable;

/**
 * 一个单元格中一个度量的取值，可与另一个取值相加（汇总）。
 */
public class MeasurementValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object value;

	/**
	 * 把另一个取值加到本取值上：两者都是数值时按double相加，本取值为空时取对方的值
	 */
	public void add(MeasurementValue mv) {
		if (mv == null || mv.getValue() == null) {
			return;
		}
		if (value == null) {
			value = mv.getValue();
		} else if (value instanceof Number && mv.getValue() instanceof Number) {
			// Example: Integer 3 plus Integer 4 gives Double 7.0, so a summed value changes type;
			// if either side is not a Number, the current value stays as it was.
			value = ((Number) value).doubleValue() + ((Number) mv.getValue()).doubleValue();
		}
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String toString() {
		return value == null ? "" : value.toString();
	}

}
