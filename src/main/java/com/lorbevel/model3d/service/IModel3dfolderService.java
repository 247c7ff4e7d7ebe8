/*
 * Contract for 3D model folder persistence, mirroring the model service: a filtered query with
 * start index and page size, single-record add, update, delete and get by id, and a batch
 * saveData. BEAN_ID is the lookup key Model3dfolderAction uses.
 */
package com.lorbevel.model3d.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.model3d.pojo.Model3dfolderPojo;

import java.util.List;
import java.util.Map;

public interface IModel3dfolderService extends IBasicService{
	String BEAN_ID = "model3dfolderService";

	public ResultWrapper queryData(Map params, int startIndex, int pageSize)
			throws ServiceException;

	public void add(Model3dfolderPojo model3dfolder) throws ServiceException;

	/**
	 * The returned array holds the inserted, updated and deleted counts, in that order.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException;

	public void update(Model3dfolderPojo model3dfolder) throws ServiceException;

	public void delete(Model3dfolderPojo model3dfolder) throws ServiceException;
	
	public Model3dfolderPojo getObjectById(String id) throws ServiceException;
}
