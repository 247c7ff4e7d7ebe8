/*
 * Manages flow definitions: it saves designer XML as a blob, lists definitions by folder, changes
 * their status or deletes them, and deploys them. Deploying reparses the saved XML into a Flow
 * view and turns its nodes, routes and variables into persistent records that are saved together
 * with the definition. doInitUpdate reparses the same XML to fill the variable trees of the edit
 * page and pass the flow as JSON. createFlow and createFlowImage work as a pair: the first builds
 * a flow from JSON, renders its image and stores it in ApplicationStorage under a returned id, and
 * the second writes that stored image as PNG, so it must be called afterwards with that id.
 */
package com.lorbevel.flow.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.flow.pojo.FlowDefinitionPojo;
import com.lorbevel.flow.pojo.FlowNodePojo;
import com.lorbevel.flow.pojo.FlowRoutePojo;
import com.lorbevel.flow.pojo.FlowVarPojo;
import com.lorbevel.flow.service.IFlowDefinitionService;
import com.lorbevel.report.reportStudio.tag.flow.FlowTag;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.TreeNode;
import com.lorbevel.view.flow.AutoNode;
import com.lorbevel.view.flow.EndNode;
import com.lorbevel.view.flow.Flow;
import com.lorbevel.view.flow.FlowNode;
import com.lorbevel.view.flow.FlowVar;
import com.lorbevel.view.flow.PersonNode;
import com.lorbevel.view.flow.Route;
import com.lorbevel.view.flow.StartNode;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;

public class FlowDefinitionAction extends BasicAction
{
	private IFlowDefinitionService flowDefinitionService=(IFlowDefinitionService)getBean("flowDefinitionService");
	private Log logger=LogUtil.getLog(FlowDefinitionAction.class);
	/**
	 * 新增类型
	 */
	public static final String TYPE_ADD="1";
	/**
	 * 修改类型
	 */
	public static final String TYPE_UPDATE="2";

