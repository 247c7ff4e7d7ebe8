/*
 * Service contract for projects: initData and queryData load the project grid, while
 * getAllDataPackages and getDataPackages list the data packages of one project, either completely
 * or by page.
 */
package com.lorbevel.report.model.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.model.pojo.DataPackagePojo;

import java.util.List;
import java.util.Map;

public interface IProjectService extends IBasicService {
	public final static String BEAN_ID = "projectService";
	
	public ResultWrapper initData(int aPageSize) throws ServiceException;
	
	public ResultWrapper queryData(Map aParams, int aBeginIndex, int aPageSize)
			throws ServiceException;
	
	
	public List<DataPackagePojo> getAllDataPackages(String projectId);
	
	public List<DataPackagePojo> getDataPackages(String projectId,int offset,int pageSize);
	
}
