/*
 * Mutable 3D-model record on top of BasicPojo: a name, a description, the definition held as a
 * java.sql.Blob, the containing Model3dfolderPojo, and audit fields. Each model points at its
 * folder by object reference, while folders link to their parents only through an id string.
 */
package com.lorbevel.model3d.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;
import java.util.Date;

/**
 * 三维模型：定义存为大字段，folder为所在目录
 */
public class Model3dPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;
	/**
	 * A JDBC Blob is normally valid only within the transaction that produced it, so reading its
	 * bytes later may fail. The getter hands out the same Blob instance that was set.
	 */
	private Blob modeldefinition;
	/**
	 * Null until set, so code that walks from a model to its folder name must check it first.
	 */
	private Model3dfolderPojo folder;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Blob getModeldefinition() {
		return modeldefinition;
	}

	public void setModeldefinition(Blob modeldefinition) {
		this.modeldefinition = modeldefinition;
	}

	public Model3dfolderPojo getFolder() {
		return folder;
	}

	public void setFolder(Model3dfolderPojo folder) {
		this.folder = folder;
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
