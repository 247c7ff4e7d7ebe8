/*
 * Holds one stored-procedure input parameter: a name, a type name and two untyped values kept
 * apart, so a test call and a real call can use different arguments.
 */
package com.lorbevel.report.model.to.procedure;

/**
 * 存储过程的输入参数。
 * value是调用时的值，testValue是取游标列时用的测试值；方言放入默认值对象，定义读回时是字符串。
 */
public class ProcedureInputParameterTO {
	private String name;

	private String dataType;

	/**
	 * Typed Object rather than String, so the holder can carry any value type; readers must check
	 * the runtime type before casting.
	 */
	private Object value;

	private Object testValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getTestValue() {
		return testValue;
	}

	public void setTestValue(Object testValue) {
		this.testValue = testValue;
	}
}
