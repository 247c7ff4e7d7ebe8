/*
 * Declares the service contract for folder records: a filtered, paged query returning a
 * ResultWrapper, and single-record add, update, delete and lookup by string id. It also declares a
 * batch saveData that applies insert, update and delete lists together.
 */
package com.lorbevel.report.myselffolder.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.myselffolder.pojo.MyselffolderPojo;

import java.util.List;
import java.util.Map;

public interface IMyselffolderService extends IBasicService {
	public static final String BEAN_ID = "myselffolderService";

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException;

	public void add(MyselffolderPojo myselffolder) throws ServiceException;

	/**
	 * Implementations return three counts, in the order inserts, updates, deletes.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException;

	public void update(MyselffolderPojo myselffolder) throws ServiceException;

	public void delete(MyselffolderPojo myselffolder) throws ServiceException;

	public MyselffolderPojo getObjectById(String id) throws ServiceException;
}
