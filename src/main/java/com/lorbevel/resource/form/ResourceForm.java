/*
 * Request form for listing resources that adds a parentid string to its base form, used to choose
 * the parent entry.
 */
package com.lorbevel.resource.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 资源（菜单图标）列表的表单，parentid为上级菜单编码
 */
public class ResourceForm extends BasicForm {

	private String parentid;

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
