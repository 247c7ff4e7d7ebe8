/*
 * A Struts action for building and editing analysis reports over the cubes of a data package; its
 * services are looked up by bean name when the action is created. init and
 * newAnalysisPageSelectDataPackage forward to pages, and getChildren answers tree expansion with a
 * JSON array of child members. beforeInitModify and doInitModify load a saved BRPojo, read
 * dataPackageId from its JSON definition, and put the cube tree, rendered table HTML and
 * definition into request attributes. save and modify store the form's definition as a Blob.
 * doInitModify reads the analysis request attribute, which beforeInitModify sets only after
 * rendering succeeds.
 */
package com.lorbevel.report.analysisStudio.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.analysisStudio.form.BuildAnalysisForm;
import com.lorbevel.report.analysisStudio.service.IAnalysisService;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetWrapper;
import com.lorbevel.report.analysisStudio.util.AnalysisUtil;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.service.IWFolderService;
import com.lorbevel.report.common.to.CrossTableWrapper;
import com.lorbevel.report.common.util.BIUtil;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.po.Measurement;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.TreeNode;

import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForward;

public class BuildAnalysisAction extends BasicAction {
	private IAnalysisService analysisService = (IAnalysisService) getBean("analysisService");
	private IReportService reportService = (IReportService) getBean("reportService");
	/**
	 * 立方体服务
	 */
	private ICubeService cubeService = (ICubeService) getBean("cubeService");

	private IDataPackageService dataPackageService = (IDataPackageService) getBean("dataPackageService");
	private IWFolderService reportFolderService = (IWFolderService) getBean("wFolderService");

	public ActionForward init(StrutsActionContext actionContext) throws Exception {
		
		
		return actionContext.getMapping().findForward("init");
	}
	public ActionForward newAnalysisPageSelectDataPackage(
			StrutsActionContext actionContext) throws Exception {
		BuildAnalysisForm myForm = (BuildAnalysisForm) actionContext.getForm();
		//刚进去发布页时，只选择是发布到哪个数据包
		List<DataPackageTablePojo> dataPackageList = this.dataPackageService.initData(-1).getResult();
		myForm.setDataPackageList(dataPackageList);
		return actionContext.getMapping().findForward(
				"newAnalysisPageSelectDataPackage");
	}
	
	public ActionForward getChildren(StrutsActionContext actionContext)
			throws Exception {
		BuildAnalysisForm myForm = (BuildAnalysisForm) actionContext.getForm();
		myForm.getNodeId();
		myForm.getNodeValue();
		String nodeObject = myForm.getNodeObject();
		// nodeObject is JSON whose "data" object describes the expanded node. Any nodeType other
		// than "dimension" yields an empty array, and a missing nodeType makes the equals call
		// throw.
		JSONObject no = JSONUtil.toJSONObject(nodeObject).getJSONObject("data");
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		String nodeType = (String) no.get("nodeType");
		if (nodeType.equals("dimension")) {
			int dimensionCode = no.getInt("code");
			int level = no.getInt("level");
			Object memberValue = no.get("memberValue");
			String cubeId = no.getString("cubeId");
			DataPackageCubePojo myCube = (DataPackageCubePojo) this.analysisService
					.get(DataPackageCubePojo.class,cubeId);
			if(myCube != null){
				// level + 1 asks for the level under the expanded node, so a dimension root stored
				// with level 0 by doInitModify lists its level-1 members.
				List<DimensionMember> list = this.cubeService.getMembers(myCube,
						dimensionCode, level + 1, memberValue, 0, 15);
				for(int i = 0 ; i < list.size(); i++){
					DimensionMember dm=list.get(i);
					TreeNode node = new TreeNode();
					// Members with a null display value are left out. A kept member must also have
					// a non-null use value, because toString is called on it.
					if (dm.getDisplayValue() != null) {
						node.setName(dm.getDisplayValue().toString());
						node.setValue(dm.getUseValue().toString());
						node.setLabel(dm.getDisplayValue().toString());
						node.setId("member_" + UUID.generate());
						node.setType("dimensionMember");
						// The member's map is extended with nodeType, cubeId, level, code and
						// memberValue, so expanding this child later sends back everything this
						// branch reads.
						Map memberMap = dm.toBasicDataTypeMap();
						memberMap.put("nodeType", "dimension");
						memberMap.put("cubeId", myCube.getId());
						memberMap.put("level", dm.getLevel());
						memberMap.put("code", dimensionCode);
						memberMap.put("memberValue", dm.getUseValue());
						memberMap.put("name", node.getName());
						// A member with no loaded children is marked as a leaf.
						if (dm.getChildren() == null
								|| dm.getChildren().size() == 0) {
							node.setLeaf(true);
						}
						node.setData(memberMap);
						nodes.add(node);
					}
				}
			}
		}
		String html = JSONUtil.toJSONArrayString(nodes);
		System.out.println("html==" + html);
		// The JSON is printed straight to the response, and null is returned so Struts performs no
		// forward.
		this.print(actionContext, html);
		return null;
	}

