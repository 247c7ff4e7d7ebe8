/*
 * Holds the settings of a list control that offers SelectItem entries. The chosen values are kept
 * as a list of strings, so one or several can be held at once. toMap flattens these settings,
 * together with whatever the parent class puts in, into a map. Each item becomes its own map, in
 * the order it was added. doStart and doEnd return null, so the class writes no markup itself and
 * its output is the map. Several string fields hold colours and an animation and arrow setting,
 * which are passed through to that map untouched.
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 列表组件
 *
 */
public class Select extends AbstractInputableView {
	/**
	 * Items are kept in insertion order; addItem appends to this list, and setItems swaps the
	 * whole list for the caller's list object.
	 */
	private List<SelectItem> items = new ArrayList<SelectItem>();/** 列表项 */
	private boolean multiple;/** 是否可以选多个 */
	private boolean pingyinSearch = false;/** 是否具有拼音搜索功能 */
	/**
	 * Starts as an empty list rather than null so that setValue(String) can fill it;
	 * setValue(List) may replace it with any list, including null.
	 */
	private java.util.List<String> value = new java.util.ArrayList<String>();/** 值 */
	private boolean fixed = false;
	private String onSelect=null;/** 选择事件 */
	private String displayValueRefDataItem;
	private String useValueRefDataItem;
	private String valueList;
	
	private String axisColor;/** 转轴颜色 */
	private String circleColor;/** 圆点颜色 */
	private String animateStyle="line";/** 动画 */
	/**
	 * The default length of 150 is sent as a number in the map, and no range is checked here.
	 */
	private int saxisLength=150;/** 转轴长度 */
	private String arrowConfig="none";/** 箭头 */
	private String arrowColor="";/** 箭头颜色 */
	private String selectCircleColor;/** 选择颜色 */
	private String showStyleType;
	public String getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(String axisColor) {
		this.axisColor = axisColor;
	}

	public String getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(String circleColor) {
		this.circleColor = circleColor;
	}

	public String getAnimateStyle() {
		return animateStyle;
	}

	public void setAnimateStyle(String animateStyle) {
		this.animateStyle = animateStyle;
	}

	public int getSaxisLength() {
		return saxisLength;
	}

	public void setSaxisLength(int saxisLength) {
		this.saxisLength = saxisLength;
	}

	public String getArrowConfig() {
		return arrowConfig;
	}

	public void setArrowConfig(String arrowConfig) {
		this.arrowConfig = arrowConfig;
	}

	public String getArrowColor() {
		return arrowColor;
	}

	public void setArrowColor(String arrowColor) {
		this.arrowColor = arrowColor;
	}

	public String getSelectCircleColor() {
		return selectCircleColor;
	}

	public void setSelectCircleColor(String selectCircleColor) {
		this.selectCircleColor = selectCircleColor;
	}
	/**
	 * 获取样式类型
	 * @return
	 */
	public String getShowStyleType() {
		return showStyleType;
	}
	public void setShowStyleType(String showStyleType) {
		this.showStyleType = showStyleType;
	}

	/**
	 * 获取值列表
	 * @return
	 */
	public String getValueList() {
		return valueList;
	}

	/**
	 * 设置值列表
	 * @param valueList
	 */
	public void setValueList(String valueList) {
		this.valueList = valueList;
	}

	/**
	 * 获取选择事件
	 *
	 * @return
	 */
	public String getOnSelect() {
		return onSelect;
	}

	/**
	 * 设置选择事件
	 *
	 * @param onSelect
	 */
	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}

	public boolean getFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}
	/**
	 * 初始化组件（不做任何处理）
	 * @param json JSONObject对象
	 */
	public void doInitByJSON(JSONObject json) {
	}

	/**
	 * The value entry is the live list object, not a copy, so later changes to the selection show
	 * up in a map that was built earlier.
	 */
	public Map toMap() {
		Map map = super.toMap();
		map.put("multiple", this.getMultiple());
		map.put("pingyinSearch", this.pingyinSearch);
		map.put("value", this.value);
		map.put("fixed", this.fixed);
		map.put("onSelect", this.onSelect);
		map.put("parameter", this.getParameter());
		map.put("displayValueRefDataItem", this.displayValueRefDataItem);
		map.put("useValueRefDataItem", this.useValueRefDataItem);
		map.put("valueList", this.valueList);

		// Each SelectItem is converted by its own toMap, which adds caption and value to its
		// parent's map. An empty items list gives an empty list under items, and items must not be
		// null here because size() is called on it.
		java.util.List itemMaps = new java.util.ArrayList();
		for (int i = 0; i < items.size(); i++) {
			itemMaps.add(items.get(i).toMap());
		}
		map.put("items", itemMaps);
		map.put("onChange", this.getOnChange());
		map.put("showStyleType", this.showStyleType);
		
		map.put("axisColor", this.axisColor);
		map.put("circleColor", this.circleColor);
		map.put("animateStyle", this.animateStyle);
		map.put("saxisLength", this.saxisLength);
		map.put("arrowConfig", this.arrowConfig);
		map.put("arrowColor", this.arrowColor);
		map.put("selectCircleColor", this.selectCircleColor);
		
		return map;
	}
/**
 * 获取组件类型
 * 
 */
	public String getControlType() {
		return "Select";
	}
/**
 * 添加项
 * @param item SelectItem
 */
	public void addItem(SelectItem item) {

		items.add(item);
	}

	protected String doEnd() {
		return null;
	}

	protected String doStart() {
		return null;
	}

	public List<SelectItem> getItems() {
		return items;
	}

	public void setItems(List<SelectItem> items) {
		this.items = items;
	}

	public boolean getMultiple() {
		return multiple;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
	/**
	 * 获取是否具有拼音搜索功能
	 * @return
	 */
	public boolean getPingyinSearch() {
		return pingyinSearch;
	}

	public void setPingyinSearch(boolean pingyinSearch) {
		this.pingyinSearch = pingyinSearch;
	}
	/**
	 * 获取值
	 * 
	 * @return
	 */
	public java.util.List<String> getValue() {
		return value;
	}
	/**
	 * 设置值（替换当前值列表的内容）
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		// With one argument the list is cleared and refilled, so setValue("a") on ["x","y"] leaves
		// ["a"]. Because setValue(List) stores the caller's list itself, this also changes that
		// caller's list. If the list was set to null, the call does nothing.
		if (this.value != null) {
			this.value.clear();
			this.value.add(value);
		}
	}
	/**
	 * 设置值
	 * 
	 * @param value
	 */
	public void setValue(java.util.List<String> value) {
		this.value = value;
	}

	/**
	 * 获取显示数据集
	 *
	 * @return
	 */
	public String getDisplayValueRefDataItem() {
		return displayValueRefDataItem;
	}

	/**
	 * 设置显示数据集
	 *
	 * @param displayValueRefDataItem
	 */
	public void setDisplayValueRefDataItem(String displayValueRefDataItem) {
		this.displayValueRefDataItem = displayValueRefDataItem;
	}

	/**
	 * 获取真实值数据集
	 *
	 * @return
	 */
	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	/**
	 * 设置真实值数据集
	 *
	 * @param useValueRefDataItem
	 */
	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

}
