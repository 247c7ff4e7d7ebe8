/*
 * Declares the biz-record service: paged querying through a filter map, batch saving of add,
 * update and delete lists, single update and delete, and lookup by id. BEAN_ID holds the bean name
 * bizService.
 */
package com.lorbevel.biz.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.biz.pojo.BizPojo;

import java.util.List;
import java.util.Map;

public interface IBizService extends IBasicService {
	/** 业务bean */
	public final String BEAN_ID = "bizService";

	public ResultWrapper queryData(Map params, int from, int to) throws ServiceException;

	/**
	 * Returns the counts of added, updated and deleted records, in that order.
	 */
	public Integer[] saveData(List list_add, List list_update, List list_delete) throws ServiceException;

	public void update(BizPojo study) throws ServiceException;

	public void delete(BizPojo study) throws ServiceException;

	public BizPojo getObjectById(String name) throws ServiceException;
}
