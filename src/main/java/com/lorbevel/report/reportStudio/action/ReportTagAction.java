/*
 * Handles per-control requests against a report definition kept in the session under
 * "session-report". It can render a control's inner markup as JSON, render a control as a page
 * fragment with its script, export a grid or cross table, and rebuild a list of controls. Each
 * handler resolves the definition by storage id and then the control by id, so one tag instance
 * serves every request in the session. For that reason execute and export change paging and row
 * state on the shared tag and restore part of it afterwards.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.js.to.JSStorage;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.reportStudio.form.ReportTagForm;
import com.lorbevel.report.reportStudio.tag.ReportCrossGridTag;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.tag.ReportGridTag;
import com.lorbevel.report.reportStudio.tag.ReportNoticeTag;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExportUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;

/**
 * 用于操作报表标签
 */
public class ReportTagAction extends ReportBasicAction{
	
	/**
	 * 加载报表控件到向导中
	 */
	public ActionForward executeInner(StrutsActionContext actionContext) throws Exception{
		ReportTagForm myForm = (ReportTagForm)actionContext.getForm();
		String tagId = myForm.getControlId();
		String reportStorageId = myForm.getReportStorageId();
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)super.getSessionValue(actionContext,"session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportElementTag tag = reportDefinition.getTagById(tagId);
		ParseEngine.runInner(tag, actionContext);
		Map map = new HashMap();
		map.put("html", tag.getWriter().toString());
		List<AbstractView> views = tag.getViews();
		List l = new ArrayList();
		// Null views are skipped, so the JSON list can be shorter than the tag's view list.
		for(int i=0;i<views.size();i++){
			AbstractView v = views.get(i);
			if(v != null){
				l.add(v.toMap());
			}
		}
		map.put("views", l);
		tag.getWriter().toString();
		String jsonString = JSONUtil.toJSONString(map);
		super.print(actionContext, jsonString);
		return null;
	}
	
