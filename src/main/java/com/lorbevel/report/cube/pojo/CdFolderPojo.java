/*
 * Row for a cube definition folder. Folders form a tree through parentid, are soft-deleted through
 * delFlag, and carry creator and last-modifier audit fields. getObjectId returns id, so BasicPojo
 * code uses the same key.
 */
package com.lorbevel.report.cube.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;

/**
 * Cube定义的文件夹，parentid为上级文件夹，delFlag为"y"表示已删除
 */
public class CdFolderPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Holds the parent folder's id as a string; nothing here checks that the parent exists or that
	 * no cycle forms.
	 */
	private String parentid;
	/**
	 * Only a soft-delete marker: setting it changes no other field, so queries must filter on it
	 * themselves.
	 */
	private String delFlag;
	private String createdId;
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

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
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

	@Override
	public String getObjectId() {
		return id;
	}
}