	/**
	 * 
	 * @描述：发布流程的入口方法
	 * @param actionContext ActionContext对象，包含HttpServletRequest HttpServletResponse等
	 * @return void
	 */
	public void deploy(ActionContext actionContext)
	{
		// id names the definition being deployed and is also written as flowDefinitionId on every
		// generated node, route and variable record.
		String id=actionContext.getParameter("id");
		try {
			//读取流程设计后保存的数据
			FlowDefinitionPojo flowDefinitionPojo=flowDefinitionService.getObjectById(id);
			// The designer XML is kept in a blob and read back as text before it can be parsed
			// into the Flow view.
			String flowDefinition=CBlobUtil.readBlob(flowDefinitionPojo.getDefinition());
			//初始化视图引擎对象
			FlowTag flowTag=(FlowTag)ParseEngine.startParse(flowDefinition, actionContext, true,true,"run");
			//获取抽象流程对象
			Flow flow=(Flow)flowTag.getView();
			//获取流程中所有的节点和所有路由
			List<FlowNode> nodes=flow.getNodes();//所有流程节点
			List<Route> routes=flow.getRoutes();//所有路由	
			List<FlowVar> vars=flow.getVars();//流程变量
			List<FlowNodePojo> ns=new ArrayList<FlowNodePojo>();//流程节点持久对象集合
			List<FlowRoutePojo> rs=new ArrayList<FlowRoutePojo>();//路由持久对象集合
			List<FlowVarPojo> vs=new ArrayList<FlowVarPojo>();//流程变量持久对象集合
			// Each node record gets a fresh UUID as its own id while the designer id is kept in
			// nodeId, just as routes keep theirs in routeId.
			for(int i=0;i<nodes.size();i++)
			{
				FlowNode node=nodes.get(i);
				FlowNodePojo flowNode=new FlowNodePojo();
				flowNode.setId(UUID.generate());
				flowNode.setNodeId(node.getId());
				flowNode.setName(node.getName());
				flowNode.setAction(node.getAction());
				flowNode.setMethod(node.getMethod());
				flowNode.setFlowDefinitionId(id);
				flowNode.setDealUrl(node.getDealUrl());
				flowNode.setBranchMode(node.getBranchMode());
				flowNode.setTogetherMode(node.getTogetherMode());
				// The type string is chosen by class: startNode, personNode, autoNode or endNode;
				// only person nodes carry time limit, timeout warning and assignment rule, and a
				// node of any other class is saved with no type.
				if(node instanceof StartNode)
				{
					StartNode sn=(StartNode)node;
					
					flowNode.setType("startNode");
				}else if(node instanceof PersonNode)
				{
					PersonNode pn=(PersonNode)node;
					flowNode.setOpenTimeLimit(pn.getOpenTimeLimit());
					flowNode.setTimeLimit(pn.getTimeLimit());
					flowNode.setTimeoutWarn(pn.getTimeoutWarn());
					flowNode.setAssign(pn.getAssign());//设置人员指派规则
					flowNode.setType("personNode");
				}else if(node instanceof AutoNode)
				{
					AutoNode an=(AutoNode)node;
					flowNode.setType("autoNode");
				}else if(node instanceof EndNode)
				{
					EndNode en=(EndNode)node;
					flowNode.setType("endNode");
				}
				ns.add(flowNode);
				
			}
			for(int i=0;i<routes.size();i++)
			{
				Route route=routes.get(i);
				FlowRoutePojo routePojo=new FlowRoutePojo();
				// Route records copy start and end ids, the expression and the priority level
				// unchanged from the designer route.
				routePojo.setId(UUID.generate());
				routePojo.setRouteId(route.getId());
				routePojo.setExpression(route.getExpression());
				routePojo.setFlowDefinitionId(id);
				routePojo.setStartId(route.getStart());
				routePojo.setEndId(route.getEnd());
				routePojo.setPriorityLevel(route.getPriorityLevel());
				rs.add(routePojo);						
			}
			for(int i=0;i<vars.size();i++)
			{
				FlowVar var=vars.get(i);
				FlowVarPojo varPojo=new FlowVarPojo();
				varPojo.setId(UUID.generate());
				varPojo.setName(var.getName());
				varPojo.setProperty(var.getProperty());
				varPojo.setFlowDefinitionId(id);
				varPojo.setValue(var.getValue());
				vs.add(varPojo);				
			}
			// The definition and all three lists go to the service in one call, so the whole
			// deployment is handed over at once.
			flowDefinitionService.saveData(flowDefinitionPojo, ns, rs, vs);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
		
			logger.error(null,e);
			// A failure only sets result to faild; unlike the query methods it does not go to the
			// error page.
			actionContext.addParameter("result", "faild");
		}

	}
	/**
	 * 
	 * @描述：初始化修改流程定义页面 
	 * @param initContext InitContext对象，包含HttpServletRequest,HttpServletResponse等
	 * @return void
	 */
    public void doInitUpdate(InitContext initContext)
    {
    	// Loads the definition named by the id parameter and parses its XML into a Flow view for
    	// the edit page.
    	FlowDefinitionPojo flow=(FlowDefinitionPojo)flowDefinitionService.get(FlowDefinitionPojo.class,initContext.getParameter("id"));
    	String definitionXML=CBlobUtil.readBlob(flow.getDefinition());
		FlowTag flowTag=(FlowTag)ParseEngine.startParse(definitionXML,initContext,false,true,"run");
		Flow f=(Flow)flowTag.getView();
		DataTree dataTree=(DataTree)initContext.getControl("DataTree_flowVar");
		// Either variable tree may be absent from the page, so each is filled only when its
		// control exists; both get one leaf per flow variable under their bizVars node.
		if(dataTree!=null)
		{
			TreeNode bizNode=dataTree.getNodeByValue("bizVars");                       
			for(FlowVar flowVar:f.getVars())
			{
				TreeNode node=new TreeNode();
				node.setLabel(flowVar.getName());
				node.setData(flowVar);
				node.setLeaf(true);
				bizNode.addTreeNode(node);
			}
		}

		DataTree dataTree2=(DataTree)initContext.getControl("DataTree_selectFlowVar");
		if(dataTree2!=null)
		{
			TreeNode bizNode=dataTree2.getNodeByValue("bizVars");
			// The activeResult node receives a map with a single name entry as its data.
			TreeNode activeResultNode=dataTree2.getNodeByValue("activeResult");
			Map m=new HashMap();
			m.put("name", "处理结果");
			activeResultNode.setData(m);
			for(FlowVar flowVar:f.getVars())
			{
				TreeNode node=new TreeNode();
				node.setLabel(flowVar.getName());
				node.setData(flowVar);
				node.setLeaf(true);
				bizNode.addTreeNode(node);
			}
		}
		// The page reads the definition id and the flow as a JSON string from these request
		// attributes.
		initContext.getRequest().setAttribute("id",flow.getId());
		initContext.getRequest().setAttribute("controlsJSONString", JSONUtil.toJSONString(f.toMap()));
		
		
    }
    /**
     * 
     * @描述：按流程类型查询流程定义
     * @param actionContext ActionContext对象，包含HttpServletRequest HttpServletResponse等
     * @throws Exception
     * @return void
     */
    public void query(ActionContext actionContext) throws Exception
    {       
            try {
                DataTable dataTable = (DataTable) actionContext
                        .getControl("DataTable_flowDefinition");
                dataTable.clear();
                Map params = new HashMap();
                params.put("folderId", actionContext.getParameter("folderId"));
                // Lists every definition in the chosen folder without paging, unlike the folder
                // and instance tables.
                ResultWrapper queryData = flowDefinitionService.queryData(
                        params, 0, -1);
                BeanUtil.listToDataTable(queryData.getResult(), dataTable);
                actionContext.addParameter("result", "success");
            } catch (ServiceException e) {
                logger.error(this, e);
                toErrorPage(actionContext, e);
                actionContext.addParameter("result", "faild");
            }        

    }
    /**
     * 
     * @描述：新增或修改流程定义
     * @param actionContext
     * @return void
     */
    public void save(ActionContext actionContext)
    {
      String type=actionContext.getParameter("type");
      try {
    	  // type 1 creates a definition from the decoded definition text plus name, code and
    	  // folderId; type 2 replaces only the definition blob of an existing record; any other
    	  // type does nothing. On success no result parameter is set; only failure sets faild.
    	  if(TYPE_ADD.equals(type))
    	  {
    		  FlowDefinitionPojo flowDefinition=new FlowDefinitionPojo();
    		  String defintion=actionContext.getParameter("definition");
    		  defintion=Code.decode(defintion);
    		  Blob flowDefinitionBlob=CBlobUtil.createBlob(defintion);
    		  flowDefinition.setDefinition(flowDefinitionBlob);
    		  flowDefinition.setName(actionContext.getParameter("name"));
    		  flowDefinition.setCode(actionContext.getParameter("code"));
    		  flowDefinition.setFolderId(actionContext.getParameter("folderId"));
    		  flowDefinitionService.save(flowDefinition);		  
    	  }else if(TYPE_UPDATE.equals(type))
    	  {
    		 String id=actionContext.getParameter("id"); 
    		 FlowDefinitionPojo flowDefinition=flowDefinitionService.getObjectById(id);
    		 String defintion=actionContext.getParameter("definition");
    		 defintion=Code.decode(defintion);
    		 System.out.println(defintion);
    		 Blob flowDefinitionBlob=CBlobUtil.createBlob(defintion);
    		 flowDefinition.setDefinition(flowDefinitionBlob);
    		 flowDefinitionService.update(flowDefinition);	    		  
    	  }
      } catch (ServiceException e) {
    	logger.error(null,e);
    	actionContext.addParameter("result", "faild");
        
    }
      
    }
    /**
     * 
     * @描述：删除
     * @param actionContext
     * @return void
     */
    public void delete(ActionContext actionContext)   
    {
        try {
			String id=actionContext.getParameter("id");
			String deleteStatus=actionContext.getParameter("deleteStatus");
			// keep calls delete with 4 and end with 5; any other deleteStatus deletes nothing and
			// reports no error.
			if("keep".equals(deleteStatus))
			{
				flowDefinitionService.delete(id,4);
			}else if("end".equals(deleteStatus))
			{
				flowDefinitionService.delete(id,5);
			}
		} catch (ServiceException e) {
			logger.error(null,e);
			actionContext.addParameter("result", "faild");
		}
              
    }
    public void setStatus(ActionContext actionContext)
    {
    	try {
			// Loads the definition, overwrites its status with the posted number and updates the
			// whole record.
			String id=actionContext.getParameter("id");
			int status=actionContext.getIntegerParameter("status");
			FlowDefinitionPojo flowDefinitionPojo=flowDefinitionService.getObjectById(id);
			flowDefinitionPojo.setStatus(status);
			flowDefinitionService.update(flowDefinitionPojo);
		} catch (ServiceException e) {
			logger.error(null,e);
			actionContext.addParameter("result", "faild");
		}
    	
    }
    public void createFlow(ActionContext actionContext) throws Exception
    {
    	String flowDefinition=actionContext.getParameter("flowDefinition");
    	// The flow JSON arrives encoded and is decoded with Code.decode before it is parsed.
    	flowDefinition=Code.decode(flowDefinition);
    	Flow flow=new Flow();
    	flow.initByJSON(JSONUtil.toJSONObject(flowDefinition));
    	// The image is rendered here, before the flow is stored, so createFlowImage only has to
    	// read it back.
    	flow.createImage();
    	String id=ApplicationStorage.store(flow);
    	actionContext.addParameter("id", id);
    	actionContext.addParameter("mapArea",flow.toMapArea());  	
    }
    public void createFlowImage(ActionContext actionContext) throws Exception
    {
    	HttpServletResponse response=actionContext.getResponse();
    	// The id must be one returned by createFlow; the stored object is cast to Flow and its
    	// image is written as PNG straight to the response stream.
    	Flow flow=(Flow)ApplicationStorage.getObject(actionContext.getParameter("id"));
    	response.setHeader("Content-Type", "image/png");
    	ImageIO.write(flow.getImage(), "PNG", response.getOutputStream());
    }

}
