/*
 * Implements building queries and writes on top of BasicServiceImpl. queryData turns a filter map
 * into conditions on an HqlWrapper and runs them against BuildingPojo with paging. The
 * single-record write methods pass the bean on to the base class. saveData drives those methods in
 * a fixed order, inserts first, then updates, then deletes, and counts each one. New records get
 * their id from UUID.generate inside add.
 */
package com.lorbevel.gis.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.BuildingPojo;
import com.lorbevel.gis.service.IBuildingService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class BuildingServiceImpl extends BasicServiceImpl implements
		IBuildingService {
	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		// A null map skips every filter below and returns all buildings, paged.
		String hql = "from BuildingPojo";
		HqlWrapper paramWapper = new HqlWrapper();
		if (params != null) {
		// points and the numeric fields are added whenever they are not null, using "=". A value
		// of 0 still filters, so zoom 0 matches only rows whose zoom is 0.
		if (params.get("points")!=null) {
					paramWapper.addCondition("points","=",params.get("points"));
		}
		// Text fields are added only when CommonUtil.isNullorEmpty returns false, and they use the
		// "%value%" operator rather than "=".
		if (!CommonUtil.isNullorEmpty(params.get("name"))) {
					paramWapper.addCondition("name","%value%",params.get("name"));
		}
		// Bounds are compared for equality, not as a range. A minx of 10.5 returns only buildings
		// whose own minx is 10.5.
		if(params.get("minx")!=null){
			paramWapper.addCondition("minx","=",params.get("minx"));
		}
		if(params.get("maxx")!=null){
			paramWapper.addCondition("maxx","=",params.get("maxx"));
		}
		if(params.get("miny")!=null){
			paramWapper.addCondition("miny","=",params.get("miny"));
		}
		if(params.get("maxy")!=null){
			paramWapper.addCondition("maxy","=",params.get("maxy"));
		}
		if(params.get("zoom")!=null){
			paramWapper.addCondition("zoom","=",params.get("zoom"));
		}
		if(params.get("x")!=null){
			paramWapper.addCondition("x","=",params.get("x"));
		}
		if(params.get("y")!=null){
			paramWapper.addCondition("y","=",params.get("y"));
		}
		if (!CommonUtil.isNullorEmpty(params.get("showimage"))) {
			paramWapper.addCondition("showimage","%value%",params.get("showimage"));
		}
		if (!CommonUtil.isNullorEmpty(params.get("color"))) {
			paramWapper.addCondition("color","%value%",params.get("color"));
		}
		}
		return query(hql, paramWapper, offset, pageSize);
	}
	public void add(BuildingPojo building) throws ServiceException {
		// Any id already on the bean is replaced with a fresh UUID before the bean is stored.
		building.setId(UUID.generate());
		super.add(building);
	}
	/**
	 * A null or empty list is skipped and counts as 0. For example, two inserts, no updates and
	 * one delete return {2, 0, 1}. A ServiceException on any bean stops the method and propagates,
	 * after the earlier beans have already been handed to the base class.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;

		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				// Each element is cast to BuildingPojo, so a list holding any other type fails
				// here with ClassCastException.
				BuildingPojo bean = (BuildingPojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}

		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				BuildingPojo bean = (BuildingPojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}

		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				BuildingPojo bean = (BuildingPojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}
	public void update(BuildingPojo building) throws ServiceException {
		super.update(building);
	}
	public void delete(BuildingPojo building) throws ServiceException {
		super.delete(building);
	}
	public BuildingPojo getObjectById(String id) throws ServiceException {
		// Loads by primary key through the inherited get, then casts the result to BuildingPojo.
		return (BuildingPojo) super.get(BuildingPojo.class, id);
	}
}
