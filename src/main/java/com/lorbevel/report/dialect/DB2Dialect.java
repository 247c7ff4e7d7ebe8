/*
 * Supplies DB2-specific SQL for the report engine: catalog queries that list schemas, tables,
 * columns and procedures, the parameters and cursor columns of a procedure, and rewrites of a
 * query for row limits and paging. Catalog reads go through getSystemConnection, and the procedure
 * call uses the inherited getConnection. Filter values are spliced into the SQL text after
 * escapeSql doubles their single quotes. getPagedString wraps the query with rownumber() over(...)
 * and filters on rownumber_, while supportsPaged still reports false.
 */
package com.lorbevel.report.dialect;

import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBUtil;
import com.lorbevel.report.db.pool.PoolConnection;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.to.ModelColumnTO;
import com.lorbevel.report.model.to.ModelSchemaTO;
import com.lorbevel.report.model.to.ModelTableTO;
import com.lorbevel.report.model.to.procedure.ProcedureCursorColumnTO;
import com.lorbevel.report.model.to.procedure.ProcedureInputParameterTO;
import com.lorbevel.report.model.to.procedure.ProcedureOutputParameterTO;
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.report.reportStudio.action.ReportAction;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.UUID;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

public class DB2Dialect extends DBDialect{

	private static Log log = LogUtil.getLog(ReportAction.class);
	
	private String dataSourceName;
	
	private static PoolConnection systemConnection;
	
	// 连接作用：用于获取字段
	@Override
	public Connection getSystemConnection() {
		// Opens a fresh physical connection on every call, outside ConnectionPool. The static
		// field only keeps the latest one. Any failure is thrown with its cause.
		try {
			DataSourcePojo dataSource = getDataSource();
			// 获得DB2连接
			String driver = "com.ibm.db2.jcc.DB2Driver";
			Class.forName(driver);
			String url = new StringBuilder("jdbc:db2://").append(dataSource.getServerHost()).append(":")
					.append(dataSource.getServerPort()).append("/").append(dataSource.getDbName()).toString();
			// Setting currentSchema to SYSCAT lets the unqualified names COLUMNS and PROCPARMS
			// used in getModels and getProcedure resolve to the catalog views.
			url = new StringBuilder(url).append(":currentSchema=").append("SYSCAT").append(";").toString();
			String username = dataSource.getUsername();
			String password = dataSource.getPassword();
			Connection con = DriverManager.getConnection(url, username, password);
			log.info("创建一个系统表连接");
			return con;
		} catch (Exception e) {
			throw new IllegalStateException("Unable to open system connection", e);
		}
	}

