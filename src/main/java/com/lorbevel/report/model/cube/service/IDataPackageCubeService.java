/*
 * Declares the cube-model operations the actions call: filtered paging through queryData, a single
 * add, update, delete and lookup by id, and saveData for batched inserts, updates and deletes that
 * returns the three counts.
 */
package com.lorbevel.report.model.cube.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;

import java.util.List;
import java.util.Map;

/***********************************************
 * DataPackageCube Service for DataPackageCubePojo
 ***********************************************/
public interface IDataPackageCubeService extends IBasicService {
	
	/**
	 * Matches the bean name the cube action uses to look up this service.
	 */
	String BEAN_ID = "dataPackageCubeService";
	
	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException;
	
	void add(DataPackageCubePojo dataPackageCube)throws ServiceException;
	
	public Integer[] saveData(List insertBeans,List updateBeans, List deleteBeans)throws ServiceException;
	
	void update(DataPackageCubePojo dataPackageCube)throws ServiceException;
	
	void delete(DataPackageCubePojo dataPackageCube)throws ServiceException;
	
	public DataPackageCubePojo getObjectById(String id)throws ServiceException;
}
