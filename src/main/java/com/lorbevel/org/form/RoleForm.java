/*
 * Form bean for the role maintenance page, carrying a role id and name on top of BasicForm. Both
 * fields are null until bound or set.
 */
package com.lorbevel.org.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 角色维护页面
 */
public class RoleForm extends BasicForm {

	private static final long serialVersionUID = 1L;

	private String id;

	private String roleName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
