/*
 * Declares the operations on flow definitions and their parts: paging definitions and looking them
 * up by id, name or code, soft deletion, and saving a definition together with its nodes, routes
 * and variables in one call. The node and route queries let callers find a definition's start
 * node, its end nodes, and the routes leaving or entering a given node.
 */
package com.lorbevel.flow.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.flow.pojo.FlowDefinitionPojo;
import com.lorbevel.flow.pojo.FlowNodePojo;
import com.lorbevel.flow.pojo.FlowRoutePojo;
import com.lorbevel.flow.pojo.FlowVarPojo;

import java.util.List;
import java.util.Map;

/**
 * 
 * 流程定义Service
 */
public interface IFlowDefinitionService extends IBasicService {
	/**
	 * Bean name for this service.
	 */
	public static final String BEAN_ID = "flowDefinitionService";

	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException;
		
	public void save(FlowDefinitionPojo flowDefinition) throws ServiceException;

	public void update(FlowDefinitionPojo flowDefinition) throws ServiceException;

	/**
	 * The status passed in is stored on the definition at the same time as it is marked deleted.
	 */
	public void delete(String id,int status) throws ServiceException;

	public FlowDefinitionPojo getObjectById(String id) throws ServiceException;
	
	public FlowDefinitionPojo getFlowByName(String name);
	
	public FlowDefinitionPojo getFlowByCode(String code);
	
	/**
	 * The implementation adds the list elements as they are, without setting any of their fields.
	 */
	public void saveData(FlowDefinitionPojo flowDefinitionPojo,List nodes,List routes,List vars);
	
	public List<FlowNodePojo> getNodes(String id);
	
	public FlowNodePojo getNodeById(String flowDefinitionId,String nodeId);
	
	public List<FlowRoutePojo> getRoutes(String id);
	
	public FlowNodePojo getStartNode(String id);
	
	public List<FlowNodePojo> getEndNode(String id);
	
	public List<FlowRoutePojo> getNodeBranchRoutes(String flowDefinitionId,String nodeId);
	
	public List<FlowRoutePojo> getNodeTogetherRoutes(String flowDefinitionId,String nodeId);
	
	public List<FlowVarPojo> getVars(String flowDefinitionId);
	
}
