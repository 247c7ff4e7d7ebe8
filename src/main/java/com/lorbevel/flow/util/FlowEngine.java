/*
 * Drives workflow instances through their definitions. startFlow checks that a definition found by
 * code is running, then builds a new instance in status 1. active resumes from a pending process
 * step and adds the reviewer's result as an extra variable. Both paths collect variables read by
 * reflection from the business object and hand off to activeNode. activeNode checks the node's
 * join routes, runs the node's configured action hook, and evaluates its branch routes into new
 * "wait" process records. It persists them in one call and recurses into any autoNode targets.
 * dealTaskList and dealedTaskList turn pending and already-handled steps into FlowProcessTO rows
 * for one user.
 */
package com.lorbevel.flow.util;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.FlowContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.flow.exception.FlowException;
import com.lorbevel.flow.exception.FlowNotExistException;
import com.lorbevel.flow.exception.FlowNotRunningException;
import com.lorbevel.flow.pojo.FlowDefinitionPojo;
import com.lorbevel.flow.pojo.FlowInstancePojo;
import com.lorbevel.flow.pojo.FlowNodePojo;
import com.lorbevel.flow.pojo.FlowProcessPojo;
import com.lorbevel.flow.pojo.FlowRoutePojo;
import com.lorbevel.flow.pojo.FlowVarPojo;
import com.lorbevel.flow.service.IFlowDefinitionService;
import com.lorbevel.flow.service.IFlowInstanceService;
import com.lorbevel.flow.to.FlowProcessTO;
import com.lorbevel.flow.to.FlowVarTO;
import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.UUID;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowEngine {
	private static Log logger = LogFactory.getLog(BasicAction.class);
	private static IFlowDefinitionService flowDefinitionService;
	private static IFlowInstanceService flowInstanceService;
	static{
		// Both services are resolved once, when the class initializes. The application context
		// must therefore already hold beans with these names by the time FlowEngine is first
		// touched.
		flowDefinitionService = (IFlowDefinitionService)ContextUtil.getBean("flowDefinitionService");
		flowInstanceService = (IFlowInstanceService)ContextUtil.getBean("flowInstanceService");
	}
	/**
	 * 启动工作流
	 * 
	 * @param flowCode
	 * @param flowInstanceName
	 * @param dataId
	 * @param data
	 * @param actionContext
	 * @throws FlowNotExistException
	 * @throws FlowNotRunningException
	 */
	public static void startFlow(String flowCode,String flowInstanceName,String dataId, BasicPojo data,ActionContext actionContext) throws FlowNotExistException,FlowNotRunningException{
		//根据code
		FlowDefinitionPojo flowDefinitionPojo = flowDefinitionService.getFlowByCode(flowCode);
		// An unknown flow code throws FlowNotExistException.
		if(flowDefinitionPojo==null){
			throw new FlowNotExistException();
		}
		// Only definition status 2 counts as running; any other status throws
		// FlowNotRunningException before anything is built.
		if(2!=flowDefinitionPojo.getStatus()){
			throw new FlowNotRunningException();
		}
		FlowNodePojo startNode = flowDefinitionService.getStartNode(flowDefinitionPojo.getId());
		
		// The instance is not saved here. It is persisted inside activeNode through
		// flowInstanceService.active, and only if at least one route from the start node fires.
		FlowInstancePojo flowInstancePojo = new FlowInstancePojo();
		flowInstancePojo.setFlowDefinitionId(flowDefinitionPojo.getId());
		flowInstancePojo.setDataId(dataId);
		// Status 1 means in progress; dealTaskList lists only instances with this status.
		// activeNode switches it to 4 when a route reaches an end node.
		flowInstancePojo.setStatus(1);
		flowInstancePojo.setStartDate(CommonUtil.castDateTOString(new Date(),"yyyy-MM-dd HH:mm:ss"));
		flowInstancePojo.setName(flowInstanceName);
		
		List<FlowVarTO> vars = getVars(flowDefinitionPojo.getId(),data);
		
		// Starting passes no current process and a null result, so no earlier step is marked
		// finished.
		activeNode(flowInstancePojo,null,startNode,null,actionContext,vars);
	}
	/**
	 * 获取工作流上下文
	 * @param flowDefinitionId
	 * @param data
	 * @return
	 */
	public static List<FlowVarTO> getVars(String flowDefinitionId,BasicPojo data){
		List<FlowVarPojo> varPojos = flowDefinitionService.getVars(flowDefinitionId);
		List<FlowVarTO> vars = new ArrayList<FlowVarTO>();
		// Each variable defined on the flow is copied with its name, property and default value.
		// The second loop then overwrites the value with the named property read from data.
		for(FlowVarPojo varPojo:varPojos){
			FlowVarTO var = new FlowVarTO();
			var.setName(varPojo.getName());
			var.setProperty(varPojo.getProperty());
			var.setValue(varPojo.getValue());
			vars.add(var);
		}
		//根据需要中的property反射出对象中的value
		for(FlowVarTO var:vars){
			try {
				// If reading the property throws, the stack trace is printed. The variable then
				// keeps the default value copied from the definition.
				Object value = ClassUtil.getValue(data, var.getProperty());
				var.setValue(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return vars;
	}
	/**
	 * 审核工作流
	 * @param flowProcessId
	 * @param data
	 * @param user
	 * @param activeResult
	 * @param actionContext
	 * @throws FlowException
	 */
	public static void active(String flowProcessId,BasicPojo data,SessionUserHolder user,String activeResult,ActionContext actionContext) throws FlowException{
		FlowProcessPojo processPojo = flowInstanceService.getFlowProcessById(flowProcessId);
		// The step's instance and its node are looked up from the process record. An unknown
		// flowProcessId leaves processPojo null and fails here.
		FlowInstancePojo flowInstancePojo = flowInstanceService.getObjectById(processPojo.getFlowInstanceId());
		FlowNodePojo node = flowDefinitionService.getNodeById(flowInstancePojo.getFlowDefinitionId(), processPojo.getNodeId());
		List<FlowVarTO> vars = getVars(flowInstancePojo.getFlowDefinitionId(),data);
		
		//加入一个节点处理结果
		FlowVarTO activeResultVar = new FlowVarTO();
		// This extra variable carries no property. It is added after getVars, so the reflection
		// pass cannot overwrite it.
		activeResultVar.setName("处理结果");
		activeResultVar.setValue(activeResult);
		vars.add(activeResultVar);
		// The pending step is passed as the current process, so that a successful routing marks it
		// finish.
		activeNode(flowInstancePojo,processPojo,node,activeResult,actionContext,vars);
	}
	/**
	 * 判断节点是否可启动
	 * @param flowInstancePojo
	 * @param node
	 * @param flowDefinitionId
	 * @return
	 */
	private static boolean nodeActiveable(FlowInstancePojo flowInstancePojo,FlowNodePojo node,String flowDefinitionId){
		// Every join route into the node must already have a waiting process carrying the same
		// routeId. For example, with join routes r1 and r2 and only r1 waiting, the method returns
		// false. A node with no join routes skips the loop and returns true.
		List<FlowRoutePojo> routes = flowDefinitionService.getNodeTogetherRoutes(flowDefinitionId, node.getNodeId());
		//获得待审核工作
		List<FlowProcessPojo> waitProcesses = flowInstanceService.getFlowWaitProcess(flowInstancePojo.getId());
		boolean find = false;
		for(FlowRoutePojo flowRoutePojo:routes){
			find = false;
			for(FlowProcessPojo flowProcessPojo:waitProcesses){
				if(flowProcessPojo.getRouteId()!=null && flowProcessPojo.getRouteId().equals(flowRoutePojo.getRouteId())){
					find = true;
					break;
				}
			}
			if(!find){
				return false;
			}
		}
		return true;
	}
	/**
	 * 激活节点所有子节点
	 * @param flowInstancePojo
	 * @param currentFlowProcessPojo
	 * @param node
	 * @param activeResult
	 * @param actionContext
	 * @param vars
	 */
	private static void activeNode(FlowInstancePojo flowInstancePojo,FlowProcessPojo currentFlowProcessPojo,FlowNodePojo node,String activeResult,ActionContext actionContext,List<FlowVarTO> vars){
		// If the join condition is not met, the method does nothing: no hook runs, nothing is
		// persisted, and the current step stays unchanged.
		if(nodeActiveable(flowInstancePojo,node,flowInstancePojo.getFlowDefinitionId())){
			List<FlowNodePojo> endNodes = flowDefinitionService.getEndNode(flowInstancePojo.getFlowDefinitionId());
			List<FlowRoutePojo> routes = flowDefinitionService.getNodeBranchRoutes(flowInstancePojo.getFlowDefinitionId(), node.getNodeId());
			List<FlowProcessPojo> eps = new ArrayList<FlowProcessPojo>();
			SessionUserHolder user = actionContext.getSessionUser();
			
			String action = node.getAction();
			String method = node.getMethod();
			BasicAction myAction = null;
			try {
				// The action is a class name created with its no-argument constructor and cast to
				// BasicAction. getDeclaredMethod finds only a method declared on that class
				// itself, taking a single FlowContext. Any failure is wrapped in a
				// RuntimeException, except SecurityException, which is rethrown. The hook runs
				// before routes are evaluated, so a failing hook stops the step before anything is
				// saved.
				if(!CommonUtil.isNullorEmpty(action)){
					myAction = (BasicAction)Class.forName(action).newInstance();
					if(!CommonUtil.isNullorEmpty(method)){
						Method m = myAction.getClass().getDeclaredMethod(method,FlowContext.class);
						FlowContext flowContext = new FlowContext();
						flowContext.setRequest(actionContext.getRequest());
						flowContext.setResponse(actionContext.getResponse());
						flowContext.setViews(actionContext.getViews());
						flowContext.setDataId(flowInstancePojo.getDataId());
						flowContext.setActiveResult(activeResult);
						m.invoke(myAction, flowContext);
					}
				}
			} catch (SecurityException e1) {
				throw e1;
			} catch (Exception e1) {
				throw new RuntimeException(e1);
			}
			
			//如果有分支条件，则判断条件表达式
			boolean doRoute = false;
			//分支模式， 0 单选   1 全选
			int branchMode = node.getBranchMode();
			// Branch routes that fire; kept in the same order as eps, so each new process record
			// matches its route.
			List<FlowRoutePojo> ers = new ArrayList<FlowRoutePojo>();
			for(int i=0;i<routes.size();i++){
				FlowRoutePojo route = routes.get(i);
				doRoute = false;
				// A route with no expression is always taken; otherwise FlowExpressionEngine
				// decides from the user, the instance and the variables.
				if(CommonUtil.isNullorEmpty(route.getExpression())){
					doRoute =true;
				}else{
					doRoute = FlowExpressionEngine.routeExpressionVolidate(user, route.getExpression(),flowInstancePojo,vars);
				}
				if(doRoute){
					//if 有分支找到第一个后跳出
					FlowProcessPojo flowProcess = new FlowProcessPojo();
					flowProcess.setId(UUID.generate());
					flowProcess.setProcessDate(CommonUtil.castDateTOString(new Date(),"yyyy-MM-dd HH:mm:ss"));
					flowProcess.setStatus("wait");
					String endId = route.getEndId();
					
					if(currentFlowProcessPojo!=null){
						flowProcess.setParentId(currentFlowProcessPojo.getId());;
					}
					
					// A route into any end node sets the instance to status 4. The process record
					// for that route is still created.
					for(FlowNodePojo endNode:endNodes){
						if(endNode.getNodeId().equals(endId)){
							flowInstancePojo.setStatus(4);
						}
					}
					flowProcess.setNodeId(endId);
					flowProcess.setRouteId(route.getRouteId());
					// The acting user's staff id is stamped on the new record only when the source
					// node is a personNode or startNode.
					if("personNode".equals(node.getType())||"startNode".equals(node.getType())){
						flowProcess.setUserId(user.getStaffId());
					}
					eps.add(flowProcess);
					ers.add(route);
					// In mode 0, the first route that fires wins, so route order decides. For
					// example, with routes A (false), B (true) and C (true), only B produces a
					// record. Any other mode keeps every route that fires.
					if(branchMode==0){
						break;
					}
				}
			}
			//如果激活的节点大于0，则把当前节点置为完成
			if(eps.size()!=0){
				if(currentFlowProcessPojo!=null){
					currentFlowProcessPojo.setStatus("finish");
				}
				//持久化
				flowInstanceService.active(flowInstancePojo, currentFlowProcessPojo, eps);
			}
			// Targets that are autoNodes are advanced at once. Each is given its own freshly saved
			// process record as the current step, so a chain of autoNodes is walked recursively.
			for(FlowRoutePojo route:ers){
				FlowNodePojo endNode = flowDefinitionService.getNodeById(flowInstancePojo.getFlowDefinitionId(), route.getEndId());
				if("autoNode".equals(endNode.getType())){
					for(FlowProcessPojo flowProcessPojo:eps){
						if(flowProcessPojo.getRouteId()!=null&&flowProcessPojo.getRouteId().equals(route.getRouteId())){
							activeNode(flowInstancePojo,flowProcessPojo,endNode,activeResult,actionContext,vars);
						}
					}
				}
			}
		}
		return ;
	}
	/**
	 * 根据当前用户获取待审核工作列表
	 * @param user
	 * @return
	 * @throws ServiceException
	 */
	@SuppressWarnings("unchecked")
	public static List<FlowProcessTO> dealTaskList(SessionUserHolder user) throws ServiceException{
		
		Map map = new HashMap();
        map.put("status", 1);
        // Only instances in status 1 are scanned for pending steps.
        List<FlowInstancePojo> flowInstances = flowInstanceService.queryData(map, 0, -1).getResult();
		List<FlowProcessTO> list = new ArrayList<FlowProcessTO>();
		for(int i=0;i<flowInstances.size();i++){
			FlowInstancePojo flowInstancePojo = flowInstances.get(i);
			FlowDefinitionPojo flowDefinitionPojo = flowDefinitionService.getObjectById(flowInstancePojo.getFlowDefinitionId());
			List<FlowProcessPojo> flowProcesses = flowInstanceService.getFlowWaitProcess(flowInstancePojo.getId());
			List<FlowProcessTO> flowInstanceProcessTOs = new ArrayList<FlowProcessTO>();
			for(int j=0;j<flowProcesses.size();j++){
				FlowProcessPojo flowProcess = flowProcesses.get(j);
				FlowNodePojo node = flowDefinitionService.getNodeById(flowInstancePojo.getFlowDefinitionId(), flowProcess.getNodeId());
				
				// Within one instance, a second waiting step on a node already listed is skipped.
				// Two join branches waiting on the same node therefore give one row.
				boolean find = false;
				for(int k=0;k<flowInstanceProcessTOs.size();k++){
					FlowProcessTO flowProcessTO = flowInstanceProcessTOs.get(k);
					if(flowProcessTO.getNodeId()!=null&&flowProcessTO.getNodeId().equals(flowProcess.getNodeId())){
						find = true;
						break;
					}
				}
				
				// A row is added only when the node's join condition is met, the node is a
				// personNode, and FlowExpressionEngine accepts the user against the node's assign
				// rule.
				if(!find&&node!=null&&nodeActiveable(flowInstancePojo,node,flowInstancePojo.getFlowDefinitionId())){
					if(node!=null){
						if("personNode".equals(node.getType())){
							if(FlowExpressionEngine.assignOwnerVolidate(user, node.getAssign())){
								FlowProcessTO flowProcessTO = new FlowProcessTO();
								flowProcessTO.setFlowName(flowDefinitionPojo.getName());
								flowProcessTO.setDataId(flowInstancePojo.getDataId());
								flowProcessTO.setFlowInstanceId(flowInstancePojo.getId());
								flowProcessTO.setFlowInstanceName(flowInstancePojo.getName());
								flowProcessTO.setNodeDealUrl(node.getDealUrl());
								// Setting the status here also fills in the row's status label.
								flowProcessTO.setFlowInstanceStatus(flowInstancePojo.getStatus());
								flowProcessTO.setFlowProcessDate(flowProcess.getProcessDate());
								flowProcessTO.setFlowInstanceStartDate(flowInstancePojo.getStartDate());
								flowProcessTO.setFlowProcessId(flowProcess.getId());
								flowProcessTO.setNodeId(flowProcess.getNodeId());
								list.add(flowProcessTO);
								flowInstanceProcessTOs.add(flowProcessTO);
							}
						}
					}
				}
			}
		}
		return list;
	}
	/**
	 * 根据当前用户获取已经审核的工作列表
	 * @param user
	 * @return
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	public static List<FlowProcessTO> dealedTaskList(SessionUserHolder user) throws ServiceException{
		Map map = new HashMap();
        map.put("status", 1);
        
		// Rows come from the process records tied to the user's staff id. Each record is resolved
		// to its instance and definition. Node id and deal URL are not filled for these rows.
		List<FlowProcessPojo> flowProcesses = flowInstanceService.getUserProcesses(user.getStaffId());
		List<FlowProcessTO> list = new ArrayList<FlowProcessTO>();
		for(int i=0;i<flowProcesses.size();i++){
			FlowProcessPojo flowProcessPojo = flowProcesses.get(i);
			FlowProcessTO flowProcessTO = new FlowProcessTO();
			
			FlowInstancePojo flowInstancePojo = flowInstanceService.getObjectById(flowProcessPojo.getFlowInstanceId());
			FlowDefinitionPojo flowDefinitionPojo = flowDefinitionService.getObjectById(flowInstancePojo.getFlowDefinitionId());
			flowProcessTO.setFlowName(flowDefinitionPojo.getName());
			flowProcessTO.setDataId(flowInstancePojo.getDataId());
			flowProcessTO.setFlowInstanceId(flowInstancePojo.getId());
			flowProcessTO.setFlowProcessId(flowProcessPojo.getId());
			flowProcessTO.setFlowInstanceName(flowInstancePojo.getName());
			flowProcessTO.setFlowInstanceStatus(flowInstancePojo.getStatus());
			flowProcessTO.setFlowProcessDate(flowProcessPojo.getProcessDate());
			flowProcessTO.setFlowInstanceStartDate(flowInstancePojo.getStartDate());
			list.add(flowProcessTO);
		}
		return list;
	}
	
}
