/*
 * Maintains code types and the code entries that belong to them. Data is read through named iBatis
 * statements and the base class's get, and written through the base class's add and update. Code
 * entries form a tree held in four fields: a parent code, a root code, a level, and a
 * comma-delimited full path such as ",A,B,". The batch-commit methods take insert, update and
 * delete lists, check codes for uniqueness, stamp keys and flags, rebuild tree fields, persist
 * each item and write an audit entry through logService. Read methods resolve a type code to its
 * type key where needed, run the query, then attach each result's type object and parent entry.
 * logService must be injected through its setter before a batch commit, and batch commits fetch
 * the "sessionUserHolder" bean for the audit's staff id and IP.
 */
package com.lorbevel.basic.service.impl;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.pojo.CodeTypePojo;
import com.lorbevel.basic.service.ICodeInfoService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.util.UUID;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class CodeInfoService
 */
public class CodeInfoServiceImpl  extends BasicServiceImpl  implements ICodeInfoService
{
	/**
	 * Returns the first row the query yields for the type code, or null when there is no row; any
	 * further rows are ignored.
	 */
	public CodeTypePojo getCodeTypeByTypeCode(String typeCode)
	throws ServiceException
	{
		CodeTypePojo vo=null;
		List retList=new ArrayList();
		retList=this.find_iBatis("web.getCodeTypeByTypeCode", typeCode);
		if(retList!=null && retList.size()>0)
		{
			vo=(CodeTypePojo)retList.get(0);
		}
		return vo;
		
	}
	/**
	 * Turns a type code into the type's key string, taken from the first value of the query, or
	 * null when nothing matches. Most code-entry methods in this class call this first, because
	 * code entries are looked up by the type key, not the type code.
	 */
	public String getCodeTypeKyTypeCode(String typeCode)
	throws ServiceException
	{
		String ky=null;
		List retList=new ArrayList();
		retList=this.find_iBatis("web.getCodeTypeKyTypeCode", typeCode);
		if(retList!=null && retList.size()>0)
		{
			ky=(String)retList.get(0);
			
		}
		return ky;
	}


	/**
	 * Loads the type by primary key through the base class's get.
	 */
	public CodeTypePojo getCodeTypeByTypeKy(String typeKy)
			throws ServiceException {
		return (CodeTypePojo)this.get(CodeTypePojo.class,typeKy);
	}

	/**
	 * Gets the code type count
	 * 
	 * @return the code type count
	 * 
	 * @throws ServiceException
	 */
	public int getAllCodeTypeCount() throws ServiceException {
		List l = this.find_iBatis("web.getAllCodeTypeCount", null);
		if ((l != null) && (!l.isEmpty())) {
			// The count is read through its string form, so an Integer or a Long result both
			// parse; a null or empty result counts as 0.
			return new Integer(l.get(0).toString()).intValue();
		}
		return 0;
	}

	/**
	 * Gets all code types
	 * 
	 * @param int
	 *            offset
	 * 
	 * @param int
	 *            pageSize
	 * 
	 * @return the code types
	 * 
	 * @throws ServiceException
	 */
	public List getAllCodeTypes(int offset, int pageSize)
			throws ServiceException {
		// offset and pageSize are passed straight to the paged query. A null result becomes an
		// empty list so callers can always iterate.
		List ret = find_iBatis("web.getAllCodeTypes", null, offset,
				pageSize);
		if (ret == null)
			return new ArrayList(0);
		return ret;
	}

	/**
	 * Gets all code types
	 * 
	 * @return the code types
	 * 
	 * @throws ServiceException
	 */
	public List getAllCodeTypes() throws ServiceException {
		List ret = find_iBatis("web.getAllCodeTypes", null);
		if (ret == null)
			return new ArrayList(0);
		return ret;
	}

	/**
	 * Gets the code type count
	 * 
	 * @return the code type count
	 * 
	 * @throws ServiceException
	 */
	public int getCodeTypeCountByMap(Map para) throws ServiceException {
		// Same counting rule as getAllCodeTypeCount, with the caller's map passed as the query
		// parameter.
		List l = this.find_iBatis("web.getCodeTypeCountByMap", para);
		if ((l != null) && (!l.isEmpty())) {
			return new Integer(l.get(0).toString()).intValue();
		}
		return 0;
	}

	/**
	 * Gets all code types
	 * 
	 * @param int
	 *            offset
	 * 
	 * @param int
	 *            pageSize
	 * 
	 *            Parameter map
	 * 
	 * @return the code types
	 * 
	 * @throws ServiceException
	 */
	public List getCodeTypesByMap(int offset, int pageSize, Map para)
			throws ServiceException {
		// Paged form of the map-filtered type query; a null result becomes an empty list.
		List ret = find_iBatis("web.getCodeTypesByMap", para, offset,
				pageSize);
		if (ret == null)
			return new ArrayList(0);
		return ret;
	}

	
	


	/**
	 * Processes inserts, then updates, then deletes. A duplicate or blank type code throws
	 * ServiceException at that item, so items after it in this call are not processed; the items
	 * before it have already been added or updated.
	 */
	public void batchCommitCodeType(List insertBeans, List updateBeans,
			List delBeans) throws ServiceException {
		// The session user's staff id and login IP go into every audit entry written below.
		SessionUserHolder user=(SessionUserHolder)this.getBean("sessionUserHolder");
		if(insertBeans!=null)
		{
			int size=insertBeans.size();
			CodeTypePojo codeType=null;
			for(int i=0;i<size;i++)
			{
				codeType=(CodeTypePojo)insertBeans.get(i);
				// An insert is refused when any type already carries this code.
				if(this.checkCodeTypeExistByCode(codeType.getCodetypeCode()))
					throw new ServiceException();
				this.checkCodeType(codeType);
				// A fresh key is always generated, so any key the caller set on an inserted type
				// is overwritten.
				codeType.setCodetypeky(UUID.generate());
				codeType.setVisibleflag("1");
				codeType.setDelflag("n");
				this.add(codeType);
				// Inserts are logged as op03, updates as op04 and deletes as op05; each message is
				// the type key and name joined by "_".
				logService.saveLog("sys_maintain", "op03", user.getStaffId(), user.getLoginIp(), new StringBuilder( String.valueOf(codeType.getCodetypeky())).append( "_").append(codeType.getCodetypeName()).toString());
				
			}
		}
		if(updateBeans!=null)
		{
			int size=updateBeans.size();
			CodeTypePojo codeType=null;
			for(int i=0;i<size;i++)
			{
				codeType=(CodeTypePojo)updateBeans.get(i);
				// A true result skips the duplicate check, so a type that keeps its own code is
				// not counted as its own duplicate. A false result means the code is new for this
				// key, and it must not match any other type's code.
				if(!this.checkCodeTypeCodeExistByKy(codeType.getCodetypeky(),codeType.getCodetypeCode()))
				{
					if(this.checkCodeTypeExistByCode(codeType.getCodetypeCode()))
						throw new ServiceException();
				}
				this.checkCodeType(codeType);
				codeType.setVisibleflag("1");
				codeType.setDelflag("n");
				this.update(codeType);
				logService.saveLog("sys_maintain", "op04", user.getStaffId(), user.getLoginIp(), new StringBuilder( String.valueOf(codeType.getCodetypeky())).append( "_").append(codeType.getCodetypeName()).toString());
			}
		}
		if(delBeans!=null)
		{
			int size=delBeans.size();
			CodeTypePojo codeType=null;
			for(int i=0;i<size;i++)
			{
				// Deletion is soft. The type is flagged delflag "y" and updated, and its code
				// entries are flagged first.
				codeType=(CodeTypePojo)delBeans.get(i);
				codeType.setVisibleflag("1");
				codeType.setDelflag("y");
				this.deleteCodeInfoByCodeTypeKy(codeType.getCodetypeky());
				this.update(codeType);
				logService.saveLog("sys_maintain", "op05", user.getStaffId(), user.getLoginIp(), new StringBuilder( String.valueOf(codeType.getCodetypeky())).append( "_").append(codeType.getCodetypeName()).toString());
			}
		}

	}
	
