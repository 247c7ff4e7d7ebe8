/*
 * Declares paged querying plus add, batch save, update, delete and lookup by id for
 * CubeDefinitionPojo records, each able to throw ServiceException.
 */
package com.lorbevel.report.cube.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.cube.pojo.CubeDefinitionPojo;

import java.util.List;
import java.util.Map;

public interface ICubeDefinitionService extends IBasicService{
	public static final String BEAN_ID = "cubeDefinitionService";
	public ResultWrapper queryData(Map params,int offset,int pageSize)  throws ServiceException;
	public void add(CubeDefinitionPojo  cubeDefinition) throws ServiceException;
	/**
	 * In the shown implementation the array holds the insert, update and delete counts, in that
	 * order.
	 */
	public Integer[] saveData(List insertBeans,List updateBeans,List deleteBeans)  throws ServiceException;
	public void update(CubeDefinitionPojo cubeDefinition) throws ServiceException;
	public void delete(CubeDefinitionPojo cubeDefinition)  throws ServiceException;
	public CubeDefinitionPojo getObjectById(String id)  throws ServiceException;
}
