/*
 * Implements place queries and writes on BasicServiceImpl. queryData builds HqlWrapper conditions
 * from a filter map and pages over PlacePojo. saveData passes each bean through this class's own
 * add, update and delete, in that order, and counts them. add always stamps a new UUID id before
 * storing.
 */
package com.lorbevel.gis.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.PlacePojo;
import com.lorbevel.gis.service.IPlaceService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class PlaceServiceImpl extends BasicServiceImpl implements
		IPlaceService {
	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		// A null map applies no filter, so every place is returned, paged.
		String hql = "from PlacePojo";
		HqlWrapper paramWapper = new HqlWrapper();
		if (params != null) {
		// name, icon and color are added only when CommonUtil.isNullorEmpty returns false, and use
		// the "%value%" operator.
		if (!CommonUtil.isNullorEmpty(params.get("name"))) {
					paramWapper.addCondition("name","%value%",params.get("name"));
		}
		if (!CommonUtil.isNullorEmpty(params.get("icon"))) {
					paramWapper.addCondition("icon","%value%",params.get("icon"));
		}
		// x, y and zoom use "=" whenever they are non-null, so 0 is a real filter value. For
		// example, x 0 with y 5 matches only places at exactly those coordinates.
		if(params.get("x")!=null){
			paramWapper.addCondition("x","=",params.get("x"));
		}
		if(params.get("y")!=null){
			paramWapper.addCondition("y","=",params.get("y"));
		}
		if(params.get("zoom")!=null){
			paramWapper.addCondition("zoom","=",params.get("zoom"));
		}
		if (!CommonUtil.isNullorEmpty(params.get("color"))) {
					paramWapper.addCondition("color","%value%",params.get("color"));
		}
		}
		return query(hql, paramWapper, offset, pageSize);
	}
	public void add(PlacePojo place) throws ServiceException {
		// The caller's id is always overwritten with a new UUID.
		place.setId(UUID.generate());
		super.add(place);
	}
	/**
	 * A null or empty list is skipped and counts as 0. For example, one insert and three updates
	 * return {1, 3, 0}. A ServiceException on any bean aborts the remaining work and propagates.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;

		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				// Each element is cast to PlacePojo, so a list of another type fails with
				// ClassCastException.
				PlacePojo bean = (PlacePojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}

		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				PlacePojo bean = (PlacePojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}

		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				PlacePojo bean = (PlacePojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}
	public void update(PlacePojo place) throws ServiceException {
		super.update(place);
	}
	public void delete(PlacePojo place) throws ServiceException {
		super.delete(place);
	}
	public PlacePojo getObjectById(String id) throws ServiceException {
		// Looks the record up by primary key in the base class and casts it to PlacePojo.
		return (PlacePojo) super.get(PlacePojo.class, id);
	}
}
