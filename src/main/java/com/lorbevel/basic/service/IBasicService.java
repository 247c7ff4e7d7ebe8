package com.lorbevel.basic.service;

import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;

import java.io.Serializable;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public interface IBasicService {

	/**
	 * Subinterfaces redeclare BEAN_ID and hide this one. The value read depends on which interface
	 * names the constant.
	 */
	public static final String BEAN_ID = "basicService";

	public List<BasicPojo> get(Class clazz, int currentPage, int pageSize);

	/**
	 * 保存pojo数据
	 * 
	 * @param anyObject
	 */
	public Serializable add(BasicPojo anyObject);

	/**
	 * 保存pojo数据集合
	 * 
	 * @param anyObjectList
	 * @throws ServiceException
	 */
	public Serializable add(List anyObjectList) throws ServiceException;

	/**
	 * 修改pojo数据
	 * 
	 * @param anyObject
	 */
	public void update(BasicPojo anyObject);

	/**
	 * 修改pojo数据集合
	 * 
	 * @param anyObjectList
	 */
	public void update(List anyObjectList);

	/**
	 * 取得本地数据唯一数字
	 * 
	 * @return
	 */
	public Serializable getUniqueValue();

	/**
	 * 取得Pojo数据
	 * 
	 * @param pojoClass
	 *            Pojo数据class
	 * @param pojoId
	 *            Pojo数据主键
	 * @return
	 */
	public BasicPojo get(Class pojoClass, Serializable pojoId);

	/**
	 * 取得Pojo数据
	 * 
	 * @param pojoClass
	 *            Pojo数据class
	 * @return
	 */
	public List<BasicPojo> getAll(Class pojoClass);

	/**
	 * Takes a Long id, while get(Class, Serializable) accepts any Serializable key, so a non-Long
	 * key can only be deleted through delete(BasicPojo).
	 */
	public void delete(Long id, Class entityClass);

	/**
	 * 取得spring的jdbcTemplate
	 * 
	 * @return
	 */
	public JdbcTemplate getJdbcTemplate();

	/**
	 * 执行ibatis的删除语句
	 * 
	 * @param statement
	 * @param param
	 */
	public int delete_iBatis(final String statement, Object[] param) throws ServiceException;

	/**
	 * 执行loader(ibatis)查询
	 * 
	 * @param statement
	 *            statement
	 * @param param
	 *            参数
	 * @return
	 * @throws ServiceException
	 */
	public List find_iBatis(final String statement, Object param) throws ServiceException;

	/**
	 * 拼音查询
	 * 
	 * @param tableName
	 * @param fieldName
	 * @param pinyin
	 * @param limit
	 * @param orderField
	 * @param isASC
	 * @return
	 */
	public List pinyinQuery(String tableName, String fieldName, String pinyin, int limit, String orderField, boolean isASC);

	/**
	 * Paging here is given as firstResult with pageSize, while get(Class, int, int) takes
	 * currentPage, so callers must pass the matching kind of value.
	 */
	public ResultWrapper query(String hql, HqlWrapper hqlWrapper, int firstResult, int pageSize);

	/**
	 * 删除pojo VO
	 * 
	 * @param pojoVO
	 */
	public void delete(BasicPojo pojoVO);

	/**
	 * 保存或更新pojoVO，保存到相应的pojo表
	 * 
	 * @param pojoVOlist
	 */
	public void saveOrUpdate(List pojoVOlist);

	/**
	 * 保存或更新pojoVO，保存到相应的pojo表
	 * 
	 * @param pojoVO
	 */
	public void saveOrUpdate(BasicPojo pojoVO);

	/**
	 * 删除pojoVOlist中的对象
	 * 
	 * @param pojoVOlist
	 */
	public void delete(List<BasicPojo> pojoVOlist);

	/**
	 * 执行查询SQL语句
	 * 
	 * @param sql
	 */
	public List executeQuerySQL(String sql);

	/**
	 * 执行sql操作
	 * 
	 * @param sqls
	 */
	public void executeSQLS(List sqls);

	/**
	 * Takes the add, update and delete lists in one call, and all three are declared final.
	 */
	public Integer[] saveCommonData(final List addCommonData, final List updateCommonData, final List deleteCommonData) throws ServiceException;


	/**
	 * 表中某列等于values中任一值的行数
	 */
	public int count(String tableName, String columnName, List values, boolean isNumber);
}
