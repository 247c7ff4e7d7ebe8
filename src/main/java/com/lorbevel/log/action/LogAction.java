/*
 * Serves the log list page: the constructor pulls the log service from the container, doInit fills
 * the DataTable_list grid with the first page of all log rows, and query refills it from the
 * filter fields and the grid's current page. Both paths pass a parameter map to
 * logService.queryData, copy the returned rows into the grid with BeanUtil.listToDataTable and set
 * its total from the same result's count. A ServiceException is logged and turned into an error
 * page instead, and printLog only writes a request value to the class logger.
 */
package com.lorbevel.log.action;

import com.lorbevel.basic.action.JsonAction;
import com.lorbevel.basic.service.ICodeInfoService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * 日志Action，构造函数内请通过getBean("beanId")获得 service接口，请以logService命名
 * 
 */
public class LogAction extends JsonAction {
	/**
	 * 你的接口,如代码表相关的接口ICodeInfoService
	 */
	ILogService logService;
	ICodeInfoService codeinfoService;
	private Log logger = null;

	/**
	 * 构造函数
	 */
	public LogAction() {
		// Looked up once here by ILogService.BEAN_ID; doInit and query both dereference logService
		// with no null check.
		this.logService = (ILogService) this.getBean(ILogService.BEAN_ID);
		this.codeinfoService = (ICodeInfoService) this
				.getBean("codeInfoService");
		logger = LogUtil.getLog(LogAction.class);
	}

	/**
	 * <b>描述：</b>初始化显示
	 * 
	 * @param initContext
	 *            initContext
	 * @return void
	 */
	@Override
	public void doInit(InitContext initContext) {
		DataTable dataTable = (DataTable) initContext
				.getControl("DataTable_list");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		// An empty map gives queryData no conditions, so the first page lists every log row,
		// newest first.
		Map params = new HashMap();
		try {
			ResultWrapper result = logService.queryData(params, 0, pageSize);
			BeanUtil.listToDataTable(result.getResult(), dataTable);
			dataTable.setTotalNum(result.getCount());
		} catch (ServiceException e) {
			// 系统异常跳转错误页面
			logger.error(this, e);
			toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	/**
	 * 日志打印
	 */
	public void printLog(ActionContext actionContext) {
		String loginInfo = actionContext.getParameter("logInfo");
		logger.info(loginInfo);
	}

	public void query(ActionContext actionContext) {
		DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
		PageTool pageTool = dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		int curPage = pageTool.getCurPage();
		// Turns the one-based page number into a row offset for queryData: page 3 with 20 rows per
		// page starts at row 40, and page 1 starts at row 0.
		int offset = (curPage - 1) * pageSize;
		Map params = new HashMap();
		// Absent request fields go in as whatever getParameter returns; queryData drops any null
		// or empty value, so only filled fields filter.
		params.put("bizType", actionContext.getParameter("bizType"));
		params.put("opName", actionContext.getParameter("opName"));
		params.put("ipAddr", actionContext.getParameter("ipAddr"));
		params.put("logLevel", actionContext.getParameter("logLevel"));
		params.put("timeFrom", actionContext.getParameter("timeFrom"));
		params.put("timeTo", actionContext.getParameter("timeTo"));
		params.put("logInfo", actionContext.getParameter("logInfo"));
		try {
			ResultWrapper result = logService.queryData(params, offset, pageSize);
			BeanUtil.listToDataTable(result.getResult(), dataTable);
			dataTable.setTotalNum(result.getCount());
		} catch (ServiceException e) {
			// 系统异常跳转错误页面
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
