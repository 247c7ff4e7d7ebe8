/*
 * Manages data packages: checks whether a name is already taken inside a package, saves a package
 * with its parts, lists each kind of part ordered by name, and serves the package grid. exist
 * delegates to the model service obtained through getBean, while the listing methods build HQL on
 * the package or table id and pass the caller's offset and page size to the inherited query. Each
 * getAll method is its paged form called with offset 0 and page size -1.
 */
package com.lorbevel.report.model.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackageColumnPojo;
import com.lorbevel.report.model.pojo.DataPackageCubePojo;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.pojo.DataPackageProcedurePojo;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.service.IDataPackageService;

import java.util.List;
import java.util.Map;

public class DataPackageServiceImpl extends BasicServiceImpl implements
IDataPackageService {
	public boolean exist(String pDataPackage,String pName) throws Exception {
		IDataPackageModelService modelService = (IDataPackageModelService)getBean(IDataPackageModelService.BEAN_ID);
		// 查询当前的表的名称是否在数据包里已经存在
		DataPackageTablePojo t = modelService.getTable(pDataPackage,pName);
		// Checks run in a fixed order, table, then query, then procedure, and stop at the first
		// hit; a name used only by a procedure costs three lookups and returns true, while an
		// unused name returns false after all three. An exception from getOnlyQuery propagates out
		// of exist.
		if (t == null) {
			DataPackageQueryPojo q = modelService.getOnlyQuery(pDataPackage,pName);
			if (q != null) {
				return true;
			}else{
				DataPackageProcedurePojo p = modelService.getProcedure(pDataPackage,pName);
				if (p != null) {
					return true;
				}else{
					return false;
				}
			}
		}else{
			return true;
		}
	}
	
	public void saveDataPackage(DataPackagePojo dataPackage,List<DataPackageTablePojo> tables,List<DataPackageProcedurePojo> procedures,List<DataPackageQueryPojo> querys,List<DataPackageCubePojo> cubes,List<DataPackageColumnPojo> columns){
		// The package is added first, then each part list only when it is non-null, in the order
		// tables, procedures, queries, cubes, columns; an empty list is still passed to add.
		add(dataPackage);
		if (tables != null) {
			add(tables);
		}
		if (procedures != null) {
			add(procedures);
		}
		if (querys != null) {
			add(querys);
		}
		if (cubes != null) {
			add(cubes);
		}
		if (columns != null) {
			add(columns);
		}
	} 
	
	
	public List<DataPackageCubePojo> getAllCubes(String dataPackageId){
		return getCubes(dataPackageId,0,-1);
	}
	
	public List<DataPackageQueryPojo> getAllQuerys(String dataPackageId){
		return getQuerys(dataPackageId,0,-1);
	}
	
	public List<DataPackageProcedurePojo> getAllProcedures(String dataPackageId){
		return getProcedures(dataPackageId,0,-1);
	}
	
	public List<DataPackageTablePojo> getAllTables(String dataPackageId){
		return getTables(dataPackageId,0,-1);
	}
	
	public List<DataPackageCubePojo> getCubes(String dataPackageId,int offset,int pageSize){
		// Builds the same where clause as the other listings, here with string concatenation
		// inside append; rows come back sorted by name through the wrapper's order by.
		String hql = new StringBuilder("from DataPackageCubePojo o1 where ").append(" o1.dataPackage.id='"+escape(dataPackageId)+"' ").toString();
		HqlWrapper wrapper = new HqlWrapper();
        wrapper.setOrderBy(" o1.name ");
		ResultWrapper result = query(hql, wrapper, offset, pageSize);
		return result.getResult();
	}
	
	public List<DataPackageProcedurePojo> getProcedures(String dataPackageId,int offset,int pageSize){
		String hql = new StringBuilder("from DataPackageProcedurePojo o1 where ").append(" o1.dataPackage.id='").append(escape(dataPackageId)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
        wrapper.setOrderBy(" o1.name ");
		ResultWrapper result = query(hql, wrapper, offset, pageSize);
		return result.getResult();
	}
	
	public List<DataPackageQueryPojo> getQuerys(String dataPackageId,int offset,int pageSize){
		String hql = new StringBuilder("from DataPackageQueryPojo o1 where ").append(" o1.dataPackage.id='").append(escape(dataPackageId)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
        wrapper.setOrderBy(" o1.name ");
		ResultWrapper result = query(hql, wrapper, offset, pageSize);
		return result.getResult();
	}
	
	public List<DataPackageTablePojo> getTables(String dataPackageId,int offset,int pageSize){
		String hql = new StringBuilder("from DataPackageTablePojo o1 where ").append(" o1.dataPackage.id='").append(escape(dataPackageId)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
        wrapper.setOrderBy(" o1.name ");
		ResultWrapper result = query(hql, wrapper, offset, pageSize);
		return result.getResult();
	}
	
	public List<DataPackageColumnPojo> getColumns(String tableId){
		// Columns are keyed on their table's id and always fetched in full with offset 0 and page
		// size -1, whatever paging the caller uses elsewhere.
		String hql = new StringBuilder("from DataPackageColumnPojo o1 where ").append(" o1.table.id='").append(escape(tableId)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
        wrapper.setOrderBy(" o1.name ");
		ResultWrapper result = query(hql, wrapper, 0, -1);
		return result.getResult();
	}
	
	/*
	 *  初始化表格，获得初始化显示数据
	 */
	public ResultWrapper initData(int aPageSize) throws ServiceException {
		String hql = "from DataPackagePojo";
		HqlWrapper wrapper = new HqlWrapper();
		return query(hql, wrapper, 0, aPageSize);
	}
	
	/*
	 * 表格搜索
	 */
	public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize)
			throws ServiceException {
		// Runs the same unfiltered HQL as initData, differing only in starting at aOffset instead
		// of 0.
		String hql = "from DataPackagePojo";
		HqlWrapper wrapper = new HqlWrapper();
		return query(hql, wrapper, aOffset, aPageSize);
	}
	
	// 转义 HQL 字符串常量中的单引号
	private static String escape(String value) {
		// Same quote doubling as in the other services: an id such as x'y becomes x''y before it
		// is wrapped in quotes.
		return value == null ? null : value.replace("'", "''");
	}
}
