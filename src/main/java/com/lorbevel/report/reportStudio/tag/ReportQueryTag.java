/*
 * Represents one report query on a report page. At start it resolves the configured object name
 * inside a data package to a table, saved query or procedure and records it; at init it registers
 * itself with its parent query list and with the root tag. Later, doQuery runs the recorded source
 * for one page and returns a ResultWrapper whose columns follow the select tag's data item names.
 * The select and filters tags set on it supply the column list, the aggregate settings and the
 * parameter filters. parameterValues supplies values for those filters, and isParameter reports
 * whether any are still missing.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.to.SqlFilterWrapper;
import com.lorbevel.report.common.to.SqlParamWrapper;
import com.lorbevel.report.common.util.SQLUtil;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.function.exception.NullValueException;
import com.lorbevel.report.model.pojo.DataPackageJavaModelPojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.to.JavaModelTO;
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.report.model.to.query.QueryTO;
import com.lorbevel.report.reportStudio.action.ReportAction;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.logging.Log;

public class ReportQueryTag extends ReportElementTag{
	/**
	 * Looked up once for each tag instance when it is constructed; doStart uses it to resolve
	 * objectName within dataPackage.
	 */
	private IDataPackageModelService modelService = (IDataPackageModelService) getBean("dataPackageModelService");
	private Log logger = LogUtil.getLog(ReportAction.class);
	/**
	 * Maps a filter parameter name to its supplied values; isParameter treats a null or empty map,
	 * or an absent or empty list, as a missing value.
	 */
	private Map<String,List> parameterValues = new HashMap<String,List>();
	//查询多少条
	private int maxGetRowNum;
	//是否去重
	private boolean distinct;
	private ReportSelectTag select;
	private String dataPackage;
	private String objectName;
	private ReportFiltersTag ReportFilters;

	public Map<String, List> getParameterValues() {
		return parameterValues;
	}
	public void setParameterValues(Map<String, List> parameterValues) {
		this.parameterValues = parameterValues;
	}
	/**
	 * Returns the zero-based position of the first data item whose name equals the given name, or
	 * -1 when there is no select tag, no data item list or no match.
	 */
	public int getDataItemIndex(String name){
		if(select!=null&&select.getReportDataItems()!=null){
			List<ReportDataItemTag> items = select.getReportDataItems().getItems();
			for(int i=0;i<items.size();i++){
				ReportDataItemTag item = items.get(i);
				if(item.getName().equals(name)){
					return i;
				}
			}
			return -1;
		}else{
			return -1;
		}
	}
	/**
	 * Same linear search as getDataItemIndex, but returns the first matching tag itself, or null
	 * in the same cases.
	 */
	public ReportDataItemTag getDataItem(String name){
		if(select!=null&&select.getReportDataItems()!=null){
			List<ReportDataItemTag> items = select.getReportDataItems().getItems();
			for(int i=0;i<items.size();i++){
				ReportDataItemTag item = items.get(i);
				if(item.getName().equals(name)){
					return item;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	/**
	 * 获取需要统计的属性
	 * @return
	 */
	public List<ReportDataItemTag> getAggregateDataItem(){
		// Never returns null: without a select tag or a data item list the list is simply empty.
		// An item is included when its aggregate setting is non-empty, which also includes the
		// value none that doQuery later skips.
		List<ReportDataItemTag> addedItems = new ArrayList<ReportDataItemTag>();
		if(select!=null&&select.getReportDataItems()!=null){
			List<ReportDataItemTag> items = select.getReportDataItems().getItems();
			for(int i=0;i<items.size();i++){
				ReportDataItemTag item = items.get(i);
				
				if(!CommonUtil.isNullorEmpty(item.getAggregate())){
					addedItems.add(item);
				}
			}
			return addedItems;
		}else{
			return addedItems;
		}
	}
	/**
	 * The reportFilters key is present only when a filters tag was set, while select is always
	 * serialized, so it must be set before this is called.
	 */
	@Override
	public Map toMap() {
		Map map = new HashMap();
		map.put("parameterValues", parameterValues);
		map.put("dataPackage", dataPackage);
		map.put("name", getName());
		map.put("select", select.toMap());
		if(ReportFilters!=null){
			map.put("reportFilters", ReportFilters.toMap());
		}
		return map;
	}
	/**
	 * 是否需要参数,如果需要参数返回true.
	 * @return
	 */
	public boolean isParameter(){
		// Returns true as soon as one filter of type parameter lacks values, and false without a
		// filters tag. Example: a filter on parameter dept with parameterValues {dept=[]} gives
		// true, while {dept=[10]} lets the scan go on to the next filter.
		if(getReportFilters()!=null){
			List<ReportFilterTag> filters = getReportFilters().getFilters();
			for(int i=0;i<filters.size();i++){
				ReportFilterTag filter = filters.get(i);
				if(filter.getFilterExpression()!=null){
					SqlFilterWrapper filterWrapper = filter.getFilterExpression().getFilterWrapper();
					if("parameter".equals(filterWrapper.getType())){//默认是参数
						SqlParamWrapper paramWrapper = (SqlParamWrapper)filterWrapper;
						String parameter = paramWrapper.getParameter();
						// Names starting with # never count as missing, whatever parameterValues
						// holds.
						if(parameter.startsWith("#"))continue;
						if(getParameterValues()==null||getParameterValues().size()==0){
							return true;
						};
						List values = getParameterValues().get(parameter);
						if(values==null||values.size()==0)return true;
					}
				}
			}
		}else{
			return false;
		}
		return false;
	}
	
	//服务
	private List<DataPackageTablePojo> tables = new ArrayList<DataPackageTablePojo>();
	/**
	 * Together with tables, these lists hold the sources doStart found. Each add method skips an
	 * entry already present according to equals, and doQuery uses only the first entry of
	 * procedures, querys and javaModels.
	 */
	private List<DataPackageProcedurePojo> procedures = new ArrayList<DataPackageProcedurePojo>();
	private List<DataPackageJavaModelPojo> javaModels = new ArrayList<DataPackageJavaModelPojo>();
	private List<DataPackageQueryPojo> querys = new ArrayList<DataPackageQueryPojo>();
	
	//type:0,表示sql查询，1表示自定义SQL
	private int type;
	//表达式
	private String sqlDefine;
	
	private String dbName;
	public void addTable(DataPackageTablePojo table){
		if(!tables.contains(table)){
			tables.add(table);
		}
	}
	private void addJavaModel(DataPackageJavaModelPojo model){
		if(!javaModels.contains(model)){
			javaModels.add(model);
		}
	}
	public void addProcedure(DataPackageProcedurePojo procedure){
		if(!procedures.contains(procedure)){
			procedures.add(procedure);
		}
	}
	public void addQuery(DataPackageQueryPojo query){
		if(!querys.contains(query)){
			querys.add(query);
		}
	}
	
	//获取结果
	private ResultWrapper result;
	public ResultWrapper getResult() {
		return result;
	}
	public void setResult(ResultWrapper result) {
		this.result = result;
	}
	public String getDataPackage() {
		return dataPackage;
	}
	public void setDataPackage(String dataPackage) {
		this.dataPackage = dataPackage;
	}

	/**
	 * Finds the first recorded table whose inherited DB name equals name, or returns null; name
	 * must not be null because equals is called on it.
	 */
	public DataPackageTablePojo getTable(String name){
		for(int i=0;i<tables.size();i++){
			DataPackageTablePojo table = tables.get(i);
			if(name.equals(table.getInheritDbName())){
				return table;
			}
		}
		return null;
	}
	public List getTables() {
		return tables;
	}
	public ReportFiltersTag getReportFilters() {
		return ReportFilters;
	}
	public void setReportFilters(ReportFiltersTag reportFilters) {
		ReportFilters = reportFilters;
	}
	public ReportSelectTag getSelect() {
		return select;
	}
	public void setSelect(ReportSelectTag select) {
		this.select = select;
	}
	/**
	 * Runs the recorded source for one page given by offset and pageSize. With type 0 the first
	 * non-empty list wins, in the order tables, procedures, querys, javaModels, and null comes
	 * back when all are empty. Type 1 always goes through SQLUtil, and any other type returns
	 * null. Only the table path and the type 1 path store their result through setResult.
	 */
	public ResultWrapper doQuery(int offset,int pageSize)throws Exception{
		logger.info("type="+type+",querys.size()::"+querys.size());
		if(type==0){	
			if(tables.size()!=0){
				// Rows come back keyed by a fixed alias prefix plus the column position, so below
				// they are re-keyed by the select tag's data item names.
				ResultWrapper result = SQLUtil.executeQuerySql(this,offset,pageSize);
				List data = result.getDatas();
				ResultWrapper sd = new ResultWrapper();
				sd.setCount(result.getCount());
				List columns = new ArrayList();
				columns.addAll(getSelect().getReportDataItems().getNames());
				sd.setColumns(columns);
				this.setResult(sd);
				List datas = new ArrayList();
				sd.setDatas(datas);
				// The positional rows stay available as datasObjects, while datas receives the
				// re-keyed copies.
				sd.setDatasObjects(data);
				sd.setAddData(result.getAddData());
				for(int j=0;j<data.size();j++){
					Map dataMap = (Map)data.get(j);
					Map map = new HashedMap();
					for(int k=0;k<sd.getColumns().size();k++){
						String name = sd.getColumns().get(k);
						// Example: with columns [NAME, AMOUNT], row j=0 becomes {NAME: value at
						// alias index 0, AMOUNT: value at alias index 1, COLUMN_INDEX_NAME: 1};
						// the row number is one-based within the page.
						map.put(name, dataMap.get("WIFAPORTCOLUMNAUTO_"+k));
					}
					map.put("COLUMN_INDEX_NAME", j+1);
					datas.add(map);
				}
				return sd;
			}else if(procedures.size()!=0){
				DataPackageProcedurePojo dataPackageProcedurePojo = procedures.get(0);
				ProcedureTO procedure = ProcedureTO.castToProcedureTO(dataPackageProcedurePojo);
				return procedure.execute(dataPackageProcedurePojo.getDataSource());
			}else if(querys.size()!=0){
				DataPackageQueryPojo dataPackageQueryPojo = querys.get(0);
				QueryTO query = QueryTO.castToQueryTO(dataPackageQueryPojo);
				try{
					DBDialect dbDialect = DBDialectFactory.getDialect(dataPackageQueryPojo.getDataSource());
					// maxGetRowNum is passed through here. The returned result carries the SQL it
					// ran, which the aggregate loop below wraps as a subquery.
					ResultWrapper result = query.execute(dbDialect,offset,pageSize,this.getMaxGetRowNum());
					List<ReportDataItemTag> dataItems = getAggregateDataItem();//聚合以后的属性
					for(int i=0;i<dataItems.size();i++){
						ReportDataItemTag dataItem = dataItems.get(i);
						if(CommonUtil.isNullorEmpty(dataItem.getAggregate())){
							continue;
						}else{
							if("none".equals(dataItem.getAggregate())){
								continue;
							}
							// The aggregate setting is a comma-separated list such as sum,count,
							// and each entry becomes one extra database query.
							String[] aggregates = dataItem.getAggregate().split(",");
							//对当前结果集再次统计
							StringBuffer vstr = new StringBuffer();
							for(int j=0;j<aggregates.length;j++){
								String agg = aggregates[j];
								String m = dbDialect.getAggregateFunctionName(agg);
								
								m+="("+dataItem.getItemName()+")";
								// Example: for item AMOUNT and entry sum, m is the dialect's sum
								// function name applied to AMOUNT, and the statement is select m
								// from (query sql) temp_t0.
								String addedSql = "select "+m+" from ("+result.getSql()+")"+" temp_t0";
								Object value = dbDialect.executeNumberUniqueValue(addedSql);
								// A null value adds no text, and neither does an entry other than
								// sum, avg, count, max or min. Entries are joined with a
								// full-width comma, e.g. 合计：120，数量：5.
								if(value!=null){
									String vals = value.toString();
									if("sum".equals(agg)){
										if(vstr.length()>0)vstr.append("，");
										vstr.append("合计："+vals);
									}else if("avg".equals(agg)){
										if(vstr.length()>0)vstr.append("，");
										vstr.append("平均："+vals);
									}else if("count".equals(agg)){
										if(vstr.length()>0)vstr.append("，");
										if(value instanceof Number){
											// Count values are truncated to an int, so a count
											// returned as 5.0 shows as 5.
											vals = ((Number)value).intValue()+"";
										}
										vstr.append("数量："+vals);
									}else if("max".equals(agg)){
										if(vstr.length()>0)vstr.append("，");
										vstr.append("最大值："+vals);
									}else if("min".equals(agg)){
										if(vstr.length()>0)vstr.append("，");
										vstr.append("最小值："+vals);
									}
								}
							}
							// Stored under the item name even when every entry added nothing, in
							// which case the text is empty.
							result.getAddData().put(dataItem.getItemName(), vstr.toString());
						}
					}
					return result;
				}catch (NullValueException e) {
					throw e;
				}catch(Exception e){
					throw e;
				}
			}else if(javaModels.size()!=0){
				DataPackageJavaModelPojo modelPojo = javaModels.get(0);
				JavaModelTO model = JavaModelTO.castToJavaModelTO(modelPojo);
				try{
					return model.execute(offset,pageSize,-1);
				}catch (NullValueException e) {
					throw e;
				}catch(Exception e){
					e.printStackTrace();
					throw e;
				}
			}
			return null;
		}else if(type==1){
			// In custom SQL mode the rows are kept as SQLUtil returns them, without the re-keying
			// done in the table path; the column list still comes from the select tag.
			ResultWrapper result2 = SQLUtil.executeQuerySql(this,offset,pageSize);
			List data = result2.getDatas();
			ResultWrapper result = new ResultWrapper();
			result.setDatas(result2.getDatas());
			result.setCount(result2.getCount());
			List columns = new ArrayList();
			columns.addAll(getSelect().getReportDataItems().getNames());
			result.setColumns(columns);
			this.setResult(result);
			result.setDatasObjects(data);
			result.setAddData(result2.getAddData());
			if(type==0){
				List datas = new ArrayList();
				result.setDatas(datas);
				for(int j=0;j<data.size();j++){
					Map dataMap = (Map)data.get(j);
					Map map = new HashedMap();
					for(int k=0;k<result.getColumns().size();k++){
						String name = result.getColumns().get(k);
						map.put(name, dataMap.get("WIFAPORTCOLUMNAUTO_"+k));
					}
					map.put("COLUMN_INDEX_NAME", j+1);
					datas.add(map);
				}
			}
			return result;
		}
		return null;
	}
	@Override
	public int doEnd() {
		return 0;
	}
	@Override
	protected AbstractView doInit() {
		// Assumes the parent tag is a ReportQuerysTag. The query is added to that list and also
		// registered on the root tag.
		ReportQuerysTag reportQuerysTag = (ReportQuerysTag)getParent();
		reportQuerysTag.addQuery(this);
		this.getRootTag(this).putQuery(this);
		return null;
	}
	@Override
	public int doStart() throws Exception {
			// Resolution order is table, then saved query, then procedure, and at most one of them
			// is recorded. When none matches, nothing is added and doQuery later returns null for
			// type 0.
			DataPackageTablePojo table = modelService.getTable(dataPackage, objectName);
			if(table==null){
				DataPackageQueryPojo query = modelService.getQuery(dataPackage, objectName);
				if(query!=null){
					addQuery(query);
				}else{
					DataPackageProcedurePojo procedure = modelService.getProcedure(dataPackage, objectName);
					if(procedure!=null){
						addProcedure(procedure);
					}
				}
			}else{
				addTable(table);
			}
		return BODY_INCLUDE;
	}
	public void setTables(List<DataPackageTablePojo> tables) {
		this.tables = tables;
	}
	/**
	 * Passed to the saved-query execution in doQuery; the table, procedure and Java model paths do
	 * not read it.
	 */
	public int getMaxGetRowNum() {
		return maxGetRowNum;
	}
	public void setMaxGetRowNum(int maxGetRowNum) {
		this.maxGetRowNum = maxGetRowNum;
	}
	public boolean getDistinct() {
		return distinct;
	}
	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public String getSqlDefine() {
		return sqlDefine;
	}
	public void setSqlDefine(String sqlDefine) {
		this.sqlDefine = sqlDefine;
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public String getObjectName() {
		return objectName;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	
}
