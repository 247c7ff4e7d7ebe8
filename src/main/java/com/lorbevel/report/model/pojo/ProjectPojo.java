/*
 * Project record with an id and a display name; the accessors only read and write these two
 * fields, with no checks.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 工程：数据包所属的工程（ProjectServiceImpl按o1.project.id列出工程下的数据包）
 */
public class ProjectPojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	/**
	 * Identifier of the project, stored as given and null until set.
	 */
	private String id;

	/**
	 * 名称
	 */
	private String name;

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
}
