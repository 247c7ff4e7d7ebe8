/*
 * Provides paged lookups, a neighbourhood fetch and create, update and delete operations for
 * WifagisimagePojo records on top of the inherited BasicServiceImpl. Queries build an HqlWrapper
 * of conditions over "from WifagisimagePojo" and pass it to the inherited query. getShowImages
 * returns the bare result list rather than the ResultWrapper. add stamps a new UUID before
 * delegating, and saveData runs inserts, updates and deletes in that order.
 */
package com.lorbevel.gis.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.WifagisimagePojo;
import com.lorbevel.gis.service.IWifagisimageService;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class WifagisimageServiceImpl extends BasicServiceImpl implements IWifagisimageService {
    
    public ResultWrapper queryData(Map params,int offset,int pageSize) 
    throws ServiceException{
        String hql = "from WifagisimagePojo";        
        HqlWrapper wrapper = new HqlWrapper();        
        // Every supplied key is matched with "=" and only null values are skipped, so a null map
        // returns all rows in the page.
        if (params != null){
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
            if ( params.get("x") != null){
                wrapper.addCondition("x","=",params.get("x"));
            }
            if ( params.get("y") != null){
                wrapper.addCondition("y","=",params.get("y"));
            }
            if ( params.get("zoom") != null){
                wrapper.addCondition("zoom","=",params.get("zoom"));
            }
            
        }
        return query(hql,wrapper,offset,pageSize);
    }
    
    // Images within two steps of (x, y) at the given zoom, unpaged
    public List getShowImages(int x,int y,int zoom)
    throws ServiceException{
        String hql = "from WifagisimagePojo";        
        HqlWrapper wrapper = new HqlWrapper();        
        // The bounds are exclusive integers, so x=10 admits x from 8 to 12. With the same on y,
        // this selects a 5-by-5 block of at most 25 entries at one zoom.
        wrapper.addCondition("x",">",x - 3);
        wrapper.addCondition("x","<",x + 3);
        wrapper.addCondition("y",">",y - 3);
        wrapper.addCondition("y","<",y + 3);
        wrapper.addCondition("zoom","=",zoom);
        // Sorting by x then y lists the block column by column, for example (8,8), (8,9) through
        // (12,12).
        wrapper.setOrderBy("x asc,y asc");
        ResultWrapper result = query(hql,wrapper,0,-1);
        return result.getResult();
    }
    
    
    public void add(WifagisimagePojo wifagisimage)
    throws ServiceException
    {
        // Any id already set on the object is overwritten.
        wifagisimage.setId(UUID.generate());
        super.add(wifagisimage);
    }
    
    /**
     * Counts come back as {inserted, updated, deleted}, and null or empty lists count 0. Each
     * element is cast to WifagisimagePojo, so a foreign type raises ClassCastException. A
     * ServiceException from any call ends the batch with no counts returned.
     */
    public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans)
    throws ServiceException
    {
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;
        
        if (insertBeans != null && insertBeans.size() > 0){
            for (int i = 0; i < insertBeans.size() ; i++){
                WifagisimagePojo bean = (WifagisimagePojo)insertBeans.get(i);
                bean.setId(UUID.generate());
                add(bean);
                insertCount ++;
            }
        }
        if (updateBeans != null && updateBeans.size() > 0){
            for (int i = 0; i < updateBeans.size() ; i++){
                WifagisimagePojo bean = (WifagisimagePojo)updateBeans.get(i);
                update(bean);
                updateCount ++;
            }
        }
        if (deleteBeans != null && deleteBeans.size() > 0){
            for (int i = 0; i < deleteBeans.size() ; i++){
                WifagisimagePojo bean = (WifagisimagePojo)deleteBeans.get(i);
                delete(bean);
                deleteCount ++;
            }
        }
        return new Integer[] {new Integer(insertCount),new Integer(updateCount),new Integer(deleteCount)};
    }
    
    public void update(WifagisimagePojo wifagisimage)
    throws ServiceException
    {
        super.update(wifagisimage);
    }
    
    public void delete(WifagisimagePojo wifagisimage)
    throws ServiceException
    {
        super.delete(wifagisimage);
    }
    
    public WifagisimagePojo getObjectById(String id)
    throws ServiceException
    {
        // Fetches by string id through the base get and casts the result to WifagisimagePojo.
        return (WifagisimagePojo)super.get(com.lorbevel.gis.pojo.WifagisimagePojo.class,id);
    }

}
