/*
 * Describes one method for code generation: its name, access modifier, return type, body text,
 * comment lines, a list of Parameter entries and exception names. The lists start null and are
 * stored by reference, so a caller that changes a list after setting it changes this object as
 * well.
 */
package com.lorbevel.util;

import java.util.List;

/**
 * 生成代码时类的方法
 */
public class MethodCode {
	private String name;
	private String accessControl;
	private String returnType;
	private String code;
	private List<String> note;
	/**
	 * Ordered list of Parameter objects, each holding a name and a type.
	 */
	private List<Parameter> params;
	private List<String> exceptions;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccessControl() {
		return accessControl;
	}

	public void setAccessControl(String accessControl) {
		this.accessControl = accessControl;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<String> getNote() {
		return note;
	}

	public void setNote(List<String> note) {
		this.note = note;
	}

	public List<Parameter> getParams() {
		return params;
	}

	public void setParams(List<Parameter> params) {
		this.params = params;
	}

	public List<String> getExceptions() {
		return exceptions;
	}
}
