/*
 * Backs the interactive analysis report editor: it fills data-package trees and a data-source
 * select, expands tree nodes into column nodes, renders report definitions and saves or loads
 * them. Definitions arrive as encoded XML parameters, are decoded with Code.decode and parsed by
 * ParseEngine into a ReportDefinitionTag, then either run into HTML and client scripts or stored
 * as blobs. iaPage puts the data package on the request for doInit, and modifyPage sets the
 * dataPackageId attribute that doInitModify reads. Rendered definitions are kept in session
 * storage under "session-report"; modifyPage uses application storage instead, read back by
 * getReportDefinition.
 */
package com.lorbevel.report.intelligenceAnalyse.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.js.action.JSAction;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.pojo.ReportModelPojo;
import com.lorbevel.report.common.service.IReportModelService;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageJavaModelPojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.model.service.IDataSourceService;
import com.lorbevel.report.model.to.JavaModelTO;
import com.lorbevel.report.model.to.procedure.ProcedureCursorColumnTO;
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.report.model.to.query.QueryColumnTO;
import com.lorbevel.report.model.to.query.QueryTO;
import com.lorbevel.report.model.util.ColumnUtil;
import com.lorbevel.report.myselffolder.pojo.ReportiaPojo;
import com.lorbevel.report.myselffolder.service.IReportiaService;
import com.lorbevel.report.reportStudio.form.BuildReportForm;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.tag.ReportHeadTag;
import com.lorbevel.report.reportStudio.tag.ReportPageTag;
import com.lorbevel.report.reportStudio.to.ApplicationReportDefinitionStorage;
import com.lorbevel.report.reportStudio.to.SessionReportDefinitionStorage;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.Select;
import com.lorbevel.view.TreeNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;

public class IntelligenceAnalyseAction extends BasicAction {

	/**
	 * Each service is looked up by bean name through the inherited getBean when the action object
	 * is built; these fields are the only instance state.
	 */
	private IReportService reportService = (IReportService) this.getBean("reportService");

	private IReportiaService iaService = (IReportiaService) this.getBean("reportiaService");

	private IReportModelService reportModelService = (IReportModelService) this.getBean("reportModelService");

	private IDataPackageService dataPackageService = (IDataPackageService) getBean("dataPackageService");

	private IDataSourceService dataSourceService = (IDataSourceService) getBean("dataSourceService");

	/**
	 * Forwards to the "init" mapping, the same target iaPage uses.
	 */
	public ActionForward init(StrutsActionContext actionContext) throws Exception {

		return actionContext.getMapping().findForward("init");
	}

	@Override
	public void doInit(InitContext initContext) {
		// The parameter value is replaced by the id of the data package that iaPage puts on the
		// request as "dataPackagePojo" before forwarding to init; without that attribute dp is
		// null and the call fails.
		String dataPackageId = initContext.getParameter("dataPackageId");

		DataPackagePojo dp = (DataPackagePojo) initContext.getRequest().getAttribute("dataPackagePojo");
		dataPackageId = dp.getId();

		doInitCommon(initContext, dataPackageId);

	}

	public void doInitModify(InitContext initContext) throws Exception {
		// Reads the id from the "dataPackageId" attribute, the name modifyPage sets before
		// forwarding to the modify page.
		doInitCommon(initContext, (String) initContext.getAttribute("dataPackageId"));

	}

