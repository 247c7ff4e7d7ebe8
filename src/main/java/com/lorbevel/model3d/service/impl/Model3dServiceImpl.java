/*
 * Implements the 3D model service on top of BasicServiceImpl. queryData turns a filter map into
 * HqlWrapper conditions on "from Model3dPojo" and runs the inherited paged query. add, update,
 * delete and get pass through to the base class, and add gives each record a new generated id
 * first. saveData loops over the three lists in insert, update, delete order.
 */
package com.lorbevel.model3d.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.model3d.pojo.Model3dPojo;
import com.lorbevel.model3d.pojo.Model3dfolderPojo;
import com.lorbevel.model3d.service.IModel3dService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class Model3dServiceImpl extends BasicServiceImpl implements
		IModel3dService {
	public Model3dServiceImpl() {
	}

	public ResultWrapper queryData(Map params, int startIndex, int pageSize)
			throws ServiceException {
		String hql = "from Model3dPojo";

		HqlWrapper hqlWrapper = new HqlWrapper();

		if (params != null) {
			// Name and description use the "%value%" substring match and are skipped when
			// CommonUtil.isNullorEmpty accepts the value.
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				hqlWrapper.addCondition("name", "%value%",
						params.get("name"));
			}

			if (!CommonUtil.isNullorEmpty(params.get("description"))) {
				hqlWrapper.addCondition("description", "%value%",
						params.get("description"));
			}

			// Model definition and folder are checked only for null, so an empty string from the
			// request still adds an equality condition.
			if (params.get("modeldefinition") != null) {
				hqlWrapper.addCondition("modeldefinition", "=", params
						.get("modeldefinition"));
			}
			
			if (params.get("foldid") != null) {
				// The folder is matched by equality against a Model3dfolderPojo that has only its
				// id set.
				Model3dfolderPojo folder = new Model3dfolderPojo();
				folder.setId((String)params.get("foldid"));				
				hqlWrapper.addCondition("folder", "=", folder);
			}
		}

		return this.query(hql, hqlWrapper, startIndex, pageSize);
	}

	public void add(Model3dPojo model3d) throws ServiceException {
		// Any id the caller set is overwritten with a generated one.
		model3d.setId(UUID.generate());
		super.add(model3d);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				Model3dPojo bean = (Model3dPojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				// this.add generates another id, so the id set on the line above is replaced
				// before storing.
				this.add(bean);
				insertCount++;
			}
		}

		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				Model3dPojo bean = (Model3dPojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}

		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				Model3dPojo bean = (Model3dPojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}

		// For example, two inserts, no updates and one delete give {2, 0, 1}. An exception in any
		// loop propagates before the counts are returned.
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(Model3dPojo model3d) throws ServiceException {
		super.update(model3d);
	}

	public void delete(Model3dPojo model3d) throws ServiceException {
		super.delete(model3d);
	}
	
	public Model3dPojo getObjectById(String id) throws ServiceException {
		return (Model3dPojo)super.get(Model3dPojo.class, id);
	}
}
