/*
 * Manages staff records on top of the shared base service. Lookups by user name, staff code or
 * another column go through HQL queries built with HqlWrapper. Listing, counting and duty deletion
 * go through named iBatis statements such as org.getStaffsByUnit. Login and password change both
 * look the staff up by user name and check the stored hash with the injected PasswordEncoder, so
 * setPasswordEncoder must run before either is called. Count methods share one pattern: the
 * statement's first row is cast to Integer, and an empty result gives 0.
 */
package com.lorbevel.org.service.impl;

import com.lorbevel.auth.to.AuthResultWrapper;
import com.lorbevel.basic.hib.DateToStringUserType;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.org.service.IPositionService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.StringUtil;
import com.lorbevel.util.UUID;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acegisecurity.providers.encoding.PasswordEncoder;
import org.apache.commons.logging.Log;
import org.hibernate.ObjectNotFoundException;

/**
 * Takes query, add, get, getBean, find_iBatis and update_iBatis from BasicServiceImpl; the private
 * update(StaffPojo) below overloads the base update, so staff updates made inside this class pass
 * through checkStaff first.
 */
public class StaffServiceImpl extends BasicServiceImpl implements IStaffService {
	/**
	 * Stays null until setPasswordEncoder runs; savePassword and auth call it directly.
	 */
	private PasswordEncoder passwordEncoder = null;
	
	/**
	 * Written to when a unit lookup fails during auth and when a list element cannot be cast to
	 * StaffPojo.
	 */
	private Log logger;

	/**
	 * Result isDuplicate gives when none of its three fields repeats.
	 */
	private static final String STAFF_SAVE_EXIST = "exist";

	/**
	 * Success value returned by both savePassword and save.
	 */
	private static final String STAFF_SAVE_SUCCESS = "true";

	private ILogService logService;

	public PasswordEncoder getPasswordEncoder() {
		return this.passwordEncoder;
	}

	/**
	 * 保存密码
	 * 
	 * @param userName
	 * @param oldPassword
	 * @param newPassword
	 * @return String
	 * @throws ServiceException
	 */
	public String savePassword(String userName, String oldPassword, String newPassword) throws ServiceException {
		// 根据用户名取得用户信息
		StaffPojo pojo = getStaffByUserName(userName);
		// 验证原始密码的正确性
		if (!this.passwordEncoder.isPasswordValid(pojo.getPassWord(), oldPassword, null)) {
			// A mismatch between the stored hash and the old password ends here and leaves the
			// record untouched; null is passed as the salt, matching the encodePassword call
			// below.
			return "oldPasswordError";
		}else{
			int mdtimes =0;

					// 重置密码及相关参数
					String passwd = passwordEncoder.encodePassword(newPassword,
							null);
					// Only the encoded form is stored, and auth later checks logins against it
					// with the same null salt.
					pojo.setPassWord(passwd);
					// A successful change also clears the failed-login counter.
					pojo.setFailedLoginCount(new Integer(0));
					String temp = DateToStringUserType.formatDate(new Date(),
							"yyyy-MM-dd HH:mm:ss");
					DateToStringUserType.toDate(temp, "yyyy-MM-dd HH:mm:ss");
					// Resolves to the private overload, so checkStaff runs before the base update
					// persists the record.
					this.update(pojo);
		}
		return this.STAFF_SAVE_SUCCESS;

	}

	public void setPasswordEncoder(PasswordEncoder passwordEncoder) {
		this.passwordEncoder = passwordEncoder;
	}
	
	private List staffcodeList=new ArrayList();
	

	/**
	 * 按工号获取员工
	 * @param staffid
	 * @return StaffPojo
	 * @throws ServiceException
	 */
	public StaffPojo getStaffByStaffId(String staffid) throws ServiceException {
		// A null id returns null at once instead of being handed to the base get.
		if (staffid == null) {
			return null;
		}
		return (StaffPojo) this.get(StaffPojo.class, staffid);
	}

	/**
	 * 按用户名称获取员工
	 * @param username
	 * @return StaffPojo
	 * @throws ServiceException
	 */
	public StaffPojo getStaffByUserName(String username)
			throws ServiceException {
		String hql = "from StaffPojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("userName", "=", username);
		// Offset 0 and page size -1 are passed to the base query as they are.
		ResultWrapper result = this.query(hql, wrapper, 0,-1);
		if(result.getResult().size() != 0){
			// When several rows share the user name, the first one returned is used; no match
			// gives null.
			return (StaffPojo)(result.getResult().get(0));
		}else{
			return null;
		}
	}