	/**
	 * Fills tree1 with tables, procedures, queries and Java models, and both filter trees with the
	 * same table, procedure and query nodes but no Java models. Tables, procedures and queries
	 * come from the given package; Java models come from getAll without the id.
	 */
	public void doInitCommon(InitContext initContext, String dataPackageId) {

		List<DataPackageTablePojo> tables = dataPackageService.getAllTables(dataPackageId);
		List<DataPackageProcedurePojo> procedures = dataPackageService.getAllProcedures(dataPackageId);

		// A failure loading data sources is only printed, so the trees are still built with the
		// select left unfilled.
		try {
			List dataSources = dataSourceService.initData(-1).getResult();
			Select dataSourceSelect = (Select) initContext.getControl("Text_dbName");
			BeanUtil.listToSelect(dataSources, dataSourceSelect, "name", "name");

		} catch (ServiceException e) {
			e.printStackTrace();
		}

		List<DataPackageQueryPojo> querys = dataPackageService.getAllQuerys(dataPackageId);

		DataTree tree1 = (DataTree) initContext.getControl("tree1");
		TreeNode root = tree1.getRoot();

		DataTree filterTree1 = (DataTree) initContext.getControl("FilterTree2");
		TreeNode filterTree1Root = filterTree1.getRoot();

		DataTree filterTree2 = (DataTree) initContext.getControl("FilterTree1");
		TreeNode filterTree1Root2 = filterTree2.getRoot();

		List models = dataPackageService.getAll(DataPackageJavaModelPojo.class);

		// The same TreeNode instance is passed to all three roots rather than one node per tree.
		for (DataPackageTablePojo table : tables) {
			TreeNode tNode = new TreeNode();
			tNode.setName(table.getName());
			tNode.setLabel(table.getName());
			// Only table node ids get the "table_" prefix; the node value keeps the raw id, which
			// getChildren uses to load the columns.
			tNode.setId("table_" + table.getId());
			tNode.setData(table.toMap());
			tNode.setType("table");
			tNode.setValue(table.getId());
			tNode.setLoad(false);
			tNode.setImage("/images/report/dataPackageTable.bmp");
			root.addTreeNode(tNode);
			filterTree1Root.addTreeNode(tNode);
			filterTree1Root2.addTreeNode(tNode);
		}
		for (DataPackageProcedurePojo procedure : procedures) {
			TreeNode pNode = new TreeNode();
			pNode.setName(procedure.getName());
			pNode.setLabel(procedure.getName());
			pNode.setId(procedure.getId());
			pNode.setType("procedure");
			pNode.setLoad(false);
			pNode.setValue(procedure.getId());
			pNode.setImage("/images/report/dataPackageTable.bmp");
			Map procedureMap = procedure.toMap();
			// The map gains the procedure's data source id under "dataSourceId"; a procedure
			// without a data source fails here with a NullPointerException.
			procedureMap.put("dataSourceId", procedure.getDataSource().getId());
			pNode.setData(procedureMap);
			root.addTreeNode(pNode);
			filterTree1Root.addTreeNode(pNode);
			filterTree1Root2.addTreeNode(pNode);
		}

		for (DataPackageQueryPojo query : querys) {
			TreeNode pNode = new TreeNode();
			pNode.setName(query.getName());
			pNode.setLabel(query.getName());
			pNode.setValue(query.getId());
			pNode.setId(query.getId());
			pNode.setType("query");
			pNode.setLoad(false);
			pNode.setImage("/images/report/dataPackageTable.bmp");
			Map queryMap = query.toMap();
			// The data map's "type" is set to "table" while the node type stays "query", so
			// getChildren still takes the query branch.
			queryMap.put("type", "table");
			queryMap.put("dataSourceId", query.getDataSource().getId());
			pNode.setData(queryMap);
			root.addTreeNode(pNode);
			filterTree1Root.addTreeNode(pNode);
			filterTree1Root2.addTreeNode(pNode);
		}

		// Java model nodes go only into tree1, not into the filter trees.
		for (int i = 0; i < models.size(); i++) {
			DataPackageJavaModelPojo modelPojo = (DataPackageJavaModelPojo) models.get(i);
			TreeNode qNode = new TreeNode();
			qNode.setName(modelPojo.getName());
			qNode.setLabel(modelPojo.getName());
			qNode.setType("javaModel");
			qNode.setValue(modelPojo.getId());
			qNode.setId(modelPojo.getId());
			qNode.setImage("/images/report/dataPackageTable.bmp");
			// Uses toBasicDataTypeMap rather than toMap; "inheritDbName" holds the model name, and
			// getChildren puts each column name under the same key.
			Map dataMap = modelPojo.toBasicDataTypeMap();
			dataMap.put("inheritDbName", modelPojo.getName());
			dataMap.put("type", "table");
			qNode.setData(dataMap);
			root.addTreeNode(qNode);
		}

	}

