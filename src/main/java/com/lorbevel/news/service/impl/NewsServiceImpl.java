/*
 * Implements the news service on top of BasicServiceImpl. queryData turns a map of optional
 * filters into conditions on an HqlWrapper and passes them, with the paging window, to the
 * inherited query. add, update, delete and getObjectById hand off to the inherited persistence
 * calls. add is where each new record receives a generated ID and the delFlag value "n". saveData
 * routes its three lists through add, update and delete, in that order.
 */
package com.lorbevel.news.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.news.pojo.NewsPojo;
import com.lorbevel.news.service.INewsService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class NewsServiceImpl extends BasicServiceImpl implements INewsService {

    /* (non-Javadoc)
     * @see com.lorbevel.news.service.INewsService#queryData(java.util.Map,
     *      int, int)
     */
    public ResultWrapper queryData(Map params, int offset, int pageSize)
            throws ServiceException {
        // The base HQL names only the entity; every filter travels separately in the wrapper that
        // is handed to query.
        String hql = "from NewsPojo";
        HqlWrapper wrapper = new HqlWrapper();
        //加入查询语句
        if (params != null) {
            // A filter is added only when its map value is not null or empty by CommonUtil, so a
            // missing key leaves that column unrestricted; title and content get the '%value%'
            // operator string while type gets '='.
            if (!CommonUtil.isNullorEmpty(params.get("title"))) {
                wrapper.addCondition("title", "%value%", params.get("title"));
            }
            if (!CommonUtil.isNullorEmpty(params.get("content"))) {
                wrapper
                        .addCondition("content", "%value%", params
                                .get("content"));
            }
            if (!CommonUtil.isNullorEmpty(params.get("type"))) {
                wrapper.addCondition("type", "=", params.get("type"));
            }
            // The delFlag = 'n' condition sits inside the params null check, so a call with a null
            // map reaches query with no conditions at all.
            wrapper.addCondition("delFlag", "=", "n");
        }
        //查询
        return query(hql, wrapper, offset, pageSize);
    }

    /* (non-Javadoc)
     * @see com.lorbevel.news.service.INewsService#add(com.lorbevel.news.pojo.NewsPojo)
     */
    public void add(NewsPojo news) throws ServiceException {
        //设置ID
        news.setId(UUID.generate());
        // Every record added here starts with delFlag 'n', the value queryData filters on.
        news.setDelFlag("n");
        super.add(news);
    }

    /* (non-Javadoc)
     * @see com.lorbevel.news.service.INewsService#saveData(java.util.List,
     *      java.util.List, java.util.List)
     */
    public Integer[] saveData(List insertBeans, List updateBeans,
            List deleteBeans) throws ServiceException {
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;
        //添加新闻
        if (insertBeans != null && insertBeans.size() > 0) {
            // Work runs in list order: all inserts, then all updates, then all deletes. A null or
            // empty list is skipped. A ServiceException from any call propagates at once, so no
            // counts come back for a partly processed batch. For example, two inserts, no updates
            // and one delete return {2, 0, 1}.
            for (int i = 0; i < insertBeans.size(); i++) {
                // Each element must be a NewsPojo, or the cast throws ClassCastException.
                NewsPojo bean = (NewsPojo) insertBeans.get(i);
                bean.setId(UUID.generate());
                add(bean);
                insertCount++;
            }
        }
        //修改新闻
        if (updateBeans != null && updateBeans.size() > 0) {
            for (int i = 0; i < updateBeans.size(); i++) {
                NewsPojo bean = (NewsPojo) updateBeans.get(i);
                update(bean);
                updateCount++;
            }
        }
        //删除新闻
        if (deleteBeans != null && deleteBeans.size() > 0) {
            for (int i = 0; i < deleteBeans.size(); i++) {
                NewsPojo bean = (NewsPojo) deleteBeans.get(i);
                delete(bean);
                deleteCount++;
            }
        }
        return new Integer[] { new Integer(insertCount),
                new Integer(updateCount), new Integer(deleteCount) };
    }

    /* (non-Javadoc)
     * @see com.lorbevel.news.service.INewsService#update(com.lorbevel.news.pojo.NewsPojo)
     */
    public void update(NewsPojo news) throws ServiceException {
        super.update(news);
    }

    /* (non-Javadoc)
     * @see com.lorbevel.news.service.INewsService#delete(com.lorbevel.news.pojo.NewsPojo)
     */
    public void delete(NewsPojo news) throws ServiceException {
        super.delete(news);
    }

    /* (non-Javadoc)
     * @see com.lorbevel.news.service.INewsService#getObjectById(java.lang.String)
     */
    public NewsPojo getObjectById(String id) throws ServiceException {
        // The object from the inherited get is cast to NewsPojo for the caller.
        return (NewsPojo) super.get(NewsPojo.class, id);
    }
}
