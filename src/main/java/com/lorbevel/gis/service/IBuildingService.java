/*
 * Declares the contract for building records: a filtered, paged query, a batch save, and
 * single-record add, update, delete and lookup by id. BuildingServiceImpl implements it on
 * BasicServiceImpl.
 */
package com.lorbevel.gis.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.BuildingPojo;

import java.util.List;
import java.util.Map;

public interface IBuildingService extends IBasicService {
	/**
	 * This is the name the service is looked up under, the same way WifagisimageAction calls
	 * getBean with its own BEAN_ID.
	 */
	public static final String BEAN_ID="buildingService";
    public ResultWrapper queryData(Map params,int offset,int pageSize) throws ServiceException;
    
    public void add(BuildingPojo building)throws ServiceException;
    
    /**
     * In BuildingServiceImpl the result holds the insert, update and delete counts, in that order.
     */
    public Integer[] saveData(List insertBeans,List updateBeans,List deleteBeans) throws ServiceException;
    
    public void update(BuildingPojo building)throws ServiceException;
    
    public void delete(BuildingPojo building)throws ServiceException;
    
    public BuildingPojo getObjectById(String id)throws ServiceException;
}
