/*
 * Contract for 3D model persistence: a filtered query returning rows with a total count,
 * single-record add, update, delete and lookup by id, and a batch saveData. BEAN_ID is the key
 * actions use to look it up.
 */
package com.lorbevel.model3d.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.model3d.pojo.Model3dPojo;

import java.util.List;
import java.util.Map;

public interface IModel3dService extends IBasicService{
	String BEAN_ID = "model3dService";

	public ResultWrapper queryData(Map params, int startIndex, int pageSize)
			throws ServiceException;

	public void add(Model3dPojo model3d) throws ServiceException;

	/**
	 * Returns three counts in order: inserted, updated, deleted.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException;

	public void update(Model3dPojo model3d) throws ServiceException;

	public void delete(Model3dPojo model3d) throws ServiceException;
	
	public Model3dPojo getObjectById(String id) throws ServiceException;
}
