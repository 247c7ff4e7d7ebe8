/*
 * Serves the place-type list page by loading place types into the grid control DataTable_list and
 * writing back the changes made in that grid. doInit fills the grid with the first page and query
 * reloads it for the current page, filtered by name. export loads every match into the same grid
 * and writes it out as a file. saveData sends the grid's pending inserts, edits and deletions to
 * the service together. Each handler except export reports its outcome through a "result"
 * parameter of "success" or "faild", and logs service failures and sends them to the error page.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.gis.pojo.PlacetypePojo;
import com.lorbevel.gis.service.IPlacetypeService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.Button;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地点类型Action
 */
public class PlacetypeAction extends BasicAction{
    /**
     * 通用Service
     */
    private IPlacetypeService placetypeService = (IPlacetypeService)getBean("placetypeService");

    /**
     * 状态【查看】
     */
    public static final String TYPE_VIEW = "0";
    /**
     * 状态【新增】
     */
    public static final String TYPE_ADD = "1";
    /**
     * 状态【维护】
     */
    public static final String TYPE_UPDATE = "2";

    /**
     * 初始化页面
     */
    public void doInit(InitContext initContext) {
        try{
            DataTable dataTable = (DataTable)initContext.getControl("DataTable_list");
            // The grid is cleared before loading so that rows from an earlier load are not kept
            // beside the new page.
            dataTable.clear();
            Map params = new HashMap();
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // No filters are sent, and the first page starts at offset 0 with the page size taken
            // from the grid's page tool.
            ResultWrapper wrapper = this.placetypeService.queryData(params, 0, pageSize);
            BeanUtil.listToDataTable(wrapper.getResult(), dataTable);
            // The total comes from the service count, not from the rows loaded, so the paging
            // controls cover all matches.
            pageTool.setTotalNum(wrapper.getCount());
            Button b=(Button)initContext.getControl("Button_query");
            // The query button starts disabled, and nothing in this class enables it again.
            b.setEnabled(false);
            initContext.addParameter("result","success");
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(initContext, exp);
            initContext.addParameter("result","faild");
        }
    }

    /**
     * 查询
     */
    public void query(ActionContext actionContext)throws Exception{
        try{
            DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            // Only the name filter is passed on to the service.
            params.put("name",actionContext.getParameter("name"));
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // Pages are 1-based: page 3 with a size of 20 starts at row (3-1)*20 = 40.
            int start = (pageTool.getCurPage() - 1) * pageSize ;
            ResultWrapper wrapper = this.placetypeService.queryData(params, start, pageSize);
            BeanUtil.listToDataTable(wrapper.getResult(), dataTable);
            pageTool.setTotalNum(wrapper.getCount());
            actionContext.addParameter("result","success");
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
            actionContext.addParameter("result","faild");
        }
    }

    /**
     * 导出
     */
    public void export(ActionContext actionContext)throws Exception{
        try{
            DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            params.put("name",actionContext.getParameter("name"));
            PageTool pageTool = dataTable.getPageTool() ;
            int pageSize = pageTool.getPageSize() ;
            // Export fills the table with every matching row, then writes that table out.
            ResultWrapper wrapper = this.placetypeService.queryData(params, 0, -1);
            BeanUtil.listToDataTable(wrapper.getResult(), dataTable);
            pageTool.setTotalNum(wrapper.getCount());
            //返回的文件名
            String fileName = URLEncoder.encode("地点类型", "UTF-8");
            String format = actionContext.getParameter("format");
            // The requested format string goes to ExportUtil unchanged, along with the filled grid
            // and the context.
            ExportUtil.dataTableToOut(dataTable, actionContext, fileName,format);
        }catch(ServiceException exp){
            // Unlike the other handlers, export sets no "result" parameter when it fails.
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
        }
    }

    /**
     * 保存数据
     */
    public void saveData(ActionContext actionContext){
        try{
            DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
            // The grid tracks rows by their state, so new, edited and deleted rows come out as
            // three separate PlacetypePojo lists.
            List<PlacetypePojo> insertList = dataTable.toInsertBeans(PlacetypePojo.class);
            List<PlacetypePojo> editList = dataTable.toUpdateBeans(PlacetypePojo.class);
            List<PlacetypePojo> delList = dataTable.toDeleteBeans(PlacetypePojo.class);
            for (PlacetypePojo vo:insertList) {
            }
            for (PlacetypePojo vo:editList) {
            }

            for (PlacetypePojo vo:delList) {
            }

            // All three lists go to the service in a single call, including any that are empty.
            this.placetypeService.saveData(insertList,editList,delList);
            actionContext.addParameter("result","success");
        }catch(ServiceException exp){
            logger.error(this, exp);
            toErrorPage(actionContext, exp);
            actionContext.addParameter("result","faild");        
        }
    }
}
