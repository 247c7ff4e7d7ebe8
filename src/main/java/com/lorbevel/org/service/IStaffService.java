package com.lorbevel.org.service;

import com.lorbevel.auth.to.AuthResultWrapper;
import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.pojo.UnitPojo;

import java.util.List;
import java.util.Map;

/**
 * Paged methods take start as a zero-based record offset and limit as the record count. Each list
 * method pairs with a count method, and both should receive the same unit, position or condition
 * map so totals match pages.
 */
public interface IStaffService extends IBasicService {
	/**
	 * Every lookup that uses this constant depends on this exact string.
	 */
	public static final String BEAN_ID = "staffService";

	// ---------------------------------------------------
	// 通过单一条件查询操作
	// ---------------------------------------------------

	/**
	 * 通过人员业务编码找到人员对象
	 * 
	 * @param staffId
	 * @return 得到对象为 StaffPojo
	 * @throws ServiceException
	 */
	public StaffPojo getStaffByStaffId(String staffId) throws ServiceException;

	/**
	 * 通过用户名找到人员对象
	 * 
	 * @param userName
	 * @return 得到对象为 StaffPojo
	 * @throws ServiceException
	 */
	public StaffPojo getStaffByUserName(String userName) throws ServiceException;

	/**
	 * 用户身份验证
	 * 
	 * @param staffId
	 * @param password
	 * @param info
	 * @return 认证结果对象 （AuthResultWrapper）
	 * @throws ServiceException
	 */
	public AuthResultWrapper auth(String staffId, String password, String info) throws ServiceException;
	
	// ---------------------------------------------------
	// 组织机构操作
	// ---------------------------------------------------

	/**
	 * 得到所有人员列表
	 * 
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List getAllStaffs(int start, int limit) throws ServiceException;

	/**
	 * 得到所有人员的totalCount
	 * 
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int getAllStaffCount() throws ServiceException;

	/**
	 * 修改人员密码
	 * 
	 * @param userName
	 *            ，oldPsd，newPsd
	 * @return 用户id
	 * @throws ServiceException
	 */
	public String savePassword(String userName, String oldPsd, String newPsd)
			throws ServiceException;

	/**
	 * 得到部门中的人员列表
	 * 
	 * @param unit
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List getStaffsByUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 得到部门中的人员分页列表
	 * 
	 * @param unit
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List getStaffsByUnit(UnitPojo unit, int start, int limit)
			throws ServiceException;

	/**
	 * 得到部门中的人员个数
	 * 
	 * @param unit
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int getStaffCountByUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 得到组织机构unit(包括子孙组织机构)中属于未分配岗位的staff
	 * 
	 * @param unit
	 *            (机构范围，为空时，全系统范围)
	 * @param position (岗位，为空时，得到所有staff；否则，得到岗位的staff)
	 * @param start 结果集开始记录号，从0开始
	 * @param limit 结果集记录数
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List getStaffByUnitSelectByPosition(UnitPojo unit,
			PositionPojo position, int start, int limit) throws ServiceException;

	/**
	 * 得到组织机构unit(包括子孙组织机构)中属于未分配岗位的staff的个数
	 * 
	 * @param unit
	 *            (机构范围，为空时，全系统范围)
	 * @param position (岗位，为空时，得到所有staff；否则，得到岗位的staff)
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int getStaffCountByUnitSelectByPosition(UnitPojo unit,
			PositionPojo position) throws ServiceException;

	/**
	 * 得到部门unit和其所有父级部门中的人员列表
	 * 
	 * @param unit
	 * @return 操作对象为 StaffPojo 集合
	 * @throws ServiceException
	 */
	public List getStaffsByOwnerUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 得到部门unit和其所有父级部门中的人员分页列表
	 * 
	 * @param unit
	 * @return 操作对象为 StaffPojo 集合
	 * @throws ServiceException
	 */
	public List getStaffsByOwnerUnit(UnitPojo unit, int start, int limit)
			throws ServiceException;

