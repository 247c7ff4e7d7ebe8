/*
 * Builds and renders multidimensional analysis tables and charts from a JSON analysis definition.
 * The static getDataSet takes one of two paths. If the definition has a cubeId, it builds a
 * DimensionDataSetWrapper tree and fills it from the cube service. Otherwise it builds a
 * CrossTableWrapper over a data package query result. Nested dimension arrays are walked
 * recursively, by getChildren(JSONArray, ...) for cube dimensions and by setChidrenNodes for query
 * cross nodes. run, beforeInit and doInit turn the result into HTML, while getChartXML and
 * createChart turn it into chart XML or a column chart image. The getChildren action answers
 * tree-expansion requests with the next level of members as JSON.
 */
package com.lorbevel.report.analysisStudio.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.analysisStudio.form.AnalysisForm;
import com.lorbevel.report.analysisStudio.service.IAnalysisService;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetValueWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionWrapper;
import com.lorbevel.report.analysisStudio.util.AnalysisUtil;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.to.CrossNodeMemberWrapper;
import com.lorbevel.report.common.to.CrossNodeWrapper;
import com.lorbevel.report.common.to.CrossTableWrapper;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.util.BIUtil;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.cube.po.Cube;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.po.MeasurementValue;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.myselffolder.pojo.ReportiaPojo;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.view.TreeNode;
import com.lorbevel.view.chart.AbstractChartView;
import com.lorbevel.view.chart.ColumnChartView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.struts.action.ActionForward;

/*
 * 负责报表分析、多维分析功能
 */

public class AnalysisAction extends BasicAction {

	/**
	 * Used to load stored ReportiaPojo and BRPojo analyses, and the DataPackageCubePojo named by a
	 * tree-expansion request.
	 */
	private IAnalysisService analysisService;
	/**
	 * Only the getChildren action uses this field; the static methods cannot reach it, so they
	 * look up their own "cubeService" bean through ContextUtil.
	 */
	private ICubeService cubeService;
	private IDataPackageService dataPackageService;

	/**
	 * Resolves the three services by bean name through the inherited getBean, so the action's
	 * methods are ready as soon as the action is built.
	 */
	public AnalysisAction() {
		this.analysisService = (IAnalysisService) getBean("analysisService");
		this.cubeService = (ICubeService) getBean("cubeService");
		this.dataPackageService = (IDataPackageService) getBean("dataPackageService");
	}

