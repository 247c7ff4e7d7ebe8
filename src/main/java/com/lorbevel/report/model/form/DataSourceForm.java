/*
 * Carries the data source page's connection settings as strings, each named like the
 * DataSourcePojo property it corresponds to, so values can be copied across by name. It has none
 * of the pojo's audit fields, delFlag or recordState.
 */
package com.lorbevel.report.model.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * 数据源页面的表单，属性与DataSourcePojo同名
 */
public class DataSourceForm extends BasicForm {
	/**
	 * 名称
	 */
	private String name;

	/**
	 * 数据源类型：DB2、MySQL、ORACLE、SQLSERVER
	 */
	private String dsType;

	/**
	 * 服务器地址
	 */
	private String serverHost;

	/**
	 * 端口
	 */
	private String serverPort;

	/**
	 * 用户名
	 */
	private String username;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 数据库名
	 */
	private String dbName;

	/**
	 * schema
	 */
	private String schema;

	/**
	 * 引用路径
	 */
	private String refPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDsType() {
		return dsType;
	}

	/**
	 * Expected to be one of the four type names in the field comment, but the value is not checked
	 * here.
	 */
	public void setDsType(String dsType) {
		this.dsType = dsType;
	}

	public String getServerHost() {
		return serverHost;
	}

	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	public String getServerPort() {
		return serverPort;
	}

	/**
	 * The port stays a string, and nothing converts or range-checks it, so any text passes
	 * through.
	 */
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getSchema() {
		return schema;
	}

	/**
	 * May be left empty; per DataSourcePojo, a connection then uses the default schema for its
	 * type.
	 */
	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getRefPath() {
		return refPath;
	}

	public void setRefPath(String refPath) {
		this.refPath = refPath;
	}
}