	/**
	 * Soft-deletes every code entry found for the type key by flagging it "y" and updating it. A
	 * null key does nothing. Each entry is loaded with its type and parent attached before the
	 * update.
	 */
	private void deleteCodeInfoByCodeTypeKy(String codeTypeKy)
	throws ServiceException {
		if (codeTypeKy == null)
		{
			return;
		}
		List codeList=this.getCodeInfoByCodeTypeKy(codeTypeKy);
		if(codeList!=null)
		{
			for(int i=0;i<codeList.size();i++)
			{
				CodeInfoPojo codeInfo=(CodeInfoPojo)codeList.get(i);
				if(codeInfo!=null)
				{
					codeInfo.setDelflag("y");
					this.update(codeInfo);
				}
			}
		}
	
	}
	
	/**
	 * Rejects a null or empty code with ServiceException. A code made only of spaces passes,
	 * because it is not trimmed.
	 */
	private void checkCodeType(CodeTypePojo codeType)throws ServiceException
	{
		if(codeType.getCodetypeCode()==null || "".equals(codeType.getCodetypeCode()))
			throw new ServiceException();
	}
	
	/**
	 * Update code info vO.
	 * 
	 * @param codeType
	 *            the code type
	 * @param insertBeans
	 *            insert beans
	 * @param updateBeans
	 *            update beans
	 * @param delBeans
	 *            delete beans
	 * 
	 * @throws ServiceException
	 */

