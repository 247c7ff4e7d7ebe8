/*
 * Record of one saved report definition: id, name and type strings, links to a user and a folder
 * by id, the definition as a binary large object and a last-modified timestamp.
 */
package com.lorbevel.report.myselffolder.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;
import java.util.Date;

/**
 * 智能分析：用户存到个人文件夹中的报表定义
 */
public class ReportiaPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;
	private String userid;
	private String folderid;
	/**
	 * A java.sql.Blob, so it is read through the JDBC Blob API; CBlobUtil converts between a Blob
	 * and a string or a serialized object.
	 */
	private Blob definition;
	/**
	 * A mutable java.util.Date held by reference; the getter returns this same instance, so a
	 * caller that changes it changes this record.
	 */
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getFolderid() {
		return folderid;
	}

	public void setFolderid(String folderid) {
		this.folderid = folderid;
	}

	public Blob getDefinition() {
		return definition;
	}

	public void setDefinition(Blob definition) {
		this.definition = definition;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}
}
