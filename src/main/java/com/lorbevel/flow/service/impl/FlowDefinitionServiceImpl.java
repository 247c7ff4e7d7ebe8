/*
 * Stores and queries flow definitions and their nodes, routes and variables through the HQL
 * helpers of BasicServiceImpl; each lookup builds an HqlWrapper of equality conditions.
 * Definitions are soft-deleted: save sets delFlag to n, delete sets it to y, and queryData and
 * getFlowByCode keep only rows marked n. saveData writes a whole definition at once, first
 * removing its stored nodes, routes and variables when the definition's status is not 0.
 */
package com.lorbevel.flow.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.flow.pojo.FlowDefinitionPojo;
import com.lorbevel.flow.pojo.FlowNodePojo;
import com.lorbevel.flow.pojo.FlowRoutePojo;
import com.lorbevel.flow.pojo.FlowVarPojo;
import com.lorbevel.flow.service.IFlowDefinitionService;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

/**
 * 
 * 流程定义Service
 */
public class FlowDefinitionServiceImpl extends BasicServiceImpl implements
		IFlowDefinitionService {
	
	public FlowDefinitionPojo getFlowByName(String name){
		String hql = "from FlowDefinitionPojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("name", "=", name);
		ResultWrapper result = this.query(hql,wrapper,0,-1);
		// Returns the first match, or null when nothing matches.
		if(result.getResult().size()!=0){
			return (FlowDefinitionPojo) result.getResult().get(0);
		}else{
			return null;
		}
	}
	
	public FlowDefinitionPojo getFlowByCode(String code){
		String hql = "from FlowDefinitionPojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("code", "=", code);
		// Rows marked deleted are skipped, so only a live definition with this code can be
		// returned.
		wrapper.addCondition("delFlag", "=", "n");
		ResultWrapper result = this.query(hql,wrapper,0,-1);
		if(result.getResult().size()!=0){
			return (FlowDefinitionPojo) result.getResult().get(0);
		}else{
			return null;
		}
	}
	
	public FlowNodePojo getNodeById(String flowDefinitionId,String nodeId){
		String hql = "from FlowNodePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", flowDefinitionId);
		wrapper.addCondition("nodeId", "=", nodeId);
		List<FlowNodePojo> list = super.query(hql,wrapper,0,-1).getResult();
		// Returns null both when no node matches and when several do; a node is returned only for
		// a single match.
		if(list.size()==1){
			return list.get(0);
		}else{
			return null;
		}
	}

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		String hql = "from FlowDefinitionPojo";
		HqlWrapper wrapper = new HqlWrapper();
		// The folder filter is added only when the caller passed folderId; the delFlag n filter is
		// added every time.
		if (params.get("folderId") != null) {
			wrapper.addCondition("folderId", "=", params.get("folderId"));
		}
		
		wrapper.addCondition("delFlag", "=", "n");
		
		return super.query(hql, wrapper, offset, pageSize);
	}

	

	public void save(FlowDefinitionPojo flowDefinition) throws ServiceException {
		// A fresh UUID and delFlag n are set before the insert, so any id the caller set is
		// overwritten.
		flowDefinition.setId(UUID.generate());
		flowDefinition.setDelFlag("n");
		super.add(flowDefinition);
	}

	public void update(FlowDefinitionPojo flowDefinition)
			throws ServiceException {
		super.update(flowDefinition);
	}

	public void delete(String id,int status) throws ServiceException {
		// Soft delete: the row stays, now with delFlag y and the given status, and it no longer
		// appears in queryData or getFlowByCode.
		FlowDefinitionPojo flowDefinition = this.getObjectById(id);
		flowDefinition.setDelFlag("y");
		flowDefinition.setStatus(status);
		super.update(flowDefinition);
	}

	public FlowDefinitionPojo getObjectById(String id) throws ServiceException {
		return (FlowDefinitionPojo) super.get(FlowDefinitionPojo.class, id);
	}

	public void saveData(FlowDefinitionPojo flowDefinitionPojo,List nodes,List routes,List vars){
		// Status 0 is handled as a first save: it is moved to 1 and nothing is removed. For any
		// other status, the stored nodes, routes and variables for this id are deleted before the
		// new lists are added, so a re-save replaces them instead of doubling them.
		if(flowDefinitionPojo.getStatus()==0){
			flowDefinitionPojo.setStatus(1);
		}else{
			//清理节点信息
			List<FlowNodePojo> ns = this.getNodes(flowDefinitionPojo.getId());
			super.delete(ns);
			//清理跳转
			List<FlowRoutePojo> rs = this.getRoutes(flowDefinitionPojo.getId());
			super.delete(rs);
			List<FlowVarPojo> vs = this.getVars(flowDefinitionPojo.getId());
			super.delete(vs);
		}
		// The adds run before the definition's update, and that update also stores any status
		// change made above.
		super.add(nodes);
		super.add(routes);
		super.add(vars);
		super.update(flowDefinitionPojo);
	}
	
	public List<FlowNodePojo> getNodes(String id){
		String hql = "from FlowNodePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", id);
		return super.query(hql,wrapper,0,-1).getResult();
	}
	
	public List<FlowRoutePojo> getRoutes(String id){
		String hql = "from FlowRoutePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", id);
		return super.query(hql,wrapper,0,-1).getResult();
	}	
	
	public FlowNodePojo getStartNode(String id){
		String hql = "from FlowNodePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", id);
		// Expects exactly one node of type startNode; zero or several give null.
		wrapper.addCondition("type", "=", "startNode");
		List<FlowNodePojo> list = super.query(hql,wrapper,0,-1).getResult();
		if(list.size()==1){
			return list.get(0);
		}else{
			return null;
		}
	}
	
	public List<FlowNodePojo> getEndNode(String id){
		String hql = "from FlowNodePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", id);
		// A definition may have several end nodes, so every match is returned.
		wrapper.addCondition("type", "=", "endNode");
		return super.query(hql,wrapper,0,-1).getResult();
	}
	
	public List<FlowRoutePojo> getNodeBranchRoutes(String flowDefinitionId,String nodeId){
		String hql = "from FlowRoutePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", flowDefinitionId);
		// Outgoing routes: those whose startId is the given node.
		wrapper.addCondition("startId", "=", nodeId);
		return super.query(hql,wrapper,0,-1).getResult();
	}
	
	public List<FlowRoutePojo> getNodeTogetherRoutes(String flowDefinitionId,String nodeId){
		String hql = "from FlowRoutePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", flowDefinitionId);
		// Incoming routes: those whose endId is the given node.
		wrapper.addCondition("endId", "=", nodeId);
		return super.query(hql,wrapper,0,-1).getResult();
	}
	
	public List<FlowVarPojo> getVars(String flowDefinitionId){
		String hql = "from FlowVarPojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("flowDefinitionId", "=", flowDefinitionId);
		return super.query(hql,wrapper,0,-1).getResult();
	}
}
