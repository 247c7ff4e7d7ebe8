/*
 * Service contract for data-package tables: a lookup by package name and table name, plus initData
 * and queryData for the table grid. BEAN_ID is the bean registration key.
 */
package com.lorbevel.report.model.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;

import java.util.Map;

public interface IDataPackageTableService extends IBasicService {
	public final static String BEAN_ID = "dataPackageTableService";
	
	public DataPackageTablePojo getTable(String DataPackageName,String DataPackageTableName);
	
	public ResultWrapper initData(int aPageSize) throws ServiceException;
	
	public ResultWrapper queryData(Map aParams, int aBeginIndex, int aPageSize)
			throws ServiceException;
	
}
