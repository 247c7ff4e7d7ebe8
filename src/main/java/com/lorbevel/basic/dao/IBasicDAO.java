/*
 * Declares the generic persistence contract for entities that extend BasicPojo. Entity operations
 * such as save, update, delete and lookup by id take the type parameter, while query methods
 * accept HQL, native SQL, iBatis statement ids or JDBC SQL and return raw lists, a ResultWrapper,
 * or a count. BasicDAOImpl, which implements the raw form of this interface, runs these calls
 * through a HibernateTemplate, a SqlMapClientTemplate and a lazily built JdbcTemplate. Callers
 * choose a query style by which method they call; no shared state or call order is required at
 * this level.
 */
package com.lorbevel.basic.dao;

import com.lorbevel.basic.dao.exception.DaoException;
import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;

import java.io.Serializable;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public abstract interface IBasicDAO<E extends BasicPojo> {
    public abstract void lock(E pojo);

    public abstract List<BasicPojo> query(Class cl, List parameters, int offset, int size);

    public abstract List<BasicPojo> get(Class cl, int offset, int size);

    public abstract void delete(E persistencePojo);

    public abstract Serializable save(E transientPojo);

    public abstract void saveOrUpdate(E transientPojo);

    public abstract BasicPojo findById(Class cl, Serializable id);

    public abstract void update(E pojo);

    public abstract void executeSQL(String sql);

    /**
     * In BasicDAOImpl, the wrapper's property, operator, logic and value lists are turned into a
     * where clause, and paging applies only when both start and size are zero or more.
     */
    public abstract ResultWrapper query(String hql, HqlWrapper wrapper, int start, int size);

    public abstract List executeQuerySQL(String sql);

    public abstract E findById(Long id);

    public abstract List executeQuerySQL(String sql, int start, int end);

    public abstract List getPkValue(String tableName, String field, String value, String pkField);

    public abstract Long getUniqueValue();

    /**
     * In BasicDAOImpl, passing -1 for start or length disables that bound.
     */
    public abstract List findByHql(String hql, int start, int length);

    /**
     * This overload, without offset and size, delegates to the paged overload with offset 0.
     */
    public abstract List find_iBatis(String selectforlist, Object para) throws DaoException;

    public abstract List find_iBatis(String selectforlist, Object para, int offset, int size) throws DaoException;

    public abstract int delete_iBatis(String queryID, Object[] params) throws ServiceException;

    public abstract int update_iBatis(String queryID, Object[] params) throws DaoException;

    public abstract int update_JDBC(String sql, Object[] params) throws DaoException;

    public abstract void executeSQLS(List sqls);

    public abstract Long getMax(String tableName, String field);

    public abstract int count(String tableName, String columnName, List values, boolean isNumber);

    public abstract JdbcTemplate getJdbcTemplate();
}