	/*
	 * type=1获取交叉表表的数据集，type=2获取图表数据集
	 */
	public static Object getDataSet(String analysisInfo, String contextPath,
			int dataSetType) throws Exception {

		// analysisInfo is the decoded definition JSON; its "cubeId" key decides below whether the
		// cube path or the query path is taken.
		JSONObject analysisJson = JSONUtil.toJSONObject(analysisInfo);

		// Returns null when no measurement is named or when both dimension arrays are absent;
		// beforeInit checks for this null before rendering.
		if (JSONUtil.isNull(analysisJson, "measurement")
				|| (JSONUtil.isNull(analysisJson, "xDimensions") && JSONUtil
						.isNull(analysisJson, "yDimensions"))) {
			return null;
		}
		JSONArray xDimensions = analysisJson.getJSONArray("xDimensions");
		JSONArray yDimensions = analysisJson.getJSONArray("yDimensions");
		String measurementName = analysisJson.getString("measurement");

		// Each element of the dimension arrays is consumed as a JSONObject node that carries code,
		// id, level, display and drill-down values, a filter expression and a nested "children"
		// array.
		Iterator<JSONObject> xIt = xDimensions.iterator();
		Iterator<JSONObject> yIt = yDimensions.iterator();

		// One shared data set collects every x and y wrapper, and each wrapper also keeps a
		// back-reference to it, so the whole tree describes a single query.
		DimensionDataSetWrapper dataSet = new DimensionDataSetWrapper();
		dataSet.setMeasurementName(measurementName);

		if (!JSONUtil.isNull(analysisJson, "cubeId")) {

			ICubeService cubeService = (ICubeService) ContextUtil
					.getBean("cubeService");
			// The stored cube's dimension list is read once here and reused to resolve every
			// top-level dimension code in both loops.
			DataPackageCubePojo myCube = (DataPackageCubePojo) cubeService.get(
					DataPackageCubePojo.class, analysisJson.getString("cubeId"));
			List<Dimension> dimensions = cubeService.getDimensions(myCube);

			// Each top-level x dimension becomes a DimensionWrapper marked DIRECTION_X, holding
			// its level and drill-down value.
			while (xIt.hasNext()) {
				DimensionWrapper dimensionDataWrapper = new DimensionWrapper();
				JSONObject dimension = xIt.next();
				int code = dimension.getInt("code");
				String id = dimension.getString("id");
				Object memberValue = dimension.get("drillDownMemberValue");
				String filterExpression = dimension
						.getString("filterExpression");
				Object displayValue = dimension.get("displayValue");
				int level = dimension.getInt("level");

				dimensionDataWrapper.setCode(code);
				dimensionDataWrapper.setLevel(level);
				dimensionDataWrapper.setMemberValue(memberValue);
				dimensionDataWrapper.setId(id);
				dimensionDataWrapper.setDirection(DimensionWrapper.DIRECTION_X);

				// This member describes the drill-down starting point and is passed to getMembers
				// as the anchor for fetching members at the requested level.
				DimensionMember member = new DimensionMember();
				member.setUseValue(memberValue);
				member.setDisplayValue(displayValue);
				member.setType(0);

				dimensionDataWrapper.setDimension(Dimension.getDimension(
						dimensions, code));

				dimensionDataWrapper.setDataSet(dataSet);

				if (myCube != null) {
					// Fetches the members of this dimension at the given level under the anchor
					// member, restricted by filterExpression, with the fixed arguments 0 and 15.
					List<DimensionMember> list = cubeService.getMembers(
							dimensionDataWrapper.getDimension(), level, member,
							0, 15, filterExpression);

					// For cross tables (dataSetType 1), a type-1 aggregate member is appended
					// after the regular members, one level above them and sharing the drill-down
					// value. For example, level 2 with displayValue "East" adds "【汇总East】" at
					// level 1. Charts (type 2) get no total.
					if (dataSetType == 1) {
						DimensionMember aggregateDimensionMember = new DimensionMember();
						aggregateDimensionMember.setType(1);
						aggregateDimensionMember
								.setDisplayValue("【汇总" + displayValue + "】");
						aggregateDimensionMember.setUseValue(memberValue);
						aggregateDimensionMember.setLevel(level - 1);
						list.add(aggregateDimensionMember);
					}

					dimensionDataWrapper.setMembers(list);
				}

				// Nested x dimensions are built recursively with direction 1, so the whole subtree
				// stays on the x axis.
				JSONArray children = dimension.getJSONArray("children");
				List<DimensionWrapper> childrenDimensions = getChildren(
						children, myCube, dimensionDataWrapper, dataSet, 1,
						dataSetType);

				dimensionDataWrapper.setChildren(childrenDimensions);

				dataSet.addXdimensionData(dimensionDataWrapper);

			}
			// The y loop mirrors the x loop but uses direction 0, and it also stores the anchor
			// member on the wrapper.
			while (yIt.hasNext()) {
				DimensionWrapper dimensionDataWrapper = new DimensionWrapper();
				JSONObject dimension = yIt.next();
				int code = dimension.getInt("code");
				String id = dimension.getString("id");
				Object memberValue = dimension.get("drillDownMemberValue");
				Object displayValue = dimension.get("displayValue");
				String filterExpression = dimension
						.getString("filterExpression");
				int level = dimension.getInt("level");

				dimensionDataWrapper.setCode(code);
				dimensionDataWrapper.setLevel(level);
				dimensionDataWrapper.setMemberValue(memberValue);
				dimensionDataWrapper.setId(id);
				dimensionDataWrapper.setDirection(0);
				dimensionDataWrapper.setDimension(Dimension.getDimension(
						dimensions, code));
				DimensionMember member = new DimensionMember();
				member.setUseValue(memberValue);
				member.setDisplayValue(displayValue);
				member.setType(0);
				dimensionDataWrapper.setMember(member);

				dimensionDataWrapper.setDataSet(dataSet);

				if (myCube != null) {
					List<DimensionMember> list = cubeService.getMembers(
							dimensionDataWrapper.getDimension(), level, member,
							0, 15, filterExpression);

					if (dataSetType == 1) {
						DimensionMember aggregateDimensionMember = new DimensionMember();
						aggregateDimensionMember.setType(1);
						aggregateDimensionMember
								.setDisplayValue("【汇总" + displayValue + "】");
						aggregateDimensionMember.setUseValue(memberValue);
						aggregateDimensionMember.setLevel(level - 1);
						list.add(aggregateDimensionMember);
					}

					dimensionDataWrapper.setMembers(list);
				}

				// Nested y dimensions inherit direction 0 through the recursion.
				JSONArray children = dimension.getJSONArray("children");
				List<DimensionWrapper> childrenDimensions = getChildren(
						children, myCube, dimensionDataWrapper, dataSet, 0,
						dataSetType);

				dimensionDataWrapper.setChildren(childrenDimensions);

				dataSet.addYdimensionData(dimensionDataWrapper);

			}

			// init runs only after every x and y wrapper has been attached, and before the cube
			// query reads the data set.
			dataSet.init();
			// A Cube is assembled from the stored cube's refPath, dimensions and measurements.
			// getDimensionsData evaluates the data set against it, and the returned rows become
			// the data set's datas, which createChart iterates later.
			Cube cube = new Cube();
			cube.setRefPath(myCube.getRefPath());
			cube.setDimensions(dimensions);
			cube.setMesurements(cubeService.getMeasurements(myCube));
			List<List> datas = cubeService.getDimensionsData(dataSet, cube);
			dataSet.setDatas(datas);

			return dataSet;

		} else {

			// Without a cubeId, the definition names a query as "dataPackage.objectName".
			String query = analysisJson.getString("query");

			// The query string is split on dots: "sales.orders" gives package "sales" and object
			// "orders". Further segments are ignored, and a string with no dot fails on qs[1] with
			// an index exception.
			String[] qs = query.split("\\.");
			String dataPackage = qs[0];
			String objectName = qs[1];

			// The whole query result is loaded once, and every cross node below takes its members
			// from it.
			ResultWrapper result = ReportUtil.query(dataPackage, objectName, 0,
					-1);
			DimensionDataSet dimensionDataSet = new DimensionDataSet();
			dimensionDataSet.setDataSet(result);
			StringBuffer measurementsHmtl = new StringBuffer();
			measurementsHmtl.append(measurementName);

			List<CrossNodeWrapper> xCrossNodes = new ArrayList<CrossNodeWrapper>();
			List<CrossNodeWrapper> yCrossNodes = new ArrayList<CrossNodeWrapper>();
			// 组织节点信息：name id caption direction members
			// members包含 useValue，displayValue

			while (xIt.hasNext()) {
				// For query-based nodes, the displayValue doubles as the result column name
				// (refDataItem) and as the caption.
				JSONObject dimension = xIt.next();
				String refDataItem = dimension.getString("displayValue");
				String displayValue = dimension.getString("displayValue");

				CrossNodeWrapper crossNode = new CrossNodeWrapper();
				crossNode.setDirection(1);
				crossNode.setName(refDataItem);
				
				String id = dimension.getString("id");
				crossNode.setId(id);
				crossNode.setCaption(displayValue);
				List<CrossNodeMemberWrapper> members = new ArrayList<CrossNodeMemberWrapper>();
				// Each value returned for this column becomes a member whose use value and display
				// value are the same object.
				List mvs = result.getColumnItems(refDataItem);

				for (int j = 0; j < mvs.size(); j++) {
					Object o = mvs.get(j);

					CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
					member.setUseValue(o);
					member.setDisplayValue(o);
					member.setCrossNodeWrapper(crossNode);
					members.add(member);

				}
				crossNode.setMembers(members);
				// A type-1 "合计" (total) member with no use value is appended after the column
				// values, so it always comes last in the node's member list.
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				member.setDisplayValue("合计");
				member.setCrossNodeWrapper(crossNode);
				member.setType(1);
				members.add(member);

				crossNode.setMembers(members);

				xCrossNodes.add(crossNode);

				// Nested x nodes are attached as children of this cross node, with direction 1.
				setChidrenNodes(dimension, crossNode, result, 1);

			}
			while (yIt.hasNext()) {

				JSONObject dimension = yIt.next();
				String refDataItem = dimension.getString("displayValue");
				String displayValue = dimension.getString("displayValue");

				CrossNodeWrapper crossNode = new CrossNodeWrapper();
				crossNode.setDirection(0);
				String id = dimension.getString("id");
				crossNode.setId(id);
				crossNode.setName(refDataItem);
				// Only y-direction nodes get the "width:100" style; setChidrenNodes applies the
				// same rule to nested nodes.
				crossNode.setStyle("width:100");
				crossNode.setCaption(displayValue);
				List<CrossNodeMemberWrapper> members = new ArrayList<CrossNodeMemberWrapper>();
				List mvs = result.getColumnItems(refDataItem);
				for (int j = 0; j < mvs.size(); j++) {
					Object o = mvs.get(j);

					CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
					member.setUseValue(o);
					member.setDisplayValue(o);
					member.setCrossNodeWrapper(crossNode);
					members.add(member);
				}

				crossNode.setMembers(members);
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				member.setDisplayValue("合计");
				member.setCrossNodeWrapper(crossNode);
				member.setType(1);
				members.add(member);

				crossNode.setMembers(members);

				yCrossNodes.add(crossNode);

				setChidrenNodes(dimension, crossNode, result, 0);

			}

			String measurementCaption = measurementName;

			// dataClear defaults to 0 when the definition does not set it.
			int dataClear = 0;
			if (!JSONUtil.isNull(analysisJson, "dataClear")) {
				dataClear = analysisJson.getInt("dataClear");
			}

			// The caption passed for the measurement is the same string as its name.
			CrossTableWrapper crossTableWrapper = new CrossTableWrapper(
					xCrossNodes, yCrossNodes, result, measurementName,
					measurementCaption, dataClear, 0);

			crossTableWrapper.setId(UUID.generate());
			crossTableWrapper.setDatas(result);
			// An empty or missing result data list makes the query path return null, even though
			// the wrapper has already been built.
			if(result.getDatas()==null||result.getDatas().size()==0){
				return null;
			}
			return crossTableWrapper;

		}
	}

