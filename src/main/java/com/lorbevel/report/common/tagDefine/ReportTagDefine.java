/*
 * Maps one tag name to the name of the class that implements it; both stay plain strings here.
 */
package com.lorbevel.report.common.tagDefine;

/**
 * 报表标签定义：config/report/reportTag.xml中一个标签名对应的标签类
 */
public class ReportTagDefine {

	private String name;
	private String tagClass;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTagClass() {
		return tagClass;
	}

	public void setTagClass(String tagClass) {
		this.tagClass = tagClass;
	}
}
