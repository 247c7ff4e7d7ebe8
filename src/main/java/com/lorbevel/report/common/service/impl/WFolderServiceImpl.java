/*
 * Folder service built on BasicServiceImpl. It runs HQL queries through HqlWrapper and runs
 * staff-specific lists through named iBatis statements. Folders and BR files are separate entities
 * linked by the BR's folderId: getChildren matches it with "=", and getAllFolderBRs uses the
 * "%value%" form. delete removes the folder row first, then each BR that getAllFolderBRs returns
 * for the folder's id.
 */
package com.lorbevel.report.common.service.impl;

import com.lorbevel.basic.pojo.WFolderPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.service.IWFolderService;
import com.lorbevel.util.UUID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WFolderServiceImpl extends BasicServiceImpl implements IWFolderService
{
	public ResultWrapper initData(int aPageSize) throws ServiceException
	{
		String hql = "from WFolderPojo";

		HqlWrapper wrapper = new HqlWrapper();
		// Same listing as queryData, always starting at offset 0.
		return query(hql, wrapper, 0, aPageSize);

	}
	
	public ResultWrapper getFirstLevel()
	{
		// Both null and '' count as having no parent, so a root folder may store either.
		String hql = "from WFolderPojo where parentId is null or parentId=''";
		HqlWrapper wrapper = new HqlWrapper();
		return query(hql, wrapper, 0, -1);		
	}
	// 获取子BR文件列表
	public ResultWrapper getChildren(Map params, int offset, int pageSize)
	{
		// 构造hql语句
		String hql = null;
		hql = "from BRPojo";
		if (null != hql)
		{
			// Only folderId is read from params; a null params map throws a NullPointerException
			// here.
			HqlWrapper wrapper = new HqlWrapper();
			// 替换参数内容
			wrapper.addCondition("folderId", "=", params.get("folderId"));
			// 执行查询
			return query(hql, wrapper, offset, pageSize);
		}
		return null;

	}

	/**
	 * Pages over every WFolderPojo row by aOffset and aPageSize, with no where-conditions.
	 */
	public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize) throws ServiceException
	{
		// 构造hql语句
		String hql = "from WFolderPojo";
		// 封装where条件的包装器
		HqlWrapper wrapper = new HqlWrapper();
		// 执行查询
		return query(hql, wrapper, aOffset, aPageSize);
	}

	public WFolderPojo getObjectById(String id) throws ServiceException
	{

		// if logic matched,return record
		WFolderPojo tvm = (WFolderPojo) get(WFolderPojo.class, id);
		if (null != tvm)
		{
			return tvm;
		}
		return null;

	}

	public void add(WFolderPojo obj) throws ServiceException
	{
		// Any id already on obj is replaced with a new UUID before saving.
		obj.setId(UUID.generate());
		super.add(obj);
	}

	public void delete(WFolderPojo obj) throws ServiceException
	{
		// 删除folder及folder中所含的br文件
		super.delete(obj);
		// The folder row is already deleted here; the lookup needs only the id, which obj still
		// holds. Page size -1 with offset 0 fetches the folder's whole BR list before each file is
		// deleted.
		List<BRPojo> brs = getAllFolderBRs(obj.getId(),0,-1).getResult();
		for (int i = 0; i < brs.size(); i++)
		{
			super.delete(brs.get(i));
		}
	}

	public void update(WFolderPojo obj) throws ServiceException
	{
		super.update(obj);
	}

	public List getBRListByStaff(String staffid) throws ServiceException
	{
		// Runs the named iBatis statement with the staff id as its only parameter.
		return find_iBatis("wfolder.getBRListByStaff", staffid);
	}

	public List getFolderListByStaff(String staffid) throws ServiceException
	{
		return find_iBatis("wfolder.getFolderListByStaff", staffid);
	}

	public List getAll() throws ServiceException
	{
		// Delegates to the inherited getAll overload that takes an entity class.
		return getAll(WFolderPojo.class);
	}

	public List getAllBRs() throws ServiceException
	{
		return getAll(BRPojo.class);
	}

	public ResultWrapper getFolderBRsByStaffId(String folderId, int offset, int pageSize, String staffId)
	{
		// The iBatis statement gets the staff id under key "value" and the folder id under
		// "parentId"; offset and pageSize are not put into the map.
		Map map = new HashMap();
		map.put("value", staffId);
		map.put("parentId", folderId);
		try
		{
			List list = find_iBatis("wfolder.getFolderBRsByStaffId", map);
			ResultWrapper result = new ResultWrapper();
			result.setResult(list);
			return result;
		}
		catch (ServiceException e)
		{
			// A ServiceException is printed and swallowed, and null is returned, so callers must
			// check for null.
			e.printStackTrace();
		}
		return null;
	}
	//获取文件夹所有文件
	public ResultWrapper getAllFolderBRs(String folderId, int offset, int pageSize)
	{
		// 构造hql语句
		String hql = "from BRPojo";
		// 封装where条件的包装器
		HqlWrapper wrapper = new HqlWrapper();
		// 替换参数内容
		wrapper.addCondition("folderId", "%value%", folderId);
		// folderId is bound with the "%value%" operator form here, where getChildren uses "=".
		return query(hql, wrapper, offset, pageSize);
	}

}
