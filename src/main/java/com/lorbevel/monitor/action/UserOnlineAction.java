/*
 * Pages the in-memory list of logged-in users from ApplicationStorage into a data table. doInit
 * shows the unfiltered first page, and query filters by user name and login IP before paging.
 * Nothing is cached; each call reads the current list again, so the rows reflect who is online at
 * that moment.
 */
package com.lorbevel.monitor.action;

import com.lorbevel.basic.action.JsonAction;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOnlineAction extends JsonAction{

	@Override
	public void doInit(InitContext initContext) {
		// Always starts at offset 0, whatever page the pager holds, and sets the total to the full
		// list size.
		DataTable logTable = (DataTable)initContext.getControl("DataTable_list");		
		PageTool pageTool = logTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		
		Map<String,String> conditions = new HashMap<String,String>();
		List<SessionUserHolder> result = ApplicationStorage.getUserList();
		BeanUtil.listToDataTable(result, logTable, 0, pageSize);
		
		logTable.setTotalNum(result.size());
	}
	
	public void query(ActionContext context) {
		DataTable logTable = (DataTable)context.getControl("DataTable_list");
		
		PageTool pageTool = logTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		// Converts the 1-based current page into a row offset; for example, page 3 with 10 rows
		// per page gives offset 20.
		int offset = (pageTool.getCurPage() - 1) * pageSize;
		
		String userName = context.getParameter("userName");
		String loginIp = context.getParameter("loginIp");
		
		List<SessionUserHolder> result = ApplicationStorage.getUserList();
		List<SessionUserHolder> retList = new ArrayList<SessionUserHolder>(); 
		// An empty filter matches everyone. Only an IP given needs an exact IP match, only a name
		// given needs an exact name match, and both given need both to match; equals makes the
		// matches case-sensitive.
		for(SessionUserHolder user : result) {
			if(CommonUtil.isNullorEmpty(userName) && CommonUtil.isNullorEmpty(loginIp)) {
				retList.add(user);
			}else if(CommonUtil.isNullorEmpty(userName) && user.getLoginIp().equals(loginIp)) {
				retList.add(user);
			}else if(CommonUtil.isNullorEmpty(loginIp) && user.getUserName().equals(userName)) {
				retList.add(user);
			}else if(user.getLoginIp().equals(loginIp) && user.getUserName().equals(userName)) {
				retList.add(user);
			}
		}
		
		BeanUtil.listToDataTable(retList, logTable, offset, pageSize);
		// The total is the filtered count, so the pager counts pages over the matches only.
		logTable.setTotalNum(retList.size());
	}

}
