/*
 * Persistent record that places one principal, given by a code and a type string, into a strategy
 * group by the group's key. All four fields are plain strings with no checks.
 */
package com.lorbevel.auth.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 安全策略组的主体：把一个岗位或角色（principalType为其类名）加入一个策略组
 */
public class StrategyGroupPrincipalPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String grantKy;

	/** 策略组 */
	private String groupKy;

	/**
	 * principalCode alone does not identify the principal. Together with principalType, which
	 * holds a class name per the class comment, a position and a role sharing one code stay
	 * distinct.
	 */
	private String principalCode;

	private String principalType;

	public String getGrantKy() {
		return grantKy;
	}

	public void setGrantKy(String grantKy) {
		this.grantKy = grantKy;
	}

	public String getGroupKy() {
		return groupKy;
	}

	public void setGroupKy(String groupKy) {
		this.groupKy = groupKy;
	}

	public String getPrincipalCode() {
		return principalCode;
	}

	public void setPrincipalCode(String principalCode) {
		this.principalCode = principalCode;
	}

	public String getPrincipalType() {
		return principalType;
	}

	public void setPrincipalType(String principalType) {
		this.principalType = principalType;
	}

}