	/**
	 * 获取所有的员工
	 * @param offset
	 * @param pageSize
	 * @return List
	 * @throws ServiceException
	 */
	public List getAllStaffs(int offset,
								 int pageSize) throws ServiceException {
		// The statement gets a null parameter, so org.getAllStaffs runs with no filter values.
		return this.find_iBatis("org.getAllStaffs", null, offset,pageSize);
	}

	/**
	 * 获取所有的员工总数
	 * @return int
	 * @throws ServiceException
	 */
	public int getAllStaffCount() throws
			ServiceException {
		List countList = this.find_iBatis(
				"org.getAllStaffCount", null);
		if (!countList.isEmpty()) {
			// The count statement is read as a single Integer row; an empty list means zero.
			return ( (Integer) countList.get(0)).intValue();
		}
		return 0;
	}

	/**
	 * 获取部门的员工
	 * @param unit
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffsByUnit(UnitPojo unit) throws
			ServiceException {
		// Asks for offset 0 and page size 9999.
		return getStaffsByUnit(unit, 0, 9999);
	}

	/**
	 * 获取部门的员工
	 * @param unit
	 * @param offset
	 * @param pageSize
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffsByUnit(UnitPojo unit,
									int offset, int pageSize) throws ServiceException {
		if (unit != null) {
			return this.find_iBatis(
					"org.getStaffsByUnit", unit, offset,pageSize);
		}else{
			// A null unit falls back to the unfiltered listing with the same paging, so null here
			// means all staff rather than none.
			return this.getAllStaffs(offset,pageSize);
		}
	}

	/**
	 * 获取部门的员工总数
	 * @param unit
	 * @return int
	 * @throws ServiceException
	 */
	public int getStaffCountByUnit(UnitPojo unit) throws
			ServiceException {
		if(unit != null){
			List countList = this.find_iBatis(
				"org.getStaffCountByUnit", unit);
			if (!countList.isEmpty()) {
				return ( (Integer) countList.get(0)).intValue();
			}
			return 0;
		}else{
			// Mirrors getStaffsByUnit: with no unit the total over all staff is returned.
			return this.getAllStaffCount();
		}
	}

	/**
	 * 获取当前岗位的员工
	 * @param position
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffsByPosition(PositionPojo position) throws
			ServiceException {
		return this.getStaffsByPosition(position, 0, 9999);
	}

	/**
	 * 获取当前岗位的员工
	 * @param position
	 * @param offset
	 * @param pageSize
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffsByPosition(PositionPojo position,
										int offset, int pageSize) throws ServiceException {
		if (position != null) {
			return this.find_iBatis(
					"org.getStaffsByPosition", position, offset,
					pageSize);
		}
		// Unlike getStaffsByUnit, a null position gives an empty list instead of all staff.
		return new ArrayList(0);
	}

	/**
	 * 获取当前岗位的员工总数
	 * @param position
	 * @return int
	 * @throws ServiceException
	 */
	public int getStaffCountByPosition(PositionPojo position) throws
			ServiceException {
		// countList stays null when no position is given, and the combined check below then
		// returns 0.
		List countList = null;
		if (position != null) {
			countList = this.find_iBatis(
					"org.getStaffCountByPosition", position);
		}
		if (countList != null && !countList.isEmpty()) {
			return ( (Integer) countList.get(0)).intValue();
		}
		return 0;
	}

	/**
	 * 快速查询岗位的员工
	 * @param params
	 * @param offset
	 * @param pageSize
	 * @return List
	 * @throws ServiceException
	 */
	public List queryStaffsByPosition(Map params,
										  int offset, int pageSize)
			throws ServiceException {
		if (params != null) {
			return this.find_iBatis(
					"org.queryStaffsByPosition", params, offset,
					pageSize);
		}
		// A null map skips the query and gives an empty list.
		return new ArrayList(0);
	}

	/**
	 * 快速查询岗位的总数
	 * @param params
	 * @return int
	 * @throws ServiceException
	 */
	public int queryStaffCountByPosition(Map params) throws
			ServiceException {
		// Same null-to-zero pattern as getStaffCountByPosition, applied to the params map.
		List countList = null;
		if (params != null) {
			countList = this.find_iBatis(
					"org.queryStaffCountByPosition", params);
		}
		if (countList != null && !countList.isEmpty()) {
			return ( (Integer) countList.get(0)).intValue();
		}
		return 0;
	}

