/*
 * Serves as the MySQL dialect: it opens metadata connections to information_schema with the data
 * source's host, port and credentials, and reads tables, columns and stored procedure names into
 * one schema object. It also probes a procedure by calling it and reading its result set metadata,
 * and builds paging SQL with "limit offset,count". getModels and getProcedure both rely on
 * getSystemConnection and on getDataSource or getConnection from the base class. A static ex
 * routine fills table bigdata, mirrors each inserted row into a DataTable and writes it to a
 * script file.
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
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.report.reportStudio.action.ReportAction;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Row;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Its only instance state is the data source name; connection details come from getDataSource in
 * the base class.
 */
public class MySQLDialect extends DBDialect
{
	/**
	 * LOG
	 */
	private static Log log = LogUtil.getLog(ReportAction.class);

	/**
	 * 数据源名称
	 */
	private String dataSourceName;

	/**
	 * SQL语句结束分隔符：;
	 */
	protected static final String SQL_END_DELIMITER = ";";

	/**
	 * 获得系统连接池中的连接【用来获取元数据信息】
	 */
	@Override
	public Connection getSystemConnection()
	{
		// 获得数据源
		DataSourcePojo dataSource = getDataSource();
		try
		{
			String driver = "com.mysql.jdbc.Driver";
			Class.forName(driver);
			// The URL always targets information_schema rather than the data source's own
			// database, which is why getModels can query the unqualified COLUMNS table and pass
			// the schema as a parameter.
			String url = "jdbc:mysql://" + dataSource.getServerHost() + ":" + dataSource.getServerPort() + "/information_schema";
			String username = dataSource.getUsername();
			String password = dataSource.getPassword();
			//创建连接
			return DriverManager.getConnection(url, username, password);
		}
		catch (Exception e)
		{
			// Any failure to load the driver or connect is thrown with its cause.
			throw new IllegalStateException("Unable to open system connection", e);
		}
	}
	public static void main(String[] args)
	{
		// Passes 20000 as the total row count: 3 fixed rows plus 19997 generated ones.
		ex(20000);
	}
	public static void ex(int num)
	{
		Connection con = null;
		try
		{
			String driver = "com.mysql.jdbc.Driver";
			Class.forName(driver);
			String url = "jdbc:mysql://localhost:10213/data?characterEncoding=utf-8";
			String username = "root";
			String password = "root";
			//创建连接
			con = DriverManager.getConnection(url, username, password);

			Statement state = con.createStatement();
			// Emptying the table first means the table and the written file hold only this run's
			// rows.
			String del = "delete from bigdata";
			state.execute(del);
			// fs becomes ",f1,...,f47" and is appended after the num column; vc holds the 47
			// matching literal values.
			StringBuffer fs = new StringBuffer();
			for (int i = 1; i <= 47; i++)
			{
				fs.append(",f" + i);
			}
			StringBuffer vc = new StringBuffer();
			for (int i = 1; i <= 47; i++)
			{
				vc.append(",'数据" + i + "'");
			}
			// The three fixed rows use literal SQL with num values 20, 10 and 30.
			String sql1 = "insert into bigdata (name,code,des,num" + fs.toString() + ") values ('安徽" + "'" + ",'ah" + "'" + ",'安徽" + "'"
					+ ",20" + vc
					+ ")";
			String sql2 = "insert into bigdata (name,code,des,num" + fs.toString() + ") values ('浙江" + "'" + ",'zj" + "'" + ",'浙江" + "'"
					+ ",10" + vc
					+ ")";
			String sql3 = "insert into bigdata (name,code,des,num" + fs + ") values ('内蒙古" + "'" + ",'nmg" + "'" + ",'内蒙古" + "'" + ","
					+ 30 + vc + ")";
			// Every row inserted into the table is also added here, so the JSON written later
			// matches the table contents.
			DataTable dataTable = new DataTable();
			Row row = new Row();
			row.setValue("name", "安徽");
			row.setValue("code", "ah");
			row.setValue("des", "安徽");
			row.setValue("num", 20);
			for (int i = 1; i <= 47; i++)
			{
				row.setValue("f" + i, "数据" + i);
			}
			dataTable.addRow(row);
			row = new Row();
			row.setValue("name", "浙江");
			row.setValue("code", "zj");
			row.setValue("des", "浙江");
			row.setValue("num", 10);
			for (int i = 1; i <= 47; i++)
			{
				row.setValue("f" + i, "数据" + i);
			}
			dataTable.addRow(row);
			row = new Row();
			row.setValue("name", "内蒙古");
			row.setValue("code", "nmg");
			row.setValue("des", "内蒙古");
			row.setValue("num", 30);
			for (int i = 1; i <= 47; i++)
			{
				row.setValue("f" + i, "数据" + i);
			}
			dataTable.addRow(row);
			state.execute(sql1);
			state.execute(sql2);
			state.execute(sql3);

			StringBuffer svc = new StringBuffer();
			for (int i = 1; i <= 47; i++)
			{
				svc.append(",?");
			}
			// 4 fixed placeholders plus 47 from svc give 51 parameters.
			PreparedStatement ps = con.prepareStatement("insert into bigdata (name,code,des,num" + fs + ") values (?,?,?,?" + svc
					+ ")");
			// Runs num-3 times so the total equals num; if num is 3 or less, no rows are
			// generated.
			for (int i = 1; i <= num - 3; i++)
			{
				ps.setString(1, "测试" + i);
				ps.setString(2, "代码" + i);
				ps.setString(3, "描述" + i);
				for (int j = 1; j <= 47; j++)
				{
					// Index 3+1+j puts f1 at parameter 5 and f47 at 51, after num at parameter 4.
					ps.setString(3 + 1 + j, "数据" + j);
				}
				// Math.random() is below 1, so truncating it times 10 gives 0 to 9.
				int v = (new Double(Math.random() * 10)).intValue();
				ps.setInt(4, v);
				row = new Row();
				row.setValue("name", "测试" + i);
				row.setValue("code", "代码" + i);
				row.setValue("des", "描述" + i);
				row.setValue("num", v);

				for (int j = 1; j <= 47; j++)
				{
					row.setValue("f" + j, "数据" + j);
				}
				dataTable.addRow(row);
				ps.addBatch();
				// Flushing every 1000 rows bounds the batch; with 19997 rows there are 19 flushes
				// here, and the final executeBatch sends the remaining 997.
				if (i % 1000 == 0)
				{
					ps.executeBatch();
					ps.clearBatch();
				}
			}
			ps.executeBatch();
			// Columns are registered in insert order: name, code, des, num, then f1 to f47.
			Column c1 = new Column();
			c1.setField("name");
			dataTable.addColumn(c1);

			c1 = new Column();
			c1.setField("code");
			dataTable.addColumn(c1);

			c1 = new Column();
			c1.setField("des");
			dataTable.addColumn(c1);

			c1 = new Column();
			c1.setField("num");
			dataTable.addColumn(c1);
			for (int j = 1; j <= 47; j++)
			{
				c1 = new Column();
				c1.setField("f" + j);
				dataTable.addColumn(c1);
			}
			// Nulls are stripped from the map, and the "var dataTableData=" prefix lets the file
			// be loaded as a script; the file name carries num.
			Map map = dataTable.toMap();
			dataTable.removeNull(map);
			String json = "var dataTableData=" + JSONUtil.toJSONString(map);
			System.out.println("写入文件");
			FileUtil.write(new File("F:\\workspace\\outline\\WebRoot\\scripts\\data" + num + ".js"), json, "utf-8");
		}
		catch (Exception e)
		{
			// Errors are only printed, not rethrown; the finally block still closes the
			// connection.
			e.printStackTrace();
		}
		finally
		{
			// Closing the connection also closes its statements.
			if (con != null)
			{
				try
				{
					con.close();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * @return the dataSourceName
	 */
	public String getDataSourceName()
	{
		return dataSourceName;
	}

	/**
	 * @param dataSourceName
	 *            the dataSourceName to set
	 */
	public void setDataSourceName(String dataSourceName)
	{
		this.dataSourceName = dataSourceName;
	}

	/**
	 * 获得数据源中的模型【表/列、存储】
	 */
	@Override
	public List<ModelSchemaTO> getModels(String filterSchema, String filterType, String filterName)
	{
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		// Exactly one schema entry is returned, named by the caller's filterSchema argument before
		// that variable is overwritten.
		List<ModelSchemaTO> schemas = new ArrayList<ModelSchemaTO>();

		ModelSchemaTO schemaTo = new ModelSchemaTO();
		schemaTo.setId(UUID.generate());
		schemaTo.setName(filterSchema);
		schemas.add(schemaTo);

		List<ModelTableTO> tables = new ArrayList<ModelTableTO>();

		List procedures = new ArrayList();

		// 获得数据源
		DataSourcePojo dataSource = this.getDataSource();
		// 数据源名称及架构名
		filterSchema = dataSource.getDbName();

		// The queries filter by the data source's dbName, not by the filterSchema argument passed
		// in.
		try
		{
			connection = this.getSystemConnection();

			// 数据源路径 schema / 表Type / 列Type 或 存储名
			if (CommonUtil.isNullorEmpty(filterType) || "table".equals(filterType))
			{

				// Ordering by TABLE_NAME keeps each table's rows adjacent, which the grouping loop
				// below depends on.
				String sql = "SELECT TABLE_NAME, COLUMN_NAME,DATA_TYPE FROM COLUMNS WHERE TABLE_SCHEMA = ?"
						+ " order by TABLE_NAME";

				PreparedStatement tableStatement = connection.prepareStatement(sql);
				statement = tableStatement;
				tableStatement.setString(1, filterSchema);
				resultSet = tableStatement.executeQuery();

				String tableName = null;
				ModelTableTO table = null;
				while (resultSet.next())
				{
					String tn = resultSet.getString(1);
					// 列
					ModelColumnTO column = new ModelColumnTO();
					column.setId(UUID.generate());
					column.setName(resultSet.getString(2));
					column.setDataType(resultSet.getString(3));
					// A new table starts whenever the name changes from the previous row: rows
					// (a,id), (a,name), (b,id) give table a with two columns and table b with one.
					if (table == null)
					{
						table = new ModelTableTO();
						table.setName(tn);
						table.setId(UUID.generate());
						tables.add(table);
					}
					else if (!tn.equals(tableName))
					{
						table = new ModelTableTO();
						table.setName(tn);
						table.setId(UUID.generate());
						tables.add(table);
					}
					table.addColumn(column);
					tableName = tn;
				}
				resultSet.close();
				tableStatement.close();
			}
			// A null or empty filterType loads both tables and procedures.
			if (CommonUtil.isNullorEmpty(filterType) || "procedure".equals(filterType))
			{
				// 搜索存储
				String sql = "select name from mysql.proc where db = ? and name like ?"
						+ " and type = 'PROCEDURE' order by name";
				PreparedStatement procStatement = connection.prepareStatement(sql);
				statement = procStatement;
				procStatement.setString(1, this.getDataSource().getDbName());
				// filterName is matched as a substring; null gives "%%", which matches every name.
				procStatement.setString(2, "%" + (filterName == null ? "" : filterName) + "%");
				resultSet = procStatement.executeQuery();

				String tableName = null;
				ModelTableTO table = null;
				while (resultSet.next())
				{
					String name = resultSet.getString(1);
					ProcedureTO procedure = new ProcedureTO();
					procedure.setName(name);
					procedure.setId(UUID.generate());
					// Only the name and id are set here; cursor columns come from getProcedure.
					procedures.add(procedure);			
				}
			}
		}
		catch (SQLException e)
		{
			// On an SQL error, the schema is still returned with whatever was collected before the
			// failure.
			e.printStackTrace();
		}
		finally
		{
			// 关闭连接
			DBUtil.close(resultSet, statement, connection);
		}
		// Both lists are attached even when empty.
		schemaTo.setTables(tables);
		schemaTo.setProcedures(procedures);
		return schemas;
	}

	/**
	 * Appends "limit offset,count;" after trimming. If top is positive and the page would cross
	 * it, the page shrinks: offset 90, pageSize 20, top 100 gives "limit 90,10", while offset 120
	 * gives "limit 120,0". A negative offset or pageSize with a positive top gives "limit 0,top";
	 * otherwise the trimmed SQL is returned unchanged.
	 */
	@Override
	public String getPagedString(String sql, int offset, int pageSize, int top)
	{
		sql = trim(sql);
		StringBuffer sb = new StringBuffer(sql.length() + 20);
		sb.append(sql);
		if (offset >= 0 && pageSize >= 0)
		{
			if (top > 0 && offset + pageSize > top) pageSize = Math.max(top - offset, 0);
			sb.append(" limit ").append(offset).append(',').append(pageSize).append(SQL_END_DELIMITER);
		}
		else if (top > 0)
		{
			sb.append(" limit ").append(0).append(',').append(top).append(SQL_END_DELIMITER);

		}
		return sb.toString();
	}

	/**
	 * 分页
	 */
	public String getPagedString(String sql, boolean hasOffset)
	{
		// The caller binds the placeholders; with an offset they are the offset, then the row
		// count.
		return new StringBuffer(sql.length() + 20).append(trim(sql)).append(hasOffset ? " limit ?,?" : " limit ?").append(
				SQL_END_DELIMITER).toString();
	}

	/**
	 * 分页
	 */
	public String getPagedString(String sql, int offset, int limit)
	{
		sql = trim(sql);
		StringBuffer sb = new StringBuffer(sql.length() + 20);
		sb.append(sql);
		// A negative offset or a non-positive limit returns the trimmed SQL without a limit or
		// delimiter.
		if (offset >= 0 && limit > 0)
		{
			sb.append(" limit ").append(offset).append(',').append(limit).append(SQL_END_DELIMITER);
		}
		return sb.toString();
	}

	public boolean supportsPaged()
	{
		return true;
	}

	/**
	 * 获得存储过程信息【包括输出游标的列】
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
			// 获得系统表所在连接
			systemConnection = this.getSystemConnection();
			// The metadata-side statement is closed together with systemConnection in the finally
			// block.
			statement = systemConnection.createStatement();

			// 获得数据源下的连接
			connection = this.getConnection();
			// The call text comes from the base class and is built from the procedure's name and
			// schema. The procedure runs on the data source connection so that its first result's
			// columns can be read.
			String callCmd = super.spellProcedureCall(procedure);
			callStatement = connection.prepareCall(callCmd);
			callStatement.execute();
			// getResultSet returns null when the first result is not a result set; the procedure
			// is then returned with no columns.
			prs = callStatement.getResultSet();
			// 判断存储是否有游标
			if (prs != null)
			{
				ResultSetMetaData metaData = prs.getMetaData();
				int columnCount = metaData.getColumnCount();
				// JDBC columns are 1-based; each one becomes a cursor column carrying its type
				// name and column name.
				for (int i = 1; i <= columnCount; i++)
				{
					// 列
					ProcedureCursorColumnTO column = new ProcedureCursorColumnTO();
					// 数据类型
					column.setDataType(metaData.getColumnTypeName(i));
					// 列名
					column.setName(metaData.getColumnName(i));
					// 继承的列名
					column.setInheritDbName(metaData.getColumnName(i));
					// 继承的列名
					column.setInheritDbName(metaData.getColumnName(i));
					// 添加
					procedure.addColumn(column);
				}
			}
			else
			{
				log.info("存储没有输出游标，或者没有写RESULT SETS 1语句");
			}
			return procedure;

		}
		catch (SQLException e)
		{
			// The SQLException propagates after the finally block has closed both connections.
			throw e;
		}
		finally
		{
			// The execution-side and metadata-side resources are closed in two separate calls, one
			// per connection.
			DBUtil.close(prs, callStatement, connection);
			DBUtil.close(resultSet, statement, systemConnection);
		}
	}

	@Override
	public String getTopedString(String sql, int top)
	{
		// Appends "fetch first N rows only" when top is positive; otherwise the SQL is returned as
		// given.
		StringBuffer topSelect = new StringBuffer(sql);
		if (top > 0)
		{
			topSelect.append(" fetch first " + top + " rows only");
		}
		return topSelect.toString();
	}

}
