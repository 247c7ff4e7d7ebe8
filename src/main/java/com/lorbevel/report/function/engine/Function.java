/*
 * Binds a function namespace to the name of the class that provides its functions; both are plain
 * strings, and nothing here loads or checks them.
 */
package com.lorbevel.report.function.engine;

/**
 * 函数定义：config/report/function.xml中一个命名空间对应的函数类
 */
public class Function {

	private String namespace;
	private String className;

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
