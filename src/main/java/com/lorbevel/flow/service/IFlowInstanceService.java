/*
 * Declares the operations on running flow instances and their process steps. These cover paging
 * instances, saving an instance, advancing it with active, and listing steps by user, by instance
 * or by wait status. getFlowInstance finds the instance tied to a flow code and a business data
 * id.
 */
package com.lorbevel.flow.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.flow.pojo.FlowInstancePojo;
import com.lorbevel.flow.pojo.FlowProcessPojo;

import java.util.List;
import java.util.Map;

/**
 * 
 * 流程实例Service
 */
public interface IFlowInstanceService extends IBasicService {
	public static final String BEAN_ID = "flowInstanceService";

	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException;
	
	public FlowInstancePojo getObjectById(String id);
	
	public FlowInstancePojo save(FlowInstancePojo flowInstance);
	
	/**
	 * Saves the instance, updates the current step if there is one, and adds the new steps under
	 * the instance's id.
	 */
	public void active(FlowInstancePojo flowInstance,FlowProcessPojo currentFlowProcess,List<FlowProcessPojo> flowProcesses);
	
	public List<FlowProcessPojo> getUserProcesses(String staffId);
	
	public List<FlowProcessPojo> getInstanceProcesses(String flowInstanceId);
	
	public FlowProcessPojo getFlowProcessById(String flowProcessId);
	
	public List<FlowProcessPojo> getFlowWaitProcess(String flowInstanceId);
	
	public FlowInstancePojo getFlowInstance(String flowCode,String dataId)throws ServiceException ;
}
