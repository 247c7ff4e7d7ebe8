/*
 * Adds only a type string to BasicForm, which supplies the id; the value is not checked here.
 */
package com.lorbevel.report.model.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 数据包页面的表单：id和所删对象的类型（table、procedure、query、dataPackage）
 */
public class DataPackageForm extends BasicForm {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
