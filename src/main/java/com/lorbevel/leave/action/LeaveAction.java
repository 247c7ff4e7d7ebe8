/*
 * Runs the leave-request pages and links each request to the "FLOW_LEAVE" workflow. It fills a
 * leave-type select and a paged DataTable from the leave service. It loads one record into a
 * maintenance form in add, update or read-only view mode, chosen by the "type" parameter, and it
 * saves or deletes records. startFlow launches a workflow instance and sets formStatus to 1,
 * doFlowActive advances a step, and doFlowPass sets formStatus to 2 once approval completes. Most
 * handlers report their outcome in a "result" context parameter; a ServiceException is logged, and
 * most handlers also send it to the error page.
 */
package com.lorbevel.leave.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.FlowContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.flow.exception.FlowException;
import com.lorbevel.flow.exception.FlowNotExistException;
import com.lorbevel.flow.exception.FlowNotRunningException;
import com.lorbevel.flow.pojo.FlowInstancePojo;
import com.lorbevel.flow.service.IFlowInstanceService;
import com.lorbevel.flow.util.FlowEngine;
import com.lorbevel.leave.pojo.LeavePojo;
import com.lorbevel.leave.pojo.LeavetypePojo;
import com.lorbevel.leave.service.ILeaveService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.Select;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.lorbevel.util.UUID;

public class LeaveAction extends BasicAction {

	/** 注入对应的Service */
	private ILeaveService leaveService = (ILeaveService) this.getBean("leaveService");

	/** 注入流程实例接口 */
	private IFlowInstanceService flowInstanceService = (IFlowInstanceService) this.getBean("flowInstanceService");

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

		    // 请假类型
			Select leavetypeSelect = (Select) ctx.getControl("Select_leavetype");
			// Loads every leave type. listToSelect uses "id" as each option's value and "name" as
			// its label.
			List leavetypeList = leaveService.getAll(LeavetypePojo.class);
			BeanUtil.listToSelect(leavetypeList, leavetypeSelect, "id", "name");

			// 列表呈现
			DataTable dataTable = (DataTable) ctx.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();

