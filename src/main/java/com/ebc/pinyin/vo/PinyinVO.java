/*
 * Holds one pinyin lookup result as two independent strings, a use value and a display value, each
 * with a plain getter and setter.
 */
package com.ebc.pinyin.vo;

/**
 * 拼音查询结果
 */
public class PinyinVO {
	private String useValue;
	private String displayValue;

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
}