	public String batchCommitCodeInfo(CodeTypePojo codeType, List insertBeans, List updateBeans,
			List delBeans) throws ServiceException {
		// Returns a status string. It is null when no type is given, and "0" when every list has
		// been processed. On the first code conflict it returns "1" followed by the conflicting
		// code, for example "1A01". Conflicts return instead of throwing, so items before the
		// conflict have already been saved and later items are not touched.
		if(codeType==null)
		{
			return null;
		}
		SessionUserHolder user=(SessionUserHolder)this.getBean("sessionUserHolder");
		if(insertBeans!=null)
		{
			int count=insertBeans.size();
			for(int i=0;i<count;i++)
			{
				CodeInfoPojo codeInfo=(CodeInfoPojo)insertBeans.get(i);
				//check code is conflict.
				if(this.checkCodeInfoExistByCode(codeType.getCodetypeCode(),codeInfo.getCodeinfoCode()))
				{
					return new StringBuilder( "1").append( codeInfo.getCodeinfoCode()).toString();
				}
				this.checkCodeInfo(codeInfo);
				// A new key is always generated. The entry's codetypeCode field is then set to the
				// type's key, and the type-key lookups in this class match on that field.
				codeInfo.setCodeinfoky(UUID.generate());
				codeInfo.setCodetypeCode(codeType.getCodetypeky());
				// The visible flag defaults to "1" only when the caller left it null; delflag is
				// always reset to "n".
				if(codeInfo.getVisibleflag()==null)
				{
					codeInfo.setVisibleflag("1");
				}
				codeInfo.setDelflag("n");

				//Update the parent code.
				String parentCode=codeInfo.getParentCode();
				// With a parent, the parent is looked up under the same type key. The root becomes
				// the parent's root, or the parent's own code when the parent is a root. The level
				// is the parent's level plus 1, and the path is the parent's path plus this code
				// and a comma. Example: parent A with level 1 and path ",A," gives child B level
				// 2, root A, path ",A,B,". When the parent code names no entry, these fields keep
				// whatever the caller sent.
				if(parentCode!=null  && !parentCode.trim().equals(""))
				{
					//we want to change the parent code.
					CodeInfoPojo parentCodeInfo=this.getCodeInfoVOByInfoCodeAndTypeKy(codeInfo.getCodetypeCode(),parentCode);
					if(parentCodeInfo!=null)
					{
						codeInfo.setParentCode(parentCodeInfo.getCodeinfoCode());
						if(parentCodeInfo.getRootCode()==null)
						{
							codeInfo.setRootCode(parentCodeInfo.getCodeinfoCode());
						}else
						{
							codeInfo.setRootCode(parentCodeInfo.getRootCode());
						}
						int codeLevel=parentCodeInfo.getCodelevel().intValue()+1;
						codeInfo.setCodelevel(Integer.valueOf(new StringBuilder().append(codeLevel).toString()));
						codeInfo.setFullpath(new StringBuilder(String.valueOf(parentCodeInfo.getFullpath())).append(codeInfo.getCodeinfoCode()).append( ",").toString());
					}
				}else
				{
					// 没有父节点
					codeInfo.setCodelevel(new Integer("1"));
					// A root entry has level 1 and a null root code, and its path is its code
					// wrapped in commas, e.g. ",A,". The child lookups search for the same wrapped
					// form.
					codeInfo.setRootCode(null);
					codeInfo.setFullpath(new StringBuilder(",").append(codeInfo.getCodeinfoCode()).append(",").toString());	
				}
				// The attached parent object exists only for reading and is cleared before saving.
				codeInfo.setParentCodeInfoVO(null);
				
				
				this.add(codeInfo);
				
				// The audit message is the new key and the entry's description joined by "_".
				logService.saveLog("sys_maintain", "op03", user.getStaffId(), user.getLoginIp(), new StringBuilder( String.valueOf(codeInfo.getCodeinfoky())).append( "_").append(codeInfo.getCodeinfoDesc()).toString());
			}
		}
		if(updateBeans!=null)
		{
			int count=updateBeans.size();
			for(int i=0;i<count;i++)
			{
				CodeInfoPojo codeInfo=(CodeInfoPojo)updateBeans.get(i);
				// Entries in the update list that have a key are updated. Entries without a key go
				// through the insert steps instead, and no audit entry is written for them.
				if(codeInfo.getCodeinfoky()!=null && codeInfo.getCodeinfoky().length()>0)
				{
					//如果更新前的代码和更新后的代码不一样,检查数据库中是否有其他代码和更新后的代码重复
					if(!this.checkCodeInfoCodeExistByKy(codeInfo.getCodeinfoky(),codeInfo.getCodeinfoCode()))
					{
						// The type code, not the key, is passed, because this check resolves the
						// key itself.
						if(this.checkCodeInfoExistByCode(codeType.getCodetypeCode(),codeInfo.getCodeinfoCode()))
						{
							return new StringBuilder( "1").append( codeInfo.getCodeinfoCode()).toString();
						}
					}
					this.checkCodeInfo(codeInfo);
					if(codeInfo.getVisibleflag()==null)
					{
						codeInfo.setVisibleflag("1");
					}
					codeInfo.setDelflag("n");
					
					// check the code change.
					//Update the parent code.
					String parentCode=codeInfo.getParentCode();

					// isChange is true when the stored row no longer has this parent code; only
					// then are descendants rewritten. level keeps the entry's level as sent,
					// before recomputation, so updateChildCodeInfo can shift descendant levels by
					// the difference.
					boolean isChange=this.checkParentCodeInfoChange(codeInfo.getCodeinfoky(),codeInfo.getParentCode());
					Integer level=codeInfo.getCodelevel();
					if(isChange)
					{
						if(parentCode!=null  && !parentCode.trim().equals(""))
						{
							//we want to change the parent code.
							CodeInfoPojo parentCodeInfo=this.getCodeInfoVOByInfoCodeAndTypeKy(codeInfo.getCodetypeCode(),parentCode);
							if(parentCodeInfo!=null)
							{
								codeInfo.setParentCode(parentCodeInfo.getCodeinfoCode());
								if(parentCodeInfo.getRootCode()==null)
								{
									codeInfo.setRootCode(parentCodeInfo.getCodeinfoCode());
								}else
								{
									codeInfo.setRootCode(parentCodeInfo.getRootCode());
								}
								int codeLevel=parentCodeInfo.getCodelevel().intValue()+1;
								codeInfo.setCodelevel(Integer.valueOf(new StringBuilder().append(codeLevel).toString()));
								codeInfo.setFullpath(new StringBuilder(String.valueOf(parentCodeInfo.getFullpath())).append(codeInfo.getCodeinfoCode()).append( ",").toString());
							}
						}else
						{
							// 没有父节点
							codeInfo.setCodelevel(new Integer("1"));
							codeInfo.setRootCode(null);
							codeInfo.setFullpath(new StringBuilder(",").append(codeInfo.getCodeinfoCode()).append(",").toString());	
						}
						// Runs after this entry's new path and level are set, but before the entry
						// itself is saved. Descendants are found by the entry's code inside their
						// stored paths, then rebased onto the new path.
						this.updateChildCodeInfo(codeInfo,level);
					}else
					{
					   // With an unchanged parent the tree fields are still recomputed from the
					   // parent's current row, but descendants are left as they are.
					   if(parentCode!=null  && !parentCode.trim().equals(""))
						{
							//we want to change the parent code.
							CodeInfoPojo parentCodeInfo=this.getCodeInfoVOByInfoCodeAndTypeKy(codeInfo.getCodetypeCode(),parentCode);
							if(parentCodeInfo!=null)
							{
								codeInfo.setParentCode(parentCodeInfo.getCodeinfoCode());
								if(parentCodeInfo.getRootCode()==null)
								{
									codeInfo.setRootCode(parentCodeInfo.getCodeinfoCode());
								}else
								{
									codeInfo.setRootCode(parentCodeInfo.getRootCode());
								}
								int codeLevel=parentCodeInfo.getCodelevel().intValue()+1;
								codeInfo.setCodelevel(Integer.valueOf(new StringBuilder().append(codeLevel).toString()));
								codeInfo.setFullpath(new StringBuilder(String.valueOf(parentCodeInfo.getFullpath())).append(codeInfo.getCodeinfoCode()).append( ",").toString());
							}
						}else
						{
							// 没有父节点
							codeInfo.setCodelevel(new Integer("1"));
							codeInfo.setRootCode(null);
							codeInfo.setFullpath(new StringBuilder(",").append(codeInfo.getCodeinfoCode()).append(",").toString());	
						}
					}
					codeInfo.setParentCodeInfoVO(null);
					
					this.update(codeInfo);
					
					logService.saveLog("sys_maintain", "op04", user.getStaffId(), user.getLoginIp(), new StringBuilder( String.valueOf(codeInfo.getCodeinfoky())).append( "_").append(codeInfo.getCodeinfoDesc()).toString());
				}else
				{
					// A keyless entry in the update list is checked and inserted exactly like an
					// entry in the insert list.
					if(this.checkCodeInfoExistByCode(codeType.getCodetypeCode(),codeInfo.getCodeinfoCode()))
					{
						return new StringBuilder( "1").append( codeInfo.getCodeinfoCode()).toString();
					}
					this.checkCodeInfo(codeInfo);
					codeInfo.setCodeinfoky(UUID.generate());
					codeInfo.setCodetypeCode(codeType.getCodetypeky());
					if(codeInfo.getVisibleflag()==null)
					{
						codeInfo.setVisibleflag("1");
					}
					codeInfo.setDelflag("n");

					//Update the parent code.
					String parentCode=codeInfo.getParentCode();
					if(parentCode!=null  && !parentCode.trim().equals(""))
					{
						//we want to change the parent code.
						CodeInfoPojo parentCodeInfo=this.getCodeInfoVOByInfoCodeAndTypeKy(codeInfo.getCodetypeCode(),parentCode);
						if(parentCodeInfo!=null)
						{
							codeInfo.setParentCode(parentCodeInfo.getCodeinfoCode());
							if(parentCodeInfo.getRootCode()==null)
							{
								codeInfo.setRootCode(parentCodeInfo.getCodeinfoCode());
							}else
							{
								codeInfo.setRootCode(parentCodeInfo.getRootCode());
							}
							int codeLevel=parentCodeInfo.getCodelevel().intValue()+1;
							codeInfo.setCodelevel(Integer.valueOf(new StringBuilder().append(codeLevel).toString()));
							codeInfo.setFullpath(new StringBuilder(String.valueOf(parentCodeInfo.getFullpath())).append(codeInfo.getCodeinfoCode()).append( ",").toString());
						}
					}else
					{
						// 没有父节点
						codeInfo.setCodelevel(new Integer("1"));
						codeInfo.setRootCode(null);
						codeInfo.setFullpath(new StringBuilder(",").append(codeInfo.getCodeinfoCode()).append(",").toString());	
					}
					
					/*
					 * Sets not persistence properties.
					 */
					codeInfo.setParentCodeInfoVO(null);
					/*
					 * Save code info.
					 */
					this.add(codeInfo);
				}
			}
		}
		if(delBeans!=null)
		{
			int count=delBeans.size();
			for(int i=0;i<count;i++)
			{
				CodeInfoPojo codeInfo=(CodeInfoPojo)delBeans.get(i);
				// Only entries with a key are flagged and updated, but an audit entry is written
				// for every entry in the delete list.
				if(codeInfo.getCodeinfoky()!=null && codeInfo.getCodeinfoky().length()>0)
				{
					if(codeInfo.getVisibleflag()==null)
					{
						codeInfo.setVisibleflag("1");
					}
					codeInfo.setDelflag("y");
					codeInfo.setParentCodeInfoVO(null);
					//update child
					this.deleteChildCodeInfo(codeInfo);
					//Deletes the old parent.
					this.update(codeInfo);
				}
				logService.saveLog("sys_maintain", "op05", user.getStaffId(), user.getLoginIp(), new StringBuilder( String.valueOf(codeInfo.getCodeinfoky())).append( "_").append(codeInfo.getCodeinfoDesc()).toString());
				
			}
		}
		return "0";

	}

