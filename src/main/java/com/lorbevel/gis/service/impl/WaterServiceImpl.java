/*
 * Provides paged lookups and create, update and delete operations for WaterPojo records on top of
 * the inherited BasicServiceImpl. Each query method builds an HqlWrapper of field conditions over
 * the single base HQL "from WaterPojo" and passes it, with the paging arguments, to the inherited
 * query. Writes go through add, update and delete, which delegate to the base class; add first
 * stamps a new UUID. saveData batches the three in a fixed order.
 */
package com.lorbevel.gis.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.WaterPojo;
import com.lorbevel.gis.service.IWaterService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class WaterServiceImpl extends BasicServiceImpl implements IWaterService {
    
    /**
     * 河流查询方法
     */
    public ResultWrapper queryData(Map params,int offset,int pageSize) 
    throws ServiceException{
        String hql = "from WaterPojo";        
        HqlWrapper wrapper = new HqlWrapper();        
        // A null map adds no conditions, so the query returns every WaterPojo row within the
        // requested page.
        if (params != null){
            // Name and color are skipped when CommonUtil reports them null or empty, and they use
            // the "%value%" operator. The numeric fields below are only null-checked and matched
            // with "=", so a supplied zero still filters.
            if ( ! CommonUtil.isNullorEmpty(params.get("name"))){
                wrapper.addCondition("name","%value%",params.get("name"));
            }
            if ( params.get("minx") != null){
                wrapper.addCondition("minx","=",params.get("minx"));
            }
            if ( params.get("maxx") != null){
                wrapper.addCondition("maxx","=",params.get("maxx"));
            }
            if ( params.get("miny") != null){
                wrapper.addCondition("miny","=",params.get("miny"));
            }
            if ( params.get("maxy") != null){
                wrapper.addCondition("maxy","=",params.get("maxy"));
            }
            if ( params.get("zoom") != null){
                wrapper.addCondition("zoom","=",params.get("zoom"));
            }
            if ( params.get("x") != null){
                wrapper.addCondition("x","=",params.get("x"));
            }
            if ( params.get("y") != null){
                wrapper.addCondition("y","=",params.get("y"));
            }
            if ( ! CommonUtil.isNullorEmpty(params.get("color"))){
                wrapper.addCondition("color","%value%",params.get("color"));
            }
            
        }
        return query(hql,wrapper,offset,pageSize);
    }
    
    // Entries whose bounds lie strictly inside the given box
    public ResultWrapper queryScope(float minx,float maxx,
            float miny,float maxy,int offset,int pageSize)
    throws ServiceException{
        String hql = "from WaterPojo";        
        HqlWrapper wrapper = new HqlWrapper();        
        // All four comparisons are strict, so an entry touching the box edge is excluded: with
        // minx=0 and maxx=10, a record whose own minx is 0 does not match.
        wrapper.addCondition("minx",">",minx);
        wrapper.addCondition("maxx","<",maxx);
        wrapper.addCondition("miny",">",miny);
        wrapper.addCondition("maxy","<",maxy);
        return query(hql,wrapper,offset,pageSize);
    }
    
    
    public void add(WaterPojo water)
    throws ServiceException
    {
        // Any id already set on the passed object is replaced.
        water.setId(UUID.generate());
        super.add(water);
    }
    
    /**
     * Applies inserts, then updates, then deletes, and returns their counts in that order; a null
     * or empty list contributes 0. Each element is cast to WaterPojo, so a list holding another
     * type raises ClassCastException. A ServiceException from any call ends the batch without
     * returning counts.
     */
    public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans)
    throws ServiceException
    {
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;
        
        if (insertBeans != null && insertBeans.size() > 0){
            for (int i = 0; i < insertBeans.size() ; i++){
                WaterPojo bean = (WaterPojo)insertBeans.get(i);
                bean.setId(UUID.generate());
                add(bean);
                insertCount ++;
            }
        }
        if (updateBeans != null && updateBeans.size() > 0){
            for (int i = 0; i < updateBeans.size() ; i++){
                WaterPojo bean = (WaterPojo)updateBeans.get(i);
                update(bean);
                updateCount ++;
            }
        }
        if (deleteBeans != null && deleteBeans.size() > 0){
            for (int i = 0; i < deleteBeans.size() ; i++){
                WaterPojo bean = (WaterPojo)deleteBeans.get(i);
                delete(bean);
                deleteCount ++;
            }
        }
        // For example, two inserts, a null update list and one delete give {2, 0, 1}.
        return new Integer[] {new Integer(insertCount),new Integer(updateCount),new Integer(deleteCount)};
    }
    
    public void update(WaterPojo water)
    throws ServiceException
    {
        super.update(water);
    }
    
    public void delete(WaterPojo water)
    throws ServiceException
    {
        super.delete(water);
    }
    
    public WaterPojo getObjectById(String id)
    throws ServiceException
    {
        // Fetches by string id through the base get and casts the result to WaterPojo.
        return (WaterPojo)super.get(com.lorbevel.gis.pojo.WaterPojo.class,id);
    }

}
