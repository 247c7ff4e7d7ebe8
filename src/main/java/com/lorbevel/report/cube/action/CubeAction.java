/*
 * Builds cubes from a JSON definition and renders a two-dimensional cross table for an existing
 * cube. createCube decodes the definition parameter, turns each dimension into a DimensionTO with
 * its layers and each measurement into a MeasurementTO, then passes the cube to the cube service
 * with the data package id, package name and folder path. doInitCrossTable loads the cube, takes
 * its first two dimensions and first measurement, fetches level-one members for each, asks the
 * cube service for the cell values and fills the CrossTable_cube control with nodes, one data map
 * per cell and the rendered HTML.
 */
package com.lorbevel.report.cube.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetValueWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionWrapper;
import com.lorbevel.report.cube.form.CubeForm;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.cube.to.CubeTO;
import com.lorbevel.report.cube.to.DimensionLayerTO;
import com.lorbevel.report.cube.to.DimensionTO;
import com.lorbevel.report.cube.to.MeasurementTO;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.util.Code;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.view.CrossNode;
import com.lorbevel.view.CrossTable;
import com.lorbevel.view.crossTable.CrossNodeMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class CubeAction extends BasicAction {
	private IReportService reportService = (IReportService) getBean("reportService");
	private ICubeService cubeService = (ICubeService) getBean("cubeService");
	private IDataPackageService dataPackageService = (IDataPackageService)getBean("dataPackageService");

	public void createCube(StrutsActionContext actionContext) throws Exception {
		CubeForm myForm = (CubeForm) actionContext.getForm();
		CubeTO cube = new CubeTO();
		cube.setName(actionContext.getParameter("name"));
		String folderPath = actionContext.getParameter("folderPath");
		String definition = actionContext.getParameter("definition");
		
		// Decoded before parsing; the JSON must hold dimensions and measurements arrays, since
		// getJSONArray is called on both.
		definition = Code.decode(definition);
		
		JSONObject defitionJson = JSONUtil.toJSONObject(definition);
		JSONArray dimensionsJson = defitionJson.getJSONArray("dimensions");
		JSONArray measurementsJson = defitionJson.getJSONArray("measurements");
		Iterator<JSONObject> itDimesions = dimensionsJson.iterator();
		Iterator<JSONObject> itMeasurements = measurementsJson.iterator();
		List<DimensionTO> dimensions = new ArrayList<DimensionTO>();
		List<MeasurementTO> measurements = new ArrayList<MeasurementTO>();
		while(itDimesions.hasNext()){
			JSONObject jo = itDimesions.next();
			DimensionTO dimension = new DimensionTO();
			dimension.setName(jo.getString("name"));
			dimension.setDataDefine(jo.getString("dataDefine"));
			dimension.setModelName(jo.getString("modelName"));
			// A new column object carrying only the dimension's name; it is reused below as the
			// single layer's columns and as the fallback dimension table column.
			DataPackageColumnPojo column = new DataPackageColumnPojo();
			column.setName(dimension.getName());
			JSONArray jsonLayers = jo.getJSONArray("layers");
			List<DimensionLayerTO> layers = new ArrayList<DimensionLayerTO>();
			// A dimension with layers gets layertype 2 and one layer per entry, numbered in array
			// order, whose display and use columns are loaded by id through reportService; two
			// entries give levels 1 and 2.
			if (jsonLayers.size() != 0){
				Iterator<JSONObject> itLayers = jsonLayers.iterator();
				dimension.setLayertype(2);
				int level = 1;
				while(itLayers.hasNext()){
					JSONObject jsonObject = itLayers.next();
					DimensionLayerTO layer = new DimensionLayerTO();
					String displayColumnId = jsonObject.getString("displayColumnId");
					String useColumnId = jsonObject.getString("useColumnId");
					DataPackageColumnPojo displayColumn = (DataPackageColumnPojo) reportService.get(DataPackageColumnPojo.class, displayColumnId);
					DataPackageColumnPojo useColumn = (DataPackageColumnPojo) reportService.get(DataPackageColumnPojo.class, useColumnId);
					layer.setDisplayColumn(displayColumn);
					layer.setUseColumn(useColumn);
					layer.setLevel(level);
					layer.setName(jsonObject.getString("name"));
					layers.add(layer);
					level ++;
				}
			} else {
				// Without layers the dimension gets a single level-1 layer named after itself,
				// using the name-only column for both display and use, and keeps the four value
				// data item names read with JSONUtil.getString.
				DimensionLayerTO layer = new DimensionLayerTO();
				String useValueDataItem= JSONUtil.getString(jo, "useValueDataItem");
				String displayValueDataItem = JSONUtil.getString(jo, "displayValueDataItem");
				String refValueDataItem = JSONUtil.getString(jo, "refValueDataItem");
				String parentValueDataItem = JSONUtil.getString(jo, "parentValueDataItem");
				dimension.setUseValueDataItem(useValueDataItem);
				dimension.setDisplayValueDataItem(displayValueDataItem);
				dimension.setRefValueDataItem(refValueDataItem);
				dimension.setParentValueDataItem(parentValueDataItem);
				layer.setDisplayColumn(column);
				layer.setUseColumn(column);
				layer.setLevel(1);
				layer.setName(dimension.getName());
				layers.add(layer);
			}
			dimension.setLayers(layers);
			// The dimension table column is loaded by dimensionTableColumnId when present and
			// otherwise falls back to the name-only column.
			if (!JSONUtil.isNull(jo, "dimensionTableColumnId")){
				String dimensionTableColumnId = jo.getString("dimensionTableColumnId");
				DataPackageColumnPojo dimensionTableColumn = (DataPackageColumnPojo) reportService.get(DataPackageColumnPojo.class,dimensionTableColumnId);
				dimension.setDimensionTableColumn(dimensionTableColumn);
			} else {
				dimension.setDimensionTableColumn(column);
			}
			dimension.setColumn(column);
			dimensions.add(dimension);
		}
		while(itMeasurements.hasNext()){
			JSONObject jo = itMeasurements.next();
			// Measurements keep only name, model name and a name-only column.
			MeasurementTO measurement = new MeasurementTO();
			measurement.setName(jo.getString("name"));
			measurement.setModelName(jo.getString("modelName"));
			DataPackageColumnPojo column = new DataPackageColumnPojo();
			column.setName(measurement.getName());
			measurement.setColumn(column);
			measurements.add(measurement);
		}
		cube.setDimensions(dimensions);
		cube.setMesurements(measurements);
		cubeService.createCube(cube, actionContext.getParameter("dataPackageId"), actionContext.getParameter("dataPackageName"),folderPath);
	}

	/**
	 * 交叉表页面：参数cubeId的Cube，第一个维度的第一级成员作列、第二个维度的第一级成员作行，
	 * 单元格为第一个度量在这些成员下的汇总（getDatas）。
	 */
	public void doInitCrossTable(InitContext initContext) throws Exception {
		DataPackageCubePojo cube = (DataPackageCubePojo) cubeService.get(DataPackageCubePojo.class, initContext.getParameter("cubeId"));
		// The loop below reads indexes 0 and 1 and the measurement lookup reads index 0, so the
		// cube needs at least two dimensions and one measurement.
		List<Dimension> dimensions = cubeService.getDimensions(cube);
		DimensionDataSetWrapper dataSet = new DimensionDataSetWrapper();
		dataSet.setMeasurementName(cubeService.getMeasurements(cube).get(0).getName());
		CrossNode[] nodes = new CrossNode[2];
		for (int i = 0; i < nodes.length; i++) {
			Dimension dimension = dimensions.get(i);
			DimensionWrapper wrapper = new DimensionWrapper();
			wrapper.setCode(dimension.getCode());
			// The same member list feeds the wrapper sent to getDatas and, copied in order, the
			// node members used for indexing later, so their positions line up.
			wrapper.setMembers(cubeService.getMembers(cube, dimension.getCode(), 1, null, 0, -1));
			nodes[i] = new CrossNode();
			nodes[i].setCode(dimension.getCode());
			nodes[i].setName(dimension.getName());
			nodes[i].setCaption(dimension.getName());
			// 列方向为1，行方向为0
			nodes[i].setDirection(1 - i);
			for (DimensionMember member : wrapper.getMembers()) {
				CrossNodeMember nodeMember = new CrossNodeMember();
				nodeMember.setUseValue(member.getUseValue());
				nodeMember.setDisplayValue(member.getDisplayValue());
				nodeMember.setLevel(member.getLevel());
				nodes[i].getMembers().add(nodeMember);
			}
			// The first dimension becomes the x (column) data of the wrapper and the second the y
			// (row) data.
			if (i == 0) {
				dataSet.addXdimensionData(wrapper);
			} else {
				dataSet.addYdimensionData(wrapper);
			}
		}
		CrossTable crossTable = (CrossTable) initContext.getControl("CrossTable_cube");
		List<List> datas = cubeService.getDatas(cube, dataSet);
		// datas is read as rows by y over the second dimension's members and columns by x over the
		// first's; with 3 column members and 2 row members, cell y=1, x=2 is stored with the third
		// column member's use value and the second row member's. Its sizes must not exceed the
		// member counts, since x and y index the node member lists.
		for (int y = 0; y < datas.size(); y++) {
			for (int x = 0; x < datas.get(y).size(); x++) {
				DimensionDataSetValueWrapper value = (DimensionDataSetValueWrapper) datas.get(y).get(x);
				Map data = new HashMap();
				data.put(nodes[0].getName(), nodes[0].getMembers().get(x).getUseValue());
				data.put(nodes[1].getName(), nodes[1].getMembers().get(y).getUseValue());
				// A cell without measurement values gets only the two dimension keys; otherwise
				// only the first measurement value is used.
				if (value.getMeasurementsValues() != null) {
					data.put(dataSet.getMeasurementName(), value.getMeasurementsValues().get(0).getValue());
				}
				crossTable.getDatas().add(data);
			}
		}
		// Nodes, measurement name and data rows are all set before init, and the HTML is produced
		// after init and wrapped in a table element.
		crossTable.addColumnNode(nodes[0]);
		crossTable.addRowNode(nodes[1]);
		crossTable.setMeasurementName(dataSet.getMeasurementName());
		crossTable.init();
		crossTable.setHtml("<table>" + crossTable.toHtml(initContext.getContextPath()) + "</table>");
	}
}
