package com.lorbevel.report.cube.action;

import com.lorbevel.basic.action.BasicAction;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.cube.form.CubeForm;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.cube.to.CubeTO;
import com.lorbevel.report.cube.to.DimensionLayerTO;
import com.lorbevel.report.cube.to.DimensionTO;
import com.lorbevel.report.cube.to.MeasurementTO;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.util.Code;
import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
			DataPackageColumnPojo column = new DataPackageColumnPojo();
			column.setName(dimension.getName());
			JSONArray jsonLayers = jo.getJSONArray("layers");
			List<DimensionLayerTO> layers = new ArrayList<DimensionLayerTO>();
			if (jsonLayers.size() != 0){
				Iterator<JSONObject> itLayers = jsonLayers.iterator();
				dimension.setLayertype(2);
				int level = 1;
				while(itLayers.hasNext()){
					JSONObject jsonObject = (JSONObject) itLayers.next();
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
}
