/*
 * Service contract for brversion records: paged query with optional filters, single add, update
 * and delete, lookup by primary key, and a batch saveData.
 */
package com.lorbevel.report.common.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.common.pojo.BrversionPojo;

import java.util.List;
import java.util.Map;

public interface IBrversionService extends IBasicService {
	
	/**
	 * Name under which the implementation is looked up as a bean.
	 */
	public final static String BEAN_ID="brversionService";
	
	/**
	 * 查询所有经纬度版本
	 * 
	 * @throws ServiceException
	 */
	ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException;
	
	/**
	 * 保存到经纬度版本
	 */
	public void add(BrversionPojo brversion) throws ServiceException;
	
	/**
	 * BrversionServiceImpl applies the insert, update and delete lists in that order and returns
	 * the three counts in the same order; a null or empty list counts as 0.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans) throws ServiceException;
	
	/**
	 * 更新
	 * @param brversion
	 * @throws ServiceException
	 */
	public void update(BrversionPojo brversion) throws ServiceException;
	
	
	/**
	 * 删除 
	 * @param brversion
	 * @throws ServiceException
	 */
	public void delete(BrversionPojo brversion) throws ServiceException;
	
	/**
	 * 根据主键获取 
	 * @param id
	 * @return
	 * @throws ServiceException
	 */
	public BrversionPojo getObjectById(String id) throws ServiceException;
	

}
