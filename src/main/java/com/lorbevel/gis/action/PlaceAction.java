/*
 * Serves the place list, export and maintenance screens over IPlaceService. Each list handler
 * clears DataTable_list and builds a filter map of name, icon, x, y, zoom and color from the
 * request. It asks queryData for a row range and copies the rows and the total into the table and
 * its pager. Export fetches all rows and hands the table to ExportUtil, while doInitMaintain, save
 * and delete work from the type and id parameters. Most handlers report success or faild in a
 * result parameter, and they send a ServiceException to the error page after logging it.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.gis.pojo.PlacePojo;
import com.lorbevel.gis.service.IPlaceService;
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
 * 地点Action
 * 
 */
public class PlaceAction extends BasicAction {
	
	/**
	 * Fetched by bean name at construction and used by every handler of this instance.
	 */
	private IPlaceService placeService =  (IPlaceService)getBean("placeService");
	
	/**
	 * Codes for the type parameter: 0 view, 1 add, 2 update.
	 */
	public static final String TYPE_VIEW = "0";

	public static final String TYPE_ADD = "1";

	public static final String TYPE_UPDATE = "2";

	/**
	 * Loads the first page unfiltered, starting at row 0.
	 */
	public void doInit(InitContext initContext) {
		try {
			// 重置表格状态
			DataTable dataTable = (DataTable)initContext.getControl("DataTable_list");
			dataTable.clear();
			// 查询数据
			// 查询条件对象
			Map params = new HashMap();

			// 查询
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// 当前页
			ResultWrapper queryData = placeService.queryData(params,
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
	 * Same filters as export, but only the current page is fetched.
	 */
	public void query(ActionContext actionContext) throws Exception {
		try {
			// 重置表格状态
			DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
			dataTable.clear();
			// 参数对象
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("icon", actionContext.getParameter("icon"));
			// The query filters use typed values, as export does.
			params.put("x", actionContext.getFloatParameter("x"));
			params.put("y", actionContext.getFloatParameter("y"));
			params.put("zoom", actionContext.getIntegerParameter("zoom"));
			params.put("color", actionContext.getParameter("color"));

			// 查询
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// 当前页
			int offset = (pageTool.getCurPage() - 1) * pageSize;// 分页逻辑
			ResultWrapper queryData = placeService.queryData(params, offset,
					pageSize);

			// 结果对象转换成表格数据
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
	 * The export holds every matching row, not only the first page.
	 */
	public void export(ActionContext actionContext) throws Exception {
		try {
			// 重置表格状态
			DataTable dataTable = (DataTable)actionContext.getControl("DataTable_list");
			dataTable.clear();
			// 查询条件对象
			Map params = new HashMap();
			params.put("name", actionContext.getParameter("name"));
			params.put("icon", actionContext.getParameter("icon"));
			params.put("x", actionContext.getFloatParameter("x"));
			params.put("y", actionContext.getFloatParameter("y"));
			params.put("zoom", actionContext.getIntegerParameter("zoom"));
			params.put("color", actionContext.getParameter("color"));

			// 查询
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// 当前页
			ResultWrapper queryData = placeService.queryData(params, 0,
					-1);

			// 结果对象转换成表格数据
			BeanUtil.listToDataTable(queryData.getResult(), dataTable);

			// 解决分页逻辑

			pageTool.setTotalNum(queryData.getCount());

			// URL-encoded as UTF-8 so the name reaches ExportUtil in encoded form; format is taken
			// as sent.
			String fileName = URLEncoder
					.encode("地点", "UTF-8");
			String format = actionContext.getParameter("format");
			
			ExportUtil.dataTableToOut(dataTable, actionContext, fileName,format);

		} catch (ServiceException e) {
			// No result parameter is added here, on failure or on success.
			logger.error(this, e);
			toErrorPage(actionContext, e);
		}
	}

	/**
	 * Type 1 leaves the form blank, and 2 loads the place by id into the controls. Type 0 does the
	 * same and then disables each inputable control for read-only viewing. Other values change
	 * nothing.
	 */
	public void doInitMaintain(InitContext initContext) {
		try {
			String type = initContext.getParameter("type");

			if (TYPE_ADD.equals(type)) {
			// do nothing
			} else if (TYPE_UPDATE.equals(type)) {
				String id = initContext.getParameter("id");
				PlacePojo vo = placeService.getObjectById(id);
				
				BeanUtil.appendObjectToControls(initContext, vo);
				
			} else if (TYPE_VIEW.equals(type)) {
				String id = initContext.getParameter("id");
				PlacePojo vo = placeService.getObjectById(id);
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
	 * Add maps request parameters onto a new PlacePojo via BeanUtil. Update reloads the stored
	 * place and overwrites only name, icon, x, y, zoom and color, leaving other fields as stored.
	 */
	public void save(ActionContext actionContext) {
		String type = actionContext.getParameter("type");
		try {
			if (TYPE_ADD.equals(type)) {
				PlacePojo place = (PlacePojo)BeanUtil.parametersToObject(
						actionContext, PlacePojo.class);
				placeService.add(place);
			} else if (TYPE_UPDATE.equals(type)) {
				PlacePojo place = placeService.getObjectById(actionContext.getParameter("id"));
				
				place.setName(actionContext.getParameter("name"));
				place.setIcon(actionContext.getParameter("icon"));
				place.setX(actionContext.getFloatParameter("x"));
				place.setY(actionContext.getFloatParameter("y"));
				place.setZoom(actionContext.getIntegerParameter("zoom"));
				place.setColor(actionContext.getParameter("color"));
	
				placeService.update(place);
			}
			actionContext.addParameter("result", "success");

		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	/**
	 * Deletion passes the service a new object that carries only the request's id.
	 */
	public void delete(ActionContext actionContext) {
		try {
			PlacePojo place = new PlacePojo();
			place.setId(actionContext.getParameter("id"));

			placeService.delete(place);
			actionContext.addParameter("result", "success");

		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