	@Override
	public void doInit(InitContext initContext) throws Exception {
		// Common page setup is keyed by the dataPackageId request parameter.
		String dataPackageId=initContext.getParameter("dataPackageId");
		BIUtil.doInitCommon(initContext, dataPackageId);
	}

	public void beforeInitModify(HttpServletRequest request,
			HttpServletResponse response) {
		String analysisId = request.getParameter("id");
		BRPojo analysis = (BRPojo) this.analysisService.get(BRPojo.class,
				analysisId);
		// The stored definition must be JSON holding a dataPackageId string; otherwise getString
		// throws before any attribute is set.
		String definition = CBlobUtil.readBlob(analysis.getDefinition());
		System.out.println(definition);
		String dataPackageId = JSONUtil.toJSONObject(definition).getString(
				"dataPackageId");
		
		DataPackagePojo dataPackagePojo=(DataPackagePojo) this.dataPackageService.get(DataPackagePojo.class, dataPackageId);
		this.dataPackageService.getAllCubes(dataPackageId);
		
		request.setAttribute("dataPackagePojo", dataPackagePojo);
		request.setAttribute("name", analysis.getName());
		try {
			// The data set is either a DimensionDataSetWrapper, which AnalysisUtil renders, or it
			// is cast to CrossTableWrapper and wrapped in the data div and table markup. Any other
			// type fails the cast and lands in the catch.
			Object dataSet = AnalysisAction
					.getDataSet(definition, request.getContextPath(), 1);
			if(dataSet instanceof DimensionDataSetWrapper){
				dataSet = AnalysisUtil.getHtml(
						(DimensionDataSetWrapper) dataSet, request
								.getContextPath());
			}else{
				CrossTableWrapper crossTableWrapper=(CrossTableWrapper)dataSet;
				String html = crossTableWrapper.toAnalysisHtml(request.getContextPath());
				dataSet="<div class=\"ebc-data-div\"><div class=\"ebc-data-div\"><table class=\"ebc-analysisTable\">" + html + "</table></div></div>";
			}
			
			// Concatenating with "" stores a String, and a null data set becomes the text null.
			request.setAttribute("analysisTableHtml",
					"" + dataSet);
			request.setAttribute("analysisJsonData", "" + definition);
			// analysis is stored last inside the try, so any rendering failure leaves it unset and
			// doInitModify then fails when it reads it.
			request.setAttribute("analysis", analysis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doInitModify(InitContext initContext) throws Exception {
		initContext.getParameter("id");
		// The analysis comes from a request attribute rather than the id parameter, so this must
		// follow beforeInitModify on the same request.
		BRPojo analysis = (BRPojo) initContext.getRequest().getAttribute(
				"analysis");
		String definition = CBlobUtil.readBlob(analysis.getDefinition());
		System.out.println(definition);
		String dataPackageId = JSONUtil.toJSONObject(definition).getString(
				"dataPackageId");
		
		DataPackagePojo dataPackagePojo=(DataPackagePojo) this.dataPackageService.get(DataPackagePojo.class, dataPackageId);
		List<DataPackageCubePojo> cubes = this.dataPackageService.getAllCubes(dataPackageId);
		List nodeList = new ArrayList();
		//初始化页面通用内容
		BIUtil.doInitCommon(initContext, dataPackageId);
		// Nodes go into one flat list linked by parentValue. For each cube it adds the dimension
		// nodes, a measurement group node, the measurement nodes and finally the cube node itself,
		// so a cube with 2 dimensions and 3 measurements adds 7 nodes.
		for (DataPackageCubePojo cube : cubes) {
			TreeNode tNode = new TreeNode();
			tNode.setName(cube.getName());
			tNode.setLabel(cube.getName());
			tNode.setId("cube_" + cube.getId());
			Map cubeMap = cube.toBasicDataTypeMap();
			tNode.setData(cubeMap);
			List<Dimension> dimensions = this.cubeService.getDimensions(cube);
			for (int i=0;i<dimensions.size();i++) {
				Dimension d=dimensions.get(i);
				TreeNode dNode = new TreeNode();
				dNode.setName(d.getName());
				dNode.setLabel(d.getName());
				// Cube, dimension and measurement-group ids are built from the cube id and codes,
				// so they repeat across loads. Member and measurement ids are fresh UUIDs each
				// time.
				dNode.setId("cube_" + cube.getId() + "_dimension_"
						+ d.getCode());
				dNode.setType("dimension");
				dNode.setParentValue(tNode.getId());
				Map dimensionMap = d.toBasicDataTypeMap();
				dimensionMap.put("nodeType", "dimension");
				dimensionMap.put("cubeId", cube.getId());
				// Level 0 marks a dimension root for getChildren.
				dimensionMap.put("level", 0);
				dNode.setData(dimensionMap);
				nodeList.add(dNode);
			}
			
			TreeNode mNode = new TreeNode();
			mNode.setName("度量");
			mNode.setLabel("度量");
			mNode.setId("cube_" + cube.getId() + "_measurement");
			mNode.setType("measurementNode");
			mNode.setParentValue(tNode.getId());
			mNode.setImage("/images/analysis/images/measure_dimension.gif");
			nodeList.add(mNode);
			
			List<Measurement> measureMents = this.cubeService.getMeasurements(cube);
			for(int i=0;i<measureMents.size();i++){
				Measurement m=measureMents.get(i);
				TreeNode dNode = new TreeNode();
				dNode.setName(m.getName());
				dNode.setLabel(m.getName());
				dNode.setId("measurement_" + UUID.generate());
				dNode.setType("measurement");
				dNode.setParentValue(mNode.getId());
                // Measurement nodes are explicitly set as not being leaves.
                dNode.setLeaf(false);
				Map measurementMap = m.toBasicDataTypeMap();
				dNode.setData(measurementMap);
				dNode.setImage("/images/analysis/images/measure.gif");
				nodeList.add(dNode);
			}
			nodeList.add(tNode);
		}
		
		initContext.getRequest().setAttribute("dataPackagePojo", dataPackagePojo);
		initContext.getRequest().setAttribute("nodeList", nodeList);
		initContext.getRequest().setAttribute("name", analysis.getName());
		try {

			Object dataSet = AnalysisAction.getDataSet(definition,
					initContext.getContextPath(), 1);
			String title="<title>【测试】-多维分析</title>";
			if(dataSet instanceof DimensionDataSetWrapper){
				dataSet = AnalysisUtil.getHtml(
						(DimensionDataSetWrapper) dataSet, initContext
								.getContextPath());
			}else{
				CrossTableWrapper crossTableWrapper=(CrossTableWrapper)dataSet;
				String html = crossTableWrapper.toAnalysisHtml(initContext.getContextPath());
				dataSet="<div class=\"ebc-data-div\"><div class=\"ebc-data-div\"><table class=\"ebc-analysisTable\">" + html + "</table></div></div>";
			}
			initContext.getRequest().setAttribute("analysisTableHtml",

			"" + dataSet);
			initContext.getRequest().setAttribute("analysisJsonData",

			"" + definition);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike beforeInitModify, a failure here also sends the request to the error page.
			this.toErrorPage(initContext, e);
		}
	}

	/**
	 * Walks a member's children depth-first, appending each one to nodeList with parentValue set
	 * to its parent's id. A child with a null use value is skipped together with its whole
	 * subtree. The name comes from the use value, and the label from the display value, or "" when
	 * that is null.
	 */
	public void setChildren(DimensionMember member, TreeNode node, List nodeList) {
		List<DimensionMember> members = member.getChildren();
		if (members != null) {
			for (int k = 0; k < members.size(); k++) {
				DimensionMember m = members.get(k);
				TreeNode lNode = new TreeNode();
				if (m.getUseValue() != null) {
					lNode.setName(m.getUseValue().toString());
					String label="";
					if(m.getDisplayValue() != null){
						label = m.getDisplayValue().toString();
					}
					lNode.setLabel(label);

					lNode.setId("memeber_" + UUID.generate());

					Map memberMap = m.toBasicDataTypeMap();
					lNode.setData(memberMap);
					lNode.setParentValue(node.getId());
					nodeList.add(lNode);
					// The recursion depth equals the depth of the member tree.
					this.setChildren(m, lNode, nodeList);
				}
			}
		}
	}

	public void save(StrutsActionContext actionContext) throws Exception {
		BuildAnalysisForm myForm = (BuildAnalysisForm) actionContext.getForm();

		BRPojo analysisPojo = new BRPojo();
		Blob reportDefinitionBlob = CBlobUtil
				.createBlob(myForm.getAnalysisDefinition());

		// A fresh id on every call means saving the same form twice creates two records.
		analysisPojo.setId(UUID.generate());
		analysisPojo.setDefinition(reportDefinitionBlob);
		analysisPojo.setName(myForm.getName());
		analysisPojo.setFolderId(myForm.getFolderId());
		// The type is always the analysis-report constant, whatever the form holds.
		analysisPojo.setType(BRPojo.TYPE_REPORT_ANALYSISREPORT);
		this.reportService.add(analysisPojo);
	}

	public void modify(StrutsActionContext actionContext) throws Exception {
		BuildAnalysisForm myForm = (BuildAnalysisForm) actionContext.getForm();

		// Only the definition is replaced; the name and folder stay as stored.
		BRPojo reportPojo = (BRPojo) this.reportService.get(BRPojo.class,
				myForm.getId());

		String analysisDefinition = myForm.getAnalysisDefinition();

		Blob reportDefinitionBlob = CBlobUtil.createBlob(analysisDefinition);

		reportPojo.setDefinition(reportDefinitionBlob);

		this.reportService.update(reportPojo);
	}
}
