/*
 * Maintains data source entries: the grid methods list only rows whose delFlag is n,
 * getDataSourceByName returns the first row with a given name, and saveData applies a batch of
 * inserts, updates and deletes and reports how many of each it handled.
 */
package com.lorbevel.report.model.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataSourceService;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class DataSourceServiceImpl extends BasicServiceImpl implements
		IDataSourceService {

	/*
	 *  初始化表格，获得初始化显示数据
	 */
	public ResultWrapper initData(int aPageSize) throws ServiceException {
		String hql = "from DataSourcePojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("delFlag","=","n");
		return query(hql, wrapper, 0, aPageSize);
	}
	
	public DataSourcePojo getDataSourceByName(String dbName){
		String hql = "from DataSourcePojo";
		HqlWrapper wrapper = new HqlWrapper();
		// Unlike the grid queries this adds no delFlag condition, so a row with any delFlag value
		// can match the name.
		wrapper.addCondition("name","=",dbName);
		ResultWrapper result = query(hql, wrapper, 0, -1);
		List l = result.getResult();
		if (l.size() != 0) {
			return (DataSourcePojo)l.get(0);
		}else{
			return null;
		}
	}
	
	/*
	 * 表格搜索
	 */
	public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize)
			throws ServiceException {
		String hql = "from DataSourcePojo";
		HqlWrapper wrapper = new HqlWrapper();
		
		wrapper.addCondition("delFlag","=","n");
		return query(hql, wrapper, aOffset, aPageSize);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;

		// insertBeans and updateBeans are read without a null check, so callers pass empty lists
		// rather than null; deleteBeans alone may be null.
		if (insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				DataSourcePojo bean = (DataSourcePojo) insertBeans.get(i);
				
				// Each new row gets a fresh id, record state 0 and delFlag n, the last being what
				// makes it visible to initData and queryData.
				bean.setId(UUID.generate());
				bean.setRecordState(0);
				bean.setDelFlag("n");
				
				add(bean);
				insertCount++;
			}
		}
		if (updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				DataSourcePojo bean = (DataSourcePojo) updateBeans
						.get(i);
				
				update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null) {
			if (deleteBeans.size() > 0) {
				for (int i = 0; i < deleteBeans.size(); i++) {
					DataSourcePojo bean = (DataSourcePojo) deleteBeans
							.get(i);
					
					delete(bean);
					deleteCount++;
				}
			}
		}
		// Counts come back as inserts, updates, deletes; two inserts and one update give {2, 1,
		// 0}.
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

}
