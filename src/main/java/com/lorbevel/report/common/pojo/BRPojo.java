/*
 * Holds one business resource record: its identity, name, type and owning folder, the definition
 * as a JDBC Blob, and who created and last changed it and when. The getObjectId override returns
 * id, so BasicPojo-level code identifies the resource by the same key as getId. The two constants
 * name the two report kinds, but type is a free string and nothing here limits it to them.
 */
package com.lorbevel.report.common.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;
import java.util.Date;

/**
 * 业务资源（固定报表、分析报表、流程、业务页面），定义存为大字段，按文件夹归类并按角色授权
 */
public class BRPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	/** 固定报表 */
	public static final String TYPE_REPORT_FIXEDREPORT = "fixedReport";
	/** 分析报表 */
	public static final String TYPE_REPORT_ANALYSISREPORT = "analysisReport";

	private String id;
	private String name;
	/**
	 * Reports are told apart by comparing this with TYPE_REPORT_FIXEDREPORT or
	 * TYPE_REPORT_ANALYSISREPORT; the other resource kinds have no constants in this class.
	 */
	private String type;
	private String folderId;
	private Blob definition;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public Blob getDefinition() {
		return definition;
	}

	public void setDefinition(Blob definition) {
		this.definition = definition;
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

	/**
	 * Returns the same value as getId, so a null id gives a null object id.
	 */
	@Override
	public String getObjectId() {
		return id;
	}
}
