/*
 * Persisted cube entry of a data package, holding an id, name, reference path, creation time and
 * its owning DataPackagePojo. toBasicDataTypeMap turns it into the plain data of a tree node for
 * the page.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DataPackageCubePojo extends BasicPojo {
	private String id;

	private String name;

	/**
	 * 所属数据包，一进多，多对一
	 */
	private DataPackagePojo dataPackage;

	public DataPackagePojo getDataPackage() {
		return dataPackage;
	}

	public void setDataPackage(DataPackagePojo dataPackage) {
		this.dataPackage = dataPackage;
	}
	
	private String refPath;

	/**
	 * 创建时间
	 */
	private Date createdTime;

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public String getRefPath() {
		return refPath;
	}

	public void setRefPath(String pRefPath) {
		this.refPath = pRefPath;
	}

	public String getId() {
		return id;
	}

	public void setId(String pId) {
		this.id = pId;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * 基本类型的属性，作为树节点的数据交给页面
	 */
	public Map<String, Object> toBasicDataTypeMap() {
		// Builds a fresh map on each call with only the three string fields; dataPackage and
		// createdTime are left out, and a null field still appears as a key with a null value,
		// e.g. a cube with no refPath yields id, name and refPath=null.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		map.put("refPath", refPath);
		return map;
	}

}
