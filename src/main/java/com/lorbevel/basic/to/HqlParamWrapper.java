/*
 * Holds one HQL query condition: a property name, the values it is compared against, a type string
 * and the connector text that joins it to neighbouring conditions. Constructors accept either a
 * value list or a single value, and a single value is wrapped in a new one-element list.
 */
package com.lorbevel.basic.to;

import java.util.ArrayList;
import java.util.List;

/**
 * HQL查询参数封装类
 *
 */
public class HqlParamWrapper {
	/**
	 * These int codes are not read by this class. The connector actually held is the string in ls.
	 */
	public static final int LS_AND = 1;
	public static final int LS_OR = 2;
	/**
	 * Settable, but this class has no getter for it. Constructors that omit it leave it null.
	 */
	private String type;
	private String propertyName;
	private List propertyValues;

	public String getLs() {
		return this.ls;
	}

	public void setLs(String ls) {
		this.ls = ls;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public List getPropertyValues() {
		return this.propertyValues;
	}

	public void setPropertyValues(List propertyValues) {
		this.propertyValues = propertyValues;
	}

	/**
	 * Defaults to " and ", with surrounding spaces. Constructors taking ls replace it, with null
	 * too if null is passed.
	 */
	private String ls = " and ";

	public HqlParamWrapper(String propertyName, List propertyValues,
			String type, String ls) {
		this.type = type;
		this.propertyName = propertyName;
		this.propertyValues = propertyValues;
		this.ls = ls;
	}

	/**
	 * A single value, even null, becomes a one-element list, so propertyValues is not null on this
	 * path.
	 */
	public HqlParamWrapper(String propertyName, Object propertyValue,
			String type, String ls) {
		this.type = type;
		this.propertyName = propertyName;
		this.propertyValues = new ArrayList();
		this.propertyValues.add(propertyValue);
		this.ls = ls;
	}

	public HqlParamWrapper(String propertyName, List propertyValues, String type) {
		this.type = type;
		this.propertyName = propertyName;
		this.propertyValues = propertyValues;
	}

	/**
	 * Leaves type null and keeps the default " and " connector.
	 */
	public HqlParamWrapper(String propertyName, List propertyValues) {
		this.propertyName = propertyName;
		this.propertyValues = propertyValues;
	}

	public HqlParamWrapper(String propertyName, Object propertyValue) {
		this.propertyName = propertyName;
		this.propertyValues = new ArrayList();
		this.propertyValues.add(propertyValue);
	}

	public HqlParamWrapper(String propertyName, Object propertyValue, String ls) {
		this.propertyName = propertyName;
		this.propertyValues = new ArrayList();
		this.propertyValues.add(propertyValue);
		this.ls = ls;
	}
}
