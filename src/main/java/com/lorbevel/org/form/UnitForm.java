/*
 * Form bean for the organization-unit page, carrying one unit id that is null until bound.
 */
package com.lorbevel.org.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 组织单元页面
 */
public class UnitForm extends BasicForm {

	private static final long serialVersionUID = 1L;

	private String unitid;

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}
}
