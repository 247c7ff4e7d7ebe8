/*
 * Flow definition record: a code used to start flows, a folder, the flow XML stored as a Blob, an
 * int status and a deletion flag. The status codes are listed in the class comment.
 */
package com.lorbevel.flow.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.sql.Blob;

/**
 * 流程定义：流程XML（definition）放在一个流程目录下，status为0新建、1已发布、2运行、3停止、4删除后保持运行、5删除后结束
 */
public class FlowDefinitionPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	/** 流程编码，业务按它启动流程 */
	private String code;

	/** 所属流程目录 */
	private String folderId;

	/** 流程定义XML */
	private Blob definition;

	/**
	 * A new object has status 0, the new state. FlowNotRunningException covers any status other
	 * than 2.
	 */
	private int status;

	/** 删除标志，n未删除、y已删除 */
	private String delFlag;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

}
