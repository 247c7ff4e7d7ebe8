package com.lorbevel.org.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.org.pojo.UnitPojo;

import java.util.HashMap;
import java.util.List;

/**
 * The Boolean includeDeletedUnit and includingDeletedUnit parameters are boxed, so null can be
 * passed. The documented meanings cover only true and false.
 */
public interface IUnitService extends IBasicService {
	/**
	 * Every lookup that uses this constant depends on this exact string.
	 */
	public static final String BEAN_ID = "unitService";

	/**
	 * 通过unit业务编码找到unit对象
	 * 
	 * @param unitId
	 * @return 得到对象为 UnitPojo
	 * @throws ServiceException
	 */
	public UnitPojo getUnitByUnitId(String unitId) throws ServiceException;

	/**
	 * 得到所有包括未被逻辑删除的superUnit的所有直接下属子部门
	 * 
	 * @param superUnit
	 * @return superUnit的所有直接下属子部门 ，得到对象为 UnitPojo 集合
	 */
	public List getUnitsBySuperUnit(UnitPojo superUnit) throws ServiceException;

	/**
	 * 得到所有包括未被逻辑删除的superUnit的所有直接下属子部门 分页
	 * 
	 * @param superUnit
	 * @return superUnit的所有直接下属子部门 ，得到对象为 UnitPojo 集合
	 */
	public List getUnitsBySuperUnit(UnitPojo superUnit, int start, int limit)
			throws ServiceException;

	/**
	 * 得到包括未被逻辑删除的superUnit的所有直接下属子部门数量
	 * 
	 * @param superUnit
	 * @return superUnit的所有直接下属子部门数量
	 */
	public int getUnitCountBySuperUnit(UnitPojo superUnit)
			throws ServiceException;

	/**
	 * 得到UnitPojo对象中包括子对象（幅共非幅共）
	 * 
	 * @param includingDeletedUnit :true则返回所有子部门；false则返回未被逻辑删除的子部门
	 * @return UnitPojo 集合
	 * @throws ServiceException
	 */
	public List getUnitsBySuperUnit(UnitPojo superUnit, Boolean includingDeletedUnit, int start,
			int limit) throws ServiceException;

	/**
	 * 得到UnitPojo对象中包括子对象（幅共非幅共）的数量
	 * 
	 * @param includeDeletedUnit
	 *            :true则返回所有子部门；false则返回未被逻辑删除的子部门
	 * @throws ServiceException
	 */
	public int getUnitCountBySuperUnit(UnitPojo superUnit,
			Boolean includeDeletedUnit) throws ServiceException;

	/**
	 * 得到包括未被逻辑删除的unit和其所有父级机构中的部门列表
	 * 
	 * @param unit
	 * @param start
	 * @param limit
	 * @return 为unit提供幅共实例的所有父级部门列表
	 * @throws ServiceException
	 */
	public List getUnitsByOwnerUnit(UnitPojo unit, int start, int limit)
			throws ServiceException;

	/**
	 * 得到包括未被逻辑删除的unit和其所有父级机构中的部门的数量
	 * 
	 * @param unit
	 * @return 为unit提供幅共实例的所有父级部门个数
	 * @throws ServiceException
	 */
	public int getUnitCountByOwnerUnit(UnitPojo unit) throws ServiceException;

	/**
	 * Same query as the paged getUnitsByOwnerUnit but without start and limit, so the full list is
	 * returned.
	 */
	public List getUnitsByOwnerUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 得到包括未被逻辑删除的unit所有父级机构中的部门列表
	 * @param unit
	 * @param includeDeletedUnit
	 * @param start
	 * @param limit
	 * @return 为unit提供幅共实例的所有父级部门列表
	 * @throws ServiceException
	 */
	public List getUnitsByOwnerUnit(UnitPojo unit, Boolean includeDeletedUnit, int start,
			int limit) throws ServiceException;

	/**
	 * 得到包括未被逻辑删除的unit所有父级机构中的部门数量
	 * @param unit
	 * @param includeDeletedUnit
	 * @return 为unit提供幅共实例的所有父级部门数量
	 * @throws ServiceException
	 */
	public int getUnitCountByOwnerUnit(UnitPojo unit, Boolean includeDeletedUnit)
			throws ServiceException;

	/**
	 * 添加幅共 部门
	 * 
	 * @param unit
	 * @return unitId
	 * @throws ServiceException
	 */
	public String save(UnitPojo unit) throws ServiceException;

	/**
	 * 添加幅共 部门
	 * 
	 * @param unitList
	 * @return unitList
	 * @throws ServiceException
	 */
	public List save(List unitList) throws ServiceException;

	/**
	 * 更新unitPojo
	 * 
	 * @param unit
	 * @return 得到对象为 UnitPojo
	 * @throws ServiceException
	 */
	public UnitPojo update(UnitPojo unit) throws ServiceException;

