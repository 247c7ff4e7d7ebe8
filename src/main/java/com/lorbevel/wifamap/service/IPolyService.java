/*
 * Marks the poly service and names its bean id for lookups such as ContextUtil.getBean.
 */
package com.lorbevel.wifamap.service;

import com.lorbevel.basic.service.IBasicService;

public interface IPolyService extends IBasicService {
	public static final String BEAN_ID = "polyService";
}
