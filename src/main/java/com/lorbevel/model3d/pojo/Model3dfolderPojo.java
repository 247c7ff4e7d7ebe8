/*
 * Mutable folder record for 3D models on top of BasicPojo, with creator and modifier audit fields.
 * Model3dPojo refers to a folder by object, while a folder refers to its parent only by id.
 */
package com.lorbevel.model3d.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.util.Date;

/**
 * 三维模型目录，parentid为上级目录
 */
public class Model3dfolderPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * The parent link is a plain id string rather than an object, so walking up the tree means
	 * looking each parent up by this id.
	 */
	private String parentid;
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
