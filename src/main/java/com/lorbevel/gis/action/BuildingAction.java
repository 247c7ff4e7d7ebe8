/*
 * Serves the building list, export and maintenance screens over IBuildingService. The list
 * handlers and export clear the DataTable_list control, fill a filter map from request parameters
 * and fetch a row range through queryData. They copy the rows into the table and set the pager
 * total; export then hands the table to ExportUtil. doInitMaintain prepares the edit form for the
 * type parameter, and save and delete write back. Most handlers report a result parameter of
 * success or faild; on a ServiceException they log it and switch to the error page.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.gis.pojo.BuildingPojo;
import com.lorbevel.gis.service.IBuildingService;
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

/**
 * 建筑物Action
 * 
 */
public class BuildingAction extends BasicAction {

	/**
	 * Looked up by bean name when the action is constructed; every handler below goes through it.
	 */
	private IBuildingService buildingService = (IBuildingService)getBean("buildingService");
	
	/**
	 * Values of the type request parameter read by doInitMaintain and save: 0 view, 1 add, 2
	 * update.
	 */
	public static final String TYPE_VIEW = "0";

	public static final String TYPE_ADD = "1";

	public static final String TYPE_UPDATE = "2";

	/**
	 * Fills the first page with no filters: offset 0 and the pager's page size.
	 */
	public void doInit(InitContext initContext) {
		try {
			// 重置表格状态
			DataTable dataTable = (DataTable)initContext.getControl("DataTable_list");
			// Clearing here means the copy below starts from an empty table.
			dataTable.clear();
			// 查询数据
			// 查询条件对象
			Map params = new HashMap();

			// 查询
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// 当前页
			ResultWrapper queryData = buildingService.queryData(params,
					0, pageSize);

			// 结果对象转换成表格数据
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);

			// 解决分页逻辑

			pageTool.setTotalNum(queryData.getCount());
			initContext.addParameter("result", "success");

		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}
	
	/**
	 * Applies the request's filters and fetches only the pager's current page.
	 */
	public void query(ActionContext actionContext) throws Exception {
		try {
			// 重置表格状态
			DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
			dataTable.clear();
			// 参数对象
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			// Here the filters are read as typed Float and Integer values, as export reads them too.
			params.put("minx", actionContext.getFloatParameter("minx"));
			params.put("maxx", actionContext.getFloatParameter("maxx"));
			params.put("miny", actionContext.getFloatParameter("miny"));
			params.put("maxy", actionContext.getFloatParameter("maxy"));
			params.put("zoom", actionContext.getIntegerParameter("zoom"));
			params.put("x", actionContext.getFloatParameter("x"));
			params.put("y", actionContext.getFloatParameter("y"));
			params.put("showimage", actionContext.getParameter("showimage"));
			params.put("color", actionContext.getParameter("color"));

			// 查询
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// 当前页
			int offset = (pageTool.getCurPage() - 1) * pageSize;// 分页逻辑
			ResultWrapper queryData = buildingService.queryData(params, offset,
					pageSize);

			// 结果对象转换成表格数据
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);

			// The pager gets the full match count from the service, not the number of rows on this
			// page.
			pageTool.setTotalNum(queryData.getCount());
			actionContext.addParameter("result", "success");

		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * Every matching row, not only the first page, goes into the export. Unlike query, "points"
	 * is also passed.
	 */
	public void export(ActionContext actionContext) throws Exception {
		try {
			// 重置表格状态
			DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
			dataTable.clear();
			// 查询条件对象
			Map params = new HashMap();
			params.put("points", actionContext.getParameter("points"));
			params.put("name", actionContext.getParameter("name"));
			params.put("minx", actionContext.getFloatParameter("minx"));
			params.put("maxx", actionContext.getFloatParameter("maxx"));
			params.put("miny", actionContext.getFloatParameter("miny"));
			params.put("maxy", actionContext.getFloatParameter("maxy"));
			params.put("zoom", actionContext.getIntegerParameter("zoom"));
			params.put("x", actionContext.getFloatParameter("x"));
			params.put("y", actionContext.getFloatParameter("y"));
			params.put("showimage", actionContext.getParameter("showimage"));
			params.put("color", actionContext.getParameter("color"));

			// 查询
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// 当前页
			ResultWrapper queryData = buildingService.queryData(params, 0,
					-1);

			// 结果对象转换成表格数据
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);

			// 解决分页逻辑

			pageTool.setTotalNum(queryData.getCount());

			// The file name is percent-encoded as UTF-8 before it reaches ExportUtil; format comes
			// straight from the request.
			String fileName = URLEncoder
					.encode("建筑物", "UTF-8");
			String format = actionContext.getParameter("format");
			
			ExportUtil.dataTableToOut(dataTable, actionContext, fileName,format);

		} catch (ServiceException e) {
			// Failure is logged and shown on the error page, but unlike the other handlers no
			// result parameter is added, here or on success.
			logger.error(this, e);
			toErrorPage(actionContext, e);
		}
	}

	/**
	 * Add leaves the controls empty, update fills them from the stored building, and view fills
	 * them and then disables each AbstractInputableView among the controls, leaving the form
	 * read-only. Any other type does nothing.
	 */
	public void doInitMaintain(InitContext initContext) {
		try {
			String type = initContext.getParameter("type");

			if (TYPE_ADD.equals(type)) {
			// do nothing
			} else if (TYPE_UPDATE.equals(type)) {
				String id = initContext.getParameter("id");
				BuildingPojo vo = buildingService.getObjectById(id);
				
				BeanUtil.appendObjectToControls(initContext, vo);
				
			} else if (TYPE_VIEW.equals(type)) {
				String id = initContext.getParameter("id");
				BuildingPojo vo = buildingService.getObjectById(id);
				BeanUtil.appendObjectToControls(initContext, vo);
				List listText = initContext.getControls("*");
				for(int i = 0; i< listText.size(); i++){
					AbstractView view = (AbstractView)listText.get(i);
					if(view instanceof AbstractInputableView  ){
						view.setEnabled(false);
					}
				}
				return;
			}
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	/**
	 * Add builds a new building from request parameters through BeanUtil. Update reloads the
	 * stored record by id and overwrites only the fields set below, so any other field keeps its
	 * stored value.
	 */
	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");
		try {
			if (TYPE_ADD.equals(type)) {
				BuildingPojo building = (BuildingPojo)BeanUtil.parametersToObject(
						actionContext, BuildingPojo.class);
				buildingService.add(building);
			} else if (TYPE_UPDATE.equals(type)) {
				BuildingPojo building = buildingService.getObjectById(actionContext.getParameter("id"));
				
				building.setName(actionContext.getParameter("name"));
				building.setMinx(actionContext.getFloatParameter("minx"));
				building.setMaxx(actionContext.getFloatParameter("maxx"));
				building.setMiny(actionContext.getFloatParameter("miny"));
				building.setMaxy(actionContext.getFloatParameter("maxy"));
				building.setZoom(actionContext.getIntegerParameter("zoom"));
				building.setX(actionContext.getFloatParameter("x"));
				building.setY(actionContext.getFloatParameter("y"));
				building.setShowimage(actionContext.getParameter("showimage"));
				building.setColor(actionContext.getParameter("color"));
	
				buildingService.update(building);
			}
			actionContext.addParameter("result", "success");

		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * A fresh object with only the request's id set is what the service is given to delete.
	 */
	public void delete(ActionContext actionContext) {
		try {
			BuildingPojo building = new BuildingPojo();
			building.setId(actionContext.getParameter("id"));

			buildingService.delete(building);
			actionContext.addParameter("result", "success");

		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
