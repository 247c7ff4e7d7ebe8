/*
 * Implements the biz-record service on top of the shared base service. queryData turns a filter
 * map into HqlWrapper conditions over BizPojo. saveData walks three lists in turn and reuses the
 * add, update and delete methods. Lookup by id goes through the base get.
 */
package com.lorbevel.biz.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.biz.pojo.BizPojo;
import com.lorbevel.biz.service.IBizService;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class BizServiceImpl extends BasicServiceImpl implements IBizService {
	
	public BizServiceImpl() {
		super();
	}

	public ResultWrapper queryData(Map params, int from, int to) throws ServiceException {
		String hql = "from BizPojo";
		HqlWrapper wrapper = new HqlWrapper();
		// Only keys whose value is non-null add a condition, each with the %value% template, so an
		// empty map adds no filter of its own to the query.
		if (params.get("name") != null)
			wrapper.addCondition("name", "%value%", (params.get("name")));
		if (params.get("code") != null)
			wrapper.addCondition("code", "%value%", (params.get("code")));
		if (params.get("flowcode") != null)
			wrapper.addCondition("flowcode", "%value%", (params.get("flowcode")));
		if (params.get("bizurl") != null)
			wrapper.addCondition("bizurl", "%value%", (params.get("bizurl")));
		
		return query(hql, wrapper, from, to);
	}

	/**
	 * All three lists must be non-null. Adds run first, then updates, then deletes, each in list
	 * order, and an exception stops the batch at that item. Example: two adds, one update and no
	 * deletes return [2, 1, 0].
	 */
	public Integer[] saveData(List list_add, List list_update, List list_delete) throws ServiceException {
		int add = 0;
		int update = 0;
		int delete = 0;
		if (list_add.size() > 0) {
			for (int i = 0; i < list_add.size(); i++) {
				BizPojo bean = (BizPojo) list_add.get(i);
				// Each new bean gets a freshly generated id before insertion, replacing any id it
				// came with.
				bean.setId(UUID.generate());
				add(bean);
				add++;
			}
		}
		if (list_update.size() > 0) {
			for (int i = 0; i < list_update.size(); i++) {
				BizPojo bean = (BizPojo) list_update.get(i);
				update(bean);
				update++;
			}
		}
		if (list_delete.size() > 0) {
			for (int i = 0; i < list_delete.size(); i++) {
				BizPojo bean = (BizPojo) list_delete.get(i);
				delete(bean);
				delete++;
			}
		}
		return new Integer[] { new Integer(add), new Integer(update), new Integer(delete) };
	}

	public void update(BizPojo biz) throws ServiceException {
		super.update(biz);
	}

	public void delete(BizPojo biz) throws ServiceException {
		super.delete(biz);
	}

	public BizPojo getObjectById(String id) throws ServiceException {
		return (BizPojo) super.get(BizPojo.class, id);
	}
}
