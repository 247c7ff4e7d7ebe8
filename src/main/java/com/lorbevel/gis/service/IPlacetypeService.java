/*
 * Declares the contract for place type records: a paged query, a batch save, and single-record
 * add, update, delete and lookup by id.
 */
package com.lorbevel.gis.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.PlacetypePojo;

import java.util.List;
import java.util.Map;

public interface IPlacetypeService extends IBasicService {
	public static final String BEAN_ID="placetypeService"; 
    /**
     * PlacetypeServiceImpl filters only on "name", so any other key in the map has no effect
     * there.
     */
    public ResultWrapper queryData(Map params,int offset,int pageSize) throws ServiceException;
    
    public void add(PlacetypePojo placetype)throws ServiceException;
    
    /**
     * The result holds the insert, update and delete counts, in that order, as
     * PlacetypeServiceImpl builds them.
     */
    public Integer[] saveData(List insertBeans,List updateBeans,List deleteBeans) throws ServiceException;
    
    public void update(PlacetypePojo placetype)throws ServiceException;
    
    public void delete(PlacetypePojo placetype)throws ServiceException;
    
    public PlacetypePojo getObjectById(String id)throws ServiceException;
}
