/*
 * Supplies Oracle-specific behaviour to the report engine's DBDialect: it opens catalog
 * connections from the configured data source, reads catalog tables into schema, table, column and
 * procedure models, probes a stored procedure's parameters and cursor columns, and rewrites SQL
 * for row limits and paging. getModels and getProcedure each open their own catalog connection
 * through getSystemConnection and release it with DBUtil.close in a finally block. getProcedure
 * also takes a second connection from getConnection to run the procedure. Paging wraps the
 * caller's query in the ROWNUM template held by ORACLE_PAGEDSQL_FORMATTER.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.commons.logging.Log;

public class OracleDialect extends DBDialect {
	
	private static Log log = LogUtil.getLog(ReportAction.class);

	private String dataSourceName;
	private static PoolConnection systemConnection;
	/**
	 * Each call opens a new connection and overwrites the static field; a failure to open it is
	 * thrown with its cause.
	 */
	public Connection getSystemConnection() {
		try {
			DataSourcePojo dataSource = getDataSource();
			String driver = "oracle.jdbc.driver.OracleDriver"; 
			Class.forName(driver); 
			// The thin-driver URL has the form host:port:dbName. For example, host db1, port 1521
			// and name ORCL give jdbc:oracle:thin:@db1:1521:ORCL.
			String url = "jdbc:oracle:thin:@" + dataSource.getServerHost() + ":"
					+ dataSource.getServerPort() + ":" + dataSource.getDbName();
			String username = dataSource.getUsername();
			String password = dataSource.getPassword();
			Connection con = DriverManager.getConnection(url, username, password);
			log.info("创建一个系统表连接");
			return con;
		} catch (Exception e) {
			throw new IllegalStateException("Unable to open system connection", e);
		}
	}

	public String getAggregateFunctionName(String aggregate) {
		if("sum".equals(aggregate)){
			return "sum";
		}
		return aggregate;
	}
	public String getDataSourceName() {
		return dataSourceName;
	}
	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	/**
	 * Supplies the test value that getProcedure binds to each IN parameter during its probe call.
	 * VARCHAR, INTEGER and DATE are matched exactly, and the date is returned as a string. Any
	 * other type name, including null, yields null.
	 */
	public Object getDefaultValue(String dataType) {
		if ("VARCHAR".equals(dataType)) {
			return "00000";
		}
		if ("INTEGER".equals(dataType)) {
			return 0;
		}
		if ("DATE".equals(dataType)) {
			return "2012-09-10";
		}
		return null;
	}
	
	/**
	 * Reads the parameters from the catalog in ORDINAL order, then executes the procedure once
	 * with the test values to learn its cursor columns. Exceptions, SQLException too,
	 * propagate.
	 */
	public ProcedureTO getProcedure(String schema, String procName) throws Exception {
		Connection systemConnection = null;
		Connection connection = null;
		PreparedStatement statement = null;
		CallableStatement callStatement = null;
		ResultSet resultSet = null;
		ResultSet prs = null;
		ProcedureTO procedure = new ProcedureTO();
		procedure.setName(procName);
		procedure.setSchema(schema);
		try {
			systemConnection = getSystemConnection();
			StringBuffer paramSql = new StringBuffer(
					"SELECT PARMNAME,TYPENAME,PARM_MODE FROM PROCPARMS WHERE 1=1 ");
			paramSql.append("AND PROCSCHEMA=? ");
			paramSql.append("AND PROCNAME=? ");
			paramSql.append("ORDER BY ORDINAL");
			statement = systemConnection.prepareStatement(paramSql.toString());
			statement.setString(1, schema);
			statement.setString(2, procName);
			resultSet = statement.executeQuery();
			while (resultSet.next()) {
				String parmName = resultSet.getString("PARMNAME");
				String typeName = resultSet.getString("TYPENAME");
				String parmMode = resultSet.getString("PARM_MODE");
				// Only the IN and OUT modes are kept. A row with any other mode adds no parameter
				// to the procedure.
				if ("IN".equals(parmMode)) {
					ProcedureInputParameterTO pInput = new ProcedureInputParameterTO();
					pInput.setName(parmName);
					pInput.setDataType(typeName);
					pInput.setTestValue(getDefaultValue(typeName));
					// The value is set to the test value so that the probe call below has
					// something to bind for every input.
					pInput.setValue(pInput.getTestValue());
					procedure.addInputParameter(pInput);
				} else if ("OUT".equals(parmMode)) {
					ProcedureOutputParameterTO pOutput = new ProcedureOutputParameterTO();
					pOutput.setName(parmName);
					pOutput.setDataType(typeName);
					procedure.addOutputParameter(pOutput);
				}
			}
			// The procedure is run on a separate data connection rather than on the catalog
			// connection.
			connection = this.getConnection();
			String callCmd = super.spellProcedureCall(procedure);
			callStatement = connection.prepareCall(callCmd);
			callStatement.execute();
			// Under JDBC, getResultSet returns null when the first result is an update count or
			// when there is no result at all.
			prs = callStatement.getResultSet();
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
			}
			return procedure;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Both groups are closed whatever the outcome. The call's resources are released
			// first, then the catalog query's.
			DBUtil.close(prs, callStatement, connection);
			DBUtil.close(resultSet, statement, systemConnection);
		}
	}
	
	public List<ModelSchemaTO> getModels(String filterSchema, 
			String filterType, String filterName) {
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		List<ModelSchemaTO> schemas = new ArrayList<ModelSchemaTO>();
		// The first schema created takes this initial list. Each later schema gets a fresh list.
		List<ModelTableTO> tables = new ArrayList<ModelTableTO>();
		try {
			connection = getSystemConnection();
			if (CommonUtil.isNullorEmpty(filterType)
					|| "table".equals(filterType)) {
				List<String> tableParams = new ArrayList<String>();
				StringBuffer sql = new StringBuffer(
						"SELECT TABSCHEMA,TABNAME, COLNAME,TYPENAME FROM COLUMNS WHERE 1=1 ");
				if (!CommonUtil.isNullorEmpty(filterSchema)) {
					sql.append(" AND TABSCHEMA LIKE ?");
					tableParams.add("%" + filterSchema + "%");
				}
				if(!CommonUtil.isNullorEmpty(filterName)){
					sql.append(" AND TABNAME LIKE ?");
					tableParams.add("%" + filterName + "%");
				}
				sql.append(" order by TABSCHEMA,TABNAME");
				statement = connection.prepareStatement(sql.toString());
				for (int i = 0; i < tableParams.size(); i++) {
					statement.setString(i + 1, tableParams.get(i));
				}
				resultSet = statement.executeQuery();
				String schemaName = null;
				String tableName = null;
				ModelTableTO table = null;
				ModelSchemaTO schema = null;
				// The query orders rows by schema and then by table, so a change in either value
				// between consecutive rows starts a new group. For example, rows (S1,T1), (S1,T1),
				// (S1,T2) and (S2,T1) produce schema S1 with tables T1 and T2, then schema S2 with
				// table T1.
				while (resultSet.next()) {
					String cn = resultSet.getString(1);
					String tn = resultSet.getString(2);
					
					ModelColumnTO column = new ModelColumnTO();
					column.setId(UUID.generate());
					column.setName(resultSet.getString(3));
					column.setDataType(resultSet.getString(4));
					
					if(schema  == null){
						schema = new ModelSchemaTO();
						schema.setName(cn);
						schema.setId(UUID.generate());
						schemas.add(schema);
						schema.setTables(tables);
					}else if(!cn.equals(schemaName)){
						schema = new ModelSchemaTO();
						schema.setName(cn);
						schema.setId(UUID.generate());
						schemas.add(schema);
						tables = new ArrayList<ModelTableTO>();
						schema.setTables(tables);
					}
					
					if(table == null){
						table = new ModelTableTO();
						table.setName(tn);
						table.setId(UUID.generate());
						table.setSchema(cn);
						tables.add(table);
					}else if(!tn.equals(tableName) || !cn.equals(schemaName)){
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
			// An empty filterType runs both the table query and the procedure query into the same
			// result list.
			if (CommonUtil.isNullorEmpty(filterType)
					|| "procedure".equals(filterType)) {
				List<String> procedureParams = new ArrayList<String>();
				StringBuffer procedureSql = new StringBuffer(
						"select PROCSCHEMA, PROCNAME from syscat.PROCEDURES WHERE 1=1 ");
				if (!CommonUtil.isNullorEmpty(filterSchema)) {
					// This schema filter is an exact match, whereas the table query matches the
					// schema with LIKE and surrounding wildcards.
					procedureSql.append(" AND PROCSCHEMA = ?");
					procedureParams.add(filterSchema);
				}
				if(!CommonUtil.isNullorEmpty(filterName)){
					procedureSql.append(" AND PROCNAME LIKE ?");
					procedureParams.add("%" + filterName + "%");
				}
				procedureSql.append(" order by PROCSCHEMA,PROCNAME");
				// closing the table query's statement also closes its result set
				if (statement != null) {
					statement.close();
				}
				statement = connection.prepareStatement(procedureSql.toString());
				for (int i = 0; i < procedureParams.size(); i++) {
					statement.setString(i + 1, procedureParams.get(i));
				}
				resultSet = statement.executeQuery();
				while(resultSet.next()){
					String sn = resultSet.getString(1); 
					String pn =resultSet.getString(2);
					ModelSchemaTO schema = new ModelSchemaTO();
					schema.setName(sn);
					ProcedureTO procedure = new ProcedureTO();
					procedure.setName(pn);
					procedure.setId(UUID.generate());
					
					// indexOf compares entries with equals. Whether a procedure joins a schema
					// already built from tables, or creates a new one, therefore depends on how
					// ModelSchemaTO defines equality.
					int index = schemas.indexOf(schema);
					if(index != -1){
						schema = schemas.get(index);
					}else{
						schema.setId(UUID.generate());
						schemas.add(schema);
					}
					
					schema.addProcedure(procedure);
				}
			}
		} catch (SQLException e) {
			// Checked SQL errors are rethrown unchecked, and the finally block still closes
			// whichever statement is current.
			throw new RuntimeException(e);
		} finally {
			DBUtil.close(resultSet, statement, connection);
		}
		return schemas; 
	}
	
	public String getPagedString(String sql, int offset, int pageSize, int top) {
		// Without an offset or a page size only the top limit is applied.
		if(offset <= 0 && pageSize <= 0){
			return getTopedString(sql, top);
		}
		// The offset is converted from zero-based to the one-based ROWNUM range. For example,
		// offset 20 and pageSize 10 give RN from 21 to 30.
		offset = offset + 1;
		int endset = offset + pageSize - 1;
		// The SQL is substituted last and passed through quoteReplacement. This keeps any $ or \
		// characters literal. It also means a placeholder that happens to appear inside the SQL is
		// never replaced, because %z% comes before %x% and %y% in the template.
		return ORACLE_PAGEDSQL_FORMATTER.replaceFirst("%y%",offset + "").replaceFirst("%x%", endset+"").replaceFirst("%z%",Matcher.quoteReplacement(sql));
	}
	
	/**
	 * With top 100 the query gains the suffix fetch first 100 rows only. A top of zero or less
	 * returns the SQL unchanged.
	 */
	public String getTopedString(String sql, int top) {
		StringBuffer topSelect = new StringBuffer(sql);
		if(top > 0){
			topSelect.append(" fetch first " + top + " rows only");
		}
		return topSelect.toString();
	}
	
	/**
	 * The SQL is lowercased first, so the match ignores case. It still needs exactly one space
	 * between select and distinct.
	 */
	private static boolean hasDistinct(String sql) {
		if (sql.toLowerCase().indexOf("select distinct") >= 0) {
			return true;
		}
		return false;
	}

	public boolean supportsPaged() {
		return false;
	}
	
	 /**
	  * Builds a rownumber() over(...) column prefix. For select a from t order by a it returns
	  * rownumber() over(order by a) as rownumber_,.
	  */
	 private String getRowNumber(String sql)
	    {
	        StringBuffer rownumber = new StringBuffer(50).append("rownumber() over(");
	        int orderByIndex = sql.toLowerCase().indexOf("order by");
	        // The order-by text is copied only when it is not at position zero and the query has
	        // no distinct. The copy runs from order by to the end of the string.
	        if(orderByIndex > 0 && !hasDistinct(sql))
	            rownumber.append(sql.substring(orderByIndex));
	        rownumber.append(") as rownumber_,");
	        return rownumber.toString();
	    }
	 
	
	
	/**
	 * %z% is the inner query, %x% the last row number and %y% the first. The inner ROWNUM filter
	 * caps the rows read before RN trims the start of the page.
	 */
	private static  String ORACLE_PAGEDSQL_FORMATTER =  "SELECT * FROM (SELECT A.*, ROWNUM RN FROM (%z%) A WHERE ROWNUM <= %x%) WHERE RN >= %y%";
}
