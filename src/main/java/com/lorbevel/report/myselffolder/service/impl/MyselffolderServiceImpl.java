/*
 * Implements the folder service on top of BasicServiceImpl. queryData turns optional map entries
 * into conditions on an HqlWrapper and hands the base query over MyselffolderPojo, while add,
 * update, delete and get delegate to the base class. Each insert path gives the record a freshly
 * generated UUID before storing it. saveData runs its three lists in a fixed order: inserts, then
 * updates, then deletes.
 */
package com.lorbevel.report.myselffolder.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.myselffolder.pojo.MyselffolderPojo;
import com.lorbevel.report.myselffolder.service.IMyselffolderService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class MyselffolderServiceImpl extends BasicServiceImpl implements
		IMyselffolderService {

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		String hql = "from MyselffolderPojo";
		HqlWrapper wrapper = new HqlWrapper();
		// 构造Hql查询语句
		if (params != null) {
			// A filter is added only when CommonUtil.isNullorEmpty returns false for its value;
			// userid is matched with "=", while name and parentid use the "%value%" operator.
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				wrapper.addCondition("name", "%value%", params.get("name"));// %value%表示模糊查询
			}
			if (!CommonUtil.isNullorEmpty(params.get("userid"))) {
				wrapper.addCondition("userid", "=", params.get("userid"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("parentid"))) {
				wrapper
						.addCondition("parentid", "%value%", params
								.get("parentid"));// %value%表示模糊查询
			}
		}
		return query(hql, wrapper, offset, pageSize);
	}

	public void add(MyselffolderPojo myselffolder) throws ServiceException {
		// The id is always replaced, even if the caller already set one.
		myselffolder.setId(UUID.generate());
		super.add(myselffolder);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		MyselffolderPojo bean = null;
		// A null or empty list is skipped and counts as 0. A ServiceException from any bean stops
		// the batch and propagates, so no counts are returned.
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				bean = (MyselffolderPojo) insertBeans.get(i);
				// Inserts call super.add directly, so the id assigned here is the one stored.
				bean.setId(UUID.generate());
				super.add(bean);
				insertCount++;
			}
		}
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				bean = (MyselffolderPojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				bean = (MyselffolderPojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(MyselffolderPojo myselffolder) throws ServiceException {
		super.update(myselffolder);
	}

	public void delete(MyselffolderPojo myselffolder) throws ServiceException {
		super.delete(myselffolder);
	}

	public MyselffolderPojo getObjectById(String id) throws ServiceException {
		return (MyselffolderPojo) super.get(MyselffolderPojo.class, id);
	}

}
