/*
 * Hibernate UserType that maps a java.util.Date property to a VARCHAR column holding text in the
 * yyyy-MM-dd HH:mm:ss pattern. Reads go through nullSafeGet, which trims and parses the column
 * text with toDate. Writes go through nullSafeSet, which formats the value with formatDate. An
 * instance built from a Date also keeps that date's formatted text, which toString returns.
 */
package com.lorbevel.basic.hib;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Hibernate;
import org.hibernate.usertype.UserType;

/**
 * 处理Date TO String. 主要应用本系统发布时间的特殊
 * 
 **/
public class DateToStringUserType implements UserType, Serializable {

	private static final long serialVersionUID = 1L;
	protected final Log logger = LogFactory.getLog(getClass());
	private String timeString;
	public static final String DATA_TO_STRING_FORMATE = "yyyy-MM-dd HH:mm:ss";

	public int[] sqlTypes() {
		return SQL_TYPES;
	}

	static {
		SQL_TYPES = (new int[] { Types.VARCHAR });
	}

	public Class returnedClass() {
		return java.util.Date.class;
	}

	public boolean isMutable() {
		return true;
	}

	public Object deepCopy(Object value) {
		// Dates are mutable, matching isMutable() returning true, so a clone is returned rather
		// than the same instance.
		return value == null ? null : ((Date) value).clone();
	}

	public boolean equals(Object x, Object y) {
		return ObjectUtils.equals(x, y);
	}

	public int hashCode(Object x) {
		// Mixes the bits of x.hashCode() with shifts and XORs. The result depends only on that
		// hash, so values equal under equals still hash equal.
		int h = x.hashCode();
		h += ~(h << 9);
		h ^= h >>> 14;
		h += h << 4;
		h ^= h >>> 10;
		return h;
	}

	/**
	 * 取到的数据库中的String类型的格式数据
	 **/
	public Object nullSafeGet(ResultSet resultSet, String names[], Object owner)
			throws SQLException {

		// The value read here is discarded; the read lets wasNull() on the next line report
		// whether the column was SQL NULL.
		Hibernate.STRING.nullSafeGet(resultSet, names[0]);

		boolean wasNull = resultSet.wasNull();

		if (wasNull) {

			return null;

		} else {

			String dtStr = resultSet.getString(names[0]);

			Date date = null;

			// An empty or whitespace-only string is returned as null, the same as SQL NULL.
			if (dtStr != null && dtStr.trim().length() > 0) {

				dtStr = dtStr.trim();
				date = toDate(dtStr, DATA_TO_STRING_FORMATE);
				// toDate returns null when parsing fails, so unparseable text becomes an
				// SQLException naming the value and column.
				if (date == null) {
					throw new SQLException("Cannot parse date value '" + dtStr
							+ "' in column " + names[0]);
				}
				return date;

			} else {

				return null;

			}

		}

	}

	public static String formatDate(Date d, java.lang.String pattern) {

		java.text.SimpleDateFormat formatter = (java.text.SimpleDateFormat) java.text.DateFormat
				.getDateInstance();

		formatter.applyPattern(pattern);

		return formatter.format(d);

	}

	public static Date toDate(String sDate, String sFmt) {
		Date dt = null;
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
		// failing. parse(String) also ignores trailing text, so dt stays null only when a
		// ParseException is thrown.
		SimpleDateFormat sdfFrom = new SimpleDateFormat(sFmt);
		try {
			dt = sdfFrom.parse(sDate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return dt;
	}

	public void nullSafeSet(PreparedStatement statement, Object value, int index)
			throws SQLException {

		if (value == null) {

			statement.setNull(index, Types.VARCHAR);

		} else {

			String dt = formatDate(((Date) value), DATA_TO_STRING_FORMATE);

			statement.setString(index, dt);

		}

	}

	public Serializable disassemble(Object value) {

		return null;

	}

	public Object assemble(Serializable cached, Object owner) {

		return null;

	}

	public Object replace(Object original, Object target, Object owner) {

		return original;

	}

	// 构造函数
	public DateToStringUserType() {

	}

	public DateToStringUserType(Date date) {

		this.timeString = formatDate(date, DATA_TO_STRING_FORMATE);

	}

	public String toString() {

		return this.timeString;

	}

	private static final int SQL_TYPES[];

	/**
	 * @return the sQL_TYPES
	 */
	public static int[] getSQL_TYPES() {
		return SQL_TYPES;
	}

	/**
	 * @return the timeString
	 */
	public String getTimeString() {
		return timeString;
	}

	/**
	 * @param timeString
	 *            String
	 */
	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

}
