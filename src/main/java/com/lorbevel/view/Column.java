/*
 * Describes one grid column: display caption, visibility, sorting, editing, aggregation and a
 * value-to-text map. doInitByJSON fills part of these from a JSONObject, toMap exports them, and
 * no markup is produced since both doStart and doEnd return null.
 */
package com.lorbevel.view;

import com.lorbevel.util.JSONUtil;

import java.util.Map;

import net.sf.json.JSONObject;

public class Column extends AbstractView {

	private String onSetContent;
	private String name;
	private String field;
	private String caption;
	/**
	 * Visible unless set otherwise.
	 */
	private boolean visible = true;	
	private boolean allowSort = true;
	private boolean autoSum = false;
	private String editorType = "text";
	private String select;
	private boolean frozen;
	private String refDataItem;
	private Map<Object, String> valueMap;
	/**
	 * Read-only by default, unlike the input views.
	 */
	private boolean readOnly = true;
	/**
	 * Neither read from JSON nor exported in toMap.
	 */
	private String dateFormat = "yyyy-MM-dd HH:mm:ss";
	private String gotoUrl;
	private String aggregate;
	private String mouseOverTitle;
	

	public String getAggregate() {
		return aggregate;
	}

	public void setAggregate(String aggregate) {
		this.aggregate = aggregate;
	}

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}
	
	public String getCaption() {
		return caption;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public boolean getVisible() {
		return this.visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	

	public boolean getAllowSort() {
		return allowSort;
	}

	public void setAllowSort(boolean allowSort) {
		this.allowSort = allowSort;
	}

	public boolean getAutoSum() {
		return autoSum;
	}

	public void setAutoSum(boolean autoSum) {
		this.autoSum = autoSum;
	}

	public String getEditorType() {
		return editorType;
	}

	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}


	public String getRefDataItem() {
		return refDataItem;
	}

	public void setRefDataItem(String refDataItem) {
		this.refDataItem = refDataItem;
	}

	public Map<Object, String> getValueMap() {
		return valueMap;
	}

	public void setValueMap(Map<Object, String> valueMap) {
		this.valueMap = valueMap;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	@Override
	public String getControlType() {
		return "Column";
	}
	
	@Override
	public void doInitByJSON(JSONObject jsonObject) {
		// Name is set only when JSONUtil.isNull reports the key as not null; otherwise any earlier
		// name is kept.
		if(!JSONUtil.isNull(jsonObject, "name")) {
			String name = jsonObject.getString("name");
			this.setName(name);
		}
		// Read without a check, so json-lib's getString throws a JSONException when "field" is
		// absent.
		String field = jsonObject.getString("field");
		if(!JSONUtil.isNull(jsonObject, "caption")) {
			String caption = jsonObject.getString("caption");
			this.setCaption(caption);
		}
		// Also unchecked; getBoolean throws when "visible" is absent or not a boolean.
		boolean visible = jsonObject.getBoolean("visible");
		this.setField(field);
		this.setVisible(visible);
		// Null leaves the current autoSum, false by default, unchanged.
		Boolean autoSum = JSONUtil.getBoolean(jsonObject, "autoSum");
		if(autoSum != null) {
			this.setAutoSum(autoSum);
		}
		// Assigned without a check, so whatever JSONUtil.getString returns replaces any earlier
		// aggregate.
		String aggregate = JSONUtil.getString(jsonObject, "aggregate");
		this.setAggregate(aggregate);
		// Replaced the same way, even if the earlier map was set through setValueMap.
		this.valueMap = JSONUtil.getMap(jsonObject, "valueMap");
	}
	
	@Override
	public Map toMap() {
		Map map = super.toMap();
		// Writes the inherited id field directly rather than through a getter.
		map.put("id", id);
		map.put("name", name);
		map.put("readOnly", readOnly);
		map.put("editorType", editorType);
		map.put("select", select);
		map.put("caption", getCaption());
		map.put("field", getField());
		// The field name is exported twice, under "field" and "column".
		map.put("column", getField());
		map.put("visible", visible);
		map.put("autoSum", autoSum);
		map.put("valueMap", valueMap);
		map.put("allowSort", allowSort); 
		map.put("refDataItem", getRefDataItem());
		map.put("onSetContent", onSetContent);
		map.put("gotoUrl", gotoUrl);
		map.put("aggregate", aggregate);
		// dateFormat is the one field held here that is never exported.
		map.put("mouseOverTitle", mouseOverTitle);
		return map;
	}
	
	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}

	public String getOnSetContent() {
		return onSetContent;
	}

	public void setOnSetContent(String onSetContent) {
		this.onSetContent = onSetContent;
	}

	public String getMouseOverTitle() {
		return mouseOverTitle;
	}

	public void setMouseOverTitle(String mouseOverTitle) {
		this.mouseOverTitle = mouseOverTitle;
	}

}
