/*
 * Declares the contract for water records: the usual map-based paged query and single-record
 * operations, plus queryScope. queryScope takes the bounding values and paging as direct arguments
 * rather than through a map.
 */
package com.lorbevel.gis.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.WaterPojo;

import java.util.List;
import java.util.Map;

public interface IWaterService extends IBasicService {
	public static final String BEAN_ID="waterService";
    public ResultWrapper queryData(Map params,int offset,int pageSize) throws ServiceException;
    
    /**
     * The four floats come in minx, maxx, miny, maxy order, the same order the actions use when
     * they fill query maps. offset and pageSize page the result as they do in queryData.
     */
    public ResultWrapper queryScope(float minx,float maxx,float miny,float maxy,int offset,int pageSize) throws ServiceException;
    
    public void add(WaterPojo water)throws ServiceException;
    
    public Integer[] saveData(List insertBeans,List updateBeans,List deleteBeans) throws ServiceException;
    
    public void update(WaterPojo water)throws ServiceException;
    
    public void delete(WaterPojo water)throws ServiceException;
    
    public WaterPojo getObjectById(String id)throws ServiceException;
}
