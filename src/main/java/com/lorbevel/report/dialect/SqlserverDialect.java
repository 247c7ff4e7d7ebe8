/*
 * SQL Server dialect that opens JDBC connections from the configured data source and reads catalog
 * metadata into schema, table, column and procedure transfer objects. getModels and getProcedure
 * each open a fresh system connection through getSystemConnection and close it in their finally
 * blocks. getProcedure also runs the procedure once on the data connection from getConnection,
 * using test values from getDefaultValue, to learn its result columns. The paging helpers rewrite
 * a query's text: a TOP clause when there is no offset, or a ROW_NUMBER wrapper when there is one.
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

public class SqlserverDialect extends DBDialect {
  private static Log log = LogUtil.getLog(SqlserverDialect.class);

  private String dataSourceName;

  /**
   * Each call opens and returns a new connection. If the connection fails, an
   * IllegalStateException is thrown.
   */
  @Override
  public Connection getSystemConnection() {
    try {
      DataSourcePojo dataSource = getDataSource();
      String driver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

      try
      {
        Class.forName(driver);
      } catch (ClassNotFoundException e1) {
        e1.printStackTrace();
      }
      StringBuilder sb = new StringBuilder();
      sb.append("jdbc:sqlserver://").append(dataSource.getServerHost()).append(":").append(dataSource.getServerPort()).append(";DatabaseName=").append(dataSource.getDbName());
      String url = sb.toString();
      String username = dataSource.getUsername();
      String password = dataSource.getPassword();

      Connection connection;
      try {
        Connection con = DriverManager.getConnection(url, username, password);
        connection = con;
      } catch (SQLException e) {
        throw new IllegalStateException("Unable to open system connection", e);
      }

      log.info("创建一个系统表连接");
      return connection;
    }
    catch (IllegalStateException e) {
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace();
    }return null;
  }

  @Override
  public String getAggregateFunctionName(String aggregate)
  {
    // Every aggregate name, sum included, is returned exactly as given.
    if ("sum".equals(aggregate)) {
      return "sum";
    }
    return aggregate;
  }

  private static PoolConnection systemConnection = null;

  public String getDataSourceName() {
    return this.dataSourceName;
  }

  public void setDataSourceName(String dataSourceName) {
    this.dataSourceName = dataSourceName;
  }

  /**
   * Supplies the test value given to each IN parameter in getProcedure; any type other than the
   * three listed gets null.
   */
  @Override
  public Object getDefaultValue(String dataType)
  {
    if ("VARCHAR".equals(dataType)) {
      return "00000";
    }
    if ("INTEGER".equals(dataType)) {
      return Integer.valueOf(0);
    }
    if ("DATE".equals(dataType)) {
      return "2012-09-10";
    }
    return null;
  }

  // Doubles single quotes so a value can be embedded in a T-SQL string literal
  private static String escapeSql(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Collects parameters from the PROCPARMS catalog in ordinal order, then calls the procedure with
   * test values and copies the column names and types of its first result set, if any.
   */
  @Override
  public ProcedureTO getProcedure(String schema, String procName) throws Exception
  {
    Connection systemConnection = null;
    Connection connection = null;
    Statement statement = null;
    CallableStatement callStatement = null;
    ResultSet resultSet = null;
    ResultSet prs = null;

    ProcedureTO procedure = new ProcedureTO();
    procedure.setName(procName);
    procedure.setSchema(schema);
    try
    {
      systemConnection = getSystemConnection();
      statement = systemConnection.createStatement();

      StringBuffer paramSql = new StringBuffer("SELECT PARMNAME,TYPENAME,PARM_MODE FROM PROCPARMS WHERE 1=1 ");
      paramSql.append("AND PROCSCHEMA='" + escapeSql(schema) + "'");
      paramSql.append("AND PROCNAME='" + escapeSql(procName) + "'");
      paramSql.append("ORDER BY ORDINAL");
      resultSet = statement.executeQuery(paramSql.toString());
      while (resultSet.next()) {
        String parmName = resultSet.getString("PARMNAME");
        String typeName = resultSet.getString("TYPENAME");
        String parmMode = resultSet.getString("PARM_MODE");
        // Only IN and OUT rows become parameters; a row with any other mode is skipped.
        if ("IN".equals(parmMode)) {
          ProcedureInputParameterTO pInput = new ProcedureInputParameterTO();
          pInput.setName(parmName);
          pInput.setDataType(typeName);
          pInput.setTestValue(getDefaultValue(typeName));
          // The test value also becomes the actual value, so the call below runs with these
          // defaults.
          pInput.setValue(pInput.getTestValue());
          procedure.addInputParameter(pInput);
        }
        else if ("OUT".equals(parmMode)){
          ProcedureOutputParameterTO pOutput = new ProcedureOutputParameterTO();
          pOutput.setName(parmName);
          pOutput.setDataType(typeName);
          procedure.addOutputParameter(pOutput);
        }
      }
      // The call runs on the data connection from getConnection, not on the catalog connection
      // opened above.
      connection = getConnection();
      String callCmd = super.spellProcedureCall(procedure);
      callStatement = connection.prepareCall(callCmd);
      callStatement.execute();
      // getResultSet gives null when the first result is an update count or there is none, so the
      // procedure is returned with parameters only.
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
        return procedure;
      }
      log.info("存储没有输出游标，或者没有写RESULT SETS 1语句");
      return procedure;
    }
    catch (SQLException e)
    {
      throw e;
    } finally {
      // The call's resources are closed first, then the catalog query's, whether or not an
      // exception was thrown.
      DBUtil.close(prs, callStatement, connection);
      DBUtil.close(resultSet, statement, systemConnection);
    }
  }

  /**
   * Builds a schema list whose tables and procedures match the filters; an empty filterType loads
   * both tables and procedures.
   */
  @Override
  public List<ModelSchemaTO> getModels(String filterSchema, String filterType, String filterName)
  {
    Connection connection = null;
    Statement statement = null;
    ResultSet resultSet = null;
    List<ModelSchemaTO> schemas = new ArrayList<>();
    List<ModelTableTO> tables = new ArrayList<>();
    try {
      connection = getSystemConnection();
      statement = connection.createStatement();
      if (CommonUtil.isNullorEmpty(filterType) || "table".equals(filterType))
      {
        StringBuffer sql = new StringBuffer("SELECT TABLE_SCHEMA,TABLE_NAME, COLUMN_NAME,DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE 1=1 ");
        if (!CommonUtil.isNullorEmpty(filterSchema)) {
          // Schema and table filters are substring matches, so filter "sal" also matches
          // "sales_hist".
          sql.append(" AND TABLE_SCHEMA LIKE '%" + escapeSql(filterSchema) + "%'");
        }
        if (!CommonUtil.isNullorEmpty(filterName)) {
          sql.append(" AND TABLE_NAME LIKE '%" + escapeSql(filterName) + "%'");
        }
        // The grouping loop below depends on rows arriving sorted by schema and then by table.
        sql.append("order by TABLE_SCHEMA,TABLE_NAME");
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
          // The first row creates a schema and binds the initial tables list to it; a later change
          // of schema starts a new schema with its own list.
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
            tables = new ArrayList<>();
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
      if (CommonUtil.isNullorEmpty(filterType) || "procedure".equals(filterType)) {
        StringBuffer procedureSql = new StringBuffer("select b.NAME, a.NAME from sys.PROCEDURES a , sys.schemas b WHERE 1=1 AND a.schema_id=b.schema_id");
        if (!CommonUtil.isNullorEmpty(filterSchema)) {
          // Unlike the table query, the schema filter here is an exact match.
          procedureSql.append(" AND b.NAME = '" + escapeSql(filterSchema) + "'");
        }
        if (!CommonUtil.isNullorEmpty(filterName)) {
          procedureSql.append(" AND a.NAME LIKE '%" + escapeSql(filterName) + "%'");
        }
        procedureSql.append(" order by b.NAME, a.NAME");
        // Running a new query on the same statement closes the table result set, and this one is
        // closed in finally.
        resultSet = statement.executeQuery(procedureSql.toString());
        while (resultSet.next()) {
          String sn = resultSet.getString(1);
          String pn = resultSet.getString(2);
          ModelSchemaTO schema = new ModelSchemaTO();
          schema.setName(sn);
          ProcedureTO procedure = new ProcedureTO();
          procedure.setName(pn);
          procedure.setId(UUID.generate());
          // indexOf uses ModelSchemaTO.equals; when it finds an entry, the procedure joins that
          // schema from the table pass, otherwise the new schema gets an id and is appended.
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
    }
    catch (SQLException e)
    {
      // SQL failures reach callers unchecked, wrapped in a RuntimeException.
      throw new RuntimeException(e);
    } finally {
      DBUtil.close(resultSet, statement, connection);
    }
    return schemas;
  }

  @Override
  public String getPagedString(String sql, int offset, int pageSize, int top) {
    // No offset, no page size and no top means the query is returned unchanged.
    if ((offset <= 0) && (pageSize < 0) && (top <= 0))
      return sql;
    // With no offset the page is simply the first pageSize rows (or top rows when pageSize is
    // negative), so a TOP clause after the select keyword is enough.
    if (offset == 0) {
      // For "select a from t" with pageSize 10 the insert point is 6, giving "select top 10 a from
      // t".
      return new StringBuffer(sql.length() + 8).append(sql).insert(getSqlAfterSelectInsertPoint(sql), new StringBuilder().append(" top ").append(pageSize < 0 ? top : pageSize).toString()).toString();
    }
    // The last "order by" is used, and it must appear after the first character, because
    // ROW_NUMBER needs an ordering.
    int orderByIndex = sql.toLowerCase().lastIndexOf("order by");
    if (orderByIndex <= 0) {
      throw new UnsupportedOperationException("must specify 'order by' statement to support limit operation with offset in sql server 2005");
    }
    String sqlOrderBy = sql.substring(orderByIndex + 8);
    String sqlRemoveOrderBy = sql.substring(0, orderByIndex);

    int insertPoint = getSqlAfterSelectInsertPoint(sql);

    // 23 is the length of "with tempPagination as(", which shifts the insert point past the
    // prefix. "select a from t order by a" with offset 20 and pageSize 10 becomes a CTE whose
    // select adds "ROW_NUMBER() OVER(ORDER BY  a) as RowNumber," and an outer query keeping rows
    // 21 to 30.
    return new StringBuffer(sql.length() + 100).append("with tempPagination as(")
      .append(sqlRemoveOrderBy)
      .insert(insertPoint + 23, new StringBuilder().append(" ROW_NUMBER() OVER(ORDER BY ").append(sqlOrderBy).append(") as RowNumber,").toString())
      .append(new StringBuilder().append(") select * from tempPagination where RowNumber between ").append(offset + 1).append(" and ").append(offset + pageSize).toString())
      .toString();
  }

  /**
   * Returns the index just past "select", or past "select distinct" (15 characters) when that
   * phrase starts at the same spot; "SELECT DISTINCT x" gives 15.
   */
  protected static int getSqlAfterSelectInsertPoint(String sql) {
    int selectIndex = sql.toLowerCase().indexOf("select");
    int selectDistinctIndex = sql.toLowerCase().indexOf("select distinct");
    return selectIndex + (selectDistinctIndex == selectIndex ? 15 : 6);
  }

  /**
   * With top 5, "select a from t" becomes "select a from t fetch first 5 rows only"; a top of zero
   * or less leaves it unchanged.
   */
  @Override
  public String getTopedString(String sql, int top)
  {
    StringBuffer topSelect = new StringBuffer(sql);
    if (top > 0) {
      topSelect.append(new StringBuilder().append(" fetch first ").append(top).append(" rows only").toString());
    }
    return topSelect.toString();
  }

  /**
   * The check is case-insensitive, so "SELECT DISTINCT" also counts.
   */
  private static boolean hasDistinct(String sql) {
    if (sql.toLowerCase().indexOf("select distinct") >= 0) {
      return true;
    }
    return false;
  }

  public boolean supportsPaged()
  {
    return false;
  }

  /**
   * Builds a row-number column prefix that reuses the query's first order-by clause unless the
   * query is distinct. "select a from t order by a" gives "rownumber() over(order by a) as
   * rownumber_,".
   */
  private String getRowNumber(String sql) {
    StringBuffer rownumber = new StringBuffer(50).append("rownumber() over(");

    int orderByIndex = sql.toLowerCase().indexOf("order by");

    if ((orderByIndex > 0) && (!hasDistinct(sql))) {
      rownumber.append(sql.substring(orderByIndex));
    }

    rownumber.append(") as rownumber_,");

    return rownumber.toString();
  }
}
