/*
 * Backs the report designer pages. It lists data packages for a new report, opens a stored report
 * for editing, and fills designer trees on demand. Opening a report reads its XML definition blob
 * and parses it into a ReportDefinitionTag. That tag is kept in application storage under a UUID,
 * and getReportDefinition later returns it to the page as JSON. save, modify and propertiesModify
 * decode the posted XML, check that it parses, and store it as a blob. The two modify paths first
 * copy the old name and definition into a BrversionPojo, then insert that version and update the
 * report in one saveCommonData call. Report templates (ReportModelPojo) are saved, listed and
 * parsed back to JSON in the same style.
 */
package com.lorbevel.report.reportStudio.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.report.analysisStudio.service.IAnalysisService;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.pojo.BrversionPojo;
import com.lorbevel.report.common.pojo.ReportModelPojo;
import com.lorbevel.report.common.service.IReportModelService;
import com.lorbevel.report.common.util.BIUtil;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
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
import com.lorbevel.report.reportStudio.form.BuildReportForm;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.report.reportStudio.to.ApplicationReportDefinitionStorage;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.Tab;
import com.lorbevel.view.TabBar;
import com.lorbevel.view.Text;
import com.lorbevel.view.TreeNode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionForward;
import org.dom4j.io.SAXReader;

/**
 * 建立报表的action
 * 
 */
public class BuildReportAction extends BasicAction{

	
	/**
	 * Each service is looked up by bean name when the action instance is created, so every name
	 * must match a configured bean before any handler runs.
	 */
	private IAnalysisService analysisService = (IAnalysisService) this.getBean("analysisService");
	private ICubeService cubeService = (ICubeService)this.getBean("cubeService");
	private IReportService reportService = (IReportService)this.getBean("reportService");
	private IReportModelService reportModelService = (IReportModelService)this.getBean("reportModelService");
	private IDataPackageService dataPackageService = (IDataPackageService)this.getBean("dataPackageService");
	private IDataSourceService dataSourceService = (IDataSourceService)this.getBean("dataSourceService");
	
	/**
	 * 建立报表首页
	 * 
	 * @param actionContext
	 *            ActionContext
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward init(StrutsActionContext actionContext) throws Exception {
		// Only forwards to the page; its data is prepared separately by doInit.
		return actionContext.getMapping().findForward("init"); 
	}
	
	@Override
	public void doInit(InitContext initContext) throws Exception {
		// The new-report path takes the data package id from the request parameter, whereas
		// doInitModify reads the request attribute that modifyPage stores under the same name.
		String dataPackageId = initContext.getParameter("dataPackageId");
		BIUtil.doInitCommon(initContext, dataPackageId);
	}

	/**
	 * 初始化通用属性
	 * @param initContext
	 * @throws Exception
	 */
	public void doInitModify(InitContext initContext) throws Exception {
		// Reads the attribute set in modifyPage, so it only finds an id when that attribute was
		// set earlier in the same request.
		BIUtil.doInitCommon(initContext, (String) initContext.getAttribute("dataPackageId"));
	}