	/**
	 * Soft-deletes each entry that getChildCodeInfoListByKy returns for the parent's type key and
	 * code, by flagging it "y". A null parent does nothing.
	 */
	private void deleteChildCodeInfo(CodeInfoPojo parentVO)
	throws ServiceException {
		if (parentVO == null)
			return;
		List childs=this.getChildCodeInfoListByKy(parentVO.getCodetypeCode(),parentVO.getCodeinfoCode());
		if(childs!=null)
		{
			for(int i=0;i<childs.size();i++)
			{
				CodeInfoPojo codeInfo=(CodeInfoPojo)childs.get(i);
				if(codeInfo!=null)
				{
					codeInfo.setDelflag("y");
					this.update(codeInfo);
				}
			}
		}
	}
	
	private void checkCodeInfo(CodeInfoPojo ipcodeinfovo)
	{
		
	}

	/**
	 * Gets the code info by code type code
	 * 
	 * @param String
	 *            codeType
	 * 
	 * @return the code info
	 * 
	 * @throws ServiceException
	 */
	public List getCodeInfoByCodeType(String codeType)
			throws ServiceException {
		
		// An unknown type code yields an empty list, not null.
		List list = new ArrayList();
		String codeTypeKy=this.getCodeTypeKyTypeCode(codeType);
		if(codeTypeKy!=null)
			list=this.getCodeInfoByCodeTypeKy(codeTypeKy);
		return list;
	}
	
	/**
	 * #Gets the code info by code type code
	 * 
	 * @param String
	 *            codeType
	 * 
	 * @return the code info
	 * 
	 * @throws ServiceException
	 */
	private List getCodeInfoByCodeTypeKy(String codeTypeKy)
			throws ServiceException {
		// Each non-null row gets its type and its parent entry attached. This costs one type load
		// plus a recursive parent lookup per row, and null rows are dropped.
		List list = new ArrayList();
	
		List ret = find_iBatis("web.getCodeInfoByCodeType", codeTypeKy);
		if (ret == null)
			return new ArrayList(0);
		if(ret!=null)
		{
			for(int i=0;i<ret.size();i++)
			{
				CodeInfoPojo vo=(CodeInfoPojo)ret.get(i);
				if(vo!=null)
				{
					CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
					CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
					vo.setCodeTypeVO(typeVO);
					vo.setParentCodeInfoVO(parentVO);
					list.add(vo);
				}
			}
			return list;
		}else
			return list;
		
	}
	
	
	/**
	 * Check exist code type code.
	 * 
	 * @param String
	 *            codeTypeKy,String codeTypeCode
	 * 
	 * @return boolean
	 * 
	 * @throws ServiceException
	 */
	private boolean checkCodeTypeCodeExistByKy(String codeTypeKy,String codeTypeCode)
	throws ServiceException
	{
		// True only when the query's first value is a positive count. A null result, an empty
		// result, a null count or zero all give false.
		Map paramMap=new HashMap();
		paramMap.put("codetypeky", codeTypeKy);
		paramMap.put("codetypecode", codeTypeCode);
		List l=this.find_iBatis("web.checkCodeTypeCodeExistByKy", paramMap);
		if((l != null) && (!l.isEmpty()))
		{
			Integer cnt=(Integer)l.get(0);
			if(cnt!=null)
			{
				if(cnt.intValue()>0)
				{
					return true;
				}else
				{
					return false;
				}
			}
		}
		return false;
		 
	}

	
	/**
	 * Check exist code type code.
	 * 
	 * @param String
	 *            codeTypeCode
	 * 
	 * @return boolean
	 * 
	 * @throws ServiceException
	 */
	private boolean checkCodeTypeExistByCode(String codeTypeCode)
	throws ServiceException
	{
		// Same counting rule, checking the code against all types regardless of key.
		Map paramMap=new HashMap();
		paramMap.put("codetypecode", codeTypeCode);
		List l=this.find_iBatis("web.checkCodeTypeExistByCode", paramMap);
		if((l != null) && (!l.isEmpty()))
		{
			Integer cnt=(Integer)l.get(0);
			if(cnt!=null)
			{
				if(cnt.intValue()>0)
				{
					return true;
				}else
				{
					return false;
				}
			}
		}
		return false;
		 
	}
	
	

