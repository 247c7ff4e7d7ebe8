/*
 * Mutable organization-type record on top of BasicPojo, holding a code, a name, an icon and audit
 * fields. Units tie to a type by storing its code string in UnitPojo.kind rather than an object
 * reference, so changing a type's code detaches the units that still hold the old code.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;

/**
 * 组织类型：单元的kind取它的code，树上用它的图标
 */
public class OrgtypePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Units match a type through this code, so the code has to stay unique and stable for lookups
	 * by code to find a single type.
	 */
	private String code;

	private String name;

	private String icon;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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
