/*
 * Renders one tab of a tab bar for an AJAX request and returns its HTML and view descriptions as
 * JSON. The report definition comes from the session storage keyed by the form's storage id, and
 * the tab bar comes from that definition. Which tab is rendered depends on whether the bar is
 * bound to a query. After ParseEngine.runInner fills the tab's writer and views, the reply map
 * carries "html" and "views".
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.reportStudio.form.ReportTabForm;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.tag.ReportTabBarTag;
import com.lorbevel.report.reportStudio.tag.ReportTabTag;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForward;

/**
 * 报表标签页action
 */
public class ReportTabAction extends ReportBasicAction{
	
	public ActionForward execute(StrutsActionContext actionContext) throws Exception{
		ReportTabForm myForm = (ReportTabForm)actionContext.getForm();
		String tabId = myForm.getTabId();
		String tabBarId = myForm.getTabBarId();
		String reportStorageId = myForm.getReportStorageId();
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)super.getSessionValue(actionContext,"session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportTabBarTag tabBarTag = (ReportTabBarTag)reportDefinition.getTagById(tabBarId);
		ReportTabTag tabTag = null;
		//判断tab是否绑定了数据源
		if(CommonUtil.isNullorEmpty(tabBarTag.getRefQuery())){
			tabTag = (ReportTabTag)reportDefinition.getTagById(tabId);
		}else{
			tabTag = (ReportTabTag)tabBarTag.search("/tab").get(0);
		}
		ParseEngine.runInner(tabTag, actionContext);
		Map map = new HashMap();
		map.put("html", tabTag.getWriter().toString());
		List<AbstractView> views = tabTag.getViews();
		List l = new ArrayList();
		// Null views are skipped, so "views" can hold fewer entries than getViews() returned.
		for(int i=0;i<views.size();i++){
			AbstractView v = views.get(i);
			if(v != null){
				l.add(v.toMap());
			}
		}
		map.put("views", l);
		tabTag.getWriter().toString();
		String jsonString = JSONUtil.toJSONString(map);
		super.print(actionContext, jsonString);
		return null;
	}

	
}
