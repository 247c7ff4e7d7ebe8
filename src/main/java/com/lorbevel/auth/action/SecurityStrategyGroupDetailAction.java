/*
 * Backs the page listing one security strategy group's settings. doInit loads the group named in
 * the request and makes the table editable or read-only according to modifyflag.
 * synchronizeDetailData saves the table's inserted, updated and deleted rows and then reloads the
 * current page. Every load goes through detailToDataTable, which pages the query by the table's
 * page number and size and sends the system-wide security level label along with the group name.
 */
package com.lorbevel.auth.action;

import com.lorbevel.auth.pojo.StrategyGroupPojo;
import com.lorbevel.auth.service.ISecurityStrategyGroupService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.Code;
import com.lorbevel.view.Button;
import com.lorbevel.view.DataTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityStrategyGroupDetailAction  extends BasicAction {

	private final String DATASET_DETAIL_ID="DataTable_detail";
	/**
	 * A modifyflag equal to this value makes the detail table read-only and hides the submit
	 * button.
	 */
	private static final String CANNOT_STRATEGY_BYGROUP="0";
	/**
	 * Strategy key whose value, read in detailToDataTable, selects the system security level
	 * label.
	 */
	private static final String SYSTEM_SECUTIRY_LEVEL="system_secutiry_level";
	ILogService logService=(ILogService)this.getBean("auditLogService");
	ISecurityStrategyGroupService ipsecurityGroupService = (ISecurityStrategyGroupService)this.getBean("securityStrategyGroupService");
	
	
	/**
	 * 页面加载，初始化数据
	 * @param context 页面上下文
	 */
	@Override
	public void doInit(InitContext context) {
		
		DataTable datasetDetail = (DataTable)context.getControl(DATASET_DETAIL_ID);
		
		String groupname = Code.decode(context.getRequest().getParameter("groupName"));
		
		String modifyflag = Code.decode(context.getRequest().getParameter("modifyflag"));
		
		try{
			// A ServiceException here is only printed, so the read-only and button settings below
			// still run.
			detailToDataTable(datasetDetail, groupname);
		}catch(ServiceException e){
			e.printStackTrace();
		}
		
		if (modifyflag.equals(CANNOT_STRATEGY_BYGROUP)) {
			datasetDetail.setReadOnly(true);
			Button b = (Button)context.getControl("Button_submit2");
			b.setVisible(false);
		}else {
			datasetDetail.setReadOnly(false);
			Button b = (Button)context.getControl("Button_submit2");
			b.setVisible(true);
		}
		
	}
	
	/**
	 * 同步数据，修改某个组安全级别设置
	 * @param context 页面上下文
	 */
	public void synchronizeDetailData(ActionContext context){
		DataTable dataTable = (DataTable)context.getControl(DATASET_DETAIL_ID);
		try {			
			Map objectList = new HashMap();
			// The table's pending row changes are split into insert, update and delete lists under
			// fixed map keys, then saved in one service call.
			objectList.put("insertBeanList", dataTable.toInsertBeans(StrategyGroupPojo.class));
			objectList.put("updateBeanList", dataTable.toUpdateBeans(StrategyGroupPojo.class));
			objectList.put("deleteBeanList", dataTable.toDeleteBeans(StrategyGroupPojo.class));
			//保存设置信息
			this.ipsecurityGroupService.saveDetailData(objectList);
			
			//刷新页面
			refreshDetailPage(context);
		}catch (ServiceException e) {
			logger.error(this, e);
		}	
		
	}
	
	/**
	 * 页面刷新，查询某个组的安全级别并显示
	 * @param aActionContext 页面上下文
	 */
	public void refleshDetailPage(ActionContext aActionContext){
		DataTable ds = (DataTable)aActionContext.getControl(DATASET_DETAIL_ID);
		try {
			// Reads groupname in lowercase, unlike doInit, which reads groupName.
			String groupName = aActionContext.getParameter("groupname");
			detailToDataTable(ds,groupName);
		}catch (ServiceException e) {
			logger.error(this, e);
		}	
		
		
	}
	
	/**
	 * 查询某个组的安全级别并显示
	 * @param ds 页面上的DataTable
	 * @param groupName 组名
	 * @throws ServiceException 有任何异常进行bean定义后抛出
	 */
	@SuppressWarnings("unchecked")
	private void detailToDataTable(DataTable ds,String groupName)throws ServiceException{
		int pageSize = ds.getPageSize();
		int offset=0;
		// Zero-based start row: page 3 with 20 rows per page starts at row 40.
		offset = (ds.getPageNo()-1)*pageSize;

		Map params=new HashMap();	
		params.put("groupName", groupName);
		
		String sysvalue = this.ipsecurityGroupService.getStrategyValue(SYSTEM_SECUTIRY_LEVEL);
		String sysgroupName = null;
		// Levels 1, 2 and 3 each pick their own label. Any other value, null included, falls back
		// to the level-one label.
		if ("1".equals(sysvalue)) {
			sysgroupName = "一级安全策略标准";
		}else if("2".equals(sysvalue)){
			sysgroupName = "二级安全策略标准";
		}else if("3".equals(sysvalue)){
			sysgroupName = "三级安全策略标准";
		}else{
			sysgroupName = "一级安全策略标准";
		}
		params.put("sysgroupName", sysgroupName);
		
		// The service returns the page's rows at index 0 and the total row count at index 1. That
		// total sets the table's paging size.
		Object[] result=this.ipsecurityGroupService.queryDetailData(params, offset, pageSize);			
		List list = (List)result[0];
		int size = ((Integer)result[1]).intValue();
		
		BeanUtil.listToDataTable(list, ds);
		ds.setTotalSize(size);
	}
	
	/**
	 * 刷新列表页面
	 * @param aActionContext 页面上下文
	 */
	private void refreshDetailPage(ActionContext aActionContext){
		DataTable dataset = (DataTable)aActionContext.getControl(DATASET_DETAIL_ID);
		int page = dataset.getPageNo();
		// The current page number is passed on as currentPage before the table is cleared and
		// reloaded.
		aActionContext.addParameter("currentPage", String.valueOf(page));
		//清页
		dataset.clear();
		refleshDetailPage(aActionContext);
	}
		
}
