/*
 * Mutable notice record on top of BasicPojo, shaped like NewsPojo but without an images field. It
 * holds a title, content, a type, a deletion flag, and creator and modifier audit fields.
 */
package com.lorbevel.notice.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.util.Date;

/**
 * 公告：delFlag为"n"有效
 */
public class NoticePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String type;
	/**
	 * Only "n" is given a meaning, but the field takes any string or null without a check.
	 */
	private String delFlag;
	private String createdId;
	/**
	 * The time getters return the same mutable Date objects that were set, so changing a returned
	 * Date alters this notice.
	 */
	private Date createdTime;
	private String lastModifiedId;
	private Date lastModifiedTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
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
