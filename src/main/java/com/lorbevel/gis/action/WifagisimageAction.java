/*
 * Serves a paged grid of image records, with filtered queries, export and batch saving, all
 * through the DataTable_list control. doInit loads the first page with no filters. query refills
 * the grid from the bounding values, tile x, y and zoom at the grid's current page. export runs
 * the same filters without paging and writes the table out. Each loading method clears the grid
 * before refilling it, so rows from an earlier call never pile up. saveData reads the grid's
 * pending insert, update and delete rows and passes them to the one service instance the action
 * holds.
 */
package com.lorbevel.gis.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.gis.pojo.WifagisimagePojo;
import com.lorbevel.gis.service.IWifagisimageService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifagisimageAction extends BasicAction {
	/**
	 * The lookup runs once per action instance, as the object is built, not once per request;
	 * every method below shares this reference.
	 */
	private IWifagisimageService wifagisimageService = (IWifagisimageService) getBean(IWifagisimageService.BEAN_ID);
	public static final String TYPE_VIEW = "0";
	public static final String TYPE_ADD = "1";
	public static final String TYPE_UPDATE = "2";
	@Override
	public void doInit(InitContext initContext) {
		try {
		    DataTable dataTable = (DataTable) initContext.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Offset 0 with the grid's own page size returns page one, and the empty map applies
			// no filter. The count from the wrapper becomes the pager total, so later pages can
			// then be fetched through query.
			ResultWrapper resultWrapper = wifagisimageService.queryData(params, 0, pageSize);
			BeanUtil.listToDataTable(resultWrapper.getResult(), dataTable);
			pageTool.setTotalNum(resultWrapper.getCount());
			 
			initContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			// A ServiceException leaves the grid cleared, sends the request to the error page and
			// stores a failure value under "result". Unchecked exceptions are not caught here.
			toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}
	}

	public void query(ActionContext actionContext) throws Exception {
		try {
		    DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			// export fills the map with the same seven keys, so a grid query and its export filter
			// the same way.
			params.put("minx", actionContext.getFloatParameter("minx"));
			params.put("maxx", actionContext.getFloatParameter("maxx"));
			params.put("miny", actionContext.getFloatParameter("miny"));
			params.put("maxy", actionContext.getFloatParameter("maxy"));
			params.put("x",actionContext.getIntegerParameter("x"));
			params.put("y",actionContext.getIntegerParameter("y"));
			params.put("zoom", actionContext.getIntegerParameter("zoom"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Pages count from 1. On page 3 with 20 rows per page the offset is (3 - 1) * 20 = 40,
			// so rows 41 to 60 are fetched.
			int offset = (pageTool.getCurPage() - 1) * pageSize;
			ResultWrapper resultWrapper = wifagisimageService.queryData(params, offset, pageSize);
			BeanUtil.listToDataTable(resultWrapper.getResult(), dataTable);
			// The pager gets the total count from the wrapper rather than the number of rows on
			// this page.
			pageTool.setTotalNum(resultWrapper.getCount());
			
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}

	public void export(ActionContext actionContext) throws Exception {
		try {
		    DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
			// The export is written from this grid control, so the grid is cleared and refilled
			// with the export result before it goes out.
			dataTable.clear();
			Map params = new HashMap();
			params.put("minx", actionContext.getFloatParameter("minx"));
			params.put("maxx", actionContext.getFloatParameter("maxx"));
			params.put("miny", actionContext.getFloatParameter("miny"));
			params.put("maxy", actionContext.getFloatParameter("maxy"));
			params.put("x",actionContext.getIntegerParameter("x"));
			params.put("y", actionContext.getIntegerParameter("y"));
			params.put("zoom", actionContext.getIntegerParameter("zoom"));
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// The export holds every matching row, not only the grid's current page.
			ResultWrapper resultWrapper = wifagisimageService.queryData(params, 0, -1);
			BeanUtil.listToDataTable(resultWrapper.getResult(), dataTable);
			pageTool.setTotalNum(resultWrapper.getCount());
			// URLEncoder percent-encodes the name's characters as UTF-8 bytes, so the non-ASCII
			// part reaches ExportUtil as plain ASCII.
			String fileName = URLEncoder.encode("gis图片","UTF-8");	
			// The format is passed through as given, with no default applied in this method.
			String format=actionContext.getParameter("format");
			ExportUtil.dataTableToOut(dataTable,actionContext,fileName,format);
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
		}
	}

	public void saveData(ActionContext actionContext) {
		try {
			DataTable dataTable = (DataTable) actionContext.getControl("DataTable_list");
			// toInsertBeans, toUpdateBeans and toDeleteBeans split the grid's pending rows into
			// three lists of WifagisimagePojo, one per kind of change.
			List<WifagisimagePojo> inserts = (List<WifagisimagePojo>) dataTable.toInsertBeans(WifagisimagePojo.class);
			List<WifagisimagePojo> updates = (List<WifagisimagePojo>) dataTable.toUpdateBeans(WifagisimagePojo.class);
			List<WifagisimagePojo> deletes = (List<WifagisimagePojo>) dataTable.toDeleteBeans(WifagisimagePojo.class);
			for (WifagisimagePojo wifagisimage : inserts) {
                
			}
			for (WifagisimagePojo wifagisimage : updates) {
			    
			}
			for (WifagisimagePojo wifagisimage : deletes) {
			    
			}
			// All three lists go to the service in a single call, which is where the changes are
			// persisted.
			wifagisimageService.saveData(inserts, updates, deletes);
			actionContext.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this, e);
			toErrorPage(actionContext, e);
			actionContext.addParameter("result", "faild");
		}
	}
}
