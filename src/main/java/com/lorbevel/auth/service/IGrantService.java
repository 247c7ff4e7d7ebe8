/*
 * Declares the grant service: grants link a principal object to a resource object, and the methods
 * query, count, add and delete them, narrowed by principal, resource, channel and date, plus
 * lookups by username. Most list queries come in a paged form taking an offset and page size,
 * paired with a count method that takes the same filters without paging.
 */
package com.lorbevel.auth.service;

import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.org.pojo.ChannelPojo;
import com.lorbevel.org.pojo.StaffPojo;

import java.util.Date;
import java.util.List;

public interface IGrantService extends IBasicService {
	public final static String BEAN_ID = "grantService";

	int getAllGrantsCount()throws ServiceException;

	List getAllGrants(int offset, int pageSize) throws ServiceException;

	/**
	 * The principal pair and the resource pair filter separately: an instance narrows to that one
	 * object, while a class alone narrows only to its type.
	 */
	List getGrants(Class principalClass, BasicPojo principal, // 如果两者皆null,则表明要获得所有grants
	                               Class resourceClass, BasicPojo resource,
	                               ChannelPojo channel, Date date,
	                               int offset, int pageSize)throws ServiceException;

	int getGrantCount(Class principalClass, BasicPojo principal, // 如果两者皆为null,则表明要获得所有grants
	                               Class resourceClass, BasicPojo resource,
	                               ChannelPojo channel, Date date)throws ServiceException;

	/**
	 * Returns the granted resource objects for one principal rather than the grant records, so a
	 * caller gets the resources directly.
	 */
	List getGrantsByPrincipal(BasicPojo principal, Class resourceClass,
								   ChannelPojo channel, Date date, int offset,
								   int pageSize)throws ServiceException;

	List getGrantsByPrincipal(BasicPojo principal, Class resourceClass,
			  											 ChannelPojo channel, Date date)throws ServiceException;


	int getGrantCountByPrincipal(BasicPojo principal, Class resourceClass,
	                                          ChannelPojo channel, Date date)throws ServiceException;

	List getAllGrantsByStaff(StaffPojo staff, Class resourceClass,
			  								  ChannelPojo channel, Date date, int offset, int pageSize)throws ServiceException;

	List getAllGrantsByStaff(StaffPojo staff, Class resourceClass,
			  								  ChannelPojo channel, Date date)throws ServiceException;


	int getAllGrantCountByStaff(StaffPojo staff, Class resourceClass,
	                                         ChannelPojo channel, Date date)throws ServiceException;

	List getAllGrantsWithRelatedResourceByStaff(StaffPojo staff, ChannelPojo channel, Date date)throws ServiceException;

	List getPrincipalGrantsByResource(BasicPojo resource,
													   ChannelPojo channel, int offset, int pageSize)throws ServiceException;

	int getPrincipalGrantCountByResource(BasicPojo resource,
	                                                  ChannelPojo channel)throws ServiceException;

	List getAllGrantedStaffsByResource(BasicPojo resource,
													   ChannelPojo channel, int offset, int pageSize)throws ServiceException;

	int getAllGrantedStaffCountByResource(BasicPojo resource,
	                                                  ChannelPojo channel)throws ServiceException;

	/**
	 * Adds a grant from the principal to each insert bean and removes grants to each delete bean,
	 * with all insertions done before any deletion.
	 */
	void batchCommit(BasicPojo principal, List insertBeans, List deleteBeans)throws ServiceException;

	/**
	 * Any null argument leaves that filter out, and an instance argument overrides the class
	 * argument of the same side.
	 */
	void deleteGrants(Class principalClass, BasicPojo principal,
										Class resourceClass, BasicPojo resource,
										ChannelPojo channel)throws ServiceException;
	public boolean isAdmin(String username)throws ServiceException;


	public List getMenuCodeList(String username)throws ServiceException;


	public List getUrlList(String username)throws ServiceException;

	public List getFunctionList(String username)throws ServiceException;

}
