package com.lorbevel.notice.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.notice.pojo.NoticePojo;

import java.util.List;
import java.util.Map;

/**
 * 公告管理Service接口
 * 
 */
public interface INoticeService extends IBasicService {

    /**
     * Bean ID
     */
    public static final String BEAN_ID = "noticeService";

    /**
     * 根据查询条件查询公告列表
     * @param params 查询条件
     * @param offset 查询开始结点
     * @param pageSize 查询结果数量
     * @return 公告列表
     * @throws ServiceException
     */
    public ResultWrapper queryData(Map params, int offset, int pageSize)
            throws ServiceException;

    /**
     * 添加公告
     * @param permission 公告对象
     * @throws ServiceException
     */
    public void add(NoticePojo permission) throws ServiceException;

    /**
     * 保存公告
     * @param insertBeans 公告insert list
     * @param updateBeans 公告update list
     * @param deleteBeans 公告delete list
     * @return Integer[] 处理计数
     * 0：insert;1:update;2:delete
     * @throws ServiceException
     */
    public Integer[] saveData(List insertBeans, List updateBeans,
            List deleteBeans) throws ServiceException;

    /**
     * 修改公告
     * @param permission 公告对象
     * @throws ServiceException
     */
    public void update(NoticePojo permission) throws ServiceException;

    /**
     * 删除公告
     * @param permission 公告对象
     * @throws ServiceException
     */
    public void delete(NoticePojo permission) throws ServiceException;

    /**
     * 根据ID取得公告
     * @param id
     * @return
     * @throws ServiceException
     */
    public NoticePojo getObjectById(String id) throws ServiceException;

}
