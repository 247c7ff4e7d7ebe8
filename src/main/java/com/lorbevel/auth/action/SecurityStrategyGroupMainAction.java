/*
 * Backs the security strategy group list page and its detail and position tables. doInit fills the
 * group table's first page and the table of strategies that cannot be set per group. commonQuery
 * reloads the group table by name filter, from the first page or the current page. The synchronize
 * handlers split a table's pending changes into insert, update and delete lists and hand them to
 * the group service. setDefault marks a group as default and then reloads the list through
 * refreshPage.
 */
package com.lorbevel.auth.action;

import com.lorbevel.auth.pojo.StrategyGroupPojo;
import com.lorbevel.auth.service.ISecurityStrategyGroupService;
import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Row;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityStrategyGroupMainAction extends BasicAction {
	private final String DATASET_GROUP_ID = "DataTable_group";

	private final String DATASET_DETAIL_ID = "Dataset_detail";
	private final String DATASET_POSI_ID = "Dataset_posi";
	private final String DATASET_SEC_ID = "Dataset_SecStra";

	/**
	 * Passed to getAllStrategies to fetch the strategies that cannot be set per group.
	 */
	private static final String CANNOT_STRATEGY_BYGROUP = "0";

	
	private ILogService logService=(ILogService)this.getBean("auditLogService");
	private ISecurityStrategyGroupService ipsecurityGroupService = (ISecurityStrategyGroupService)this.getBean("securityStrategyGroupService");
	
	/**
	 * 页面加载，初始化数据
	 * @param context 页面上下文
	 */
	@Override
	public void doInit(InitContext context) {
		
		DataTable datasetGroup = (DataTable)context.getControl("DataTable_group");
		DataTable ds = (DataTable)context.getControl("DataTable_SecStra");
		
		try{
			// Rows arrive as arrays of group name, modify flag and default flag. Only the first
			// page is loaded, sized by the table.
			ResultWrapper result = ipsecurityGroupService.initData(datasetGroup.getPageSize());
            List resultvalue = result.getResult();
            String   groupname = null;
            for(int i=0;i<resultvalue.size();i++){
                Row    row = datasetGroup.appendRow();
                Object[] obj   =(Object[])resultvalue.get(i);
                if(i == 0){
                    groupname = (String)obj[0];
                }
                // The loaded name is stored in both oldGroupName and the editable groupName, so a
                // row's original name stays available after the user renames it.
                row.setValue("oldGroupName",obj[0]);
                row.setValue("groupName",obj[0]);
                row.setValue("modifyflag",obj[1]);
                // A null or empty default flag is stored as "0".
                row.setValue("isdefault",obj[2]==null||obj[2].equals("")?"0":obj[2]);
            }
            datasetGroup.setTotalSize(result.getCount());
            
            List ssList = ipsecurityGroupService.getAllStrategies(CANNOT_STRATEGY_BYGROUP);    
			// The strategy table is filled only when at least one strategy comes back.
			if(ssList!=null&&ssList.size()>0){
				BeanUtil.listToDataTable(ssList, ds);
			}
			
		}catch(ServiceException e){
			logger.error(e);
			toErrorPage(context,e);
		}
	}

	/**
	 * 查询是否包含职位
	 * @param context 页面上下文
	 */
	public void isContainsPosi(ActionContext context){
		String groupName = context.getParameter("groupName");	
		try{
			int count = this.ipsecurityGroupService.isContainsPosi(groupName);
			// Nothing is added when the service fails, so in that case the page receives no
			// posiCount at all.
			context.addParameter("posiCount", String.valueOf(count));
		}catch(ServiceException e){
			e.printStackTrace();
		}
	}

	/**
	 * 同步数据，修改组名称
	 * @param context 页面上下文
	 */
	public void synchronizeData(ActionContext context) {
		DataTable dataTable = (DataTable) context
				.getControl(DATASET_GROUP_ID);

		try {
			Map objectList = new HashMap();
			objectList.put("insertBeanList", dataTable
					.toInsertBeans(StrategyGroupPojo.class));
			objectList.put("updateBeanList", dataTable
					.toUpdateBeans(StrategyGroupPojo.class));
			objectList.put("deleteBeanList", dataTable
					.toDeleteBeans(StrategyGroupPojo.class));
			// 保存设置信息
			this.ipsecurityGroupService.saveData(objectList);
		} catch (ServiceException e) {
			logger.error(e);
			// Unlike synchronizeDetailData, which only logs, a failure here is rethrown unchecked
			// so that it reaches the caller.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 同步数据，修改某个组安全级别设置
	 * @param context 页面上下文
	 */
	public void synchronizeDetailData(ActionContext context) {
		DataTable dataTable = (DataTable) context
				.getControl("DataTable_detail");

		try {
			Map objectList = new HashMap();
			objectList.put("insertBeanList", dataTable
					.toInsertBeans(StrategyGroupPojo.class));
			objectList.put("updateBeanList", dataTable
					.toUpdateBeans(StrategyGroupPojo.class));
			objectList.put("deleteBeanList", dataTable
					.toDeleteBeans(StrategyGroupPojo.class));
			// 保存设置信息
			this.ipsecurityGroupService.saveDetailData(objectList);
		} catch (ServiceException e) {
			logger.error(e);
		}
	}

	/**
	 * 同步数据，修改某个组的相关职位
	 * @param context 页面上下文
	 */
	public void synchronizePosiData(ActionContext context) {
		DataTable dataTable = (DataTable) context
				.getControl("DataTable_posi");

		try {
			Map objectList = new HashMap();
			objectList.put("insertBeanList", dataTable
					.toInsertBeans(PositionPojo.class));
			objectList.put("updateBeanList", dataTable
					.toUpdateBeans(PositionPojo.class));
			objectList.put("deleteBeanList", dataTable
					.toDeleteBeans(PositionPojo.class));
			// The position rows are saved together with the group name taken from the request
			// parameter groupname.
			String groupname = context.getParameter("groupname");
			// 保存设置信息
			this.ipsecurityGroupService.savePosiData(objectList,groupname);
		} catch (ServiceException e) {
			logger.error(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * 翻页
	 * @param aActionContext 页面上下文
	 */
	public void turnoverPage(ActionContext aActionContext){
		// Keeps the table's current page number as the query offset.
		commonQuery(aActionContext,true);
	}
	
	/**
	 * 查询组
	 * @param aActionContext 页面上下文
	 */
	public void userQuery(ActionContext aActionContext){
		// Passes false, so the query starts at offset 0, the first page.
		commonQuery(aActionContext,false);
	}
	
	/**
	 * 页面刷新，查询某个组的安全级别并显示
	 * @param aActionContext 页面上下文
	 */
	public void refleshDetailPage(ActionContext aActionContext){
		DataTable ds = (DataTable)aActionContext.getControl("DataTable_detail");
		try {
			String groupName = aActionContext.getParameter("groupname");
			// Unlike the detail page's own loader, this query sends only the group name and no
			// system level label.
			detailToDataset(ds,groupName);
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
	private void detailToDataset(DataTable ds,String groupName)throws ServiceException{
		int pageSize = ds.getPageSize();
		int offset=0;
		// For example, page 2 with 10 rows per page starts at row 10.
		offset = (ds.getPageNo()-1)*pageSize;

		Map params=new HashMap();	
		params.put("groupName", groupName);

		Object[] result=this.ipsecurityGroupService.queryDetailData(params, offset, pageSize);			
		List list = (List)result[0];
		List valueList = new ArrayList();
		int size = ((Integer)result[1]).intValue();
		StrategyGroupPojo vo=null;
		// Each row is a StrategyGroupPojo that already holds the description and system value.
		for(int i=0;i<list.size();i++){
			// Each element is cast to StrategyGroupPojo, so a row of any other type throws
			// ClassCastException here.
			vo=(StrategyGroupPojo)list.get(i);
			valueList.add(vo);
			
		}
		BeanUtil.listToDataTable(valueList, ds);
		ds.setTotalSize(size);
	}
	
	/**
	 * 页面刷新，查询某个组的职位并显示
	 * @param aActionContext 页面上下文
	 */
	public void refleshPosiPage(ActionContext aActionContext){
		DataTable dataTable = (DataTable)aActionContext.getControl("DataTable_posi");
		try {
			String groupKy = aActionContext.getParameter("groupKy");
			int pageSize = dataTable.getPageSize();
			
			int offset=0;
			// Offset comes from the current page: page 4 with 15 rows per page starts at row 45.
			offset = (dataTable.getPageNo()-1)*pageSize;
			Map params=new HashMap();
			params.put("groupKy", groupKy);
			ResultWrapper result = ipsecurityGroupService.queryPosiData(params, offset, pageSize,"com.lorbevel.org.pojo.PositionPojo");				
			
			BeanUtil.listToDataTable(result.getResult(),dataTable);
			// The paging total is the service's overall count, not the number of rows on this
			// page.
			dataTable.setTotalSize(result.getCount());
			
		}catch (ServiceException e) {
			logger.error(e);
		}	
		
		
	}
	
	/**
	 * 刷新列表页面
	 * @param aActionContext 页面上下文
	 */
	private void refreshPage(ActionContext aActionContext){
		DataTable dataTable = (DataTable)aActionContext.getControl("DataTable_group");
		int page = dataTable.getPageNo();
		// Records the page being shown as currentPage before clearing the table.
		aActionContext.addParameter("currentPage", String.valueOf(page));
		//清页
		dataTable.clear();
		// Reloads with false, so the query starts at offset 0 whatever currentPage says.
		commonQuery(aActionContext,false);
	}
	
	/**
	 * 刷新列表页面
	 * @param aActionContext 页面上下文
	 */
	private void refreshDetailPage(ActionContext aActionContext){
		DataTable dataTable = (DataTable)aActionContext.getControl("DataTable_detail");
		int page = dataTable.getPageNo();
		// Same sequence for the detail table: the page is recorded, the rows are cleared, then the
		// table is reloaded by group name.
		aActionContext.addParameter("currentPage", String.valueOf(page));
		//清页
		dataTable.clear();
		refleshDetailPage(aActionContext);
	}
	
	/**
	 * 刷新列表页面
	 * @param aActionContext 页面上下文
	 */
	private void refreshPosiPage(ActionContext aActionContext){
		DataTable dataTable = (DataTable)aActionContext.getControl("DataTable_posi");
		int page = dataTable.getPageNo();
		// Same sequence for the position table, which is reloaded by the groupKy parameter.
		aActionContext.addParameter("currentPage", String.valueOf(page));
		//清页
		dataTable.clear();
		refleshPosiPage(aActionContext);
	}
	
	/**
	 * 查询数据
	 * @param aActionContext 页面上下文
	 * @param isTurnoverPage 是否翻页
	 */
	@SuppressWarnings("unchecked")
	public void commonQuery(ActionContext aActionContext,boolean isTurnoverPage){
		DataTable dataTable = (DataTable)aActionContext.getControl("DataTable_group");
		try {
			String groupName = aActionContext.getParameter("Param_groupname");
			int pageSize = dataTable.getPageSize();
			
			int offset=0;
            // Only page turns use the table's page number; a new search always starts at row 0.
            // Turning to page 2 with 10 rows per page starts at row 10.
            if(isTurnoverPage){			
			    offset = (dataTable.getPageNo()-1)*pageSize;
            }
			Map params=new HashMap();
			params.put("groupName", groupName);
			ResultWrapper result = ipsecurityGroupService.queryData(params, offset, pageSize);				
            List resultvalue = result.getResult();
            // The table is cleared before appending, so the new page replaces the old rows instead
            // of adding to them.
            dataTable.clear();
            for(int i=0;i<resultvalue.size();i++){
                Row    row = dataTable.appendRow();
                Object[] obj   =(Object[])resultvalue.get(i);
                row.setValue("oldGroupName",obj[0]);
                row.setValue("groupName",obj[0]);
                row.setValue("modifyflag",obj[1]);
                // Same row mapping as doInit: the name goes into both name columns, and the
                // default flag falls back to "0".
                row.setValue("isdefault",obj[2]==null||obj[2].equals("")?"0":obj[2]);
            }
            dataTable.setTotalSize(result.getCount());	
			
		}catch (ServiceException e) {
			logger.error(e);
		}		
	}
	
	/**
	 * 设置默认组
	 * @param aActionContext 页面上下文
	 */
	public void setDefault(ActionContext aActionContext){
		DataTable dataTable = (DataTable)aActionContext.getControl("Dataset_group");
		try {
			String groupName = aActionContext.getParameter("groupName");
			// After the service call the list reloads from its first page through refreshPage. A
			// ServiceException skips that reload and is only logged.
			ipsecurityGroupService.setDefalutGroup(groupName);
			refreshPage(aActionContext);
		}catch (ServiceException e) {
			logger.error(e);
		}	
		
		
	}
	
}