	/**
	 * 快速查询岗位的员工
	 * @param params
	 * @param offset
	 * @param pageSize
	 * @return List
	 * @throws ServiceException
	 */
	public List queryAllStaffsByPosition(Map params,
											 int offset,
											 int pageSize) throws
			ServiceException {
		if (params != null) {
			return this.find_iBatis(
					"org.queryAllStaffsByPosition", params, offset,
					pageSize);
		}
		// A null map skips org.queryAllStaffsByPosition and gives an empty list.
		return new ArrayList(0);
	}

	/**
	 * 快速查询岗位的总数
	 * @param params
	 * @return int
	 * @throws ServiceException
	 */
	public int queryAllStaffCountByPosition(Map params) throws
			ServiceException {
		// The counterpart count for queryAllStaffsByPosition, returning 0 when params is null or
		// no row comes back.
		List countList = null;
		if (params != null) {
			countList = this.find_iBatis(
					"org.queryAllStaffCountByPosition", params);
		}
		if (countList != null && !countList.isEmpty()) {
			return ( (Integer) countList.get(0)).intValue();
		}
		return 0;
	}

	/**
	 * 删除员工
	 * @param staffVo
	 * @throws ServiceException
	 */
	private void delete(StaffPojo staffVo) throws
			ServiceException {
		// Soft delete: the row stays and only the flag y is written, the opposite of the n value
		// that queryData filters on.
		staffVo.setDelFlag("y");
		this.update(staffVo);
		SessionUserHolder suser = (SessionUserHolder) this.getBean(
				"sessionUserHolder");
	}

	/**
	 * 更新员工的资料
	 * @param staff
	 * @return int 1:success
	 * @throws ServiceException
	 */
	private int update(StaffPojo staff) throws
			ServiceException {
		// Returns 1 once the base update returns.
		checkStaff(staff);
		super.update(staff);
		return 1;
	}

	/**
	 * 保存员工的资料
	 * @param staff
	 * @throws ServiceException
	 */
	public String save(StaffPojo staff) throws ServiceException {
		// Upsert keyed on staff code: an existing code means update, while a null or empty code
		// makes isExist return false, so such a record is always added.
		checkStaff(staff);
		if(this.isExist(staff.getStaffCode())){
			super.update(staff);
		}else{
			super.add(staff);
		}
		return this.STAFF_SAVE_SUCCESS;
	}

	/**
	 * 校验员工的有效性（目前不做任何校验）
	 * @param staff StaffPojo
	 * @throws ServiceException
	 */
	private void checkStaff(StaffPojo staff) throws
			ServiceException {
	}

	/**
	 * 根据机构的缺省岗位找到能担任此岗位的员工
	 * @param unitVo UnitPojo
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffsByDefaultPositionInUnit(UnitPojo unitVo) throws
			ServiceException {
		// The position service is fetched from the bean container on every call.
		IPositionService positionService = (IPositionService) this.getBean(
				"positionService");
		PositionPojo pos = positionService.getDefaultPosition(unitVo);
		// If no default position comes back, getStaffsByPosition yields an empty list.
		return this.getStaffsByPosition(pos);
	}

	/**
	 * 获取部门的员工总数
	 * @param unit
	 * @return int
	 * @throws ServiceException
	 */
	public int getStaffCountByOwnerUnit(UnitPojo unit) throws
			ServiceException {
		// Returns 0 for a null unit instead of falling back to all staff as getStaffCountByUnit
		// does.
		if (unit == null) {
			return 0;
		}
		List l = this.find_iBatis(
				"org.getStaffCountByOwnerUnit", unit);
		if (l != null && l.size() > 0) {
			return ( (Integer) l.get(0)).intValue();
		}
		return 0;
	}

