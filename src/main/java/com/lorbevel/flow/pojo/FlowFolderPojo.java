/*
 * Flow folder record that a parentId links into a tree. Flow definitions point to a folder through
 * their folderId.
 */
package com.lorbevel.flow.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 流程目录（流程类型），可以有上级目录
 */
public class FlowFolderPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	/**
	 * This id is the value that FlowDefinitionPojo.folderId and child folders' parentId refer to.
	 */
	private String id;

	private String name;

	/** 上级目录 */
	private String parentId;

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

}
