/*
 * Manages saved versions of a report definition, where each BrversionPojo points to its BRPojo
 * report through brid and every read and write goes through the brversionService bean. doInit and
 * query fill the DataTable_list control with one page of versions, and export reloads every
 * matching row and streams the table through ExportUtil. doInitMaintain loads one version into the
 * form controls for editing or read-only viewing, and save either creates a version from request
 * parameters or updates an existing one. restore swaps the report's current name and definition
 * with those of a chosen version, archiving the current ones as a new version, and delete removes
 * a version by id. Except in export, a caught ServiceException is logged, sent to the error page
 * and reported as "faild" under the "result" parameter.
 */
package com.lorbevel.report.common.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.pojo.BrversionPojo;
import com.lorbevel.report.common.service.IBrversionService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Text;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 版本管理Action
 * 
 */
public class BrversionAction extends BasicAction {

	/**
	 * 版本管理service
	 */
	private IBrversionService brversionService;

	/**
	 * 查看类型
	 */
	public static final String TYPE_VIEW = "0";

	/**
	 * 增加类型
	 */
	public static final String TYPE_ADD = "1";

	/**
	 * 修改类型
	 */
	public static final String TYPE_UPDATE = "2";

	/**
	 * The service is looked up by the bean name "brversionService" once per action instance, and
	 * every handler below depends on it.
	 */
	public BrversionAction() {
		brversionService = (IBrversionService) this.getBean("brversionService");
	}

