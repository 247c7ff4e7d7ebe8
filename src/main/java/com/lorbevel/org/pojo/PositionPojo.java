/*
 * Mutable position record on top of BasicPojo that points to its UnitPojo and a RolePojo by
 * reference. getObjectId returns positionid, so code working through BasicPojo identifies
 * positions by that field.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 岗位，属于一个单元，可对应一个角色
 */
public class PositionPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String positionid;
	private String positionCode;
	private String positionName;
	/** 岗位类别，角色的岗位为"1" */
	private String kind;
	private String status;
	private String delFlag;
	private UnitPojo unit;
	/**
	 * role may be null. RolePositinPojo flattens the same role-and-position pairing into plain ids
	 * and names for lists.
	 */
	private RolePojo role;

	public String getPositionid() {
		return positionid;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

	public String getPositionCode() {
		return positionCode;
	}

	public void setPositionCode(String positionCode) {
		this.positionCode = positionCode;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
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

	public UnitPojo getUnit() {
		return unit;
	}

	public void setUnit(UnitPojo unit) {
		this.unit = unit;
	}

	public RolePojo getRole() {
		return role;
	}

	public void setRole(RolePojo role) {
		this.role = role;
	}

	/**
	 * Overrides the id lookup because the key field here is positionid, not id; renaming that
	 * field requires changing this method too.
	 */
	@Override
	public String getObjectId() {
		return positionid;
	}
}