	@Override
	public String getAggregateFunctionName(String aggregate) {
		// Both branches return the input, so any aggregate name passes through unchanged.
		if ("sum".equals(aggregate)) {
			return "sum";
		} else {
			return aggregate;
		}
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	/**
	 * Reads the parameter list from PROCPARMS, then runs the procedure with default values to
	 * learn its cursor columns. An SQLException is thrown. Both connections are closed in
	 * finally.
	 */
	@Override
	public ProcedureTO getProcedure(String schema, String procName)
			throws Exception {
		Connection systemConnection = null;
		Connection connection = null;
		Statement statement = null;
		CallableStatement callStatement = null;
		ResultSet resultSet = null;
		ResultSet prs = null;
		ProcedureTO procedure = new ProcedureTO();
		procedure.setName(procName);
		procedure.setSchema(schema);
		try {

			/*
			 * 先取得输入参数，输出参数，然后再取得游标字段
			 */
			systemConnection = getSystemConnection();
			statement = systemConnection.createStatement();
			// Rows are ordered by ORDINAL, so parameters are added in declaration order.
			StringBuffer paramSql = new StringBuffer("SELECT "
					+ "PARMNAME,TYPENAME,PARM_MODE "
					+ "FROM PROCPARMS WHERE 1=1 ");
			paramSql.append(new StringBuilder("AND PROCSCHEMA='").append(escapeSql(schema)).append("'").toString());
			paramSql.append(new StringBuilder("AND PROCNAME='").append(escapeSql(procName)).append("'").toString());
			paramSql.append("ORDER BY ORDINAL");
			resultSet = statement.executeQuery(paramSql.toString());
			while (resultSet.next()) {
				String parmName = resultSet.getString("PARMNAME");
				String typeName = resultSet.getString("TYPENAME");
				String parmMode = resultSet.getString("PARM_MODE");
				// Modes other than IN and OUT, such as INOUT, are not recorded at all.
				if ("IN".equals(parmMode)) {
					ProcedureInputParameterTO pInput = new ProcedureInputParameterTO();
					pInput.setName(parmName);
					pInput.setDataType(typeName);

					// Each input gets a default for its type as both test and actual value, so the
					// call below can run without user input.
					pInput.setTestValue(getDefaultValue(typeName));
					pInput.setValue(pInput.getTestValue());
					procedure.addInputParameter(pInput);
				} else if ("OUT".equals(parmMode)) {
					ProcedureOutputParameterTO pOutput = new ProcedureOutputParameterTO();
					pOutput.setName(parmName);
					pOutput.setDataType(typeName);
					procedure.addOutputParameter(pOutput);
				}

			}
			/*
			 * 取得输入参数，输出参数后，开始取得输出游标的字段
			 */
			connection = getConnection();

			// The call text is built from the parameters gathered above, so the catalog read must
			// come first.
			String callCmd = super.spellProcedureCall(procedure);
			callStatement = connection.prepareCall(callCmd);
			callStatement.execute();

			// 判断是否有输出游标
			prs = callStatement.getResultSet();

			// Only the first result set's metadata is read; null means the call returned no
			// cursor, and the procedure keeps only its parameters.
			if (prs != null) {
				ResultSetMetaData metaData = prs.getMetaData();
				int columnCount = metaData.getColumnCount();
				for (int i = 1; i <= columnCount; i++) {
					ProcedureCursorColumnTO column = new ProcedureCursorColumnTO();
					column.setDataType(metaData.getColumnTypeName(i));
					column.setName(metaData.getColumnName(i));
					column.setInheritDbName(metaData.getColumnName(i));
					column.setInheritDbName(metaData.getColumnName(i));
					procedure.addColumn(column);
				}
			} else {
				log.info("存储没有输出游标，或者没有写RESULT SETS 1语句");
				return procedure;
			}

			return procedure;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The call resources are closed before the catalog ones; both connections are opened
			// for this call alone and closed here.
			DBUtil.close(prs, callStatement, connection);
			DBUtil.close(resultSet, statement, systemConnection);
		}
	}

	/**
	 * Builds schemas, then tables, then columns from COLUMNS, then adds procedures from
	 * syscat.PROCEDURES. filterType "table" or "procedure" limits the result to one part, and
	 * empty does both. An SQLException is thrown wrapped in a RuntimeException.
	 */
	@Override
	public List<ModelSchemaTO> getModels(String filterSchema,
			String filterType, String filterName) {
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		List<ModelSchemaTO> schemas = new ArrayList<ModelSchemaTO>();
		// The first schema takes this list, and each later schema gets a new one, so every schema
		// owns its own tables.
		List<ModelTableTO> tables = new ArrayList<ModelTableTO>();
		try {
			connection = getSystemConnection();
			statement = connection.createStatement();
			// 取得表及字段
			if (CommonUtil.isNullorEmpty(filterType)
					|| "table".equals(filterType)) {
				StringBuffer sql = new StringBuffer("SELECT "
						+ "TABSCHEMA,TABNAME, COLNAME,TYPENAME "
						+ "FROM COLUMNS WHERE 1=1 ");
				// LIKE '%x%' makes this a substring match, unlike the exact PROCSCHEMA match used
				// for procedures below.
				if (!CommonUtil.isNullorEmpty(filterSchema)) {
					sql.append(new StringBuilder(" AND TABSCHEMA LIKE '%")
							.append(escapeSql(filterSchema)).append("%'").toString());
				}
				if (!CommonUtil.isNullorEmpty(filterName)) {
					sql.append(
							new StringBuilder(" AND TABNAME LIKE '%")
									.append(escapeSql(filterName)).append("%'")
									.toString());
				}
				// This ordering is required, because the loop groups consecutive rows; unsorted
				// rows would split one table into several entries.
				sql.append("order by TABSCHEMA,TABNAME");
				resultSet = statement.executeQuery(sql.toString());

				String schemaName = null;
				String tableName = null;
				ModelTableTO table = null;
				ModelSchemaTO schema = null;
				while (resultSet.next()) {
					String cn = resultSet.getString(1);
					String tn = resultSet.getString(2);
					ModelColumnTO column = new ModelColumnTO();
					column.setId(UUID.generate());
					column.setName(resultSet.getString(3));
					column.setDataType(resultSet.getString(4));

					// A schema starts on the first row or when the schema value differs from the
					// previous row's.
					if (schema == null) {
						schema = new ModelSchemaTO();
						schema.setName(cn);
						schema.setId(UUID.generate());
						schemas.add(schema);
						schema.setTables(tables);
					} else if (!cn.equals(schemaName)) {
						schema = new ModelSchemaTO();
						schema.setName(cn);
						schema.setId(UUID.generate());
						schemas.add(schema);
						tables = new ArrayList<ModelTableTO>();
						schema.setTables(tables);
					}

					if (table == null) {
						table = new ModelTableTO();
						table.setName(tn);
						table.setId(UUID.generate());
						table.setSchema(cn);
						tables.add(table);
					} else if (!tn.equals(tableName) || !cn.equals(schemaName)) {
						table = new ModelTableTO();
						table.setName(tn);
						table.setSchema(cn);
						table.setId(UUID.generate());
						tables.add(table);
					}
					table.addColumn(column);

					schemaName = cn;
					tableName = tn;
				}
			}

			if (CommonUtil.isNullorEmpty(filterType)
					|| "procedure".equals(filterType)) {
				// 取得存储过程，不取字段
				StringBuffer procedureSql = new StringBuffer(
						"select PROCSCHEMA, PROCNAME from syscat.PROCEDURES WHERE 1=1 ");
				if (!CommonUtil.isNullorEmpty(filterSchema)) {
					procedureSql
							.append(" AND PROCSCHEMA = '" + escapeSql(filterSchema) + "'");
				}
				if (!CommonUtil.isNullorEmpty(filterName)) {
					procedureSql.append(" AND PROCNAME LIKE '%" + escapeSql(filterName)
							+ "%'");
				}
				procedureSql.append(" order by PROCSCHEMA,PROCNAME");
				// The same statement is reused, and by JDBC rules executing it again closes the
				// earlier result set.
				resultSet = statement.executeQuery(procedureSql.toString());
				while (resultSet.next()) {
					String sn = resultSet.getString(1);
					String pn = resultSet.getString(2);
					ModelSchemaTO schema = new ModelSchemaTO();
					schema.setName(sn);

					ProcedureTO procedure = new ProcedureTO();
					procedure.setName(pn);
					procedure.setId(UUID.generate());

					// The match depends on ModelSchemaTO.equals: a found schema receives the
					// procedure, otherwise the probe gets an id and is added as a new schema.
					int index = schemas.indexOf(schema);
					if (index != -1) {
						schema = schemas.get(index);
					} else {
						schema.setId(UUID.generate());
						schemas.add(schema);
					}

					schema.addProcedure(procedure);
				}
			}

			return schemas;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			DBUtil.close(resultSet, statement, connection);
		}
	}

	// 转义单引号，防止拼接的SQL被注入
	private static String escapeSql(String value) {
		// Null passes through; e.g. it's becomes it''s, so the quote stays inside the literal.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	@Override
	public String getPagedString(String sql, int offset, int pageSize, int top) {
		// The query is returned unchanged only when there is no offset, no page size and no top; a
		// pageSize of 0 still counts as a limit.
		if (offset <= 0 && pageSize < 0 && top <= 0) {
			return sql;
		}
		// add the nested row_ column

		int startOfSelect = sql.toLowerCase().indexOf("select");
		// Any text before the first select, found case-insensitively, is kept ahead of the outer
		// wrapper.
		StringBuffer pagingSelect = new StringBuffer(sql.length() + 100).append(sql.substring(0, startOfSelect)) // add
																													// the
																													// comment
				.append("select * from ( select ") // nest the main query in an
													// outer select
				.append(getRowNumber(sql)); // add the rownnumber column

		// With DISTINCT the whole query is nested as row_, so rows are numbered after duplicates
		// are removed; otherwise the query is spliced in after its select keyword, and
		// startOfSelect + 6 skips those six letters.
		if (hasDistinct(sql)) {
			pagingSelect.append(" row_.* ") // add the primary row columns
					.append("from ( ") // nest the main query/
					.append(sql.substring(startOfSelect)) // add the main query
					.append(" ) as row_"); // close nested query
		} else {
			pagingSelect.append(sql.substring(startOfSelect + 6)); // add the
																	// main
																	// query
		}

		pagingSelect.append(" ) as temp_ where rownumber_ "); // close outer
																// select

		// add the restriction to the outer select
		if (offset > 0) {
			if (pageSize >= 0) { // page required
				// Row numbers start at 1, so offset 20 and pageSize 10 give between 21 and 30.
				pagingSelect.append("between " + (offset + 1) + " and "
						+ (offset + pageSize));
			} else { // page not required
				// A negative pageSize keeps every row after the offset.
				pagingSelect.append("> " + offset);
			}
		} else { // offset <= 0
			if (pageSize >= 0) {
				// With no offset, pageSize 10 gives <= 10.
				pagingSelect.append("<= " + pageSize);
			}
		}

		// add the restriction to the outer select
		if (offset <= 0 && pageSize < 0) {
			// no paging
			if (top > 0) {
				// Without paging, top completes the open rownumber_ condition, e.g. top 5 gives
				// where rownumber_ <= 5.
				if (hasDistinct(sql)) {
					pagingSelect.append(" <= " + top);
				} else {
					pagingSelect.append(" <= " + top);
				}
			}
		} else {
			if (top > 0) {
				if (hasDistinct(sql)) {
					// With paging, top is and-ed on, e.g. offset 20, pageSize 10 and top 25 give
					// between 21 and 30 and rownumber_ <= 25.
					pagingSelect.append(" and rownumber_ <= " + top);
				} else {
					pagingSelect.append(" and rownumber_ <= " + top);
				}
			}
		}

		return pagingSelect.toString();
	}

	@Override
	public String getTopedString(String sql, int top) {
		// e.g. top 5 appends fetch first 5 rows only; a top of zero or less returns sql as given.
		StringBuffer topSelect = new StringBuffer(sql);
		if (top > 0) {
			topSelect.append(" fetch first " + top + " rows only");
		}
		return topSelect.toString();
	}

	private static boolean hasDistinct(String sql) {
		// This matches select distinct anywhere, case-insensitively and with exactly one space, so
		// a distinct inside a subquery also counts.
		if (sql.toLowerCase().indexOf("select distinct") >= 0) {
			return true;
		} else {
			return false;
		}
	}

	// 暂不支持分页
	public boolean supportsPaged() {
		return false;
	}

	private String getRowNumber(String sql) {
		StringBuffer rownumber = new StringBuffer(50).append(
				"rownumber() over(");

		// Only the first order by counts, and everything from it to the end of sql is copied into
		// over(...), e.g. select a from t order by a gives rownumber() over(order by a) as
		// rownumber_, with the trailing comma joining the select list that follows.
		int orderByIndex = sql.toLowerCase().indexOf("order by");

		if (orderByIndex > 0 && !hasDistinct(sql)) {
			rownumber.append(sql.substring(orderByIndex));
		}

		rownumber.append(") as rownumber_,");

		return rownumber.toString();
	}
}
