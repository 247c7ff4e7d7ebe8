/*
 * Mutable person record on top of BasicPojo, keyed by staffid, which getObjectId returns. It holds
 * the login identity, several external-system ids, five generic extension strings, and login
 * bookkeeping: current and previous IP and time, failed-login counts and expiry settings. Times
 * are kept as strings rather than Dates, so their format depends on whoever writes them. The
 * counters are boxed Integers that stay null until set.
 */
package com.lorbevel.org.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 人员，userName为登录名，passWord为SHA编码后的密码，status为"0"时锁定
 */
public class StaffPojo extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String staffid;
	private String staffCode;
	private String staffName;
	private String userName;
	/**
	 * The setter stores its argument as-is and does no encoding, so callers pass the
	 * already-encoded value.
	 */
	private String passWord;
	private String status;
	private String delFlag;
	/**
	 * unit and ownerUnit are separate references that can point to different UnitPojo instances,
	 * just as UnitPojo keeps ownerUnit beside superUnit.
	 */
	private UnitPojo unit;
	private UnitPojo ownerUnit;
	private String hrId;
	private String portalId;
	private String notesId;
	private String ext1;
	private String ext2;
	private String ext3;
	private String ext4;
	private String ext5;
	/**
	 * loginIp and loginTime hold the current login, and lastLoginIp and lastLoginTime hold the one
	 * before. The class never moves values between the pairs, so keeping the previous login means
	 * copying the current pair into the last pair before overwriting it.
	 */
	private String loginIp;
	private String lastLoginIp;
	private String loginTime;
	private String lastLoginTime;
	/**
	 * Both counts are boxed Integers. Comparing them with == compares references outside the small
	 * cached range, and unboxing a null one throws NullPointerException.
	 */
	private Integer failedLoginCount;
	private Integer maxFailedLoginCount;
	/**
	 * accountExpireTime and passwdExpireTime are strings, while passwdExpireDays is a day count.
	 * Nothing here derives one from another, so callers set each of them.
	 */
	private String accountExpireTime;
	private Integer passwdExpireDays;
	private String passwdExpireTime;

	public String getStaffid() {
		return staffid;
	}

	public void setStaffid(String staffid) {
		this.staffid = staffid;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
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

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public UnitPojo getUnit() {
		return unit;
	}

	public void setUnit(UnitPojo unit) {
		this.unit = unit;
	}

	public UnitPojo getOwnerUnit() {
		return ownerUnit;
	}

	public void setOwnerUnit(UnitPojo ownerUnit) {
		this.ownerUnit = ownerUnit;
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

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public String getLastLoginIp() {
		return lastLoginIp;
	}

	public void setLastLoginIp(String lastLoginIp) {
		this.lastLoginIp = lastLoginIp;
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

	/**
	 * Returns staffid, so BasicPojo-based code identifies staff by it.
	 */
	@Override
	public String getObjectId() {
		return staffid;
	}
}
