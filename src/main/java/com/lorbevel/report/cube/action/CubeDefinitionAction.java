/*
 * Serves the screens that list, export, view, add, edit and soft-delete cube definitions, sending
 * every read and write through the cubeDefinitionService bean. The list handlers doInit, query and
 * export fill DataTable_list from queryData and set the pager's total count. doInitMaintain and
 * save branch on the "type" parameter using the TYPE_ constants. Definitions are stored as blobs:
 * save decodes the posted text with Code.decode before wrapping it, and doBeforeInitModel reads it
 * back into a request attribute. Several handlers route errors to the error page and report the
 * outcome through a "result" parameter.
 */
package com.lorbevel.report.cube.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.common.util.BIUtil;
import com.lorbevel.report.cube.pojo.CubeDefinitionPojo;
import com.lorbevel.report.cube.service.ICubeDefinitionService;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Radio;
import com.lorbevel.view.RadioItem;

import java.net.URLEncoder;
import java.sql.Blob;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CubeDefinitionAction extends BasicAction {

	/**
	 * Looked up by bean name when the action is constructed, and shared by every handler of this
	 * instance.
	 */
	private ICubeDefinitionService cubeDefinitionService = (ICubeDefinitionService) getBean("cubeDefinitionService");

	/**
	 * Values of the "type" request parameter. doInitMaintain and save compare against them with
	 * equals, so a missing or unknown type matches none of them.
	 */
	public static final String TYPE_VIEW = "0";

	public static final String TYPE_ADD = "1";

	public static final String TYPE_UPDATE = "2";

	public void doBeforeInitModel(HttpServletRequest request,
			HttpServletResponse response) {
		String id = request.getParameter("id");
		// With no id the request gets no attributes. If loading fails, the error is printed and
		// the page continues without them.
		if (!CommonUtil.isNullorEmpty(id)) {
			try {
				CubeDefinitionPojo cubeDefinitionPojo = cubeDefinitionService
						.getObjectById(id);
				request.setAttribute("cubeDefinition", cubeDefinitionPojo);
				// The blob is read into text here, so the page receives the definition content
				// rather than the Blob object.
				request.setAttribute("definition", CBlobUtil
						.readBlob(cubeDefinitionPojo.getDefinition()));
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}

	}

	public void doInitModel(InitContext initContext) throws Exception {
		// Shared initialisation runs for the data package chosen in the request before the radio
		// list is built.
		BIUtil
				.doInitCommon(initContext, initContext
						.getParameter("dataPackageId"));
		Radio radio = (Radio) initContext.getControl("Radio_dataPackageId");
		// Each data package becomes one radio item, labelled by its name and submitting its id, in
		// the order getAll returns them.
		List dps = cubeDefinitionService.getAll(DataPackagePojo.class);
		for (int i = 0; i < dps.size(); i++) {
			DataPackagePojo dp = (DataPackagePojo) dps.get(i);
			radio.addItem(new RadioItem(dp.getName(), dp.getId()));
		}
	}

	@Override
	public void doInit(InitContext initContext) {

		try {
			DataTable dataTable = (DataTable) initContext
					.getControl("DataTable_list");
			dataTable.clear();
			// There are no filters on first load, so the first page is fetched with offset 0 and
			// the table's page size.
			Map params = new HashMap();
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			ResultWrapper queryData = cubeDefinitionService.queryData(params, 0,
					pageSize);

			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			// The pager is driven by the total count, not by the number of rows on this page.
			pageTool.setTotalNum(queryData.getCount());
			initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}

	}

	public void query(ActionContext actionContext) throws Exception {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			// A missing parameter goes into the map as whatever getParameter returns, so queryData
			// decides how an absent filter is treated.
			params.put("name", actionContext.getParameter("name"));
			params.put("folderid", actionContext.getParameter("folderid"));
			params.put("createdId", actionContext.getParameter("createdId"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Converts the 1-based current page to a row offset: page 3 with size 20 gives 40, so
			// rows 41 to 60 are fetched.
			int offset = (pageTool.getCurPage() - 1) * pageSize;
			ResultWrapper queryData = cubeDefinitionService.queryData(params,
					offset, pageSize);

			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * Uses the same filters as query. The export holds every matching row, not only one page.
	 */
	public void export(ActionContext actionContext) throws Exception {
		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("folderid", actionContext.getParameter("folderid"));
			params.put("createdId", actionContext.getParameter("createdId"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			ResultWrapper queryData = cubeDefinitionService.queryData(params, 0,
					-1);

			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());

			// The name is percent-encoded as UTF-8, so its non-ASCII characters can be carried as
			// a file name.
			String fileName = URLEncoder.encode("cube定义", "UTF-8");
			String format = actionContext.getParameter("format");

			// The requested format is passed through unchanged. Only ServiceException is caught
			// here, and unlike query no result parameter is set.
			ExportUtil.dataTableToOut(dataTable, actionContext, fileName,
					format);

		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
		}
	}

	public void doInitMaintain(InitContext initContext) {
		try {
			String type = initContext.getParameter("type");
			// Add needs nothing loaded, so the form opens with its controls empty.
			if (TYPE_ADD.equals(type)) {

			} else if (TYPE_UPDATE.equals(type)) {
				String id = initContext.getParameter("id");
				CubeDefinitionPojo vo = cubeDefinitionService
						.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, vo);
			} else if (TYPE_VIEW.equals(type)) {
				String id = initContext.getParameter("id");
				CubeDefinitionPojo vo = cubeDefinitionService
						.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, vo);
				// View mode loads the same data as update, then disables every inputable control
				// so the page cannot be edited.
				List listText = initContext.getControls("*");
				for (int i = 0; i < listText.size(); i++) {
					AbstractView view = (AbstractView) listText.get(i);
					if (view instanceof AbstractInputableView) {
						view.setEnabled(false);
					}
				}
			}

		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");
		try {
			// Add builds the record from the request parameters. It then sets the decoded
			// definition blob and stamps the creator, the time and the not-deleted flag "n".
			if (TYPE_ADD.equals(type)) {
				CubeDefinitionPojo cubeDefinition = (CubeDefinitionPojo) BeanUtil
						.parametersToObject(actionContext,
								CubeDefinitionPojo.class);
				String definition = actionContext.getParameter("definition");
				definition = Code.decode(definition);
				Blob definitionBlob = CBlobUtil.createBlob(definition);
				cubeDefinition.setDefinition(definitionBlob);
				cubeDefinition.setCreatedId(actionContext.getUserName());
				cubeDefinition.setCreatedTime(new Date());
				cubeDefinition.setDelFlag("n");
				cubeDefinitionService.add(cubeDefinition);

			} else if (TYPE_UPDATE.equals(type)) {
				// Update starts from the stored record, so only the definition and the
				// modification stamps change; other posted fields are not copied onto it.
				CubeDefinitionPojo cubeDefinition = cubeDefinitionService
						.getObjectById(actionContext.getParameter("id"));

				String definition = actionContext.getParameter("definition");
				definition = Code.decode(definition);
				Blob definitionBlob = CBlobUtil.createBlob(definition);
				cubeDefinition.setDefinition(definitionBlob);
				cubeDefinition.setLastModifiedId(actionContext.getUserName());
				cubeDefinition.setLastModifiedTime(new Date());
				cubeDefinitionService.update(cubeDefinition);

			}
			// A type other than add or update writes nothing but still reports success.
			actionContext.addParameter("result", "success");
		} catch (Exception e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}

	}

	public void delete(ActionContext actionContext) {
		try {
			CubeDefinitionPojo cubeDefinition = cubeDefinitionService
					.getObjectById(actionContext.getParameter("id"));
			// Deletion is soft: the row is kept and marked "y", the opposite of the "n" that add
			// sets.
			cubeDefinition.setDelFlag("y");
			cubeDefinitionService.update(cubeDefinition);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			this.logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
