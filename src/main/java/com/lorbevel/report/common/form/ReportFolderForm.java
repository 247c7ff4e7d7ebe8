/*
 * Carries the report folder page's input as three plain string properties on top of BasicForm: the
 * folder name, the parent folder id and the resource type.
 */
package com.lorbevel.report.common.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 报表文件夹页面的表单：文件夹名称、上级文件夹和所列资源的类型
 */
public class ReportFolderForm extends BasicForm {

	private String name;
	/**
	 * Holds the parent folder's id as a string; nothing in this form parses or checks it.
	 */
	private String parentId;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
