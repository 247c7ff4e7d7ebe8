/*
 * Report folder record whose parentId links it into a tree. It overrides the base object-id hook
 * so that the folder is identified by its id field.
 */
package com.lorbevel.basic.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 报表文件夹：按角色授权的资源，parentId为空的是顶层文件夹
 */
public class WFolderPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String parentId;
	private String createdId;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCreatedId() {
		return createdId;
	}

	public void setCreatedId(String createdId) {
		this.createdId = createdId;
	}

	/**
	 * Wherever BasicPojo code uses the object id, a folder is identified by this id, so two
	 * instances with equal ids count as the same folder.
	 */
	@Override
	public String getObjectId() {
		return id;
	}
}