	/**
	 * Recursively converts the "children" array of a JSON dimension node into CrossNodeWrappers
	 * under crossNodep, depth first, keeping the given direction. Every node must have a
	 * "children" key, and recursion stops at nodes whose array is empty.
	 */
	private static void setChidrenNodes(JSONObject dimensions,
			CrossNodeWrapper crossNodep, ResultWrapper result, int direction) {

		Iterator<JSONObject> it = dimensions.getJSONArray("children")
				.iterator();
		while (it.hasNext()) {
			JSONObject dimension = it.next();
			String refDataItem = dimension.getString("displayValue");
			String displayValue = dimension.getString("displayValue");

			// Each child is built like a top-level node: its members come from the result column
			// named by displayValue, with a trailing type-1 "合计" total.
			CrossNodeWrapper crossNode = new CrossNodeWrapper();
			crossNode.setDirection(direction);
			if (direction == 0)
				crossNode.setStyle("width:100");
			crossNode.setName(refDataItem);
			String id = dimension.getString("id");
			crossNode.setId(id);
			crossNode.setCaption(displayValue);
			List<CrossNodeMemberWrapper> members = new ArrayList();
			List mvs = result.getColumnItems(refDataItem);
			for (int j = 0; j < mvs.size(); j++) {
				Object o = mvs.get(j);
				CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
				member.setUseValue(o);
				member.setDisplayValue(o);
				member.setCrossNodeWrapper(crossNode);
				members.add(member);
			}
			CrossNodeMemberWrapper member = new CrossNodeMemberWrapper();
			member.setDisplayValue("合计");
			member.setCrossNodeWrapper(crossNode);
			member.setType(1);
			members.add(member);
			crossNode.setMembers(members);

			// The child is linked both ways, with its parent set here and the child added to the
			// parent's children list, before its own children are processed.
			crossNode.setParent(crossNodep);
			crossNodep.getChildren().add(crossNode);
			setChidrenNodes(dimension, crossNode, result, direction);
		}
	}

