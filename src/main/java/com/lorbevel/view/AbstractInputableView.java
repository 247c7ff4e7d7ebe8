/*
 * Base for input controls, adding data-binding names (data table, tree table, data tree, field)
 * and required/read-only flags to a view. Subclasses inherit toMap, which layers these settings
 * onto the parent's map so callers get one flat map per control.
 */
package com.lorbevel.view;

import java.util.Map;

public abstract class AbstractInputableView extends AbstractView {

	private String dataTable;

	private String treeTable;
	private String dataTree;

	private String field;

	private boolean required = false;

	private String requiredCaption;

	private boolean readOnly = false;

	/**
	 * Accepts a string value but stores nothing at this level.
	 */
	public void setValue(String value) {
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	/**
	 * Keys put here replace any same-named keys already in the parent's map; parameter and
	 * parameterInitValue come from inherited getters rather than fields of this class.
	 */
	public Map toMap() {
		Map map = super.toMap();
		map.put("dataTable", dataTable);
		map.put("treeTable", treeTable);
		map.put("dataTree", dataTree);
		map.put("field", field);
		map.put("parameter", getParameter());
		map.put("parameterInitValue", getParameterInitValue());
		map.put("required", required);
		map.put("requiredCaption", requiredCaption);
		map.put("readOnly", readOnly);
		return map;
	}

	public boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public String getRequiredCaption() {
		return requiredCaption;
	}

	public void setRequiredCaption(String requiredCaption) {
		this.requiredCaption = requiredCaption;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getDataTable() {
		return dataTable;
	}

	public void setDataTable(String dataTable) {
		this.dataTable = dataTable;
	}

	public String getTreeTable() {
		return treeTable;
	}

	public void setTreeTable(String treeTable) {
		this.treeTable = treeTable;
	}

	public String getDataTree() {
		return dataTree;
	}

	public void setDataTree(String dataTree) {
		this.dataTree = dataTree;
	}

}
