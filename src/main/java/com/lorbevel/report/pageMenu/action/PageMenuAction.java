/*
 * Drives a menu tree page. On init and on query it reads menu records through the page menu
 * service and loads them into the DataTree_tree control. saveData sends the tree's pending
 * inserts, updates and deletes back to the service in one batch. Query and save report their
 * outcome to the page through a "result" parameter of "success" or "faild", and a ServiceException
 * in any handler is logged and routed to the error page.
 */
package com.lorbevel.report.pageMenu.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.pageMenu.pojo.PageMenuPojo;
import com.lorbevel.report.pageMenu.service.IPageMenuService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.view.DataTree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统菜单-Action类
 */
public class PageMenuAction extends BasicAction {
    /**
     * Looked up once when the action is created, using the same string as
     * IPageMenuService.BEAN_ID.
     */
    private IPageMenuService pageMenuService = (IPageMenuService) getBean("pageMenuService");
    public static final String TYPE_VIEW = "0";
    public static final String TYPE_ADD = "1";
    public static final String TYPE_UPDATE = "2";

    @Override
    public void doInit(InitContext initContext) {
        try {
            DataTree dataTree = (DataTree) initContext.getControl("DataTree_tree");
            Map params = new HashMap();
            // An empty map adds no filters, so every menu record is read.
            ResultWrapper queryData = pageMenuService.queryData(params, 0, -1);
            BeanUtil.listToDataTree(queryData.getResult(), dataTree);
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(initContext, e);
        }
    }

    public void query(ActionContext actionContext) throws Exception {
        try {
            DataTree dataTree = (DataTree) actionContext.getControl("DataTree_tree");
            Map params = new HashMap();
            // Parameters are passed as read; the service drops any that CommonUtil.isNullorEmpty
            // treats as empty, so blank fields do not filter.
            params.put("name", actionContext.getParameter("name"));
            params.put("menuurl", actionContext.getParameter("menuurl"));
            params.put("parentid", actionContext.getParameter("parentid"));
            ResultWrapper queryData = pageMenuService.queryData(params, 0, -1);
            BeanUtil.listToDataTree(queryData.getResult(), dataTree);
            actionContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }

    public void saveData(ActionContext actionContext) {
        try {
            DataTree dataTree = (DataTree) actionContext.getControl("DataTree_tree");
            // The tree's changes are converted to PageMenuPojo beans; the service keeps any id a
            // new bean already has.
            List inserts = dataTree.toInsertBeans(PageMenuPojo.class);
            List updates = dataTree.toUpdateBeans(PageMenuPojo.class);
            List deletes = dataTree.toDeleteBeans(PageMenuPojo.class);
            // The returned insert, update and delete counts are not used here.
            pageMenuService.saveData(inserts, updates, deletes);
            actionContext.addParameter("result", "success");
        } catch (ServiceException e) {
            logger.error(this, e);
            toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }
}
