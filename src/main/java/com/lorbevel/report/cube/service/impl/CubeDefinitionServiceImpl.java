/*
 * Implements cube definition persistence on top of BasicServiceImpl. Queries build an HqlWrapper
 * from optional params, and writes delegate to the base class. Inserts, whether made singly or in
 * a batch, all go through add, which assigns a UUID id and sets delFlag to "n".
 */
package com.lorbevel.report.cube.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.cube.pojo.CubeDefinitionPojo;
import com.lorbevel.report.cube.service.ICubeDefinitionService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class CubeDefinitionServiceImpl extends BasicServiceImpl implements ICubeDefinitionService {
	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException {
		String hql = "from CubeDefinitionPojo";
		HqlWrapper wrapper = new HqlWrapper();
		if (params != null) {
			// A null or empty param adds no condition; name, folderid and createdId are passed
			// with the "%value%" operator, while delFlag uses "=".
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				wrapper.addCondition("name", "%value%", params.get("name"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("folderid"))) {
				wrapper.addCondition("folderid", "%value%", params.get("folderid"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("createdId"))) {
				wrapper.addCondition("createdId", "%value%", params.get("createdId"));
			}
			// This delFlag filter sits inside the params check, so null params add no condition
			// and rows with any delFlag come back.
			wrapper.addCondition("delFlag", "=", "n");
		}

		return super.query(hql, wrapper, offset, pageSize);
	}

	public void add(CubeDefinitionPojo cubeDefinition) throws ServiceException {
		// Any id the caller set is replaced, and delFlag is forced to "n".
		cubeDefinition.setId(UUID.generate());
		cubeDefinition.setDelFlag("n");
		super.add(cubeDefinition);
	}

	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans) throws ServiceException {
		CubeDefinitionPojo bean = null;
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				bean = (CubeDefinitionPojo) insertBeans.get(i);
				// add() assigns another UUID, so the id set here is replaced, and every inserted
				// bean ends up with delFlag "n".
				bean.setId(UUID.generate());
				add(bean);
				insertCount++;
			}
		}
		// Updates run after all inserts and before deletes; a ServiceException at any step ends
		// the method, and the counts gathered so far are not returned.
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				bean = (CubeDefinitionPojo) updateBeans.get(i);
				update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				bean = (CubeDefinitionPojo) deleteBeans.get(i);
				delete(bean);
				deleteCount++;
			}
		}
		// A null or empty list counts 0; e.g. 3 inserts and 1 update with no deletes give {3, 1,
		// 0}.
		return new Integer[] { new Integer(insertCount), new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(CubeDefinitionPojo cubeDefinition) throws ServiceException {
		super.update(cubeDefinition);
	}

	public void delete(CubeDefinitionPojo cubeDefinition) throws ServiceException {
		super.delete(cubeDefinition);
	}

	public CubeDefinitionPojo getObjectById(String id) throws ServiceException {
		// Returns whatever super.get yields for this id, cast to CubeDefinitionPojo.
		return (CubeDefinitionPojo) super.get(CubeDefinitionPojo.class, id);
	}
}
