/*
 * Builds query conditions as parallel lists of property name, operator, value and connecting
 * logic, with one index per condition, alongside group-by, order-by and extra HQL strings and a
 * total-size flag.
 */
package com.lorbevel.basic.to;

import java.util.ArrayList;
import java.util.List;

/**
 * HQL查询条件封装类
 */
public class HqlWrapper {
	/**
	 * The four lists stay the same length because each addCondition appends to all of them once. A
	 * query builder can therefore walk them by index.
	 */
	private List<String> propertyNames = new ArrayList<String>();
	private List<String> operators = new ArrayList<String>();
	private List<String> logics = new ArrayList<String>();
	private List values = new ArrayList();
	private String groupBy;
	private String orderBy;
	private String otherHql;
	private boolean totalSize = true;

	public void addCondition(String propertyName, Object value) {
		addCondition(propertyName, "=", value);
	}

	/**
	 * 操作符"%value%"为模糊查询
	 */
	public void addCondition(String propertyName, String operator, Object value) {
		// For example, addCondition("name", "%value%", "ab") stores the operator "like" and the
		// value "%ab%". A null value becomes "%null%" through string concatenation.
		if ("%value%".equals(operator)) {
			operator = "like";
			value = "%" + value + "%";
		}
		propertyNames.add(propertyName);
		// A null operator falls back to "=", so it behaves like the two-argument form.
		operators.add(operator == null ? "=" : operator);
		values.add(value);
		// Every condition starts with "and", including the first one, whose logic has nothing
		// before it to join.
		logics.add("and");
	}

	/**
	 * logic为该条件与前面条件的连接方式，如"or"
	 */
	public void addCondition(String propertyName, String operator, Object value, String logic) {
		addCondition(propertyName, operator, value);
		// Overwrites only the logic just appended, and a null logic is stored as null.
		logics.set(logics.size() - 1, logic);
	}

	public List<String> getPropertyNames() {
		return propertyNames;
	}

	public List<String> getOperators() {
		return operators;
	}

	public List<String> getLogics() {
		return logics;
	}

	public List getValues() {
		return values;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOtherHql() {
		return otherHql;
	}

	public boolean getTotalSize() {
		return totalSize;
	}
}
