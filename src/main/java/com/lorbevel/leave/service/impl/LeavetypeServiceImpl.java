/*
 * Runs leave type queries and writes through the inherited base service. queryData adds a name
 * match and a record-state match when those parameters are present. add stamps a fresh UUID before
 * saving, and saveData applies the insert, update and delete lists in that order and returns their
 * counts.
 */
package com.lorbevel.leave.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.leave.pojo.LeavetypePojo;
import com.lorbevel.leave.service.ILeavetypeService;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class LeavetypeServiceImpl extends BasicServiceImpl implements
		ILeavetypeService {

	public LeavetypeServiceImpl() {
	}

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {

		String hql = "from LeavetypePojo";

		HqlWrapper wrapper = new HqlWrapper();

		// l.name like '%value%'
		if (params.get("name") != null)
			wrapper.addCondition("name", "%value%", params.get("name"));

		if (params.get("recordState") != null) {
			wrapper.addCondition("recordState", "=", params.get("recordState"));
		}
		return this.query(hql, wrapper, offset, pageSize);
	}

	public void add(LeavetypePojo leavetype) throws ServiceException {
		// Overwrites any id the caller set, so each saved type gets a new UUID.
		leavetype.setId(UUID.generate());
		super.add(leavetype);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {

		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;

		// A ServiceException from any call stops the batch and propagates without counts. A null
		// list throws NullPointerException.
		if (insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				LeavetypePojo bean = (LeavetypePojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}

		if (updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				LeavetypePojo bean = (LeavetypePojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}

		if (deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				LeavetypePojo bean = (LeavetypePojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		// Counts are in insert, update, delete order, e.g. {2, 0, 1} for two inserts and one
		// delete.
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };

	}

	public void update(LeavetypePojo leavetype) throws ServiceException {
		super.update(leavetype);
	}

	public void delete(LeavetypePojo leavetype) throws ServiceException {
		super.delete(leavetype);
	}

	public LeavetypePojo getObjectById(String id) throws ServiceException {
		return (LeavetypePojo) super.get(LeavetypePojo.class, id);
	}

}
