/*
 * Expressions about the session user: name, staff id, staff name and the code or name of the
 * user's unit, all read from the session user that FunctionEngine sets before the call.
 */
package com.lorbevel.report.function.fd;

import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class UserUnitFunction extends BasicFunction{
	/**
	 * Looked up from ContextUtil whenever an instance is built, which FunctionEngine does on every
	 * expression call.
	 */
	private IStaffService userDetailService = (IStaffService)ContextUtil.getBean("staffService");
	public String getSessionUsername()
	{
		// No null check: if the "UserVO" session attribute was absent, the session user is null
		// and these getters throw NullPointerException.
		SessionUserHolder user = this.getSessionUser();
		return user.getUserName();
	 }

	public String getSessionUserId()
	 {
		 SessionUserHolder user = this.getSessionUser();
		 return user.getStaffId();
	 }
	public String getSessionStaffName()
	 {
		 SessionUserHolder user = this.getSessionUser();
		 return user.getStaffName();
	 }
	/**
	 * 根据用户名获取辖域代码列表，去除
	 * @param username
	 * @param level
	 * @return
	 */
	public List getUnitCodeListByUsername(String username,int level)
	 {
		 return new ArrayList();
	 }
	
	/**
	 * 获取该用户所属单位
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List getUnitCodeListBySessionUsername(int level)
	  {
		 // The list holds at most one code, the session user's own unit, and is empty when the
		 // user has no unit.
		 UnitPojo unit = this.getSessionUser().getUnit();
		 List codes = new ArrayList();
		 if(unit != null)
			 codes.add(unit.getUnitCode());
	  	 return codes;
	  }
	/**
	 * 获取当前用户部门代码
	 * @return
	 */
	public String getSessionUserUnitCode()
	 {
		 SessionUserHolder user = this.getSessionUser();
		 UnitPojo unit = user.getUnit();
		 // A user without a unit gives null rather than an empty string.
		 if(unit != null)
		 {
			 return unit.getUnitCode();
		 }
		 return null;
	 }
	/**
	 * 获取当前用户部门名
	 * @return
	 */
	 public String getSessionUserUnitName()
	 {
		 SessionUserHolder user = this.getSessionUser();
		 UnitPojo unit = user.getUnit();
		 if(unit != null)
		 {
			 return unit.getUnitName();
		 }
		 return null;
	 }
}
