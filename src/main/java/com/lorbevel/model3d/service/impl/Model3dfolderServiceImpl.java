/*
 * Implements the folder service over BasicServiceImpl. queryData adds substring conditions for
 * name and parentid to "from Model3dfolderPojo" and runs the inherited query with the given start
 * and page size. add assigns a generated id and stores the folder. saveData handles inserts, then
 * updates, then deletes, and returns their counts.
 */
package com.lorbevel.model3d.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.model3d.pojo.Model3dfolderPojo;
import com.lorbevel.model3d.service.IModel3dfolderService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class Model3dfolderServiceImpl extends BasicServiceImpl implements
		IModel3dfolderService {
	public Model3dfolderServiceImpl() {
	}

	public ResultWrapper queryData(Map params, int startIndex, int pageSize)
			throws ServiceException {
		String hql = "from Model3dfolderPojo";

		HqlWrapper hqlWrapper = new HqlWrapper();

		if (params != null) {
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				hqlWrapper.addCondition("name", "%value%",
						params.get("name"));
			}

			if (!CommonUtil.isNullorEmpty(params.get("parentid"))) {
				// parentid is matched as a substring, so a filter of "1" also matches parent ids
				// such as "10" or "21".
				hqlWrapper.addCondition("parentid", "%value%",
						params.get("parentid"));
			}
		}

		return this.query(hql, hqlWrapper, startIndex, pageSize);
	}

	public void add(Model3dfolderPojo model3dfolder) throws ServiceException {
		model3dfolder.setId(UUID.generate());
		super.add(model3dfolder);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				Model3dfolderPojo bean = (Model3dfolderPojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				// Calls super.add directly instead of this.add, so the id generated on the line
				// above is the one stored.
				super.add(bean);
				insertCount++;
			}
		}

		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				Model3dfolderPojo bean = (Model3dfolderPojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}

		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				Model3dfolderPojo bean = (Model3dfolderPojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}

		// Counts come back in the order inserted, updated, deleted; for example, one insert and
		// three updates give {1, 3, 0}.
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(Model3dfolderPojo model3dfolder) throws ServiceException {
		super.update(model3dfolder);
	}

	public void delete(Model3dfolderPojo model3dfolder) throws ServiceException {
		super.delete(model3dfolder);
	}

	public Model3dfolderPojo getObjectById(String id) throws ServiceException {
		return (Model3dfolderPojo) super.get(Model3dfolderPojo.class, id);
	}
}
