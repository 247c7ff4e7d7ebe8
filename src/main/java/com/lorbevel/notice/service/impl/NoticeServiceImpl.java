/*
 * Implements the notice service over BasicServiceImpl. queryData turns up to five filter entries
 * into HqlWrapper conditions, always restricted to delFlag 'n', and runs the inherited paged
 * query. add gives each record a generated ID and a delFlag before persisting it. update, delete
 * and getObjectById pass straight to the inherited calls. saveData feeds three lists through add,
 * update and delete, in that order, and counts each one.
 */
package com.lorbevel.notice.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.notice.pojo.NoticePojo;
import com.lorbevel.notice.service.INoticeService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

/**
 * 公告管理Service实现
 * 
 */
public class NoticeServiceImpl extends BasicServiceImpl implements
        INoticeService {

    /**
     * 根据查询条件查询公告列表
     * @param params 查询条件
     * @param offset 查询开始结点
     * @param pageSize 查询结果数量
     * @return 公告列表
     * @throws ServiceException
     */
    public ResultWrapper queryData(Map params, int offset, int pageSize)
            throws ServiceException {
        // params must be non-null, since get is called on it without a check. A key whose value is
        // null or empty by CommonUtil adds no condition.
        String hql = "from NoticePojo";
        HqlWrapper wrapper = new HqlWrapper();
        //加入查询条件
        if (!CommonUtil.isNullorEmpty(params.get("title"))) {
            // The text fields get the '%value%' operator string. createdTime, createdId and type
            // use '=' against the value exactly as supplied, with no conversion.
            wrapper.addCondition("title", "%value%", params.get("title"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("content"))) {
            wrapper.addCondition("content", "%value%", params.get("content"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("createdTime"))) {
            wrapper.addCondition("createdTime", "=", params.get("createdTime"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("createdId"))) {
            wrapper.addCondition("createdId", "=", params.get("createdId"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("type"))) {
            wrapper.addCondition("type", "=", params.get("type"));
        }
        // This condition is added on every call, so queryData never returns a notice whose delFlag
        // is not 'n'.
        wrapper.addCondition("delFlag", "=", "n");
        //查询
        return query(hql, wrapper, offset, pageSize);
    }

    /**
     * 添加公告
     * @param notice 公告对象
     * @throws ServiceException
     */
    public void add(NoticePojo notice) throws ServiceException {
        //设置ID
        notice.setId(UUID.generate());
        // New notices start with delFlag 'n', which makes them visible to queryData.
        notice.setDelFlag("n");
        super.add(notice);
    }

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
            List deleteBeans) throws ServiceException {
        //处理计数
        int insertCount = 0;
        // Lists run in order: inserts, then updates, then deletes. A ServiceException stops the
        // batch, and no counts are returned. For example, one insert and three updates give {1, 3,
        // 0}.
        int updateCount = 0;
        int deleteCount = 0;
        //执行添加处理
        if (insertBeans.size() > 0) {
            // Each list must be non-null, because size() is called on it directly; an empty list
            // is skipped.
            for (int i = 0; i < insertBeans.size(); i++) {
                // Every element must be a NoticePojo, or the cast throws ClassCastException.
                NoticePojo bean = (NoticePojo) insertBeans.get(i);
                //设置公告ID
                bean.setId(UUID.generate());
                //添加公告
                add(bean);
                insertCount++;
            }
        }
        //执行修改处理
        if (updateBeans.size() > 0) {
            for (int i = 0; i < updateBeans.size(); i++) {
                NoticePojo bean = (NoticePojo) updateBeans.get(i);
                //修改公告
                update(bean);
                updateCount++;
            }
        }
        //执行删除处理
        if (deleteBeans.size() > 0) {
            for (int i = 0; i < deleteBeans.size(); i++) {
                NoticePojo bean = (NoticePojo) deleteBeans.get(i);
                //删除公告
                delete(bean);
                deleteCount++;
            }
        }
        return new Integer[] { new Integer(insertCount),
                new Integer(updateCount), new Integer(deleteCount) };
    }

    /**
     * 修改公告
     * @param notice 公告对象
     * @throws ServiceException
     */
    public void update(NoticePojo notice) throws ServiceException {
        super.update(notice);
    }

    /**
     * 删除公告
     * @param notice 公告对象
     * @throws ServiceException
     */
    public void delete(NoticePojo notice) throws ServiceException {
        super.delete(notice);
    }

    /**
     * 根据ID取得公告
     * @param id
     * @return
     * @throws ServiceException
     */
    public NoticePojo getObjectById(String id) throws ServiceException {
        // The object from the inherited get is cast to NoticePojo for the caller.
        return (NoticePojo) super.get(NoticePojo.class, id);
    }

}