	/**
	 * Loads the package list from initData(-1) into the form for the package selection page.
	 */
	public ActionForward newReportPageSelectDataPackage(StrutsActionContext actionContext) throws Exception {
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		List<DataPackageTablePojo> dataPackageList = dataPackageService.initData(-1).getResult();
		myForm.setDataPackageList(dataPackageList);
		return actionContext.getMapping().findForward("newReportPageSelectDataPackage");
	}

	public ActionForward modifyPage(StrutsActionContext actionContext) throws Exception {
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		// The form id must name an existing BRPojo; operaType 2 is also what getModel sets.
		BRPojo report = (BRPojo) this.reportService.get(BRPojo.class, myForm.getId());
		myForm.setOperaType(2);
		// make report definition
		String reportDefinitionXML = CBlobUtil.readBlob(report.getDefinition());
		// The stored blob is read as XML text and parsed; the model inside it names the data
		// package.
		ReportDefinitionTag reportDefinitionTag = (ReportDefinitionTag) ParseEngine.startParse(reportDefinitionXML, actionContext, false, true, "crun");

		String dataPackageId = reportDefinitionTag.getModel().getDataPackageId();
		DataPackagePojo dataPackagePojo = (DataPackagePojo) dataPackageService.get(DataPackagePojo.class, dataPackageId);

		// Read back by doInitModify as the package id for the trees.
		actionContext.setAttribute("dataPackageId", dataPackageId);

		myForm.setDataPackagePojo(dataPackagePojo);
		myForm.setName(report.getName());

		// save current report definition
		String reportDefinitionUUID = ApplicationReportDefinitionStorage.store(reportDefinitionTag);
		myForm.setId(report.getId());
		myForm.setReportDefinitionUUID(reportDefinitionUUID);

		return actionContext.getMapping().findForward("modifyReportPage");
	}

	/**
	 * Looks up the definition stored by modifyPage using the form's UUID and prints it as JSON;
	 * returning null means no forward follows the printed output.
	 */
	public ActionForward getReportDefinition(StrutsActionContext actionContext) throws Exception {
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		String reportDefinitionUUID = myForm.getReportDefinitionUUID();
		ReportDefinitionTag reportDefinitionTag = ApplicationReportDefinitionStorage.getReportDefinition(reportDefinitionUUID);
		String json = JSONUtil.toJSONString(reportDefinitionTag.toMap());
		super.print(actionContext, json);
		return null;
	}

