/*
 * Lists and maintains flow folders through BasicServiceImpl. saveData applies a batch in a fixed
 * order: inserts first, each with a new UUID id, then updates, then deletes, counting each kind as
 * it goes.
 */
package com.lorbevel.flow.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.flow.pojo.FlowFolderPojo;
import com.lorbevel.flow.service.IFlowFolderService;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

/**
 * 
 * 流程目录Service
 */
public class FlowFolderServiceImpl extends BasicServiceImpl implements
		IFlowFolderService {

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		String hql = "from FlowFolderPojo";
		// No conditions are added, so params is ignored and every folder is paged.
		HqlWrapper wrapper = new HqlWrapper();
		
		return super.query(hql, wrapper, offset, pageSize);
	}
	
	
	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans)
			throws ServiceException {

		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		// Each list must be non-null; an empty list skips its loop and leaves its count at 0.
		if (insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				FlowFolderPojo bean = (FlowFolderPojo)insertBeans.get(i);
				// Any id already on an insert bean is replaced by a new UUID.
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}
		if (updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				FlowFolderPojo bean = (FlowFolderPojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}
		if (deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				FlowFolderPojo bean = (FlowFolderPojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		// For example, 2 inserts, 0 updates and 1 delete give {2, 0, 1}.
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}
	
	public void update(FlowFolderPojo flowFolder)
			throws ServiceException {
		super.update(flowFolder);
	}

	public void delete(FlowFolderPojo flowFolder) throws ServiceException {
		super.delete(flowFolder);
	}

	public FlowFolderPojo getObjectById(String id) throws ServiceException {
		return (FlowFolderPojo) super.get(FlowFolderPojo.class, id);
	}
}
