/*
 * Declares the image-record service used by WifagisimageAction: a paged query, a batch save,
 * single-record operations, and getShowImages, which takes tile x, y and zoom as plain ints.
 */
package com.lorbevel.gis.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.WifagisimagePojo;

import java.util.List;
import java.util.Map;

public interface IWifagisimageService extends IBasicService {
	public static final String BEAN_ID="wifagisimageService";
    /**
     * WifagisimageAction calls this with offset 0 and the grid's page size on first load, with an
     * offset worked out from the page number in query, and with pageSize -1 in export.
     */
    public ResultWrapper queryData(Map params,int offset,int pageSize) throws ServiceException;
    
    public List getShowImages(int x,int y,int zoom)throws ServiceException;
    
    public void add(WifagisimagePojo wifagisimage)throws ServiceException;
    
    /**
     * WifagisimageAction hands over the grid's pending insert, update and delete rows here in one
     * call.
     */
    public Integer[] saveData(List insertBeans,List updateBeans,List deleteBeans) throws ServiceException;
    
    public void update(WifagisimagePojo wifagisimage)throws ServiceException;
    
    public void delete(WifagisimagePojo wifagisimage)throws ServiceException;
    
    public WifagisimagePojo getObjectById(String id)throws ServiceException;
}
