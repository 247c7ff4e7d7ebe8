/*
 * Only the type string lives here, and nothing restricts it to the two documented values.
 */
package com.lorbevel.report.common.to;

/**
 * 过滤条件包装类的父类，type为"parameter"（参数条件）或"join"（关联条件）
 */
public class SqlFilterWrapper {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
