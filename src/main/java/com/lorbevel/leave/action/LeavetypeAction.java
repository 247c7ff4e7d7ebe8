/*
 * Runs the leave-type maintenance page. doInit and query fill a paged DataTable from the
 * leave-type service, and export writes every matching row to a file. saveData collects the grid's
 * inserted, updated and deleted rows, stamps the audit fields, and sends all three lists to the
 * service in one call. A ServiceException is logged and sent to the error page.
 */
package com.lorbevel.leave.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.leave.pojo.LeavetypePojo;
import com.lorbevel.leave.service.ILeavetypeService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lorbevel.util.UUID;

public class LeavetypeAction extends BasicAction {

	/** 注入对应的Service */
	private ILeavetypeService leavetypeService = (ILeavetypeService) this.getBean("leavetypeService");


	/** 操作类型常量:查看 */
	public static final String TYPE_VIEW = "0";
	/** 操作类型常量:添加 */
	public static final String TYPE_ADD = "1";
	/** 操作类型常量:修改 */
	public static final String TYPE_UPDATE = "2";

	/**
	 * 初始化页面
	 * 
	 * @param ctx
	 *            InitContext
	 * 
	 */
	@Override
	public void doInit(InitContext ctx) {
		try {

			// 列表呈现
			DataTable dataTable = (DataTable) ctx.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();

			// Asks for the first page with no filters. The count sets the pager total.
			ResultWrapper resultWrapper = leavetypeService.queryData(params, 0,
					pageSize);

			BeanUtil.listToDataTable(resultWrapper.getResult(), dataTable);
			pageTool.setTotalNum(resultWrapper.getCount());

			ctx.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}

	}

	
	/**
	 * 查询
	 * 
	 * @param ctx
	 *            ActionContext
	 * 
	 */
	public void query(ActionContext ctx) throws Exception {
		try {
			DataTable dataTable = (DataTable) ctx.getControl("DataTable_list");
			dataTable.clear();
			
			Map params = new HashMap();
			
			params.put("name", ctx.getParameter("name"));
			// recordState is read as an Integer here, while export passes it as a string.
			params.put("recordState", ctx.getIntegerParameter("recordState"));
			
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Converts the 1-based page to a row offset. For example, page 2 with pageSize 10
			// gives 10.
			int offset = (pageTool.getCurPage() - 1) * pageSize;

			ResultWrapper resultWrapper = leavetypeService.queryData(params, offset, pageSize);

			BeanUtil.listToDataTable(resultWrapper.getResult(), dataTable);

			pageTool.setTotalNum(resultWrapper.getCount());

			ctx.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}
	}

	
	/**
	 * 报表导出
	 * 
	 * @param ctx
	 *            ActionContext
	 * 
	 */
	public void export(ActionContext ctx) throws Exception {
		try {
			DataTable dataTable = (DataTable) ctx.getControl("DataTable_list");
			dataTable.clear();
			
			Map params = new HashMap();
			
			params.put("name", ctx.getParameter("name"));
			params.put("recordState", ctx.getParameter("recordState"));
			
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
						
			ResultWrapper resultWrapper = leavetypeService.queryData(params, 0, pageSize);
			// Fetches one page first and queries again only when more rows exist. With 45 matches
			// and pageSize 20, the second call uses limit 45, so all 45 rows are exported. With 20
			// or fewer matches, the first result is already complete.
			if (resultWrapper.getCount() > pageSize) {
				resultWrapper = leavetypeService.queryData(params, 0, resultWrapper.getCount());
			}

			BeanUtil.listToDataTable(resultWrapper.getResult(), dataTable);

			pageTool.setTotalNum(resultWrapper.getCount());

			// Uses a fresh generated file name and passes the requested format through to
			// ExportUtil.
			String fileName = UUID.generate();
			String format = ctx.getParameter("format");
			ExportUtil.dataTableToOut(dataTable, ctx, fileName, format);
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
		}
	}

	/**
	 * 保存信息
	 * 
	 * @param ctx
	 *            ActionContext
	 * 
	 */
	public void saveData(ActionContext ctx) {
		try {
			DataTable dataTable = (DataTable) ctx
					.getControl("DataTable_list");

			// The DataTable splits its rows by edit state into beans of the given class.
			List<LeavetypePojo> inserts = dataTable.toInsertBeans(LeavetypePojo.class);
			List<LeavetypePojo> updates = dataTable.toUpdateBeans(LeavetypePojo.class);
			List<LeavetypePojo> deletes = dataTable.toDeleteBeans(LeavetypePojo.class);
		
			// New rows get the creator and creation time, and changed rows get the modifier and
			// modification time. Each row calls new Date() itself, so the times can differ
			// slightly. The service call that follows sets no "result" on success.
			for(LeavetypePojo leavetype : inserts){	
				leavetype.setCreatedId(ctx.getUserName());
				leavetype.setCreatedTime(new Date());
			}
			
			for(LeavetypePojo leavetype : updates){
				leavetype.setLastModifiedId(ctx.getUserName());
				leavetype.setLastModifiedTime(new Date());
			}
			
			for(LeavetypePojo leavetype : deletes) {
				
			}
			
			//保存
			leavetypeService.saveData(inserts, updates, deletes);
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}

	}
}
