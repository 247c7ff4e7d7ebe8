/*
 * Decides whether a column or a data type string counts as numeric. The rules differ by column
 * type, so callers get different answers for the same type name depending on which overload they
 * use.
 */
package com.lorbevel.report.model.util;

import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.to.procedure.ProcedureCursorColumnTO;
import com.lorbevel.report.model.to.query.QueryColumnTO;

public class ColumnUtil {

	/**
	 * Besides int and decimal, a name starting with "sum(" or "count(" counts, matched
	 * case-sensitively; e.g. name "count(id)" with type "varchar" returns true, and a null name
	 * throws.
	 */
	public static boolean isMeasure(QueryColumnTO column) {
		if ("int".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		if ("decimal".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		if (column.getName().startsWith("sum(")
				|| column.getName().startsWith("count(")) {
			return true;
		}
		return false;
	}

	public static boolean isMeasure(ProcedureCursorColumnTO column) {
		if ("int".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		if ("decimal".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts int, integer, decimal and double in any case, the same set isNumber accepts; a null
	 * type returns false since the constant is the receiver.
	 */
	public static boolean isMeasure(DataPackageColumnPojo column) {
		if ("int".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		if ("integer".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		if ("decimal".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		if ("double".equalsIgnoreCase(column.getDataType())) {
			return true;
		}
		return false;
	}

	public static boolean isNumber(String dataType) {
		if ("int".equalsIgnoreCase(dataType)) {
			return true;
		}
		if ("integer".equalsIgnoreCase(dataType)) {
			return true;
		}
		if ("decimal".equalsIgnoreCase(dataType)) {
			return true;
		}
		if ("double".equalsIgnoreCase(dataType)) {
			return true;
		}
		return false;
	}
}
