/*
 * Backs the organisation-type list page: doInit fills the "DataTable_list" table with the first
 * unfiltered page, query refills it with the page the pager is on using the name and code filters,
 * export loads every matching row into that same table and streams it out in the requested format,
 * and saveData sends the table's pending inserts, updates and deletes to the service in one call.
 * All methods work on the table control and the orgtypeService bean. doInit and query report
 * "success" or "faild" through the "result" parameter, saveData only sets it on failure, and
 * export never sets it; service errors are logged and routed to an error page.
 */
package com.lorbevel.org.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.org.pojo.OrgtypePojo;
import com.lorbevel.org.service.IOrgtypeService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgtypeAction extends BasicAction
{
  

    /**
     * Looked up by bean name once, when the action is built, and shared by every method below.
     */
    private IOrgtypeService orgtypeService = (IOrgtypeService) this.getBean("orgtypeService");

    public static final String TYPE_VIEW = "0";

    public static final String TYPE_ADD = "1";

    public static final String TYPE_UPDATE = "2";

    @Override
    public void doInit(InitContext initContext)
    {
        try
        {
            DataTable dataTable = (DataTable) initContext
                    .getControl("DataTable_list");
            // Cleared first so rows from an earlier load do not stay mixed in with the new result.
            dataTable.clear();
            // An empty filter map with start row 0 and the pager's page size asks for the first
            // page with no name or code filter.
            Map params = new HashMap();
            //从分页组件上取每页条数
            PageTool pageTool = dataTable.getPageTool();
            int pageSize = pageTool.getPageSize();
            ResultWrapper queryData = this.orgtypeService.queryData(params, 0,
                    pageSize);
            BeanUtil
                    .listToDataTable(queryData.getResult(), dataTable);
            // The total count, not the number of rows on this page, is what the pager needs to
            // work out how many pages exist.
            pageTool.setTotalNum(queryData.getCount());
            initContext.addParameter("result", "success");
        }
        catch (ServiceException e)
        {
            logger.error(this, e);
            this.toErrorPage(initContext, e);
            // The error page is set up before the "faild" result is recorded.
            initContext.addParameter("result", "faild");
        }
    }

    public void query(ActionContext actionContext) throws Exception
    {
        try
        {
            DataTable dataTable = (DataTable) actionContext
                    .getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            params.put("name", actionContext.getParameter("name"));
            params.put("code", actionContext.getParameter("code"));
            PageTool pageTool = dataTable.getPageTool();
            int pageSize = pageTool.getPageSize();
            // Pages are counted from 1, so page 3 with 20 rows per page gives startRow (3 - 1) *
            // 20 = 40.
            int startRow = (pageTool.getCurPage() - 1) * pageSize;
            ResultWrapper queryData = this.orgtypeService.queryData(params,
                    startRow, pageSize);
            BeanUtil.listToDataTable(queryData.getResult(), dataTable);
            pageTool.setTotalNum(queryData.getCount());
            actionContext.addParameter("result", "success");
        }
        catch (ServiceException e)
        {
            logger.error(this, e);
            this.toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }

    @SuppressWarnings("unchecked")
    public void export(ActionContext actionContext) throws Exception
    {
        try
        {
            DataTable dataTable = (DataTable) actionContext
                    .getControl("DataTable_list");
            dataTable.clear();
            Map params = new HashMap();
            params.put("name", actionContext.getParameter("name"));
            params.put("code", actionContext.getParameter("code"));
            PageTool pageTool = dataTable.getPageTool();
            int pageSize = pageTool.getPageSize();
            // Export takes every matching row, whatever page is shown. It uses the same name and
            // code filters as the query.
            ResultWrapper queryData = this.orgtypeService.queryData(params,
                    0, -1);
            // The table now holds the whole result, so the export below writes all matching rows
            // rather than one page.
            BeanUtil.listToDataTable(queryData.getResult(), dataTable);
            pageTool.setTotalNum(queryData.getCount());

            // The fixed export file name is percent-encoded with UTF-8 before it is handed to the
            // exporter.
            String fileName = URLEncoder.encode("组织类型", "UTF-8");
            // The requested format is passed through unchanged; ExportUtil decides how to render
            // the table with it.
            String format = actionContext.getParameter("format");
            ExportUtil
                    .dataTableToOut(dataTable, actionContext, fileName, format);
        }
        catch (ServiceException e)
        {
            logger.error(this, e);
            this.toErrorPage(actionContext, e);
        }
    }

    @SuppressWarnings("all")
    public void saveData(ActionContext actionContext)
    {
        try
        {
            DataTable dataTable = (DataTable) actionContext
                    .getControl("DataTable_list");
            // The table splits its pending edits by row state into three lists of pojos, one per
            // kind of change.
            List<OrgtypePojo> inserts = dataTable.toInsertBeans(OrgtypePojo.class);
            List<OrgtypePojo> updates = dataTable.toUpdateBeans(OrgtypePojo.class);
            List<OrgtypePojo> deletes = dataTable.toDeleteBeans(OrgtypePojo.class);
            // New rows are stamped with the current user as creator and the time of stamping; each
            // row gets its own Date.
            for(OrgtypePojo orgtype : inserts)
            {
                orgtype.setCreatedId(actionContext.getUserName());
                orgtype.setCreatedTime(new Date());
            }
            // Changed rows get the modifier fields instead, leaving the creator fields as they
            // came from the table.
            for(OrgtypePojo orgtype : updates)
            {
                orgtype.setLastModifiedId(actionContext.getUserName());
                orgtype.setLastModifiedTime(new Date());
            }
            for(OrgtypePojo orgtype : deletes)
            {
            }
            // All three lists go to the service together in one call; on success this method adds
            // no result parameter.
            this.orgtypeService.saveData(inserts, updates, deletes);

        }
        catch (ServiceException e)
        {
            logger.error(this, e);
            this.toErrorPage(actionContext, e);
            actionContext.addParameter("result", "faild");
        }
    }

    

}
