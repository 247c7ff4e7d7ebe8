/*
 * Leave record service contract: paged filtered queries, single add, update, delete and lookup by
 * id, plus a batch saveData that applies inserts, updates and deletes together.
 */
package com.lorbevel.leave.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.leave.pojo.LeavePojo;

import java.util.List;
import java.util.Map;

public interface ILeaveService extends IBasicService {
	public static final String BEAN_ID = "leaveService";

	public abstract ResultWrapper queryData(Map params, int startIndex,
			int pageSize) throws ServiceException;

	public abstract void add(LeavePojo leave) throws ServiceException;

	/**
	 * Returns three counts in this order: inserted, updated, deleted.
	 */
	public abstract Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException;

	public abstract void update(LeavePojo leave) throws ServiceException;

	public abstract void delete(LeavePojo leave) throws ServiceException;

	public abstract LeavePojo getObjectById(String id) throws ServiceException;
}
