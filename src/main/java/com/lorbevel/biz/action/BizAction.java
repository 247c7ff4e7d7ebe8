/*
 * Backs a list screen of business records: each handler works on the grid control DataTable_list,
 * either filling it from bizService or sending its edits back. Loading handlers clear the grid,
 * query from offset 0, copy the rows in and set the pager total. A ServiceException is logged and
 * routed to the error page, and in most handlers also flagged with result "faild".
 */
package com.lorbevel.biz.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.biz.pojo.BizPojo;
import com.lorbevel.biz.service.IBizService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lorbevel.util.UUID;

public class BizAction extends BasicAction {
	/**
	 * The service is looked up when each action instance is created, before any handler runs.
	 */
	private IBizService bizService = (IBizService) getBean("bizService");
	public static final String TYPE_VIEW = "0";
	public static final String TYPE_ADD = "1";
	public static final String TYPE_UPDATE = "2";

	@Override
	public void doInit(InitContext initContext) {
		try {
			DataTable dataTable = (DataTable) initContext
					.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// The initial load uses an empty filter map and fetches only the first page, sized by
			// the grid's pager.
			ResultWrapper queryData = bizService.queryData(params, 0, pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			// The pager gets the service's full match count, not the number of rows loaded.
			pageTool.setTotalNum(queryData.getCount());
			initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}
	
	public void query(ActionContext actionContext) throws Exception {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			// The four request parameters form the filter; each query restarts at the first page.
			params.put("name", actionContext.getParameter("name"));
			params.put("code", actionContext.getParameter("code"));
			params.put("flowcode", actionContext.getParameter("flowcode"));
			params.put("bizurl", actionContext.getParameter("bizurl"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			ResultWrapper queryData = bizService.queryData(params, 0, pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * All matching rows are loaded and exported, not only the first page.
	 */
	public void export(ActionContext actionContext) throws Exception {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("code", actionContext.getParameter("code"));
			params.put("flowcode", actionContext.getParameter("flowcode"));
			params.put("bizurl", actionContext.getParameter("bizurl"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			ResultWrapper queryData = bizService.queryData(params, 0, -1);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());
			// The export gets a generated file name and the format chosen by the request; on
			// ServiceException no result parameter is set.
			String fileName = UUID.generate();
			String format = actionContext.getParameter("format");
			ExportUtil.dataTableToOut(dataTable, actionContext, fileName, format);
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
		}
	}

	/**
	 * Collects the grid's inserted, updated and deleted rows as BizPojo beans and hands all three
	 * lists to the service in one call; success adds no result parameter.
	 */
	public void saveData(ActionContext actionContext) {
		try {
			DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
			List inserts = dataTable.toInsertBeans(BizPojo.class);
			List updates = dataTable.toUpdateBeans(BizPojo.class);
			List deletes = dataTable.toDeleteBeans(BizPojo.class);
			bizService.saveData(inserts, updates, deletes);
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
