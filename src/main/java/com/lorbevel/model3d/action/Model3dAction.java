/*
 * Serves the 3D model screens: a paged list, a filtered query, a full export, a maintain form,
 * save and delete, all backed by IModel3dService. The list handlers fill the "DataTable_list"
 * control and set the page total from the service's count. The form handlers move values between
 * request parameters, form controls and Model3dPojo. Most handlers report their outcome through a
 * "result" parameter of "success" or "faild". On ServiceException they log the error and route to
 * the error page.
 */
package com.lorbevel.model3d.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.model3d.pojo.Model3dPojo;
import com.lorbevel.model3d.service.IModel3dService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model3dAction extends BasicAction {
	/**
	 * Looked up by bean id in the field initializer, so the service is resolved once per action
	 * instance, before the constructor body runs.
	 */
	private IModel3dService model3dService = (IModel3dService) this
			.getBean(IModel3dService.BEAN_ID);

	public Model3dAction() {
	}

	/**
	 * Loads the first page with no filters, so it lists every model record, starting at index 0
	 * with the table's configured page size.
	 */
	public void doInit(InitContext initContext) {

		try {
			DataTable dataTable = (DataTable) initContext
					.getControl("DataTable_list");

			// Cleared before rows are loaded, so rows from an earlier fill are not kept alongside
			// the new page.
			dataTable.clear();

			Map params = new HashMap();

			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			int startIndex = 0;

			ResultWrapper result = model3dService.queryData(params, startIndex,
					pageSize);

			BeanUtil.listToDataTable(result.getResult(), dataTable);
			// The total comes from the service's count, not from the rows on this page, so paging
			// can show more pages than were loaded.
			pageTool.setTotalNum(result.getCount());

			initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	/**
	 * Runs the filtered list for the page the PageTool currently points at.
	 */
	public void query(ActionContext actionContext) throws Exception {

		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");

			dataTable.clear();

			Map params = new HashMap();
			// Missing parameters go into the map as null, and the service skips null filters, so
			// any blank filter field widens the result.
			params.put("name", actionContext.getParameter("name"));
			params.put("foldid", actionContext.getParameter("foldid"));
			params.put("description", actionContext.getParameter("description"));

			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Current page is treated as 1-based: page 3 with a page size of 20 gives a start
			// index of 40.
			int startIndex = (pageTool.getCurPage() - 1) * pageSize;

			ResultWrapper result = model3dService.queryData(params, startIndex,
					pageSize);

			BeanUtil.listToDataTable(result.getResult(), dataTable);
			pageTool.setTotalNum(result.getCount());

			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * Exports every matching row. It filters by name, description and model
	 * definition, not by folder.
	 */
	public void export(ActionContext actionContext) throws Exception {

		try {
			DataTable dataTable = (DataTable) actionContext
					.getControl("DataTable_list");

			dataTable.clear();

			Map params = new HashMap();

			params.put("name", actionContext.getParameter("name"));
			params.put("description", actionContext.getParameter("description"));
			params.put("modeldefinition", actionContext
					.getParameter("modeldefinition"));

			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			int startIndex = 0;

			// A page size of -1 is the same value the folder action passes with start 0 to load
			// its whole tree.
			ResultWrapper result = model3dService.queryData(params, startIndex,
					-1);

			BeanUtil.listToDataTable(result.getResult(), dataTable);
			pageTool.setTotalNum(result.getCount());

			// The file name is URL-encoded as UTF-8, which turns its non-ASCII characters into %XX
			// escapes before ExportUtil receives it.
			String fileName = URLEncoder.encode("三维模型", "UTF-8");
			// The requested format is passed through to ExportUtil as given.
			String format = actionContext.getParameter("format");

			ExportUtil.dataTableToOut(dataTable, actionContext, fileName,
					format);
		} catch (ServiceException e) {
			// No "result" parameter is set on either path of export; failure only logs and routes
			// to the error page.
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
		}
	}

	/**
	 * Values of the "type" request parameter: both doInitMaintain and save branch on them, and any
	 * other value matches no branch.
	 */
	public static final String TYPE_VIEW = "0";

	public static final String TYPE_ADD = "1";

	public static final String TYPE_UPDATE = "2";

	/**
	 * Prepares the maintain form. Add leaves the controls blank, while update and view load the
	 * record by "id" and bind it to the controls. Only the failure path sets "result".
	 */
	public void doInitMaintain(InitContext initContext) {
		try {
			String type = initContext.getParameter("type");

			if (TYPE_ADD.equals(type)) {

			} else if (TYPE_UPDATE.equals(type)) {
				String id = initContext.getParameter("id");
				Model3dPojo object = model3dService.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, object);
			} else if (TYPE_VIEW.equals(type)) {
				String id = initContext.getParameter("id");
				Model3dPojo object = model3dService.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, object);
				// View mode disables each control in the list returned for "*" that is an
				// AbstractInputableView, which makes the form read-only. Other controls are left
				// as they are.
				List listText = initContext.getControls("*");
				for (int i = 0; i < listText.size(); i++) {
					AbstractView textComponent = (AbstractView) listText.get(i);
					if (textComponent instanceof AbstractInputableView) {
						((AbstractInputableView) textComponent)
								.setEnabled(false);
					}
				}
			}
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	/**
	 * Add binds a new Model3dPojo from the request; the service then assigns its id. Update
	 * reloads the stored record and copies in only name, model definition and description, so its
	 * other fields keep their stored values.
	 */
	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");

		try {
			if (TYPE_ADD.equals(type)) {
				Model3dPojo object = (Model3dPojo) BeanUtil.parametersToObject(
						actionContext, Model3dPojo.class);
				object.setCreatedId(actionContext.getUserName());
				// The model definition is set from the "mdef" parameter through CBlobUtil,
				// replacing whatever the binding put there.
				String mdef = actionContext.getParameter("mdef");
				object.setModeldefinition(CBlobUtil.createBlob(mdef));
				object.setCreatedTime(new Date());
				model3dService.add(object);
			} else if (TYPE_UPDATE.equals(type)) {
				String id = actionContext.getParameter("id");
				Model3dPojo object = model3dService.getObjectById(id);
				object.setName(actionContext.getParameter("name"));
				String mdef = actionContext.getParameter("mdef");
				object.setModeldefinition(
						CBlobUtil.createBlob(mdef));
				object.setDescription(actionContext
						.getParameter("description"));
				object.setLastModifiedId(actionContext.getUserName());
				object.setLastModifiedTime(new java.util.Date());
				model3dService.update(object);
			}
			// Also reached when "type" matches neither branch, so "success" is reported even
			// though nothing was written.
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	public void delete(ActionContext actionContext) {

		try {
			// Only the id is set on the object passed to the service's delete.
			Model3dPojo object = new Model3dPojo();
			object.setId(actionContext.getParameter("id"));
			model3dService.delete(object);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
