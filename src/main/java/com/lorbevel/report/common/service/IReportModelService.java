/*
 * Service contract for report models, with operations to save one model and to list every stored
 * model.
 */
package com.lorbevel.report.common.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.report.common.pojo.ReportModelPojo;

import java.util.List;

public interface IReportModelService extends IBasicService {

	// BEANID名称
	public final static String BEAN_ID = "reportModelService";

	public void save(ReportModelPojo model);



	/**
	 * 查询所有报表模型
	 * 
	 * @return
	 */
	public List queryAll();
}
