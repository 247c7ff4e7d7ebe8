/*
 * Provides create, read, update and delete operations for OrgtypePojo records on top of the
 * inherited BasicServiceImpl persistence methods. queryData builds an HQL filter from optional
 * "name" and "code" entries and pages through the matches. add gives each new record a fresh UUID
 * id before persisting it. saveData applies a batch of inserts, then updates, then deletes through
 * these same methods and reports how many of each it processed.
 */
package com.lorbevel.org.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.org.pojo.OrgtypePojo;
import com.lorbevel.org.service.IOrgtypeService;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class OrgtypeServiceImpl extends BasicServiceImpl implements IOrgtypeService {

    /**
     * Each filter is added only when its key maps to a non-null value, so an empty map pages
     * through every OrgtypePojo.
     */
    public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException {
        String hql = "from OrgtypePojo";
        HqlWrapper wrapper = new HqlWrapper();

        if (params.get("name") != null) {
            wrapper.addCondition("name", "%value%", params.get("name"));
        }
        if (params.get("code") != null) {
            wrapper.addCondition("code", "%value%", params.get("code"));
        }

        return query(hql, wrapper, offset, pageSize);
    }

    public void add(OrgtypePojo orgtype) throws ServiceException {
        orgtype.setId(UUID.generate());
        super.add(orgtype);
    }

    /**
     * All three lists must be non-null, because size() is called on each, and their elements must
     * be OrgtypePojo. Each loop counts every element, so the result is {inserts, updates,
     * deletes}; for example, 2 inserts, 0 updates and 1 delete give [2, 0, 1].
     */
    public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans)
            throws ServiceException {
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;
        if (insertBeans.size() > 0) {
            for (int i = 0; i < insertBeans.size(); i++) {
                OrgtypePojo bean = (OrgtypePojo) insertBeans.get(i);
                bean.setId(UUID.generate());
                // add assigns a new UUID id as well, so the id set just above is replaced before
                // the record is persisted.
                add(bean);
                insertCount++;
            }
        }

        if (updateBeans.size() > 0) {
            for (int i = 0; i < updateBeans.size(); i++) {
                OrgtypePojo bean = (OrgtypePojo) updateBeans.get(i);
                update(bean);
                updateCount++;
            }
        }

        if (deleteBeans.size() > 0) {
            for (int i = 0; i < deleteBeans.size(); i++) {
                OrgtypePojo bean = (OrgtypePojo) deleteBeans.get(i);
                delete(bean);
                deleteCount++;
            }
        }

        return new Integer[]{new Integer(insertCount), new Integer(updateCount),
                new Integer(deleteCount)};
    }

    public void update(OrgtypePojo orgtype) throws ServiceException {
        super.update(orgtype);
    }

    public void delete(OrgtypePojo orgtype) throws ServiceException {
        super.delete(orgtype);
    }

    public OrgtypePojo getObjectById(String id) throws ServiceException {
        return (OrgtypePojo) super.get(OrgtypePojo.class, id);
    }

}