	/**
	 * 获取部门的员工
	 * @param unit
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffsByOwnerUnit(UnitPojo unit) throws
			ServiceException {
		return getStaffsByOwnerUnit(unit, 0, 9999);
	}

	/**
	 * 获取部门的员工
	 * @param unit
	 * @param offset
	 * @param pageSize
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffsByOwnerUnit(UnitPojo unit,
										 int offset, int pageSize) throws ServiceException {
		if (unit == null) {
			// A null unit gives a new empty list without a query.
			return new ArrayList();
		}
		return super.find_iBatis(
				"org.getStaffsByOwnerUnit", unit, offset, pageSize);
	}

	/**
	 * 根据部门及岗位信息查询对应的员工信息
	 * @param unit
	 * @param position
	 * @param offset
	 * @param pageSize
	 * @return List
	 * @throws ServiceException
	 */
	public List getStaffByUnitSelectByPosition(UnitPojo unit,
												   PositionPojo position,
												   int offset,
												   int pageSize) throws
			ServiceException {
		// Only non-null arguments add keys, so the statement sees unitid, positionid, both or
		// neither; a call with a unit and a null position puts only unitid.
		Map m = new HashMap();
		if (unit != null) {
			m.put("unitid", unit.getUnitid());
		}
		if (position != null) {
			m.put("positionid", position.getPositionid());
		}
		return this.find_iBatis(
				"org.getStaffsByUnitSelectByPosition", m, offset, pageSize);
	}

	/**
	 * 根据部门及岗位信息查询对应的员工总数
	 * @param unit
	 * @param position
	 * @return int
	 * @throws ServiceException
	 */
	public int getStaffCountByUnitSelectByPosition(UnitPojo unit,
													   PositionPojo position) throws
			ServiceException {
		// 这个方法仅实现员工总部门数的查询，岗位信息暂时先不使用.
		return this.getStaffCountByUnit(unit);
	}

	public List queryStaffNotInPosition(Map params,
											int offset,
											int pageSize) throws
			ServiceException {
		// params goes to the statement as given, null included.
		return this.find_iBatis(
				"org.queryStaffNotInPosition", params, offset, pageSize);
	}

	/**
	 * 查询员工总数
	 * @param params Map
	 * @return int
	 * @throws ServiceException
	 */
	public int queryStaffCountNotInPosition(Map params) throws
			ServiceException {
		// Total for queryStaffNotInPosition, read as the first Integer row, or 0 when nothing
		// comes back.
		List l = this.find_iBatis(
				"org.queryStaffCountNotInPosition", params);
		if (l != null && !l.isEmpty()) {
			return ( (Integer) l.get(0)).intValue();
		}
		return 0;

	}

	public List query(Map params, int offset, int pageSize) throws
			ServiceException {
		// Page query whose total comes from queryCount with the same params map.
		return this.find_iBatis("org.queryStaff", params, offset,
				pageSize);
	}

	/**
	 * 查询员工总数
	 * @param params Map
	 * @return int
	 * @throws ServiceException
	 */
	public int queryCount(Map params) throws ServiceException {
		List l = this.find_iBatis("org.queryStaffCount", params);
		if (l != null && !l.isEmpty()) {
			return ( (Integer) l.get(0)).intValue();
		}
		return 0;
	}

	/**
	 * 查询Staff表中的所有数据(启用,未启用的数据)
	 * @param params Map
	 * @param offset int
	 * @param pageSize int
	 * @return List
	 * @throws ServiceException
	 */
	public List queryAll(Map params, int offset, int pageSize) throws
			ServiceException {
		// Per the Javadoc, covers enabled and disabled rows alike, paired with queryAllCount.
		return this.find_iBatis(
				"org.queryAllStaff", params, offset, pageSize);
	}

	/**
	 * 查询Staff表中所有数据统计数量(启用,未启用的数据)
	 * @param params Map
	 * @return int
	 * @throws ServiceException
	 */
	public int queryAllCount(Map params) throws ServiceException {
		List l = this.find_iBatis(
				"org.queryAllStaffCount", params);
		if (l != null && !l.isEmpty()) {
			return ( (Integer) l.get(0)).intValue();
		}
		return 0;
	}

	public boolean isExist(String staffcode) throws ServiceException {
		String sql = "from StaffPojo";
		// A null or empty code counts as absent without running a query.
		if (staffcode == null||staffcode.equals("")) {
			return false;
		}else{
			HqlWrapper wrapper = new HqlWrapper();
			wrapper.addCondition("staffCode", "=", staffcode);
			String []key = StringUtil.listToStrArray(wrapper.getPropertyNames());
			String []oper = StringUtil.listToStrArray(wrapper.getOperators());
			List valuesList = wrapper.getValues();
			Object []values =  (valuesList == null || valuesList.size() == 0) ? null : valuesList.toArray();
			String orderBy = null;
			String groupBy = null;
			String otherCause = null;
			// Fetches up to 999999 matching rows only to test whether there is any match.
			ResultWrapper result = this.query(sql, wrapper, 0,999999);
			List l =(ArrayList)(result.getResult());
			if(l.size()>0){
				return true;
			}else{
				return false;
			}
		}
	}

