/*
 * Struts dispatch actions that turn a stored report definition into a rendered page, then serve
 * the follow-up requests made from that page. open and openContent load a report, or one of its
 * saved versions, through reportService. Fixed reports are parsed from the definition blob, and
 * analysis reports are redirected to the analysis page. openContent and runTest run the parsed
 * definition and keep the resulting tag tree in the session-scoped SessionReportDefinitionStorage
 * under the id that store returns, and that id is handed to the page. The later calls
 * (doWizzardAction, query, createChart, actionControl, doPage) look the tree up again by that id.
 * So they need a run call to have stored it earlier in the same session.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.js.action.JSAction;
import com.lorbevel.report.common.action.ReportBasicAction;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.pojo.BrversionPojo;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.CrossTableWrapper;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.reportStudio.form.ReportForm;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.report.reportStudio.tag.ChartTag;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.tag.ReportGridTag;
import com.lorbevel.report.reportStudio.tag.ReportHeadTag;
import com.lorbevel.report.reportStudio.tag.ReportPageBodyTag;
import com.lorbevel.report.reportStudio.tag.ReportPageTag;
import com.lorbevel.report.reportStudio.tag.ReportQueryTag;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.PageTool;
import com.lorbevel.view.chart.AbstractChartView;

import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.struts.action.ActionForward;

public class ReportAction extends ReportBasicAction {
	/**
	 * Looked up when the action instance is created; every load of BRPojo and BrversionPojo in
	 * this class goes through it.
	 */
	private IReportService reportService= (IReportService)getBean("reportService");
	/**logger*/
	private Log logger = LogUtil.getLog(ReportAction.class);
	/**
	 * 显示页面
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward open(StrutsActionContext actionContext) throws Exception {
		ReportForm myForm=(ReportForm) actionContext.getForm();
		String reportId=myForm.getId();
		HttpServletRequest request=actionContext.getRequest();
		
		// brshowtype picks which record the form id names: "brversion" reads it as a saved
		// version, and any other value, including an absent parameter, reads it as a report.
		String type=actionContext.getParameter("brshowtype");
		
		if("brversion".equals(type)){
			//如果为历史版本
			BrversionPojo brversion=(BrversionPojo) reportService.get(BrversionPojo.class, reportId);
			// The title is the version's own name, while the report type tested below comes from
			// the parent report reached through getBrid.
			actionContext.getRequest().setAttribute("title", brversion.getName());
			
			BRPojo report=(BRPojo) reportService.get(BRPojo.class, brversion.getBrid());
			
			// Analysis reports are not rendered here. The browser is redirected, and returning
			// null tells Struts that no forward follows.
			if("analysisReport".equals(report.getType())){
				String url="/jsp/platform/report/analysisStudio/analysisPage.jsp?id="+brversion.getId()+"&type=show";
				
				actionContext.getResponse().sendRedirect(actionContext.getContextPath()+url);
				return null;
			} else if("fixedReport".equals(report.getType())){
				String reportDefinitionXML=CBlobUtil.readBlob(brversion.getDefinition());
				//1.complie
				ReportDefinitionTag reportDefinition=(ReportDefinitionTag) ParseEngine.startParse(reportDefinitionXML, actionContext, false, false, "complie");
				
				// Only the first element matching the pageBody path is used for the doctype
				// choice.
				ReportPageBodyTag pageBody=(ReportPageBodyTag) reportDefinition.getBody().search("/pages/page/pageBody").get(0);
				// htmlstandard "5" gives the HTML5 doctype. Any other value, null included, gives
				// HTML 4.01 Transitional.
				if("5".equals(pageBody.getHtmlstandard())){
					String doctype="<!DOCTYPE html>";
					request.setAttribute("doctype", doctype);
				}else{
					String doctype="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">";
					request.setAttribute("doctype", doctype);
				}
				
				return actionContext.findForward("reportPage");
			} else {
				// Any type other than analysisReport or fixedReport fails the request with an
				// exception.
				throw new Exception("类型不正确.");
			}
		} else{
			// Same flow as the version branch, except that the title, type and definition all come
			// from the report record itself.
			BRPojo report=(BRPojo) reportService.get(BRPojo.class, reportId);
			actionContext.getRequest().setAttribute("title", report.getName());
			
			if("analysisReport".equals(report.getType())){
				String url="/jsp/platform/report/analysisStudio/analysisPage.jsp?id="+report.getId()+"&type=show";
				
				actionContext.getResponse().sendRedirect(actionContext.getContextPath()+url);
				return null;
			} else if("fixedReport".equals(report.getType())){
				String reportDefinitionXML=CBlobUtil.readBlob(report.getDefinition());
				//1.complie
				ReportDefinitionTag reportDefinition=(ReportDefinitionTag) ParseEngine.startParse(reportDefinitionXML, actionContext, false, false, "complie");
				
				ReportPageBodyTag pageBody=(ReportPageBodyTag) reportDefinition.getBody().search("/pages/page/pageBody").get(0);
				if("5".equals(pageBody.getHtmlstandard())){
					String doctype="<!DOCTYPE html>";
					request.setAttribute("doctype", doctype);
				}else{
					String doctype="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">";
					request.setAttribute("doctype", doctype);
				}
				
				return actionContext.findForward("reportPage");
			} else {
				throw new Exception("类型不正确.");
			}
		}
	}
	/**
	 * 显示页面内容
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward openContent(StrutsActionContext actionContext) throws Exception {
		ReportForm myForm = (ReportForm) actionContext.getForm();
		String reportId = myForm.getId();
		String reportDefinition = "";
		String name = "";
		
		String type=actionContext.getParameter("brshowtype");
		
		Blob definition=null;
		// Only the name and the definition blob depend on brshowtype. After that, type is reused
		// to hold the request's type parameter in both branches.
		if("brversion".equals(type)){
			BrversionPojo version=(BrversionPojo) reportService.get(BrversionPojo.class, reportId);
			name=version.getName();
			definition = version.getDefinition();
			type=actionContext.getParameter("type");
			
		}else{
			BRPojo report=(BRPojo) reportService.get(BRPojo.class, reportId);
			name=report.getName();
			definition = report.getDefinition();
			type=actionContext.getParameter("type");
		}
		
		
		logger.info("开始解析页面["+name+"]...");
		
		Date d1 = new Date();

	
		String head = FileUtil.getContent(super.getClass().getClassLoader().getResourceAsStream("config/web/htmlHead.hl"));
		head = head.replaceAll("\\$\\{contextPath\\}", actionContext.getContextPath());

		reportDefinition = CBlobUtil.readBlob(definition);
		
		logger.info("页面定义："+reportDefinition);
		
		// 2.run
		ReportDefinitionTag reportDefinitionTag = (ReportDefinitionTag) ParseEngine.startParse(reportDefinition, actionContext, false, false, "run");
		// The storage is created on first use and kept in the session under "session-report", so
		// trees from several runs in one session sit side by side, each under the id that store
		// returns.
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super.getSessionValue(
				actionContext, "session-report");
		if (reportDefinitionStorage == null) {
			reportDefinitionStorage = new SessionReportDefinitionStorage();
			super.setSessionValue(actionContext, "session-report", reportDefinitionStorage);
		}
		HttpServletRequest request=actionContext.getRequest();
		
		// 存放页面定义标签
		String uuid = reportDefinitionStorage.store(reportDefinitionTag);
		
		// 2.1 run Header
		ReportPageTag pageTag = reportDefinitionTag.getPage(0);
		// Order matters: the head runs first, then parameter initial values are set on the first
		// page, then that page runs. Its HTML can be read from the page tag's writer only after
		// that run.
		ReportHeadTag headTag = reportDefinitionTag.getHead();
		ParseEngine.run(headTag, actionContext);
		ReportUtil.setParameterInitValue(pageTag);
		// 2.4 run page
		ParseEngine.run(pageTag, actionContext);
		String html = pageTag.getWriter().toString();
		// 2.5 output
		myForm.setReportStorageId(uuid);
		// These form fields carry the storage id and page position. doWizzardAction and query
		// later read the same ReportForm fields.
		myForm.setPageId(pageTag.getId());
		myForm.setPageIndex(reportDefinitionTag.getPageIndex(pageTag.getId()));
		myForm.setPagesLength(reportDefinitionTag.getPagesSize());

		
		ReportPageBodyTag pageBody=(ReportPageBodyTag) reportDefinitionTag.getBody().search("/pages/page/pageBody").get(0);
		if("5".equals(pageBody.getHtmlstandard())){
			String doctype="<!DOCTYPE html>";
			request.setAttribute("doctype", doctype);
		}else{
			String doctype="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">";
			request.setAttribute("doctype", doctype);
		}

		request.setAttribute("title", name);
		request.setAttribute("reportContent", html);
		request.setAttribute("reportStorageId", uuid);
		// Client scripts are gathered from the first page view's children in "run" mode, to be
		// emitted alongside reportContent.
		request.setAttribute("scripts", JSAction.getScripts(pageTag.getView().getChildrenViews(), "run", null,request, true));
		Date d2 = new Date();

		logger.info("完成解析页面[" + name + "],"+LogUtil.distanceTime(d1, d2));
		logger.info("开始展示页面...");
		// If the run left any entries in the thread wrapper's getParameterNulls, the
		// parameter-entry forward is used and gets that list. Otherwise the content page is shown.
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();
		
		if (threadWrapper.getParameterNulls().size() != 0) {
			actionContext.getRequest().setAttribute("parameterNulls", threadWrapper.getParameterNulls());
			
			return actionContext.findForward("reportPageParamters");
		} else {

			return actionContext.findForward("reportPageContent");
		}
	}	
	/**
	 * 测试页面运行是否成功
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward runTest(StrutsActionContext actionContext) throws Exception {
		ReportForm myForm = (ReportForm) actionContext.getForm();
		// The definition comes encoded in the form and is decoded with Code.decode rather than
		// loaded through reportService. The BRPojo built below only receives the form's id.
		String reportDefinition = myForm.getReportDefinition();
		reportDefinition = Code.decode(reportDefinition);
		BRPojo report= new BRPojo();
		report.setId(myForm.getId());
		
		logger.info("开始解析页面[运行测试]...");
		
		Date d1 = new Date();
		
		String head = FileUtil.getContent(super.getClass().getClassLoader().getResourceAsStream("config/web/htmlHead.hl"));
		head = head.replaceAll("\\$\\{contextPath\\}", actionContext.getContextPath());
		
		logger.info("页面定义："+reportDefinition);
		
		// 2.run
		ReportDefinitionTag reportDefinitionTag = (ReportDefinitionTag) ParseEngine.startParse(reportDefinition, actionContext, false, false, "run");
			// Same run order as openContent, except that the tree is stored in the session only
			// after the page has run.
			ReportPageTag pageTag = reportDefinitionTag.getPage(0);
			ReportHeadTag headTag = reportDefinitionTag.getHead();
			ParseEngine.run(headTag, actionContext);
			ReportUtil.setParameterInitValue(pageTag);
			// 2.4 run page
			ParseEngine.run(pageTag, actionContext);
			
			
			HttpServletRequest request=actionContext.getRequest();
			SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super.getSessionValue(
					actionContext, "session-report");
			if (reportDefinitionStorage == null) {
				reportDefinitionStorage = new SessionReportDefinitionStorage();
				super.setSessionValue(actionContext, "session-report", reportDefinitionStorage);
			}
			// 存放页面定义标签
			String uuid = reportDefinitionStorage.store(reportDefinitionTag);
			String reportContent = pageTag.getWriter().toString();

			myForm.setReportStorageId(uuid);
			myForm.setPageId(pageTag.getId());
			myForm.setPageIndex(reportDefinitionTag.getPageIndex(pageTag.getId()));
			myForm.setPagesLength(reportDefinitionTag.getPagesSize());
			
			ReportPageBodyTag pageBody=(ReportPageBodyTag) reportDefinitionTag.getBody().search("/pages/page/pageBody").get(0);
			if("5".equals(pageBody.getHtmlstandard())){
				String doctype="<!DOCTYPE html>";
				request.setAttribute("doctype", doctype);
			}else{
				String doctype="<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">";
				request.setAttribute("doctype", doctype);
			}

			// The test run uses a fixed title instead of a report name.
			request.setAttribute("title", "【测试】-页面");
			request.setAttribute("reportContent", reportContent);
			request.setAttribute("reportStorageId", uuid);
			request.setAttribute("scripts", JSAction.getScripts(pageTag.getView().getChildrenViews(), "run", null,request, true));

		Date d2 = new Date();

		logger.info("完成解析页面[运行测试]," + LogUtil.distanceTime(d1, d2));
		logger.info("开始展示页面...");
	ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();
	
	// Same parameter check as openContent: entries in getParameterNulls send the user to the
	// parameter-entry forward.
	if (threadWrapper.getParameterNulls().size() != 0) {
		actionContext.getRequest().setAttribute("parameterNulls", threadWrapper.getParameterNulls());
		
		return actionContext.findForward("reportPageParamters");
	} else {

		return actionContext.findForward("reportPageContent");
	}
}
	/**
	 * 处理向导动作
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward doWizzardAction(StrutsActionContext actionContext) throws Exception {
		// Works only on a tree already stored by openContent or runTest. Neither the session
		// storage nor the id is checked for null here.
		ReportForm myForm = (ReportForm) actionContext.getForm();
		String reportStorageId = myForm.getReportStorageId();
		String wizzardButtonType = myForm.getWizzardButtonType();
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super.getSessionValue(
				actionContext, "session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		String head = FileUtil.getContent(super.getClass().getClassLoader().getResourceAsStream("config/web/htmlHead.hl"));
		head = head.replaceAll("\\$\\{contextPath\\}", actionContext.getContextPath());
		ReportPageTag page = null;

		// 1.翻页
		if ("3".equals(wizzardButtonType)) {
			page = reportDefinition.getNextPage(myForm.getPageId());
		} else if ("2".equals(wizzardButtonType)) {
			page = reportDefinition.getPrevPage(myForm.getPageId());
		} else if ("4".equals(wizzardButtonType)) {
			page = reportDefinition.getNextPage(myForm.getPageId());
		}
		if (page != null) {
			// 2.run
			ParseEngine.run(page, actionContext);
			String html = page.getWriter().toString();
			// The response is written directly in this order: the head markup with the context
			// path filled in, a script block that resets the client's reportStorageId, pageId,
			// pageIndex and pagesLength, then the page HTML.
			super.print(actionContext, head);
			super.println(actionContext);
			super.println(actionContext, "<script>reportStorageId=\"" + reportStorageId + "\";");
			super.println(actionContext, "pageId=\"" + page.getId() + "\";");
			super.println(actionContext, "pageIndex=\"" + reportDefinition.getPageIndex(page.getId())
					+ "\";");
			super.println(actionContext, "pagesLength=\"" + reportDefinition.getPagesSize() + "\";");
			super.println(actionContext, "</script>");
			super.print(actionContext, html);
		}
		// Null means no forward, whether or not output was written.
		return null;
	}
	/**
	 * 查询
	 * @param actionContext
	 * @throws Exception
	 */
	public void query(StrutsActionContext actionContext) throws Exception {
		ReportForm myForm = (ReportForm) actionContext.getForm();
		
		String reportStorageId = myForm.getReportStorageId();
		String queryName = myForm.getQueryName();
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super.getSessionValue(
				actionContext, "session-report");
		// Needs a tree stored by an earlier run under this storage id.
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportQueryTag query=reportDefinition.getQuery(queryName);
		List<ReportGridTag> grids=reportDefinition.getGrids(queryName);
		//doquery
		int offset=(myForm.getCurPage()-1)*myForm.getPageSize();
		int pageSize=myForm.getPageSize();
		ResultWrapper result=query.doQuery(offset,pageSize);
		result.getDatas();
		// Every grid bound to queryName is filled from this single result. Each grid's DataTable
		// control also gets the page size and the total count, narrowed from long to int.
		for (int i = 0; i < grids.size(); i++) {
			ReportGridTag grid = grids.get(i);
			DataTable table=(DataTable) actionContext.getControl(grid.getId());
			BeanUtil.listMapToDataTable(result.getDatas(), table);
			table.getPageTool().setPageSize(pageSize);
			table.setTotalNum(new Long(result.getCount()).intValue());
		}
	}
	/**
	 * 创建图
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward createChart(StrutsActionContext actionContext) throws Exception{
		ReportForm myForm = (ReportForm) actionContext.getForm();
		String chartId=myForm.getChartId();
		String reportStorageId = myForm.getReportStorageId();
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super.getSessionValue(
				actionContext, "session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		// The chart id is looked up in the stored tree, and its tag is cast to ChartTag.
		ChartTag chartTag=(ChartTag) reportDefinition.getTagById(chartId);
		AbstractChartView chart=(AbstractChartView)  chartTag.getView();
		
		HttpServletResponse response=actionContext.getResponse();
		// With no view, nothing is written. For "ap" only the JPEG content type is set. For
		// "fusionCharts" the chart's XML goes to the response writer and is flushed.
		if(chart!=null){
			if("ap".equals(chart.getDisplayType())){
				response.setHeader("Content-Type","image/jpeg");
			}else if("fusionCharts".equals(chart.getDisplayType())){
				PrintWriter pw = response.getWriter();
				pw.print(chart.toFusionChartsXML());
				pw.flush();
			}
		}
		
		return null;
	}
	/**
	 * 创建交叉表头信息图
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward createCrossHeadInfoImage(StrutsActionContext actionContext) throws Exception{
		ReportForm myForm = (ReportForm) actionContext.getForm();
		String storageId= myForm.getStorageId();
		// storageId names the cross table view (CrossTable.toMap stores it); its wrapper draws the head
		CrossTableWrapper table=((CrossTable) ApplicationStorage.getObject(storageId)).getCrossTableWrapper();
		
		// Width and height come from the form. The PNG is streamed straight to the response output
		// stream, so null is returned with no forward.
		BufferedImage image=table.createHeadImage(myForm.getHeadInfoImageWidth(), myForm.getHeadInfoImageHeight());
		
		HttpServletResponse response=actionContext.getResponse();
		response.setHeader("Content-Type","image/png");
		ImageIO.write(image,"PNG",response.getOutputStream());
		
		return null;
	}
	/**
	 * 动作控制
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward actionControl(StrutsActionContext actionContext) throws Exception {
		ReportForm myForm = (ReportForm) actionContext.getForm();
		String actionControlId = myForm.getActionControlId();
		String reportStorageId = myForm.getReportStorageId();
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super.getSessionValue(actionContext, "session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportElementTag actionElementtag = reportDefinition.getTagById(actionControlId);
		// bindControls is either a comma-separated list of tag ids or "*" for every tag in the
		// definition. A null or empty value yields an empty views list.
		String bindControlIds = actionElementtag.getBindControls();
		
		Map map = new HashMap();
		List views = new ArrayList();
		List<ReportElementTag> elementTags = new ArrayList<ReportElementTag>();
		
		if (!CommonUtil.isNullorEmpty(bindControlIds)) {
			if(!"*".equals(bindControlIds)){
				// Ids are split on commas without trimming, so "a, b" looks up "a" and " b".
				String ids[] = bindControlIds.split(",");
				for (int i = 0; i < ids.length; i++) {
					ReportElementTag elementTag = reportDefinition.getTagById(ids[i]);
					elementTags.add(elementTag);
				}
			}else{
				elementTags = reportDefinition.getAllTags();				
			}
			for (int i = 0; i < elementTags.size(); i++) {				
				ReportElementTag elementTag = elementTags.get(i);
				// Each tag is rebuilt before its view is read. Tags that have no view add nothing
				// to the result.
				elementTag.reBuild();
				AbstractView view = elementTag.getView();
				if (view != null) {
					Map attrbutes = view.toMap();
					// childrenViews is dropped so that each view is sent on its own, without its
					// nested views.
					attrbutes.remove("childrenViews");
					views.add(attrbutes);
				}
			}
		}
		// The client receives a JSON object whose "views" entry lists the attribute maps, written
		// straight to the response.
		map.put("views", views);
		String jsonString = JSONUtil.toJSONString(map);
		super.print(actionContext, jsonString);
		return null;
	}
	
	/**
	 * Refills two tables for one paging request: the DataTable control taken from the action
	 * context and the view held by the grid tag in the stored tree. Both are filled from one query
	 * run.
	 */
	public void doPage(ActionContext actionContext) throws Exception {
		String dataTableId = actionContext.getParameter("dataTableId");
		String reportStorageId = actionContext.getParameter("reportStorageId");
		
		DataTable dataTable=(DataTable) actionContext.getControl(dataTableId);
		dataTable.clear();
		PageTool pageTool=dataTable.getPageTool();
		int pageSize = pageTool.getPageSize();
		// Paging comes from the control's own PageTool: curPage 2 with pageSize 10 gives offset
		// (2-1)*10 = 10.
		int offset = (pageTool.getCurPage() -1) * pageSize;
		
		actionContext.addParameter("result", "success");
		
		// Unlike the Struts methods above, the session storage is read straight from the action
		// context.
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) actionContext.getSessionValue("session-report");
		ReportDefinitionTag reportDefinition = reportDefinitionStorage.getReportDefinition(reportStorageId);
		ReportGridTag gridTag = (ReportGridTag) reportDefinition.getTagById(dataTableId);
		DataTable table=(DataTable) gridTag.getView();
		table.clear();
		// The grid's referenced query runs once. Its added data and rows go into both tables, and
		// its total count goes only into the control's PageTool.
		ResultWrapper result = gridTag.getRefQueryTag().doQuery(offset, pageSize);
		
		dataTable.setAddedData(result.getAddData());
		table.setAddedData(result.getAddData());
		BeanUtil.listMapToDataTable(result.getDatas(), table);
		BeanUtil.listMapToDataTable(result.getDatas(), dataTable);
		
		pageTool.setTotalNum(result.getCount());
	}
}
