package com.lorbevel.news.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.news.pojo.NewsPojo;

import java.util.List;
import java.util.Map;

/**
 * Service contract for news records. The implementation sets a new ID and delFlag 'n' in add, so
 * callers need not fill them. queryData hides records whose delFlag is not 'n' only when a
 * non-null params map is given.
 */
public interface INewsService extends IBasicService {

    /**
     * Bean ID
     */
    public static final String BEAN_ID = "newsService";

    /**
     * 根据查询条件查询新闻列表
     * @param params 查询条件
     * @param offset 查询开始结点
     * @param pageSize 查询结果数量
     * @return
     * @throws ServiceException
     */
    public ResultWrapper queryData(Map params, int offset, int pageSize)
            throws ServiceException;

    /**
     * 添加新闻
     * @param permission 新闻对象
     * @throws ServiceException
     */
    public void add(NewsPojo permission) throws ServiceException;

    /**
     * 保存新闻
     * @param insertBeans 新闻insert list
     * @param updateBeans 新闻update list
     * @param deleteBeans 新闻delete list
     * @return Integer[] 处理计数 0：insert;1:update;2:delete
     * @throws ServiceException
     */
    public Integer[] saveData(List insertBeans, List updateBeans,
            List deleteBeans) throws ServiceException;

    /**
     * 修改新闻
     * @param permission 新闻对象
     * @throws ServiceException
     */
    public void update(NewsPojo permission) throws ServiceException;

    /**
     * 删除新闻
     * @param permission 新闻对象
     * @throws ServiceException
     */
    public void delete(NewsPojo permission) throws ServiceException;
    
    /**
     * 根据ID取得新闻
     * @param id
     * @return
     * @throws ServiceException
     */
    public NewsPojo getObjectById(String id) throws ServiceException;
}