	public ActionForward getChildren(ActionContext actionContext) throws Exception {

		// Requests from the filter tree have no tree1 control, so FilterTree2 is used instead;
		// FilterTree1 is never checked here.
		DataTree tree1 = (DataTree) actionContext.getControl("tree1");
		if (tree1 == null) {
			tree1 = (DataTree) actionContext.getControl("FilterTree2");
		}
		TreeNode expandNode = tree1.getExpandingNode();

		// The node type set in doInitCommon picks the branch; any other type, such as a column
		// node, gets no children.
		String type = expandNode.getType();

		if ("table".equals(type)) {
			// The node value holds the table's id, as doInitCommon set it.
			String tableId = expandNode.getValue();

			List<DataPackageColumnPojo> columns = dataPackageService.getColumns(tableId);

			for (DataPackageColumnPojo column : columns) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				cNode.setLeaf(true);
				cNode.setLabel(column.getName());

				// Measure columns only get a different icon; the rest of the node is built the
				// same way.
				if (ColumnUtil.isMeasure(column)) {
					cNode.setImage("/images/analysis/images/measure.gif");
				} else {
					cNode.setImage("/images/report/column.gif");
				}
				// Table columns get fixed "table_"-prefixed ids, while procedure, query and Java
				// model columns get fresh UUIDs on each expansion.
				cNode.setId("table_" + column.getId());
				cNode.setData(column.toMap());
				expandNode.addTreeNode(cNode);
			}
		} else if ("procedure".equals(type)) {
			String procedureId = expandNode.getValue();
			DataPackageProcedurePojo procedure = (DataPackageProcedurePojo) dataPackageService.get(DataPackageProcedurePojo.class, procedureId);
			// The stored procedure pojo is converted to a ProcedureTO to reach its cursor columns.
			ProcedureTO p = ProcedureTO.castToProcedureTO(procedure);

			for (ProcedureCursorColumnTO column : p.getColumns()) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				// A non-empty description is preferred as the label; the name is still kept as the
				// node name.
				if (!CommonUtil.isNullorEmpty(column.getDescription())) {
					cNode.setLabel(column.getDescription());
				} else {
					cNode.setLabel(column.getName());
				}
				cNode.setLeaf(true);
				cNode.setId(UUID.generate());

				if (ColumnUtil.isMeasure(column)) {
					cNode.setImage("/images/analysis/images/measure.gif");
				} else {
					cNode.setImage("/images/report/column.gif");
				}
				cNode.setType("column");
				Map columnMap = column.toMap();

				cNode.setData(columnMap);
				expandNode.addTreeNode(cNode);
			}
		} else if ("query".equals(type)) {
			// This variable holds the query id taken from the node value.
			String procedureId = expandNode.getValue();
			DataPackageQueryPojo query = (DataPackageQueryPojo) dataPackageService.get(DataPackageQueryPojo.class, procedureId);
			QueryTO p = QueryTO.castToQueryTO(query);
			for (QueryColumnTO column : p.getColumns()) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				if (!CommonUtil.isNullorEmpty(column.getDescription())) {
					cNode.setLabel(column.getDescription());
				} else {
					cNode.setLabel(column.getName());
				}
				cNode.setLeaf(true);

				if (ColumnUtil.isMeasure(column)) {
					cNode.setImage("/images/analysis/images/measure.gif");
				} else {
					cNode.setImage("/images/report/column.gif");
				}
				cNode.setId(UUID.generate());
				cNode.setType("column");

				Map columnMap = column.toMap();
				cNode.setData(columnMap);
				expandNode.addTreeNode(cNode);
			}
		} else if ("javaModel".equals(type)) {
			String id = expandNode.getValue();
			DataPackageJavaModelPojo javaModelPojo = (DataPackageJavaModelPojo) dataPackageService.get(DataPackageJavaModelPojo.class, id);
			JavaModelTO modelTO = JavaModelTO.castToJavaModelTO(javaModelPojo);
			for (Column column : modelTO.getColumns()) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				cNode.setLabel(column.getName());
				cNode.setId(UUID.generate());
				cNode.setType("column");
				// Each Java model column node uses its own generated id as its value.
				cNode.setValue(cNode.getId());
				cNode.setLabel(column.getName());
				cNode.setData(column.toMap());
				cNode.setLeaf(true);
				cNode.setImage("/images/report/column.gif");
				// The data set last adds "inheritDbName" with the column name, matching the
				// model-level key set in doInitCommon.
				Map cloumnMap = column.toMap();
				cloumnMap.put("inheritDbName", column.getName());
				cNode.setData(cloumnMap);
				expandNode.addTreeNode(cNode);
			}
		}

		// No forward: the result is the children added to the expanding node.
		return null;

	}

	/**
	 * Renders a definition posted from the editor: it is decoded, parsed, its head and first page
	 * run, and the page output and client scripts returned as parameters.
	 */
	public void run(ActionContext actionContext) throws Exception {
		String reportDefinition = actionContext.getParameter("reportDefinition");
		reportDefinition = Code.decode(reportDefinition);
		BRPojo report = new BRPojo();
		report.setId(actionContext.getParameter("id"));
		// The HTML head template gets its ${contextPath} placeholders replaced; replaceAll takes a
		// regex, hence the escaped dollar sign and braces.
		String head = FileUtil.getContent(this.getClass().getClassLoader().getResourceAsStream("config/web/htmlHead.hl"));
		head = head.replaceAll("\\$\\{contextPath\\}", actionContext.getContextPath());
		ReportDefinitionTag reportDefinitionTag = (ReportDefinitionTag) ParseEngine.startParse(reportDefinition, actionContext, false, false, "crun");
		// Only page 0 is rendered; other pages of the definition are not run here.
		ReportPageTag pageTag = reportDefinitionTag.getPage(0);
		ReportHeadTag headTag = reportDefinitionTag.getHead();

		ParseEngine.run(headTag, actionContext);

		// Parameter initial values are applied between running the head and running the page;
		// iaPage keeps the same order.
		ReportUtil.setParameterInitValue(pageTag);
		ParseEngine.run(pageTag, actionContext);
		HttpServletRequest request = actionContext.getRequest();

		// The session storage is created on first use and shared with iaPage under the key
		// "session-report".
		SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) actionContext.getSessionValue("session-report");
		if (reportDefinitionStorage == null) {
			reportDefinitionStorage = new SessionReportDefinitionStorage();
			actionContext.setSessionValue("session-report", reportDefinitionStorage);

		}
		// The returned id is how later requests and the page's scripts refer back to this stored
		// definition.
		String uuid = reportDefinitionStorage.store(reportDefinitionTag);

		String reportContent = pageTag.getWriter().toString();

		actionContext.addParameter("reportStorageId", uuid);
		actionContext.addParameter("content", reportContent);
		// The scripts start with a JS declaration of the storage id, e.g. var
		// reportStorageId="abc"; followed by the child views' scripts for "run".
		String scripts = "var reportStorageId=\"" + uuid + "\";" + JSAction.getScripts(pageTag.getView().getChildrenViews(), "run", null, request, true);
		actionContext.addParameter("scripts", scripts);
	}

	/**
	 * With an id, opens a saved analysis report and renders it; without one, starts from the
	 * package named by dataPackageId. Both paths put "dataPackagePojo" on the request for doInit.
	 */
	public ActionForward iaPage(StrutsActionContext actionContext) throws Exception {
		String id = actionContext.getParameter("id");
		DataPackagePojo dataPackagePojo = null;
		if (!CommonUtil.isNullorEmpty(id)) {
			String reportId = id;

			// The id must name a stored ReportiaPojo; its blob holds the definition XML.
			ReportiaPojo report = (ReportiaPojo) this.reportService.get(ReportiaPojo.class, reportId);
			String reportDefinitionXML = CBlobUtil.readBlob(report.getDefinition());
			ReportDefinitionTag reportDefinition = (ReportDefinitionTag) ParseEngine.startParse(reportDefinitionXML, actionContext, false, false, "run");
			SessionReportDefinitionStorage reportDefinitionStorage = (SessionReportDefinitionStorage) super.getSessionValue(actionContext, "session-report");
			if (reportDefinitionStorage == null) {
				reportDefinitionStorage = new SessionReportDefinitionStorage();
				super.setSessionValue(actionContext, "session-report", reportDefinitionStorage);

			}
			HttpServletRequest request = actionContext.getRequest();

			// Here the definition is stored before it runs, and results go to request attributes,
			// where run uses parameters.
			String uuid = reportDefinitionStorage.store(reportDefinition);
			ReportPageTag pageTag = reportDefinition.getPage(0);
			ReportHeadTag headTag = reportDefinition.getHead();
			ParseEngine.run(headTag, actionContext);
			ReportUtil.setParameterInitValue(pageTag);
			ParseEngine.run(pageTag, actionContext);

			String reportContent = pageTag.getWriter().toString();
			actionContext.getRequest().setAttribute("reportStorageId", uuid);
			actionContext.getRequest().setAttribute("content", reportContent);
			String scripts = "var reportStorageId=\"" + uuid + "\";" + JSAction.getScripts(pageTag.getView().getChildrenViews(), "run", null, request, true);
			actionContext.getRequest().setAttribute("scripts", scripts);
			// The package id comes from the saved definition's model, so the dataPackageId
			// parameter is not read on this path.
			dataPackagePojo = (DataPackagePojo) dataPackageService.get(DataPackagePojo.class, reportDefinition.getModel().getDataPackageId());
			actionContext.getRequest().setAttribute("dataPackagePojo", dataPackagePojo);

		} else {
			dataPackagePojo = (DataPackagePojo) dataPackageService.get(DataPackagePojo.class, actionContext.getParameter("dataPackageId"));
			actionContext.getRequest().setAttribute("dataPackagePojo", dataPackagePojo);
		}

		return actionContext.getMapping().findForward("init");
	}

	/**
	 * Creates a new analysis report with a fresh UUID for the current user; on failure the message
	 * goes to "result" and the exception is rethrown.
	 */
	public void save(ActionContext actionContext) throws Exception {
		try {
			ReportiaPojo iaPojo = new ReportiaPojo();
			String reportDefinition = actionContext.getParameter("reportDefinition");
			reportDefinition = Code.decode(reportDefinition);
			Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);
			iaPojo.setId(UUID.generate());
			iaPojo.setUserid(actionContext.getUserId());
			iaPojo.setDefinition(reportDefinitionBlob);
			iaPojo.setName(actionContext.getParameter("name"));
			iaPojo.setFolderid(actionContext.getParameter("folderid"));
			iaPojo.setType(actionContext.getParameter("type"));

			this.iaService.add(iaPojo);
			actionContext.addParameter("result", "success");
			// The generated id is returned; modify expects it as its "id" parameter.
			actionContext.addParameter("id", iaPojo.getId());
			actionContext.addParameter("name", iaPojo.getName());

		} catch (Exception e) {
			e.printStackTrace();
			actionContext.addParameter("result", e.getMessage());
			throw e;

		}
	}

	public void modify(ActionContext actionContext) throws Exception {

		try {
			// Only the definition blob and last-modified time change; name, folder and type keep
			// their stored values.
			ReportiaPojo iaPojo = this.iaService.getObjectById(actionContext.getParameter("id"));

			String reportDefinition = actionContext.getParameter("reportDefinition");
			reportDefinition = Code.decode(reportDefinition);
			Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);
			iaPojo.setDefinition(reportDefinitionBlob);
			iaPojo.setLastModifiedTime(new Date());

			actionContext.clearControls();
			reportService.update(iaPojo);

			actionContext.addParameter("result", "success");

		} catch (Exception e) {
			e.printStackTrace();	
			actionContext.addParameter("result", e.getMessage());
			throw e;

		}

	}

	/**
	 * Saves the editor's definition as a new report model of the fixed-report type under a fresh
	 * UUID; nothing is printed or forwarded.
	 */
	public void saveModel(StrutsActionContext actionContext) throws Exception {

		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();

		ReportModelPojo reportModelPojo = new ReportModelPojo();
		String reportDefinition = myForm.getReportDefinition();
		reportDefinition = Code.decode(reportDefinition);
		Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);
		reportModelPojo.setReportDefinition(reportDefinitionBlob);
		reportModelPojo.setName(myForm.getName());
		reportModelPojo.setType(BRPojo.TYPE_REPORT_FIXEDREPORT);
		reportModelPojo.setId(UUID.generate());
		this.reportService.add(reportModelPojo);

	}

	public ActionForward modelsPage(StrutsActionContext actionContext) throws Exception {
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		myForm.setModelList(this.reportService.get(ReportModelPojo.class, 0, -1));
		return actionContext.findForward("modelsPage");

	}

	public ActionForward getModel(StrutsActionContext actionContext) throws Exception {
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		String modelId = myForm.getModelId();
		myForm.setOperaType(2);
		ReportModelPojo model = (ReportModelPojo) this.reportService.get(ReportModelPojo.class, modelId);
		// Parses the chosen model's definition and prints it as JSON, the same output shape as
		// getReportDefinition.
		ReportDefinitionTag reportDefinitionTag = (ReportDefinitionTag) ParseEngine.startParse(CBlobUtil.readBlob(model.getReportDefinition()), actionContext, true, true, "crun");

		String json = JSONUtil.toJSONString(reportDefinitionTag.toMap());
		super.print(actionContext, json);
		return null;
	}

	/**
	 * Reads the whole stream as UTF-8 text, ending every line with "\n": for example "a\r\nb"
	 * gives "a\nb\n". A read error is printed and the text read so far is returned.
	 */
	public String getContent(InputStream in) {
		BufferedReader br = null;
		InputStreamReader reader = null;
		StringBuffer sb = new StringBuffer();
		try {
			// UTF-8 is always supported by the Java platform, so this catch does not trigger in
			// practice.
			reader = new InputStreamReader(in, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		br = new BufferedReader(reader);
		String s = null;
		int i = 1;
		List<String> list = new ArrayList<String>();
		try {
			while ((s = br.readLine()) != null) {
				sb.append(s + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally even after a read error; closing both readers is
			// then attempted as well, each failure only printed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

}
