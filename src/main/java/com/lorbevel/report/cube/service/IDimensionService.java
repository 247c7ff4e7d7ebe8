/*
 * Declares a single operation that builds a Dimension from a DimensionTO for a given operator and
 * may throw any Exception.
 */
package com.lorbevel.report.cube.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.to.DimensionTO;

public interface IDimensionService extends IBasicService {

	public static final String BEAN_ID = "dimensionService";

	/**
	 * 根据提供的策略，在Cube中创建维度定义
	 * 
	 * @param dimensionTO
	 *            创建维度的策略参数
	 * @param operatorId
	 *            操作用户的ID
	 * @return
	 */
	public Dimension createDimension(DimensionTO dimensionTO, String operatorId) throws Exception;

}
