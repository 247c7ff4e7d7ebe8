/*
 * Runs SQL against the data source held in the dataSource field. Each method borrows a connection
 * through getConnection, which uses ConnectionPool, and releases result set, statement and
 * connection through DBUtil.close in a finally block. Results come back in three forms: Object
 * arrays, maps keyed by column label or inherited database name inside a ResultWrapper, or int
 * status codes where 0 means success and 1 means a rolled-back failure. Subclasses supply the
 * database-specific parts: paging and top-N SQL, procedure and model lookup, and the system
 * connection. setDataSource must be called before any query method, as DBDialectFactory does when
 * it builds a dialect.
 */
package com.lorbevel.report.db;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.to.SqlFilterWrapper;
import com.lorbevel.report.common.to.SqlParamWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.db.pool.ConnectionPool;
import com.lorbevel.report.function.exception.NullValueException;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.model.to.ModelSchemaTO;
import com.lorbevel.report.model.to.ModelTableTO;
import com.lorbevel.report.model.to.procedure.ProcedureCursorColumnTO;
import com.lorbevel.report.model.to.procedure.ProcedureInputParameterTO;
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.report.model.to.query.QueryColumnTO;
import com.lorbevel.report.model.to.query.QueryTO;
import com.lorbevel.report.reportStudio.tag.ReportFilterTag;
import com.lorbevel.report.reportStudio.tag.ReportQueryTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Row;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.log4j.Logger;

/**
 * 数据库交互类 主要根据数据源类型的不同，
 * 生成用于获取数据库连接的方法
 */
public abstract class DBDialect {
	/**
	 * LOG.
	 */
	private static Log log = LogUtil.getLog(DBDialect.class);

	
	/**
	 * logger.
	 */
	private static Logger logger = Logger.getLogger(DBDialect.class);


	/**
	 * 数据源.
	 */
	private DataSourcePojo dataSource;

	/**
	 * 总计函数名称.
	 * 
	 * @return 总计函数名称
	 */
	public String getTotalFunctionName() {
		// Dialects whose sum function has another name can override this; the base returns the
		// standard SQL name.
		return "sum";
	}
	
	/**
	 * 平均函数名称.
	 * 
	 * @return 平均函数名称
	 */
	public String getAvalFunctionName() {
		return "avg";
	}
	
	
	/**
	 * 获取聚合函数名称.
	 * 
	 * @param aggregate　聚合函数
	 * 
	 * @return　聚合函数名称
	 */
	public String getAggregateFunctionName(String aggregate) {
		// Maps an aggregate keyword to a function name: "none" yields null, and any other value,
		// e.g. "max", passes through unchanged.
		if ("sum".equals(aggregate)) {
			return "sum";
		} else if ("none".equals(aggregate)) {
			return null;
		}
		return aggregate;
	}
	

	/**
	 * 获取数据库连接.
	 * 
	 * @return　数据库连接
	 * 
	 * @throws Exception
	 *             异常
	 */
	public Connection getConnection() throws Exception {
		// Every query method below obtains its connection here, so overriding this redirects all
		// of them at once.
		return ConnectionPool.getConnection(dataSource);
	}
	
	/**
	 * 获取系统链接.
	 * @return　系统链接
	 */
	public abstract Connection getSystemConnection();

