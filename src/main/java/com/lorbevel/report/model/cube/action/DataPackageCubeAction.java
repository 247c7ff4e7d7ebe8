/*
 * Drives the cube-model list and maintenance pages. doInit fills the DataTable_list grid with the
 * first page of all cubes, while query and export refill it using the name, refpath and
 * datapackageid filters. doInitMaintain, save and delete work on a single cube, and the type
 * parameter chooses the mode. Every read and write goes through the cube service bean. Most
 * handlers report to the page through a result parameter of success or faild, and a
 * ServiceException is logged and routed to the error page instead of being thrown.
 */
package com.lorbevel.report.model.cube.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.model.cube.service.IDataPackageCubeService;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Select;
import com.lorbevel.view.SelectItem;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***********************************************
 * DataPackageCube Action For DataPackageCubePojo
 ***********************************************/
public class DataPackageCubeAction extends BasicAction {
	/**
	 * Looked up by bean name when the action is created and shared by every handler below.
	 */
	private IDataPackageCubeService dataPackageCubeService = (IDataPackageCubeService) getBean("dataPackageCubeService");
	
	/**
	 * The type parameter carries one of these three codes to choose how the maintenance page opens
	 * and what save does.
	 */
	public static final String TYPE_VIEW = "0";//类型：查看
	
	public static final String TYPE_ADD = "1";//类型：增加
	
	public static final String TYPE_UPDATE = "2";//类型：更新
	
	/**
	 * 初始化cube模型列表
	 */
	@Override
	public void doInit(InitContext initContext){
		try
		{
			DataTable dataTable = (DataTable) initContext.getControl("DataTable_list");
			// Cleared first so rows from an earlier load do not remain alongside the new ones.
			dataTable.clear();
			// An empty filter map adds no conditions, so the first page of all cubes is shown.
			Map params = new HashMap();
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			ResultWrapper queryData = dataPackageCubeService.queryData(params, 0, pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			// The pager gets the total match count, not the page size, so it can work out how many
			// pages exist.
			pageTool.setTotalNum(queryData.getCount());
			initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			this.toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}		
	}
	
	public void query(ActionContext actionContext) throws Exception{
		try
		{
			DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("refpath", actionContext.getParameter("refpath"));
			params.put("datapackageid", actionContext.getParameter("datapackageid"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Pages are 1-based: page 3 with a page size of 20 starts at offset 40.
			int offset = (pageTool.getCurPage() - 1) * pageSize;
			ResultWrapper queryData = dataPackageCubeService.queryData(params, offset, pageSize);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}		
	}
	
	/**
	 * Export uses the current filters and holds every match, not only the first page.
	 */
	public void export(ActionContext actionContext) throws Exception{
		try
		{
			DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("refpath", actionContext.getParameter("refpath"));
			params.put("datapackageid", actionContext.getParameter("datapackageid"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			ResultWrapper queryData = dataPackageCubeService.queryData(params, 0, -1);
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);
			pageTool.setTotalNum(queryData.getCount());
			// The non-ASCII file name is URL-encoded as UTF-8 before it is handed to the export.
			String fileName = URLEncoder.encode("cube模型", "UTF-8");
			// format is passed to ExportUtil unchanged from the request.
			String format = actionContext.getParameter("format");
			ExportUtil.dataTableToOut(dataTable, actionContext,
					fileName , format);
		} catch (ServiceException e) {
			logger.error(this,e);
			this.toErrorPage(actionContext, e);
		}		
	}
	
	/**
	 * 初始化cube模型维护页面
	 */
	public void doInitMaintain(InitContext initContext){
		try
		{
			String type = initContext.getParameter("type");
			Select select = (Select) initContext
			.getControl("Select_datapackageid");
			// The data-package dropdown is filled in every mode, showing each package name with
			// its id as the value, before any record is bound.
			List dps = dataPackageCubeService.getAll(DataPackagePojo.class);
			for (int i = 0; i < dps.size(); i++) {
				DataPackagePojo dp = (DataPackagePojo) dps.get(i);
				select.addItem(new SelectItem(dp.getName(),dp.getId()));
			}
			// Add mode leaves the controls empty, while update and view both load the cube by id
			// and copy its fields onto the controls.
			if (TYPE_ADD.equals(type)) {
			}else if (TYPE_UPDATE.equals(type)){
				String id = initContext.getParameter("id");
				DataPackageCubePojo vo = dataPackageCubeService.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, vo);
			}else if(TYPE_VIEW.equals(type)){
				String id = initContext.getParameter("id");
				DataPackageCubePojo vo = dataPackageCubeService.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, vo);
				// View mode then disables every inputable control on the page, so the loaded
				// record can only be read.
				List listText = initContext.getControls("*");
				for (int i=0;i<listText.size();i++) {
					AbstractView view = (AbstractView) listText.get(i);
					if (view instanceof AbstractInputableView) {
						view.setEnabled(false);
					}
				}
			}
		} catch (ServiceException e) {
			logger.error(this,e);
			this.toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}		
	}
	
	/**
	 * cube模型增加或更新
	 * @param actionContext
	 */
	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");
		try {
			if (TYPE_ADD.equals(type)) {
				// In add mode the request parameters are mapped onto a new cube, and the service
				// assigns its id.
				DataPackageCubePojo dataPackageCube = (DataPackageCubePojo) BeanUtil.parametersToObject(actionContext, DataPackageCubePojo.class);
				dataPackageCubeService.add(dataPackageCube);
			} else if (TYPE_UPDATE.equals(type)){
				// Update loads the stored cube and overwrites only name, refPath and its data
				// package, so other stored fields keep their values.
				DataPackageCubePojo dataPackageCube = dataPackageCubeService.getObjectById(actionContext.getParameter("id"));	
				dataPackageCube.setName(actionContext.getParameter("name"));
				dataPackageCube.setRefPath(actionContext.getParameter("refPath"));
				// The data package is a new object carrying only the id from dataPackage.id, which
				// links the cube to that package by key.
				DataPackagePojo dataPackage = new DataPackagePojo();
				dataPackage.setId(actionContext.getParameter("dataPackage.id"));
				dataPackageCube.setDataPackage(dataPackage);
				dataPackageCubeService.update(dataPackageCube);
			}
			// A type other than add or update changes nothing yet still reports success.
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * cube模型删除
	 * @param actionContext
	 */
	public void delete(ActionContext actionContext) {
		try {
			// Only the id is set on the object passed to delete.
			DataPackageCubePojo dataPackageCube = new DataPackageCubePojo();
			dataPackageCube.setId(actionContext.getParameter("id"));
			dataPackageCubeService.delete(dataPackageCube);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			this.toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
