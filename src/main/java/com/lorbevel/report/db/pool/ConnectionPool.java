/*
 * Keeps a static map from each data source to a list of wrapped JDBC connections, and hands out
 * one that is not marked in use, opening a new one when none is free. getConnection is
 * synchronized on the class. The first time a data source is seen, it fills a fresh list with
 * poolConnectionSize connections. While scanning, it drops null or closed entries and marks the
 * connection it returns as in use. createConnection picks the driver class and URL form from the
 * data source type string and wraps the result in PoolConnection. This class only ever sets the
 * in-use flag to true.
 */
package com.lorbevel.report.db.pool;

import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataSourceService;
import com.lorbevel.report.reportStudio.action.ReportAction;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.LogUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class ConnectionPool {

	private static Log log = LogUtil.getLog(ReportAction.class);
	
	private IDataSourceService dataSourceService;

	/**
	 * Lookups go through DataSourcePojo's equals and hashCode, so two descriptors that compare
	 * equal share one list.
	 */
	private static Map<DataSourcePojo, List<PoolConnection>> pool = new HashMap<DataSourcePojo, List<PoolConnection>>();

	// 连接池初始大小
	private static int poolConnectionSize = 1;

	private static void createPool() {
		
	}

	public ConnectionPool() {
		// The static methods below never read this instance field.
		this.dataSourceService = (IDataSourceService) ContextUtil
				.getBean("dataSourceService");
	}

	public static synchronized Connection getConnection(DataSourcePojo dataSource)
			throws Exception {
		if (pool == null) {
			pool = new HashMap<DataSourcePojo, List<PoolConnection>>();
		}
		List<PoolConnection> list = null;
		// With the default size of 1, the first request for a data source opens one connection,
		// stores it and then takes it in the scan below.
		if(!pool.containsKey(dataSource)){
			list = new ArrayList<PoolConnection>();
			for (int i = 0; i < poolConnectionSize; i++) {
				PoolConnection connection = createConnection(dataSource);
				list.add(connection);
			}
			pool.put(dataSource, list);
		}
		list = pool.get(dataSource);
			
		if(list != null){
			// Entries are removed through the iterator, so dead ones can be dropped during the
			// scan without a ConcurrentModificationException.
			Iterator<PoolConnection> it = list.iterator();
			while (it.hasNext()) {
				PoolConnection connection = it.next();
				try {
					if (connection == null || (connection.isClosed())) {
						it.remove();
					} else if (!connection.isUsing()) {
						connection.setUsing(true);
						return connection;
					}
				} catch (SQLException e) {
					// If isClosed fails, the entry is only printed and skipped; it is neither
					// removed nor returned.
					e.printStackTrace();
				}
			}
		}
		// This is reached when every remaining entry is in use, so the list grows by one each time
		// and has no upper bound.
		PoolConnection connection = createConnection(dataSource);
		connection.setUsing(true);
		list.add(connection);
		return connection;
	}
	
	
	public static PoolConnection createConnection(
			DataSourcePojo dataSource) throws Exception {
		if ("DB2".equals(dataSource.getDsType())) {
			// An empty schema is filled in on the passed object itself, so the caller's descriptor
			// is changed.
			if (CommonUtil.isNullorEmpty(dataSource.getSchema())) {
				dataSource.setSchema("SYSCAT");
			}
			try {
				String driver = "com.ibm.db2.jcc.DB2Driver";
				Class.forName(driver);
				String url = new StringBuilder("jdbc:db2://")
						.append(dataSource.getServerHost()).append(":")
						.append(dataSource.getServerPort()).append("/")
						.append(dataSource.getDbName()).toString();
				String username = dataSource.getUsername();
				String password = dataSource.getPassword();
				Connection con = DriverManager.getConnection(url, username,
						password);
				PoolConnection connection = new PoolConnection(con);
				log.info("创建一个连接");
				return connection;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} else if ("MySQL".equals(dataSource.getDsType())) {
			if (CommonUtil.isNullorEmpty(dataSource.getSchema())) {
				dataSource.setSchema("SYSCAT");
			}
			try {
				String driver = "com.mysql.jdbc.Driver";
				Class.forName(driver);
				String url = new StringBuilder("jdbc:mysql://")
						.append(dataSource.getServerHost()).append(":")
						.append(dataSource.getServerPort()).append("/")
						.append(dataSource.getDbName())
						.append("?characterEncoding=utf-8").toString();

				String username = dataSource.getUsername();
				String password = dataSource.getPassword();
				Connection con = DriverManager.getConnection(url, username,
						password);
				return new PoolConnection(con);
			} catch (Exception e) {
				log.error(null, e);
				throw e;
			}
		} else if ("SQLSERVER".equals(dataSource.getDsType())) {
			if (CommonUtil.isNullorEmpty(dataSource.getSchema())) {
				dataSource.setSchema("dbo");
			}
			try {
				String driver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
				Class.forName(driver);
				// The database name goes in a ;DatabaseName= property instead of a path segment.
				String url = new StringBuilder("jdbc:sqlserver://")
						.append(dataSource.getServerHost()).append(":")
						.append(dataSource.getServerPort())
						.append(";DatabaseName=").append(dataSource.getDbName())
						.toString();
				String username = dataSource.getUsername();
				String password = dataSource.getPassword();
				Connection con = DriverManager.getConnection(url, username,
						password);
				return new PoolConnection(con);
			} catch (Exception e) {
				log.error(null, e);
				throw e;
			}
		} else if ("ORACLE".equals(dataSource.getDsType())) {
			try {
				String driver = "oracle.jdbc.driver.OracleDriver";
				Class.forName(driver);
				// This is the thin form host:port:name, so the database name is read as a SID.
				String url = new StringBuilder("jdbc:oracle:thin:@")
						.append(dataSource.getServerHost()).append(":")
						.append(dataSource.getServerPort()).append(":")
						.append(dataSource.getDbName()).toString();

				String username = dataSource.getUsername();
				String password = dataSource.getPassword();
				Connection con = DriverManager.getConnection(url, username,
						password);
				return new PoolConnection(con);
			} catch (Exception e) {
				log.error(null, e);
				throw e;
			}
		} else {
			// A type that is not one of the four exact, case-sensitive strings yields null rather
			// than an exception.
			return null;
		}
	}

	
}
