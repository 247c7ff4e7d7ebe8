package com.lorbevel.org.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.org.pojo.DutyPojo;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.RolePojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.pojo.UnitPojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged methods take start as a zero-based record offset and limit as the record count. Each list
 * method has a count method, and both should get the same arguments so the total matches the
 * pages.
 */
public interface IPositionService extends IBasicService {
	/**
	 * Every lookup that uses this constant depends on this exact string.
	 */
	public static final String BEAN_ID = "positionService";

	/**
	 * 得到业务编号为positionId的岗位
	 * 
	 * @param positionId
	 * @return 得到对象为 PositionPojo
	 */
	public PositionPojo getPositionByPositionId(String positionId)
			throws ServiceException;

	/**
	 * Looks up by positionCode, which is a different key from the business id used by
	 * getPositionByPositionId.
	 */
	public PositionPojo getPositionByPositionCode(String positionCode)
			throws ServiceException;

	/**
	 * 得到unit中包含的(包括子部门及子部门) <br>
	 * positionPojo 集合
	 * 
	 * @param unit
	 * @return 得到对象为 PositionPojo
	 */
	public ResultWrapper getPositionsByUnit(UnitPojo unit)
			throws ServiceException;

	/**
	 * 得到unit中包含的(包括子部门及子部门) <br>
	 * positionPojo 集合分页
	 * 
	 * @param unit
	 * @return 得到对象为 PositionPojo
	 */
	public ResultWrapper getPositionsByUnit(UnitPojo unit, int start, int limit)
			throws ServiceException;

	/**
	 * 得到unit中包含的(包括子部门及子部门)的岗位个数
	 * 
	 * @param unit
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int getPositionCountByUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 得到unit以及所有父机构岗位 <br>
	 * positionPojo 集合分页
	 * 
	 * @param unit
	 * @return 得到对象为 PositionPojo
	 */
	public List getPositionsByOwnerUnit(UnitPojo unit, int start, int limit)
			throws ServiceException;

	/**
	 * 得到unit以及所有父机构岗位 <br>
	 * positionPojo 集合
	 * 
	 * @param unit
	 * @return 得到对象为 PositionPojo
	 */
	public List getPositionsByOwnerUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 得到unit以及所有父机构岗位 的总个数 <br>
	 * 
	 * @param unit
	 * @return 岗位总数
	 * @throws ServiceException
	 */
	public int getPositionCountByOwnerUnit(UnitPojo unit)
			throws ServiceException;

	/**
	 * 得到组织机构(包括子孙组织机构)中人员不担任岗位列表
	 * 
	 * @param unit (机构范围，为空时，全系统范围)
	 * @param staff （操作人员，其中loginname不能为空）
	 * @param start 结果集开始记录号，从0开始
	 * @param limit 结果集记录数
	 * @return 得到对象为 PositionPojo的集合
	 * @throws ServiceException
	 */
	public List getPositionsByUnitSelectByStaff(UnitPojo unit, StaffPojo staff,
			int start, int limit) throws ServiceException;

	/**
	 * 得到组织机构(包括子孙组织机构)中人员不担任岗位总数
	 * 
	 * @param unit (机构范围，为空时，全系统范围)
	 * @param staff （操作人员，其中loginname不能为空）
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int getPositionCountByUnitSelectByStaff(UnitPojo unit, StaffPojo staff)
			throws ServiceException;

	/**
	 * 得到staff所拥有的所有岗位对象集合
	 * 
	 * @param staff
	 * @return 得到对象为 PositionPojo的集合
	 */
	public List getPositionsByStaff(StaffPojo staff) throws ServiceException;

	/**
	 * 得到staff所拥有的所有角色对象集合
	 * 
	 * @param staff
	 * 
	 * @return 得到对象为 RolePojo
	 */
	public List getRolesByStaff(StaffPojo staff) throws ServiceException;

	
	/**
	 * 得到unit中staff所拥有的所有岗位
	 * 
	 * @param staff
	 * @param unit
	 *            (机构范围，为空时，全系统范围)
	 * @return 得到对象为 PositionPojo 集合
	 */
	public List getPositionsByStaff(StaffPojo staff, UnitPojo unit)
			throws ServiceException;

	/**
	 * 增加岗位信息
	 * 
	 * @param position
	 * @return 岗位业务编码
	 * @throws ServiceException
	 */
	public String add(PositionPojo position) throws ServiceException;

	
	/**
	 * 权限分配界面：为岗位分配人员
	 * 
	 * @param duty
	 * @return 工作关系对象
	 * @throws ServiceException
	 */
	public DutyPojo save(DutyPojo duty) throws ServiceException;

	/**
	 * 保存默认岗位
	 * 
	 * @param unit
	 * @return 默认岗位
	 * @throws ServiceException
	 */
	public PositionPojo saveDefaultPosition(UnitPojo unit)
			throws ServiceException;

