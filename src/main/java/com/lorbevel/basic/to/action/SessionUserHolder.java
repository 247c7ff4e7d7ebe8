/*
 * Session-held profile of the logged-in user, filled at login from the staff record, positions and
 * roles. Every field is independent, with a plain getter and setter, and no field is updated from
 * another.
 */
package com.lorbevel.basic.to.action;

import com.lorbevel.org.pojo.UnitPojo;
import java.io.Serializable;
import java.util.List;

/**
 * 登录用户在会话中的信息，登录时由人员、岗位和角色填入
 */
public class SessionUserHolder implements Serializable {

	private String staffId;
	private String staffName;
	private String userName;
	private String loginId;
	private String loginIp;
	/**
	 * unitId, unitName and the unit object are three separate fields. Setting one leaves the other
	 * two as they were, so whoever fills the holder keeps them in step.
	 */
	private String unitId;
	private String unitName;
	private UnitPojo unit;
	/**
	 * The owner unit id and name are kept apart from the unit fields above and may hold a
	 * different unit.
	 */
	private String ownerUnitId;
	private String ownerUnitName;
	/**
	 * positionId and positionName hold a single position, while positionList holds a list. The
	 * class does not require the single position to be in the list.
	 */
	private String positionId;
	private String positionName;
	/**
	 * Both lists are raw, so their element types are fixed only by whoever fills them. The getters
	 * return the stored list itself.
	 */
	private List positionList;
	private List roleList;
	private String hrId;
	private String portalId;
	private String notesId;
	/**
	 * ext1 to ext5 are spare string slots with no meaning inside this class.
	 */
	private String ext1;
	private String ext2;
	private String ext3;
	private String ext4;
	private String ext5;
	/**
	 * Held as a plain string and serialized along with the rest of the holder whenever the session
	 * is.
	 */
	private String passwd;
	/**
	 * The expiry times are strings whose format this class does not fix.
	 */
	private String accountExpireTime;
	/**
	 * A boxed Integer, so it can be null. Unboxing a null value, for example in a comparison,
	 * throws NullPointerException.
	 */
	private Integer passwdExpireDays;
	private String passwdExpireTime;
	/**
	 * Both counters are boxed and start as null. A check such as failedLoginCount >=
	 * maxFailedLoginCount throws NullPointerException unless both have been set.
	 */
	private Integer failedLoginCount;
	private Integer maxFailedLoginCount;
	/**
	 * loginTime is the current login. lastLoginTime and lastLoginIp are kept separately, so the
	 * current and previous logins can both be shown.
	 */
	private String loginTime;
	private String lastLoginTime;
	private String lastLoginIp;

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public UnitPojo getUnit() {
		return unit;
	}

	public void setUnit(UnitPojo unit) {
		this.unit = unit;
	}

	public String getOwnerUnitId() {
		return ownerUnitId;
	}

	public void setOwnerUnitId(String ownerUnitId) {
		this.ownerUnitId = ownerUnitId;
	}

	public String getOwnerUnitName() {
		return ownerUnitName;
	}

	public void setOwnerUnitName(String ownerUnitName) {
		this.ownerUnitName = ownerUnitName;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public List getPositionList() {
		return positionList;
	}

	public void setPositionList(List positionList) {
		this.positionList = positionList;
	}

	public List getRoleList() {
		return roleList;
	}

	public void setRoleList(List roleList) {
		this.roleList = roleList;
	}

	public String getHrId() {
		return hrId;
	}

	public void setHrId(String hrId) {
		this.hrId = hrId;
	}

	public String getPortalId() {
		return portalId;
	}

	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	public String getNotesId() {
		return notesId;
	}

	public void setNotesId(String notesId) {
		this.notesId = notesId;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getExt3() {
		return ext3;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	public String getExt4() {
		return ext4;
	}

	public void setExt4(String ext4) {
		this.ext4 = ext4;
	}

	public String getExt5() {
		return ext5;
	}

	public void setExt5(String ext5) {
		this.ext5 = ext5;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getAccountExpireTime() {
		return accountExpireTime;
	}

	public void setAccountExpireTime(String accountExpireTime) {
		this.accountExpireTime = accountExpireTime;
	}

	public Integer getPasswdExpireDays() {
		return passwdExpireDays;
	}

	public void setPasswdExpireDays(Integer passwdExpireDays) {
		this.passwdExpireDays = passwdExpireDays;
	}

	public String getPasswdExpireTime() {
		return passwdExpireTime;
	}

	public void setPasswdExpireTime(String passwdExpireTime) {
		this.passwdExpireTime = passwdExpireTime;
	}

	public Integer getFailedLoginCount() {
		return failedLoginCount;
	}

	public void setFailedLoginCount(Integer failedLoginCount) {
		this.failedLoginCount = failedLoginCount;
	}

	public Integer getMaxFailedLoginCount() {
		return maxFailedLoginCount;
	}

	public void setMaxFailedLoginCount(Integer maxFailedLoginCount) {
		this.maxFailedLoginCount = maxFailedLoginCount;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getLastLoginIp() {
		return lastLoginIp;
	}

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
	}
}
