/*
 * HQL-based service for BrversionPojo built on BasicServiceImpl. queryData turns optional map
 * entries into where-conditions on an HqlWrapper and pages the result, newest createdTime first.
 * add assigns a fresh UUID before persisting. saveData sends inserts, updates and deletes through
 * the single-record methods and counts each one it handles.
 */
package com.lorbevel.report.common.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.common.pojo.BrversionPojo;
import com.lorbevel.report.common.service.IBrversionService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class BrversionServiceImpl extends BasicServiceImpl implements IBrversionService{

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		String hql="from BrversionPojo";
		//封装where条件的包装器 
		HqlWrapper wrapper=new HqlWrapper();
		//替换参数内容
		if (params!=null) {
			// A condition is added only when its key maps to a non-null, non-empty value. brid is
			// compared with "=", while name, createdId and createdTime use the "%value%" operator
			// form.
			if (!CommonUtil.isNullorEmpty(params.get("brid"))) {
				wrapper.addCondition("brid", "=", params.get("brid"));
			}
			
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				wrapper.addCondition("name", "%value%", params.get("name"));
			}
			
			if (!CommonUtil.isNullorEmpty(params.get("createdId"))) {
				wrapper.addCondition("createdId", "%value%", params.get("createdId"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("createdTime"))) {
				wrapper.addCondition("createdTime", "%value%", params.get("createdTime"));
			}
		}
		//排序
		wrapper.setOrderBy("createdTime desc");
		//查询
		return query(hql, wrapper,offset, pageSize);
	}

	/**
	 * Any id already on the record is replaced, so callers cannot choose the primary key.
	 */
	public void add(BrversionPojo brversion) throws ServiceException {
		//设置ID
		brversion.setId(UUID.generate());
		super.add(brversion);
	}

	/**
	 * Runs all inserts, then all updates, then all deletes. An exception from any single call
	 * stops the method, and no counts are returned.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans)
			throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		// A null or empty list is skipped and adds 0. For example, 2 inserts, null updates and 1
		// delete return {2, 0, 1}.
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				BrversionPojo bean = (BrversionPojo) insertBeans.get(i);
				// add assigns its own UUID as well, so the record is stored with the id generated
				// inside add.
				bean.setId(UUID.generate());
				add(bean);
				insertCount++;
			}
		}
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				BrversionPojo bean = (BrversionPojo) updateBeans.get(i);
				update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				BrversionPojo bean = (BrversionPojo) deleteBeans.get(i);
				delete(bean);
				deleteCount++;
			}
		}
		
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(BrversionPojo brversion) throws ServiceException {
		super.update(brversion);
	}
	
	public void delete(BrversionPojo brversion) throws ServiceException {
		super.delete(brversion);
	}

	public BrversionPojo getObjectById(String id) throws ServiceException {
		// If get returns null for the id, the cast passes it through as null.
		return (BrversionPojo) super.get(BrversionPojo.class, id);
	}
}
