/*
 * Declares the folder operations: a paged listing, a batch save that takes separate insert, update
 * and delete lists, and single update, delete and lookup by id.
 */
package com.lorbevel.flow.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.flow.pojo.FlowFolderPojo;

import java.util.List;
import java.util.Map;

/**
 * 
 * 流程目录Service
 */
public interface IFlowFolderService extends IBasicService {
	public static final String BEAN_ID = "flowFolderService";

	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException;
	
	/**
	 * Returns the insert, update and delete counts, in that order.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans)
			throws ServiceException;
	
	public void update(FlowFolderPojo flowFolder) throws ServiceException;

	public void delete(FlowFolderPojo flowFolder) throws ServiceException;

	public FlowFolderPojo getObjectById(String id) throws ServiceException;
	
}
