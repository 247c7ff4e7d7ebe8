/*
 * Form bean holding the submitted line strings; the array stays null until set.
 */
package com.lorbevel.image.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 线条比对页面form：data为提交的各条线（每条一个JSON串）
 */
public class LineCompareForm extends BasicForm {

	private String[] data;

	public String[] getData() {
		return data;
	}

	public void setData(String[] data) {
		this.data = data;
	}
}
