/*
 * Serves the flow folder management page: it loads all folders into a tree on page init, returns a
 * paged folder table on query, and saves the tree's pending changes. saveData turns the tree's
 * inserted, updated and deleted nodes into FlowFolderPojo lists and hands all three to the service
 * in one call. Query and init failures are logged and sent to the error page.
 */
package com.lorbevel.flow.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.flow.pojo.FlowFolderPojo;
import com.lorbevel.flow.service.IFlowFolderService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.PageTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowFolderAction extends BasicAction
{
	/**
	 * 注入FlowFolderService服务
	 */
    private IFlowFolderService flowFolderService=(IFlowFolderService)getBean("flowFolderService");   
    /**
     * 查看类型
     */
    public static final String TYPE_VIEW="0";
    /**
     * 添加数据类型
     */
    public static final String TYPE_ADD="1";
    /**
     * 修改数据类型
     */
    public static final String TYPE_UPDATE="2";
    /**
     * 初始化流程类型管理页面
     */
    @Override
    public void doInit(InitContext initContext)
    {
        try {
            DataTree dataTree = (DataTree) initContext.getControl("DataTree_tree");
            Map params = new HashMap();
            // All folders are loaded unpaged and turned into tree nodes by listToDataTree.
            ResultWrapper queryData = flowFolderService.queryData(params,0,-1);
            BeanUtil.listToDataTree(queryData.getResult(), dataTree);
        } catch (ServiceException e) {
            logger.error(this,e);    
            toErrorPage(initContext, e);
        }
       
    }
    /**
     * 查询
     * @param actionContext
     * @throws Exception
     */
    public void query(ActionContext actionContext) throws Exception
    {       
            try {
                DataTable dataTable = (DataTable) actionContext
                        .getControl("DataTable_list");
                dataTable.clear();
                Map params = new HashMap();
                PageTool pageTool = dataTable.getPageTool();
                // Offset is (current page − 1) × page size, so page 2 with 15 rows per page starts
                // at offset 15.
                int pageSize = pageTool.getPageSize();
                ResultWrapper queryData = flowFolderService.queryData(
                        params, (pageTool.getCurPage() - 1) * pageSize, pageSize);
                BeanUtil.listToDataTable(queryData.getResult(), dataTable);
                // The total count from the service sets the pager's size, not the number of rows
                // on this page.
                pageTool.setTotalNum(queryData.getCount());
                actionContext.addParameter("result", "success");
            } catch (ServiceException e) {
                logger.error(this, e);
                toErrorPage(actionContext, e);
                actionContext.addParameter("result", "faild");
            }
        

    }
    /**
     * 保存数据
     * @param actionContext
     */

    public void saveData(ActionContext actionContext)
    {
            try {
                DataTree dataTree = (DataTree) actionContext.getControl("DataTree_tree");
                // Each list is built as FlowFolderPojo beans from the tree, and passing all three
                // together lets the service apply inserts, updates and deletes in one save.
                List inserts=dataTree.toInsertBeans(FlowFolderPojo.class);
                List updates=dataTree.toUpdateBeans(FlowFolderPojo.class);
                List deletes=dataTree.toDeleteBeans(FlowFolderPojo.class);               
                flowFolderService.saveData(inserts,updates,deletes);
                
            } catch (ServiceException e) {
                logger.error(this, e);
                toErrorPage(actionContext, e);
                // Success sets no result parameter; only a failure adds faild.
                actionContext.addParameter("result", "faild");
            }
      


    }


}