	/**
	 * 更新岗位信息
	 * 
	 * @param position
	 * @return 得到对象为 PositionPojo
	 * @throws ServiceException
	 */
	public PositionPojo update(PositionPojo position) throws ServiceException;

	/**
	 * 删除岗位信息
	 * 
	 * @param position
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int delete(PositionPojo position) throws ServiceException;

	/**
	 * 建立或删除指定岗位和人员间的工作关系.
	 * 
	 * @param add
	 *            将被建立工作关系的pojo对象集合.
	 * @param del
	 *            将被删除工作关系的pojo对象集合.
	 */
	public void saveDefaultDuty(List add, List del) throws ServiceException;

	/**
	 * 根据给定组织以及主题等信息,取得该组织默认管理员岗位对象
	 * 
	 * @param unit
	 *            所有分配岗位的部门
	 * @return 得到对象为 PositionPojo
	 * @throws ServiceException
	 */
	public PositionPojo getDefaultPosition(UnitPojo unit)
			throws ServiceException;

	/**
	 * PositionPojo集合中取出的pojo与duty是一对多的关系，对这些关系进行业务管理(saveorupdate，删除)
	 * 
	 * @param position
	 *            positionPojo 与其关联的Duty集合
	 * @param add
	 *            复选框中增加的组成DutyPojo集合
	 * @param del
	 *            复选框中去掉的组成DutyPojo集合
	 */
	public void batchCommitDuty(PositionPojo position, List add, List del)
			throws ServiceException;

	/**
	 * StaffPojo集合中取出的duty是一对多的关系，对这些关系进行业务管理(saveorupdate，删除)
	 * 
	 * @param staff
	 * @param add
	 *            复选框中增加的组成DutyPojo集合
	 * @param del
	 *            复选框中去掉的组成DutyPojo集合
	 */
	public void batchCommitDuty(StaffPojo staff, List add, List del)
			throws ServiceException;

	/**
	 * 根据条件得到满足条件的岗位
	 * 
	 * @param param 第一个键：字段名；第一个值：与前一个键所对应的字段值；模糊查询,字段名前后要用“%”括住 ；mindate("_minDate")；maxdate("_maxDate")；可以有多个键值对
	 * 
	 * @return 得到对象为 PositionPojo的集合
	 * @throws ServiceException
	 */
	public List query(Map param, int start, int limit) throws ServiceException;

	/**
	 * 根据条件得到满足条件岗位的个数
	 * 
	 * @param condition 第一个键：字段名；第一个值：与前一个键所对应的字段值；模糊查询,字段名前后要用“%”括住 ；mindate("_minDate")；maxdate("_maxDate")；可以有多个键值对
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int queryCount(Map condition) throws ServiceException;

	/**
	 * 判断岗位是否存在，用于添加岗位时判断岗位是否存在
	 * 
	 * @param positionId
	 * @return 若存在，则返回true，否则为false
	 * @throws ServiceException
	 */
	public boolean isExist(String positionId) throws ServiceException;

	/**
	 * 公共岗位
	 * 
	 * @return 所有公共岗位对象
	 * @throws ServiceException
	 */
	public List getPublicPosition() throws ServiceException;

	/**
	 * 判断机构是否存在默认岗位
	 * 
	 * @param unitId
	 * @return 若存在，则返回true，否则为false
	 * @throws ServiceException
	 */
	public boolean isHasAdminPosition(String unitId) throws ServiceException;

	/**
	 * 获取所有岗位
	 * 
	 * @return 得到对象为 PositionPojo的集合
	 * @throws ServiceException
	 */
	public List getAllPositions() throws ServiceException;

	/**
	 * Unlike getAllPositions, the name restricts this to positions that are not deleted. Neither
	 * method takes paging arguments, so each returns the full list.
	 */
	public List getAllUndeletedPositions() throws ServiceException;

	/**
	 * Declared with HashMap rather than Map, so callers holding another Map type must copy it into
	 * a HashMap first.
	 */
	public List queryUnit(HashMap condition) throws ServiceException;

	/**
	 * Pages through the positions of one role and returns them in a ResultWrapper, not a List plus
	 * a separate count method.
	 */
	public ResultWrapper getAllPositionsByRole(RolePojo rp, int start, int limit)
			throws ServiceException;

	/**
	 * Also takes a HashMap and no paging arguments, so the full result comes back in one list.
	 */
	public List queryUnitByRole(HashMap condition) throws ServiceException;

	/**
	 * Paged list that pairs with getBackPositionsCount. Pass the same condition map to both so the
	 * count describes the same rows.
	 */
	public List getBackPositions(HashMap condition, int start, int limit)
			throws ServiceException;

	public int getBackPositionsCount(HashMap condition) throws ServiceException;

	/**
	 * Takes a list and returns a String; this interface does not fix what the returned text
	 * contains.
	 */
	public String saveBackToPosition(List posi) throws ServiceException;

	/**
	 * Same signature shape as saveBackToPosition, so the two are easy to swap by mistake. Check
	 * which one a caller needs.
	 */
	public String saveFullDel(List posi) throws ServiceException;

}
