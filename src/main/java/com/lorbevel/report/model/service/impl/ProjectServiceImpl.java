/*
 * Serves projects and their data packages: initData and queryData page through all projects, while
 * getDataPackages lists the packages of one project ordered by name.
 */
package com.lorbevel.report.model.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackagePojo;
import com.lorbevel.report.model.service.IProjectService;

import java.util.List;
import java.util.Map;

public class ProjectServiceImpl extends BasicServiceImpl implements IProjectService {

	public List<DataPackagePojo> getAllDataPackages(String projectId){
		// Passes offset -1, which getDataPackages treats as a request for every row; the page size
		// 0 is then never used.
		return getDataPackages(projectId,-1,0);
	}
	
	public List<DataPackagePojo> getDataPackages(String projectId,int offset,int pageSize){
		String hql = new StringBuilder("from DataPackagePojo o1 where ").append(" o1.project.id='").append(escape(projectId)).append("'").toString();
		HqlWrapper wrapper = new HqlWrapper();
        wrapper.setOrderBy(" o1.name ");
		// A negative offset switches to offset 0 and page size -1; an offset of 0 or more is
		// passed through with the caller's page size, e.g. offset 20 and page size 10 query from
		// row 20.
		ResultWrapper result = offset < 0 ? query(hql, wrapper, 0, -1) : query(hql, wrapper, offset, pageSize);
		return result.getResult();
	}
	/*
	 *  初始化表格，获得初始化显示数据
	 */
	public ResultWrapper initData(int aPageSize) throws ServiceException {
		String hql = "from ProjectPojo";
		HqlWrapper wrapper = new HqlWrapper();
		return query(hql, wrapper, 0, aPageSize);
	}
	
	/*
	 * 表格搜索
	 */
	public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize)
			throws ServiceException {
		String hql = "from ProjectPojo";
		HqlWrapper wrapper = new HqlWrapper();
		return query(hql, wrapper, aOffset, aPageSize);
	}
	
	// 转义 HQL 字符串常量中的单引号
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
