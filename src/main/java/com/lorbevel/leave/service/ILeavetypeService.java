/*
 * Leave type service contract: paged queries filtered by name and record state, single add,
 * update, delete and lookup by id, plus a batch saveData that applies inserts, updates and
 * deletes.
 */
package com.lorbevel.leave.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.leave.pojo.LeavetypePojo;

import java.util.List;
import java.util.Map;

public interface ILeavetypeService extends IBasicService {
	public static final String BEAN_ID = "leavetypeService";

	public abstract ResultWrapper queryData(Map params, int startIndex,
			int pageSize) throws ServiceException;

	public abstract void add(LeavetypePojo leavetype) throws ServiceException;

	/**
	 * Returns the counts of inserted, updated and deleted beans as a three-element array.
	 */
	public abstract Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException;

	public abstract void update(LeavetypePojo leavetype)
	throws ServiceException;

	public abstract void delete(LeavetypePojo leavetype)
	throws ServiceException;

	public abstract LeavetypePojo getObjectById(String id)
	throws ServiceException;
}
