/*
 * Declares the service contract for report records: a filtered, paged query, and single-record
 * add, update, delete and lookup by string id. It also declares a batch saveData that takes
 * insert, update and delete lists.
 */
package com.lorbevel.report.myselffolder.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.myselffolder.pojo.ReportiaPojo;

import java.util.List;
import java.util.Map;

public interface IReportiaService extends IBasicService {
	public static final String BEAN_ID = "reportiaService";

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException;

	public void add(ReportiaPojo reportia) throws ServiceException;

	/**
	 * The implementation returns three counts, in the order inserts, updates, deletes.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException;

	public void update(ReportiaPojo reportia) throws ServiceException;

	public void delete(ReportiaPojo reportia) throws ServiceException;

	public ReportiaPojo getObjectById(String id) throws ServiceException;
}