	/**
	 * Same counting rule as checkCodeTypeCodeExistByKy, applied to a code entry's key and code.
	 */
	private boolean checkCodeInfoCodeExistByKy(String codeInfoKy,String codeInfoCode)
	throws ServiceException
	{
		Map paramMap=new HashMap();
		paramMap.put("codeinfoky", codeInfoKy);
		paramMap.put("codeinfocode", codeInfoCode);
		List l=this.find_iBatis("web.checkCodeInfoCodeExistByKy", paramMap);
		if((l != null) && (!l.isEmpty()))
		{
			Integer cnt=(Integer)l.get(0);
			if(cnt!=null)
			{
				if(cnt.intValue()>0)
				{
					return true;
				}else
				{
					return false;
				}
			}
		}
		return false;
	}

	private boolean checkCodeInfoExistByCode(String codeType,String codeInfoCode)
	throws ServiceException
	{
		Map paramMap=new HashMap();
		// The type code is turned into a type key first. An unknown type passes a null key to the
		// query.
		String codeTypeKy=this.getCodeTypeKyTypeCode(codeType);
		paramMap.put("codeinfotype", codeTypeKy);
		paramMap.put("codeinfocode", codeInfoCode);
		List l=this.find_iBatis("web.checkCodeInfoExistByCode", paramMap);
		if((l != null) && (!l.isEmpty()))
		{
			Integer cnt=(Integer)l.get(0);
			if(cnt!=null)
			{
				if(cnt.intValue()>0)
				{
					return true;
				}else
				{
					return false;
				}
			}
		}
		return false;
	}

	
	/**
	 * The sense is inverted: a positive count means the stored row still has this parent, so the
	 * method returns false (no change). A zero count, a null count or no result all return true.
	 */
	private boolean checkParentCodeInfoChange(String codeInfoKy,String parentCode)
	throws ServiceException
	{
		Map paramMap=new HashMap();
		paramMap.put("codeinfoky", codeInfoKy);
		paramMap.put("parentcode", parentCode);
		List l=this.find_iBatis("web.checkParentCodeInfoChange", paramMap);
		if((l != null) && (!l.isEmpty()))
		{
			Integer cnt=(Integer)l.get(0);
			if(cnt!=null)
			{
				if(cnt.intValue()>0)
				{
					return false;
				}else
				{
					return true;
				}
			}else
			{
				return true;
			}
		}else
		{
			return true;
		}
	}

	
	
	public List getChildCodeInfoList(String codeType, String codeInfoCode) throws ServiceException {
		List list = new ArrayList();
		// An unknown type code gives a null key, which is passed on to the query.
		String codeTypeKy=this.getCodeTypeKyTypeCode(codeType);
		list=getChildCodeInfoListByKy(codeTypeKy,codeInfoCode);
		return list;
		
	}

	
	
	public List getChildCodeInfoListByKy(String codeTypeKy, String codeInfoCode) throws ServiceException {
		List list = new ArrayList();
		Map paramMap=new HashMap();
		paramMap.put("codetypeky", codeTypeKy);
		// The code is wrapped in commas, the same form used when paths are built. "B" becomes
		// ",B,", so a substring match cannot hit the path segment ",AB,".
		paramMap.put("codeinfocode", new StringBuilder(",").append(codeInfoCode).append(",").toString());
		List ret = find_iBatis("web.getChildCodeInfoByCode", paramMap);
		if(ret!=null)
		{
			for(int i=0;i<ret.size();i++)
			{
				CodeInfoPojo vo=(CodeInfoPojo)ret.get(i);
				if(vo!=null)
				{
					CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
					CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
					vo.setCodeTypeVO(typeVO);
					vo.setParentCodeInfoVO(parentVO);
					list.add(vo);
				}
			}
			return list;
		}else
			return list;
	}
	
	
	/**
	 * For each descendant of parentVO, the root is set to the parent's root, or to the parent's
	 * code when the parent is a root. The path is rebased onto the parent's new path, and the
	 * level is shifted by how far the parent's level moved. Each descendant is updated
	 * immediately.
	 */
	private void updateChildCodeInfo(CodeInfoPojo parentVO,Integer parentOldLevel)
	throws ServiceException {
		if (parentVO == null)
			return;
		List childs=this.getChildCodeInfoListByKy(parentVO.getCodetypeCode(),parentVO.getCodeinfoCode());
		if(childs!=null)
		{
			for(int i=0;i<childs.size();i++)
			{
				CodeInfoPojo codeInfo=(CodeInfoPojo)childs.get(i);
				if(codeInfo!=null)
				{
					String root=parentVO.getRootCode();
					//Modifys the root
					if(root!=null)
					{
						codeInfo.setRootCode(root);
					}else
					{
						codeInfo.setRootCode(parentVO.getCodeinfoCode());
					}
					//	Updates the fullpath.
					String fullpath=codeInfo.getFullpath();
					String parentFullPath=parentVO.getFullpath();
					// Cuts everything up to and including ",parentCode," from the descendant's
					// path. Example: path ",A,P,C," with parent P gives indexOf(",P,") = 2, plus 1
					// + 2 = 5, leaving "C,". With a new parent path ",X,P," the result is
					// ",X,P,C,".
					String subFullpath=fullpath.substring(fullpath.indexOf(new StringBuilder( ",").append(parentVO.getCodeinfoCode()).append( ",").toString())+parentVO.getCodeinfoCode().length()+2);
					codeInfo.setFullpath(new StringBuilder(String.valueOf(parentFullPath)).append( subFullpath).toString());
					//Modifys the level
					Integer level=codeInfo.getCodelevel();
					Integer parentLevel=parentVO.getCodelevel();
					// Example: the parent moved from level 2 to level 3, so a descendant at level
					// 4 becomes 4 + 3 - 2 = 5.
					int codeLevel=level.intValue()+parentLevel.intValue()-parentOldLevel.intValue();
					codeInfo.setCodelevel(Integer.valueOf(new StringBuilder().append(codeLevel).toString()));
					this.update(codeInfo);
				}
			}
		}
	}

	public List getCodeInfoByCodeTypeKy(String codeTypeKy,
			int offset, int pageSize) throws ServiceException {
		List list = new ArrayList();
		// Paged form of the type-key query. Every row gets its type and parent attached, and a
		// null result becomes an empty list.
		List ret = find_iBatis("web.getCodeInfoByCodeTypeForPage", codeTypeKy,offset,pageSize);
		if (ret == null)
			return new ArrayList(0);
		if(ret!=null)
		{
			for(int i=0;i<ret.size();i++)
			{
				CodeInfoPojo vo=(CodeInfoPojo)ret.get(i);
				if(vo!=null)
				{
					CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
					CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
					vo.setCodeTypeVO(typeVO);
					vo.setParentCodeInfoVO(parentVO);
					list.add(vo);
				}
			}
			return list;
		}else
			return list;
	}

