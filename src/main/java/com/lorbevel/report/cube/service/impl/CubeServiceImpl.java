/*
 * Builds a cube from dimension and measurement definitions by precomputing one grouped data set
 * for every non-empty combination of dimensions. It writes the parts as serialized .cpart files in
 * the cube folder and reads them back to serve member lists and grid cells. createCube gives
 * dimension i the code 2^i, so a combination's data set code is the sum of its dimension codes;
 * getCode recomputes that sum from a key map to pick the matching dimensionDataSet file. The
 * pojo-based readers open the files on every call, while the Cube-based grid builders go through
 * getDimensionDataSet(Cube,int), which caches sets on the Cube.
 */
package com.lorbevel.report.cube.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetValueWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionDataSetWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionMemberWrapper;
import com.lorbevel.report.analysisStudio.to.DimensionWrapper;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.cube.po.Cube;
import com.lorbevel.report.cube.po.CubeBasicSet;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionDataSet;
import com.lorbevel.report.cube.po.DimensionDataSetKey;
import com.lorbevel.report.cube.po.DimensionDataSetValue;
import com.lorbevel.report.cube.po.DimensionLayer;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.po.Measurement;
import com.lorbevel.report.cube.po.MeasurementValue;
import com.lorbevel.report.cube.service.ICubeService;
import com.lorbevel.report.cube.service.IDimensionService;
import com.lorbevel.report.cube.to.CubeTO;
import com.lorbevel.report.cube.to.DimensionLayerTO;
import com.lorbevel.report.cube.to.DimensionTO;
import com.lorbevel.report.cube.to.MeasurementTO;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.to.query.QueryTO;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;

/**
 * Cube服务
 */
public class CubeServiceImpl extends BasicServiceImpl implements ICubeService{
	
	/**
	 * Written to only by spellSql, which logs each SQL string it builds.
	 */
	private Log logger = LogUtil.getLog(CubeServiceImpl.class);
	
	/**
	 * Injected through the setter; createCube calls it to create every Dimension, so it must be
	 * set before createCube runs.
	 */
	private IDimensionService dimensionService;
	
	/**
	 * @return dimensionService
	 */
	public IDimensionService getDimensionService() {
		return dimensionService;
	}

	/**
	 * @param dimensionService 设置 dimensionService
	 */
	public void setDimensionService(IDimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}

