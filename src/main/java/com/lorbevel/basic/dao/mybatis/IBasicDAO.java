package com.lorbevel.basic.dao.mybatis;

import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.to.ResultWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 基础操作DAO
 * 
 */
public interface IBasicDAO<E extends BasicPojo> {

	/**
	 * 根据id获取实体
	 * 
	 * @param statement
	 * @param id
	 * @return
	 */
	public BasicPojo get(String statement, Serializable id);

	/**
	 * Same lookup with a primitive id, which reaches the mapped statement as an Integer.
	 */
	public BasicPojo get(String statement, int id);

	/**
	 * 添加一个实体
	 * 
	 * @param statement
	 * @param obj
	 * @return
	 */
	public boolean add(String statement, BasicPojo obj);

	/**
	 * 更新一个实体
	 * 
	 * @param statement
	 * @param obj
	 * @return
	 */
	public boolean update(String statement, BasicPojo obj);

	/**
	 * 删除一个实体
	 * 
	 * @param statement
	 * @param id
	 * @return
	 */
	public boolean delete(String statement, String id);

	/**
	 * Delete by numeric id. Like the String form, this returns true only when a row was removed.
	 */
	public boolean delete(String statement, int id);

	/**
	 * 分页查询数据
	 * @param statement
	 * @param parameterObject
	 * @param offset
	 * @param pageSize
	 * @return
	 */
	public List queryData(String statement, Map parameterObject, int offset, int pageSize);

	/**
	 *查询数据和总数
	 * @param statement
	 * @param countStatement
	 * @param parameterObject
	 * @param offset
	 * @param pageSize
	 * @return
	 */
	public ResultWrapper queryData(String statement, String countStatement, Map parameterObject, int offset, int pageSize);
}
