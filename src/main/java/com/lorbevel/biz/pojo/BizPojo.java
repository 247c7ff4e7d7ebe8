/*
 * Business record linking a name and code to a flow code and a business URL. Every field is an
 * unchecked string with a plain getter and setter.
 */
package com.lorbevel.biz.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 业务：名称、编码、所用流程编码和业务地址
 */
public class BizPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String code;
	/**
	 * Holds a flow code rather than a flow definition id. The flow definition class documents that
	 * businesses start flows by that code.
	 */
	private String flowcode;
	private String bizurl;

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

	public String getFlowcode() {
		return flowcode;
	}

	public void setFlowcode(String flowcode) {
		this.flowcode = flowcode;
	}

	public String getBizurl() {
		return bizurl;
	}

	public void setBizurl(String bizurl) {
		this.bizurl = bizurl;
	}
}
