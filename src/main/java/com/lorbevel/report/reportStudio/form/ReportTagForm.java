/*
 * Form extending ReportBasicForm with two strings, controlIds and a title. Both are stored and
 * returned exactly as given, and controlIds is not split or parsed.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.report.common.form.ReportBasicForm;

public class ReportTagForm extends ReportBasicForm{
	
	private String controlIds;
	private String title;
	
	public String getControlIds() {
		return controlIds;
	}

	public void setControlIds(String controlIds) {
		this.controlIds = controlIds;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