	public int getCodeInfoCountByCodeTypeKyForPage(String codeType)
			throws ServiceException {
		List ret = find_iBatis("web.getCodeInfoCountByCodeTypeForPage", codeType);
		if(ret!=null && ret.size()>0 )
		{
			// The first value is cast to Integer; no result gives 0.
			Integer cnt=(Integer)ret.get(0);
			return cnt.intValue();
		}else
		{
			return 0;
		}
	}

	public int getCodeInfoCountByCodeTypeKy(String codeType)
			throws ServiceException {
		List ret = find_iBatis("web.getCodeInfoCountByCodeType", codeType);
		if(ret!=null && ret.size()>0 )
		{
			Integer cnt=(Integer)ret.get(0);
			return cnt.intValue();
		}else
		{
			return 0;
		}
	}

	/**
	 * Returns null for a null code or for a type code that resolves to no key. Otherwise the entry
	 * is loaded by type key and code, with its type and parent attached.
	 */
	public CodeInfoPojo getCodeInfoVOByInfoCode(String codeTypeCode, String codeinfoCode) throws ServiceException {
		if(codeinfoCode==null)
		{
			return null;
		}
		String codeTypeKy=this.getCodeTypeKyTypeCode(codeTypeCode);
		if(codeTypeKy==null || codeTypeKy.length()<1)
		{
			return null;
		}
		CodeInfoPojo vo=null;
		List retList=new ArrayList();
		Map paramMap=new HashMap();
		paramMap.put("codetypecode", codeTypeKy);
		paramMap.put("codeinfocode", codeinfoCode);
		retList=this.find_iBatis("web.getCodeInfoVOByInfoCode", paramMap);
		if(retList!=null && retList.size()>0)
		{
			vo=(CodeInfoPojo)retList.get(0);
	
		}
		if(vo!=null)
		{
			CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
			CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
			vo.setCodeTypeVO(typeVO);
			vo.setParentCodeInfoVO(parentVO);
		}
		return vo;
	}

	/**
	 * Attaches the parent by calling itself with the parent code, so the whole ancestor chain is
	 * loaded up to the root. The recursion ends at a root, because a null parent code returns
	 * null. Each level costs one entry query plus one type load.
	 */
	public CodeInfoPojo getCodeInfoVOByInfoCodeAndTypeKy(String codeTypeKy, String codeinfoCode)
			throws ServiceException {
		if(codeinfoCode==null)
		{
			return null;
		}
		CodeInfoPojo vo=null;
		List retList=new ArrayList();
		Map paramMap=new HashMap();
		paramMap.put("codetypecode", codeTypeKy);
		paramMap.put("codeinfocode", codeinfoCode);
		retList=this.find_iBatis("web.getCodeInfoVOByInfoCode", paramMap);
		if(retList!=null && retList.size()>0)
		{
			vo=(CodeInfoPojo)retList.get(0);
	
		}
		if(vo!=null)
		{
			CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
			CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
			vo.setCodeTypeVO(typeVO);
			vo.setParentCodeInfoVO(parentVO);
		}
		return vo;
	}
	
	/**
	 * Loads by primary key and attaches the type and parent entry.
	 */
	public CodeInfoPojo getCodeInfoVOByKy(String codeinfoky)
	throws ServiceException
	{
		if(codeinfoky==null)
		{
			return null;
		}
		CodeInfoPojo codevo=(CodeInfoPojo)this.get(CodeInfoPojo.class,codeinfoky);
		CodeTypePojo typeVO=this.getCodeTypeByTypeKy(codevo.getCodetypeCode());
		CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(codevo.getCodetypeCode(),codevo.getParentCode());
		codevo.setCodeTypeVO(typeVO);
		codevo.setParentCodeInfoVO(parentVO);
		return codevo;
	}

	public void createCodeInfoDataSet(InitContext context, String codeTypeCode,
			String dataSetId) {

	}

	public void createCodeInfoListDropDown(InitContext context,
			String codeTypeCode, String listDropDownId) {
		// Delegates with no default text or value.
		this.createCodeInfoListDropDownWithDefault(context, codeTypeCode, listDropDownId, null, null);

	}

	public void createCodeInfoListDropDownWithDefault(InitContext context,
			String codeTypeCode, String listDropDownId, String defaultText,
			String defaultValue) {

	}

	public void createTableListDropDown(InitContext context, String tableName,
			String valueColumn, String txtColumn, String whereCondition,
			String listDropDownId) throws ServiceException {
		// Delegates with no default text or value.
		this.createTableListDropDownWithDefault(context, tableName, valueColumn, txtColumn, whereCondition, listDropDownId, null, null);

	}

	public void createTableListDropDownWithDefault(InitContext context,
			String tableName, String valueColumn, String txtColumn,
			String whereCondition, String listDropDownId, String defaultText,
			String defaultValue) throws ServiceException {
		
	}

	/**
	 * A null type code returns null without querying.
	 */
	public CodeTypePojo getCodeTypeVOByTypeCode(String codeType) throws ServiceException {
		if(codeType==null)
		{
			return null;
		}
		return this.getCodeTypeByTypeCode(codeType);
	}

	/**
	 * Lists the ancestors named in the entry's path, root first. A missing entry, a root entry or
	 * a short path gives an empty list.
	 */
	public List getAllParentCodeInfoList(String codetypeCode,
			String codeInfoCode) throws ServiceException {
		List retList=null;
		List list=new ArrayList();
		String codeTypeKy=this.getCodeTypeKyTypeCode(codetypeCode);
		CodeInfoPojo vo=this.getCodeInfoVOByInfoCodeAndTypeKy(codeTypeKy,codeInfoCode);
		if(vo==null || vo.getParentCode()==null)
			return list;
		String fullPath=vo.getFullpath();
		if(fullPath!=null && fullPath.length()>1)
		{
			// Example: path ",A,B,C," becomes "A,B,C" after dropping the leading comma and the
			// trailing comma at index 6.
			fullPath=fullPath.substring(1,fullPath.lastIndexOf(","));
		}
		else
		{
			return list;
		}
		// The last segment is the entry itself and is cut off, so "A,B,C" becomes "A,B". Each
		// remaining code is then looked up under the type code. A path with a single segment has
		// no comma and yields an empty list.
		if(fullPath!=null && fullPath.indexOf(",")>0)
		{
			fullPath = fullPath.substring(0,fullPath.lastIndexOf(","));
			String[] parentCodeArray=fullPath.split(",");
			if(parentCodeArray!=null)
			{
				for(int i=0;i<parentCodeArray.length;i++)
				{
					String parentCode=parentCodeArray[i];
					if(parentCode!=null)
					{
						CodeInfoPojo tmp=this.getCodeInfoVOByInfoCode(codetypeCode,parentCode);
						if(tmp!=null)
						{
							CodeTypePojo typeVO=this.getCodeTypeByTypeKy(tmp.getCodetypeCode());
							CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(tmp.getCodetypeCode(),tmp.getParentCode());
							tmp.setCodeTypeVO(typeVO);
							tmp.setParentCodeInfoVO(parentVO);
							list.add(tmp);
						}
					}
				}
				return list;
			}else
				return list;
		}else
		{
			return list;
		}
	}
	
