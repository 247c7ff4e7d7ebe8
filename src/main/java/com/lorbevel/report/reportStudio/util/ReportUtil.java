/*
 * Helpers for report pages. setParameterInitValue seeds the current thread's parameter map from
 * the child tags' defaults. query resolves a data-package object name and runs it when it is a
 * stored query. The model service is looked up once, when the class loads, and is shared by every
 * call.
 */
package com.lorbevel.report.reportStudio.util;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.to.query.QueryTO;
import com.lorbevel.report.reportStudio.tag.ReportWifamapTag;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.util.WifamapStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportUtil {
	
	/**
	 * Resolved during class initialization, so the application context must already be available
	 * when ReportUtil is first touched.
	 */
	private static IDataPackageModelService modelService = (IDataPackageModelService) ContextUtil.getBean("dataPackageModelService");
	
	
	/**
	 * Precondition: ThreadUtil.get() must return a ThreadObjWrapper. Each parameter value is
	 * stored as a list, and a later tag with the same parameter name overwrites an earlier one.
	 */
	public static void setParameterInitValue(ReportElementTag page){
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();
		Map parameterValues = threadWrapper.getParameterValues();
		List<ReportElementTag> tags = page.getAllChildrenTags();
		for(ReportElementTag tag:tags){
			if(tag instanceof ReportWifamapTag){
				ReportWifamapTag wifamapTag = (ReportWifamapTag)tag;
				String defaultSelectArea = wifamapTag.getDefaultSelectArea();
				// A map tag with a parameter always gets an entry, holding the code of its default
				// area's polygon, or an empty list when no polygon is stored under that name.
				if(!CommonUtil.isNullorEmpty(tag.getParameter())){
					List valueList = new ArrayList();
					PolyPojo poly = WifamapStorage.getPoly(defaultSelectArea);
					if(poly!=null){
						valueList.add(poly.getCode());
					}
					parameterValues.put(tag.getParameter(), valueList);
				}
			}
			// Runs after the map-tag branch, so an explicit init value on the same tag replaces
			// the area code.
			if(!CommonUtil.isNullorEmpty(tag.getParameter()) && !CommonUtil.isNullorEmpty(tag.getParameterInitValue())){
				List valueList = new ArrayList();
				valueList.add(tag.getParameterInitValue());
				parameterValues.put(tag.getParameter(), valueList);
			}
			
		}
	}
	
	
	/**
	 * The define must split into exactly three dot-separated parts, as in
	 * "[sales].[orders].[amount]", which gives package "[sales]" and object "[orders]"; the third
	 * part takes no part in the lookup. Any other part count, or a null define, returns null, and
	 * a dot inside a bracketed name changes the count.
	 */
	public static ResultWrapper query(String define,int offset,int length) throws Exception{
		if(define!=null){
			String[] parts=define.split("\\.");
			if(parts.length==3){
				String dataPackage=parts[0];
				String objectName=parts[1];
				String itemName=parts[2];
				return query(dataPackage,objectName,offset,length);
			}
		}
		return null;
	}
	
	public static ResultWrapper query(String dataPackage,String objectName,int offset,int length) throws Exception{
		ResultWrapper result=null;
		// Strips one pair of surrounding brackets, so "[sales]" becomes "sales".
		if(dataPackage.startsWith("[")&&dataPackage.endsWith("]")){
			dataPackage=dataPackage.substring(1,dataPackage.length()-1);
		}
		
		if(objectName.startsWith("[")&&objectName.endsWith("]")){
			objectName=objectName.substring(1,objectName.length()-1);
		}
		// Lookup order is table, then procedure, then query. A result comes back only when the
		// name matches no table and no procedure but does match a query; otherwise the method
		// returns null.
		DataPackageTablePojo table=modelService.getTable(dataPackage, objectName);
		if(table==null){
			DataPackageProcedurePojo	procedure=modelService.getProcedure(dataPackage, objectName);
			if(procedure==null){
				DataPackageQueryPojo query=modelService.getQuery(dataPackage, objectName);
				if(query!=null){
					QueryTO q=QueryTO.castToQueryTO(query);
					// The SQL dialect is chosen from the query's own data source, and offset and
					// length pass straight through for paging.
					result=q.execute(DBDialectFactory.getDialect(query.getDataSource()), offset, length,-1);
				}
			}
		}
		
		return result;
	}
	
	
}
