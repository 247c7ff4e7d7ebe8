/*
 * Runtime counterpart of a flow variable. It keeps the name and property but holds the value read
 * from the business data as an untyped Object.
 */
package com.lorbevel.flow.to;

/**
 * 流程变量的运行值：name为变量名，property为业务数据的属性名，value为取到的值
 */
public class FlowVarTO {
	private String name;
	private String property;
	/**
	 * An Object, so it keeps the property's own type and callers cast it.
	 */
	private Object value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
