/*
 * Acts as a general data-access object that reaches one database through four clients: Hibernate
 * through the inherited HibernateTemplate, iBatis through SqlMapClientTemplate, MyBatis through an
 * injected SqlSessionFactory, and Spring's JdbcTemplate over a DataSource. Clients are injected
 * through setters, and the JdbcTemplate and SqlMapClientTemplate are built lazily from the
 * DataSource and SqlMapClient on their first use, so those must be set before then. Most Hibernate
 * work runs inside HibernateCallback objects passed to execute or executeFind. HQL and native SQL
 * text is built by string concatenation, with values bound as positional parameters where a
 * placeholder exists. Paging conventions differ: findByHql and executeQuerySQL treat -1 as "no
 * limit", while query(hql, ...) pages only when start and size are both zero or more.
 */
package com.lorbevel.basic.dao.impl;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.lorbevel.basic.dao.IBasicDAO;
import com.lorbevel.basic.dao.exception.DaoException;
import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * The class type parameter E is not used by any member; the raw IBasicDAO is implemented, so the
 * interface methods here take BasicPojo directly.
 */
public class BasicDAOImpl<E> extends HibernateDaoSupport implements IBasicDAO {
    private SqlMapClientTemplate sqlMapClientTemplate;
    private SqlMapClient sqlMapClient;
    private JdbcTemplate jdbcTemplate;
    private SqlSessionFactory sqlSessionFactory;
    private DataSource dataSource;

    public SqlSessionFactory getSqlSessionFactory()
    {
        return this.sqlSessionFactory;
    }

