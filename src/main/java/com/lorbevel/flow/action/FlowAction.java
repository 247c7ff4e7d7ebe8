/*
 * Builds the task and monitoring pages of the workflow module by filling view controls, trees and
 * tables taken from the init or action context, with business records, pending and finished tasks
 * from FlowEngine, flow folders with their definitions, and paged flow instances. Table rows get
 * an extra op column holding HTML links whose onClick arguments pass through jsString, so every
 * dynamic value placed in those scripts is escaped the same way. The instance viewer reparses a
 * stored definition, marks the routes and waiting nodes of one instance as active, and hands the
 * result to the page as JSON in request attributes. Service failures are logged and routed to the
 * error page.
 */
package com.lorbevel.flow.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.biz.pojo.BizPojo;
import com.lorbevel.biz.service.IBizService;
import com.lorbevel.flow.pojo.FlowDefinitionPojo;
import com.lorbevel.flow.pojo.FlowInstancePojo;
import com.lorbevel.flow.pojo.FlowProcessPojo;
import com.lorbevel.flow.service.IFlowDefinitionService;
import com.lorbevel.flow.service.IFlowFolderService;
import com.lorbevel.flow.service.IFlowInstanceService;
import com.lorbevel.flow.to.FlowProcessTO;
import com.lorbevel.flow.util.FlowEngine;
import com.lorbevel.report.reportStudio.tag.flow.FlowTag;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Row;
import com.lorbevel.view.TreeNode;
import com.lorbevel.view.flow.Flow;
import com.lorbevel.view.flow.FlowNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class FlowAction extends BasicAction
{
	/**
	 * 注入流程类型Service
	 */
	private IFlowFolderService flowFolderService=(IFlowFolderService)getBean("flowFolderService");	
	/**
	 * 注入流程定义Service
	 */
	private IFlowDefinitionService flowDefinitionService=(IFlowDefinitionService)getBean("flowDefinitionService");
	/**
	 * 注入流程实例Service
	 */
	private IFlowInstanceService flowInstanceService=(IFlowInstanceService)getBean("flowInstanceService");
	/**
	 * 注入业务Service
	 */
	private IBizService bizService=(IBizService)getBean("bizService");
	private Log logger=LogUtil.getLog(FlowAction.class);
	/**
	 * 将值转为可放入HTML属性内JavaScript字符串的文本
	 */
	private static String jsString(Object value)
	{
		// String.valueOf turns null into the text null, so a missing value becomes that word in
		// the output rather than an error.
		String s=String.valueOf(value);
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++)
		{
			char c=s.charAt(i);
			if(c<0x20||c=='\\'||c=='\''||c=='"'||c=='<'||c=='>'||c=='&'||c=='\u2028'||c=='\u2029')
			{
				sb.append(String.format("\\u%04x",(int)c));
			}else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * 
	 * @描述：初始化发起任务页面
	 * @param initContext InitContext对象，包含HttpServletRequest,HttpServletResponse等
	 * @return void
	 */
	public void doInitStartTask(InitContext initContext)
	{
		Map params=new HashMap();
		try {
			// Loads the business records with offset 0 and size -1 and hangs each one as a leaf
			// under the root of DataTree_biz, with its id as the node value and the whole record
			// as node data.
			ResultWrapper result=bizService.queryData(params, 0, -1);
				
				DataTree dataTree = (DataTree) initContext
						.getControl("DataTree_biz");
				TreeNode rootNode = dataTree.getRoot();
				List list = result.getResult();
				for (int i = 0; i < list.size(); i++) {
					BizPojo biz = (BizPojo) list.get(i);
					TreeNode treeNode = new TreeNode();
					treeNode.setLabel(biz.getName());
					treeNode.setLeaf(true);
					treeNode.setValue(biz.getId());
					treeNode.setImage("");
					treeNode.setData(biz);
					rootNode.addTreeNode(treeNode);
				}
			
		} catch (ServiceException e) {
			logger.error(null,e);
			toErrorPage(initContext, e);
		}
	}
	/**
	 * 
	 * @描述：初始化待办工作任务
	 * @param initContext InitContext对象，包含HttpServletRequest,HttpServletResponse等
	 * @return void
	 */
	public void doInitDealTask(InitContext initContext)
	{
		Map params=new HashMap();
		try {
			DataTable dataTable=(DataTable)initContext.getControl("DataTable_list");
			// Pending tasks for the session user come from FlowEngine; listToDataTable copies them
			// into the table, whose rows are then read back by column name.
			List<FlowProcessTO> flows=FlowEngine.dealTaskList(initContext.getSessionUser());
			BeanUtil.listToDataTable(flows, dataTable);
			for(Row row:dataTable.getRows())
			{
				// Builds the handling link from three row values: nodeDealUrl deal.do, dataId 7
				// and flowProcessId 9 give deal.do?dataId=7&flowProcessId=9, and a missing value
				// appears as the text null.
				String url = row.getValue("nodeDealUrl") + "?dataId="
						+ row.getValue("dataId") + "&flowProcessId="
						+ row.getValue("flowProcessId");
				String flowInstanceId=row.getValue("flowInstanceId")+"";
				// Both link arguments go through jsString because they sit in single-quoted JS
				// strings inside a double-quoted onClick attribute.
				String op="<a href=\"#\"  onClick=\"Flow_openPage('"+jsString(row.getValue("flowName"))+"'"+",'"+jsString(url)+"')\">执行</a>&nbsp;&nbsp;&nbsp;<a href=\"#\" onClick=\"showFlowInstance('"+jsString(flowInstanceId)+"')\">查看</a>";
							
				row.setValue("op",op);
			}
		} catch (ServiceException e) {
			
			logger.error(null,e);
			toErrorPage(initContext, e);
		}		
	}
	/**
	 * 
	 * @描述：刷新待办工作任务列表
	 * @param actionContext
	 * @return void
	 */
	public void queryDealTask(ActionContext actionContext)
	{
		Map params=new HashMap();
		try {
			DataTable dataTable=(DataTable)actionContext.getControl("DataTable_list");
			// Same steps as doInitDealTask but driven by an action request to refresh the table,
			// so any change to the link markup has to be made in both methods.
			List<FlowProcessTO> flows=FlowEngine.dealTaskList(actionContext.getSessionUser());
			BeanUtil.listToDataTable(flows, dataTable);
			for(Row row:dataTable.getRows())
			{
				String url = row.getValue("nodeDealUrl") + "?dataId="
						+ row.getValue("dataId") + "&flowProcessId="
						+ row.getValue("flowProcessId");
				String flowInstanceId=row.getValue("flowInstanceId")+"";
				String op="<a href=\"#\"  onClick=\"Flow_openPage('"+jsString(row.getValue("flowName"))+"'"+",'"+jsString(url)+"')\">执行</a>&nbsp;&nbsp;&nbsp;<a href=\"#\" onClick=\"showFlowInstance('"+jsString(flowInstanceId)+"')\">查看</a>";
							
				row.setValue("op",op);
			}
			
		} catch (ServiceException e) {
			
			logger.error(null,e);
			toErrorPage(actionContext, e);
		}
	}
	/**
	 * 
	 * @描述：初始化已办工作任务
	 * @param initContext InitContext对象，包含HttpServletRequest,HttpServletResponse等
	 * @return void
	 */
	public void doInitDealedTask(InitContext initContext)
	{
	
		Map params=new HashMap();
		try {
			DataTable dataTable=(DataTable)initContext.getControl("DataTable_list");
			// Finished tasks only get a view link, since there is nothing left to execute.
			List<FlowProcessTO> flows=FlowEngine.dealedTaskList(initContext.getSessionUser());
			BeanUtil.listToDataTable(flows, dataTable);
			for(Row row:dataTable.getRows())
			{
				String flowInstanceId=row.getValue("flowInstanceId")+"";
				String op="<a href='#' onClick=\"showFlowInstance('"+jsString(flowInstanceId)+"')\">查看</a>";
				row.setValue("op", op);
			}
		} catch (ServiceException e) {
			logger.error(null,e);	
			toErrorPage(initContext, e);
		}
	}
 
	
	/**
	 * 
	 * @描述：初始化查看流程实例页面
	 * @param initContext
	 * @return void
	 */
	public void doInitFlowInstance(InitContext initContext)
	{
	
		
		// Resolves the instance from the flowInstanceId parameter, then its definition, then
		// parses the stored XML into a Flow view; none of these calls is inside a try block, so
		// their exceptions leave the method.
		String flowInstanceId=initContext.getParameter("flowInstanceId");
		FlowInstancePojo flowInstancePojo=flowInstanceService.getObjectById(flowInstanceId);		
		FlowDefinitionPojo flow=(FlowDefinitionPojo)flowDefinitionService.get(FlowDefinitionPojo.class,flowInstancePojo.getFlowDefinitionId());
		String definitionXML=CBlobUtil.readBlob(flow.getDefinition());
		FlowTag flowTag=(FlowTag)ParseEngine.startParse(definitionXML,initContext,false,true,"crun");
		Flow f=(Flow)flowTag.getView();
		List<FlowProcessPojo> processes=flowInstanceService.getInstanceProcesses(flowInstancePojo.getId());
		// Each process the instance has gone through marks its route id as active on the flow
		// view.
		for(FlowProcessPojo processPojo:processes)
		{
			f.addActiveRouteId(processPojo.getRouteId());
			
		}	
		List<FlowProcessPojo> waitProcesses=flowInstanceService.getFlowWaitProcess(flowInstancePojo.getId());
		// Processes still waiting mark their node active; the node is found by the node id stored
		// on the process.
		for(FlowProcessPojo processPojo:waitProcesses)
		{
			FlowNode node=f.getNode(processPojo.getNodeId());
			node.setActive(true);
		}
		// The id attribute holds the definition id, not the instance id.
		initContext.getRequest().setAttribute("id",flow.getId());
		initContext.getRequest().setAttribute("controlsJSONString", JSONUtil.toJSONString(f.toMap()));
	}
	/**
	 * 
	 * @描述：初始流程管理监控页面
	 * @param initContext InitContext对象，包含HttpServletRequest,HttpServletResponse等
	 * @return void
	 */
	public void doInitFlowManagerMonitor(InitContext initContext)
	{
		try {
            DataTree dataTree = (DataTree) initContext.getControl("DataTree_tree");
            Map params = new HashMap();
            // Folders and definitions are each loaded in one query; the folders become the tree
            // and the definitions are attached below.
            ResultWrapper queryData = flowFolderService.queryData(params,0,-1);
            List<FlowDefinitionPojo> flowDefinitions=flowDefinitionService.queryData(params,0,-1).getResult();
            
            BeanUtil.listToDataTree(queryData.getResult(), dataTree);
            // length is read once, so the loop covers only the nodes present right after the
            // folders were loaded.
            int length=dataTree.getNodes().size();
            for(int i=0;i<length;i++)
            {
            	TreeNode treeNode=dataTree.getNodes().get(i);
            	for(FlowDefinitionPojo flowDefinitionPojo:flowDefinitions)
            	{           		
            		// A definition becomes a leaf under each folder node whose value equals its
            		// folderId; nodes without a value are skipped and a definition matching no
            		// node is not shown. The work grows with nodes times definitions.
            		if(treeNode.getValue()!=null&&treeNode.getValue().equals(flowDefinitionPojo.getFolderId()))
            		{
            			TreeNode newNode=new TreeNode();
            			newNode.setLeaf(true);
            			newNode.setLabel(flowDefinitionPojo.getName());
            			newNode.setValue(flowDefinitionPojo.getId());
            			newNode.setData(flowDefinitionPojo);
            			treeNode.addTreeNode(newNode);
            		}
            	}
            }
        } catch (ServiceException e) {
            logger.error(this,e);    
            toErrorPage(initContext, e);
        }
		
	}
	/**
	 * 
	 * @描述：刷新查询流程实例列表
	 * @param actionContext
	 * @return void
	 */
	public void queryFlowInstance(ActionContext actionContext)
	{
		try {
			DataTable dataTable=(DataTable)actionContext.getControl("DataTable_flowInstance");
			dataTable.clear();
			Map params=new HashMap();
			params.put("flowDefinitionId", actionContext.getParameter("flowDefinitionId"));
			PageTool pageTool=dataTable.getPageTool();
			int pageSize=pageTool.getPageSize();
			// Offset is (current page − 1) × page size: page 3 with 10 rows per page starts at
			// offset 20, page 1 at 0.
			ResultWrapper queryData=flowInstanceService.queryData(params,(pageTool.getCurPage()-1)*pageSize,pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			// The total count from the service drives the pager, independent of how many rows this
			// page holds.
			pageTool.setTotalNum(queryData.getCount());
			for(Row row:dataTable.getRows())
			{
				String  flowInstanceId=row.getValue("id")+"";
				String op="<a href=\"#\" onClick=\"showFlowInstance('"+jsString(flowInstanceId)+"')\">查看</a>";
				// Only status 1, 2 and 4 get a display text; any other value leaves statusString
				// unset.
				Integer status=(Integer)row.getValue("status");
				
				if(1==status.intValue())
				{
					row.setValue("statusString", "处理中...");
				}
				if(2==status.intValue())
				{
					row.setValue("statusString", "通过");
				}	
				if(4==status.intValue())
				{
					row.setValue("statusString", "结束");
				}		
				row.setValue("op",op);
			}
			// The result parameter tells the caller whether the refresh worked; the failure value
			// is the literal faild.
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);			
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	
	}
	

}
