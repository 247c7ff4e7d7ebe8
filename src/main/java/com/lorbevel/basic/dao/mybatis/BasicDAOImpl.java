/*
 * Runs one caller-named MyBatis mapped statement per call through a SqlSessionFactory supplied by
 * setter. Each method opens its own SqlSession and closes it in a finally block, so no session
 * outlives a call. Writes commit before closing and report success as a non-zero affected-row
 * count. The paged queries first add offset and pageSize to the caller's map.
 */
package com.lorbevel.basic.dao.mybatis;

import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.to.ResultWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

/**
 * 基础操作DAO
 * 
 */
public class  BasicDAOImpl<E> implements IBasicDAO{

	/**
	 * Must be set before any other method is called, since each one calls openSession on it.
	 */
	private SqlSessionFactory sqlSessionFactory;

	/**
	 * 根据id获取实体
	 * 
	 * @param statement
	 * @param id
	 * @return
	 */
	public BasicPojo get(String statement, Serializable id) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		try {
			// The result must be a BasicPojo or null; anything else makes the cast throw
			// ClassCastException.
			return (BasicPojo) sqlSession.selectOne(statement, id);
		} finally {
			sqlSession.close();
		}
	}

	public BasicPojo get(String statement, int id) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		try {
			return (BasicPojo) sqlSession.selectOne(statement, id);
		} finally {
			sqlSession.close();
		}
	}



	/**
	 * 添加一个实体
	 * 
	 * @param statement
	 * @param po
	 * @return
	 */
	public boolean add(String statement, BasicPojo po) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		int m;
		try {
			m = sqlSession.insert(statement, po);
			// openSession() returns a session without auto-commit, so without this commit the
			// insert would be left uncommitted when the session closes. If insert throws, commit
			// is skipped and the exception propagates after close.
			sqlSession.commit();
		} finally {
			sqlSession.close();
		}
		// A count of 1 gives true and 0 gives false; any non-zero count is treated as success.
		if(m != 0){
			return true;
		}
		return false;
	}

	/**
	 * 更新一个实体
	 * 
	 * @param statement
	 * @param po
	 * @return
	 */
	public boolean update(String statement, BasicPojo po) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		int m;
		try {
			m = sqlSession.update(statement, po);
			sqlSession.commit();
		} finally {
			sqlSession.close();
		}
		if(m != 0){
			return true;
		}
		return false;
	}

	/**
	 * 删除一个实体
	 * 
	 * @param statement
	 * @param id
	 * @return
	 */
	public boolean delete(String statement, String id) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		int m;
		try {
			m = sqlSession.delete(statement, id);
			sqlSession.commit();
		} finally {
			sqlSession.close();
		}
		if(m != 0){
			return true;
		}
		return false;
	}

	public boolean delete(String statement, int id) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		int m;
		try {
			m = sqlSession.delete(statement, id);
			sqlSession.commit();
		} finally {
			sqlSession.close();
		}
		if(m != 0){
			return true;
		}
		return false;
	}

	public ResultWrapper queryData(String statement, String countStatement,
			Map parameterObject, int offset, int pageSize) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		try {
			// These puts change the caller's map in place. They overwrite any existing offset or
			// pageSize entries, and the keys remain in the map after the call.
			parameterObject.put("offset", offset);
			parameterObject.put("pageSize", pageSize);
			List result = sqlSession.selectList(statement, parameterObject);
			// The count statement receives the same map, offset and pageSize included, and its
			// Integer result is unboxed into count.
			int count = (Integer) sqlSession.selectOne(countStatement, parameterObject);
			ResultWrapper resultWrapper = new ResultWrapper();
			resultWrapper.setCount(count);
			resultWrapper.setResult(result);

			return resultWrapper;
		} finally {
			sqlSession.close();
		}
	}

	public List queryData(String statement, Map parameterObject, int offset, int pageSize) {
		SqlSession sqlSession = this.getSqlSessionFactory().openSession();
		try {
			parameterObject.put("offset", offset);
			parameterObject.put("pageSize", pageSize);
			return sqlSession.selectList(statement, parameterObject);
		} finally {
			sqlSession.close();
		}
	}

	public org.apache.ibatis.session.SqlSessionFactory getSqlSessionFactory() {
		return sqlSessionFactory;
	}

	public void setSqlSessionFactory(org.apache.ibatis.session.SqlSessionFactory sqlSessionFactory) {
		this.sqlSessionFactory = sqlSessionFactory;
	}
}
