/*
 * Snapshot row for a business resource's definition. brid links back to the owning BRPojo's id,
 * name and definition hold the copied content, and createdId and createdTime record who made the
 * snapshot and when. Unlike BRPojo it has no last-modified fields.
 */
package com.lorbevel.report.common.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;
import java.util.Date;

/**
 * 业务资源的历史版本：保存前的定义，brid指向所属的BRPojo
 */
public class BrversionPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * A plain id string rather than an object reference to the BRPojo.
	 */
	private String brid;
	private String name;
	private Blob definition;
	private String createdId;
	private Date createdTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrid() {
		return brid;
	}

	public void setBrid(String brid) {
		this.brid = brid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Blob getDefinition() {
		return definition;
	}

	public void setDefinition(Blob definition) {
		this.definition = definition;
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
}