	/**
	 * 执行查询语句.
	 * 
	 * @param sql
	 *            sql
	 * 
	 * @return 结果列表
	 */
	public List query(String sql) {
		// Reads every row into an Object array sized to the column count, with index 0 holding
		// JDBC column 1. Any failure is only printed and the rows read so far are returned, so an
		// error looks like a short or empty list.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		List resultList = new ArrayList();
		try {
			try {
				connection = getConnection();
				statement = connection.createStatement();
				resultSet = statement.executeQuery(sql);
				while (resultSet.next()) {
					int length = resultSet.getMetaData().getColumnCount();
					Object[] objs = new Object[length];
					for (int i = 0; i < length; i++) {
						objs[i] = resultSet.getObject(i + 1);
						
					}
					resultList.add(objs);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			DBUtil.close(resultSet, statement, connection);
		}
		return resultList;
	}

	/**
	 * 执行多条sql.
	 * 
	 * @param sqls
	 *            sql列表
	 * 
	 * @return 结果
	 */
	public int executeSqls(List<String> sqls) {
		// Runs all statements in one transaction with auto-commit off. If any statement fails, the
		// earlier ones are rolled back and 1 is returned; otherwise 0 is returned after commit. An
		// empty list commits nothing and returns 0.
		Connection connection = null;
		Statement statement = null;
		try {
			connection = getConnection();
			connection.setAutoCommit(false);
			statement = connection.createStatement();
			for (int i = 0; i < sqls.size(); i++) {
				String sql = sqls.get(i);
				statement.execute(sql);
			}
			connection.commit();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (connection != null) {
					connection.rollback();
				}
				return 1;
			} catch (SQLException e1) {
				e1.printStackTrace();
				return 1;
			}
		} finally {
			// The result set argument is null because execute results are never read here.
			DBUtil.close(null, statement, connection);
		}
	}

	/**
	 * 存入数据表.
	 * 
	 * @param dataTable
	 *            数据表
	 * @param table
	 *            数据表定义
	 * @param columnNameType
	 *            1表示使用显示名称保存数据，2表示使用数据表名称保存数据
	 * @return 结果
	 */
	public int insertDataTable(DataTable dataTable, DataPackageTablePojo table, int columnNameType) {
		Connection connection = null;
		Statement statement = null;
		
		// Column definitions come from the data package service bean in the application context.
		// The order of this list fixes both the insert column order and the parameter indexes.
		IDataPackageService dataPackageService = (IDataPackageService) ContextUtil.getBean("dataPackageService");
		List<DataPackageColumnPojo> columns = dataPackageService.getColumns(table.getId());
		
		try {
			connection = getConnection();
			connection.setAutoCommit(false);
			// Builds one parameterised insert; e.g. columns A and B give "insert into T ( A, B)
			// values ( ? , ? )".
			StringBuffer sb = new StringBuffer("insert into " + table.getInheritDbName() + " (");
			StringBuffer values = new StringBuffer("("); 
			for (int i = 0; i < columns.size(); i++) {
				if (i != 0) {
					sb.append(",");
					values.append(",");
				}
				sb.append(" " + columns.get(i).getInheritDbName());
				values.append(" ? ");
			}
			sb.append(")");
			values.append(")");
			sb.append(" values " + values.toString());
			PreparedStatement ps = connection.prepareStatement(sb.toString());
			statement = ps;
			for (int i = 0; i < dataTable.getRows().size(); i++) {
				Row row = dataTable.getRows().get(i);
				for (int j = 0; j < columns.size(); j++) {
					DataPackageColumnPojo column = columns.get(j);
					String value = null;
					// columnNameType picks the row key: 1 reads by display name, 2 by database
					// name, and any other value leaves every value null. A null or non-numeric
					// value in an int, double or float column makes the parse throw, which rolls
					// the whole batch back and returns 1.
					if (columnNameType == 1) {
						value = (String)row.getValue(column.getName());
					} else if (columnNameType == 2) {
						value = (String)row.getValue(column.getInheritDbName());
					}
					// Only int, double and float types, lower-case or capitalised, are bound as
					// numbers; every other data type, String included, is bound as text.
					if ("int".equals(column.getDataType()) || "Integer".equals(column.getDataType())) {
						ps.setInt(j + 1, Integer.parseInt(value));
					} else if ("double".equals(column.getDataType()) || "Double".equals(column.getDataType())) {
						ps.setDouble(j + 1, Double.parseDouble(value));
					} else if ("float".equals(column.getDataType()) || "Float".equals(column.getDataType())) {
						ps.setFloat(j + 1, Float.parseFloat(value));
					} else if ("String".equals(column.getDataType())) {
						ps.setString(j + 1, value);
					} else {
						ps.setString(j + 1, value);
					}
				}
				// Each row becomes one batch entry; nothing reaches the database until
				// executeBatch below.
				ps.addBatch();
			}
			// With no rows the batch is neither run nor committed, and 0 is still returned.
			if (dataTable.getRows() == null || dataTable.getRows().size() == 0) {
			} else {
				ps.executeBatch();
				connection.commit();
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (connection != null) {
					connection.rollback();
				}
				return 1;
			} catch (SQLException e1) {
				e1.printStackTrace();
				return 1;
			}
		} finally {
			DBUtil.close(null, statement, connection);
		}
		
	}


	/**
	 * 查询.
	 * 
	 * @param query
	 *            查询
	 * @param querySql
	 *            拼出来的sql
	 * @param countSql
	 *            计数的sql
	 * @return 结果
	 */
	public ResultWrapper query(ReportQueryTag query, String querySql,
			String countSql) {
		// Runs the page query and its count query on one connection with identical parameter
		// bindings, so both SQL strings must contain the same placeholders in the same order as
		// the parameter filters. Rows become maps keyed by column label, the count comes from the
		// first column of the count result, and any failure is rethrown as a RuntimeException.
		ResultWrapper resultWrapper = new ResultWrapper();
		String sql = querySql;
		Connection connection = null;
		PreparedStatement statement = null;
		PreparedStatement countStatement = null;
		ResultSet resultSet = null;
		ResultSet countResultSet = null;
		List resultList = new ArrayList();
		try {
			try {
				connection = getConnection();
				statement = connection
						.prepareStatement(sql);
				countStatement = connection
						.prepareStatement(countSql);
				if (query.getReportFilters() != null) {
					List<ReportFilterTag> filters = query.getReportFilters()
							.getFilters();
					// parameterIndex is shared across all filters and advances only for
					// parameter-type filters, matching the placeholders generated for them.
					int parameterIndex = 1;
					for (int i = 0; i < filters.size(); i++) {
						ReportFilterTag filter = filters.get(i);
						if (filter.getFilterExpression() != null) {
							SqlFilterWrapper filterWrapper = filter
									.getFilterExpression().getFilterWrapper();
							if ("parameter".equals(filterWrapper.getType())) {
								SqlParamWrapper parameterWrapper = (SqlParamWrapper) filterWrapper;
								List values = new ArrayList();
								// The parameter expression is evaluated; a List result expands to
								// several placeholders, a single value to one.
								Object value = CodeParser
										.parser(parameterWrapper.getParameter());
								if (value instanceof List) {
									values = (List) value;
								} else {
									values.add(value);
								}
								// For "in", the whole list is joined with commas into one string
								// bound to a single placeholder, and the per-value loop below is
								// skipped.
								if ("in".equals(parameterWrapper.getOperator())) {
									String valuesStr = CommonUtil
											.castListToString(values, ",");
									countStatement.setObject(parameterIndex,
											valuesStr);
									statement
											.setObject(parameterIndex, valuesStr);
									parameterIndex++;
									continue;
								}
								for (int j = 0; j < values.size(); j++) {
									// LIKE operators wrap each value: for abc, "%value%" binds
									// "%abc%", "value%" binds "abc%" and "%value" binds "%abc".
									if ("%value%".equals(parameterWrapper
											.getOperator())) {
										countStatement.setObject(
												parameterIndex, "%"
														+ values.get(j) + "%");
										statement.setObject(parameterIndex,
												"%" + values.get(j) + "%");
									} else if ("value%"
											.equals(parameterWrapper
													.getOperator())) {
										countStatement.setObject(
												parameterIndex, values.get(j)
														+ "%");
										statement.setObject(parameterIndex,
												values.get(j) + "%");
									} else if ("%value"
											.equals(parameterWrapper
													.getOperator())) {
										countStatement.setObject(
												parameterIndex, "%"
														+ values.get(j));
										statement.setObject(parameterIndex,
												"%" + values.get(j));

									} else {
										// A null value leaves its placeholder unbound but still
										// advances the index.
										if (values.get(j) != null) {
											countStatement.setObject(
													parameterIndex,
													values.get(j));
											statement.setObject(parameterIndex,
													values.get(j));
										}
									}
									parameterIndex++;
								}
							}
						}
					}
				}
				resultSet = statement.executeQuery();
				countResultSet = countStatement.executeQuery();

				List<Map> datas = new ArrayList<Map>();
				resultWrapper.setDatas(datas);
				while (resultSet.next()) {
					int length = resultSet.getMetaData().getColumnCount();
					Map map = new HashMap();
					for (int i = 0, forLength = length; i < forLength; i++) {
						Object value = resultSet.getObject(i + 1);
						// Date values, including SQL date and timestamp subclasses, are stored as
						// their toString text; other values are kept as the driver returns them.
						if (value instanceof Date) {
							map.put(resultSet.getMetaData().getColumnLabel(i + 1),
									value.toString());
						} else {
							map.put(resultSet.getMetaData().getColumnLabel(i + 1),
									value);
						}
						
					}
					datas.add(map);
				}
				resultWrapper.setDatas(datas);
				// The last row read sets the count; an empty count result leaves the wrapper's
				// default count.
				while (countResultSet.next()) {
					int count = countResultSet.getInt(1);
					resultWrapper.setCount(count);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		} finally {
			// The count resources are closed first without the connection, which the second call
			// closes.
			DBUtil.close(countResultSet, countStatement, null);
			DBUtil.close(resultSet, statement, connection);
		}
		return resultWrapper;
	}

	/**
	 * 生成存储过程调用方法.
	 * @param procedure 存储过程
	 * @return　存储过程call语句
	 */
	public String spellProcedureCall(ProcedureTO procedure) {
		// Builds a literal call string rather than binding parameters. E.g. schema S, procedure P
		// and inputs resolving to O'Neil (VARCHAR) and 5 (INTEGER) give " call S.P('O''Neil',5)";
		// an empty schema drops the prefix.
		String schemaStr = "";
		if (!CommonUtil.isNullorEmpty(procedure.getSchema())) {
			schemaStr = procedure.getSchema() + ".";
		}
		StringBuffer call = new StringBuffer(" call " + schemaStr
				+ procedure.getName() + "(");
		List<ProcedureInputParameterTO> ps = procedure.getInputParameters();
		for (int i = 0; i < ps.size(); i++) {
			ProcedureInputParameterTO p = ps.get(i);
			Object value = p.getValue();
			// String values that are not numeric are evaluated as expressions first; if evaluation
			// fails, the raw string is kept.
			if (p.getValue() instanceof String && !NumberUtil.isNumber((String) p.getValue())) {
				try {
					value = CodeParser.parser((String)p.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			// 单引号加倍，防止参数值破坏call语句
			if ("VARCHAR".equals(p.getDataType())) {
				value = "'" + String.valueOf(value).replace("'", "''") + "'";
			} else if ("INTEGER".equals(p.getDataType())) {
				// INTEGER values are normalised through Long, e.g. " 07 " becomes "7"; a
				// non-numeric value throws NumberFormatException out of this method.
				value = String.valueOf(Long.parseLong(String.valueOf(value).trim()));
			} else if ("DATE".equals(p.getDataType())) {
				value = "'" + String.valueOf(value).replace("'", "''") + "'";
			} else if (value != null && !(value instanceof Number)) {
				value = "'" + String.valueOf(value).replace("'", "''") + "'";
			}
			if (i == 0) {
				call.append(value);
			} else {
				call.append("," + value);
			}
		}
		call.append(")");
		return call.toString();
	}
	
	/**
	 * trim.
	 * @param sql sql
	 * @return sql
	 */
	public static String trim(String sql){
		// Strips surrounding whitespace and one trailing semicolon so the statement can be wrapped
		// in a subquery or paging SQL; e.g. " select 1; " becomes "select 1".
		sql = sql.trim();
		if (sql.endsWith(";")) {
			sql = sql.substring(0,sql.length() - ";".length());
		}
		return sql;
	}
	
	/**
	 * 执行查询.
	 * @param query query
	 * @param offset offset
	 * @param pageSize pageSize
	 * @param top top
	 * @return resultWrapper
	 * @throws Exception e
	 */
	public ResultWrapper executeQuery(QueryTO query, int offset, int pageSize, int top) throws Exception {
		// Evaluates the stored SQL definition first. A NullValueException there yields an empty
		// wrapper without running anything, while other evaluation errors propagate. The same
		// statement then runs the paged query and, after it, the count query.
		ResultWrapper resultWrapper = new ResultWrapper();
		String sql = query.getSqlDefinition();
		try {
			sql = (String)CodeParser.parser(sql);
		} catch (NullValueException e1) {
			return resultWrapper;
		} catch (Exception e) {
			throw e;
		}
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		ResultSet countResultSet = null;
		try {
			try {
				connection = getConnection();
				// Paging syntax comes from the dialect matching the data source type, built fresh
				// by the factory; for an unknown type the factory returns null.
				DBDialect dbDialect = DBDialectFactory.getDialect(dataSource);
				sql = trim(sql);
				// The count wraps the unpaged, trimmed SQL, so it covers all rows rather than just
				// the page; e.g. "select a from t" becomes "select count(1) from (select a from t)
				// ao190".
				String countSql = "select count(1) from (" + sql + ") ao190";
				// The wrapper keeps the trimmed SQL from before paging is applied.
				resultWrapper.setSql(sql);
				sql = dbDialect.getPagedString(sql, offset , pageSize, top);
				statement = connection.createStatement();
				Date d1 = new Date();
				log.info("sql查询::" + sql);
				resultSet = statement.executeQuery(sql);
				Date d2 = new Date();
				log.info("sql查询::执行结束," + LogUtil.distanceTime(d1, d2));
				List datas = new ArrayList();
				while (resultSet.next()) {
					// Only the query's defined columns are read, by database name; a column
					// missing from the result set makes getObject throw.
					List<QueryColumnTO> columns = query.getColumns();
					Map map = new HashMap();
					for (int i = 0; i < columns.size(); i++) {
						QueryColumnTO column = columns.get(i);
						Object value = resultSet.getObject(column.getInheritDbName());
						if (value instanceof Date) {
							map.put(column.getInheritDbName(), value.toString());
						} else if (value == null){
							if ("int".equals(column.getDataType())) {
								value = 0;
								map.put(column.getInheritDbName(), value);
							}
						}else {
							map.put(column.getInheritDbName(), value);
						}
					}
					datas.add(map);
				}
				// Running the count on the same Statement closes the page result set, which has
				// been fully read by this point.
				countResultSet = statement.executeQuery(countSql);
				while (countResultSet.next()) {
					int count = countResultSet.getInt(1);
					resultWrapper.setCount(count);
				}
				resultWrapper.setDatas(datas);
			} catch (Exception e) {
				throw e;
			}
		} finally {
			DBUtil.close(countResultSet, null, null);
			DBUtil.close(resultSet, statement, connection);
		}
		return resultWrapper;
	}
	
	/**
	 * 获取查询唯一值.
	 * @param sql　sql
	 * @return 值
	 */
	public Object executeQueryUniqueValue(String sql) {
		// Returns the first column of the first row as a Double. It returns null when there are no
		// rows or when any error occurs, which is only printed. An SQL NULL reads as 0.0.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		ResultSet countResultSet = null;
		Date d1 = new Date();
		log.info("获取唯一值sql::" + sql);
		try {
			connection = getConnection();
			statement = connection.createStatement();
			resultSet = statement.executeQuery(sql);
			Date d2 = new Date();
			log.info("获取唯一值sql::执行结束," + LogUtil.distanceTime(d1, d2));
			while (resultSet.next()) {
				return resultSet.getDouble(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DBUtil.close(countResultSet, null, null);
			DBUtil.close(resultSet, statement, connection);
		}
		return null;
	}
	
	/**
	 * 获取查询唯一值.
	 * @param sql　sql
	 * @return 值
	 */
	public Number executeNumberUniqueValue(String sql) {
		// Same lookup as executeQueryUniqueValue, but typed as Number; the returned value is still
		// a Double.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		ResultSet countResultSet = null;
		Date d1 = new Date();
		log.info("获取唯一数字值sql::" + sql);
		try {
			connection = getConnection();
			statement = connection.createStatement();
			resultSet = statement.executeQuery(sql);
			Date d2 = new Date();
			log.info("获取唯一数字值sql::执行结束," + LogUtil.distanceTime(d1, d2));
			while (resultSet.next()) {
				return resultSet.getDouble(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DBUtil.close(countResultSet, null, null);
			DBUtil.close(resultSet, statement, connection);
		}
		return null;
	}
	
	/**
	 * 执行存储过程.
	 * @param procedure 存储过程
	 * @return 结果
	 */
	@SuppressWarnings("rawtypes")
	public ResultWrapper executeProcedure(ProcedureTO procedure) {
		// Runs the literal call from spellProcedureCall and reads its first result set. Each
		// declared cursor column is mapped by database name to its toString text, or to null.
		// Failures are rethrown as a RuntimeException.
		Connection connection = null;
		CallableStatement callStatement = null;
		ResultSet resultSet = null;
		ResultWrapper resultWrapper = new ResultWrapper();
		try {
			try {
				connection = getConnection();
				String callCmd = this.spellProcedureCall(procedure);
				callStatement = connection
						.prepareCall(callCmd);
				callStatement.execute();
				ResultSet prs = callStatement.getResultSet();
				List datas = new ArrayList();
				while (prs.next()) {
					List<ProcedureCursorColumnTO> columns = procedure
							.getColumns();
					Map map = new HashMap();
					for (int i = 0; i < columns.size(); i++) {
						ProcedureCursorColumnTO column = columns.get(i);
						Object value = prs.getObject(column
								.getInheritDbName());
						if (value != null) {
							map.put(column.getInheritDbName(),
									value.toString());
						} else {
							map.put(column.getInheritDbName(), null);
						}
					}
					datas.add(map);
				}
				resultWrapper.setDatas(datas);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		} finally {
			DBUtil.close(resultSet, callStatement, connection);
		}
		return resultWrapper;
	}

	/**
	 * 获取默认值.
	 * @param dataType　数据类型
	 * @return 默认值
	 */
	public Object getDefaultValue(String dataType) {
		// Gives a fixed placeholder value for the VARCHAR, INTEGER and DATE parameter types and
		// null for any other type.
		if ("VARCHAR".equals(dataType)) {
			return "00000";
		} else if ("INTEGER".equals(dataType)) {
			return 0;
		} else if ("DATE".equals(dataType)) {
			return "2012-09-10";
		} else {
			return null;
		}
	}

	/**
	 * 获取存储过程信息.
	 * @param schema　存储过程所属schema
	 * @param filterName 过滤条件
	 * @return 存储过程
	 * @throws Exception 异常
	 */
	public abstract ProcedureTO getProcedure(String schema, String filterName)
			throws Exception;

	/**
	 * 获取查询.
	 * @param sqlDefinition sql
	 * @return 查询
	 * @throws Exception 异常
	 */
	public QueryTO getQuery(String sqlDefinition) throws Exception {
		// Learns a query's columns by running the trimmed SQL and reading the result metadata; no
		// rows are read. Each column gets its type name, and its column name serves as both name
		// and database name. SQL errors are logged and rethrown.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		
		QueryTO query = new QueryTO();
		try {
			try {
				connection = getConnection();
				statement = connection.createStatement();
				sqlDefinition = trim(sqlDefinition);
				resultSet = statement.executeQuery(sqlDefinition);
				if (resultSet != null) {
					ResultSetMetaData metaData = resultSet.getMetaData();
					int columnCount = metaData.getColumnCount();
					for (int i = 1; i <= columnCount; i++) {
						QueryColumnTO column = new QueryColumnTO();
						column.setDataType(metaData.getColumnTypeName(i));
						column.setName(metaData.getColumnName(i));
						column.setInheritDbName(metaData.getColumnName(i));
						column.setInheritDbName(metaData.getColumnName(i));
						query.addColumn(column);
					}
				} else {
					log.info("查询没有输出");
				}
			} catch (SQLException e) {
				log.error(this, e);
				throw e;
			}
		} finally {
			DBUtil.close(resultSet, statement, connection);
		}
		return query;
	}

	/**
	 * 生成定义.
	 * @param filterSchema 　schema
	 * @param filterType 　type
	 * @param filterName　name
	 * @return schema列表
	 */
	public abstract List<ModelSchemaTO> getModels(String filterSchema,
			String filterType, String filterName);

	/**
	 * 获取表列表.
	 * 
	 * @param filterSchema
	 *            schema过滤条件
	 * @param filterType
	 *            类型(table\view)
	 * @param filterName
	 *            名称过滤条件
	 * @return 表列表
	 * @throws Exception
	 *             异常
	 */
	public List<ModelTableTO> getTables(String filterSchema, String filterType,
			String filterName) throws Exception {
		// The name filter becomes a LIKE pattern, e.g. "ord" becomes "%ord%", and an empty filter
		// matches every name.
		if (CommonUtil.isNullorEmpty(filterName)) {
			filterName = "%";
		} else {
			filterName = "%" + filterName + "%";
		}
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		List<ModelTableTO> tables = new ArrayList<ModelTableTO>();
		
		try {
			connection = getConnection();
			String _schema = filterSchema;
			// An empty schema is passed as null so the JDBC metadata call does not narrow by
			// schema.
			if (CommonUtil.isNullorEmpty(_schema)) {
				_schema = null;
			}
			// Only "view", in any case, selects views; every other filterType, null included,
			// lists tables.
			String[] names={"view".equalsIgnoreCase(filterType) ? "VIEW" : "TABLE"}; 
			ResultSet rs = connection.getMetaData().getTables(null, _schema, filterName, names);
			resultSet = rs;
			String TABLE_NAME="TABLE_NAME"; 
			String TABLE_TYPE="TABLE_TYPE"; 
			String TABLE_COMMENT="REMARKS"; 
			String SYSTEM="SYSTEM";
			// Each metadata row yields a ModelTableTO with only its name set.
			while(rs.next()){   
				ModelTableTO table = new ModelTableTO();
				String tableName = rs.getString(TABLE_NAME);
				table.setName(tableName);
				tables.add(table);
			}   
			return tables;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			DBUtil.close(resultSet, statement, connection);
		}
	}
	
    /**
     * 释放数据库连接资源.
     * @param res res
     * @param stmt stmt
     * @param conn conn
     */
    public static void close(ResultSet res,PreparedStatement stmt,Connection conn)
    {
    	// Closes result set, statement and connection in that order, each in its own try block, so
    	// a failure closing one is logged and the rest are still closed; null arguments are
    	// skipped.
    	try {
			if(res!=null)
			{
				res.close();
				res=null;
			}
		} catch (SQLException e) {
			logger.info( "Close ResultSet connection failed" + "\n\r", e);
		}
    	try {
			if(stmt!=null)
			{
				stmt.close();
				stmt=null;
			}
		} catch (SQLException e) {
	    	logger.info( "Close PreparedStatement connection failed" + "\n\r", e);
		}
    	try {
			if(conn!=null)
			{
				conn.close();
				conn=null;
			}
		} catch (SQLException e) {
    		logger.info( "Connection failed Connection closed" + "\n\r", e);
		}
    }
    
    /**
     * 释放数据库连接资源.
     * @param stmt stmt
     * @param conn conn
     */
    public static void close(PreparedStatement stmt,Connection conn)
    {
    	// The same close sequence for callers that hold no result set.
    	try {
			if(stmt!=null)
			{
				stmt.close();
				stmt=null;
			}
		} catch (SQLException e) {
	    	logger.info( "Close PreparedStatement connection failed" + "\n\r", e);
		}
    	try {
			if(conn!=null)
			{
				conn.close();
				conn=null;
			}
		} catch (SQLException e) {
    		logger.info( "Connection failed Connection closed" + "\n\r", e);
		}
    }

	/**
	 * 获取分页sql
	 * @param sql sql
	 * @param offset offset
	 * @param pageSize pageSize
	 * @param top top
	 * @return sql
	 */
	public abstract String getPagedString(String sql, int offset, int pageSize, int top);

	/**
	 * 获取查询前 N行sql.
	 * @param sql sql
	 * @param top top
	 * @return sql
	 */
	public abstract String getTopedString(String sql, int top);
	
	/**
	 * 执行计数.
	 * @param countSql countSql
	 * @return 统计数字
	 */
	public int count(String countSql) {
		// Returns the first column of the last row read, or 0 when the query returns no rows;
		// failures are rethrown as a RuntimeException.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		List resultList = new ArrayList();
		int count = 0;
		try {
			try {
				connection = getConnection();
				statement = connection.createStatement();
				resultSet = statement.executeQuery(countSql);
				while (resultSet.next()) {
					count = resultSet.getInt(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		} finally {
			DBUtil.close(resultSet, statement, connection);
		}
		return count;
	}

	/**
	 * 获取数据源.
	 * @return 数据源
	 */
	public DataSourcePojo getDataSource() {
		return dataSource;
	}

	/**
	 * 设置数据源.
	 * @param dataSource 数据源
	 */
	public void setDataSource(DataSourcePojo dataSource) {
		// Must be set before any query method; getConnection and executeQuery both read it.
		this.dataSource = dataSource;
	}

}
