/*
 * Root tag of an analysis definition; its child tags register themselves in their own doStart: the
 * X and Y dimension containers through the setters, and measurements through addMeasurement.
 * doStart returns BODY_INCLUDE so those nested tags run first. Then doEnd walks every axis
 * dimension and its nested children into DimensionWrapper trees that share one
 * DimensionDataSetWrapper, and loads each wrapper's sibling members from the cube service. It then
 * fetches the data grid and prints the HTML from AnalysisUtil.getHtml, followed by a script block.
 * toMap serializes the same structure into nested maps.
 */
package com.lorbevel.report.analysisStudio.tag;

import com.lorbevel.report.analysisStudio.to.DimensionDataSetWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionWrapper;
import com.lorbevel.report.analysisStudio.util.AnalysisUtil;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.tag.ReportModelTag;
import com.lorbevel.report.cube.po.Cube;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisDefinitionTag extends ReportElementTag {

	/**
	 * Set by AnalysisXDimensionsTag.doStart and null when no such child tag exists; doEnd skips a
	 * null axis, but toMap calls toMap on both axes without a check, so it needs both to be
	 * present.
	 */
	private AnalysisXDimensionsTag xdimensions;

	private AnalysisYDimensionsTag ydimensions;

	/**
	 * Filled in body order by AnalysisMeasurementTag.doStart; doEnd reads only index 0, so at
	 * least one measurement must be nested or doEnd throws IndexOutOfBoundsException.
	 */
	private List<AnalysisMeasurementTag> measurements = new ArrayList<AnalysisMeasurementTag>();

	private ReportModelTag model;

	/**
	 * Looked up through getBean when the tag instance is constructed, so every method below uses
	 * the same service reference.
	 */
	private ICubeService cubeService = (ICubeService) getBean("cubeService");

	/**
	 * Id that doEnd passes to cubeService.get to load the DataPackageCubePojo that supplies
	 * dimensions, members and measurements.
	 */
	private String cubeId;

	@Override
	public Map toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		this.getClass().getDeclaredFields();
		map.put("xdimensions", xdimensions.toMap());
		map.put("ydimensions", ydimensions.toMap());
		map.put("cubeId", cubeId);

		// Measurements keep their registration order in the serialized list.
		List ms = new ArrayList();
		for (int i = 0; i < measurements.size(); i++) {
			ms.add(measurements.get(i).toMap());

		}
		map.put("measurements", ms);
		return map;
	}

	/**
	 * @return the model
	 */
	public ReportModelTag getModel() {
		return model;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public void setModel(ReportModelTag model) {
		this.model = model;
	}

	/**
	 * @return the cubeId
	 */
	public String getCubeId() {
		return cubeId;
	}

	/**
	 * @param cubeId
	 *            the cubeId to set
	 */
	public void setCubeId(String cubeId) {
		this.cubeId = cubeId;
	}

	public void addMeasurement(AnalysisMeasurementTag measurement) {
		this.measurements.add(measurement);
	}

	public AnalysisXDimensionsTag getXdimensions() {
		return xdimensions;
	}

	public void setXdimensions(AnalysisXDimensionsTag xdimensions) {
		this.xdimensions = xdimensions;
	}

	public AnalysisYDimensionsTag getYdimensions() {
		return ydimensions;
	}

	public void setYdimensions(AnalysisYDimensionsTag ydimensions) {
		this.ydimensions = ydimensions;
	}

	@Override
	protected AbstractView doInit() {
		return null;
	}

	@Override
	public int doEnd() throws Exception {
		// One data set is created per render; every top-level and nested wrapper points back to it
		// and registers on it, so they all share the same measurement name and data.
		DimensionDataSetWrapper dataSet = new DimensionDataSetWrapper();
		dataSet.setMeasurementName(measurements.get(0).getName());
		// The member lookups below run only when this lookup returns non-null.
		DataPackageCubePojo myCube = (DataPackageCubePojo) cubeService.get(
				DataPackageCubePojo.class, this.getCubeId());
		// Fetched once here and reused to resolve each top-level dimension by its code through
		// Dimension.getDimension.
		List<Dimension> dimensions = cubeService.getDimensions(myCube);
		StringBuffer script = new StringBuffer();
		script.append("<script>");
		StringBuffer defineVars = new StringBuffer();
		StringBuffer useVars = new StringBuffer();
		// Only defineVars gets content, a statement that creates a basicStudio AnalysisStudio
		// object; useVars stays empty.
		defineVars.append("var basicStudio " + " = new AnalysisStudio();\n");
		if (this.xdimensions != null) {
			for (int i = 0; i < this.xdimensions.getDimensions().size(); i++) {
				DimensionWrapper dimensionDataWrapper = new DimensionWrapper();
				AnalysisDimensionTag dimension = this.xdimensions
						.getDimensions().get(i);
				int code = dimension.getCode();
				String id = dimension.getId();
				Object memberValue = dimension.getDrillDownMemberValue();
				int level = dimension.getLevel();
				dimensionDataWrapper.setCode(code);
				dimensionDataWrapper.setLevel(level);
				dimensionDataWrapper.setMemberValue(memberValue);
				dimensionDataWrapper.setId(id);
				// The X loop marks wrappers with DimensionWrapper.DIRECTION_X and passes 1 to
				// getChildren, while the Y loop uses the literal 0 for both.
				dimensionDataWrapper.setDirection(DimensionWrapper.DIRECTION_X);
				dimensionDataWrapper.setDimension(Dimension.getDimension(
						dimensions, code));
				// The member currently selected on this dimension is built with type 0 from the
				// tag's drill-down value and display value; the summary entry appended below uses
				// type 1, so the two kinds stay distinct.
				DimensionMember member = new DimensionMember();
				member.setUseValue(memberValue);
				member.setDisplayValue(dimension.getDisplayValue());
				member.setType(0);
				dimensionDataWrapper.setMember(member);
				dimensionDataWrapper.setDataSet(dataSet);
				if (myCube != null) {
					// 获得兄弟节点
					List<DimensionMember> list = this.cubeService.getMembers(
							dimensionDataWrapper.getDimension(), level, member,
							0, 15, null);
					// The summary entry has the same use value as the selected member and a level
					// one lower; a dimension at level 3 gets a summary at level 2, labelled by
					// wrapping the display value, e.g. 【汇总Region】.
					DimensionMember aggregateDimensionMember = new DimensionMember();
					aggregateDimensionMember
							.setType(1);
					aggregateDimensionMember
							.setDisplayValue("【汇总" + dimension.getDisplayValue()
									+ "】");
					aggregateDimensionMember.setUseValue(memberValue);
					aggregateDimensionMember.setLevel(level - 1);
					// Appended after the fetched siblings, so the summary is always the last entry
					// in the member list.
					list.add(aggregateDimensionMember);
					dimensionDataWrapper.setMembers(list);
				}
				// Nested dimension tags become child wrappers with this wrapper as their parent,
				// built recursively to any depth.
				List children = dimension.getChildren();
				List<DimensionWrapper> childrenDimensions = this.getChildren(
						children, myCube, dimensionDataWrapper, dataSet,
						1);
				dimensionDataWrapper.setChildren(childrenDimensions);
				dataSet.addXdimensionData(dimensionDataWrapper);
			}
		}
		// Mirrors the X loop, with the differences in direction described above; the wrappers are
		// added through addYdimensionData instead.
		if (this.ydimensions != null) {
			for (int i = 0; i < this.ydimensions.getDimensions().size(); i++) {
				DimensionWrapper dimensionDataWrapper = new DimensionWrapper();
				AnalysisDimensionTag dimension = this.ydimensions
						.getDimensions().get(i);
				int code = dimension.getCode();
				String id = dimension.getId();
				Object memberValue = dimension.getDrillDownMemberValue();
				int level = dimension.getLevel();
				dimensionDataWrapper.setCode(code);
				dimensionDataWrapper.setLevel(level);
				dimensionDataWrapper.setMemberValue(memberValue);
				dimensionDataWrapper.setId(id);
				dimensionDataWrapper.setDirection(0);
				dimensionDataWrapper.setDimension(Dimension.getDimension(
						dimensions, code));
				DimensionMember member = new DimensionMember();
				member.setUseValue(memberValue);
				member.setDisplayValue(dimension.getDisplayValue());
				member.setType(0);
				dimensionDataWrapper.setMember(member);
				dimensionDataWrapper.setDataSet(dataSet);
				if (myCube != null) {
					// 获得兄弟节点
					List<DimensionMember> list = this.cubeService.getMembers(
							dimensionDataWrapper.getDimension(), level, member,
							0, 15, null);
					DimensionMember aggregateDimensionMember = new DimensionMember();
					aggregateDimensionMember
							.setType(1);
					aggregateDimensionMember
							.setDisplayValue("【汇总" + dimension.getDisplayValue()
									+ "】");
					aggregateDimensionMember.setUseValue(memberValue);
					aggregateDimensionMember.setLevel(level - 1);
					list.add(aggregateDimensionMember);
					dimensionDataWrapper.setMembers(list);
				}
				List children = dimension.getChildren();
				List<DimensionWrapper> childrenDimensions = this.getChildren(
						children, myCube, dimensionDataWrapper, dataSet,
						0);
				dimensionDataWrapper.setChildren(childrenDimensions);
				dataSet.addYdimensionData(dimensionDataWrapper);
			}
		}
		// Runs only after both axes have been added, so init sees the complete wrapper trees.
		dataSet.init();
		
		// A transient Cube is assembled from the loaded cube's refPath, the dimensions fetched
		// above and the cube's measurements, to serve as input to getDimensionsData.
		Cube cube = new Cube();
		cube.setRefPath(myCube.getRefPath());
		cube.setDimensions(dimensions);
		cube.setMesurements(this.cubeService.getMeasurements(myCube));

		// The data rows must be set on the data set before getHtml reads it to render the table.
		List<List> datas = cubeService.getDimensionsData(dataSet, cube);
		dataSet.setDatas(datas);
		StringBuffer dataScript = new StringBuffer();
		String rt = AnalysisUtil.getHtml(dataSet, getContextPath());
		script.append(defineVars.toString());
		script.append(useVars.toString());
		script.append("</script>");
		// The table HTML is printed first, so the script block follows it in the page output.
		super.print(rt);
		super.print(script.toString());
		return 0;
	}

	/**
	 * Builds one wrapper per child tag, depth first; each wrapper takes the parent given here, the
	 * shared data set and the inherited direction. Recursion stops at tags whose children list is
	 * empty, and the return is an empty list when children is empty. Unlike doEnd, it calls
	 * cubeService.getDimensions again for every child.
	 */
	private List getChildren(List<AnalysisDimensionTag> children,
			DataPackageCubePojo myCube, DimensionWrapper parent,
			DimensionDataSetWrapper dataSet, int direction) throws Exception {
		List<DimensionWrapper> list = new ArrayList<DimensionWrapper>();
		for (int i = 0; i < children.size(); i++) {
			AnalysisDimensionTag dimension = children.get(i);
			DimensionWrapper dimensionDataWrapper = new DimensionWrapper();
			int code = dimension.getCode();
			String id = dimension.getId();
			Object memberValue = dimension.getDrillDownMemberValue();
			int level = dimension.getLevel();
			dimensionDataWrapper.setCode(code);
			dimensionDataWrapper.setLevel(level);
			dimensionDataWrapper.setMemberValue(memberValue);
			dimensionDataWrapper.setId(id);
			dimensionDataWrapper.setDimension(Dimension.getDimension(this.cubeService
					.getDimensions(myCube), code));
			dimensionDataWrapper.setParent(parent);
			dimensionDataWrapper.setDataSet(dataSet);
			dimensionDataWrapper.setDirection(direction);
			DimensionMember member = new DimensionMember();
			member.setUseValue(memberValue);
			member.setDisplayValue(dimension.getDisplayValue());
			member.setType(0);
			dimensionDataWrapper.setMember(member);
			// Same sibling lookup and trailing summary entry as the top-level loops, applied at
			// every depth.
			if (myCube != null) {
				// 获得兄弟节点
				List<DimensionMember> members = this.cubeService.getMembers(
						dimensionDataWrapper.getDimension(), level, member, 0,
						15, null);
				DimensionMember aggregateDimensionMember = new DimensionMember();
				aggregateDimensionMember.setType(1);
				aggregateDimensionMember
						.setDisplayValue("【汇总" + dimension.getDisplayValue()
								+ "】");
				aggregateDimensionMember.setUseValue(memberValue);
				aggregateDimensionMember.setLevel(level - 1);
				members.add(aggregateDimensionMember);
				dimensionDataWrapper.setMembers(members);
			}
			List c = dimension.getChildren();
			List<DimensionWrapper> childrenDimensions = this.getChildren(c,
					myCube, dimensionDataWrapper, dataSet, direction);
			dimensionDataWrapper.setChildren(childrenDimensions);
			list.add(dimensionDataWrapper);
		}
		return list;
	}

	/**
	 * BODY_INCLUDE makes the nested axis and measurement tags run and register here before doEnd
	 * reads them.
	 */
	@Override
	public int doStart() {

		return BODY_INCLUDE;
	}

}
