package com.lorbevel.auth.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

import java.util.Date;

/**
 * Flags and indexNo are Strings, and so are createdtime, lastmodifierid and lastmodifiedtime; the
 * stored times are createdTime and lastModifiedTime, as Dates. Nothing here parses or checks a
 * format, so callers must do any conversion.
 */
public class StrategyGroupPojo extends BasicPojo{

	private String id;
	private String strategyValue;
	private String strategyName;
	private String groupName;
	private String createdtime;
	private String lastmodifierid;
	private String lastmodifiedtime;
	private String delflag;
	private String modifyflag;
	private String isdefault;
	/**
	 * indexNo is held as text. Numeric ordering needs parsing first, because "10" sorts before "9"
	 * as a string.
	 */
	private String indexNo;
	private String strategyDesc;
	/**
	 * oldGroupName is stored next to groupName, so one instance can hold both the previous and the
	 * current name of a group.
	 */
	private String oldGroupName;
	private String sysStrategyValue;
	private Date createdTime;
	private String lastModifiedId;
	private Date lastModifiedTime;


	public String getOldGroupName() {
		return oldGroupName;
	}

	public void setOldGroupName(String oldGroupName) {
		this.oldGroupName = oldGroupName;
	}

	public String getStrategyDesc() {
		return strategyDesc;
	}

	public void setStrategyDesc(String strategyDesc) {
		this.strategyDesc = strategyDesc;
	}


	public String getId() {
		return id;
	}
	/**
	 * The argument is named groupKy but is stored as id, which getId returns.
	 */
	public void setId(String groupKy) {
		this.id = groupKy;
	}
	public String getStrategyValue() {
		return strategyValue;
	}
	public void setStrategyValue(String strategyValue) {
		this.strategyValue = strategyValue;
	}
	public String getStrategyName() {
		return strategyName;
	}
	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	public String getLastmodifierid() {
		return lastmodifierid;
	}
	public void setLastmodifierid(String lastmodifierid) {
		this.lastmodifierid = lastmodifierid;
	}
	public String getLastmodifiedtime() {
		return lastmodifiedtime;
	}
	public void setLastmodifiedtime(String lastmodifiedtime) {
		this.lastmodifiedtime = lastmodifiedtime;
	}
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	/**
	 * @return the sysStrategyValue
	 */
	public String getSysStrategyValue() {
		return sysStrategyValue;
	}
	/**
	 * @param sysStrategyValue the sysStrategyValue to set
	 */
	public void setSysStrategyValue(String sysStrategyValue) {
		this.sysStrategyValue = sysStrategyValue;
	}
	/**
	 * @return the modifyflag
	 */
	public String getModifyflag() {
		return modifyflag;
	}
	/**
	 * @param modifyflag the modifyflag to set
	 */
	public void setModifyflag(String modifyflag) {
		this.modifyflag = modifyflag;
	}
	/**
	 * @return the isdefault
	 */
	public String getIsdefault() {
		return isdefault;
	}
	/**
	 * @param isdefault the isdefault to set
	 */
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	/**
	 * @return the indexNo
	 */
	public String getIndexNo() {
		return indexNo;
	}
	/**
	 * @param indexNo the indexNo to set
	 */
	public void setIndexNo(String indexNo) {
		this.indexNo = indexNo;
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
}
