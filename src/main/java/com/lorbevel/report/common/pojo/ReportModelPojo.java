/*
 * Stores a report definition saved as a template: id, name, type and the definition Blob, with no
 * folder, author or timestamp fields.
 */
package com.lorbevel.report.common.pojo;

import com.lorbevel.basic.pojo.BasicPojo;
import java.sql.Blob;

/**
 * 报表模板：另存为模板的报表定义
 */
public class ReportModelPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;
	/**
	 * Named reportDefinition, not definition as in BRPojo, so mappings and callers must use this
	 * property name.
	 */
	private Blob reportDefinition;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Blob getReportDefinition() {
		return reportDefinition;
	}

	public void setReportDefinition(Blob reportDefinition) {
		this.reportDefinition = reportDefinition;
	}
}