	/**
	 * 点击新建报表之后显示数据包的页面
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward newReportPageSelectDataPackage(StrutsActionContext actionContext) throws Exception {
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		
		// 获得所有的数据包
		List<DataPackageTablePojo> dataPackageList = (List<DataPackageTablePojo>) dataPackageService.initData(-1).getResult();
		myForm.setDataPackageList(dataPackageList);

		return actionContext.getMapping().findForward("newReportPageSelectDataPackage");
	}

	/**
	 * 修改页面
	 * 
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward modifyPage(StrutsActionContext actionContext) throws Exception {
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		
		// 获取report
		BRPojo report = (BRPojo) reportService.get(BRPojo.class, myForm.getId());

		// 设置operatype为2
		myForm.setOperaType(2);
		
		// 解析
		String reportDefinitionXML = CBlobUtil.readBlob(report.getDefinition());
		System.out.println(reportDefinitionXML);
        // Parses the stored XML into a tag tree in compile mode; getModel makes the same call but
        // passes true as the third argument.
        ReportDefinitionTag reportDefinitionTag = (ReportDefinitionTag) ParseEngine.startParse(reportDefinitionXML,
		actionContext, false, true, "compile");
		
		// The data package comes from the model inside the parsed definition, so the page shows
		// the package that the report itself refers to.
		String dataPackageId = reportDefinitionTag.getModel().getDataPackageId();
        DataPackagePojo dataPackagePojo = (DataPackagePojo) dataPackageService.get(DataPackagePojo.class, dataPackageId);

		actionContext.setAttribute("dataPackageId", dataPackageId);
		myForm.setDataPackagePojo(dataPackagePojo);
		myForm.setName(report.getName());
		
		// 在application中缓存这个报表定义
		String reportDefinitionUUID = ApplicationReportDefinitionStorage.store(reportDefinitionTag);
		
		myForm.setId(report.getId());
		// This UUID is the only handle a later getReportDefinition request has to the parsed tag,
		// so the page must send it back unchanged.
		myForm.setReportDefinitionUUID(reportDefinitionUUID);
		
		

		return actionContext.getMapping().findForward("modifyReportPage");
	}
	
	/**
	 * 得到报告定义
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward getReportDefinition(StrutsActionContext actionContext) throws Exception{
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		
		String reportDefinitionUUID = myForm.getReportDefinitionUUID();
		// Looks up the tag that modifyPage stored; the tag is turned into a map, serialised to
		// JSON and written straight to the response.
		ReportDefinitionTag reportDefinitionTag = ApplicationReportDefinitionStorage.getReportDefinition(reportDefinitionUUID);
		
		String json = JSONUtil.toJSONString( reportDefinitionTag.toMap() );
		super.print(actionContext, json);
		// Returns null because the response body has already been written, so no forward is
		// wanted.
		return null;
	}
	
	/**
	 * 逐层取维度的值
	 * 
	 * @param actionContext
	 *            ActionContext
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward getChildren(ActionContext actionContext) throws Exception {
		// Falls back to FilterTree2 when tree1 is absent, so this one handler can expand either
		// tree; the expanding node's type picks the branch that supplies its children.
		DataTree tree1 = (DataTree) actionContext.getControl("tree1");
		if (tree1 == null) {
			tree1 = (DataTree) actionContext.getControl("FilterTree2");
		}
		TreeNode expandNode = tree1.getExpandingNode();
		String type = expandNode.getType();

		if ("table".equals(type)) {
			// For table nodes the node value is the table id, and the child ids are built from
			// column ids ("table_" + id), so they stay the same on every expansion, unlike the
			// random UUIDs used in the other branches.
			String tableId = expandNode.getValue();

			List<DataPackageColumnPojo> columns = dataPackageService.getColumns(tableId);

			for (DataPackageColumnPojo column : columns) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				cNode.setLeaf(true);
				cNode.setLabel(column.getName());
				// 是否为度量值
				if (ColumnUtil.isMeasure(column)) {
					cNode.setImage("/images/report/measurement.gif");
				} else {
					cNode.setImage("/images/report/column.gif");
				}
				cNode.setId("table_" + column.getId());
				cNode.setData(column.toMap());
				expandNode.addTreeNode(cNode);
			}
			return null;
		}
		else if ("procedure".equals(type)) {
			// The stored procedure record is converted to a ProcedureTO so that its cursor columns
			// can be read; each column becomes a leaf node of type "column".
			String procedureId = expandNode.getValue();

			// 找到这个节点-找表
			DataPackageProcedurePojo procedure = (DataPackageProcedurePojo) dataPackageService.get(
					DataPackageProcedurePojo.class, procedureId);

			// 表转换为to
			ProcedureTO p = ProcedureTO.castToProcedureTO(procedure);

			// 找到列
			 
			for (ProcedureCursorColumnTO column : p.getColumns()) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				// label优先使用描述, 否则使用字段名字
				if( !CommonUtil.isNullorEmpty( column.getDescription() ) ){
					cNode.setLabel(column.getDescription());
				} else{
					cNode.setLabel(column.getName());
				}
				
				cNode.setLeaf(true);
				cNode.setId(UUID.generate());
				// 是否为度量值
				if (ColumnUtil.isMeasure(column)) {
					cNode.setImage("/images/report/measurement.gif");
				} else {
					cNode.setImage("/images/report/column.gif");
				}
				cNode.setType("column");
				 
				Map columnMap = column.toMap();
				// Column nodes from procedures, queries and Java models all carry level 0 in their
				// data, while dimension members carry their own member level instead.
				columnMap.put("level", 0);
				cNode.setData( columnMap );
				expandNode.addTreeNode(cNode); 
			}
			return null;
		}
		else if ("query".equals(type)) {
			// The node value is used as the id of a DataPackageQueryPojo; the query branch builds
			// its leaves the same way as the procedure branch.
			String procedureId = expandNode.getValue();

			// 找到这个节点-找表
			DataPackageQueryPojo query = (DataPackageQueryPojo) dataPackageService.get(
					DataPackageQueryPojo.class, procedureId);

			// 表转换为to
			QueryTO p = QueryTO.castToQueryTO(query);

			// 找到列 
			for (QueryColumnTO column : p.getColumns()) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				// label优先使用描述, 否则使用字段名字
				if( !CommonUtil.isNullorEmpty( column.getDescription() ) ){
					cNode.setLabel(column.getDescription());
				} else{
					cNode.setLabel(column.getName());
				}
				
				cNode.setLeaf(true);
				// 是否为度量值
				if (ColumnUtil.isMeasure(column)) {
					cNode.setImage("/images/report/measurement.gif");
				} else {
					cNode.setImage("/images/report/column.gif");
				}
				cNode.setId(UUID.generate());
				cNode.setType("column");
				 
				Map columnMap = column.toMap();
				columnMap.put("level", 0);
				cNode.setData( columnMap );
				expandNode.addTreeNode(cNode); 
			}
			return null;
		}else if (  "javaModel".equals(type) ) {
			// Java model columns always get the plain column icon with no measure check, and the
			// node value is set to the node's own generated id.
			String id = expandNode.getValue();

			// 找到这个节点-找表
			DataPackageJavaModelPojo  javaModelPojo= (DataPackageJavaModelPojo) dataPackageService.get(
					DataPackageJavaModelPojo.class, id);

			// 表转换为to
			JavaModelTO modelTO = JavaModelTO.castToJavaModelTO(javaModelPojo);

			// 找到列  
			for (Column column : modelTO.getColumns()) {
				TreeNode cNode = new TreeNode();
				cNode.setName(column.getName());
				// label设置为字段名字
			 
				cNode.setLabel(column.getName());
				
				cNode.setId(UUID.generate());
				cNode.setType("column");				
				cNode.setValue(cNode.getId());
				cNode.setLabel(column.getName());
				cNode.setData(column.toMap());
				cNode.setLeaf(true);
			 
				cNode.setImage("/images/report/column.gif"); 
				Map cloumnMap = column.toMap();
				cloumnMap.put("level", 0);
				// The data map also records the column name under inheritDbName, next to level 0.
				cloumnMap.put("inheritDbName", column.getName());
				cNode.setData(cloumnMap);
				expandNode.addTreeNode(cNode); 
			}
			return null;
		}
		
		
		// 取维度下的成员
		if ("dimension".equals(type) || "dimensionMember".equals(type)) {
			// These values come from the node's data, which for member nodes is filled in below,
			// so expanding a member expands the level beneath it. A missing value becomes the
			// string "null", and parseInt then throws NumberFormatException.
			int dimensionCode = Integer.parseInt("" + expandNode.getValue("code"));
			int level = Integer.parseInt("" + expandNode.getValue("level"));
			Object memberValue = expandNode.getValue("memberValue");
			String cubeId = "" + expandNode.getValue("cubeId");
			// If the cube is not found, no children are added and control falls through to the
			// final return null.
			DataPackageCubePojo myCube = (DataPackageCubePojo) analysisService.get(DataPackageCubePojo.class, cubeId);
			if (myCube != null) {
				// 取下一层数据
				List<DimensionMember> list = cubeService.getMembers(myCube, dimensionCode, level + 1, memberValue, 0, 15);

				// 在树上展示这个列表
				for (int i = 0; i < list.size(); i++) {

					DimensionMember dm = list.get(i);

					TreeNode node = new TreeNode();
					node.setName(dm.getDisplayValue().toString());
					node.setValue(dm.getUseValue().toString());
					node.setLabel(dm.getDisplayValue().toString());
					// 随机生成ID
					node.setId("member_" + UUID.generate());
					node.setType("dimensionMember");
					node.setImage("/images/report/dimensionmember.gif");
					// 把成员的信息保存在节点中
					Map memberMap = dm.toBasicDataTypeMap();
					// The data keeps nodeType "dimension" while the node's type is
					// "dimensionMember"; code, cubeId, level and memberValue are exactly the keys
					// read above on the next expansion.
					memberMap.put("nodeType", "dimension");
					memberMap.put("cubeId", myCube.getId());
					memberMap.put("level", dm.getLevel());
					memberMap.put("code", dimensionCode);// 维度Code
					memberMap.put("memberValue", dm.getUseValue());

					// 没有子成员时为叶子节点
					if (dm.getChildren() == null || dm.getChildren().size() == 0) {
						node.setLeaf(true);
					}
					node.setData(memberMap);

					expandNode.addTreeNode(node);
				}
				return null;
			}
		}

		return null;
	}
	
	
	
	/**
	 * Stores a new fixed report from the posted definition. On success the caller receives result,
	 * id and name as parameters; on any failure result holds the exception message and the
	 * exception is rethrown.
	 */
	public void save(ActionContext actionContext) throws Exception {
		try {
			BRPojo reportPojo = new BRPojo();

			String reportDefinition = actionContext.getParameter("reportDefinition");

			// The definition arrives encoded and is decoded first, so the XML check and the stored
			// blob both use the decoded text.
			reportDefinition = Code.decode(reportDefinition);

			// 验证xml正确性
			org.dom4j.io.SAXReader xmlReader = new org.dom4j.io.SAXReader();
			// Turning off both external-entity features keeps this check parse from loading
			// outside resources named in the posted XML.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Reader reader = new InputStreamReader(new ByteArrayInputStream(reportDefinition.getBytes("UTF-8")), "UTF-8");// 字符流
			// The parsed document is discarded; the read only serves to reject malformed XML by
			// throwing before any record is built or stored.
			xmlReader.read(reader);

			Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);
			// Each save makes a new record with a fresh id, so saving the same definition twice
			// gives two separate reports.
			reportPojo.setId(UUID.generate());
			// 将报告定义写入
			reportPojo.setDefinition(reportDefinitionBlob);
			reportPojo.setName(actionContext.getParameter("name"));
			reportPojo.setFolderId(actionContext.getParameter("folderId"));
			reportPojo.setType(BRPojo.TYPE_REPORT_FIXEDREPORT);
			reportPojo.setCreatedId(actionContext.getUserId());
			reportPojo.setCreatedTime(new Date());

			reportService.add(reportPojo);

			actionContext.addParameter("result", "success");
			actionContext.addParameter("id", reportPojo.getId());
			actionContext.addParameter("name", reportPojo.getName());

		} catch (Exception e) {
			e.printStackTrace();

			// The message may be null; the rethrow makes sure the caller still sees the failure.
			actionContext.addParameter("result", e.getMessage());
			throw e;
		}
	}

	/**
	 * Updates an existing report's definition while keeping the previous state as a version
	 * record; results and errors are reported as in save.
	 */
	public void modify(ActionContext actionContext) throws Exception {
		try {

			BRPojo reportPojo = (BRPojo) reportService.get(BRPojo.class, actionContext.getParameter("id"));

			String reportDefinition = actionContext.getParameter("reportDefinition");

			reportDefinition = Code.decode(reportDefinition);

			// 验证xml正确性
			org.dom4j.io.SAXReader xmlReader = new org.dom4j.io.SAXReader();
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Reader reader = new InputStreamReader(new ByteArrayInputStream(reportDefinition.getBytes("UTF-8")), "UTF-8");// 字符流
			xmlReader.read(reader);

			

			Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);

			// 将当前对象放入版本列表
			BrversionPojo br = new BrversionPojo();
			br.setId(UUID.generate());
			br.setCreatedId(actionContext.getUserId());
			br.setCreatedTime(new Date());
			// 储存旧的版本
			br.setDefinition(reportPojo.getDefinition());
			br.setName(reportPojo.getName());
			br.setBrid(reportPojo.getId());

			// 将报告定义写入
			reportPojo.setDefinition(reportDefinitionBlob);
			reportPojo.setLastModifiedId(actionContext.getUserId());
			reportPojo.setLastModifiedTime(new Date());

			actionContext.clearControls();

			// 提交到数据库
			List insertBeans = new ArrayList();
			insertBeans.add(br);
			List updateBeans = new ArrayList();
			updateBeans.add(reportPojo);

			// The new version goes in the insert list and the changed report in the update list,
			// both in a single call.
			reportService.saveCommonData(insertBeans, updateBeans, null);

			actionContext.addParameter("result", "success");

		} catch (Exception e) {
			e.printStackTrace();

			actionContext.addParameter("result", e.getMessage());
			throw e;
		}
	}
	
	/**
	 * 初始化属性页面
	 * 
	 * @param initContext
	 * @throws Exception
	 */
	public void doInitProperties(InitContext initContext) throws Exception {
		// Fills the properties page for one report; the version tab is pointed at a list filtered
		// by this report's id, which matches the brid written on versions by modify and
		// propertiesModify.
		BRPojo reportPojo = (BRPojo) reportService.get(BRPojo.class, initContext.getParameter("id"));
		
		// 修改标签的路径
		TabBar tabBar = (TabBar) initContext.getControl("TabBar1");
		Tab versionTab = tabBar.getTab("version");
		versionTab.setPath("/jsp/platform/report/common/reportFolder/brversionList.jsp?brid=" + reportPojo.getId());
		
		BeanUtil.appendObjectToControls(initContext, reportPojo);

		// 详情页面
		Text textName = (Text) initContext.getControl("Text_name");
		Text textCreatedTime = (Text) initContext.getControl("Text_createdTime");
		Text textLastModifiedTime = (Text) initContext.getControl("Text_lastModifiedTime");
		Text idName = (Text) initContext.getControl("Text_id");

		Text textDefinition = (Text) initContext.getControl("Text_definition");
		// The definition blob is read back to text so that the raw XML can be shown and edited in
		// the properties page.
		String reportDefinition = CBlobUtil.readBlob(reportPojo.getDefinition());

		idName.setValue(reportPojo.getId());
		textName.setValue(reportPojo.getName());
		textDefinition.setValue(reportDefinition);

	}
	
	/**
	 * 属性中的修改
	 * 
	 * @param actionContext
	 * @throws Exception
	 */
	public void propertiesModify(ActionContext actionContext) throws Exception {
		// Works like modify, but reads the definition from the "definition" parameter and also
		// renames the report; the old name is saved in the version before the rename is applied.
		try {

			BRPojo reportPojo = (BRPojo) reportService.get(BRPojo.class, actionContext.getParameter("id"));
			String reportDefinition = actionContext.getParameter("definition");
			reportDefinition = Code.decode(reportDefinition);
			String name = actionContext.getParameter("name");
			// 验证xml正确性
			org.dom4j.io.SAXReader xmlReader = new org.dom4j.io.SAXReader();
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Reader reader = new InputStreamReader(new ByteArrayInputStream(reportDefinition.getBytes("UTF-8")), "UTF-8");// 字符流
			xmlReader.read(reader);

		 

			Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);

			// 将当前对象放入版本列表
			BrversionPojo br = new BrversionPojo();
			br.setId(UUID.generate());
			br.setCreatedId(actionContext.getUserId());
			br.setCreatedTime(new Date());
			// 储存旧的版本
			br.setDefinition(reportPojo.getDefinition());
			br.setName(reportPojo.getName());
			br.setBrid(reportPojo.getId());

			// 将报告定义写入
			reportPojo.setName(name);
			reportPojo.setDefinition(reportDefinitionBlob);
			reportPojo.setLastModifiedId(actionContext.getUserId());
			reportPojo.setLastModifiedTime(new Date());

			actionContext.clearControls();

			// 提交到数据库
			List insertBeans = new ArrayList();
			insertBeans.add(br);
			List updateBeans = new ArrayList();
			updateBeans.add(reportPojo);

			reportService.saveCommonData(insertBeans, updateBeans, null);

			actionContext.clearControls();

			actionContext.addParameter("result", "success");

		} catch (Exception e) {
			e.printStackTrace();

			actionContext.addParameter("result", e.getMessage());
			throw e;
		}
	}
	
	/**
	 * 保存模板
	 * @param actionContext
	 * @throws Exception
	 */
	public void  saveModel( StrutsActionContext actionContext ) throws Exception{
		
		// Saves the definition as a new template with a fresh id; unlike save, it reads form
		// fields, skips the XML check and sets no result parameter.
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm();
		
		ReportModelPojo reportModelPojo = new ReportModelPojo();
		// 获得数据
		String reportDefinition = myForm.getReportDefinition();
		reportDefinition = Code.decode(reportDefinition);
		
		Blob reportDefinitionBlob = CBlobUtil.createBlob(reportDefinition);
		
		reportModelPojo.setReportDefinition(reportDefinitionBlob);
		reportModelPojo.setName(myForm.getName());
		reportModelPojo.setType(BRPojo.TYPE_REPORT_FIXEDREPORT);
		reportModelPojo.setId(UUID.generate());
		
		
		reportService.add(reportModelPojo);
	}
	
	/**
	 * 取模板
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward modelsPage(  StrutsActionContext actionContext ) throws Exception{
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm(); 
		
		//把模板列表放入
		myForm.setModelList(reportService.get(ReportModelPojo.class, 0, -1));
		
		return actionContext.findForward( "modelsPage" );
	}
	
	/**
	 * 取得解析的报告定义
	 * @param actionContext
	 * @return
	 * @throws Exception
	 */
	public ActionForward getModel(  StrutsActionContext actionContext ) throws Exception{
		// Parses a template and returns it as JSON in the same shape as getReportDefinition, but
		// without putting it into application storage.
		BuildReportForm myForm = (BuildReportForm) actionContext.getForm(); 
		String modelId = myForm.getModelId();
		myForm.setOperaType(2);
		ReportModelPojo model = (ReportModelPojo)reportService.get(ReportModelPojo.class, modelId);
		ReportDefinitionTag reportDefinitionTag = (ReportDefinitionTag) ParseEngine.startParse(CBlobUtil.readBlob(model.getReportDefinition()),
				actionContext, true, true, "compile");
		String json = JSONUtil.toJSONString( reportDefinitionTag.toMap() );
		super.print(actionContext, json);
		return null;
	}
	
	
	/**
	 * Reads the whole stream as UTF-8 line by line and ends every line with "\n". For example,
	 * "a\r\nb" becomes "a\nb\n", and an empty stream gives "". A read error is rethrown as a
	 * RuntimeException. The stream and both readers are closed in finally, where close errors are
	 * only printed.
	 */
	public String getContent(InputStream in) {

		// 为了提高效率而使用的类
		BufferedReader br = null;

		InputStreamReader reader = null;

		StringBuffer sb = new StringBuffer();
		try {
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
			throw new RuntimeException(e);
		} finally {

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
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

		s = sb.toString();
		return s;

	}
	
}
