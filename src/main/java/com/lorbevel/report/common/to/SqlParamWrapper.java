/*
 * Holds one SQL filter condition (the column, the comparison operator, the logical joiner and the
 * bound values) and renders it as a placeholder fragment through spellSql. The constructors fill
 * different subsets of the fields. Those without an operator keep " = ", and those without a
 * joiner keep " and ". Single-value constructors wrap the value in a new one-element list, so
 * getPropertyValues returns a list in every case. The type field is stored here and exposed
 * through the overridden getType and setType.
 */
package com.lorbevel.report.common.to;

import com.lorbevel.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数包装类
 */
public class SqlParamWrapper extends SqlFilterWrapper {

    /**
     * 逻辑与
     */
    public static final int LS_AND = 1;

    /**
     * 逻辑或
     */
    public static final int LS_OR = 2;

    /**
     * 数据包名
     */
    private String dataPackage;

    /**
     * 对象名
     */
    private String objectName;

    /**
     * 参数名对应的列
     */
    private String itemName;

    /**
     * 参数名
     */
    private String parameter;

    /**
     * 参数类型
     */
    private String type;

    /**
     * 比较符号
     */
    private String operator = " = ";

    /**
     * 逻辑联接符
     */
    private String ls = " and ";

    /**
     * 参数值
     */
    private List propertyValues;

    /**
     * 拼接带占位符的SQL条件片段
     * @param tableAlias 表别名，可为空
     * @return 条件片段
     */
    public String spellSql(String tableAlias) {
        StringBuffer sql = new StringBuffer();
        String operatorValue = " ?";
        if ("%value%".equals(operator)) {
            operator = "like";
        } else if ("value%".equals(operator)) {
            operator = "like";
        } else if ("%value".equals(operator)) {
            operator = "like";
        } else if ("in".equals(operator)) {
            operator = "in";
            // Only "in" changes the placeholder, wrapping it in parentheses. Every other operator,
            // including the unmatched default " = ", is followed by " ?".
            operatorValue = "(?)";
        }
        sql.append(ls + " ");
        // A null or empty alias leaves the column unqualified.
        if (!CommonUtil.isNullorEmpty(tableAlias)) {
            sql.append(tableAlias + ".");
        }
        sql.append(itemName + " ");
        sql.append(operator + " ");
        sql.append(operatorValue);
        return sql.toString();
    }

    /**
     * get方法
     */
    public String getLs() {
        return ls;
    }

    /**
     * set方法
     */
    public void setLs(String ls) {
        this.ls = ls;
    }

    /**
     * get方法
     */
    public String getOperator() {
        return operator;
    }

    /**
     * set方法
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * get方法
     */
    public List getPropertyValues() {
        return propertyValues;
    }

    /**
     * set方法
     */
    public void setPropertyValues(List propertyValues) {
        this.propertyValues = propertyValues;
    }

    /**
     * 构造方法
     * @param dataPackage
     * @param objectName
     * @param itemName
     * @param parameter
     * @param operator
     */
    public SqlParamWrapper(String dataPackage, String objectName, String itemName,
            String parameter, String operator) {
        this.dataPackage = dataPackage;
        this.objectName = objectName;
        this.itemName = itemName;
        this.parameter = parameter;
        // Only this constructor sets the operator, dataPackage, objectName and parameter. All
        // other constructors leave operator at " = " and leave those three fields null.
        this.operator = operator;
    }

    /**
     * 构造方法
     * @param itemName
     * @param propertyValues
     */
    public SqlParamWrapper(String itemName, List propertyValues, String type, String ls) {
        this.type = type;
        this.ls = ls;
        this.itemName = itemName;
        this.propertyValues = propertyValues;
    }

    /**
     * 构造方法
     * @param itemName
     * @param propertyValue
     */
    public SqlParamWrapper(String itemName, Object propertyValue, String type, String ls) {
        this.type = type;
        this.ls = ls;
        this.itemName = itemName;
        // Wraps the single value in a fresh list, so a null value yields a list holding one null
        // element rather than a null list.
        propertyValues = new ArrayList();
        propertyValues.add(propertyValue);
    }

    /**
     * 构造方法
     * @param itemName
     * @param propertyValues
     */
    public SqlParamWrapper(String itemName, List propertyValues, String type) {
        // The joiner keeps its default " and " because this constructor does not take one.
        this.type = type;
        this.itemName = itemName;
        this.propertyValues = propertyValues;
    }

    /**
     * 构造方法
     * @param itemName
     * @param propertyValues
     */
    public SqlParamWrapper(String itemName, List propertyValues) {
        this.itemName = itemName;
        this.propertyValues = propertyValues;
    }

    /**
     * 构造方法
     * @param itemName
     * @param propertyValue
     */
    public SqlParamWrapper(String itemName, Object propertyValue) {
        this.itemName = itemName;
        propertyValues = new ArrayList();
        propertyValues.add(propertyValue);
    }

    /**
     * 构造方法
     * @param itemName
     * @param ls
     * @param propertyValue
     */
    public SqlParamWrapper(String itemName, Object propertyValue, String ls) {
        // Only the joiner is set here. The type stays null.
        this.itemName = itemName;
        this.ls = ls;
        propertyValues = new ArrayList();
        propertyValues.add(propertyValue);
    }

    /**
     * @return 返回 dataPackage。
     */
    public String getDataPackage() {
        return dataPackage;
    }

    /**
     * @param dataPackage
     *            要设置的 dataPackage。
     */
    public void setDataPackage(String dataPackage) {
        this.dataPackage = dataPackage;
    }

    /**
     * @return 返回 objectName。
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * @param objectName
     *            要设置的 objectName。
     */
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * @return 返回 itemName。
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * @param itemName
     *            要设置的 itemName。
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * @return 返回 parameter。
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * @param parameter
     *            要设置的 parameter。
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * Reads this class's own type field, which only the constructors that take a type, or setType,
     * fill in.
     */
    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
}
