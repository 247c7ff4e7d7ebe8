/*
 * Runs leave queries and writes through the inherited base service. queryData turns optional
 * request parameters into conditions on an HqlWrapper and hands them, with offset and page size,
 * to the inherited query(). add stamps a fresh UUID before saving, and saveData runs its three
 * lists through add, update and delete in that order.
 */
package com.lorbevel.leave.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.leave.pojo.LeavePojo;
import com.lorbevel.leave.pojo.LeavetypePojo;
import com.lorbevel.leave.service.ILeaveService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class LeaveServiceImpl extends BasicServiceImpl implements
		ILeaveService {

	public LeaveServiceImpl() {
	}

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {

		String hql = "from LeavePojo";

		HqlWrapper wrapper = new HqlWrapper();
		// isNullorEmpty skips a missing or blank type id; otherwise a LeavetypePojo holding only
		// that id becomes the compared value. For example, {leavetype:"t1", formStatus:"1"} adds
		// two conditions.
		if (!CommonUtil.isNullorEmpty(params.get("leavetype"))) {
			LeavetypePojo leavetype = new LeavetypePojo();
			leavetype.setId((String) params.get("leavetype"));
			wrapper.addCondition("leavetype", "=", leavetype);
		}

		// l.description like '%value%'
		if (params.get("description") != null)
			wrapper.addCondition("description", "%value%", params
					.get("description"));

		// Unlike leavetype, this filter and createdId are added for any non-null value, even an
		// empty string.
		if (params.get("formStatus") != null) {
			wrapper.addCondition("formStatus", "=", params.get("formStatus"));
		}
		// "my leaves": those the user made
		if (params.get("createdId") != null) {
			wrapper.addCondition("createdId", "=", params.get("createdId"));
		}
		return this.query(hql, wrapper, offset, pageSize);
	}

	public void add(LeavePojo leave) throws ServiceException {
		// Any id already on the bean is overwritten, so saved leaves always get a new UUID.
		leave.setId(UUID.generate());
		super.add(leave);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {

		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;

		// Inserts run before updates and deletes. A ServiceException from any call leaves the
		// loops and propagates, so no counts are returned. A null list throws
		// NullPointerException.
		if (insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				LeavePojo bean = (LeavePojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}

		if (updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				LeavePojo bean = (LeavePojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}

		if (deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				LeavePojo bean = (LeavePojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };

	}

	public void update(LeavePojo leave) throws ServiceException {
		super.update(leave);
	}

	public void delete(LeavePojo leave) throws ServiceException {
		super.delete(leave);
	}

	public LeavePojo getObjectById(String id) throws ServiceException {
		return (LeavePojo) super.get(LeavePojo.class, id);
	}

}
