/*
 * Holds one table of a data-source model: its id, name, owning schema name and the ordered list of
 * its columns, which callers fill one at a time with addColumn.
 */
package com.lorbevel.report.model.to;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据源模型中的表及其列
 */
public class ModelTableTO {
	private String id;

	private String name;

	/**
	 * The schema is a name string, not a reference to a ModelSchemaTO.
	 */
	private String schema;

	/**
	 * Starts as an empty list so addColumn works at once; setColumns replaces it, and after
	 * setColumns(null) later addColumn calls throw NullPointerException.
	 */
	private List<ModelColumnTO> columns = new ArrayList<ModelColumnTO>();

	public void addColumn(ModelColumnTO column) {
		this.columns.add(column);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public List<ModelColumnTO> getColumns() {
		return columns;
	}

	public void setColumns(List<ModelColumnTO> columns) {
		this.columns = columns;
	}
}
