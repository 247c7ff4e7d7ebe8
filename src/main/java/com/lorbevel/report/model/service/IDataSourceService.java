/*
 * Service contract for data sources: grid loading and searching, a batch save of inserted, updated
 * and deleted entries, and a lookup by name. BEAN_ID is its bean registration key.
 */
package com.lorbevel.report.model.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataSourcePojo;

import java.util.List;
import java.util.Map;

public interface IDataSourceService extends IBasicService {
	public final static String BEAN_ID = "dataSourceService";
	
	public ResultWrapper initData(int aPageSize) throws ServiceException;
	
	public ResultWrapper queryData(Map aParams, int aBeginIndex, int aPageSize)
			throws ServiceException;
	
	/**
	 * Returns the insert, update and delete counts in that order.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans)
			throws ServiceException;
	
	/**
	 * 通过数据源名称获取数据源实体
	 */
	public DataSourcePojo getDataSourceByName(String dbName);
}
