package com.lorbevel.log.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.log.pojo.LogPojo;

import java.util.List;
import java.util.Map;

/**
 * 操作日志业务接口
 * 
 */
public interface ILogService extends IBasicService {
	/** Bean Name of This Service */
	public static final String BEAN_ID = "logService";

	/**
	 * method:保存日志
	 * 
	 * @param bizType
	 *            业务模块类型
	 * @param opType
	 *            日志类型
	 * @param opCode
	 *            操作码
	 * @param ipaddr
	 *            ip地址
	 * @param logInfo
	 *            日志内容
	 * @throws ServiceException
	 *             异常
	 * 
	 */
	public abstract void saveLog(String bizType, String opType, String opCode,
			String ipaddr, String logInfo) throws ServiceException;

	/**
	 * LogServiceImpl reads the keys bizType, opType, opCode, ipaddr (lower case, unlike the ipAddr
	 * filter key), logInfo and logLevel. Each value is trimmed, and a missing key becomes null.
	 * The log time is always the current time, never a value from the map.
	 */
	public abstract void saveLog(Map params) throws ServiceException;

	/**
	 * 
	 * 根据日志类型、开始时间，结束时间查询日志内容
	 * 
	 * @param params
	 *            参数
	 * @return List
	 * @throws ServiceException
	 *             异常
	 */
	public abstract List getAuditLog(Map params, int offset, int pageSize)
			throws ServiceException;

	/**
	 * LogServiceImpl overwrites the five time bucket fields with the moment of the call before
	 * saving. The key and logTime are not touched and must already be set.
	 */
	public abstract void add(LogPojo pojo) throws ServiceException;

	/**
	 * Method getLoginAnalysisHour.
	 * 
	 * @param params
	 *            Map
	 * @param offset
	 *            int
	 * @param pageSize
	 *            int
	 * @return List
	 * @throws ServiceException
	 */
	public abstract List getLoginAnalysisHour(Map params, int offset,
			int pageSize) throws ServiceException;

	/**
	 * Method getLoginAnalysisDay.
	 * 
	 * @param params
	 *            Map
	 * @param offset
	 *            int
	 * @param pageSize
	 *            int
	 * @return List
	 * @throws ServiceException
	 */
	public abstract List getLoginAnalysisDay(Map params, int offset, int pageSize)
			throws ServiceException;

	/**
	 * Method getLoginAnalysisMonth.
	 * 
	 * @param params
	 *            Map
	 * @param offset
	 *            int
	 * @param pageSize
	 *            int
	 * @return List
	 * @throws ServiceException
	 */
	public abstract List getLoginAnalysisMonth(Map params, int offset,
			int pageSize) throws ServiceException;

	/**
	 * Method getLoginAnalysisYear.
	 * 
	 * @param params
	 *            Map
	 * @param offset
	 *            int
	 * @param pageSize
	 *            int
	 * @return List
	 * @throws ServiceException
	 */
	public abstract List getLoginAnalysisYear(Map params, int offset,
			int pageSize) throws ServiceException;

	/**
	 * Method getAuditLogCount.
	 * 
	 * @param params
	 *            Map
	 * @return int
	 * @throws ServiceException
	 */
	public abstract int getAuditLogCount(Map params) throws ServiceException;

	/**
	 * 
	 * 
	 * @param pageSize
	 * @param codePK
	 * @return ResultWrapper
	 * @throws ServiceException
	 */
	public abstract ResultWrapper getInitData(int pageSize, String codePK)
			throws ServiceException;

	/**
	 * 
	 * 
	 * @param params
	 * @throws ServiceException
	 */
	public abstract Integer[] saveDataTypeUpdate(Map params)
			throws ServiceException;

	/**
	 * 
	 * 
	 * @param initPageIdx
	 * @param pageSize
	 * @param codePK
	 * @return ResultWrapper
	 * @throws ServiceException
	 */
	public abstract ResultWrapper getQueryData(int initPageIdx, int pageSize,
			String codePK) throws ServiceException;

	/**
	 * Method queryData.
	 * 
	 * @param params
	 *            Map
	 * @param initPageIdx
	 *            int
	 * @param pageSize
	 *            int
	 * @return ResultWrapper
	 * @throws ServiceException
	 */
	public abstract ResultWrapper queryData(Map params, int initPageIdx, int pageSize)
			throws ServiceException;
	
	public abstract ResultWrapper sum(Map params, int initPageIdx, int pageSize)
	throws ServiceException;
}
