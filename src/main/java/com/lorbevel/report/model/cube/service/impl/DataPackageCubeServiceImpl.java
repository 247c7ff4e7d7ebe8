/*
 * Implements the cube service on top of the basic service. queryData turns the lowercase filter
 * keys sent by the actions into conditions on entity properties, and add assigns a fresh UUID
 * before storing. saveData runs its inserts, updates and deletes through this class's own add,
 * update and delete.
 */
package com.lorbevel.report.model.cube.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.cube.service.IDataPackageCubeService;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

/***********************************************
 * DataPackageCube Service Impl For DataPackageCubePojo
 ***********************************************/
public class DataPackageCubeServiceImpl extends BasicServiceImpl implements IDataPackageCubeService {

	public DataPackageCubeServiceImpl() {
		super();
	}
	
	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException {
		String hql = "from DataPackageCubePojo";
		HqlWrapper wrapper = new HqlWrapper();
		// A null map, or keys that CommonUtil.isNullorEmpty rejects, add no condition, so the
		// query covers every cube in the requested range.
		if (params != null){
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				// Each filter key maps to an entity property path (name to name, refpath to
				// refPath, datapackageid to dataPackage.id), and each uses the %value% pattern.
				wrapper.addCondition("name", "%value%", params.get("name"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("refpath"))) {
		     	wrapper.addCondition("refPath", "%value%", params.get("refpath"));
		    }
			 if (!CommonUtil.isNullorEmpty(params.get("datapackageid"))) {
		     	wrapper.addCondition("dataPackage.id", "%value%", params.get("datapackageid"));
		    }
		}
		return this.query(hql, wrapper, offset, pageSize);
	}
	
	public void add(DataPackageCubePojo dataPackageCube)throws ServiceException{
		
		// The id is generated here on every add, so any id already on the incoming cube is
		// replaced.
		dataPackageCube.setId(UUID.generate());
		super.add(dataPackageCube);
	}

	public Integer[] saveData(List insertBeans,List updateBeans, List deleteBeans)throws ServiceException{
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		DataPackageCubePojo bean;
		// Null or empty lists are skipped and count as 0. The lists run in insert, update, delete
		// order, and a ServiceException from any item stops the remaining items and lists.
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				bean = (DataPackageCubePojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				bean = (DataPackageCubePojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				bean = (DataPackageCubePojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		// Counts come back in the order insert, update, delete: two inserts and one delete give
		// [2, 0, 1].
		return new Integer[] { new Integer(insertCount),new Integer(updateCount),new Integer(deleteCount)};
	}
	
	public void update(DataPackageCubePojo dataPackageCube)throws ServiceException{
		
		super.update(dataPackageCube);
	}
	
	public void delete(DataPackageCubePojo dataPackageCube)throws ServiceException{
		
		super.delete(dataPackageCube);
	}
	
	public DataPackageCubePojo getObjectById(String id)throws ServiceException{
	    
		return (DataPackageCubePojo) super.get(DataPackageCubePojo.class, id);
	}
}
