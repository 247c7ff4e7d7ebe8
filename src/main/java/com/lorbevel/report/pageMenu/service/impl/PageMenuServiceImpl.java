/*
 * Implements the page menu service over BasicServiceImpl. queryData builds optional "%value%"
 * conditions on name, menuurl and parentid and sorts by sequenceid ascending, so the tree receives
 * menus in sequence order. add keeps an id the caller already set and generates one only when it
 * is missing. saveData routes inserts through that add, then runs updates, then deletes, and
 * returns the three counts.
 */
package com.lorbevel.report.pageMenu.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.pageMenu.pojo.PageMenuPojo;
import com.lorbevel.report.pageMenu.service.IPageMenuService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class PageMenuServiceImpl extends BasicServiceImpl implements
		IPageMenuService {
	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		String hql = "from PageMenuPojo";
		HqlWrapper wrapper = new HqlWrapper();
		if (params != null) {
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				wrapper.addCondition("name", "%value%", params.get("name"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("menuurl"))) {
				wrapper.addCondition("menuurl", "%value%", params
						.get("menuurl"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("parentid"))) {
				wrapper.addCondition("parentid", "%value%", params
						.get("parentid"));
			}
		}
		// The sort is set even when no filters are given, so every query, including the one from
		// doInit, returns menus ordered by sequenceid.
		wrapper.setOrderBy("sequenceid asc");
		return query(hql, wrapper, offset, pageSize);
	}

	public void add(PageMenuPojo pageMenu) throws ServiceException {
		// Unlike add in the other services, a non-empty id is kept; only a null or empty id gets a
		// generated UUID.
		if (CommonUtil.isNullorEmpty(pageMenu.getId())) {
			pageMenu.setId(UUID.generate());
		}
		super.add(pageMenu);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		PageMenuPojo bean = null;
		// Null or empty lists count as 0. A ServiceException on any bean stops the batch and
		// propagates without returning counts.
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				bean = (PageMenuPojo) insertBeans.get(i);
				this.add(bean);
				insertCount++;
			}
		}
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				bean = (PageMenuPojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				bean = (PageMenuPojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(PageMenuPojo pageMenu) throws ServiceException {
		super.update(pageMenu);
	}

	public void delete(PageMenuPojo pageMenu) throws ServiceException {
		super.delete(pageMenu);
	}

	public PageMenuPojo getObjectById(String id) throws ServiceException {
		return (PageMenuPojo) super.get(PageMenuPojo.class, id);
	}

}
