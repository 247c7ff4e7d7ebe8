/*
 * Service interface adding only a bean-id constant to IBasicService.
 */
package com.lorbevel.wifamap.service;

import com.lorbevel.basic.service.IBasicService;

public interface IWifamapService extends IBasicService {
	public static final String BEAN_ID = "wifamapService";
}
