/*
 * Describes one join condition between a column of one object and a column of another, and renders
 * it as an SQL fragment through spellSql. The connector ls and the operator default to " and " and
 * " = ", and the constructor replaces the operator with its argument.
 */
package com.lorbevel.report.common.to;

public class SqlJoinWrapper extends SqlFilterWrapper{
	
	public static final int LS_AND = 1;//条件连接符等于and
	public static final int LS_OR = 2;//条件连接符等于or
	
	private String dataPackage;
	private String objectName;
	private String itemName;
	
	private String joinDataPackage;
	private String joinObjectName;
	private String joinItemName;
	
	private String operator = " = "; 
	/**
	 * setLs replaces this text, which spellSql writes verbatim, so " or " yields an OR condition.
	 */
	private String ls = " and "; 
	
	/**
	 * Writes ls, alias.item, operator, then joinAlias.joinItem, each followed by a space and none
	 * quoted. With aliases t1 and t2, items a and b and the defaults, the result is " and  t1.a  =
	 * t2.b ".
	 */
	public String spellSql(String tableAlias,String joinTableAlias){
		StringBuffer sb = new StringBuffer();
		sb.append(ls+" ");
		sb.append(tableAlias+".");
		sb.append(itemName+" ");
		sb.append(operator+" ");
		sb.append(joinTableAlias+".");
		sb.append(joinItemName+" ");
		return sb.toString();
	}
	
	public String getLs() {
		return ls;
	}

	public void setLs(String ls) {
		this.ls = ls;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getDataPackage() {
		return dataPackage;
	}

	public void setDataPackage(String dataPackage) {
		this.dataPackage = dataPackage;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getJoinDataPackage() {
		return joinDataPackage;
	}

	public void setJoinDataPackage(String joinDataPackage) {
		this.joinDataPackage = joinDataPackage;
	}

	public String getJoinItemName() {
		return joinItemName;
	}

	public void setJoinItemName(String joinItemName) {
		this.joinItemName = joinItemName;
	}

	/**
	 * spellSql reads only itemName, joinItemName, operator and ls; a null operator is concatenated
	 * as the text "null".
	 */
	public SqlJoinWrapper(String dataPackage, String objectName,
			String itemName, String joinDataPackage, String joinObjectName, String joinItemName, String operator) {
		super();
		this.dataPackage = dataPackage;
		this.objectName = objectName;
		this.itemName = itemName;
		this.joinDataPackage = joinDataPackage;
		this.joinObjectName = joinObjectName;
		this.joinItemName = joinItemName;
		this.operator = operator;
	}
	
	public String getJoinObjectName() {
		return joinObjectName;
	}

	public void setJoinObjectName(String joinObjectName) {
		this.joinObjectName = joinObjectName;
	}

}