	/**
	 * colName goes into the HQL condition as a property name, so it must name a StaffPojo
	 * property; a null or empty value returns false.
	 */
	public boolean isExist(String colName, String loginName)
			throws ServiceException {
		String sql = "from StaffPojo";
		if (loginName == null || loginName.equals("")) {
			return false;
		} else {
			HqlWrapper wrapper = new HqlWrapper();
			wrapper.addCondition(colName, "=", loginName);
			String[] key = StringUtil.listToStrArray(wrapper
					.getPropertyNames());
			String[] oper = StringUtil.listToStrArray(wrapper.getOperators());
			List valuesList = wrapper.getValues();
			Object[] values = (valuesList == null || valuesList.size() == 0) ? null
					: valuesList.toArray();
			String orderBy = null;
			String groupBy = null;
			String otherCause = null;
			ResultWrapper result = this.query(sql, wrapper, 0, 999999);
			List l = (ArrayList) (result.getResult());
			if (l.size() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean isExistPosition(String staffid, String positionid)
			throws ServiceException {
		// Both ids must be non-null and non-empty; otherwise the answer is false without a query.
		if (!"".equals(staffid) && staffid != null && !"".equals(positionid)
				&& positionid != null) {
			Map m = new HashMap();
			m.put("staffid", staffid);
			m.put("positionid", positionid);
			List l = this.find_iBatis("org.isExistPosition", m);
			if (l != null && !l.isEmpty()) {
				Integer i = (Integer) l.get(0);
				// The statement returns a count, and any value above zero means the staff already
				// holds that position.
				if (i.intValue() > 0) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Sets the result type in order: user_not_found, user_psw_error, then success, which becomes
	 * user_locked when status is 0. A SessionUserHolder is attached only on the last two.
	 */
	@SuppressWarnings("unchecked")
	public AuthResultWrapper auth(String username, String password,
			String loginType) throws ServiceException {
		StaffPojo staff = getStaffByUserName(username);
		AuthResultWrapper authResult = new AuthResultWrapper();
		if (staff == null) {
			authResult.setResultType("user_not_found");
		} else if (!passwordEncoder.isPasswordValid(staff.getPassWord(),
				password, null)) {
			// 密码错误
			authResult.setResultType("user_psw_error");
		} else {
			authResult.setResultType("success");
			SessionUserHolder suser = new SessionUserHolder();
			// staff is non-null on this branch, so this block always runs.
			if (staff != null) {

				suser.setStaffId(staff.getStaffid());
				suser.setStaffName(staff.getStaffName());

				// Status 0 only changes the result type; the holder is still filled and attached
				// below, so callers must check the type before using the user.
				if ("0".equals(staff.getStatus())) {
					authResult.setResultType("user_locked");
				}

				// 部门信息不存在时忽略
				try {
					// Hibernate may fail to load a linked unit; ObjectNotFoundException is logged,
					// and the holder keeps whichever unit fields were set before it.
					if (staff.getUnit() != null) {
						suser.setUnitId(staff.getUnit().getUnitid());
						suser.setUnitName(staff.getUnit().getUnitName());
						suser.setUnit(staff.getUnit());
					}
					if (staff.getOwnerUnit() != null) {
						suser.setOwnerUnitId(staff.getOwnerUnit().getUnitid());
						suser.setOwnerUnitName(staff.getOwnerUnit().getUnitName());
					}
				} catch (ObjectNotFoundException onf) {
					logger.warn("Can't find unit info!");
				}

				suser.setHrId(staff.getHrId());
				suser.setPortalId(staff.getPortalId());
				suser.setNotesId(staff.getNotesId());
				suser.setExt1(staff.getExt1());
				suser.setExt2(staff.getExt2());
				suser.setExt3(staff.getExt3());
				suser.setExt4(staff.getExt4());
				suser.setExt5(staff.getExt5());
				
				// add posi and role info.
				List posiList = this.find_iBatis(
						"org.getPositionsByStaff", staff);
				if (posiList != null && posiList.size() > 0) {
					// The first position returned becomes the current one, and the full list is
					// kept as well; with no positions, those fields stay unset.
					PositionPojo pp = (PositionPojo) posiList.get(0);
					suser.setPositionId(pp.getPositionid());
					suser.setPositionName(pp.getPositionName());
					suser.setPositionList(posiList);
				}

				List roleList = this.find_iBatis("org.getRolesByStaff",
						staff);
				// The role list is set only when at least one role comes back.
				if (roleList != null && roleList.size() > 0) {
					suser.setRoleList(roleList);
				}

				Map para = new HashMap();
				String staffid = staff.getStaffid();
				para.put("staffid", staffid);
			
			}

			// 每次登录 刷新 登录时间和ip
			String dateNow = CommonUtil.castDateTOString(new Date(),
					"yyyy-MM-dd HH:mm:ss");

			//登陆成功后
			staff.setLastLoginIp(staff.getLoginIp());
			
			// Login time is the current time formatted as yyyy-MM-dd HH:mm:ss, and the failure
			// counter is reset to 0 on the entity.
			staff.setLoginTime(dateNow);
			staff.setFailedLoginCount(new Integer("0"));

			// Expiry, counter and login fields are copied after the changes above, so the holder
			// sees the reset counter and the new login time.
			suser.setAccountExpireTime(staff.getAccountExpireTime());
			
			
			suser.setFailedLoginCount(staff.getFailedLoginCount());
			suser.setMaxFailedLoginCount(staff.getMaxFailedLoginCount());
			// The holder receives the stored hash, not the password typed at login.
			suser.setPasswd(staff.getPassWord());
			suser.setPasswdExpireDays(staff.getPasswdExpireDays());
			suser.setPasswdExpireTime(staff.getPasswdExpireTime());

			suser.setLastLoginIp(staff.getLastLoginIp());
			suser.setLastLoginTime(staff.getLastLoginTime());
			suser.setLoginTime(staff.getLoginTime());
			suser.setLastLoginIp(staff.getLastLoginIp());
			// loginId keeps the user name exactly as the caller passed it.
			suser.setLoginId(username);
			authResult.setUser(suser);
		}
		return authResult;
	}

	/**
	 * Rejects duplicates one field at a time and reports the first clash as a digit prefix plus
	 * the value: 0 staff code, 1 user name, 2 notes id, 3 HR id. A taken code A12 returns 0A12;
	 * otherwise the new staff id is returned.
	 */
	public String addStaff(StaffPojo vo) throws ServiceException {
		SessionUserHolder suser = (SessionUserHolder) this.getBean("sessionUserHolder");
		checkStaff(vo);
		// check duplicate name
		if (this.getStaffByCol("staffCode", vo.getStaffCode()).size() > 0) {
			return "0" + vo.getStaffCode();
		}
		if (this.getStaffByCol("userName", vo.getUserName()).size() > 0) {
			return "1" + vo.getUserName();
		}
		if (this.getStaffByCol("notesId", vo.getNotesId()).size() > 0) {
			return "2" + vo.getNotesId();
		}
		if (this.getStaffByCol("hrId", vo.getHrId()).size() > 0) {
			return "3" + vo.getHrId();
		}
		// An empty id gets a generated UUID; a null id is passed to add unchanged.
		if ("".equals(vo.getStaffid())) {
			vo.setStaffid(UUID.generate());
		}
		if (vo.getDelFlag() == null) {
			// New records default to not deleted unless the caller set a flag.
			vo.setDelFlag("n");
		}
		add(vo);
		return vo.getStaffid();
	}

	/**
	 * A null list throws. Null elements and elements that fail the StaffPojo cast are skipped, and
	 * the return counts only updated elements, e.g. three entries with one of another type give 2.
	 */
	public int updateStaffList(List voList) throws ServiceException {
		int rv = 0;
		if (voList == null) {
			throw new ServiceException();
		}
		StaffPojo vo = null;
		int count = voList.size();
		for (int i = 0; i < count; i++) {
			try {
				vo = (StaffPojo) voList.get(i);
			} catch (Exception e) {
				logger.error(e);
				vo = null;
			}

			if (vo != null) {
				SessionUserHolder suser = (SessionUserHolder) this.
						getBean("sessionUserHolder");
				checkStaff(vo);
				update(vo);
				rv++;
			}
		}
		return rv;
	}

	/**
	 * Same null and skip rules as updateStaffList.
	 */
	public int deleteStaffList(List voList) throws ServiceException {
		if (voList == null) {
			throw new ServiceException();
		}
		int rv = 0;
		StaffPojo vo = null;
		int count = voList.size();
		for (int i = 0; i < count; i++) {
			try {
				vo = (StaffPojo) voList.get(i);
			} catch (Exception e) {
				logger.error(e);
				vo = null;
			}
			if (vo != null) {
				SessionUserHolder suser = (SessionUserHolder) this.
						getBean("sessionUserHolder");
				checkStaff(vo);
				// Soft-deletes first, then removes the staff's duty rows through
				// org.deleteDutyByStaffid with the staff id as the only parameter.
				vo.setDelFlag("y");
				update(vo);
				this.update_iBatis("org.deleteDutyByStaffid", new Object[] {
						vo.getStaffid()});
				rv++;
			}
		}
		return rv;
	}

	/**
	 * userName and staffName become contains matches through the %value% operator. delFlag = n is
	 * added only when params is non-null, so a null map lists every staff, deleted ones included.
	 */
	public ResultWrapper queryData(Map params, int offset, int pageSize) throws
			ServiceException {
		String hql = "from StaffPojo";
		HqlWrapper wrapper = new HqlWrapper();
		if (params != null) {
			// 如果JSP页面传过的name 不为空，则根据相关字段做模糊查询
			if (CommonUtil.isNullorEmpty(params.get("userName")) == false) {
				wrapper.addCondition("userName", "%value%",
									 params.get("userName"));
			}

			if (CommonUtil.isNullorEmpty(params.get("staffName")) == false) {
				wrapper.addCondition("staffName", "%value%",
									 params.get("staffName"));
			}

			wrapper.addCondition("delFlag", "=","n");
		}
		return this.query(hql, wrapper, offset, pageSize);
	}

	public List queryStaffInfo(Map params, int offset, int pageSize) throws
			ServiceException {
		// Paged list whose total comes from queryStaffInfoCount with the same params map.
		return this.find_iBatis(
				"org.queryStaffInfo", params, offset, pageSize);
	}

	public int queryStaffInfoCount(Map params) throws
			ServiceException {
		List l = this.find_iBatis(
				"org.queryStaffInfoCount", params);
		if (l != null && !l.isEmpty()) {
			return ( (Integer) l.get(0)).intValue();
		}
		return 0;
	}

	public boolean delDutyByStaffidAndPosiid(String staffid,
												 String positionid) throws
			ServiceException {
		if (!"".equals(staffid) && staffid != null &&
			!"".equals(positionid) && positionid != null) {
			Map m = new HashMap();
			m.put("staffid", staffid);
			m.put("positionid", positionid);
			// The map is wrapped in a one-element array for update_iBatis, and the result is true
			// only when at least one row was affected.
			int ret = this.update_iBatis("org.delDutyByStaffidAndPosiid",
										 new Object[] {
										 m});
			if (ret > 0) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	public long getMaxIndexNo() throws ServiceException {
		List list = this.find_iBatis(
				"org.getStaffMaxIndexNo", new HashMap());
		if (list != null && list.size() > 0 && list.get(0) != null) {
			// The first value is converted into a long through its string form, so any numeric
			// type the statement returns works; a row holding 42 gives 42, and a missing or null
			// value gives 0.
			return new Long(list.get(0).toString()).longValue();
		}
		return 0;
	}

	public List listNoOrgStaff(Map params) throws
			ServiceException {
		// Unpaged: all matching rows come back in one list.
		return this.find_iBatis(
				"org.queryNoOrgStaffInfo", params);
	}

	public void updateStaffOrg(List staffIdList, String unitId,
								   String userId) throws ServiceException {
	}

	public int batchCommitDevelope(List insertBeans,
									   List updateBeans, List delBeans) throws
			ServiceException {
		return 1;//成功
	}

	/**
	 * 按员工ID查询
	 * @param staffid String
	 * @return List
	 * @throws ServiceException
	 */
	public List queryDevelope(String staffid) throws
			ServiceException {
		// The id string itself is the statement parameter.
		return this.find_iBatis("org.queryDevelope",
									 staffid);
	}

	/**
	 * 用col_value col_name获取用户
	 * @param colName
	 * @param colValue
	 * @throws ServiceException
	 * @return List
	 */
	private List getStaffByCol(String colName, String colValue) throws
			ServiceException {
		// Same query as the two-argument isExist but returns the matching rows, up to 999999. A
		// null or empty value skips the query and returns a new empty list.
		String sql = "from StaffPojo";
		if (colValue != null && !colValue.equals("")) {
			HqlWrapper wrapper = new HqlWrapper();
			wrapper.addCondition(colName, "=", colValue);
			String[] key = StringUtil.listToStrArray(wrapper.getPropertyNames());
			String[] oper = StringUtil.
					listToStrArray(wrapper.getOperators());
			List valuesList = wrapper.getValues();
			Object[] values = (valuesList == null || valuesList.size() == 0) ?
					null :
					valuesList.toArray();
			String orderBy = null;
			String groupBy = null;
			String otherCause = null;
			ResultWrapper result = this.query(sql, wrapper, 0, 999999);
			return result.getResult();
		}

		return new ArrayList();
	}

	/**
	 * 检查员工列表中的工号、NotesId、HR编号是否重复
	 * 有重复时返回带前缀的重复值，无重复时返回"exist"
	 * @param staffList List
	 * @return String
	 * @throws ServiceException
	 */
	private String isDuplicate(List staffList) throws ServiceException {
		// Compares entries only within the given list, not against stored rows, with one map per
		// field. Null values are ignored, and the first repeat wins, e.g. two entries with HR id
		// H7 give 3H7.
		Map staffCodeMap = new HashMap();
		Map notesIdMap = new HashMap();
		Map hrIdMap = new HashMap();
		for (int i = 0; i < staffList.size(); i++) {
			StaffPojo staff = (StaffPojo) staffList.get(i);
				if (staff.getStaffCode() != null) {
					if (staffCodeMap.get(staff.getStaffCode()) != null) {
						return "0" + staff.getStaffCode();
					} else {
						staffCodeMap.put(staff.getStaffCode(), staff);
					}
				}
				
				if (staff.getNotesId() != null) {
					if (notesIdMap.get(staff.getNotesId()) != null) {
						return "2" + staff.getNotesId();
					} else {
						notesIdMap.put(staff.getNotesId(), staff);
					}
				}

				if (staff.getHrId() != null) {
					if (hrIdMap.get(staff.getHrId()) != null) {
						return "3" + staff.getHrId();
					} else {
						hrIdMap.put(staff.getHrId(), staff);
					}
				}
			}
		return STAFF_SAVE_EXIST;
	}

	private String updateStaff(StaffPojo vo)
			throws ServiceException {

		return "";

	}

	public List queryBack(Map params, int offset, int pageSize) throws
			ServiceException {
		// Paged list whose total comes from queryBackCount with the same params map.
		return this.find_iBatis("org.queryBackStaff", params, offset,
				pageSize);
	}

	/**
	 * 查询员工总数
	 * @param params Map
	 * @return int
	 * @throws ServiceException
	 */
	public int queryBackCount(Map params) throws ServiceException {
		List l = this.find_iBatis("org.queryBackStaffCount", params);
		if (l != null && !l.isEmpty()) {
			return ( (Integer) l.get(0)).intValue();
		}
		return 0;
	}

	public List queryBackAll(Map params, int offset, int pageSize) throws
			ServiceException {
		// Paged list whose total comes from queryBackAllCount.
		return this.find_iBatis(
				"org.queryAllBackStaff", params, offset, pageSize);
	}

	public int queryBackAllCount(Map params) throws
			ServiceException {
		// The first Integer row is the total; an empty or null result gives 0.
		List l = this.find_iBatis(
				"org.queryAllBackStaffCount", params);
		if (l != null && !l.isEmpty()) {
			return ( (Integer) l.get(0)).intValue();
		}
		return 0;
	}

	public String saveBackToStaff(List backBeans) throws
			ServiceException {
		return "";
	}

	private void updateBackStaff(StaffPojo ips) throws
			ServiceException {
		// Reverses a soft delete by setting the flag back to n before the checked update.
		ips.setDelFlag("n");
		this.checkStaff(ips);
		this.update(ips);
		SessionUserHolder suser = (SessionUserHolder) this.getBean(
				"sessionUserHolder");
	}

	private void delFullStaff(StaffPojo ips) throws
			ServiceException {
		// Clears both unit links before the soft delete, so the saved row keeps no unit
		// references.
		ips.setUnit(null);
		ips.setOwnerUnit(null);

		this.delete(ips);
		SessionUserHolder suser = (SessionUserHolder) this.getBean(
				"sessionUserHolder");
	}
	public ILogService getLogService() {
		return logService;
	}

	public void setLogService(ILogService logService) {
		this.logService = logService;
	}
	public List getStaffcodeList() {
		return this.staffcodeList;
	}

	public void setStaffcodeList(List staffcodeList) {
		this.staffcodeList = staffcodeList;
	}
}
