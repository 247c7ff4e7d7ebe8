package com.lorbevel.basic.dao.orm;

/**
 * 数据库方言
 * 
 *
 */
public interface IDialect {
    /**
     * 返回数据库是否支持分页
     * 
     * @return
     */
    public boolean supportsPaged();

    /**
     * 将sql字符串更改为limit形式的sql字符串
     * 
     * @param sql
     * @param hasOffset
     * @return
     */
    public String getPagedString(String sql, boolean hasOffset);

    /**
     * 将sql更改为offset和limit形式的sql字符串
     * 
     * @param sql
     * @param offset
     * @param limit
     * @return
     */
    public String getPagedString(String sql, int offset, int limit);


}