			// Asks for the first page with no filters: offset 0 and limit pageSize. The wrapper's
			// count is the total number of matching rows, which the pager needs to show how many
			// pages there are.
			ResultWrapper resultWrapper = leaveService.queryData(params, 0,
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
			
			params.put("leavetype", ctx.getParameter("leavetype"));
			params.put("description", ctx.getParameter("description"));
			// formStatus is read as an Integer, while the other two filters are passed as raw
			// strings.
			params.put("formStatus", ctx.getIntegerParameter("formStatus"));
			
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
			// Converts the 1-based current page to a row offset. For example, page 3 with pageSize
			// 20 gives (3 - 1) * 20 = 40.
			int offset = (pageTool.getCurPage() - 1) * pageSize;

			ResultWrapper resultWrapper = leaveService.queryData(params, offset, pageSize);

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
			
			params.put("leavetype", ctx.getParameter("leavetype"));
			params.put("description", ctx.getParameter("description"));
			params.put("formStatus", ctx.getParameter("formStatus"));
			
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();
						
			// Uses offset 0 and limit -1 instead of the pager's size. How many rows reach the
			// export depends on how the service treats -1.
			ResultWrapper resultWrapper = leaveService.queryData(params, 0, -1);

			BeanUtil.listToDataTable(resultWrapper.getResult(), dataTable);

			pageTool.setTotalNum(resultWrapper.getCount());

			// Each export gets a freshly generated file name, and the "format" parameter is passed
			// through unchanged. This handler sets no "result" parameter on either path.
			String fileName = UUID.generate();
			String format = ctx.getParameter("format");
			ExportUtil.dataTableToOut(dataTable, ctx, fileName, format);
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
		}
	}

	
	/**
	 * 初始化维护页面
	 * 
	 * @param ctx
	 *            InitContext
	 * 
	 */
	public void doInitMaintain(InitContext ctx) {
		try {
			String type = ctx.getParameter("type");
			// Add mode only needs the select options; the other controls stay empty.
			if (TYPE_ADD.equals(type)) {
				
				// 请假类型
				Select leavetypeSelect = (Select) ctx.getControl("Select_leavetype");
				List leavetypeList = leaveService.getAll(LeavetypePojo.class);
				BeanUtil.listToSelect(leavetypeList, leavetypeSelect, "id", "name");

			} else if (TYPE_UPDATE.equals(type)) {
				
				// 请假类型
				Select leavetypeSelect = (Select) ctx.getControl("Select_leavetype");
				List leavetypeList = leaveService.getAll(LeavetypePojo.class);
				BeanUtil.listToSelect(leavetypeList, leavetypeSelect, "id", "name");
				
				String id = ctx.getParameter("id");
				// Loads the stored record by the "id" parameter and copies its properties into the
				// matching page controls.
				LeavePojo vo = leaveService.getObjectById(id);
				BeanUtil.appendObjectToControls(ctx, vo);
			} else if (TYPE_VIEW.equals(type)) {

				String id = ctx.getParameter("id");
				LeavePojo vo = leaveService.getObjectById(id);
				BeanUtil.appendObjectToControls(ctx, vo);

				// Disables each control returned for "*" that is an AbstractInputableView, which
				// makes the form read-only in view mode.
				List listText = ctx.getControls("*");
				for (int i = 0; i < listText.size(); i++) {
					AbstractView view = (AbstractView) listText.get(i);
					if (view instanceof AbstractInputableView) {
						view.setEnabled(false);
					}
				}
				
				// 请假类型
				Select leavetypeSelect = (Select) ctx.getControl("Select_leavetype");
				// View mode loads no select options, so the select shows the leave type's name
				// instead of its id. The null check covers a record that has no leave type.
				if (vo.getLeavetype()!=null) {
					leavetypeSelect.setValue(vo.getLeavetype().getName());
				}
				
			}

			ctx.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}

	}
	
	/**
	 * 保存
	 * 
	 * @param ctx
	 *            ActionContext
	 * 
	 */
	public void save(ActionContext ctx) {
		String type = ctx.getParameter("type");
		try {
				
			if (TYPE_ADD.equals(type)) {
				// Binds the request parameters to a new record. The leave type is then replaced by
				// a stub that carries only the id from the "leavetype" parameter, so the record
				// points to an existing type by id.
				LeavePojo leave = (LeavePojo)BeanUtil.parametersToObject(ctx, LeavePojo.class);
				
				LeavetypePojo leavetype = new LeavetypePojo();
				leavetype.setId(ctx.getParameter("leavetype"));
				leave.setLeavetype(leavetype);
				
				leave.setCreatedId(ctx.getUserName());
				leave.setCreatedTime(new Date());

				leaveService.add(leave);

			} else if (TYPE_UPDATE.equals(type)) {
				// Update reloads the stored record and overwrites only the leave type, the
				// description and the modifier fields. Any other posted fields are ignored.
				LeavePojo leave = leaveService.getObjectById(ctx.getParameter("id"));
				
				LeavetypePojo leavetypePojo = new LeavetypePojo();
				leavetypePojo.setId(ctx.getParameter("leavetype"));
				leave.setLeavetype(leavetypePojo);
				
				leave.setDescription(ctx.getParameter("description"));
				
				leave.setLastModifiedId(ctx.getUserName());
				leave.setLastModifiedTime(new Date());

				leaveService.update(leave);
			}
			ctx.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}

	}
	
	/**
	 * 删除
	 * 
	 * @param ctx
	 *            ActionContext
	 * 
	 */
	public void delete(ActionContext ctx) {
		// Delete sends the service a record with only its id set.
		try {			
			LeavePojo leave = new LeavePojo();
			leave.setId(ctx.getParameter("id"));
			leaveService.delete(leave);
			ctx.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}
	}
	
	
	/**
	 * 开始流程处理
	 * @param ctx ActionContext
	 *
	 */
	public void startFlow(ActionContext ctx){
		String id = ctx.getParameter("id");
		String flowInstanceName = "请假流程实例";
		try {
			
			// The loaded record is handed to FlowEngine.startFlow with the flow key "FLOW_LEAVE"
			// and the record id as the data id. If the flow is missing or not running, the
			// matching catch replies "flowNotExist" or "flowNotRun".
			LeavePojo leave = leaveService.getObjectById(id);
			

			//开始启动流程
			FlowEngine.startFlow("FLOW_LEAVE", flowInstanceName, id, leave,ctx);

			
			//修改表单状态
			leave.setFormStatus(1);
			// Runs only after startFlow returns normally, so formStatus 1 is saved only for a
			// started flow.
			leaveService.update(leave);
			ctx.addParameter("result", "success");
	    } catch (ServiceException e) {
	    	// This path prints the stack trace and replies "faild" without going to the error
	    	// page.
	    	e.printStackTrace();
			ctx.addParameter("result", "faild");
		} catch (FlowNotExistException e) {
			logger.error(this,e);
			ctx.addParameter("result", "flowNotExist");
			
		} catch (FlowNotRunningException e) {
			logger.error(this,e);
			ctx.addParameter("result", "flowNotRun");
		}
	}
	
	/**
	 * 根据dataId获得FlowInstanceId
	 * @param ctx ActionContext
	 *
	 */
	public void getFlowInstanceId(ActionContext ctx){
		try {
			String id = ctx.getParameter("id");
			// Finds the instance by flow key and data id. "flowInstanceId" is added only when one
			// is found, and the success path sets no "result".
			FlowInstancePojo instancePojo = flowInstanceService.getFlowInstance("FLOW_LEAVE", id);
			if (instancePojo!=null) {
				ctx.addParameter("flowInstanceId", instancePojo.getId());
			}
		} catch (ServiceException e) {
			logger.error(this,e);
			ctx.addParameter("result", "faild");
		}
	}
	
	/**
	 * 流程节点处理
	 * @param ctx ActionContext
	 *
	 */
	public void doFlowActive(ActionContext ctx){
		try {
			// The request's "result" value is the decision passed to FlowEngine.active. On failure
			// the same parameter name carries the reply "faild".
			String result = ctx.getParameter("result");
			String id = ctx.getParameter("id");
			String flowProcessId = ctx.getParameter("flowProcessId");
			
			// Loads the leave record so the engine receives the business data along with the
			// session user.
			LeavePojo leave = leaveService.getObjectById(id);
			
			
			//推进流程
			FlowEngine.active(flowProcessId,leave,ctx.getSessionUser(),result,ctx);
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		} catch (FlowException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}
	}
	
	
	/**
	 * 流程审批通过后的处理
	 * @param ctx FlowContext
	 *
	 */
	public void doFlowPass(FlowContext ctx){
		try {
			// Called with a FlowContext whose data id is the leave id given in startFlow. Errors
			// are only logged, because there is no page to redirect to.
			LeavePojo leave = leaveService.getObjectById(ctx.getDataId());
			leave.setFormStatus(2);
			leaveService.update(leave);
		} catch (ServiceException e) {
			logger.error(this,e);
		}
	}
	

	/**
	 * 初始化流程处理页面
	 * 
	 * @param ctx InitContext
	 * 
	 */
	public void doInitFlowActive(InitContext ctx) {
		try {
			// The approval page identifies the record by "dataId", not "id".
			String id = ctx.getParameter("dataId");
			
			//审批页面
			LeavePojo vo = leaveService.getObjectById(id);
			BeanUtil.appendObjectToControls(ctx, vo);

			ctx.addParameter("result", "success");
		} catch (ServiceException e) {
			logger.error(this,e);
			toErrorPage(ctx, e);
			ctx.addParameter("result", "faild");
		}
	}

	
	/**
	 * 初始化流程页面,列出当前用户创建的请假单
	 * @param ctx InitContext
	 *
	 */
	public void doInitFlowScript(InitContext ctx){
		try {

			// 列表呈现
			DataTable dataTable = (DataTable) ctx.getControl("DataTable_list");
			dataTable.clear();
			Map params = new HashMap();
			// Filters on createdId equal to the current user name, the same value save stores when
			// a record is added.
			params.put("createdId", ctx.getUserName());
			
			// 请假类型
			Select leavetypeSelect = (Select) ctx.getControl("Select_leavetype");
			List leavetypeList = leaveService.getAll(LeavetypePojo.class);
			BeanUtil.listToSelect(leavetypeList, leavetypeSelect, "id", "name");
			
			
			PageTool pageTool = dataTable.getPageTool();
			int pageSize = pageTool.getPageSize();

			ResultWrapper resultWrapper = leaveService.queryData(params, 0,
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
}
