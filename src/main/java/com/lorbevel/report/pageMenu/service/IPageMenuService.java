/*
 * Declares the page menu service: a filtered, paged query, single-record add, update, delete and
 * lookup by id, and a batch saveData taking insert, update and delete lists. PageMenuAction looks
 * the service up under the string held in BEAN_ID.
 */
package com.lorbevel.report.pageMenu.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.pageMenu.pojo.PageMenuPojo;

import java.util.List;
import java.util.Map;

public interface IPageMenuService extends IBasicService {
	public static final String BEAN_ID = "pageMenuService";

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException;

	public void add(PageMenuPojo pageMenu) throws ServiceException;

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException;

	public void update(PageMenuPojo pageMenu) throws ServiceException;

	public void delete(PageMenuPojo pageMenu) throws ServiceException;

	public PageMenuPojo getObjectById(String id) throws ServiceException;

}
