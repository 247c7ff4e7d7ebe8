/*
 * Mutable record linking one StaffPojo to one PositionPojo by object reference, with a string
 * status and a deletion flag.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 任职：人员在岗位上
 */
public class DutyPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	/**
	 * dutyky is this record's own key. Unlike PositionPojo, RolePojo, StaffPojo and UnitPojo, this
	 * class does not override getObjectId, so whatever BasicPojo returns applies here.
	 */
	private String dutyky;
	private StaffPojo staff;
	private PositionPojo position;
	private String status;
	private String delFlag;

	public String getDutyky() {
		return dutyky;
	}

	public void setDutyky(String dutyky) {
		this.dutyky = dutyky;
	}

	public StaffPojo getStaff() {
		return staff;
	}

	public void setStaff(StaffPojo staff) {
		this.staff = staff;
	}

	public PositionPojo getPosition() {
		return position;
	}

	public void setPosition(PositionPojo position) {
		this.position = position;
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
}
