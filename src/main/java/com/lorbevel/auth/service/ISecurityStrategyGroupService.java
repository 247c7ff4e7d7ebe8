package com.lorbevel.auth.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;

import java.util.List;
import java.util.Map;

/**
 * Manages strategy groups, their strategies, and the roles assigned to them.
 */
public interface ISecurityStrategyGroupService extends IBasicService{
	
	/**
	 * Name under which this service is looked up as a bean.
	 */
	public static final String  BEAN_ID = "securityStrategyGroupService";
	
	/**
	 * 初始化从策略数据
	 * @throws ServiceException
	 */
	public ResultWrapper initData(int iRegularGroup)throws ServiceException;

	/**
	 * Each save method reports its outcome as an Integer array.
	 */
	public Integer[] saveData(Map param)throws ServiceException;

	public Integer[] saveDetailData(Map param)throws ServiceException;

	/**
	 * iRegularAllSelect is passed through as a String, both here and in queryPosiData.
	 */
	public Integer[] savePosiData(Map param,String iRegularAllSelect)throws ServiceException;
	/**
	 * @param param
	 * @param offset
	 * @param pagesize
	 * @return
	 * @throws ServiceException
	 */
	public ResultWrapper queryData(Map param,int offset,int pagesize)throws ServiceException;
	/**
	 * 查询群组对应的策略
	 * @param param
	 * @param offset
	 * @param pagesize
	 * @return
	 * @throws ServiceException
	 */
	public Object[] queryDetailData(Map param,int offset,int pagesize)throws ServiceException;
	/**
	 * 查询已经为所选群组指定的角色
	 * @param param
	 * @param offset
	 * @param pagesize
	 * @return
	 * @throws ServiceException
	 */
	public ResultWrapper queryPosiData(Map param,int offset,int pagesize,String iRegularAllSelect)throws ServiceException;
	/**
	 * 判断已经为所选群组指定的角色下是否有群组
	 * @throws ServiceException
	 */
	public int isContainsPosi(String iRegula)throws ServiceException;

	public Integer[] saveRoleData(Map param,String strategy)throws ServiceException;
	/**
	 * Checks whether the group has any strategy whose value is empty.
	 */
	public boolean isHasStategyWithNoValue(String groupKy) throws ServiceException;
	public void setDefalutGroup(String groupKy) throws ServiceException;
	public List getAllStrategies(String groupKy) throws ServiceException;
	/**
	 * Declares no ServiceException, unlike the other lookups here.
	 */
	public String getStrategyValue(String groupValue);
}
