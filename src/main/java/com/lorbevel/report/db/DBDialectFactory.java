/*
 * Maps a data source's type string to a new dialect instance already bound to that source. "DB2",
 * "MySQL", "ORACLE" and "SQLSERVER" are matched exactly and case-sensitively, and any other type,
 * null included, yields null. Each call creates a fresh dialect, so callers share no dialect
 * state.
 */
package com.lorbevel.report.db;

import com.lorbevel.report.dialect.DB2Dialect;
import com.lorbevel.report.dialect.MySQLDialect;
import com.lorbevel.report.dialect.OracleDialect;
import com.lorbevel.report.dialect.SqlserverDialect;
import com.lorbevel.report.model.pojo.DataSourcePojo;

/**
 * 数据库交互类工厂.
 */
public class DBDialectFactory {
	/**
	 * 获取数据库交互类.
	 * @param dataSourcePojo 数据源
	 * @return 数据库交互类
	 */
	public static DBDialect getDialect(DataSourcePojo dataSourcePojo) {
		DBDialect dialect = null;
		if ("DB2".equals(dataSourcePojo.getDsType())) {
			dialect = new DB2Dialect();
			dialect.setDataSource(dataSourcePojo);
		} else if ("MySQL".equals(dataSourcePojo.getDsType())) {
			dialect = new MySQLDialect();
			dialect.setDataSource(dataSourcePojo);
		} else if ("ORACLE".equals(dataSourcePojo.getDsType())) {
			dialect = new OracleDialect();
			dialect.setDataSource(dataSourcePojo);
		} else if ("SQLSERVER".equals(dataSourcePojo.getDsType())) {
			dialect = new SqlserverDialect();
			dialect.setDataSource(dataSourcePojo);
		}
		return dialect;
	}
}
