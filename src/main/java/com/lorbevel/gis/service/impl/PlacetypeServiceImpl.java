/*
 * Implements place type queries and writes on BasicServiceImpl. queryData pages over
 * PlacetypePojo, with name as the only filter. saveData runs inserts, updates and deletes through
 * this class's own methods, in that order, and counts them. Ids come from UUID.generate in add.
 */
package com.lorbevel.gis.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.gis.pojo.PlacetypePojo;
import com.lorbevel.gis.service.IPlacetypeService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class PlacetypeServiceImpl extends BasicServiceImpl implements
		IPlacetypeService {
	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		// With a null map, or a name for which CommonUtil.isNullorEmpty returns true, every place
		// type is returned, paged.
		String hql = "from PlacetypePojo";
		HqlWrapper paramWapper = new HqlWrapper();
		if (params != null) {
		if (!CommonUtil.isNullorEmpty(params.get("name"))) {
					// Other keys in the map are never read, so passing x or zoom here has no
					// effect.
					paramWapper.addCondition("name","%value%",params.get("name"));
		}
		}
		return query(hql, paramWapper, offset, pageSize);
	}
	public void add(PlacetypePojo placetype) throws ServiceException {
		// A new UUID replaces any id the bean already carries.
		placetype.setId(UUID.generate());
		super.add(placetype);
	}
	/**
	 * A null or empty list adds 0 to its count. For example, an empty insert list, two updates and
	 * two deletes return {0, 2, 2}. A ServiceException on any bean stops the method and
	 * propagates.
	 */
	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;

		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				// Each element is cast to PlacetypePojo, so a list of another type fails with
				// ClassCastException.
				PlacetypePojo bean = (PlacetypePojo) insertBeans.get(i);
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}

		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				PlacetypePojo bean = (PlacetypePojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}

		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				PlacetypePojo bean = (PlacetypePojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}
	public void update(PlacetypePojo placetype) throws ServiceException {
		super.update(placetype);
	}
	public void delete(PlacetypePojo placetype) throws ServiceException {
		super.delete(placetype);
	}
	public PlacetypePojo getObjectById(String id) throws ServiceException {
		// Loads by primary key through the inherited get and casts the result to PlacetypePojo.
		return (PlacetypePojo) super.get(PlacetypePojo.class, id);
	}
}
