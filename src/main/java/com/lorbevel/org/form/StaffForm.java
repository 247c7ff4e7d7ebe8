/*
 * Form bean for the staff and position pages. It carries a unit both as a bare id string and as a
 * UnitPojo, and because the two setters are independent, the values can disagree unless the caller
 * keeps them in step.
 */
package com.lorbevel.org.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.org.pojo.UnitPojo;

/**
 * 人员、岗位维护页面，unitId为所在单元
 */
public class StaffForm extends BasicForm {

	private static final long serialVersionUID = 1L;

	private String unitId;

	private UnitPojo unit;

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public UnitPojo getUnit() {
		return unit;
	}

	public void setUnit(UnitPojo unit) {
		this.unit = unit;
	}
}
