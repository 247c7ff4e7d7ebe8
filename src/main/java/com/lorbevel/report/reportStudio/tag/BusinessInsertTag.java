/*
 * Turns its child data items into one SQL insert statement and runs it against the target table's
 * data source. execute reads each dataItem's bracketed [package.table.field] reference and
 * resolves the table and its columns once from the model services. It then evaluates each item's
 * value expression and appends the column name and a literal to two parallel buffers, which are
 * joined at the end. The statement is logged, then passed to the dialect chosen for that data
 * source.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.service.IDataPackageService;
import com.lorbevel.report.model.util.ColumnUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.view.AbstractView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;

public class BusinessInsertTag  extends ReportElementTag {
    
	/**
	 * Service beans are fetched when the tag is constructed, so the bean lookup must already work
	 * at that point.
	 */
	private IDataPackageModelService modelService = (IDataPackageModelService)getBean("dataPackageModelService");
	private IDataPackageService dataPackageService = (IDataPackageService)getBean("dataPackageService");
	private Log log = LogUtil.getLog(BusinessInsertTag.class);
	@Override
	public int doEnd() {
		return 0;
	}

	/**
	 * No view is produced; this tag only runs SQL through execute.
	 */
	@Override
	protected AbstractView doInit() {
		return null;
	}

	@Override
	public int doStart() {
		return 0;
	}

	

	public void execute() throws Exception {
		List items = super.search("dataItems/dataItem");
		//insert into schema.table(a,b,c) values(...)
		StringBuffer sb = new StringBuffer("insert into ");
		StringBuffer subSb = new StringBuffer(" values(");
		DataPackageTablePojo table = null;
		List<DataPackageColumnPojo> columns = null;

		for(int i=0;i<items.size();i++){
			ReportDataItemTag dataItem = (ReportDataItemTag)items.get(i);
			String text = dataItem.getText();//[dataPackage.table.field]
			text = text.replaceAll("\\]", "").replaceAll("\\[","");
			String[] ts = text.split("\\.");
			// A reference that does not split into exactly three parts is skipped without notice.
			if(ts.length==3){
				String dataPackage = ts[0];
				String objectName = ts[1];
				String itemName = ts[2];
				
				// The table comes from the first valid item only. Later items are matched by field
				// name against that table's columns, whatever package and table they name.
				if(table==null){
					table = modelService.getTable(dataPackage, objectName);
					
					//insert into schema.table (
					if(CommonUtil.isNullorEmpty(table.getSchema())){
						sb.append(table.getInheritDbName()+" (");
					}else{
						sb.append(table.getSchema()+"."+table.getInheritDbName()+" (");
					}
					String tableId = table.getId();
					columns = dataPackageService.getColumns(tableId);
					
				}
				String valueExpression = dataItem.getValue();
				DataPackageColumnPojo column=null;
				for(int j=0;j<columns.size();j++){
					DataPackageColumnPojo c = columns.get(j);
					if(c.getInheritDbName().equals(itemName)){
						column = c;
						break;
					}
				}
				if(column!=null){
					// Only a List result with at least one element is used, and only its first
					// element. Any other result leaves the column out.
					Object value = CodeParser.parser(valueExpression);
					if(value instanceof List){
						List values = (List)value;
						if(values!=null && values.size()>0){
							Object v = values.get(0);
							String vString=null;
							if(ColumnUtil.isNumber(column.getDataType())){
								if(v!=null){
									try{
										// Number columns get a plain decimal literal, so " 1E+3 "
										// becomes 1000. A non-numeric or null value leaves vString
										// null, which is appended as the word null.
										vString = new BigDecimal(v.toString().trim()).toPlainString();
									}catch(NumberFormatException e){
										vString = null;
									}
								}
							}else{
								if(v!=null){
									// quotes inside the value are doubled so the literal stays closed
									vString = "'"+v.toString().replace("'", "''")+"'";
								}
							}
							
							// The buffer ends with " (" only before the first column, so no
							// leading comma is written.
							if(sb.toString().endsWith(" (")){
								sb.append(itemName);
								subSb.append(vString);
							}else{
								sb.append(","+itemName);
								subSb.append(","+vString);
							}
						}
					}
				}
			}
		}
		sb.append(")");
		subSb.append(")");
		sb.append(subSb.toString());
		String sql = sb.toString();
		log.info("sql::"+sql);
		List<String> sqls = new ArrayList<String>();
		sqls.add(sql);
		DataSourcePojo dataSource = table.getDataSource();
		DBDialect dialect = DBDialectFactory.getDialect(dataSource);
		dialect.executeSqls(sqls);
		
	}
	
}