	/**
	 * Initial load filters on brid alone and always shows the first page, whatever page the
	 * PageTool currently holds.
	 */
	@Override
	public void doInit(InitContext actionContext) {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			// Clearing first keeps rows from an earlier request from mixing with the new result.
			dataTable.clear();
			// -----------查询条件----------------------
			Map condition = new HashMap();
			condition.put("brid", actionContext.getParameter("brid"));
			Text textBrid =  (Text)actionContext
					.getControl("Text_brid");
			// The Text_brid control is optional; when present it receives the brid so the page
			// keeps showing the report whose versions are listed.
			if(textBrid!=null){
				textBrid.setValue(actionContext.getParameter("brid"));
			}
			// ----------------------------------------
			// 分页信息
			PageTool pageTool = dataTable.getPageTool();
			int rowsPerPage = pageTool.getPageSize();
			int startRow = 0;

			ResultWrapper result = brversionService.queryData(condition, startRow,
					rowsPerPage);
			List beans = result.getResult();
			BeanUtil.listToDataTable(beans, dataTable);
			// 向分页工具中设置总的行数
			pageTool.setTotalNum(result.getCount());
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * Filters on brid, name, createdId and createdTime from the request, and fetches the page the
	 * PageTool currently points at.
	 */
	public void query(ActionContext actionContext) throws Exception {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			dataTable.clear();
			// 获取查询条件
			Map condition = new HashMap();
			condition.put("brid", actionContext.getParameter("brid"));
			condition.put("name", actionContext.getParameter("name"));
			condition.put("createdId", actionContext.getParameter("createdId"));
			condition.put("createdTime", actionContext.getParameter("createdTime"));

			// 分页信息
			PageTool pageTool = dataTable.getPageTool();
			int rowsPerPage = pageTool.getPageSize();
			// Page numbers are 1-based: with page 3 and 20 rows per page the query starts at row
			// (3 - 1) * 20 = 40.
			int startRow = (pageTool.getCurPage() - 1) * rowsPerPage;

			ResultWrapper result = brversionService.queryData(condition, startRow,
					rowsPerPage);
			List beans = result.getResult();
			BeanUtil.listToDataTable(beans, dataTable);
			// 向分页工具中设置总的行数
			pageTool.setTotalNum(result.getCount());
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * Exports every matching version, not only one page, in the format given by the "format"
	 * parameter.
	 */
	public void export(ActionContext actionContext) throws Exception {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			dataTable.clear();
			// 获取查询条件
			Map condition = new HashMap();
			condition.put("brid", actionContext.getParameter("brid"));
			condition.put("name", actionContext.getParameter("name"));
			condition.put("createdId", actionContext.getParameter("createdId"));
			condition.put("createdTime", actionContext.getParameter("createdTime"));

			// 分页信息
			PageTool pageTool = dataTable.getPageTool();
			int rowsPerPage = pageTool.getPageSize();
			int startRow = 0;

			ResultWrapper result = brversionService.queryData(condition, startRow,
					rowsPerPage);
			// The first query only learns the total; if it exceeds one page, the query is repeated
			// asking for that many rows. With 20 rows per page and 57 matches, the second call
			// fetches 57 rows from row 0.
			if (result.getCount() > rowsPerPage) {
				result = brversionService.queryData(condition, startRow,
						result.getCount());
			}
			List beans = result.getResult();
			BeanUtil.listToDataTable(beans, dataTable);
			// 向分页工具中设置总的行数
			pageTool.setTotalNum(result.getCount());

			// The non-ASCII base file name is URL-encoded as UTF-8 before ExportUtil receives it.
			String fileName = URLEncoder.encode("版本", "UTF-8");
			String format = actionContext.getParameter("format");
			ExportUtil.dataTableToOut(dataTable, actionContext, fileName, format);
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
		}
	}

	/**
	 * The "type" parameter selects the mode: add leaves the form empty, update fills it from the
	 * stored version, and view fills it and disables input; a missing or unknown type changes
	 * nothing.
	 */
	public void doInitMaintain(InitContext actionContext) {
		try {

			String type = actionContext.getParameter("type");

			if (BrversionAction.TYPE_ADD.equals(type)) {

			} else if (BrversionAction.TYPE_UPDATE.equals(type)) {
				// 通过ID得到值对象对象
				String id = actionContext.getParameter("id");
				BrversionPojo bean = brversionService.getObjectById(id);
				BeanUtil.appendObjectToControls(actionContext, bean);
				Text textDefinition =  (Text)actionContext
				.getControl("Text_definition");
				// The definition is read from its blob through CBlobUtil.readBlob and written into
				// Text_definition separately from the other fields.
				textDefinition.setValue(CBlobUtil.readBlob(bean.getDefinition()));
			} else if (BrversionAction.TYPE_VIEW.equals(type)) {
				// 通过ID得到值对象对象
				String id = actionContext.getParameter("id");
				BrversionPojo bean = brversionService.getObjectById(id);
				BeanUtil.appendObjectToControls(actionContext, bean);
				// The "*" pattern returns all controls; only inputable ones are disabled, so the
				// page becomes read-only while other views are left as they are.
				List listText = actionContext.getControls("*");
				for (int n = 0; n < listText.size(); n++) {
					AbstractView output = (AbstractView) listText.get(n);
					if (output instanceof AbstractInputableView) {
						output.setEnabled(false);
					}
				}
				Text textDefinition =  (Text)actionContext
				.getControl("Text_definition");
				textDefinition.setValue(CBlobUtil.readBlob(bean.getDefinition()));
				return;
			}
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * For add, the whole version is built from request parameters; for update, the stored version
	 * is reloaded by id and only brid and name are replaced, so its definition is kept. Both paths
	 * stamp the current user and time as creator.
	 */
	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");
		try {
			if (BrversionAction.TYPE_ADD.equals(type)) {
				BrversionPojo bean = (BrversionPojo) BeanUtil
						.parametersToObject(actionContext, BrversionPojo.class);
				bean.setCreatedId(actionContext.getUserId());
				bean.setCreatedTime(new Date());
				brversionService.add(bean);

			} else if (BrversionAction.TYPE_UPDATE.equals(type)) {
				// 通过ID得到值对象对象
				BrversionPojo bean = brversionService.getObjectById(actionContext
						.getParameter("id"));

				bean.setBrid(actionContext.getParameter("brid"));
				bean.setName(actionContext.getParameter("name"));
				
				
				bean.setCreatedId(actionContext.getUserId());
				bean.setCreatedTime(new Date());
				brversionService.update(bean);
			}
		

			// Success is reported even when the type matched neither branch and nothing was saved.
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * 还原
	 * 
	 */
	public void restore(ActionContext actionContext) {

		String id = actionContext.getParameter("id");
		try {
			// Loads the chosen version, then the report it belongs to through the version's brid.
			BrversionPojo brversion = brversionService.getObjectById(actionContext.getParameter("id"));
			
			BRPojo reportPojo = (BRPojo) brversionService.get(
					BRPojo.class, brversion.getBrid());
			
			// The report's current name and definition become a new version with a fresh id, so
			// restoring does not lose them.
			BrversionPojo br = new BrversionPojo();
			br.setId(UUID.generate());
			br.setCreatedId(actionContext.getUserId());
			br.setCreatedTime(new Date());
			br.setDefinition(reportPojo.getDefinition());			
			br.setName(reportPojo.getName());
			br.setBrid(reportPojo.getId());
						
			// Example: a report named N1 with definition A restored from a version named N2 with
			// definition B ends as N2/B, with a new version holding N1/A.
			reportPojo.setName(brversion.getName());
			reportPojo.setDefinition(brversion.getDefinition());
			
			actionContext.clearControls();
			List insertBeans = new ArrayList();
			insertBeans.add(br);
		
			List updateBeans = new ArrayList();
			updateBeans.add(reportPojo);
			
			// The archived snapshot is inserted and the report updated in a single saveCommonData
			// call, with no beans to delete.
			brversionService.saveCommonData(insertBeans, updateBeans,
					null);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
	/**
	 * 删除
	 * 
	 */
	public void delete(ActionContext actionContext) {
		try {
			// Only the id is set on the bean handed to the service for deletion.
			BrversionPojo bean = new BrversionPojo();
			bean.setId(actionContext.getParameter("id"));
				brversionService.delete(bean);

			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
