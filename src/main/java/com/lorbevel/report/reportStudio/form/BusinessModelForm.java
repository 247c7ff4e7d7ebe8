/*
 * Request form for the business-model control that adds only an int type to the fields of its base
 * form.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.report.common.form.ReportBasicForm;

/**
 * 业务模型控件提交的表单；控件id和报表存储id来自ReportBasicForm，type为取值类型
 */
public class BusinessModelForm extends ReportBasicForm {

	/**
	 * A primitive int, so a form whose type is never set reads 0.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