	/**
	 * 得到部门unit和其所有父级部门中的人员的总数
	 * 
	 * @param unit
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int getStaffCountByOwnerUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 根据岗位得到staffs,包括子岗位中的staffs如需得到全系统所有岗位，则position传入null
	 * 
	 * @param position
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List getStaffsByPosition(PositionPojo position)
			throws ServiceException;

	/**
	 * 根据岗位得到staffs,包括子岗位中的staffs如需得到全系统所有岗位，则position传入null
	 * 
	 * @param position
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List getStaffsByPosition(PositionPojo position, int start, int limit)
			throws ServiceException;

	/**
	 * 根据岗位得到staffs个数,包括子岗位中的staffs如需得到全系统所有岗位，则position传入null
	 * 
	 * @param position
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int getStaffCountByPosition(PositionPojo position)
			throws ServiceException;

	/**
	 * 得到某一岗位和其所有父级岗位中的人员列表
	 * 
	 * @param conditions
	 * @return 操作对象为 StaffPojo 集合
	 * @throws ServiceException
	 */
	public List queryStaffsByPosition(Map conditions, int start, int limit)
			throws ServiceException;

	/**
	 * 得到某一岗位和其所有父级岗位中的人员的总数
	 * 
	 * @param conditions
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int queryStaffCountByPosition(Map conditions) throws ServiceException;

	/**
	 * 得到某一岗位和其所有父级岗位中的人员列表 查询权限时用
	 * 
	 * @param conditions
	 * @return 操作对象为 StaffPojo 集合
	 * @throws ServiceException
	 */
	public List queryAllStaffsByPosition(Map conditions, int start, int limit)
			throws ServiceException;

	/**
	 * 得到某一岗位和其所有父级岗位中的人员的总数 查询权限时用
	 * 
	 * @param conditions
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int queryAllStaffCountByPosition(Map conditions)
			throws ServiceException;

	/**
	 * unit下的所有staff, 如unit为null, 则所有
	 * 
	 * @param unit
	 * @return 操作对象为 StaffPojo 集合
	 * @throws ServiceException
	 */
	public List getStaffsByDefaultPositionInUnit(UnitPojo unit)
			throws ServiceException;

	// ---------------------------------------------------
	// 组合条件查询操作(Condition:LoginName,StaffId,StaffName,Department,
	// IsSuper,Position,Resource,ResourceGroup,Role)
	// ---------------------------------------------------

	/**
	 * 根据条件进行人员查询
	 * 
	 * @param conditions
	 *            第一个键名：字段名；第一个键值：与前一个键所对应的字段值；模糊查询,字段名前后要用“%”括住 ；mindate("_minDate")；maxdate("_maxDate")；可以有多个键值对
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List queryStaffNotInPosition(Map conditions, int start, int limit)
			throws ServiceException;

	/**
	 * 根据条件得到不在某岗位内的人员的totalCount
	 * 
	 * @param conditions
	 *            参数条件
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int queryStaffCountNotInPosition(Map conditions)
			throws ServiceException;

	/**
	 * 根据条件进行人员查询
	 * 
	 * @param conditions
	 *            第一个键名：字段名；第一个键值：与前一个键所对应的字段值；要注意date类型的使用，可以使用uniqueresult().toString() 如： String sd =
	 *            staff.getSubstarttime().format("yyyy-MM-dd"); ；模糊查询
	 *            ,字段名前后要用“%”括住 ；mindate("_minDate")；maxdate
	 *            ("_maxDate")；可以有多个键值对
	 * @return 操作对象为 StaffPojo
	 * @throws ServiceException
	 */
	public List query(Map conditions, int start, int limit)
			throws ServiceException;

	/**
	 * 根据条件得到满足条件人员的个数
	 * 
	 * @param conditions
	 *            参数条件
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int queryCount(Map conditions) throws ServiceException;

	/**
	 * 根据条件进行人员查询
	 * 
	 * @param conditions
	 *            第一个键名：字段名；第一个键值：与前一个键所对应的字段值；模糊查询,字段名前后要用“%”括住 ；
	 *            mindate("_minDate"); maxdate("_maxDate"); 可以有多个键值对
	 * @return 操作对象为 StaffPojo父子岗位所有的staff 查询权限时用
	 * @throws ServiceException
	 */
	public List queryAll(Map conditions, int start, int limit)
			throws ServiceException;

