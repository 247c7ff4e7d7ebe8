/*
 * Mutable leave-type record on top of BasicPojo, referenced from LeavePojo by object. It holds a
 * display name, a primitive recordState, and creator and modifier audit fields.
 */
package com.lorbevel.leave.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;

/**
 * 请假类型
 */
public class LeavetypePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	/**
	 * recordState is a primitive int, so a record built without setting it reads 0 rather than
	 * null.
	 */
	private int recordState;

	private String createdId;

	/**
	 * Each getter returns the stored Date itself, and Date is mutable, so a caller that changes a
	 * returned Date also changes this record.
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRecordState() {
		return recordState;
	}

	public void setRecordState(int recordState) {
		this.recordState = recordState;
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