	/**
	 * Renders a cross-table view (dataSetType 1) from the "analysisInfo" request parameter and
	 * prints a title followed by the table HTML. Any Throwable is logged and an empty string is
	 * printed instead.
	 */
	public ActionForward run(StrutsActionContext actionContext) throws Exception {
		try {
		// 处理输入分析包数据输入结果
		String decodeAnalysisInfo = Code.decode(actionContext
				.getParameter("analysisInfo"));
		
		System.out.println(decodeAnalysisInfo);
		Object dataSet = getDataSet(decodeAnalysisInfo,
				actionContext.getContextPath(), 1);
		String title_ = "<title>【测试】-多维分析</title>";

		// Cube results are rendered by AnalysisUtil.getHtml, while query results are wrapped in
		// nested "ebc-data-div" divs around an "ebc-analysisTable" table.
		if (dataSet instanceof DimensionDataSetWrapper) {
			dataSet = AnalysisUtil.getHtml((DimensionDataSetWrapper) dataSet,
					actionContext.getContextPath());

		} else {
			CrossTableWrapper crossTableWrapper = (CrossTableWrapper) dataSet;
			String html = crossTableWrapper.toAnalysisHtml(actionContext
					.getContextPath());
			dataSet = "<div class=\"ebc-data-div\"><div class=\"ebc-data-div\"><table class=\"ebc-analysisTable\">"
					+ html + "</table></div></div>";
		}
		// The title is printed before the table, so if rendering had already failed, the catch
		// block adds only an empty string.
		super.print(actionContext, title_);

			super.print(actionContext, dataSet + "");
		} catch (Throwable e) {
			e.printStackTrace();

			super.print(actionContext, "");
		}

		return null;
	}

