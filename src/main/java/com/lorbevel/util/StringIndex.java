/*
 * Holds a piece of text cut from an expression together with the index where that piece ends.
 */
package com.lorbevel.util;

/**
 * 表达式中截取的字符串和它结束处的下标
 */
public class StringIndex {
	private String str;
	private int index;

	public StringIndex(String str, int index) {
		this.str = str;
		this.index = index;
	}

	public String getStr() {
		return str;
	}

	public int getIndex() {
		return index;
	}
}