    public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        this.sqlSessionFactory = sqlSessionFactory;
    }

    /**
     * The template is cached on first call, so a DataSource set after that first call does not
     * reach it; if dataSource is still null at that point, the cached template is built on null.
     */
    public JdbcTemplate getJdbcTemplate()
    {
        if (this.jdbcTemplate == null) {
            this.jdbcTemplate = new JdbcTemplate(this.dataSource);
        }
        return this.jdbcTemplate;
    }

    /**
     * Each MyBatis helper opens its own session, runs one statement, commits and closes; the
     * boolean result is true when at least one row was affected.
     */
    public boolean add_mybatis(BasicPojo pojo, String namespace)
    {
        SqlSession session = getSqlSessionFactory().openSession();
        int i = session.insert(namespace, pojo);
        session.commit();
        session.close();
        return i != 0;
    }

    public boolean udpdate_mybatis(BasicPojo pojo, String namespace) {
        SqlSession session = getSqlSessionFactory().openSession();
        int i = session.update(namespace, pojo);
        session.commit();
        session.close();
        return i != 0;
    }

    public boolean delete_mybatis(String id, String namespace)
    {
        SqlSession session = getSqlSessionFactory().openSession();
        int i = session.delete(namespace, id);
        session.commit();
        session.close();
        return i != 0;
    }

    /**
     * Runs two statements against the same parameter map, one for the page of rows and one for the
     * total. The count statement must return an Integer, because it is cast directly before
     * intValue. For example, a list of 10 rows and a count of 57 yield a ResultWrapper with result
     * size 10 and count 57.
     */
    public ResultWrapper query_mybatis(Map map, String selectListSql, String selectCountSql)
    {
        SqlSession session = getSqlSessionFactory().openSession();
        List result = session.selectList(selectListSql, map);
        int count = ((Integer)session.selectOne(selectCountSql, map)).intValue();
        ResultWrapper resultWrapper = new ResultWrapper();
        resultWrapper.setCount(count);
        resultWrapper.setResult(result);

        session.close();
        return resultWrapper;
    }

    public List query_mybatis(Map map, String selectListSql) {
        SqlSession session = getSqlSessionFactory().openSession();
        List result = session.selectList(selectListSql, map);
        session.close();
        return result;
    }

    public DataSource getDataSource()
    {
        return this.dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Lazily wraps the injected SqlMapClient on first use; sqlMapClient must already be set at
     * that point.
     */
    public SqlMapClientTemplate getSqlMapClientTemplate() {
        if (this.sqlMapClientTemplate == null) {
            this.sqlMapClientTemplate = new SqlMapClientTemplate(this.sqlMapClient);
        }

        return this.sqlMapClientTemplate;
    }

    /**
     * Only params[0] reaches the statement, so callers must put the parameter object first; any
     * other elements are ignored.
     */
    public int delete_iBatis(String queryID, Object[] params) throws ServiceException
    {
        getSqlMapClientTemplate().delete(queryID, params[0]);

        return 1;
    }

    public SqlMapClient getSqlMapClient() {
        return this.sqlMapClient;
    }

    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }

    /**
     * Builds "from" plus the class's simple name, so the mapped entity name must equal the simple
     * class name. Offset and size go unchanged to findByHql, where -1 disables each bound.
     */
    public List get(Class cl, int offset, int size) {
        String hql = "from " + cl.getSimpleName();
        return findByHql(hql, offset, size);
    }

    public List query(Class cl, List parameters, int offset, int size) {
        return null;
    }

    public List find_iBatis(String selectforlist, Object Para, int offset, int size)
            throws DaoException
    {
        try
        {
            // Offset 0 with size -1 selects the unpaged queryForList. Every other pair goes to the
            // paged overload.
            if ((size == -1) && (offset == 0)) {
                return getSqlMapClientTemplate().queryForList(selectforlist, Para);
            }
            return getSqlMapClientTemplate().queryForList(selectforlist, Para, offset, size); } catch (DataAccessException e) {
            // A Spring DataAccessException is printed and replaced by a new DaoException that
            // carries no cause.
            e.printStackTrace(); throw new DaoException();
        }
    }

    public int update_JDBC(String sql, Object[] params) throws DaoException
    {
        getJdbcTemplate().update(sql, params);

        return 1;
    }

    /**
     * As with delete_iBatis, only params[0] is passed to the mapped statement.
     */
    public int update_iBatis(String queryID, Object[] params) throws DaoException
    {
        getSqlMapClientTemplate().update(queryID, params[0]);

        return 1;
    }

    public List find_iBatis(String selectforlist, Object Para) throws DaoException
    {
        return find_iBatis(selectforlist, Para, 0, -999999);
    }

    public void load(BasicPojo pojo) {
    }

    /**
     * Fetches the next value of a database sequence through native SQL. The single result is cast
     * to BigDecimal, so the driver must return that type for the cast to succeed.
     */
    public Long getUniqueValue() {
        HibernateTemplate ht = getHibernateTemplate();
        Long result = (Long)ht.execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException
            {
                String sql = "SELECT COMPUTERDIY_SEQ.NEXTVAL FROM DUAL";

                SQLQuery query = session.createSQLQuery(sql);
                Object obj = query.uniqueResult();

                return Long.valueOf(((BigDecimal)obj).longValue());
            }
        });
        return result;
    }

    /**
     * The end argument is passed to setMaxResults, so it is a row count rather than an end index.
     * For example, start 20 and end 10 return at most 10 rows beginning at row 20, and -1 for
     * either disables that bound.
     */
    public List executeQuerySQL(final String sql, final int start, final int end) {
        HibernateTemplate ht = getHibernateTemplate();
        List result = ht.executeFind(new HibernateCallback() {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException
            {
                try
                {
                    SQLQuery sq = session.createSQLQuery(sql);
                    if (start != -1) {
                        sq.setFirstResult(start);
                    }
                    if (end != -1){
                        sq.setMaxResults(end);
                    }
                    return sq.list();
                } catch (RuntimeException e) {
                    e.printStackTrace(); throw e; } finally {
                    // The Hibernate session is closed in finally, after the list is built or the
                    // exception has been printed and rethrown.
                    session.close();
                }
            }
        });
        return result;
    }

    public List get(Long offset, Long size) {
        return null;
    }

    /**
     * A null argument is ignored; otherwise the entity is deleted through the HibernateTemplate.
     */
    public void delete(BasicPojo persistencePojo) {
        if (persistencePojo != null) {
            HibernateTemplate ht = getHibernateTemplate();
            ht.delete(persistencePojo);
        }
    }

    /**
     * Uses session.get, which returns null when no row has the given id. Runtime failures are
     * printed and then rethrown.
     */
    public BasicPojo findById_noLazy(final Class cl, final Long id) {
        BasicPojo pojo = (BasicPojo) super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException
            {
                try
                {
                    return session.get(cl, id);
                } catch (RuntimeException e) {
                    e.printStackTrace(); throw e; }
            }
        });
        return pojo;
    }

    /**
     * Same lookup as findById_noLazy, except that exceptions propagate without being printed.
     */
    public BasicPojo findById(final Class cl, final Serializable id){
        BasicPojo pojo = (BasicPojo) super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException{
                return session.get(cl, id);
            }
        });
        return pojo;
    }

    public List findByExample(BasicPojo ExamplePojo) {
        return null;
    }

    public BasicPojo findById(Long valueOf) {
        return null;
    }

    public List findByProperty(String propertyName, Object value) {
        return null;
    }

    public void lock(BasicPojo pojo) {
    }

    public BasicPojo merge(BasicPojo detachedPojo) {
        return null;
    }

    /**
     * Returns the identifier Hibernate assigns when it saves the transient entity.
     */
    public Serializable save(final BasicPojo transientPojo) {
        HibernateTemplate ht = getHibernateTemplate();
        Serializable serializable = (Serializable)ht.execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session)
            {
                return session.save(transientPojo);
            }
        });
        return serializable;
    }

    public void saveOrUpdate(final BasicPojo transientPojo) {
        HibernateTemplate ht = getHibernateTemplate();
        ht.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException{
                session.saveOrUpdate(transientPojo);
                return null;
            }
        });
    }

    /**
     * Runs the raw SQL on the session's own JDBC connection with auto-commit switched on, so the
     * statement commits by itself; the statement is closed in finally even if execute throws.
     */
    public void executeSQL(final String sql) {
        HibernateTemplate ht = getHibernateTemplate();
        ht.execute(new HibernateCallback() {
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException
            {
                Connection con = session.connection();
                con.setAutoCommit(true);
                Statement s = con.createStatement();
                try {
                    s.execute(sql);
                } finally {
                    s.close();
                }
                return null;
            }
        });
    }

    public ResultWrapper query(final String hql, final HqlWrapper wrapper, final int start, final int size) {
        // Start time for the debug log line written after the callback returns.
        long t1 = System.currentTimeMillis();
        ResultWrapper result = (ResultWrapper) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                ResultWrapper result = new ResultWrapper();

                Integer count = new Integer(0);
                Map hqlHashMap = new HashMap();

                String where = "";
                String[] propertyNames = new String[0];
                // Each wrapper field is read only when the wrapper is non-null; with no wrapper,
                // the query is the bare hql plus nothing.
                if (wrapper != null) {
                    propertyNames = StringUtil.listToStrArray(wrapper.getPropertyNames());
                }
                String[] operators = new String[0];
                if (wrapper != null) {
                    operators = StringUtil.listToStrArray(wrapper.getOperators());
                }
                Object[] values = (Object[])null;
                if (wrapper != null) {
                    List valuesList = wrapper.getValues();
                    values = (valuesList == null) || (valuesList.size() == 0) ? null : valuesList.toArray();
                }

                String groupBy = null;
                if (wrapper != null)
                {
                    groupBy = wrapper.getGroupBy();
                }
                String orderBy = null;
                if (wrapper != null)
                {
                    orderBy = wrapper.getOrderBy();
                }
                String otherCause = null;
                if (wrapper != null) {
                    otherCause = wrapper.getOtherHql();
                }
                Query query = null;

                // A where clause is built only when there are both property names and values.
                // Otherwise the else branch appends only group by, order by and extra HQL.
                if ((propertyNames != null) && (propertyNames.length > 0) && (values != null) && (values.length > 0))
                {
                    // Property names, operators and logics are parallel lists indexed by i. The
                    // first condition is prefixed with " where ", and each later one with
                    // logics.get(i), so element 0 of the logics list is never read. For example,
                    // names [name, age], operators [like, isnull] and logics [x, and] give " where
                    // name like ? and age is null ".
                    for (int i = 0; i <= propertyNames.length - 1; i++) {
                        if ("".equals(where))
                            where = " where ";
                        else {
                            where = where + wrapper.getLogics().get(i) + " ";
                        }
                        // The four keyword operators (isnull, isnotnull, isempty, isnotempty, in
                        // any case) produce a literal test with no placeholder. Any other operator
                        // is inserted as written, followed by " ? ".
                        if ((operators != null) && (operators[i].equalsIgnoreCase("isnull"))) {
                            where = where + propertyNames[i] + " is null ";
                        }
                        else
                        {
                            if ((operators != null) && (operators[i].equalsIgnoreCase("isnotnull"))) {
                                where = where + propertyNames[i] + " is not null ";
                            }
                            else
                            {
                                if ((operators != null) && (operators[i].equalsIgnoreCase("isempty"))) {
                                    where = where + propertyNames[i] + " = '' ";
                                }
                                else
                                {
                                    if ((operators != null) && (operators[i].equalsIgnoreCase("isnotempty"))) {
                                        where = where + propertyNames[i] + " <> '' ";
                                    }
                                    else
                                        where = where + propertyNames[i] + ((operators == null) || (operators[i] == null) ? "=" : new StringBuilder(" ").append(operators[i]).toString()) + " ? ";
                                }
                            }
                        }
                    }
                    // Clauses are appended in a fixed order: where, group by, order by, then the
                    // free-form extra HQL. Blank or null parts are skipped.
                    String fullSql = hql + where;
                    fullSql = fullSql + ((groupBy == null) || (groupBy.trim().equals("")) ? "" : new StringBuilder(" group by ").append(groupBy).toString());
                    fullSql = fullSql + ((orderBy == null) || (orderBy.trim().equals("")) ? "" : new StringBuilder(" order by ").append(orderBy).toString());
                    fullSql = fullSql + ((otherCause == null) || (otherCause.trim().equals("")) ? "" : new StringBuilder(" ").append(otherCause).toString());
                    query = session.createQuery(fullSql);

                    // pi counts only the placeholders actually emitted. Values at positions whose
                    // operator is a keyword test are skipped, so with operators [like, isnull] and
                    // values ["a%", v], only "a%" is bound, at position 0.
                    int pi = 0;
                    for (int i = 0; i <= values.length - 1; i++) {
                        if (((operators != null) && (operators[i].equalsIgnoreCase("isnull"))) || ((operators != null) && (operators[i].equalsIgnoreCase("isnotnull"))) || ((operators != null) && (operators[i].equalsIgnoreCase("isempty"))) || ((operators != null) && (operators[i].equalsIgnoreCase("isnotempty"))))
                        {
                            continue;
                        }
                        query.setParameter(pi, values[i]);
                        pi++;
                    }
                }
                else
                {
                    String fullSql = hql + where;
                    fullSql = fullSql + ((groupBy == null) || (groupBy.trim().equals("")) ? "" : new StringBuilder(" group by ").append(groupBy).toString());
                    fullSql = fullSql + ((orderBy == null) || (orderBy.trim().equals("")) ? "" : new StringBuilder(" order by ").append(orderBy).toString());
                    fullSql = fullSql + ((otherCause == null) || (otherCause.trim().equals("")) ? "" : new StringBuilder(" ").append(otherCause).toString());
                    query = session.createQuery(fullSql);
                }

                // The count runs only when the wrapper asks for a total size; otherwise the result
                // count stays 0.
                if ((wrapper != null) && (wrapper.getTotalSize()))
                {
                    // The count query reuses the same where, group by and extra HQL but leaves out
                    // order by.
                    String countSql = hql + where;
                    countSql = countSql + ((groupBy == null) || (groupBy.trim().equals("")) ? "" : new StringBuilder(" group by ").append(groupBy).toString());
                    countSql = countSql + ((otherCause == null) || (otherCause.trim().equals("")) ? "" : new StringBuilder(" ").append(otherCause).toString());
                    // Everything up to the first "from", matched case-insensitively, is replaced.
                    // For example, "select u from User u where ..." becomes "select count(*) from
                    // User u where ...". The +5 skips "from" and the single character after it.
                    countSql = "select count(*) from " + countSql.substring(countSql.toLowerCase().indexOf("from") + 5);
                    Query query2 = session.createQuery(countSql);
                    if (values != null) {
                        int pi = 0;
                        // Parameters are bound by the same skip rule as the main query, so
                        // placeholder positions match between the two queries.
                        for (int i = 0; i <= values.length - 1; i++) {
                            if (((operators != null) && (operators[i].equalsIgnoreCase("isnull"))) || ((operators != null) && (operators[i].equalsIgnoreCase("isnotnull"))) || ((operators != null) && (operators[i].equalsIgnoreCase("isempty"))) || ((operators != null) && (operators[i].equalsIgnoreCase("isnotempty"))))
                            {
                                continue;
                            }
                            query2.setParameter(pi, values[i]);
                            pi++;
                        }
                    }

                    BasicDAOImpl.this.logger.debug("countSql=" + query2.getQueryString());

                    // The count is taken from the first row of the count query, parsed through its
                    // string form. If there are no rows, it remains 0.
                    if ((query2.list() != null) && (!query2.list().isEmpty())) {
                        count = new Integer(String.valueOf(query2.list().get(0)));
                    }

                }

                // Paging applies only when both start and size are zero or more; a negative value
                // in either returns every row.
                if ((start >= 0) && (size >= 0)) {
                    query.setFirstResult(start);
                    query.setMaxResults(size);
                }
                BasicDAOImpl.this.logger.debug("fullSql=" + query.getQueryString());
                result.setResult(query.list());
                result.setCount(count);
                return result;
            }
        });
        // The elapsed time covers the whole callback, including the optional count query.
        long t2 = System.currentTimeMillis();

        logger.debug("Execute query time:" + (t2 - t1) + "ms");

        return result;
    }

    /**
     * Updates the entity inside the callback and closes the session in finally. A
     * HibernateException is printed and rethrown.
     */
    public void update(final BasicPojo pojo) {
        HibernateTemplate ht = getHibernateTemplate();
        ht.execute(new HibernateCallback(){
            public Object doInHibernate(Session session){
                try{
                    session.update(pojo);
                }catch (HibernateException e){
                    e.printStackTrace();
                    throw e;
                }finally{
                    session.close();
                }
                return null;
            }
        });
    }

    /**
     * Runs native SQL without paging and returns the raw rows. Failures are printed and rethrown,
     * and the session is closed in finally.
     */
    public List executeQuerySQL(final String sql) {
        HibernateTemplate ht = getHibernateTemplate();
        List result = ht.executeFind(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                try {
                    SQLQuery query = session.createSQLQuery(sql);
                    return query.list();
                } catch (RuntimeException e) {
                    e.printStackTrace(); throw e; } finally {
                    session.close();
                }
            }
        });
        return result;
    }

    /**
     * Native max() returns one row that is null when the table has no rows, and that case yields
     * 0. Otherwise the value is parsed from its string form; for example, a maximum of 42 returns
     * 42L.
     */
    public Long getMax(String tableName, String field) {
        String sql = "select max(" + field + ") from  " + tableName;
        List list = executeQuerySQL(sql);
        if ((list != null) && (list.get(0) != null)) {
            return Long.valueOf(Long.parseLong(list.get(0).toString()));
        }
        return Long.valueOf(0L);
    }

    /**
     * Runs every statement in list order on one connection with auto-commit off. An exception from
     * any of them rolls all of them back and is rethrown wrapped in a HibernateException, and the
     * commit happens only after the last statement succeeds.
     */
    public void executeSQLS(final List sqls) {
        HibernateTemplate ht = getHibernateTemplate();
        ht.execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                Connection con = session.connection();
                con.setAutoCommit(false);
                try {
                    Statement s = con.createStatement();
                    try {
                        for (int i = 0; i < sqls.size(); i++) {
                            String sql = (String)sqls.get(i);
                            s.execute(sql);
                        }
                    } finally {
                        s.close();
                    }
                } catch (Exception e) {
                    con.rollback();
                    e.printStackTrace();
                    throw new HibernateException(e);
                }
                con.commit();
                return null;
            }
        });
    }

    /**
     * -1 for start or length disables that bound. The session is closed in finally, and runtime
     * failures are printed and rethrown.
     */
    public List findByHql(final String hql, final int start, final int length) {
        HibernateTemplate ht = getHibernateTemplate();
        List result = ht.executeFind(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException{
                try{
                    Query sq = session.createQuery(hql);
                    if(start != -1)
                        sq.setFirstResult(start);
                    if(length != -1)
                        sq.setMaxResults(length);
                    return sq.list();
                }catch (RuntimeException e){
                    e.printStackTrace();
                    throw e;
                }finally{
                    session.close();
                }
            }
        });
        return result;
    }

    /**
     * Selects pkField from tableName for rows whose field equals value, with the value bound as a
     * parameter. On a RuntimeException, the stack trace is printed and null is returned instead of
     * the exception being rethrown.
     */
    public List getPkValue(final String tableName, final String field, final String value, final String pkField) {
        HibernateTemplate ht = getHibernateTemplate();
        List result = ht.executeFind(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException{
                try{
                    String sql = "select " + pkField + " from " + tableName + " where " + field + " = ?";
                    SQLQuery sq = session.createSQLQuery(sql);
                    sq.setParameter(0, value);
                    return sq.list();
                }catch (RuntimeException e){
                    e.printStackTrace();
                }
                return null;
            }
        });
        return result;
    }

    /**
     * Counts rows whose column matches any of the given values, joining one placeholder per value
     * with "or". For example, values [3, 7] give "select count(*) from T where c = ? or c = ?". An
     * empty list produces no where clause, so every row is counted.
     */
    public int count(final String tableName, final String columnName, final List values, final boolean isNumber) {
        HibernateTemplate ht = getHibernateTemplate();
        List data = ht.executeFind(new HibernateCallback(){
            public Object doInHibernate(Session session) throws HibernateException, SQLException{
                StringBuffer sb = new StringBuffer();
                for(int i = 0; i < values.size(); i++){
                    if(i == 0)
                        sb.append(" where " + columnName + " = ?");
                    else
                        sb.append(" or " + columnName + " = ?");
                }
                String sql = "select count(*) from " + tableName + sb.toString();
                SQLQuery sq = session.createSQLQuery(sql);
                // values are bound as parameters instead of being quoted into the SQL
                for(int i = 0; i < values.size(); i++)
                    sq.setParameter(i, values.get(i));
                return sq.list();
            }
        });
        // count(*) returns a single row, and its first element is parsed as an int through its
        // string form.
        return Integer.parseInt(data.get(0).toString());
    }

}
