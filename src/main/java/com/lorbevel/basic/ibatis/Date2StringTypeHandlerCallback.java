/*
 * Converts between java.util.Date and text in the form yyyy-MM-dd HH:mm:ss for iBATIS columns.
 * setParameter formats a Date into a string parameter, while getResult and valueOf parse text back
 * through the static toDate helper. toDate reports a bad string by returning null, and getResult
 * turns that null into an SQLException.
 */
package com.lorbevel.basic.ibatis;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将Date和String自由转换时的转化方式<br>
 *
 */
public class Date2StringTypeHandlerCallback implements TypeHandlerCallback {

	/** 数据转化格式 */
	public static final String DATA_TO_STRING_FORMATE = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 把Date对象转化为指定String格式
	 * 
	 * @param d
	 * @param pattern
	 * @return
	 */
	public static String formatDate(java.util.Date d, String pattern) {
		// Each call builds its own formatter, and applyPattern then overrides the locale's default
		// date style with the given pattern.
		SimpleDateFormat formatter = (SimpleDateFormat) DateFormat.getDateInstance();
		formatter.applyPattern(pattern);

		return formatter.format(d);
	}

	/**
	 * 把指定格式的String对象转化为Date对象
	 * 
	 * @param sDate
	 * @param sFmt
	 * @return
	 */
	public static Date toDate(String sDate, String sFmt) {
		Date dt = null;
		DateFormat sdfFrom = new SimpleDateFormat(sFmt);
		try {
			// parse starts at the beginning of sDate and ignores any text after the match. A
			// mismatch throws ParseException.
			dt = sdfFrom.parse(sDate);
		} catch (ParseException e) {
			// After the trace is printed, dt stays null, so callers see a failed parse only as a
			// null return.
			e.printStackTrace();
		}
		return dt;
	}

	/**
	 * 把数据库结果集中的String值转化为Date值
	 */
	public Object getResult(ResultGetter resultGetter) throws SQLException {
		String s = resultGetter.getString();
		if (s != null) {
			// A database NULL stays null. Any other text must match DATA_TO_STRING_FORMATE, or
			// an SQLException is thrown.
			Date dt = toDate(s, DATA_TO_STRING_FORMATE);
			if (dt == null) {
				throw new SQLException("Cannot parse date value '" + s + "' with pattern " + DATA_TO_STRING_FORMATE);
			}
			return dt;
		}
		return null;
	}

	/**
	 * 把Date类型参数统一转化为String类型进行输入
	 */
	public void setParameter(ParameterSetter parameterSetter, Object value) throws SQLException {

		// The cast accepts java.util.Date and any subclass of it. A value of any other type throws
		// ClassCastException.
		Date date = (java.util.Date) value;
		parameterSetter.setString(formatDate(date, DATA_TO_STRING_FORMATE));
	}

	/**
	 * Unlike getResult, text that doesn't parse gives null here, not an exception.
	 */
	public Object valueOf(String date) {
		return toDate(date, DATA_TO_STRING_FORMATE);
	}

}
