/*
 * Service contract for folders and the BR files they hold. It offers paged folder listing, add,
 * update, delete and get by id, the root folders, and a folder's files. Staff-filtered folder and
 * file lists run through named iBatis statements.
 */
package com.lorbevel.report.common.service;

import com.lorbevel.basic.pojo.WFolderPojo;
import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;

import java.util.List;
import java.util.Map;

public interface IWFolderService extends IBasicService
{
	public final static String BEAN_ID = "wFolderService";

	/**
	 * 初始化.
	 * 
	 * @param aPageSize
	 * @return
	 * @throws ServiceException
	 */
	public ResultWrapper initData(int aPageSize) throws ServiceException;

	public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize) throws ServiceException;

	public WFolderPojo getObjectById(String id) throws ServiceException;

	public void add(WFolderPojo obj) throws ServiceException;

	public void delete(WFolderPojo obj) throws ServiceException;

	public void update(WFolderPojo obj) throws ServiceException;

	/**
	 * params must contain folderId; WFolderServiceImpl returns BR files whose folderId equals it
	 * exactly.
	 */
	public ResultWrapper getChildren(Map params, int offset, int pageSize);

	/**
	 * Root folders are those whose parentId is null or the empty string.
	 */
	public ResultWrapper getFirstLevel();

	public List getFolderListByStaff(String staffid) throws ServiceException;

	public List getBRListByStaff(String staffid) throws ServiceException;

	public List getAll() throws ServiceException;

	public List getAllBRs() throws ServiceException;
	
	/**
	 * Argument order differs from getAllFolderBRs: the staff id comes last. WFolderServiceImpl
	 * returns null when the underlying query fails.
	 */
	public ResultWrapper getFolderBRsByStaffId(String folderid,int offset, int pageSize,String staffid);
	
	public ResultWrapper getAllFolderBRs(String folderid,int offset, int pageSize);
}