	/**
	 * 获取图表数据信息
	 */
	public ActionForward getChartXML(StrutsActionContext actionContext)
			throws Exception {

		// Writes chart XML for the chart type on the form. Output is produced only when getDataSet
		// returns a query-based CrossTableWrapper; cube-based or null results leave the response
		// empty.
		AnalysisForm myForm = (AnalysisForm) actionContext.getForm();

		String chartType = myForm.getChartType();

		AbstractChartView c = null;
		// 处理输入分析包数据输入结果
		String decodeAnalysisInfo = Code.decode(actionContext
				.getParameter("analysisInfo"));
		Object dataSet = getDataSet(decodeAnalysisInfo,
				actionContext.getContextPath(), 2);

		if (dataSet instanceof CrossTableWrapper) {
			CrossTableWrapper o = (CrossTableWrapper) dataSet;
			String xml = o.toFusionChartsXML(actionContext.getContextPath(),
					chartType);

			actionContext.print(xml);
		}

		return null;
	}

	/*
	 * 生成柱状图数据
	 */
	public ActionForward createChart(StrutsActionContext actionContext)
			throws Exception {

		// Draws a column chart as an image. Only the chart type "columnChart" is handled, and any
		// other type returns without writing anything.
		AnalysisForm myForm = (AnalysisForm) actionContext.getForm();

		String chartType = myForm.getChartType();

		AbstractChartView c = null;
		// 处理输入分析包数据输入结果
		String decodeAnalysisInfo = Code.decode(actionContext
				.getParameter("analysisInfo"));
		if ("columnChart".equals(chartType)) {
			ColumnChartView cc = new ColumnChartView();
			c = cc;
			// The cast requires a cube-based definition, because only that path returns a
			// DimensionDataSetWrapper.
			DimensionDataSetWrapper dataSet = (DimensionDataSetWrapper) getDataSet(
					decodeAnalysisInfo, actionContext.getContextPath(), 2);

			dataSet.getXdimensions();

			cc.setXaxisName("维度分类");

			// 列表数据
			List<List> datas = dataSet.getDatas();

			// 循环datas，格式化输出成Number数据类型
			for (int i = 0; i < datas.size(); i++) {

				// Each row of datas is a list of cells, and each cell carries its x and y member
				// wrappers plus its measurement values.
				List<DimensionDataSetValueWrapper> chartDatas = datas.get(i);

				for (int j = 0; j < chartDatas.size(); j++) {
					DimensionDataSetValueWrapper ds = chartDatas.get(j);

					// Only the first measurement value is plotted and must be a Number. A cell
					// with no values is plotted as 0.
					if (ds.getMeasurementsValues().size() != 0) {
						// 填加到图表分类中
						if (datas.size() == 1) {

							// With a single row, the bar labels come from each cell's x member;
							// with several rows, they come from the y member.
							String label = AnalysisUtil
									.getFormatString(ds
											.getXDimensionMemberWrapper());

							cc.addValue(
									"",
									label,
									(Number) ds.getMeasurementsValues().get(0)
											.getValue(), null);
						} else {

							// 格式化
							String label = AnalysisUtil
									.getFormatString(ds
											.getYDimensionMemberWrapper());
							cc.addValue(
									"",
									label,
									(Number) ds.getMeasurementsValues().get(0)
											.getValue(), null);
						}
					} else {

						if (datas.size() == 1) {

							String label = AnalysisUtil
									.getFormatString(ds
											.getXDimensionMemberWrapper());
							cc.addValue("", label, 0f, null);
						} else {

							// 处理空值
							String label = AnalysisUtil
									.getFormatString(ds
											.getYDimensionMemberWrapper());

							cc.addValue("", label, 0f, null);

						}

					}

					// The first cell of each row renames the series after the measurement and the
					// opposite axis's member. Because this happens for every row, the name left on
					// the chart comes from the last row: with three rows, it is
					// "<measurement>值,x维度:" plus the x label of row three's first cell.
					if (j == 0) {

						if (datas.size() == 1) {
							// 格式化
							String label = AnalysisUtil
									.getFormatString(ds
											.getYDimensionMemberWrapper());
							cc.setName(dataSet.getMeasurementName() + "值,y维度:"
									+ label);
						} else {

							// 格式化
							String label = AnalysisUtil
									.getFormatString(ds
											.getXDimensionMemberWrapper());

							cc.setName(dataSet.getMeasurementName() + "值,x维度:"
									+ label);
						}

					}

				}

			}

			// http response
			HttpServletResponse response = actionContext.getResponse();

			// 发送http的标题
			response.setHeader("Content-Type", "image/gif");
			// The "image/gif" header is set before the chart writes its bytes straight into the
			// response stream.
			cc.create(response.getOutputStream());

			return null;

		}

		return null;
	}

