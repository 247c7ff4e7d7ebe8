/*
 * Mutable role record on top of BasicPojo with a status and a deletion flag. It has both an id and
 * a roleid field, and getObjectId returns id.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 角色
 */
public class RolePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String roleid;
	private String roleName;
	private String status;
	private String delFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	/**
	 * Returns id, not roleid, so code keyed on getObjectId sees null when only roleid has been
	 * set.
	 */
	@Override
	public String getObjectId() {
		return id;
	}
}
