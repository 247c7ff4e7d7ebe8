/*
 * Flat row pairing one role with one position. It copies their ids and names as strings instead of
 * holding RolePojo and PositionPojo references, so the names are whatever they were when the row
 * was filled.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 角色对应的岗位（每个角色在虚拟组织下有一个岗位），用于授权列表
 */
public class RolePositinPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	/**
	 * id is this row's own key, separate from both roleId and positionid.
	 */
	private String id;

	private String roleId;

	private String roleName;

	private String positionid;

	private String positionName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getPositionid() {
		return positionid;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

}