	/**
	 * Loads a saved analysis before the page initialises and puts its rendered table, definition
	 * and data package into request attributes. With type "showMy", the id is looked up as a
	 * ReportiaPojo; otherwise it is looked up as a BRPojo, and only when the id is non-empty.
	 */
	public void beforeInit(HttpServletRequest request,
			HttpServletResponse response) {

		String analysisId = request.getParameter("id");
		Object analysis_ = null;
		String definition_ = null;
		String name=null;
		String type = request.getParameter("type");

		if ("showMy".equals(type)) {
			ReportiaPojo pojo = (ReportiaPojo) this.analysisService.get(
					ReportiaPojo.class, analysisId);
			analysis_ = pojo;
			definition_ = CBlobUtil.readBlob(pojo.getDefinition());
			name=pojo.getName();
		} else {
			if (!CommonUtil.isNullorEmpty(analysisId)) {
				BRPojo pojo = (BRPojo) this.analysisService.get(BRPojo.class,
						analysisId);
				analysis_ = pojo;
				definition_ = CBlobUtil.readBlob(pojo.getDefinition());
				name=pojo.getName();
			}
		}

		// Nothing is set on the request when no definition could be read.
		if (!CommonUtil.isNullorEmpty(definition_)) {
			System.out.println(definition_);
			String dataPackageId = JSONUtil.toJSONObject(definition_)
					.getString("dataPackageId");
			DataPackagePojo dataPackagePojo = (DataPackagePojo) dataPackageService
					.get(DataPackagePojo.class, dataPackageId);

			// The cubes of the data package are loaded, but the returned list is not kept.
			dataPackageService.getAllCubes(dataPackageId);

			request.setAttribute("dataPackagePojo", dataPackagePojo);
			request.setAttribute("name",name);

			
			// Rendering follows run, except that the wrapper divs use the class "data-div".
			// Exceptions are only logged, and in that case no attribute is set from this point on.
			try {
				Object dataSet_ = getDataSet(definition_,
						request.getContextPath(), 1);

				// A null data set (no measurement or dimensions, or no query rows) skips the table
				// and JSON attributes, but "analysis" is still set below.
				if (dataSet_ != null) {
					if (dataSet_ instanceof DimensionDataSetWrapper) {
						dataSet_ = AnalysisUtil.getHtml(
								(DimensionDataSetWrapper) dataSet_,
								request.getContextPath());

					} else {
						CrossTableWrapper crossTableWrapper = (CrossTableWrapper) dataSet_;
						String html = crossTableWrapper
								.toAnalysisHtml(request.getContextPath());
						dataSet_ = "<div class=\"data-div\"><div class=\"data-div\"><table class=\"ebc-analysisTable\">"
								+ html + "</table></div></div>";
					}
					
					
					request.setAttribute("analysisTableHtml", dataSet_ + "");
					request.setAttribute("analysisJsonData", definition_ + "");
				}
				request.setAttribute("analysis", analysis_);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void query(StrutsActionContext actionContext) throws Exception {

	}

	/**
	 * Prepares the analysis page. The data package id comes from the stored analysis definition
	 * that beforeInit put in the "analysis" attribute, or from the "dataPackageId" parameter when
	 * no analysis is present.
	 */
	@Override
	public void doInit(InitContext initContext) throws Exception {

		initContext.getParameter("id");

		// This relies on beforeInit having run first for the same request.
		BRPojo analysis = (BRPojo) initContext.getRequest().getAttribute(
				"analysis");

		String dataPackageId = null;

		DataPackagePojo dataPackagePojo = null;
		
		String definition = null;

		if (analysis != null) {
			definition = CBlobUtil.readBlob(analysis.getDefinition());

			dataPackageId = JSONUtil.toJSONObject(definition).getString(
					"dataPackageId");

			dataPackagePojo = (DataPackagePojo) dataPackageService.get(
					DataPackagePojo.class, dataPackageId);

		} else {
			dataPackageId = initContext.getParameter("dataPackageId");
			dataPackagePojo = (DataPackagePojo) dataPackageService.get(
					DataPackagePojo.class, dataPackageId);
		}

		dataPackageService.getAllCubes(dataPackageId);

		new ArrayList();

		// Common page initialisation is driven by the chosen data package id, which is null when
		// neither source provides one.
		BIUtil.doInitCommon(initContext, dataPackageId);

		initContext.getRequest().setAttribute("dataPackagePojo",
				dataPackagePojo);

		// Only a stored analysis gets a pre-rendered table. A new analysis gets just the data
		// package and the common initialisation.
		if (analysis != null) {
			initContext.getRequest().setAttribute("name", analysis.getName());
			
			try {
				Object dataSet_ = getDataSet(definition,
						initContext.getContextPath(), 1);

				String title_ = "<title>【测试】-多维分析</title>";
				// Rendering matches run, with "ebc-data-div" wrappers. Any exception is logged,
				// and the table attributes are then left unset.
				if (dataSet_ instanceof DimensionDataSetWrapper) {
					dataSet_ = AnalysisUtil.getHtml(
							(DimensionDataSetWrapper) dataSet_,
							initContext.getContextPath());

				} else {
					CrossTableWrapper crossTableWrapper = (CrossTableWrapper) dataSet_;
					String html = crossTableWrapper
							.toAnalysisHtml(initContext.getContextPath());
					dataSet_ = "<div class=\"ebc-data-div\"><div class=\"ebc-data-div\"><table class=\"ebc-analysisTable\">"
							+ html + "</table></div></div>";
				}
				
				initContext.getRequest().setAttribute("analysisTableHtml",
						dataSet_ + "");
				initContext.getRequest().setAttribute("analysisJsonData",
						definition + "");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Recursively builds the DimensionWrapper subtree for a JSON "children" array, in the same way
	 * as the top-level loops in getDataSet. Each child gets the given parent, shared data set,
	 * direction and anchor member. An empty array returns an empty list, which ends the recursion.
	 */
	public static List getChildren(JSONArray children, DataPackageCubePojo myCube,
			DimensionWrapper parent, DimensionDataSetWrapper dataSet,
			int direction, int dataSetType) throws Exception {

		List <DimensionWrapper> list = new ArrayList <DimensionWrapper>();

		ICubeService cubeService = (ICubeService) ContextUtil
				.getBean("cubeService");

		// Every child JSON object must supply code, id, drillDownMemberValue, displayValue,
		// filterExpression, level and children.
		for (int i = 0; i < children.size(); i++) {
			JSONObject dimension = children.getJSONObject(i);

			DimensionWrapper dimensionDataWrapper = new DimensionWrapper();

			int code = dimension.getInt("code");
			String id = dimension.getString("id");

			Object memberValue = dimension.get("drillDownMemberValue");
			Object displayValue = dimension.get("displayValue");
			String filterExpression = dimension.getString("filterExpression");
			int level = dimension.getInt("level");

			// 设置某一级成员的级别与值
			dimensionDataWrapper.setCode(code);
			dimensionDataWrapper.setLevel(level);
			dimensionDataWrapper.setMemberValue(memberValue);
			dimensionDataWrapper.setId(id);

			// 维度
			dimensionDataWrapper.setDimension(Dimension
					.getDimension(cubeService.getDimensions(myCube), code));

			// 设置父节点
			dimensionDataWrapper.setParent(parent);
			// 设置dataset
			dimensionDataWrapper.setDataSet(dataSet);

			// 为x方向还是为y方向
			dimensionDataWrapper.setDirection(direction);

			DimensionMember member = new DimensionMember();

			member.setUseValue(memberValue);
			member.setDisplayValue(displayValue);
			member.setType(0);

			// 设置开始成员的定义
			dimensionDataWrapper.setMember(member);

			// Members are fetched only when a cube was found. The same fixed arguments, 0 and 15,
			// are used as at the top level.
			if (myCube != null) {
				List <DimensionMember>members = cubeService.getMembers(dimensionDataWrapper.getDimension(),
						level, member, 0, 15, filterExpression);

				// 追加汇总节点数据
				if (dataSetType == 1) {
					// Cross tables (dataSetType 1) append the "【汇总…】" total member one level up,
					// matching the top-level behaviour.
					DimensionMember aggregateDimensionMember = new DimensionMember();
					aggregateDimensionMember.setType(1);
					aggregateDimensionMember.setDisplayValue("【汇总"
							+ displayValue + "】");
					aggregateDimensionMember.setUseValue(memberValue);
					aggregateDimensionMember.setLevel(level - 1);
					members.add(aggregateDimensionMember);
				}

				dimensionDataWrapper.setMembers(members);
			}

			// The child's own children are built before the child is added to the list, so the
			// returned list holds complete subtrees in JSON order.
			JSONArray childrenJson = dimension.getJSONArray("children");
			List<DimensionWrapper> childrenDimensions = getChildren(
					childrenJson, myCube, dimensionDataWrapper, dataSet,
					direction, dataSetType);

			dimensionDataWrapper.setChildren(childrenDimensions);

			list.add(dimensionDataWrapper);
		}

		return list;
	}

	/**
	 * Answers a tree-expansion request: reads the clicked node's "data" object from the form and
	 * returns its child members as a JSON array of TreeNodes.
	 */
	public ActionForward getChildren(StrutsActionContext actionContext)
			throws Exception {

		AnalysisForm myForm = (AnalysisForm) actionContext.getForm();

		String nodeObject = myForm.getNodeObject();

		JSONObject no = JSONUtil.toJSONObject(nodeObject).getJSONObject("data");

		List<TreeNode> nodes = new ArrayList();

		// Only nodes of type "dimension" are expanded; any other type produces an empty array.
		String nodeType = (String) no.get("nodeType");
		// 输出type 为dimension，表示维度
		if (nodeType.equals("dimension")) {
			// 维度代码
			int dimensionCode = no.getInt("code");
			// 当前层次
			int level = no.getInt("level");
			//成员值
			Object memberValue = no.get("memberValue");
			// 模型号码
			String cubeId = no.getString("cubeId");
			//得到模型
			DataPackageCubePojo myCube = (DataPackageCubePojo) this.analysisService
					.get(DataPackageCubePojo.class, cubeId);

			// When the cube id finds no cube, the response is also an empty array.
			if (myCube != null) {
				//得到下一级维度成员集
				List <DimensionMember> list = cubeService.getMembers(myCube, dimensionCode,
						level + 1, memberValue, 0, 15);

				// Members are fetched one level below the clicked node, under its member value.
				// For example, expanding a node at level 1 asks for level 2.
				for (int i = 0; i < list.size(); i++) {
					DimensionMember dm = list.get(i);

					TreeNode node = new TreeNode();
					node.setName(dm.getDisplayValue().toString());
					node.setValue(dm.getUseValue().toString());
					node.setLabel(dm.getDisplayValue().toString());
					node.setId("member_" + UUID.generate());
					node.setType("dimensionMember");

					// The data map carries nodeType, cubeId, level, code and memberValue. When
					// this child is expanded in turn, its map comes back as "data" and drives the
					// next call to this method.
					Map memberMap = dm.toBasicDataTypeMap();

					memberMap.put("nodeType", "dimension");
					memberMap.put("cubeId", myCube.getId());
					memberMap.put("level", dm.getLevel());
					memberMap.put("code", dimensionCode);
					memberMap.put("memberValue", dm.getUseValue());

					// A member with no children is marked as a leaf, so the tree offers no further
					// expansion for it.
					if (dm.getChildren() == null || dm.getChildren().size() == 0) {
						node.setLeaf(true);
					}

					node.setData(memberMap);

					nodes.add(node);
				}
			}
		}

		// The list of nodes is serialised to JSON and printed directly, which is why the method
		// returns no forward.
		String html = JSONUtil.toJSONArrayString(nodes);
		super.print(actionContext, html);

		return null;
	}
}
