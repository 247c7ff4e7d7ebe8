/*
 * Mutable leave-request record on top of BasicPojo. It links to its type through a LeavetypePojo
 * object rather than an id string, and it carries creator and modifier audit fields. Because days
 * and formStatus are primitive ints, both default to 0 rather than null, so an unset status cannot
 * be told apart from a stored 0.
 */
package com.lorbevel.leave.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;

/**
 * 请假单，走请假流程（FLOW_LEAVE）的业务数据；formStatus为0草稿、1审批中、2通过
 */
public class LeavePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * The type is a whole LeavetypePojo, so reading its name goes through getLeavetype() and meets
	 * null when no type was attached.
	 */
	private LeavetypePojo leavetype;

	private String description;

	/** 请假天数，流程条件按它选路 */
	private int days;

	private int formStatus;

	private String createdId;

	/**
	 * The created and last-modified id and time pairs are separate fields, and this class fills
	 * none of them, so callers set each one.
	 */
	private Date createdTime;

	private String lastModifiedId;

	private Date lastModifiedTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public LeavetypePojo getLeavetype() {
		return leavetype;
	}

	public void setLeavetype(LeavetypePojo leavetype) {
		this.leavetype = leavetype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getFormStatus() {
		return formStatus;
	}

	public void setFormStatus(int formStatus) {
		this.formStatus = formStatus;
	}

	public String getCreatedId() {
		return createdId;
	}

	public void setCreatedId(String createdId) {
		this.createdId = createdId;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public String getLastModifiedId() {
		return lastModifiedId;
	}

	public void setLastModifiedId(String lastModifiedId) {
		this.lastModifiedId = lastModifiedId;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

}
