/*
 * Record of a user-defined page: the owner id, the page definition stored as a binary large
 * object, and a file string that separates the user's desktop definition (null file) from other
 * pages.
 */
package com.lorbevel.selfDefine.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;

/**
 * 用户自定义的页面（桌面）定义，定义存为大字段；file为空的是用户的桌面定义
 */
public class SelfDefinePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userId;
	/**
	 * A java.sql.Blob; read and write it through the JDBC Blob API or CBlobUtil.
	 */
	private Blob selfDefinition;
	private String file;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Blob getSelfDefinition() {
		return selfDefinition;
	}

	public void setSelfDefinition(Blob selfDefinition) {
		this.selfDefinition = selfDefinition;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
