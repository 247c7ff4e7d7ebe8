/*
 * Row describing one external database connection: type, host, port, credentials, database name,
 * schema and refPath, plus audit fields, the delFlag soft-delete marker and an int recordState.
 * equals and hashCode compare only id, so two copies of the same source act as one key in
 * hash-based collections whatever their other fields hold.
 */
package com.lorbevel.report.model.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;

/**
 * 数据源：报表从中读取业务数据的数据库。
 * dsType取DB2、MySQL、ORACLE、SQLSERVER之一（见DBDialectFactory、ConnectionPool）；
 * delFlag为n时有效，列表只列有效的。
 */
public class DataSourcePojo extends BasicPojo {
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 名称
	 */
	private String name;

	/**
	 * 数据源类型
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
	 * schema，连接时未设则取该类型的默认值
	 */
	private String schema;

	/**
	 * 引用路径
	 */
	private String refPath;

	/**
	 * 创建人
	 */
	private String createdId;

	/**
	 * 创建时间
	 */
	private Date createdTime;

	/**
	 * 最后修改人
	 */
	private String lastModifiedId;

	/**
	 * 最后修改时间
	 */
	private Date lastModifiedTime;

	/**
	 * 删除标志：n有效，y已删除
	 */
	private String delFlag;

	/**
	 * 记录状态
	 */
	private int recordState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDsType() {
		return dsType;
	}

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

	public void setServerPort(String serverPort) {
		// Kept as a string, so any text is accepted; no range check happens here.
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

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getRefPath() {
		return refPath;
	}

	public void setRefPath(String refPath) {
		this.refPath = refPath;
	}

	public String getCreatedId() {
		return createdId;
	}

	public void setCreatedId(String createdId) {
		this.createdId = createdId;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public String getLastModifiedId() {
		return lastModifiedId;
	}

	public void setLastModifiedId(String lastModifiedId) {
		this.lastModifiedId = lastModifiedId;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		// Any string is accepted; per the field comment only n counts as valid, so a null flag is
		// neither n nor y.
		this.delFlag = delFlag;
	}

	public int getRecordState() {
		return recordState;
	}

	public void setRecordState(int recordState) {
		// An int field, so it is 0 until set; this class does not define what its values mean.
		this.recordState = recordState;
	}

	/**
	 * 同一id即同一对象：连接池以数据源为键，模型树按数据源去重
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// A null id is equal only to the same instance, so two unsaved sources with null ids stay
		// distinct.
		if (!(o instanceof DataSourcePojo) || id == null) {
			return false;
		}
		return id.equals(((DataSourcePojo) o).getId());
	}

	public int hashCode() {
		// A null id gives 0. Because the hash comes from id alone, an edited host or password
		// keeps the same key, so a map keyed by this object still returns the entry built from the
		// old settings.
		return id == null ? 0 : id.hashCode();
	}
}
