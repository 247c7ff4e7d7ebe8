/*
 * Record of one folder in a user's folder tree. The folder links to its parent through parentid
 * and to its owner through userid, both plain id strings rather than object references.
 */
package com.lorbevel.report.myselffolder.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 个人文件夹：属于一个用户的文件夹树
 */
public class MyselffolderPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Id of the parent folder; nothing here sets it, so it stays null unless a caller fills it.
	 */
	private String parentid;
	private String userid;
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

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCreatedId() {
		return createdId;
	}

	public void setCreatedId(String createdId) {
		this.createdId = createdId;
	}
}
