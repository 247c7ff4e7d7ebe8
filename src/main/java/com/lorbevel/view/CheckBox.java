/*
 * Checkbox group input that holds its items, selected values and reference data item names. toMap
 * turns each item into its own map and exports all settings alongside the parent's keys, while
 * doStart and doEnd wrap the group in a div.
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckBox extends AbstractInputableView {

	private String itemDirection = "horizontal";

	/**
	 * Separate from the parent's private required field; the getter and setter below override the
	 * parent's and touch only this one.
	 */
	private boolean required = false;

	private List<CheckBoxItem> items = new ArrayList<CheckBoxItem>();

	/**
	 * Starts empty, not null, so toMap exports an empty list when nothing is selected.
	 */
	private List<String> value = new ArrayList<String>();

	private String displayValueRefDataItem;

	private String useValueRefDataItem;

	public String getValueList() {
		return valueList;
	}

	public void setValueList(String valueList) {
		this.valueList = valueList;
	}

	private String valueList;

	public String getDisplayValueRefDataItem() {
		return displayValueRefDataItem;
	}

	public void setDisplayValueRefDataItem(String displayValueRefDataItem) {
		this.displayValueRefDataItem = displayValueRefDataItem;
	}

	public String getUseValueRefDataItem() {
		return useValueRefDataItem;
	}

	public void setUseValueRefDataItem(String useValueRefDataItem) {
		this.useValueRefDataItem = useValueRefDataItem;
	}

	public List<String> getValue() {
		return value;
	}

	/**
	 * Overloads rather than overrides the parent's setValue(String), which stays a no-op.
	 */
	public void setValue(List<String> value) {
		this.value = value;
	}

	public void addItem(CheckBoxItem item) {
		items.add(item);
	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		// Items are converted in list order; an empty item list gives an empty list under "items".
		List is = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			is.add(items.get(i).toMap());
		}
		map.put("itemDirection", itemDirection);
		map.put("items", is);
		map.put("value", value);
		map.put("displayValueRefDataItem", displayValueRefDataItem);
		map.put("useValueRefDataItem", useValueRefDataItem);
		map.put("valueList", valueList);
		return map;
	}

	@Override
	protected String doEnd() {
		return "</div>";
	}

	@Override
	protected String doStart() {
		StringBuffer sb = new StringBuffer();
		// Opening tag carries the inherited property text; doEnd supplies the matching close.
		sb.append(new StringBuilder("<div ").append(super.getProperties())
				.append(">").toString());
		return sb.toString();
	}

	@Override
	public String getControlType() {
		return "CheckBox";
	}

	public String getItemDirection() {
		return itemDirection;
	}

	public void setItemDirection(String itemDirection) {
		this.itemDirection = itemDirection;
	}

	public boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public List<CheckBoxItem> getItems() {
		return items;
	}

	public void setItems(List<CheckBoxItem> items) {
		this.items = items;
	}
}
