/*
 * Lookup contract for the models inside a named data package: a table, procedure, Java model or
 * query, each found by package name plus item name. BEAN_ID is the key other services pass to
 * getBean to obtain the implementation, as DataPackageServiceImpl does in exist.
 */
package com.lorbevel.report.model.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.report.model.pojo.DataPackageJavaModelPojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;

public interface IDataPackageModelService extends IBasicService {
	public final static String BEAN_ID = "dataPackageModelService";
	
	public DataPackageQueryPojo getOnlyQuery(String DataPackageName,String DataPackageTableName) throws Exception;
	
	public DataPackageTablePojo getTable(String DataPackageName,String DataPackageTableName);
	
	public DataPackageProcedurePojo getProcedure(String DataPackageName,String procName);
	
	public DataPackageJavaModelPojo getJavaModel(String DataPackageName,String procName);
	
	public DataPackageQueryPojo getQuery(String DataPackageName,String QueryName) throws Exception;
}