	public List getChildCodeInfoByLevel(String codetypeCode,
			String codeInfoCode,int fromLev,int toLev) throws ServiceException {
		String codeTypeKy=this.getCodeTypeKyTypeCode(codetypeCode);
		CodeInfoPojo vo=this.getCodeInfoVOByInfoCodeAndTypeKy(codeTypeKy,codeInfoCode);
		List retList=new ArrayList();
		List list=new ArrayList();
		// A zero or negative bound, or toLev below fromLev, returns an empty list.
		if(fromLev<=0 || toLev<=0 || toLev<fromLev)
		{
			return retList;
		}
		if(vo!=null)
		{
			int level=vo.getCodelevel().intValue();
			// Example: an entry at level 2 with fromLev 1 and toLev 2 gives endLevel 2 + 2 - 1 + 1
			// = 4. Both levels are passed to the query as strings, alongside the comma-wrapped
			// code.
			int endLevel=level+toLev-fromLev+1;
			Map paramMap=new HashMap();
			paramMap.put("codetypecode", codeTypeKy);
			paramMap.put("codeinfocode", new StringBuilder( ",").append(codeInfoCode).append(",").toString());
			paramMap.put("level", new StringBuilder().append(level).toString());
			paramMap.put("endLevel", new StringBuilder().append(endLevel).toString());
			retList=this.find_iBatis("web.getChildCodeInfoByLevel", paramMap);
		}

		if(retList!=null)
		{
			for(int i=0;i<retList.size();i++)
			{
				CodeInfoPojo codevo=(CodeInfoPojo)retList.get(i);
				if(vo!=null)
				{
					CodeTypePojo typeVO=this.getCodeTypeByTypeKy(codevo.getCodetypeCode());
					CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(codevo.getCodetypeCode(),codevo.getParentCode());
					codevo.setCodeTypeVO(typeVO);
					codevo.setParentCodeInfoVO(parentVO);
					list.add(codevo);
				}
			}
			return list;
		}else
			return list;
	}

	public List getOneLevelChildCodeInfoList(String codetypeCode,
			String codeInfoCode) throws ServiceException {
		List list=new ArrayList();
		String codeTypeKy=this.getCodeTypeKyTypeCode(codetypeCode);
		Map paramMap=new HashMap();
		paramMap.put("codetypecode", codeTypeKy);
		// Unlike the path-based child queries, the code is passed here without commas.
		paramMap.put("codeinfocode", codeInfoCode);
		List retList=this.find_iBatis("web.getOneLevelChildCodeInfoList", paramMap);		
		if(retList!=null)
		{
			for(int i=0;i<retList.size();i++)
			{
				CodeInfoPojo vo=(CodeInfoPojo)retList.get(i);
				if(vo!=null)
				{
					CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
					CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
					vo.setCodeTypeVO(typeVO);
					vo.setParentCodeInfoVO(parentVO);
					list.add(vo);
				}
			}
			return list;
		}else
			return list;
	}

	public CodeInfoPojo getParentCodeInfo(String codetypeCode,
			String codeInfoCode) throws ServiceException {
		// The parent is looked up under the type key stored on the entry, and null is returned
		// when the entry is missing or has no parent code.
		CodeInfoPojo vo=this.getCodeInfoVOByInfoCode(codetypeCode,codeInfoCode);
		if(vo!=null && vo.getParentCode()!=null)
		{
			return this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
		}else
			return null;
	}
	
	public List getFirstLevelCodeInfoByCodeType(String codeType)
			throws ServiceException {
		List list=new ArrayList();
		String codeTypeKy=this.getCodeTypeKyTypeCode(codeType);
		Map paramMap=new HashMap();
		paramMap.put("codetypecode", codeTypeKy);
		// Each non-null row gets its type and parent attached; a null result gives an empty list.
		List retList=this.find_iBatis("web.getFirstLevelCodeInfoByCodeType", paramMap);
		if(retList!=null)
		{
			for(int i=0;i<retList.size();i++)
			{
				CodeInfoPojo vo=(CodeInfoPojo)retList.get(i);
				if(vo!=null)
				{
					CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
					CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
					vo.setCodeTypeVO(typeVO);
					vo.setParentCodeInfoVO(parentVO);
					list.add(vo);
				}
			}
			return list;
		}else
		{
			return list;
		}
	}

	public List selectParentCodeByCodeTypeKy(String codeTypeKy,
			String codeinfoCode, int offset, int pageSize)
			throws ServiceException {
		List list=new ArrayList();
		Map map=new HashMap();
		map.put("codetype", codeTypeKy);
		// The code is wrapped in commas to match the path format, and the result is paged by
		// offset and pageSize.
		map.put("codeinfocode", new StringBuilder( ",").append(codeinfoCode).append(",").toString());
		List ret=find_iBatis("web.selectParentCodeByCodeType", map, offset, pageSize);
		if(ret==null)
		{
			return new ArrayList(0);
		}
		if(ret!=null)
		{
			for(int i=0;i<ret.size();i++)
			{
				CodeInfoPojo vo=(CodeInfoPojo)ret.get(i);
				if(vo!=null)
				{
					CodeTypePojo typeVO=this.getCodeTypeByTypeKy(vo.getCodetypeCode());
					CodeInfoPojo parentVO=this.getCodeInfoVOByInfoCodeAndTypeKy(vo.getCodetypeCode(),vo.getParentCode());
					vo.setCodeTypeVO(typeVO);
					vo.setParentCodeInfoVO(parentVO);
					list.add(vo);
				}
			}
			return list;
		}else
			return list;
		
		
	}
	
	public int selectCodeCountByCodeTypeKy(String codeTypeKy,
			String codeinfoCode)
			throws ServiceException {
		Map map=new HashMap();
		map.put("codetype", codeTypeKy);
		// Count counterpart of selectParentCodeByCodeTypeKy, using the same parameters; the first
		// value is cast to Integer and no result gives 0.
		map.put("codeinfocode", new StringBuilder( ",").append(codeinfoCode).append(",").toString());
		List ret=find_iBatis("web.selectParentCodeCountByCodeType", map);
		if(ret!=null && ret.size()>0)
		{
			Integer cnt=(Integer)ret.get(0);
			return cnt.intValue();
		}else
		{
			return 0;
		}
	}

