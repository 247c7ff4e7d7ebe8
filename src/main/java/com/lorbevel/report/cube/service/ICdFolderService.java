/*
 * Declares paged querying plus add, batch save, update, delete and lookup by id for CdFolderPojo
 * records, each able to throw ServiceException.
 */
package com.lorbevel.report.cube.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.cube.pojo.CdFolderPojo;

import java.util.List;
import java.util.Map;

public interface ICdFolderService extends IBasicService {
	public static final String BEAN_ID = "cdFolderService";

	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException;

	public void add(CdFolderPojo cdFolder) throws ServiceException;

	/**
	 * In the shown implementation the array holds the insert, update and delete counts, in that
	 * order.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans) throws ServiceException;

	public void update(CdFolderPojo cdFolder) throws ServiceException;

	public void delete(CdFolderPojo cdFolder) throws ServiceException;

	public CdFolderPojo getObjectById(String id) throws ServiceException;
}
