/*
 * Serves data-package tables: getTable finds one table by package name and inheritDbName and
 * returns the first match or null, while initData and queryData page through every table row for
 * the grid.
 */
package com.lorbevel.report.model.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageTableService;

import java.util.List;
import java.util.Map;

public class DataPackageTableServiceImpl extends BasicServiceImpl implements IDataPackageTableService {
	public DataPackageTablePojo getTable(String DataPackageName,String DataPackageTableName){
		String hql = new StringBuilder("select v0 from DataPackageTablePojo v0 where v0.dataPackage.name = '").append(escape(DataPackageName)).append("' and v0.inheritDbName='").append(escape(DataPackageTableName)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
		ResultWrapper result = query(hql, wrapper, 0, -1);
		List resultList = result.getResult();
		// A null or empty result yields null; otherwise the first row is cast to
		// DataPackageTablePojo and returned.
		if (resultList == null || resultList.size() == 0) {
			return null;
		} else {
			return (DataPackageTablePojo)resultList.get(0);
		}
	}
	
	/*
	 *  初始化表格，获得初始化显示数据
	 */
	public ResultWrapper initData(int aPageSize) throws ServiceException {
		String hql = "from DataPackageTablePojo";
		HqlWrapper wrapper = new HqlWrapper();
		return query(hql, wrapper, 0, aPageSize);
	}
	
	/*
	 * 表格搜索
	 */
	public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize)
			throws ServiceException {
		// Same HQL as initData; only the start position differs, taken from aOffset.
		String hql = "from DataPackageTablePojo";
		HqlWrapper wrapper = new HqlWrapper();
		return query(hql, wrapper, aOffset, aPageSize);
	}
	
	// 转义 HQL 字符串常量中的单引号
	private static String escape(String value) {
		// Doubles single quotes so a name such as a'b reaches the HQL as 'a''b' and cannot end the
		// literal early.
		return value == null ? null : value.replace("'", "''");
	}
}