	/**
	 * 根据条件得到满足条件人员的个数
	 * 
	 * @param conditions
	 *            参数条件
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int queryAllCount(Map conditions) throws ServiceException;

	// ---------------------------------------------------
	// 检查
	// ---------------------------------------------------

	/**
	 * 判断人员是否存在
	 * 
	 * @param staffId
	 * @return boolean
	 * @throws ServiceException
	 */
	public boolean isExist(String staffId) throws ServiceException;

	/**
	 * 判断人员是否已担任此岗位
	 * 
	 * @param staffId
	 * @param positionId
	 * @return boolean
	 * @throws ServiceException
	 */
	public boolean isExistPosition(String staffId, String positionId)
			throws ServiceException;

	/**
	 * 操作人员是否跨部门删除担任的岗位
	 * 
	 * @param staffId
	 * @param unitId
	 * @return boolean
	 * @throws ServiceException
	 */
	public boolean delDutyByStaffidAndPosiid(String staffId, String unitId)
			throws ServiceException;

	// ---------------------------------------------------
	// 新增, 更新, 删除人员
	// ---------------------------------------------------

	/**
	 * 添加人员
	 * 
	 * @param staff
	 * @return String(人员业务编码)
	 * @throws ServiceException
	 */
	public String addStaff(StaffPojo staff) throws ServiceException;

	/**
	 * 更新多个人员
	 * 
	 * @param staffs
	 *            需要更新的对象staff集合
	 * @return 更新记录数
	 * @throws ServiceException
	 */
	public int updateStaffList(List staffs) throws ServiceException;

	/**
	 * 删除多个人员
	 * 
	 * @param staffs
	 *            需要删除的对象staff集合
	 * @return 删除记录数
	 * @throws ServiceException
	 */
	public int deleteStaffList(List staffs) throws ServiceException;

	/**
	 * Paged list that pairs with queryStaffInfoCount; pass the same condition map to both.
	 */
	public List queryStaffInfo(Map conditions, int start, int limit)
			throws ServiceException;

	/**
	 * Count counterpart of queryStaffInfo; it takes the conditions without start and limit.
	 */
	public int queryStaffInfoCount(Map conditions) throws ServiceException;

	/**
	 * Returns a primitive long, so an empty table cannot be reported as null. The value returned
	 * in that case is fixed by the implementation.
	 */
	public long getMaxIndexNo() throws ServiceException;

	/**
	 * Takes conditions without start or limit, so every match comes back in one list.
	 */
	public List listNoOrgStaff(Map conditions) throws ServiceException;

	/**
	 * One unitId and one positionId apply to every staff in the list. Staff that need different
	 * targets need separate calls.
	 */
	public void updateStaffOrg(List staffs, String unitId, String positionId)
			throws ServiceException;

	/**
	 * Add, update and delete lists go in one call and must keep this order. Swapping two lists
	 * applies the wrong action to their items. The int return is a record count.
	 */
	public int batchCommitDevelope(List add, List update, List del)
			throws ServiceException;

	/**
	 * Takes a unitky string rather than a UnitPojo and has no paging.
	 */
	public List queryDevelope(String unitky) throws ServiceException;

	/**
	 * Returns a String, like addStaff. This is a separate method from addStaff, and the two are
	 * not interchangeable by name alone.
	 */
	public String save(StaffPojo staffPojo) throws ServiceException;

	/**
	 * Paged list that pairs with queryBackCount; pass the same map to both.
	 */
	public List queryBack(Map condition, int start, int limit)
			throws ServiceException;

	/**
	 * Count counterpart of queryBack. Its parameter name differs but it holds the same conditions.
	 */
	public int queryBackCount(Map conditions) throws ServiceException;

	/**
	 * Paged list that pairs with queryBackAllCount and is separate from queryBack. Pair each list
	 * with its own count.
	 */
	public List queryBackAll(Map condition, int start, int limit)
			throws ServiceException;

	/**
	 * Count counterpart of queryBackAll only; it does not match queryBack.
	 */
	public int queryBackAllCount(Map conditions) throws ServiceException;

	/**
	 * Takes a list of staff and returns a String whose content this interface does not fix.
	 */
	public String saveBackToStaff(List staffs) throws ServiceException;
	/**
	 * Returns rows and paging in one ResultWrapper, unlike query, which returns a List and leaves
	 * the total to queryCount.
	 */
	public ResultWrapper queryData(Map param, int start, int limit)
	throws ServiceException;
}