	/**
	 * 加载控件内容（页面显示）
	 */
	public ActionForward execute(StrutsActionContext actionContext) throws Exception{
		ReportTagForm myForm = (ReportTagForm)actionContext.getForm();
		String tagId = myForm.getControlId();
		String reportStorageId = myForm.getReportStorageId();
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)super.getSessionValue(actionContext,"session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		//根据标签id获取标签实例
		ReportElementTag tag = reportDefinition.getTagById(tagId);
		// A notice shown on its own page gets maxSize -1 and showMore false; neither is reset, so
		// both stay on the session's tag.
		if(tag instanceof ReportNoticeTag){
			ReportNoticeTag noticeTag = (ReportNoticeTag)tag;
			noticeTag.setMaxSize(-1);
			Notice notice = (Notice)noticeTag.getView();
			notice.setShowMore(false);
		}
		// 15 is only a fallback; for a grid it is replaced by the grid's own size, which is
		// restored at the end of this method after rendering at 20 rows.
		int pageSize = 15;
		if(tag instanceof ReportGridTag){
			ReportGridTag grid = (ReportGridTag)tag;
			DataTable table = (DataTable)grid.getView();
			grid.setPage(true);
			//暂存原分页大小，输出后还原
			pageSize = grid.getPageSize();
			grid.setPageSize(20);
			
			table.setPage(true);
			table.setShowMore(false);
			// Rows are cleared so the run below starts from an empty table.
			table.getRows().clear();
		}
		//设置变量中bind或parameter属性不为空的初始值
		ReportUtil.setParameterInitValue(tag);
		// Initial parameter values are set just above, before this run, so the run sees them.
		ParseEngine.run(tag, actionContext);
		HttpServletRequest request = actionContext.getRequest();
		StringBuffer html = new StringBuffer(tag.getWriter().toString());
		myForm.setReportStorageId(myForm.getReportStorageId());
		request.setAttribute("title", Code.decode(myForm.getTitle()));
		request.setAttribute("reportStorageId", reportStorageId);
		
		List views = new ArrayList();
		views.add(tag.getView());
		// The single view is stored in JSStorage under a new id, and the page loads its script by
		// that id; with context path "/app" and id "x" the URL is
		// "/app/js.do?method=getJSPrint&jsId=x&controlStatus=run".
		String jsId = JSStorage.store(views);
		String jsSrc = new StringBuilder(String.valueOf(actionContext.getContextPath())).append("/js.do?method=getJSPrint&jsId=").append(jsId).append("&controlStatus=run").toString();
		
		//加入脚本，使控件动起来
		html.append(new StringBuilder("<script type=\"text/javascript\" language=\"javascript\" src=\"").append(jsSrc).append("\"></script>").toString());
		request.setAttribute("reportContent", html);
		// Only the page size is put back; the grid stays in paged mode.
		if(tag instanceof ReportGridTag){
			ReportGridTag grid = (ReportGridTag)tag;
			grid.setPageSize(pageSize);
		}
		return actionContext.findForward("reportPageContent");
	}

	
	/**
	 * 导出查询数据
	 */
	public ActionForward export(StrutsActionContext actionContext)throws Exception{
		// Unlike the other handlers, export reads raw request parameters instead of the form.
		String tagId = actionContext.getParameter("controlId");
		String exportType = actionContext.getParameter("exportType");
		String pageType = actionContext.getParameter("pageType");
		String reportStorageId = actionContext.getParameter("reportStorageId");
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)actionContext.getSessionValue("session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportElementTag tag = reportDefinition.getTagById(tagId);
		//设置变量中bind或parameter属性不为空的初始值
		ReportUtil.setParameterInitValue(tag);
		List rows = null;
		// For "curPage", and for any pageType other than "all", the view is exported with the rows
		// it already holds.
		if("curPage".equals(pageType)){
			//导出当前页
			
		}else if("all".equals(pageType)){
			//导出全部数据
			if(tag instanceof ReportGridTag){
				ReportGridTag grid = (ReportGridTag)tag;
				DataTable table = (DataTable)grid.getView();
				// The current rows and page flag are saved, an empty list is swapped in, and the
				// grid runs unpaged to load every row. The page flag is restored right after the
				// run and the rows after the export; showMore stays false.
				rows = table.getRows();
				table.setRows(new ArrayList());
				boolean page = table.getPage();
				//将分页标志设置为false，执行数据绑定，获取全部数据
				grid.setPage(false);
				//设置分页按钮为false
				table.setShowMore(false);
				ParseEngine.run(tag, actionContext);
				grid.setPage(page);
			}
		}
		if(tag instanceof ReportGridTag){
			ReportGridTag grid = (ReportGridTag)tag;
			DataTable table = (DataTable)grid.getView();
			// A grid without a caption falls back to a fixed default file name.
			String fileName = CommonUtil.isNullorEmpty(table.getCaption())?"数据列表":table.getCaption();
			if("XLS".equals(exportType)){
				ExportUtil.dataTableToXLS(table, actionContext.getResponse(), fileName);
			}else if("PDF".equals(exportType)){
				ExportUtil.dataTableToPDF(table, actionContext.getResponse(), fileName);
			}
			//如果原始数据行数据不为空，则还原行
			if(rows != null){
				table.setRows(rows);
			}
		}else if(tag instanceof ReportCrossGridTag){
			ReportCrossGridTag grid = (ReportCrossGridTag)tag;
			CrossTable table = (CrossTable)grid.getView();
			String fileName = "数据分析表";
			if("XLS".equals(exportType)){
				ExportUtil.crossTableToXLS(table, actionContext.getResponse(), fileName);
			}else if("PDF".equals(exportType)){
				ExportUtil.crossTableToXLS(table, actionContext.getResponse(), fileName);
			}
		}
		return null;
	}
	
	/**
	 * 重新生成控件
	 */
	public ActionForward reBuild(StrutsActionContext actionContext)throws Exception{
		// controlIds is comma-separated, for example "a,b" rebuilds a and then b. Each found
		// control adds one view map, in id order.
		ReportTagForm myForm = (ReportTagForm)actionContext.getForm();
		String tagIds = myForm.getControlIds();
		String reportStorageId = myForm.getReportStorageId();
		//从缓存中读取报表实例
		SessionReportDefinitionStorage reportDefinitionStorage = 
			(SessionReportDefinitionStorage)super.getSessionValue(actionContext,"session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		List views = new ArrayList();
		if(!CommonUtil.isNullorEmpty(tagIds)){
			try{
				String[] tags = tagIds.split(",");
				for(int i=0;i<tags.length;i++){
					String tagId = tags[i];
					ReportElementTag tag = reportDefinition.getTagById(tagId);
					// Unknown ids are logged and skipped, so the reply can hold fewer views than
					// ids were sent.
					if(tag == null){
						log.error("没有找到控件，控件id="+tagId+"。");
						continue;
					}
					ParseEngine.run(tag, actionContext);
					views.add(tag.getView().toMap());
				}
			}catch(Throwable e){
				e.printStackTrace();
				throw new Exception(e);
			}
		}
		Map map = new HashMap();
		map.put("views", views);
		String jsonString = JSONUtil.toJSONString(map);
		super.print(actionContext, jsonString);
		return null;
	}
}
