/*
 * One item in a user's storage space. Its location is parentPath and name joined by a backslash,
 * and index orders it among its siblings. The primitive int fields default to 0 when they are not
 * set.
 */
package com.lorbevel.file.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.util.Date;

/**
 * 用户存储空间里的一项（文件夹、快捷方式），parentPath与name以反斜杠连成路径，index为同级中的顺序
 */
public class FilePojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * userId names the owner of the space. createdId is stored separately and need not match it.
	 */
	private String userId;
	/**
	 * Joined with name by a backslash: parentPath "a" and name "b" give the path "a\b".
	 */
	private String parentPath;
	private String name;
	/**
	 * type and flag are plain ints that default to 0, and this class gives no meaning to any
	 * value.
	 */
	private int type;
	/**
	 * Sibling items are ordered by this value. Two items with the same index have no defined order
	 * here.
	 */
	private int index;
	private int flag;
	private String message;
	private String image;
	private String url;
	private String createdId;
	/**
	 * The Date is stored and returned as the same object, so changing it through the getter
	 * changes this item's creation time.
	 */
	private Date createdTime;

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

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
}
