/*
 * Stores running flow instances and their process steps, and answers queries about them. active
 * advances an instance: it saves the instance, updates the step just handled and adds the next
 * steps, linked to the instance. The filtered lookups are HQL equality queries, except
 * getFlowInstance, which runs the named iBatis statement flow.getFlowInstanceByFlowCodeDataId.
 */
package com.lorbevel.flow.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.flow.pojo.FlowInstancePojo;
import com.lorbevel.flow.pojo.FlowProcessPojo;
import com.lorbevel.flow.service.IFlowDefinitionService;
import com.lorbevel.flow.service.IFlowInstanceService;
import com.lorbevel.util.UUID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 流程实例Service
 */
public class FlowInstanceServiceImpl extends BasicServiceImpl implements
		IFlowInstanceService {

	private IFlowDefinitionService flowDefinitionService;

	
	
	public IFlowDefinitionService getFlowDefinitionService() {
		return flowDefinitionService;
	}

	public void setFlowDefinitionService(
			IFlowDefinitionService flowDefinitionService) {
		this.flowDefinitionService = flowDefinitionService;
	}

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		String hql = "from FlowInstancePojo";
		HqlWrapper wrapper = new HqlWrapper();
		// Each filter is added only when its key is present in params; with neither key, all
		// instances are paged.
		if (params.get("status") != null) {
			wrapper.addCondition("status", "=", params.get("status"));
		}
		if (params.get("flowDefinitionId") != null) {
			wrapper.addCondition("flowDefinitionId", "=", params.get("flowDefinitionId"));
		}
		return super.query(hql, wrapper, offset, pageSize);
	}
	
	public FlowInstancePojo getObjectById(String id){
		return (FlowInstancePojo)super.get(FlowInstancePojo.class, id);
	}
	
	public List queryFlows(String flowDefinitionId){
		String hql = "from FlowInstancePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", flowDefinitionId);
		ResultWrapper result = super.query(hql,wrapper,0,-1);
		return result.getResult();
	}
	
	public FlowInstancePojo save(FlowInstancePojo flowInstance){
		// A null id means a new instance: a UUID is assigned and the row is inserted; otherwise
		// the row is updated. The id is set on the passed object, and active reads it from there
		// afterwards.
		if(flowInstance.getId()==null){
			flowInstance.setId(UUID.generate());
			super.add(flowInstance);
		}else{
			super.update(flowInstance);
		}
		return null;
	}
	
	public void active(FlowInstancePojo flowInstance,FlowProcessPojo currentFlowProcess,List<FlowProcessPojo> flowProcesses){
		// save must run first, because for a new instance it assigns the id that the loop below
		// copies into each new step.
		this.save(flowInstance);
		// The update is skipped when there is no current step; the new steps are added either way.
		if(currentFlowProcess!=null){
			super.update(currentFlowProcess);
		}
		// flowProcesses must be non-null; an empty list adds no steps.
		for(FlowProcessPojo flowProcess:flowProcesses){
			flowProcess.setFlowInstanceId(flowInstance.getId());
		}
		super.add(flowProcesses);
	}
	
	public List<FlowProcessPojo> getUserProcesses(String staffId){
		String hql = "from FlowProcessPojo";
		HqlWrapper wrapper = new HqlWrapper();
		// Matches steps whose userId equals the staff id passed in.
		wrapper.addCondition("userId", "=", staffId);
		ResultWrapper result = super.query(hql,wrapper,0,-1);
		return result.getResult();
	}
	
	public List<FlowProcessPojo> getInstanceProcesses(String flowInstanceId){
		String hql = "from FlowProcessPojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowInstanceId", "=", flowInstanceId);
		ResultWrapper result = super.query(hql,wrapper,0,-1);
		return result.getResult();
	}
	
	public FlowProcessPojo getFlowProcessById(String flowProcessId){
		return (FlowProcessPojo)super.get(FlowProcessPojo.class, flowProcessId);
	}
	
	public List<FlowProcessPojo> getFlowWaitProcess(String flowInstanceId){
		String hql = "from FlowProcessPojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowInstanceId", "=", flowInstanceId);
		// Only steps whose status is the string wait are returned.
		wrapper.addCondition("status", "=", "wait");
		ResultWrapper result = super.query(hql,wrapper,0,-1);
		return result.getResult();
	}
	
	public FlowInstancePojo getFlowInstance(String flowCode,String dataId)throws ServiceException {
		Map params = new HashMap();
		params.put("flowCode", flowCode);
		params.put("dataId",dataId);
		List list = super.find_iBatis("flow.getFlowInstanceByFlowCodeDataId", params);
		// Returns the first row, or null when the statement finds none.
		if(list.size()==0){
			return null;
		}else{
			return (FlowInstancePojo)list.get(0);
		}
	}
}
