/*
 * Top-level container row that the table, query, procedure and Java model pojos point to through
 * their dataPackage field; it holds no lists of them itself. toBasicDataTypeMap exposes only id
 * and name.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据包：一组表、查询、存储过程、Java模型和Cube模型
 */
public class DataPackagePojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 名称，包内模型按包名查找
	 */
	private String name;

	/**
	 * 创建时间
	 */
	private Date createdTime;

	/**
	 * 所属工程，可为空
	 */
	private ProjectPojo project;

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

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public ProjectPojo getProject() {
		return project;
	}

	public void setProject(ProjectPojo project) {
		// Null is allowed, and the map from toBasicDataTypeMap never includes the project.
		this.project = project;
	}

	/**
	 * 基本类型的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toBasicDataTypeMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		return map;
	}
}
