/*
 * Handles news entries through newsService: a paged and filterable list, export of all matching
 * rows, a maintain form in add, update or view mode, save and delete. The list, query and export
 * handlers clear and refill the same "DataTable_list" control. The outcome is reported through the
 * "result" parameter as "success" or "faild", and failures also go to toErrorPage. The TYPE
 * constants are compared with the "type" parameter in doInitMaintain and with "operateType" in
 * save.
 */
package com.lorbevel.news.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.news.pojo.NewsPojo;
import com.lorbevel.news.service.INewsService;
import com.lorbevel.util.BeanUtil;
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

public class NewsAction extends BasicAction {
	/**
	 * Looked up once per action instance and used by every handler.
	 */
	private INewsService newsService = (INewsService)getBean("newsService");
	/**
	 * Request values that match none of these constants fall through every branch, so nothing is
	 * loaded or saved.
	 */
	public static final String TYPE_VIEW = "0";
	public static final String TYPE_ADD = "1";
	public static final String TYPE_UPDATE = "2";
	
	@Override
	public void doInit(InitContext context) {
		try {
			DataTable table = (DataTable)context.getControl("DataTable_list");
			// Clearing first keeps rows from an earlier load from staying under the new results.
			table.clear();
			
			Map params = new HashMap();
			PageTool pageTool = table.getPageTool();
			int pageSize = pageTool.getPageSize();
			
			// An empty filter map and offset 0 load the first page; the service count feeds the
			// pager's total.
			ResultWrapper retMap = newsService.queryData(params, 0, pageSize);
			BeanUtil.listToDataTable(retMap.getResult(), table);
			pageTool.setTotalNum(retMap.getCount());
			context.addParameter("result", "success");
		} catch(ServiceException e) {
			logger.error(this, e);
			toErrorPage(context, e);
			context.addParameter("result", "faild");
		}
	}
	
	public void query(ActionContext context) throws Exception {		
		try {
			DataTable table = (DataTable)context.getControl("DataTable_list");
			table.clear();
			Map params = new HashMap();
			params.put("title", context.getParameter("title"));
			params.put("content", context.getParameter("content"));
			PageTool pageTool = table.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Page 2 with 20 rows per page gives offset 20.
			int offset = (pageTool.getCurPage() - 1) * pageSize;
			
			ResultWrapper retMap = newsService.queryData(params, offset, pageSize);
			BeanUtil.listToDataTable(retMap.getResult(), table);
			pageTool.setTotalNum(retMap.getCount());
			context.addParameter("result", "success");
				
		} catch(ServiceException e) {
			logger.error(this, e);
			toErrorPage(context, e);
			context.addParameter("result", "faild");
		}
	}
	
	public void export(ActionContext context) throws Exception {
		try {
			DataTable table = (DataTable)context.getControl("DataTable_list");
			// Clears the shared list table so the export contains only this query's rows.
			table.clear();
			
			Map params = new HashMap();
			params.put("title", context.getParameter("title"));
			params.put("content", context.getParameter("content"));
			PageTool pageTool = table.getPageTool();
			int pageSize = pageTool.getPageSize();
			
			// The export holds every row that matches the current filters.
			ResultWrapper retMap = newsService.queryData(params, 0, -1);
			BeanUtil.listToDataTable(retMap.getResult(), table);
			pageTool.setTotalNum(retMap.getCount());
		
			// The fixed table name is URL-encoded as UTF-8 before it is passed to ExportUtil with
			// the requested format.
			String table_name = URLEncoder.encode("新闻","UTF-8");
			String format = context.getParameter("format");
			// Unlike the other handlers, export sets no "result" parameter.
			ExportUtil.dataTableToOut(table, context, table_name, format);
				
		} catch(ServiceException e) {
			logger.error(this, e);
			toErrorPage(context, e);
		}
	}
	
	public void doInitMaintain(InitContext context) {
		try {
			String type = context.getParameter("type");
			if(NewsAction.TYPE_ADD.equals(type)) { //新增状态，不做任何处理
				
			}else if(NewsAction.TYPE_UPDATE.equals(type)) { //更新状态,通过id查询出对象
				String id = context.getParameter("id");
				NewsPojo vo = newsService.getObjectById(id);
				BeanUtil.appendObjectToControls(context, vo);
			}else if(NewsAction.TYPE_VIEW.equals(type)) { //浏览状态,通过id查询出对象，然后对可输入控件做Disabled处理
				String id = context.getParameter("id");
				NewsPojo vo = newsService.getObjectById(id);
				BeanUtil.appendObjectToControls(context, vo);
				
				// The "*" pattern fetches the controls, and only AbstractInputableView instances
				// are disabled; other views keep their enabled state.
				List<AbstractView> listText = context.getControls("*");
				for(int i=0; i< listText.size(); i++) {
					AbstractView action = listText.get(i);
					if(action instanceof AbstractInputableView) {
						action.setEnabled(false);
					}
					
				}
			}
		} catch(ServiceException e) {
			logger.error(this, e);
			toErrorPage(context, e);
			context.addParameter("result", "faild");
		}
	}
	
	public void save(ActionContext context) {
		// The mode comes from "operateType" because the "type" parameter carries the news entry's
		// own type in the update branch.
		String type = context.getParameter("operateType");
		try {
			if(NewsAction.TYPE_ADD.equals(type)) {
				// In add mode the entry is built from all request parameters and then stamped with
				// the creator, the current time and delFlag "n".
				NewsPojo vo = (NewsPojo)BeanUtil.parametersToObject(context, NewsPojo.class);
				vo.setCreatedId(context.getUserName());
				vo.setCreatedTime(new Date());
				vo.setDelFlag("n");
				
				newsService.add(vo);
				
			}else if(NewsAction.TYPE_UPDATE.equals(type)) {
				String id = context.getParameter("id");
				// In update mode the stored entry is reloaded and only title, content, images,
				// type and the modifier stamps are overwritten, so every other field keeps its
				// stored value.
				NewsPojo vo = newsService.getObjectById(id);
				vo.setTitle(context.getParameter("title"));
				vo.setContent(context.getParameter("content"));
				
				vo.setImages(context.getParameter("images"));
				vo.setLastModifiedId(context.getUserName());
				vo.setLastModifiedTime(new Date());
				vo.setType(context.getParameter("type"));
				
				newsService.update(vo);
			}
			
			// Reached for any operateType, including one that matches neither branch, so "success"
			// is set even when nothing was saved.
			context.addParameter("result", "success");
		} catch(ServiceException e) {
			logger.error(this, e);
			toErrorPage(context, e);
			context.addParameter("result", "faild");
		}
	}
	
	public void delete(ActionContext context) {
		try {
			String id = context.getParameter("id");
			NewsPojo vo = newsService.getObjectById(id);
			// The row is kept and only delFlag is switched from "n", as set on add, to "y" before
			// it is written back through update.
			vo.setDelFlag("y");
			
			newsService.update(vo);
			context.addParameter("result", "success");
		} catch(ServiceException e) {
			logger.error(this, e);
			toErrorPage(context, e);
			context.addParameter("result", "faild");
		}
	}
	
}
