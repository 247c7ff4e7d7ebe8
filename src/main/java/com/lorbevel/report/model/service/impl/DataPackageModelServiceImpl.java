/*
 * Resolves a data package's tables, procedures, Java models and queries by building an HQL string
 * that matches the package name and the item's name, running it through the inherited query with
 * offset 0 and page size -1, and returning the first row or null when nothing matches. Every name
 * goes through escape before it is spliced into a quoted literal. Tables and procedures match on
 * inheritDbName, while Java models and queries match on name.
 */
package com.lorbevel.report.model.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackageJavaModelPojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.to.query.QueryTO;

import java.util.List;

public class DataPackageModelServiceImpl extends BasicServiceImpl implements IDataPackageModelService  {
	public DataPackageTablePojo getTable(String DataPackageName,String DataPackageTableName){
		String hql = new StringBuilder("select v0 from DataPackageTablePojo v0 where v0.dataPackage.name = '").append(escape(DataPackageName)).append("' and v0.inheritDbName='").append(escape(DataPackageTableName)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
		ResultWrapper result = query(hql, wrapper, 0, -1);
		List resultList = result.getResult();
		// A null and an empty result both map to null; no order is set on the wrapper, so if
		// several rows match, the one used is whichever the query returns first.
		if (resultList == null || resultList.size() == 0) {
			return null;
		} else {
			return (DataPackageTablePojo)resultList.get(0);
		}
	}
	
	public DataPackageProcedurePojo getProcedure(String DataPackageName,String procName){
		String hql = new StringBuilder("select v0 from DataPackageProcedurePojo v0 where v0.dataPackage.name = '").append(escape(DataPackageName)).append("' and v0.inheritDbName='").append(escape(procName)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
		ResultWrapper result = query(hql, wrapper, 0, -1);
		List resultList = result.getResult();
		if (resultList == null || resultList.size() == 0) {
			return null;
		} else {
			return (DataPackageProcedurePojo)resultList.get(0);
		}
	}
	
	/**
	 * Matches the name property rather than inheritDbName, so a Java model is found by its own
	 * name even though the parameter is called procName.
	 */
	public DataPackageJavaModelPojo getJavaModel(String DataPackageName,String procName){
		String hql = new StringBuilder("select v0 from DataPackageJavaModelPojo v0 where v0.dataPackage.name = '").append(escape(DataPackageName)).append("' and v0.name='").append(escape(procName)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
		ResultWrapper result = query(hql, wrapper, 0, -1);
		List resultList = result.getResult();
		if (resultList == null || resultList.size() == 0) {
			return null;
		} else {
			return (DataPackageJavaModelPojo)resultList.get(0);
		}
	}
	
	public DataPackageQueryPojo getOnlyQuery(String DataPackageName,String queryName) throws Exception{
		String hql = new StringBuilder("select v0 from DataPackageQueryPojo v0 where v0.dataPackage.name = '").append(escape(DataPackageName)).append("' and v0.name='").append(escape(queryName)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
		ResultWrapper result = query(hql, wrapper, 0, -1);
		List resultList = result.getResult();
		if (resultList == null || resultList.size() == 0) {
			return null;
		} else {
			return (DataPackageQueryPojo)resultList.get(0);
		}
	}
	
	/**
	 * Same lookup as getOnlyQuery, except that the found entity is passed to QueryTO.castToQueryTO
	 * before that same object is returned; exist in DataPackageServiceImpl uses getOnlyQuery
	 * instead.
	 */
	public DataPackageQueryPojo getQuery(String DataPackageName,String queryName) throws Exception{
		String hql = new StringBuilder("select v0 from DataPackageQueryPojo v0 where v0.dataPackage.name = '").append(escape(DataPackageName)).append("' and v0.name='").append(escape(queryName)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
		ResultWrapper result = query(hql, wrapper, 0, -1);
		List resultList = result.getResult();
		if (resultList == null || resultList.size() == 0) {
			return null;
		} else {
			DataPackageQueryPojo query = (DataPackageQueryPojo)resultList.get(0);
			QueryTO.castToQueryTO(query);
			return query;
		}
	}
	
	// 转义 HQL 字符串常量中的单引号
	private static String escape(String value) {
		// Doubling each quote keeps the value inside its literal: a'b becomes a''b. A null stays
		// null, which StringBuilder.append then writes as the text null, so the query compares
		// against the string 'null'.
		return value == null ? null : value.replace("'", "''");
	}
}