	/**
	 * 提交list中的对象的增加，更新操作
	 * 
	 * @param add 增加的对象集合
	 * @param update 更新的对象集合
	 * @param unitId（定位unit）
	 * @throws ServiceException
	 */
	public void batchCommit(List add, List update, String unitId)
			throws ServiceException;

	/**
	 * 删除指定ID的部门的信息(逻辑删除)
	 * 
	 * @param unit
	 * @return 操作记录数
	 * @throws ServiceException
	 * 
	 * 删除操作 (逻辑删除),先判断幅共，再判断非幅共实例 如果是幅共实例，则将幅共的相应数据设成非幅共后,并将幅共源机构下所有该机构的幅共实例也设成非幅共后再执行删除
	 */
	public int delete(UnitPojo unit) throws ServiceException;

	/**
	 * 恢复删除指定ID的部门的信息(逻辑删除)
	 * 
	 * @param unit
	 * @return 操作记录数
	 * @throws ServiceException
	 */
	public int undelete(UnitPojo unit) throws ServiceException;

	/**
	 * 得到为幅共unit的幅共源机构
	 * 
	 * @param unit
	 * @return 幅共源机构 或null（当unit不是幅共机构，或幅共源机构上未设置拥有者机构）
	 * @throws ServiceException
	 */
	public UnitPojo getOwnerUnit(UnitPojo unit) throws ServiceException;

	/**
	 * 判断逻辑机构是否存在（'删除'除外）
	 * 
	 * @param unitId
	 * @return True/False
	 * @throws ServiceException
	 */
	public boolean isExist(String unitId) throws ServiceException;

	/**
	 * 根据Code、Name、Short获取所有该部门及其所有子部门信息
	 * 
	 * @param code
	 * @param name
	 * @param shortname
	 * @return 得到对象为 UnitPojo 集合
	 * @throws ServiceException
	 */
	public List findUnit(String code, String name, String shortname)
			throws ServiceException;

	/**
	 * 得到PositionPojo对象的父部门及父部门的父部门直到Unit的根部门
	 * 
	 * @param positionId
	 * @return 得到对象 UnitPojo
	 * @throws ServiceException
	 */
	public List getAllUnitByPosition(String positionId) throws ServiceException;

	/**
	 * 逻辑删除(物理删除部门才使用此方法) 删除 (逻辑删除),先判断幅共，再判断非幅共实例 如果是幅共实例，则将幅共的相应数据设成非幅共后,并将幅共源机构下所有该机构的幅共实例也设成非幅共后再执行删除
	 * 
	 * @param unit
	 * @return boolean
	 * @throws ServiceException
	 */
	public boolean delChildren(UnitPojo unit) throws ServiceException;

	/**
	 * 获得系统的indexNo的最大值
	 * 
	 * @return long indexNo
	 * @throws ServiceException
	 */
	public long getMaxIndexNo() throws ServiceException;

	/**
	 * 获得没有删除的树型对象
	 * 
	 * @return 得到对象为 UnitPojo 集合
	 */
	public List getAllUnits() throws ServiceException;

	/**
	 * Unpaged overload that returns every match. Use the paged overload together with
	 * queryUnitCount when the result can be large.
	 */
	public List queryUnit(HashMap condition) throws ServiceException;

	/**
	 * Takes the unit id as a String rather than a UnitPojo.
	 */
	public List getAllChildUnitByUnitId(String unitId) throws ServiceException;

	/**
	 * Paged list that pairs with queryBackUnitCount; pass the same condition map to both.
	 */
	public List queryBackUnit(HashMap condition, int start, int limit)
			throws ServiceException;

	/**
	 * Count counterpart of queryBackUnit.
	 */
	public int queryBackUnitCount(HashMap conditions) throws ServiceException;

	/**
	 * Takes a list and returns a String whose content this interface does not fix.
	 */
	public String saveBackToUnit(List posi) throws ServiceException;

	/**
	 * Same signature shape as saveBackToUnit, so the two are easy to swap by mistake. Check which
	 * one a caller needs.
	 */
	public String saveFullDel(List posi) throws ServiceException;

	/**
	 * Paged overload of queryUnit; queryUnitCount gives its total when called with the same map.
	 */
	public List queryUnit(HashMap condition, int start, int limit)
			throws ServiceException;

	/**
	 * Count counterpart of the paged queryUnit.
	 */
	public int queryUnitCount(HashMap conditions) throws ServiceException;
	/**
	 * Needs both the old and the new tree path, so callers must read the old path before
	 * overwriting it. No checked exception is declared, so failures can surface only as unchecked
	 * exceptions.
	 */
	public void updateChildTreePath(String oldTreePath, String newTreePath);
	
}
