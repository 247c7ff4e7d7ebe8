package com.lorbevel.view;

import java.util.Map;

/**
 * 列表项
 * 
 */
public class SelectItem extends AbstractView {
	protected String caption;/** 标题 */
	protected String dataset;/** 数据集 */
	protected String field;/** 字段 */
	protected String onRefresh;/** 刷新事件 */
	private String value;/** 字段值 */
	/**
	 * 构造方法
	 * @param caption
	 * @param value
	 */
	public SelectItem(String caption, String value) {
		super();
		this.caption = caption;
		this.value = value;
	}
	/**
	 * 构造方法
	 *
	 */
	public SelectItem() {
		// Leaves caption and value null, and both are still written to the map as null.
		super();
	}
/**
 * 转化为Map对象
 */
	public Map toMap() {
		// Only caption and value are added. Dataset, field and onRefresh are not serialized.
		Map map = super.toMap();
		map.put("caption", this.getCaption());
		map.put("value", this.getValue());
		return map;
	}
/**
 * 获取组件类型
 */
	public String getControlType() {
		return "SelectItem";
	}
/**
 * 获取标题
 * @return
 */
	public String getCaption() {
		return caption;
	}
	/**
	 * 设置标题
	 * @param caption
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}
/**
 * 获取数据集
 * @return
 */
	public String getDataset() {
		return dataset;
	}
	/**
	 * 设置数据集
	 * @param dataset
	 */
	public void setDataset(String dataset) {
		this.dataset = dataset;
	}
	/**
	 * 获取字段
	 * @return
	 */
	public String getField() {
		return field;
	}
	/**
	 * 设置字段
	 * @param field
	 */
	public void setField(String field) {
		this.field = field;
	}
	/**
	 * 获取刷新事件
	 * @return
	 */
	public String getOnRefresh() {
		return onRefresh;
	}
	/**
	 * 设置刷新事件
	 * @param onRefresh
	 */
	public void setOnRefresh(String onRefresh) {
		this.onRefresh = onRefresh;
	}

	/**
	 * 根据类型名称获取类
	 * @param classPath
	 * @return
	 */
	static Class classForName(String classPath) {
		// Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
		// need no catch and the failure propagates unchecked.
		try {
			return Class.forName(classPath);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
	/**
	 * 获取值
	 * @return
	 */
	public String getValue() {
		return value;
	}
/**
 * 设置值
 * @param value
 */
	public void setValue(String value) {
		this.value = value;
	}

	protected String doEnd() {
		return null;
	}

	protected String doStart() {
		return null;
	}

}
