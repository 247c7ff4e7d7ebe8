/*
 * Implements folder persistence on top of BasicServiceImpl. Queries build an HqlWrapper from
 * optional params, and writes delegate to the base class's add, update, delete and get. New
 * folders get a fresh UUID id and a delFlag of "n".
 */
package com.lorbevel.report.cube.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.cube.pojo.CdFolderPojo;
import com.lorbevel.report.cube.service.ICdFolderService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class CdFolderServiceImpl extends BasicServiceImpl implements ICdFolderService {
	public ResultWrapper queryData(Map params, int offset, int pageSize) throws ServiceException {
		String hql = "from CdFolderPojo";
		HqlWrapper wrapper = new HqlWrapper();
		if (params != null) {
			// A null or empty param adds no condition; name and parentid are passed with the
			// "%value%" operator, while delFlag uses "=".
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				wrapper.addCondition("name", "%value%", params.get("name"));
			}
			if (!CommonUtil.isNullorEmpty(params.get("parentid"))) {
				wrapper.addCondition("parentid", "%value%", params.get("parentid"));
			}
			// This delFlag filter sits inside the params check, so null params add no condition at
			// all and rows with any delFlag come back.
			wrapper.addCondition("delFlag", "=", "n");
		}
		return super.query(hql, wrapper, offset, pageSize);
	}

	public void add(CdFolderPojo cdFolder) throws ServiceException {
		// Any id the caller set is replaced, and delFlag is forced to "n" whatever it held.
		cdFolder.setId(UUID.generate());
		cdFolder.setDelFlag("n");
		super.add(cdFolder);
	}

	public Integer[] saveData(List insertBeans, List updateBeans, List deleteBeans) throws ServiceException {
		CdFolderPojo bean = null;
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		// Inserts run first, then updates, then deletes; each element is cast to CdFolderPojo, so
		// an element of another type throws ClassCastException and the lists after it are not
		// processed.
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				bean = (CdFolderPojo) insertBeans.get(i);
				// Inserts call super.add directly. They get a fresh id, and their delFlag stays as
				// supplied unless it is empty, in which case it starts as "n" like add().
				bean.setId(UUID.generate());
				if (CommonUtil.isNullorEmpty(bean.getDelFlag())) {
					bean.setDelFlag("n");
				}
				super.add(bean);
				insertCount++;
			}

		}
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				bean = (CdFolderPojo) updateBeans.get(i);
				update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				bean = (CdFolderPojo) deleteBeans.get(i);
				delete(bean);
				deleteCount++;
			}
		}
		// A null or empty list counts 0; when every call succeeds, each count equals its list's
		// size, e.g. 2 inserts, 0 updates and 1 delete give {2, 0, 1}.
		return new Integer[] { new Integer(insertCount), new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(CdFolderPojo cdFolder) throws ServiceException {
		super.update(cdFolder);
	}

	public void delete(CdFolderPojo cdFolder) throws ServiceException {
		super.delete(cdFolder);
	}

	public CdFolderPojo getObjectById(String id) throws ServiceException {
		// Returns whatever super.get yields for this id, cast to CdFolderPojo.
		return (CdFolderPojo) super.get(CdFolderPojo.class, id);
	}
}
