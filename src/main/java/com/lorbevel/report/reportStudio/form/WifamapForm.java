/*
 * Request form for a map image that adds a name and a storage id string to its base form; both
 * stay null until set.
 */
package com.lorbevel.report.reportStudio.form;

import com.lorbevel.report.common.form.ReportBasicForm;

/**
 * 地图图片请求的表单：图片名称和图片在存储中的标识
 */
public class WifamapForm extends ReportBasicForm {

	private String name;
	private String imageStorageId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageStorageId() {
		return imageStorageId;
	}

	public void setImageStorageId(String imageStorageId) {
		this.imageStorageId = imageStorageId;
	}
}
