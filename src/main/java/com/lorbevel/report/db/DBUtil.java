/*
 * Releases JDBC resources in one call, accepting nulls and logging failures so SQLExceptions from
 * closing never reach the caller.
 */
package com.lorbevel.report.db;

import com.lorbevel.util.LogUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;

/**
 * 数据库资源的释放
 */
public class DBUtil {
	private static Log log = LogUtil.getLog(DBUtil.class);

	/**
	 * 依次关闭结果集、语句和连接，为null的跳过，关闭失败只记日志。
	 * 连接池的连接close只是交还给连接池。
	 */
	public static void close(ResultSet resultSet, Statement statement, Connection connection) {
		// Each close has its own try, so a failure on the result set still lets the statement and
		// the connection close.
		try {
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (SQLException e) {
			log.info("Close ResultSet failed", e);
		}
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException e) {
			log.info("Close Statement failed", e);
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			log.info("Close Connection failed", e);
		}
	}
}