	/**
	 * Creates the dimensions, one data set per dimension subset and the measurement list, then
	 * serializes them into folderPath and registers the cube in the data package; returns 0 when
	 * it finishes and rethrows any failure after printing it.
	 */
	public int createCube(CubeTO cubePojo,String dataPackageId,String dataPackageName, String folderPath) throws Exception{
		IDataPackageModelService modelService = (IDataPackageModelService)getBean("dataPackageModelService");

		// One more than the largest subset code: with three dimensions this is 8, so the loop
		// below builds data sets 1 to 7.
		int maxValue = (int)Math.pow(2, cubePojo.getDimensions().size());
		Cube cube = new Cube();
		ResultWrapper result = null;
		for(int i=0 ; i<cubePojo.getDimensions().size() ; i++){
			DimensionTO dimension = cubePojo.getDimensions().get(i);
			//生成维度代码
			int code = (int)Math.pow(2, i);
			// Each dimension gets its own bit: with three dimensions the codes are 1, 2 and 4, so
			// any subset's code is a distinct sum of them.
			dimension.setCode(code);
			Dimension d = dimensionService.createDimension(dimension,dataPackageName);
			// result is reassigned on every pass, so the grouping below works on the result
			// queried for the last dimension's data definition, called with arguments 0 and -1.
			result = ReportUtil.query(dimension.getDataDefine(),0,-1);
			cube.addDimension(d);//cache
		}
		
		for(int i=1 ; i<maxValue ; i++){
			List<DimensionTO> dimensions = new ArrayList<DimensionTO>();
			for(int j = 0 ; j < cubePojo.getDimensions().size() ;j++){
				DimensionTO dimension = cubePojo.getDimensions().get(j);
				// Tests bit j of i: leaveValue minus leaveValue with its lowest bit cleared is 1
				// only when bit j is set. For i=5, j=0 gives 5-4=1, j=1 gives 2-2=0 and j=2 gives
				// 1-0=1, so dimensions 0 and 2 are chosen.
				int leaveValue = i>>j;
				int nextLeaveValue = (i>>j>>1)<<1;
				if (leaveValue - nextLeaveValue == 1) {
					dimensions.add(dimension);
				}
			}
			if(result != null){
				// The data set code is the loop value i, which equals the sum of the chosen
				// dimensions' codes, the same number getCode later derives from a key map.
				DimensionDataSet dataSet = analyze(dimensions,result,cubePojo.getMesurements(),dataPackageName);
				dataSet.setCode(i);
				cube.addDataSet(dataSet);//cache
			}
		}
		// Measurements are added in the order of cubePojo's list, the same order analyze uses for
		// each value's list, so a measurement's position here matches its position in every stored
		// value.
		for(int i=0 ; i<cubePojo.getMesurements().size() ; i++){
			MeasurementTO measurementPojo = cubePojo.getMesurements().get(i);
			Measurement measurement = new Measurement();
			measurement.setName(measurementPojo.getName());
			cube.addMeasurement(measurement);//cache
		}
		FileOutputStream  fos = null;		
		//保持基础依赖关系
		CubeBasicSet cubeBasicSet = new CubeBasicSet();
		cubeBasicSet.setName(cubePojo.getName());
		cube.setBasicSet(cubeBasicSet);
		
		//保存至当前DataPackage中
		DataPackageCubePojo cubepojo = new DataPackageCubePojo();
		cubepojo.setRefPath(folderPath);
		cubepojo.setName(cubePojo.getName());
		cubepojo.setId(UUID.generate());
		DataPackagePojo dataPackage = new DataPackagePojo();
		dataPackage.setId(dataPackageId);
		cubepojo.setDataPackage(dataPackage);
		try{
			// mkdir creates only the last directory of folderPath, so its parent has to exist
			// already.
			File f = new File(folderPath);
			if (!f.exists()){
				f.mkdir();
			}
			// Each part is a single serialized object in folderPath plus a backslash plus its name
			// and .cpart; the readers below open the same names.
			fos = new FileOutputStream(folderPath + "\\" + "basicSet"+".cpart");
	        ObjectOutputStream basicSetoos = new ObjectOutputStream(fos); 
	        basicSetoos.writeObject(cube.getBasicSet());
	        basicSetoos.flush();
	        fos.flush();
	        fos.close();
	        
			fos = new FileOutputStream(folderPath + "\\" + "dimensions"+".cpart");
	        ObjectOutputStream oos = new ObjectOutputStream(fos); 
	        oos.writeObject(cube.getDimensions());
	        oos.flush();
	        fos.flush();
	        fos.close();
	        
			fos = new FileOutputStream(folderPath + "\\" + "measurements"+".cpart");
	        ObjectOutputStream measurementsoos = new ObjectOutputStream(fos); 
	        measurementsoos.writeObject(cube.getMesurements());
	        measurementsoos.flush();
	        fos.flush();
	        fos.close();
	        
	        for(int index = 0 ; index<cube.getDataSets().size() ;index++){
	        	DimensionDataSet dimensionDataSet = cube.getDataSets().get(index);
		        Map<DimensionDataSetKey,DimensionDataSetValue> data = dimensionDataSet.getData();
		        Set<DimensionDataSetKey> keySet = data.keySet();
		        Iterator<DimensionDataSetKey> it = keySet.iterator();
		        //分割
		        fos = new FileOutputStream(folderPath + "\\" + "dimensionDataSet"+dimensionDataSet.getCode()+".cpart");
		        ObjectOutputStream dimensionDataSetsoos = new ObjectOutputStream(fos);
		        dimensionDataSetsoos.writeObject(dimensionDataSet);
		        dimensionDataSetsoos.flush();
		        fos.flush();
		        fos.close();
	        }
	        // The cube is registered only after every file has been written; an exception in any
	        // write skips registration.
	        this.add(cubepojo);
	        
	
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
			// fos holds whichever stream was opened last, so only that one is closed again here.
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
	
	/**
	 * Groups result by the model names of the given dimensions, aggregating the measurement model
	 * names, and stores each group row under a key of dimension code to that row's value.
	 */
	private DimensionDataSet analyze(List<DimensionTO> dimensions,ResultWrapper result,List<MeasurementTO> measurements,String dataPackageName) throws Exception{
		DimensionDataSet dataSet = new DimensionDataSet();
		List groups = new ArrayList();
		List mms = new ArrayList();
		for(DimensionTO d:dimensions){
			groups.add(d.getModelName());
		}
		for(MeasurementTO m:measurements){
			mms.add(m.getModelName());
		}
		List datas = result.groupBy(groups, mms);
		for(int i=0 ; i<datas.size() ; i++){
			Map data = (Map)datas.get(i);
			DimensionDataSetKey key = new DimensionDataSetKey();
			for(int j=0 ; j<dimensions.size() ; j++){
				DimensionTO  d = dimensions.get(j);
				// Key entries are indexed by dimension code, the same codes the read paths put
				// into their key maps when looking up a value.
				key.put(d.getCode(),data.get(d.getModelName()));
			}
			DimensionDataSetValue value = new DimensionDataSetValue();
			for(int j=0 ; j<measurements.size() ; j++){
				MeasurementTO ms = measurements.get(j);
				MeasurementValue mv = new MeasurementValue();
				Object v = data.get(ms.getModelName());
				mv.setValue(v);
				// Values are appended in the order of measurements, which is why
				// getMeasurementIndex positions can index them.
				value.addValue(mv);
			}
			dataSet.put(key,value);
		}
		return dataSet;
	}
	
	/**
	 * Assembles a grouped SQL select over the dimensions' tables or queries, selecting each
	 * dimension's last layer column and one dialect total function per measurement, and logs the
	 * result.
	 */
	private String spellSql(List<DimensionTO> dimensions, List<MeasurementTO> measurements,DataSourcePojo dataSource,String dataPackageName) throws Exception{
		IDataPackageModelService modelService = (IDataPackageModelService)getBean("dataPackageModelService");
		StringBuffer qsb = new StringBuffer("select ");
		StringBuffer groubBy = new StringBuffer("group by");
		List tables = new ArrayList();
		DBDialect dbDialect = DBDialectFactory.getDialect(dataSource);
		String schemaStr = dataSource.getSchema();
		if(!CommonUtil.isNullorEmpty(schemaStr)){
			schemaStr = schemaStr+".";
		}
		StringBuffer conSql = new StringBuffer(" where 1= 1 ");
		Object source = null;
		for(int j = 0 ; j < dimensions.size() ;j++){
			DimensionTO dimension = dimensions.get(j);
			if("table".equals(dimension.getModelType())){
				DataPackageTablePojo table = dimension.getColumn().getTable();
				source = table;
				List<DimensionLayerTO> layers = dimension.getLayers();
				DimensionLayerTO lastLayer = layers.get(layers.size()-1);
				DataPackageTablePojo lastLayerTable = lastLayer.getUseColumn().getTable();
				
				if(dimension.getDimensionTableColumn() == null){
					dimension.setDimensionTableColumn(dimension.getColumn());
				}
				DataPackageTablePojo relationTable = dimension.getDimensionTableColumn().getTable();
				// tables doubles as the alias list: an entry at position j becomes alias tj both
				// here and in the from clause, and indexOf reuses the alias when the same table
				// appears again.
				int index = tables.indexOf(table);
				if(index == -1){
					tables.add(table);
					index = tables.size()-1;
				}
				int relationIndex = tables.indexOf(relationTable);
				if(relationIndex == -1){
					tables.add(relationTable);
					relationIndex = tables.size()-1;
				}
				int lastLayerIndex = tables.indexOf(lastLayerTable);
				if(lastLayerIndex == -1){
					tables.add(lastLayerTable);
					lastLayerIndex = tables.size()-1;
				}
				String dbName = " t"+index+"."+dimension.getColumn().getInheritDbName();
				String lastLayerDbName = " t"+lastLayerIndex+"."+lastLayer.getUseColumn().getInheritDbName();
				String relationDbName = " t"+relationIndex+"."+dimension.getDimensionTableColumn().getInheritDbName();
				// Joins the dimension column to the dimension table column; when no separate
				// dimension column was set it was replaced by the column itself, so both sides
				// name the same column.
				conSql.append(" and "+dbName+" = "+relationDbName);
				String itemStr = dbName;
				String lastLayerItemStr = lastLayerDbName;
				// Every dimension after the first is prefixed with a comma so the select and group
				// by lists stay comma separated.
				if(j!=0){
					itemStr = " , "+itemStr;
					lastLayerItemStr = " , "+lastLayerItemStr;
				}
				// The select and group by use the last layer's column, so rows are grouped at the
				// deepest layer.
				groubBy.append(lastLayerItemStr);
				qsb.append(lastLayerItemStr);
			}else if("query".equals(dimension.getModelType())){
				// For a query dimension the query is the source, relation and last layer at once,
				// so all three share one alias and columns are named by the dimension and layer
				// names.
				DataPackageQueryPojo query = modelService.getQuery(dataPackageName, dimension.getModelName());
				source = query;
				List<DimensionLayerTO> layers = dimension.getLayers();
				DimensionLayerTO lastLayer = layers.get(layers.size()-1);
				DataPackageQueryPojo lastLayerTable = query;
				if(dimension.getDimensionTableColumn() == null){
					dimension.setDimensionTableColumn(dimension.getColumn());
				}
				DataPackageQueryPojo relationTable = query;
				int index = tables.indexOf(query);
				if(index == -1){
					tables.add(query);
					index = tables.size()-1;
				}
				int relationIndex = tables.indexOf(relationTable);
				if(relationIndex == -1){
					tables.add(relationTable);
					relationIndex = tables.size()-1;
				}
				int lastLayerIndex = tables.indexOf(lastLayerTable);
				if(lastLayerIndex == -1){
					tables.add(lastLayerTable);
					lastLayerIndex = tables.size()-1;
				}
				String dbName = " t"+index+"."+dimension.getName();
				String lastLayerDbName = " t"+lastLayerIndex+"."+lastLayer.getName();
				String relationDbName = " t"+relationIndex+"."+dimension.getName();
				conSql.append(" and "+dbName+" = "+relationDbName);
				String itemStr = dbName;
				String lastLayerItemStr = lastLayerDbName;
				if(j!=0){
					itemStr = " , "+itemStr;
					lastLayerItemStr = " , "+lastLayerItemStr;
				}
				groubBy.append(lastLayerItemStr);
				qsb.append(lastLayerItemStr);
			}
		}
		// source holds whichever dimension was processed last, and its type decides how
		// measurement columns are named.
		if(source instanceof DataPackageTablePojo){
			for(int i=0 ; i<measurements.size() ; i++){
				
				MeasurementTO measurement = measurements.get(i);
				
				String functionName = dbDialect.getTotalFunctionName();
				
				if(measurement.isAggregateTotal()){
					functionName = dbDialect.getTotalFunctionName();
				}
				
				// A comma is needed only when dimension columns precede; a measurement whose table
				// is not in tables gets index -1 and is left out.
				if(dimensions.size()!=0){
					int index = tables.indexOf(measurement.getColumn().getTable());
					if(index != -1){
						String dbName = " "+functionName+"(t"+index+"."+measurement.getColumn().getInheritDbName()+")";
						qsb.append(","+dbName);
					}
				}else{
					int index = tables.indexOf(measurement.getColumn().getTable());
					if(index != -1){
						String dbName = " "+functionName+"(t"+index+"."+measurement.getColumn().getInheritDbName()+")";
						qsb.append(dbName);
					}
				}
			}			
		}else if(source instanceof DataPackageQueryPojo){
			for(int i=0 ; i<measurements.size() ; i++){
				MeasurementTO measurement = measurements.get(i);
				String functionName = dbDialect.getTotalFunctionName();
				
				if(measurement.isAggregateTotal()){
					functionName = dbDialect.getTotalFunctionName();
				}
				if(dimensions.size()!=0){
					// In the query case the measurement is read from the source query's alias
					// under the measurement's own name.
					int index = tables.indexOf(source);
					if(index != -1){
						String dbName = " "+functionName+"(t"+index+"."+measurement.getName()+")";
						qsb.append(","+dbName);
					}
				}else{
					int index = tables.indexOf(measurement.getColumn().getTable());
					if(index != -1){
						String dbName = " "+functionName+"(t"+index+"."+measurement.getName()+")";
						qsb.append(dbName);
					}
				}
			}
		}
		StringBuffer leaveSql = new StringBuffer();
		leaveSql.append(" from ");
		for(int j = 0 ; j < tables.size() ;j++){
			Object tableObject = tables.get(j);
			if(tableObject instanceof DataPackageTablePojo){
				DataPackageTablePojo table = (DataPackageTablePojo)tableObject;
				String tableName = table.getInheritDbName();
				String schema = table.getDataSource().getSchema();
				if(!CommonUtil.isNullorEmpty(schema)){
					tableName = schema + "."+tableName+(" t"+j);
				}else{
					tableName = tableName+(" t"+j);
				}
				if(j!=0){
					leaveSql.append(","+tableName);
				}else{
					leaveSql.append(tableName);
				}
			}else if(tableObject instanceof DataPackageQueryPojo){
				DataPackageQueryPojo query = (DataPackageQueryPojo)tableObject;
				// A query source is embedded as a parenthesized subselect with its alias, for
				// example (select ...) t0.
				String tableName ="("+ DBDialect.trim(QueryTO.castToQueryTO(query).getSqlDefinition())+")"+(" t"+j);
				if(j!=0){
					leaveSql.append(","+tableName);
				}else{
					leaveSql.append(tableName);
				}
			}
			
		}
		// For one table dimension on column c of table T with last layer column L and measurement
		// m, the result reads roughly: select t0.L, f(t0.m) from T t0 where 1= 1 and t0.c = t0.c
		// group by t0.L, with f the dialect's total function.
		leaveSql.append(conSql.toString());
		leaveSql.append(" "+groubBy.toString());
		qsb.append(leaveSql.toString());
		String qSql = qsb.toString();
		logger.info("qSql::"+qSql);
		return qSql;
	}
	
	/**
	 * 获取层次关系成员属性
	 */
	public List<DimensionMember> getMembers(
			Dimension dimension, int level,
			DimensionMember parentMember, int offset,
			int pageSize, String filterExpression) {
		// Returns the children of parentMember for the dimension held in memory; parentMember must
		// not be null, and a layer type other than 1 or 2 yields null.
		List<DimensionLayer> layers = dimension.getLayers();
		//parent layter
		int parentLevel = level-1;
		// Layer type 1 keeps all members in one flat list; a parent with no use value asks for the
		// top members.
		if(dimension.getLayertype() == 1){
			List<DimensionMember> returnMembers = new ArrayList<DimensionMember>();
			List<DimensionMember> all = dimension.getAllMembers();
			if(parentMember.getUseValue() == null){
				return dimension.getMembers();
			}
			for(int j = 0 ; j < all.size() ;j++){
				DimensionMember member = all.get(j);
				// The first member with an equal use value decides the result: its children, or a
				// list holding only itself when it has none; no match returns an empty list.
				if(member.getUseValue().equals(parentMember.getUseValue())){
					if(member.getChildren() != null && member.getChildren().size()!=0){
						returnMembers = member.getChildren();
					}else{
						List<DimensionMember> ms = new ArrayList<DimensionMember>();
						ms.add(member);
						returnMembers = ms;
					}
					break;
				}
			}
			return returnMembers;
		}else if(dimension.getLayertype() == 2){
			List<DimensionMember> returnMembers = new ArrayList<DimensionMember>();
			// The parent's members sit in layers[parentLevel-1]: level 3 gives parentLevel 2 and
			// searches layers[1], while level 1 gives parentLevel 0 and returns layers[0]'s
			// members.
			if(parentLevel!=0){
				DimensionLayer layer = layers.get(parentLevel-1);
				List<DimensionMember> members = layer.getMembers();
				for(int j = 0 ; j < members.size() ;j++){
					DimensionMember member = members.get(j);
					if(member.getUseValue().equals(parentMember.getUseValue())){
						if(member.getChildren() != null && member.getChildren().size()!=0){
							returnMembers = member.getChildren();
						}else{
							List<DimensionMember> ms = new ArrayList<DimensionMember>();
							ms.add(member);
							returnMembers = ms;
						}
						break;
					}
				}
			}else{
				//根节点
				DimensionLayer layer = layers.get(parentLevel);
				returnMembers = layer.getMembers();
			}
			// The filter is a comma separated list of use values; for example "a,b" keeps only
			// members whose use value equals "a" or "b". An empty filter or "{}" keeps all.
			if(!CommonUtil.isNullorEmpty(filterExpression) && !"{}".equals(filterExpression)){
				// Copied first so removing entries does not alter the layer's or parent's own
				// children list.
				returnMembers = new ArrayList<DimensionMember>(returnMembers);
				String[] values = filterExpression.split(",");
				Iterator<DimensionMember> it = returnMembers.iterator();
				while(it.hasNext()){
					DimensionMember member = it.next();
					boolean find = false;
					for(int i=0 ; i<values.length ; i++){
						String v = values[i];
						if(member.getUseValue().equals(v)){
							find = true;
							break;
						}
					}
					if(!find){
						it.remove();
					}
				}
			}
			return new ArrayList<DimensionMember>(returnMembers);
		}
		return null;
	}

	/**
	 * Reads dimensions.cpart from the cube folder on every call and returns the children of the
	 * member with parentMemberValue in the dimension with dimensionCode; any read failure is
	 * printed and an empty list returned.
	 */
	@SuppressWarnings("unchecked")
	public List<DimensionMember> getMembers(DataPackageCubePojo cube, int dimensionCode, int level, Object parentMemberValue, int offset,int pageSize) {
		FileInputStream fis=null;
		ObjectInputStream ois = null;
		List<DimensionMember> returnMembers = new ArrayList<DimensionMember>();
		try{
			fis = new FileInputStream(cube.getRefPath()+"\\"+"dimensions"+".cpart");
			ois = new ObjectInputStream(fis);
			List<Dimension> dimensions = (List<Dimension>)ois.readObject();
			for(int i=0 ; i<dimensions.size() ; i++){
				Dimension dimension = dimensions.get(i);
				if(dimension.getCode() == dimensionCode){
					if(dimension.getLayertype() == 1){
						List<DimensionMember> all = dimension.getAllMembers();
						// A null parent value returns the top members; a match returns that
						// member's children as stored, and no match falls through to the empty
						// list.
						if(parentMemberValue == null){
							return dimension.getMembers();
						}
						for(int j = 0 ; j < all.size() ;j++){
							DimensionMember member = all.get(j);
							if(member.getUseValue().equals(parentMemberValue)){
								return member.getChildren();
							}
						}
					}else if(dimension.getLayertype() == 2){
						List<DimensionLayer> layers = dimension.getLayers();
						int parentLevel = level - 1;
						// Level 1 returns the first layer's members directly; deeper levels search
						// the layer above the requested one.
						if(parentLevel == 0){
							DimensionLayer layer = layers.get(parentLevel);
							return layer.getMembers();
						}
						DimensionLayer layer = layers.get(parentLevel-1);
						List<DimensionMember> members = layer.getMembers();
						for(int j = 0 ; j < members.size() ;j++){
							DimensionMember member = members.get(j);
							if(member.getUseValue().equals(parentMemberValue)){
								return member.getChildren();
							}
						}
						// When no member of the parent layer matches, that whole layer is returned
						// instead of an empty list.
						return members;
					}
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(fis!=null)try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return returnMembers;
	}

	/**
	 * Builds one row per member of each y dimension and one cell per member of each x dimension,
	 * reading dimensions, measurements and the data set for the wrapper's code from the cube's
	 * files.
	 */
	public List<List> getDatas(
			DataPackageCubePojo cube,
			DimensionDataSetWrapper dataSet) {
		List<Dimension> dimensions = getDimensions(cube);
		List<List> datas = new ArrayList<List>();
		String measurementName = dataSet.getMeasurementName();
		List<DimensionWrapper> xds = dataSet.getXdimensions();
		List<DimensionWrapper> yds = dataSet.getYdimensions();
		int code = dataSet.getDataSetCode();
		new ArrayList();
		try{
			DimensionDataSet dimensionDataSet = getDimensionDataSet(cube,code);
			List<Measurement> measurements = getMeasurements(cube);
			// keys is shared across all rows and cells: each put replaces only the entry for that
			// dimension code, so entries set for other codes stay until overwritten.
			Map<Integer,Object[]> keys = new HashMap<Integer,Object[]>();
			for(int i=0 ; i<yds.size() ; i++){
				DimensionWrapper yd = yds.get(i);
				List<DimensionMember> ymembers = yd.getMembers();
				for(int j=0 ; j<ymembers.size() ;j++){
					List<DimensionDataSetValueWrapper> rowData = new ArrayList<DimensionDataSetValueWrapper>();
					DimensionMember ymember = ymembers.get(j);
					Object[] keyPart = new Object[2];
					keyPart[0] = ymember.getLevel();
					keyPart[1] = ymember.getUseValue();
					// A key part is the member's level and use value, stored under the dimension's
					// code.
					keys.put(yd.getCode(), keyPart);
					for(int k=0 ; k<xds.size() ; k++){
						DimensionWrapper xd = xds.get(k);
						List<DimensionMember> xmembers = xd.getMembers();
						for(int m=0 ; m<xmembers.size() ; m++){
							DimensionMember xmember = xmembers.get(m);
							Object[] xKeyPart = new Object[2];
							xKeyPart[0] = xmember.getLevel();
							xKeyPart[1] = xmember.getUseValue();
							keys.put(xd.getCode(), xKeyPart);
							int index = getMeasurementIndex(measurements,measurementName);
							// If the data set file could not be read, dimensionDataSet is null,
							// the call throws, and the rows built so far are returned after the
							// exception is printed.
							DimensionDataSetValueWrapper value = dimensionDataSet.getValue(keys,dimensions,index);
							rowData.add(value);
						}
					}
					datas.add(rowData);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return datas;
	}
	
	/**
	 * Walks each top-level x dimension wrapper, appending one value per leaf member path to data.
	 */
	private void getXDimensionsData(Cube cube, DimensionDataSetWrapper dataSet,List data,Map<Integer,Object[]> key,List<DimensionMember> xdimensions,List<DimensionMember> ydimensions){
		for(int i=0 ; i<dataSet.getXdimensions().size() ; i++){
			DimensionWrapper d = dataSet.getXdimensions().get(i);
			getXDimensionsDataStack(cube,dataSet,d,data,key,xdimensions,ydimensions);
		}
	}
	
	/**
	 * Sums the dimension codes present in the key; because each code is a distinct power of two
	 * the sum is the data set code, for example codes 1 and 4 give 5.
	 */
	private int getCode(Map<Integer,Object[]> key){
		Set<Integer> set = key.keySet();
		Iterator<Integer> it = set.iterator();
		int code = 0;
		while(it.hasNext()){
			Integer i = it.next();
			code += i;
		}
		return code;
	}
	
	/**
	 * Depth-first walk over an x dimension tree: each member adds its key part and joins the
	 * member path, child wrappers are walked with the same key and path, and a wrapper with no
	 * children produces one cell.
	 */
	private void getXDimensionsDataStack(Cube cube, DimensionDataSetWrapper dataSet,DimensionWrapper d,List data,Map<Integer,Object[]> key,List<DimensionMember> xdimensions,List<DimensionMember> ydimensions){
		List<DimensionMember> members = d.getMembers();
		for(int j=0 ; j<members.size() ; j++){
			DimensionMember member = members.get(j);
			Object[] keyPart = new Object[2];
			keyPart[0] = member.getLevel();
			keyPart[1] = member.getUseValue();
			
			xdimensions.add(member);
			
			key.put(d.getCode(), keyPart);
			List<DimensionWrapper> ds = d.getChildren();
			
			// At a leaf the key holds one entry per dimension on the path plus any y entries, so
			// getCode picks the data set of exactly that combination.
			if(ds.size() == 0){
				int code = getCode(key);
				List<Measurement> measurements = cube.getMesurements();
				List<Dimension> dimensions = cube.getDimensions();
				DimensionDataSet dimensionDataSet = getDimensionDataSet(cube,code);
				int index = getMeasurementIndex(cube.getMesurements(),dataSet.getMeasurementName());
				DimensionDataSetValueWrapper value = dimensionDataSet.getValue(key,dimensions,index);
				value.addXdimensions(xdimensions);
				value.addYdimensions(ydimensions);
				data.add(value);
				// Later members then write into a fresh copy of the key and a new empty path list
				// rather than the objects just passed to getValue and addXdimensions; these
				// reassignments stay local to this call.
				key = new HashMap<Integer, Object[]>(key);
				xdimensions = new ArrayList<DimensionMember>();
			}
			
			for(int k=0 ; k<ds.size() ; k++){
				DimensionWrapper dsd= ds.get(k);
				getXDimensionsDataStack(cube,dataSet,dsd,data,key,xdimensions,ydimensions);
			}
		}
	}
	
	/**
	 * Builds rows from the dimension trees: with no y dimensions a single row walks all x
	 * dimensions, otherwise each top-level y dimension contributes its rows with its own fresh
	 * key.
	 */
	public List<List> getDimensionsData2(
			DimensionDataSetWrapper dataSet, Cube cube) {
		List<List> datas = new ArrayList<List>();
		List<DimensionMember> xdimensions = new ArrayList<DimensionMember>();
		List<DimensionMember> ydimensions = new ArrayList<DimensionMember>();
		if(dataSet.getYdimensions().size() == 0){
			List data = new ArrayList();
			Map<Integer,Object[]> key = new HashMap<Integer,Object[]>();
			getXDimensionsData(cube,dataSet,data,key,xdimensions,ydimensions);
			datas.add(data);
		}else{
			for(int i=0 ; i<dataSet.getYdimensions().size() ; i++){
				DimensionWrapper d  = dataSet.getYdimensions().get(i);
				Map<Integer,Object[]> key = new HashMap<Integer,Object[]>();
				datas.addAll(getYDimensionsData(cube,dataSet,d,key,xdimensions,ydimensions));
			}
		}
		return datas;
	}
	/**
	 * Builds a grid from the bottom-level member wrappers: one row per y wrapper and one value per
	 * x wrapper in each row.
	 */
	public List<List> getDimensionsData(
			DimensionDataSetWrapper dataSet, Cube cube) {
		List<List> datas = new ArrayList<List>();
		List<DimensionMemberWrapper> xWrappers = dataSet.getBottomXLevelMembers();	
		List<DimensionMemberWrapper> yWrappers = dataSet.getBottomYLevelMembers();
		// An empty side gets one placeholder wrapper of type 2, so the loops still produce at
		// least one row and one column.
		if(yWrappers.size() == 0){
			DimensionMemberWrapper yWrapper = new DimensionMemberWrapper();
			yWrapper.setType(2);
			yWrappers.add(yWrapper);
		}
		if(xWrappers.size() == 0){
			DimensionMemberWrapper xWrapper = new DimensionMemberWrapper();
			xWrapper.setType(2);
			xWrappers.add(xWrapper);
		}
		for(int i=0 ; i<yWrappers.size() ; i++){
			DimensionMemberWrapper yWrapper = yWrappers.get(i);
			Map<Integer,Object[]> yKeyValues = new HashMap<Integer,Object[]>();
			// Only non-placeholder wrappers receive the map through setCodeValues; a placeholder's
			// map stays empty and adds no dimension code.
			if(yWrapper.getType() != 2){
				yWrapper.setCodeValues(yKeyValues);
			}
			List data = new ArrayList();
			for(int j=0 ; j<xWrappers.size() ; j++){
				DimensionMemberWrapper xWrapper = xWrappers.get(j);
				Map<Integer,Object[]> xKeyValues = new HashMap<Integer,Object[]>();
				if(xWrapper.getType() != 2){
					xWrapper.setCodeValues(xKeyValues);
				}
				Map<Integer,Object[]> keyValues = new HashMap<Integer,Object[]>();
				// x entries are put after y entries, so an x entry replaces a y entry with the
				// same dimension code.
				keyValues.putAll(yKeyValues);
				keyValues.putAll(xKeyValues);
				List<Dimension> dimensions = cube.getDimensions();
				int code = getCode(keyValues);
				DimensionDataSet dimensionDataSet = getDimensionDataSet(cube,code);
				int index = getMeasurementIndex(cube.getMesurements(),dataSet.getMeasurementName());
				DimensionDataSetValueWrapper value = dimensionDataSet.getValue(keyValues,dimensions,index);
				value.setXDimensionMemberWrapper(xWrapper);
				value.setYDimensionMemberWrapper(yWrapper);
				data.add(value);
			}
			datas.add(data);
		}
		return datas;
	}
	/**
	 * Depth-first walk over a y dimension tree like the x walk; every leaf member path becomes one
	 * row built by walking all x dimensions with the current key and y path.
	 */
	private List<List> getYDimensionsData(Cube cube, DimensionDataSetWrapper dataSet,DimensionWrapper d,Map<Integer,Object[]> key,List<DimensionMember> xdimensions,List<DimensionMember> ydimensions){
		List<List> datas = new ArrayList<List>();
		List<DimensionMember> members = d.getMembers();
		for(int j=0 ; j<members.size() ; j++){
			DimensionMember member = members.get(j);
			Object[] keyPart = new Object[2];
			keyPart[0] = member.getLevel();
			keyPart[1] = member.getUseValue();
			// key is not copied here, so entries for parent y dimensions remain while child
			// wrappers are walked.
			key.put(d.getCode(), keyPart);
			ydimensions.add(member);
			List<DimensionWrapper> ds = d.getChildren();
			if(ds.size() == 0){
				List data = new ArrayList();
				getXDimensionsData(cube, dataSet, data, key, xdimensions, ydimensions);
				// Cleared in place: this is the same list object the x walk just handed to
				// addYdimensions, and the next leaf starts with an empty path.
				ydimensions.clear();
				datas.add(data);
			}
			for(int k=0 ; k<ds.size() ; k++){
				DimensionWrapper dsd= ds.get(k);
				datas.addAll(getYDimensionsData(cube,dataSet,dsd,key,xdimensions,ydimensions));
			}
		}
		return datas;
	}
	
	/**
	 * Returns the value at the position of the named measurement; a null value, a null name or no
	 * match gives null.
	 */
	public Object getMeasurementValue(List<Measurement> mesurements,DimensionDataSetValue value,String measurementName){
		if(value == null){
			return null;
		}
		for(int i=0 ; i<mesurements.size() ; i++){
			if(measurementName!=null && measurementName.equals(mesurements.get(i).getName())){
				return value.getMeasurementsValues().get(i);
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as above for a wrapped value.
	 */
	public Object getMeasurementValue(List<Measurement> mesurements,DimensionDataSetValueWrapper value,String measurementName){
		if(value == null){
			return null;
		}
		for(int i=0 ; i<mesurements.size() ; i++){
			if(measurementName!=null && measurementName.equals(mesurements.get(i).getName())){
				return value.getMeasurementsValues().get(i);
			}
		}
		return null;
	}
	
	/**
	 * Position of the named measurement, matching the order of values in each stored entry; -1
	 * when the name is null or absent.
	 */
	public int getMeasurementIndex(List<Measurement> mesurements,String measurementName){
		for(int i=0 ; i<mesurements.size() ; i++){
			if(measurementName!=null && measurementName.equals(mesurements.get(i).getName())){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Reads dimensions.cpart from the cube folder; any failure is printed and yields an empty
	 * list.
	 */
	public List<Dimension> getDimensions(DataPackageCubePojo cube) {
		FileInputStream fis=null;
		ObjectInputStream oos = null;
		String filePath = cube.getRefPath();
		try{
			fis = new FileInputStream(filePath+"\\"+"dimensions"+".cpart");
			oos = new ObjectInputStream(fis);
			return (List<Dimension>)oos.readObject();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(fis!=null) {

				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return new ArrayList<Dimension>();
	}
	
	/**
	 * Reads measurements.cpart; any failure is ignored without printing and yields an empty list.
	 */
	public List<Measurement> getMeasurements(DataPackageCubePojo cube) {
		FileInputStream fis=null;
		ObjectInputStream oos = null;
		String filePath = cube.getRefPath();
		try{
			fis = new FileInputStream(filePath+"\\"+"measurements"+".cpart");
			oos = new ObjectInputStream(fis);
			return (List<Measurement>)oos.readObject();
		}catch(Exception e){
		}finally{
			if(fis!=null)try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new ArrayList<Measurement>();
	}
	
	/**
	 * Reads the data set with the given code from its own file on every call; a missing file or
	 * any other failure returns null.
	 */
	@SuppressWarnings("unused")
	public DimensionDataSet getDimensionDataSet(DataPackageCubePojo cube,int code){
		FileInputStream fis=null;
		ObjectInputStream ois = null;
		cube.getRefPath();
		try{
			fis = new FileInputStream(cube.getRefPath()+"\\"+"dimensionDataSet"+code+".cpart");
			ois = new ObjectInputStream(fis);
			return (DimensionDataSet)ois.readObject();
		}catch(Exception e){
		}finally{
			if(fis!=null)try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Returns the data set cached on the cube if present, otherwise reads
	 * dimensionDataSet<code>.cpart and caches it so later requests for that code skip the file;
	 * failures return null and are not cached.
	 */
	private DimensionDataSet getDimensionDataSet(Cube cube,int code){
		DimensionDataSet ds = cube.getDimensionDataSet(code);
		if(ds!= null){
			return ds;
		}
		
		FileInputStream fis=null;
		ObjectInputStream ois = null;
		cube.getRefPath();
		try{
			// Printed once per file read, since later requests for the same code are served from
			// the cube's cache.
			System.out.println("取数据集一次:code="+code);
			fis = new FileInputStream(cube.getRefPath()+"\\"+"dimensionDataSet"+code+".cpart");
			ois = new ObjectInputStream(fis);
			DimensionDataSet dimensionDataSet = (DimensionDataSet)ois.readObject();
			cube.addDataSet(dimensionDataSet);
			return dimensionDataSet;
		}catch(Exception e){
		}finally{
			if(fis!=null)try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
