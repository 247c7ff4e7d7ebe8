/*
 * Report-model service that lists every ReportModelPojo through an HQL query with no conditions.
 */
package com.lorbevel.report.common.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.common.pojo.ReportModelPojo;
import com.lorbevel.report.common.service.IReportModelService;

import java.util.List;

public class ReportModelServiceImpl extends BasicServiceImpl implements IReportModelService {
	

	
	public void save(ReportModelPojo model) {

	}

	/**
	 * Passes offset 0 and page size -1 to the inherited query. WFolderServiceImpl.delete passes
	 * the same two values when it fetches a folder's whole BR list.
	 */
	public List queryAll() {
		// 构造hql语句
		String hql = "from ReportModelPojo";
		// 构造wherewrapper
		HqlWrapper wrapper = new HqlWrapper();
		// 执行查询
		ResultWrapper result = query(hql, wrapper, 0, -1);
		return result.getResult();
	}

}
