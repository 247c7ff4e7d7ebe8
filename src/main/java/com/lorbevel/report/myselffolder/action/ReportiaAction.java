/*
 * Backs a paged list page and a maintenance form for report entries filed in folders. doInit and
 * query fill the DataTable_list control one page at a time and give the page tool the total row
 * count. export fills the same table from the full result and streams it in the requested format.
 * doInitMaintain prepares the form according to the type parameter, and save, delete and the list
 * handlers report "success" or "faild" in result. Each handler catches ServiceException, logs it
 * and routes to the error page.
 */
package com.lorbevel.report.myselffolder.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.myselffolder.pojo.ReportiaPojo;
import com.lorbevel.report.myselffolder.service.IReportiaService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportiaAction extends BasicAction {
	private IReportiaService reportiaService = (IReportiaService) getBean("reportiaService");

	/**
	 * The type request parameter is compared with these values to pick add, update or view mode.
	 */
	public static final String TYPE_VIEW = "0";

	public static final String TYPE_ADD = "1";

	public static final String TYPE_UPDATE = "2";

	public void doInit(InitContext initContext) {

		try {
			DataTable dataTable = (DataTable) initContext
					.getControl("DataTable_list");

			// Clearing first stops rows from an earlier request mixing with the new page.
			dataTable.clear();
			Map params = new HashMap();

			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// The first load uses no filters and starts at offset 0 with the page tool's size.
			ResultWrapper queryData = reportiaService.queryData(params, 0,
					pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			// The total count lets the page tool work out how many pages exist, independent of the
			// rows shown.
			pageTool.setTotalNum(queryData.getCount());
			initContext.addParameter("result", "success");
		} catch (ServiceException ex) {
			logger.error(this, ex);
			toErrorPage(initContext, ex);
			initContext.addParameter("result", "faild");
		}
	}

	public void query(ActionContext actionContext) throws Exception {

		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");

			dataTable.clear();
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			// Here userid is a request parameter used as a filter, not the signed-in user from the
			// context.
			params.put("userid", actionContext.getParameter("userid"));
			params.put("folderid", actionContext.getParameter("folderid"));

			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Pages are 1-based: with page 3 and size 20, the offset is (3 - 1) * 20 = 40.
			int offset = (pageTool.getCurPage() - 1) * pageSize;
			ResultWrapper queryData = reportiaService.queryData(params, offset,
					pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());
			actionContext.addParameter("result", "success");
		} catch (ServiceException ex) {
			logger.error(this, ex);
			toErrorPage(actionContext, ex);
			actionContext.addParameter("result", "faild");
		}
	}

	public void export(ActionContext actionContext) throws Exception {

		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");

			dataTable.clear();
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("userid", actionContext.getParameter("userid"));
			// Export alone also filters on the definition parameter.
			params.put("definition", actionContext.getParameter("definition"));
			params.put("folderid", actionContext.getParameter("folderid"));

			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Requests offset 0 and size -1 instead of the current page, so the export is not tied
			// to the page on screen.
			ResultWrapper queryData = reportiaService.queryData(params, 0,
					-1);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());

			// The file name is URL-encoded as UTF-8 before ExportUtil receives it with the format
			// parameter.
			String fileName = URLEncoder.encode("智能分析", "UTF-8");
			String format = actionContext.getParameter("format");
			ExportUtil.dataTableToOut(dataTable, actionContext, fileName,
					format);
		} catch (ServiceException ex) {
			logger.error(this, ex);
			toErrorPage(actionContext, ex);
		}
	}

	public void doInitMaintain(InitContext initContext) {
		try {
			String type = initContext.getParameter("type");
			// Add mode loads nothing, leaving the form controls empty.
			if (TYPE_ADD.equals(type)) {
			}
			else if (TYPE_UPDATE.equals(type)) {
				String id = initContext.getParameter("id");

				ReportiaPojo vo = reportiaService.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, vo);
			}
			else if (TYPE_VIEW.equals(type)) {

				String id = initContext.getParameter("id");
				ReportiaPojo vo = reportiaService.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, vo);

				// View mode loads the record like update, then disables every inputable control so
				// the form is read-only.
				List listText = initContext.getControls("*");
				for (int i = 0; i < listText.size(); i++) {
					AbstractView view = (AbstractView) listText.get(i);
					if (view instanceof AbstractInputableView) {
						view.setEnabled(false);
					}
				}
			}
		} catch (ServiceException ex) {
			logger.error(this, ex);
			toErrorPage(initContext, ex);
			initContext.addParameter("result", "faild");
		}
	}

	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");
		try {
			if (TYPE_ADD.equals(type)) {
				// A new record is built from request parameters matched to ReportiaPojo
				// properties.
				ReportiaPojo reportia = (ReportiaPojo) BeanUtil
						.parametersToObject(actionContext, ReportiaPojo.class);
				reportiaService.add(reportia);

			}
			else if (TYPE_UPDATE.equals(type)) {

				// Update loads the stored record and overwrites just name, userid and folderid, so
				// its other stored fields keep their values.
				ReportiaPojo reportia = reportiaService
						.getObjectById(actionContext.getParameter("id"));
				reportia.setName(actionContext.getParameter("name"));
				reportia.setUserid(actionContext.getParameter("userid"));
				reportia.setFolderid(actionContext.getParameter("folderid"));

				reportiaService.update(reportia);
			}
			// Reached for any type value, including one that matched neither branch and so saved
			// nothing.
			actionContext.addParameter("result", "success");
		} catch (ServiceException ex) {
			logger.error(this, ex);
			toErrorPage(actionContext, ex);
			actionContext.addParameter("result", "faild");
		}
	}

	public void delete(ActionContext actionContext) {
		try {

			// Only the id is set; the service is given this bare object to identify the row.
			ReportiaPojo reportia = new ReportiaPojo();
			reportia.setId(actionContext.getParameter("id"));
			reportiaService.delete(reportia);
			actionContext.addParameter("result", "success");
		} catch (ServiceException ex) {
			logger.error(this, ex);
			toErrorPage(actionContext, ex);
			actionContext.addParameter("result", "faild");
		}
	}

}
