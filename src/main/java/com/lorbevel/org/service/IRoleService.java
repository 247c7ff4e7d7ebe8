/*
 * Declares the role service registered under the bean id "roleService". It covers lookup by role
 * id, listing all roles, fetching the default role, and saving, deleting and paged querying.
 */
package com.lorbevel.org.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.org.pojo.RolePojo;

import java.util.List;
import java.util.Map;

public interface IRoleService extends IBasicService {
	public static final String BEAN_ID = "roleService";

	/**
	 * 根据RoleId得到角色对象
	 * 
	 * @param roleId
	 * @return 得到对象为 RolePojo
	 * @throws ServiceException
	 */
	public RolePojo getRoleByRoleId(String roleId) throws ServiceException;

	/**
	 * 得到所有的角色对象
	 * 
	 * @return 得到对象为 RolePojo
	 */
	public List getAllRoles() throws ServiceException;

	/**
	 * 得到缺省角色对象
	 * 
	 * @return 得到对象为 RolePojo
	 */
	public RolePojo getDefaultRole() throws ServiceException;
	/**
	 * Unlike the lookups above, save, delete and queryData declare no ServiceException, so
	 * implementations can report failure from them only through unchecked exceptions.
	 */
	public void save(RolePojo rolePojo);
	public void delete(RolePojo rolePojo);
	public ResultWrapper queryData(Map param, int start, int limit);
}