	public List getAllCodeInfo()
			throws ServiceException {
		List list = new ArrayList();
	
		// Rows come back as maps, not entry objects. They are copied into entries by hand, and
		// each entry's type object is built from the row with no further query.
		List ret = find_iBatis("web.selectAllCodeInfo", new HashMap());
		if (ret == null)
			return new ArrayList(0);
		boolean isInformix=false;
		// getDatabaseType opens and closes a connection on each call; here it runs once per call
		// of this method. Column keys are lowercase for informix and uppercase for every other
		// database.
		if(this.getDatabaseType().equals("informix"))
			isInformix=true;
		if(ret!=null)
		{
			for(int i=0;i<ret.size();i++)
			{
				HashMap hm=(HashMap)ret.get(i);
				if(hm!=null)
				{
					CodeInfoPojo vo = new CodeInfoPojo();
					String codeinfoky;
					String codeinfoCode;
					String codeinfoValue;
					String codeinfoDesc;
					String locale;
					Integer indexNo;
					String codetypeCode;
					String delflag;
					String visibleflag;
					String rootCode;
					String parentCode;
					Integer codelevel;
					String fullpath;
					String codetypeKy;
					String ext1;
					
					if(isInformix)
					{
						  codeinfoky = (String)hm.get("codeinfoky");
						  codeinfoCode = (String)hm.get("codeinfo_code");
						  codeinfoValue = (String)hm.get("codeinfo_value");
						  codeinfoDesc = (String)hm.get("codeinfo_desc");
						  locale = (String)hm.get("locale");
						  Object index=hm.get("index_no");
						  // Index and level default to 0 when their column is null. They are
						  // parsed through toString, so any numeric column type is accepted.
						  indexNo = new Integer("0");
						  if(index!=null)
						  {
							  indexNo=Integer.valueOf(index.toString());	  
						  }
						  codetypeCode = (String)hm.get("codetype_code");	
						  delflag=(String)hm.get("delflag");
						  visibleflag=(String)hm.get("visibleflag");
						  rootCode=(String)hm.get("root_code");
						  parentCode=(String)hm.get("parent_code");
						  Object bigLevel=hm.get("codelevel");
						  codelevel = new Integer(bigLevel!=null?bigLevel.toString():"0");
						  fullpath=(String)hm.get("fullpath");
						  codetypeKy = (String)hm.get("codetypeky");	
						  ext1=(String)hm.get("ext1");
					}else
					{
						  codeinfoky = (String)hm.get("CODEINFOKY");
						  codeinfoCode = (String)hm.get("CODEINFO_CODE");
						  codeinfoValue = (String)hm.get("CODEINFO_VALUE");
						  codeinfoDesc = (String)hm.get("CODEINFO_DESC");
						  locale = (String)hm.get("LOCALE");
						  Object index=hm.get("INDEX_NO");
						  indexNo = new Integer("0");
						  if(index!=null)
						  {
							  indexNo=Integer.valueOf(index.toString());	  
						  }
						  codetypeCode = (String)hm.get("CODETYPE_CODE");	
						  delflag=(String)hm.get("DELFLAG");
						  visibleflag=(String)hm.get("VISIBLEFLAG");
						  rootCode=(String)hm.get("ROOT_CODE");
						  parentCode=(String)hm.get("PARENT_CODE");
						  Object bigLevel=hm.get("CODELEVEL");
						  codelevel = new Integer(bigLevel!=null?bigLevel.toString():"0");
						  fullpath=(String)hm.get("FULLPATH");
						  codetypeKy = (String)hm.get("CODETYPEKY");	
						  ext1=(String)hm.get("EXT1");
					}
					vo.setCodeinfoky(codeinfoky);
					vo.setCodeinfoCode(codeinfoCode);
					vo.setCodeinfoValue(codeinfoValue);
					vo.setCodeinfoDesc(codeinfoDesc);	
					// The entry's codetypeCode field gets the type key, matching what inserts
					// store, while the type object carries both the key and the code.
					vo.setCodetypeCode(codetypeKy);
					vo.setLocale(locale);
					vo.setIndexNo(indexNo);
					vo.setDelflag(delflag);
					vo.setVisibleflag(visibleflag);
					vo.setRootCode(rootCode);
					vo.setParentCode(parentCode);
					vo.setCodelevel(codelevel);
					vo.setFullpath(fullpath);
					vo.setExt1(ext1);
					
					CodeTypePojo typeVO=new CodeTypePojo();
					typeVO.setCodetypeky(codetypeKy);
					typeVO.setCodetypeCode(codetypeCode);
					vo.setCodeTypeVO(typeVO);
					list.add(vo);

				}
			}
			return list;
		}else
			return list;
	}
	


	/*
	 * 得到数据库的类型
	 */
	public String getDatabaseType() throws ServiceException{
		// Matches the driver name against lowercase substrings, case-sensitively, in the order
		// shown. A driver matching none of them is treated as "oracle". If getting the connection
		// or its metadata fails, the exception is printed and the name keeps its initial value.
		String dbName="";
		Connection conn=null;
		try{
			conn = getJdbcTemplate().getDataSource().getConnection();
			String driverName=conn.getMetaData().getDriverName();
			if(driverName.indexOf("oracle")!=-1){
				dbName="oracle";
			}else if(driverName.indexOf("informix")!=-1){
				dbName="informix";
			}else if(driverName.indexOf("sqlserver")!=-1){
				dbName="sqlserver";
			}else if(driverName.indexOf("sybase")!=-1){
				dbName="sybase";
			}
			else if(driverName.indexOf("db2")!=-1){
				dbName="db2";
			}
			else if(driverName.indexOf("mysql")!=-1){
				dbName="mysql";
			}
			else{
				dbName="oracle";
			}
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			// The connection is closed in every case, and a failed close is turned into
			// ServiceException.
			try {
				if(conn!=null)
					conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
				throw new ServiceException();
			}
		}
		return dbName;
	}
	protected final Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Injected through setLogService; every batch commit writes its audit entries through it.
	 */
	private ILogService logService;


	/**
	 * @return the logService
	 */
	public ILogService getLogService() {
		return logService;
	}

	/**
	 * @param logService the logService to set
	 */
	public void setLogService(ILogService logService) {
		this.logService = logService;
	}

}
