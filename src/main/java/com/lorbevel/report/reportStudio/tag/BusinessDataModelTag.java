/*
 * Turns the tag's configured data items and filters into SQL against data-package tables and runs
 * it over JDBC. doStart, for types 2 and 3, calls spellQuerySql to build a select and a count
 * query, then loadData to run both, and stores the ResultWrapper in the thread's wrapper. execute
 * picks an insert, update or delete builder by type. Each builder resolves its table from item
 * text of the form package.object.item and binds values that CodeParser produces. The dialect
 * field is set by spellQuerySql and executeDelete and read by loadData and executeUpdate, so one
 * of those must run first in the same instance.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.to.SqlFilterWrapper;
import com.lorbevel.report.common.to.SqlJoinWrapper;
import com.lorbevel.report.common.to.SqlParamWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.db.DBUtil;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.model.util.ColumnUtil;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.BusinessDataModel;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class BusinessDataModelTag extends ReportLayoutTag{
	/**
	 * Prefix for select-list aliases: the item at position j is selected as this prefix followed
	 * by j, so the third item gets the prefix plus "2".
	 */
	public static final String COLUMN_ALIAS_PREV="$WIFAPORTCOLUMNAUTO_";
	/**
	 * Both services come from getBean when the tag is built. modelService finds a table by package
	 * and object name, and dataPackageService lists a table's columns by table id.
	 */
	private IDataPackageModelService modelService=(IDataPackageModelService)getBean("dataPackageModelService");
	private IDataPackageService dataPackageService=(IDataPackageService)getBean("dataPackageService");
	private Log log=LogUtil.getLog(BusinessInsertTag.class);
	private ReportAbstractPageTag page;
	
	/**
	 * Codes compared by execute and doStart; doStart tests the literals 2 and 3, which equal
	 * TYPE_UPDATE and TYPE_DETAIL.
	 */
	public static int TYPE_INSERT=1;
	public static int TYPE_UPDATE=2;
	public static int TYPE_DETAIL=3;
	public static int TYPE_DELETE=4;
	private String onBeforeAction=null;
	
	public String getQuerySql() {
		return querySql;
	}
	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}
	
	public String getCountSql() {
		return countSql;
	}
	public void setCountSql(String countSql) {
		this.countSql = countSql;
	}
	public ResultWrapper getResult() {
		return result;
	}
	public void setResult(ResultWrapper result) {
		this.result = result;
	}
	private String refInsert;
	private int type;
	public String getRefInsert() {
		return refInsert;
	}
	public void setRefInsert(String refInsert) {
		this.refInsert = refInsert;
	}
	public ReportAbstractPageTag getPage() {
		return page;
	}
	public void setPage(ReportAbstractPageTag page) {
		this.page = page;
	}
	private ResultWrapper result;
	private String querySql;
	private String countSql;
	
	/**
	 * Assigned from the first table's data source by spellQuerySql and executeDelete, and used to
	 * open connections in loadData and executeUpdate.
	 */
	private DBDialect dialect;
	
	@Override
	public int doEnd() {
		
		return BODY_INCLUDE;
	}

	@Override
	protected AbstractView doInit() {
		BusinessDataModel dataModel=new BusinessDataModel();
		Boolean showCaptionBarFlag=Boolean.parseBoolean(getShowCaptionBar());
		dataModel.setId(getId());
		
		dataModel.setCaption(getCaption());
		
		dataModel.setAnimate(getAnimate());
		dataModel.setStyle(getStyle());
		dataModel.setShowCaptionBar(showCaptionBarFlag);
		
		dataModel.setType(getType());
		return dataModel;
	}

	/**
	 * Each test is independent, but one type code matches at most one branch; TYPE_DETAIL and
	 * unknown codes do nothing here, because detail data is loaded in doStart.
	 */
	public void execute(){
		if(TYPE_INSERT==getType()){
			executeInsert();
		}
		if(TYPE_UPDATE==getType()){
			executeUpdate();
		}
		if(TYPE_DELETE==getType()){
			executeDelete();
		}
	}
	/**
	 * Builds "update [schema.]table set a=?,b=? where 1=1" followed by the SQL of the parameter
	 * filters. SET values are bound first and filter values after them.
	 */
	public void executeUpdate(){
		List items=super.search("dataItems/dataItem");
		StringBuffer sb=new StringBuffer("update ");
		StringBuffer setSb=new StringBuffer("set ");
		List<Object> setValues=new ArrayList<Object>();
		StringBuffer conSb=new StringBuffer(" where 1=1 ");
		
		DataPackageTablePojo table=null;
		List<DataPackageColumnPojo> columns=null;
		
		for (int i = 0; i < items.size(); i++) {
			ReportDataItemTag dataItem=(ReportDataItemTag)items.get(i);
			String text=dataItem.getText();
			// Text such as "[pkg].[obj].[col]" loses its brackets and is split on dots. Only
			// exactly three parts are used, so any other shape is silently skipped.
			text=text.replaceAll("\\]", "").replaceAll("\\[", "");
			String []ts=text.split("\\.");
			if(ts.length==3){
				String dataPackage=ts[0];
				String objectName=ts[1];
				String itemName=ts[2];
				// The target table comes from the first three-part item only. Later items are
				// looked up among that table's columns, whatever object they name.
				if(table==null){
					table=modelService.getTable(dataPackage, objectName);
					if(CommonUtil.isNullorEmpty(table.getSchema())){
						sb.append(table.getInheritDbName()+" ");
					}else{
						sb.append(table.getSchema()+"."+table.getInheritDbName()+" ");
					}
					String tableId=table.getId();
					columns=dataPackageService.getColumns(tableId);
				}
				String valueExpression=dataItem.getValue();
				DataPackageColumnPojo column=null;
				// Linear match on the column's database name; an item with no matching column adds
				// nothing to SET.
				for (int j = 0; j < columns.size(); j++) {
					DataPackageColumnPojo c=columns.get(j);
					if(c.getInheritDbName().equals(itemName)){
						column=c;
						break;
					}
				}
				if(column!=null){
					Object value=null;
					try {
						// Only a non-empty List result counts, and only its first element is
						// bound; any other result leaves the column out of SET.
						value=CodeParser.parser(valueExpression);
					} catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}
					if(value instanceof List){
						List values=(List)value;
						if(values!=null && values.size()>0){
							Object v=values.get(0);
							setValues.add(columnValue(column, v));
							// The comma is chosen by how many values exist, so two items give "set
							// a=?,b=?".
							if(setValues.size()==1){
								setSb.append(itemName+"=?");
							}else{
								setSb.append(","+itemName+"=?");
							}
						}
					}
				}
			}
		}
		
		// Parameter filters get spellSql(null), i.e. no table alias, because the statement has a
		// single unaliased table; join filters are not added here.
		ReportFiltersTag reportFilters=(ReportFiltersTag)searchUnique("filters");
		if(reportFilters!=null){
			List<ReportFilterTag> filters=reportFilters.getFilters();
			for (int j = 0; j < filters.size(); j++) {
				ReportFilterTag filter=filters.get(j);
				SqlFilterWrapper filterWrapper=filter.getFilterExpression().getFilterWrapper();
				if("parameter".equals(filterWrapper.getType())){
					SqlParamWrapper parameterWrapper=(SqlParamWrapper)filterWrapper;
					conSb.append(parameterWrapper.spellSql(null));
				}
			}
		}
		
		sb.append(setSb.toString());
		sb.append(conSb.toString());
		String sql=sb.toString();
		
		log.info("sql::"+sql);
		Connection connection=null;
		PreparedStatement statement=null;
		try {
			connection=dialect.getConnection();
			statement=connection.prepareStatement(sql);
			for (int k = 0; k < setValues.size(); k++) {
				statement.setObject(k+1, setValues.get(k));
			}
			
			if(reportFilters!=null){
				List<ReportFilterTag> filters=reportFilters.getFilters();
				// WHERE placeholders follow the SET ones. With two SET values, the first filter
				// value binds at index 3.
				int parameterIndex=setValues.size()+1;
				for (int i = 0; i < filters.size(); i++) {
					ReportFilterTag filter=filters.get(i);
					if(filter.getFilterExpression()!=null){
						SqlFilterWrapper filterWrapper=filter.getFilterExpression().getFilterWrapper();
						parameterIndex=setParameterValue(filterWrapper,statement,parameterIndex);
					}
					
					
				}
			}
			
			statement.execute();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			// Closes the statement and connection; no result set exists for an update.
			DBUtil.close(null, statement,connection);
		}
	}
	
	/**
	 * Builds "delete from [schema.]table where 1=1" plus parameter filter SQL. Data items only
	 * pick the table and data source; their values are never bound.
	 */
	public void executeDelete(){
		List items=super.search("dataItems/dataItem");
		StringBuffer sb=new StringBuffer("delete from ");
		StringBuffer conSb=new StringBuffer(" where 1=1 ");
		
		DataPackageTablePojo table=null;
		List<DataPackageColumnPojo> columns=null;
		
		// Collects distinct tables in first-seen order, matching an object name against each
		// table's database name.
		List<DataPackageTablePojo> tables=new ArrayList<DataPackageTablePojo>();
		for (int i = 0; i < items.size(); i++) {
			ReportDataItemTag dataItem=(ReportDataItemTag)items.get(i);
			String text=dataItem.getText();
			text=text.replaceAll("\\]", "").replaceAll("\\[", "");
			String []ts=text.split("\\.");
			if(ts.length==3){
				String dataPackage=ts[0];
				String objectName=ts[1];
				String itemName=ts[2];
				boolean find=false;
				for (DataPackageTablePojo t : tables) {
					if(t.getInheritDbName().equals(objectName)){
						find=true;
						break;
					}
				}
				if(!find){
					DataPackageTablePojo t=modelService.getTable(dataPackage, objectName);
					tables.add(t);
				}
			}
		}
		
		// With no three-part item, tables is empty and get(0) throws. Otherwise the first table's
		// data source sets the shared dialect.
		DataSourcePojo dataSource=tables.get(0).getDataSource();
		dialect=DBDialectFactory.getDialect(dataSource);
		for (int i = 0; i < items.size(); i++) {
			ReportDataItemTag dataItem=(ReportDataItemTag)items.get(i);
			String text=dataItem.getText();
			text=text.replaceAll("\\]", "").replaceAll("\\[", "");
			String []ts=text.split("\\.");
			if(ts.length==3){
				String dataPackage=ts[0];
				String objectName=ts[1];
				String itemName=ts[2];
				if(table==null){
					table=modelService.getTable(dataPackage, objectName);
					if(CommonUtil.isNullorEmpty(table.getSchema())){
						sb.append(table.getInheritDbName()+" ");
					}else{
						sb.append(table.getSchema()+"."+table.getInheritDbName()+" ");
					}
					String tableId=table.getId();
					columns=dataPackageService.getColumns(tableId);
				}
				String valueExpression=dataItem.getValue();
				DataPackageColumnPojo column=null;
				for (int j = 0; j < columns.size(); j++) {
					DataPackageColumnPojo c=columns.get(j);
					if(c.getInheritDbName().equals(itemName)){
						column=c;
						break;
					}
				}
			}
		}
		
		ReportFiltersTag reportFilters=(ReportFiltersTag)searchUnique("filters");
		if(reportFilters!=null){
			List<ReportFilterTag> filters=reportFilters.getFilters();
			for (int j = 0; j < filters.size(); j++) {
				ReportFilterTag filter=filters.get(j);
				SqlFilterWrapper filterWrapper=filter.getFilterExpression().getFilterWrapper();
				if("parameter".equals(filterWrapper.getType())){
					SqlParamWrapper parameterWrapper=(SqlParamWrapper)filterWrapper;
					conSb.append(parameterWrapper.spellSql(null));
				}
			}
		}

		sb.append(conSb.toString());
		String sql=sb.toString();
		
		log.info("sql::"+sql);
		Connection connection=null;
		PreparedStatement statement=null;
		try {
			connection=dialect.getConnection();
			statement=connection.prepareStatement(sql);
			
			if(reportFilters!=null){
				List<ReportFilterTag> filters=reportFilters.getFilters();
				// No SET clause exists here, so filter binding starts at the first placeholder.
				int parameterIndex=1;
				for (int i = 0; i < filters.size(); i++) {
					ReportFilterTag filter=filters.get(i);
					if(filter.getFilterExpression()!=null){
						SqlFilterWrapper filterWrapper=filter.getFilterExpression().getFilterWrapper();
						parameterIndex=setParameterValue(filterWrapper,statement,parameterIndex);
					}
					
					
				}
			}
			
			statement.execute();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			DBUtil.close(null, statement,connection);
		}
	}
	
	/**
	 * Builds "insert into [schema.]table (a,b) values(?,?)" from items whose value expression
	 * gives a non-empty list, then binds those values in the same order.
	 */
	public void executeInsert(){
		List items=super.search("dataItems/dataItem");
		StringBuffer sb=new StringBuffer("insert into ");
		StringBuffer subSb=new StringBuffer(" values(");
		List<Object> insertValues=new ArrayList<Object>();
		
		DataPackageTablePojo table=null;
		List<DataPackageColumnPojo> columns=null;
		
		for (int i = 0; i < items.size(); i++) {
			ReportDataItemTag dataItem=(ReportDataItemTag)items.get(i);
			String text=dataItem.getText();
			text=text.replaceAll("\\]", "").replaceAll("\\[", "");
			String []ts=text.split("\\.");
			if(ts.length==3){
				String dataPackage=ts[0];
				String objectName=ts[1];
				String itemName=ts[2];
				if(table==null){
					table=modelService.getTable(dataPackage, objectName);
					if(CommonUtil.isNullorEmpty(table.getSchema())){
						sb.append(table.getInheritDbName()+" (");
					}else{
						sb.append(table.getSchema()+"."+table.getInheritDbName()+" (");
					}
					
					String tableId=table.getId();
					columns=dataPackageService.getColumns(tableId);
				}
				String valueExpression=dataItem.getValue();
				DataPackageColumnPojo column=null;
				for (int j = 0; j < columns.size(); j++) {
					DataPackageColumnPojo c=columns.get(j);
					if(c.getInheritDbName().equals(itemName)){
						column=c;
						break;
					}
				}
				if(column!=null){
					Object value=null;
					try {
						value=CodeParser.parser(valueExpression);
					} catch (Exception e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}
					if(value instanceof List){
						List values=(List)value;
						if(values!=null && values.size()>0){
							Object v=values.get(0);
							insertValues.add(columnValue(column, v));
							// The column list and the placeholder list grow together. For items a
							// and b this gives "(a,b" and " values(?,?" before both are closed.
							if(insertValues.size()==1){
								sb.append(itemName);
								subSb.append("?");
							}else{
								sb.append(","+itemName);
								subSb.append(",?");
							}
						}
					}
				}
				
			}
		}
		sb.append(")");
		subSb.append(")");
		sb.append(subSb.toString());
		
		String sql=sb.toString();
		
		log.info("sql::"+sql);
		// Needs at least one three-part item, or table is still null here. This method uses a
		// local dialect from the table's data source and leaves the shared field unchanged.
		DataSourcePojo dataSource = table.getDataSource();
		DBDialect dialect = DBDialectFactory.getDialect(dataSource);
		Connection connection=null;
		PreparedStatement statement=null;
		try {
			connection=dialect.getConnection();
			statement=connection.prepareStatement(sql);
			for (int k = 0; k < insertValues.size(); k++) {
				statement.setObject(k+1, insertValues.get(k));
			}
			statement.execute();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			DBUtil.close(null, statement,connection);
		}
	}
	
	/**
	 * For numeric column types, an empty value becomes null so SQL NULL is bound; other types pass
	 * the value through unchanged.
	 */
	private Object columnValue(DataPackageColumnPojo column, Object v){
		if(ColumnUtil.isNumber(column.getDataType())){
			return CommonUtil.isNullorEmpty(v) ? null : v;
		}
		return v;
	}
	
	/**
	 * Builds querySql and countSql from the data items and filters and sets the shared dialect. It
	 * must run before loadData, which only executes these strings.
	 */
	public void spellQuerySql(){
		StringBuffer qsb=new StringBuffer("select ");
		// Both buffers start with 8 characters ("group by", "order by"). Length 8 therefore means
		// no entry yet: the first item gives "group by t0.a" and the second ", t1.b".
		StringBuffer groubBy=new StringBuffer("group by");
		StringBuffer orderBy=new StringBuffer("order by");
		List items=super.search("dataItems/dataItem");
		//find tables
		List<DataPackageTablePojo> tables=new ArrayList<DataPackageTablePojo>();
		for (int i = 0; i < items.size(); i++) {
			ReportDataItemTag dataItem=(ReportDataItemTag)items.get(i);
			String text=dataItem.getText();
			text=text.replaceAll("\\]", "").replaceAll("\\[", "");
			String []ts=text.split("\\.");
			if(ts.length==3){
				String dataPackage=ts[0];
				String objectName=ts[1];
				String itemName=ts[2];
				boolean find=false;
				for (DataPackageTablePojo t : tables) {
					if(t.getInheritDbName().equals(objectName)){
						find=true;
						break;
					}
				}
				if(!find){
					DataPackageTablePojo table=modelService.getTable(dataPackage, objectName);
					tables.add(table);
				}
			}
		}
		DataSourcePojo dataSource = tables.get(0).getDataSource();
		dialect=DBDialectFactory.getDialect(dataSource);
		
		boolean existAggregate=false;
		boolean existRank=false;
		Map<String,String> aliasMap=new HashMap<String,String>();
		//handle table.
		for (int j = 0; j < tables.size(); j++) {
			DataPackageTablePojo table=tables.get(j);
			String tableName=table.getInheritDbName();
			// Tables are aliased t0, t1, … in first-seen order and keyed by database name, which
			// matches the object names items and filters use.
			String alias="t"+j;
			aliasMap.put(tableName, alias);
		}
		//handle dataitem.
		for (int j = 0; j < items.size(); j++) {
			ReportDataItemTag item = (ReportDataItemTag) items.get(j);
			String itemStr = item.getItemName();
			// Reads the item's own object and item name, not its text, and qualifies the column
			// with the table alias, e.g. "t1.price".
			String alias = aliasMap.get(item.getObjectName());
			itemStr = alias+"."+itemStr;
			
			// Non-aggregated items become GROUP BY columns. Any aggregated item sets
			// existAggregate, but only the total kind is wrapped in the dialect's total function.
			if (item.isAggregateNone()) {
				if(groubBy.length()==8){
					groubBy.append(" " + itemStr);
				}else{
					groubBy.append(", " + itemStr);
				}
			} else {
				if (item.isAggregateTotal()) {
					String totalFunctionName = dialect.getTotalFunctionName();
					itemStr = totalFunctionName + "(" + itemStr + ")";
				}
				existAggregate = true;
			}
			
			// Ranked items are ordered by their possibly wrapped expression, with getRank()
			// appended as the direction.
			if (!item.isRankNone()) {
				if(orderBy.length()==8){
					orderBy.append(" " + itemStr + " " + item.getRank());
				}else{
					orderBy.append(", " + itemStr + " " + item.getRank());
				}
				
				existRank = true;
			}
			// Select columns follow item order, which loadData relies on when it reads values by
			// position.
			if (j != 0) {
				qsb.append(","+itemStr+" as "+COLUMN_ALIAS_PREV+j);
			} else {
				qsb.append(itemStr+" as "+COLUMN_ALIAS_PREV+j);
			}
		}

		// left sql
		StringBuffer leaveSql = new StringBuffer();
		leaveSql.append(" from ");
		for (int j = 0; j < tables.size(); j++) {
			DataPackageTablePojo table = tables.get(j);
			String tableName = table.getInheritDbName();
			String schema=table.getSchema();
			String alias = aliasMap.get(tableName);
			if(!CommonUtil.isNullorEmpty(schema)){
				tableName = schema+"."+tableName;
			}
			tableName=tableName+" "+alias;
			if (j != 0) {
				leaveSql.append("," + tableName);
			} else {
				leaveSql.append(tableName);
			}
		}
		leaveSql.append(" where 1= 1 ");
		// handle join expression and parameterwrapper expression.
		ReportFiltersTag reportFilters = (ReportFiltersTag) searchUnique("filters");
		if (reportFilters != null) {
			List<ReportFilterTag> filters = reportFilters.getFilters();
			for (int j = 0; j < filters.size(); j++) {
				ReportFilterTag filter = filters.get(j);
				SqlFilterWrapper filterWrapper = filter.getFilterExpression().getFilterWrapper();
				// Parameter filters receive their object's alias; join filters receive the aliases
				// of both joined objects.
				if ("parameter".equals(filterWrapper.getType())) {
					SqlParamWrapper parameterWrapper = (SqlParamWrapper) filterWrapper;
					leaveSql.append(parameterWrapper.spellSql(aliasMap.get(parameterWrapper.getObjectName())));
				} else if ("join".equals(filterWrapper.getType())) {
					SqlJoinWrapper joinWrapper = (SqlJoinWrapper) filterWrapper;
					leaveSql.append(joinWrapper.spellSql(aliasMap.get(joinWrapper.getObjectName()),
							aliasMap.get(joinWrapper.getJoinObjectName())));
				}
			}
		}
		// handle groupby,orderby
		if (existAggregate) {
			leaveSql.append(" " + groubBy.toString());
		}

		// Captured before ORDER BY, so the grouped count subquery carries no ordering.
		String countTail=leaveSql.toString();
		if (existRank) {
			leaveSql.append(" " + orderBy.toString());
		}
		qsb.append(leaveSql.toString()).toString();
		String qSql=qsb.toString();
		// The count reuses the same from/where/group tail, so it takes the same placeholders
		// as the query. With a group by it counts the grouped rows.
		String cSql=existAggregate ? "select count(1) from (select 1 as c "+countTail+") tc"
				: "select count(1) "+" "+leaveSql.toString();
		this.querySql=qSql;
		this.countSql=cSql;
		log.info("this.querySql="+this.querySql);
		log.info("this.countSql="+this.countSql);
	}
	
	/**
	 * Binds one filter's values starting at parameterIndex and returns the next free index. Join
	 * filters bind nothing and return the index unchanged. The number of values bound must equal
	 * the placeholders spellSql produced for that filter.
	 */
	public int setParameterValue(SqlFilterWrapper filterWrapper,
			PreparedStatement statement,int parameterIndex)throws Exception{
		if("parameter".equals(filterWrapper.getType())){
			SqlParamWrapper parameterWrapper=(SqlParamWrapper)filterWrapper;
			Object v=CodeParser.parser(parameterWrapper.getParameter());
			
			List values=null;
			// A single parsed value is wrapped in a one-element list, so both branches below
			// handle lists only.
			if(v instanceof List){
				values=(List)v;
			}else{
				values=new ArrayList();
				values.add(v);
			}
			// "in" binds the whole list as one comma-joined string to one placeholder, e.g. [1,2]
			// binds "1,2".
			if("in".equals(parameterWrapper.getOperator())){
				String valuesStr=CommonUtil.castListToString(values, ",");
				statement.setObject(parameterIndex,valuesStr);
				parameterIndex++;
			}else{
				for (int j = 0; j < values.size(); j++) {
					// Like operators wrap each value in %: "%value%" with "ab" binds "%ab%".
					// Starting at index 3 with two values binds 3 and 4 and returns 5.
					if("%value%".equals(parameterWrapper.getOperator())){
						statement.setObject(parameterIndex, "%"+values.get(j)+"%");
					}else if("value%".equals(parameterWrapper.getOperator())){
						statement.setObject(parameterIndex, values.get(j)+"%");
					}else if("%value".equals(parameterWrapper.getOperator())){
						statement.setObject(parameterIndex, "%"+values.get(j));
					}else{
						statement.setObject(parameterIndex, values.get(j));
					}
					parameterIndex++;
				}
			}
			
		}
		return parameterIndex;
	}
	
	/**
	 * Runs querySql and countSql on one connection from the shared dialect, binds the same filter
	 * values into both, and fills a ResultWrapper with row maps and the count.
	 */
	public void loadData(){
		ResultWrapper resultWrapper=new ResultWrapper();
		String sql=this.querySql;
		String countSql=this.countSql;
		Connection connection=null;
		PreparedStatement statement=null;
		PreparedStatement countStatement=null;
		ResultSet resultSet=null;
		ResultSet countResultSet=null;
		
		List names=new ArrayList();
		 
		try {
			connection=dialect.getConnection();
			statement=connection.prepareStatement(sql);
			
			countStatement=connection.prepareStatement(countSql);
			
			
			ReportFiltersTag reportFilters=(ReportFiltersTag)searchUnique("/filters");
			if(reportFilters!=null){
				List<ReportFilterTag> filters=reportFilters.getFilters();
				int parameterIndex=1;
				for (int i = 0; i < filters.size(); i++) {
					ReportFilterTag filter=filters.get(i);
					if(filter.getFilterExpression()!=null){
						SqlFilterWrapper filterWrapper=filter.getFilterExpression().getFilterWrapper();
						// Each filter is bound at the same start index in both statements, because
						// the count shares the query's WHERE tail. The query statement's return
						// value advances the index.
						int pi=setParameterValue(filterWrapper,statement,parameterIndex);
						setParameterValue(filterWrapper,countStatement,parameterIndex);
						parameterIndex=pi;
					}
				}
			}
			
		
			resultSet=statement.executeQuery();
			countResultSet=countStatement.executeQuery();
			List<Map> datas=new ArrayList<Map>();
			resultWrapper.setDatas(datas);
			List items=super.search("dataItems/dataItem");
			while(resultSet.next()){
				int length=resultSet.getMetaData().getColumnCount();
				Map map=new HashMap();
				
				int forLength=length;
				// Select column i+1 holds item i, so values are read by position and keyed by item
				// name. java.sql.Date values are stored as their toString text.
				for (int i = 0; i < items.size(); i++){
					ReportDataItemTag dataItem=(ReportDataItemTag)items.get(i);
					Object value=resultSet.getObject(i+1);
					if(value instanceof Date){
						map.put(dataItem.getName(), value.toString());
					}else{
						map.put(dataItem.getName(), value);
					}
					
				}
				datas.add(map);
			}
			resultWrapper.setDatas(datas);
			
			// Both count forms return one row; had there been more, the last row's value would be
			// kept.
			while(countResultSet.next()){
				int count=countResultSet.getInt(1);
				resultWrapper.setCount(count);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			// The count statement is closed without the connection, so the connection closes last
			// with the main statement.
			DBUtil.close(countResultSet, countStatement,null);
			
			DBUtil.close(resultSet, statement,connection);
			// Runs in finally, so result holds the wrapper, possibly partly filled, even when an
			// exception is thrown.
			this.result=resultWrapper;
			
		}
	}
	
	@Override
	public int doStart(){
		if(type==2 || type==3){
			spellQuerySql();
			loadData();
			ThreadObjWrapper threadWrapper=(ThreadObjWrapper)ThreadUtil.get();
			threadWrapper.setResult(result);
		}
		
		return BODY_INCLUDE;
	}
	public String getTagType() {
		return "Text";
	}
	public String getEditorType() {
		return editorType;
	}
	public void setEditorType(String editorType) {
		this.editorType = editorType;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getDropDown() {
		return dropDown;
	}
	public void setDropDown(String dropDown) {
		this.dropDown = dropDown;
	}
	public String getDataset() {
		return dataset;
	}
	public void setDataset(String dataset) {
		this.dataset = dataset;
	}
	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	public String getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
	public String getRequired() {
		return required;
	}
	public void setRequired(String required) {
		this.required = required;
	}
	public String getRequiredLabel() {
		return requiredLabel;
	}
	public void setRequiredLabel(String requiredLabel) {
		this.requiredLabel = requiredLabel;
	}
	public String getReadOnly() {
		return readOnly;
	}
	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}
	@Override
	public String getValue() {
		return value;
	}
	@Override
	public void setValue(String value) {
		this.value = value;
	}
	public String getValidators() {
		return validators;
	}
	public void setValidators(String validators) {
		this.validators = validators;
	}
	public String getAutoShowDropDownButton() {
		return autoShowDropDownButton;
	}
	public void setAutoShowDropDownButton(String autoShowDropDownButton) {
		this.autoShowDropDownButton = autoShowDropDownButton;
	}
	public String getOnGetValue() {
		return onGetValue;
	}
	public void setOnGetValue(String onGetValue) {
		this.onGetValue = onGetValue;
	}
	public String getOnSetValue() {
		return onSetValue;
	}
	public void setOnSetValue(String onSetValue) {
		this.onSetValue = onSetValue;
	}
	public String getOnUpdate() {
		return onUpdate;
	}
	public void setOnUpdate(String onUpdate) {
		this.onUpdate = onUpdate;
	}
	public String getDropDownButtonPos() {
		return dropDownButtonPos;
	}
	public void setDropDownButtonPos(String dropDownButtonPos) {
		this.dropDownButtonPos = dropDownButtonPos;
	}
	/**
	 * Editor attributes default to empty strings rather than null and are only stored and returned
	 * here.
	 */
	protected String editorType="";
	protected String dataType="";
	protected String dropDown="";
	protected String dataset="";
	protected String field="";
	protected String maxLength="";
	protected String required="";
	protected String requiredLabel="";
	protected String readOnly="";
	protected String value="";
	protected String validators="";
	protected String autoShowDropDownButton="";
	protected String dropDownButtonPos="";
	protected String onGetValue="";
	protected String onSetValue="";
	protected String onUpdate="";
	
	/**
	 * Search attributes are stored and returned here: searchSize defaults to 10, searchByPinyin to
	 * true, and useValue is the text "false".
	 */
	private String searchTable;
	private boolean search=false;
	private boolean searchByPinyin=true;
	private int searchSize=10;
	private String searchAction="";
	private String searchUseField="";
	private String searchDisplayField="";
	private String useValue="false";
	
	public String getUseValue() {
		return useValue;
	}
	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}
	public boolean getSearch() {
		return search;
	}
	public void setSearch(boolean search) {
		this.search = search;
	}
	public boolean getSearchByPinyin() {
		return searchByPinyin;
	}
	public void setSearchByPinyin(boolean searchByPinyin) {
		this.searchByPinyin = searchByPinyin;
	}
	public int getSearchSize() {
		return searchSize;
	}
	public void setSearchSize(int searchSize) {
		this.searchSize = searchSize;
	}
	public String getSearchAction() {
		return searchAction;
	}
	public void setSearchAction(String searchAction) {
		this.searchAction = searchAction;
	}
	public String getSearchUseField() {
		return searchUseField;
	}
	public void setSearchUseField(String searchUseField) {
		this.searchUseField = searchUseField;
	}
	public String getSearchDisplayField() {
		return searchDisplayField;
	}
	public void setSearchDisplayField(String searchDisplayField) {
		this.searchDisplayField = searchDisplayField;
	}
	public String getSearchTable() {
		return searchTable;
	}
	public void setSearchTable(String searchTable) {
		this.searchTable = searchTable;
	}
	public String getOnBeforeAction() {
		return onBeforeAction;
	}
	public void setOnBeforeAction(String onBeforeAction) {
		this.onBeforeAction = onBeforeAction;
	}
	/**
	 * The type code read by execute, doInit and the getType comparisons; doStart reads the field
	 * directly.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
