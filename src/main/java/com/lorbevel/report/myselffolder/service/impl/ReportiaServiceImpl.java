/*
 * Implements the report service the same way as the folder service. queryData maps optional
 * entries of the params map onto HqlWrapper conditions over ReportiaPojo, and the write methods
 * delegate to BasicServiceImpl. add always assigns a new generated id. saveData processes inserts,
 * updates and deletes in that order and returns their counts as a three-element array.
 */
package com.lorbevel.report.myselffolder.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.report.myselffolder.pojo.ReportiaPojo;
import com.lorbevel.report.myselffolder.service.IReportiaService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class ReportiaServiceImpl extends BasicServiceImpl implements
		IReportiaService {

	public ResultWrapper queryData(Map params, int offset, int pageSize)
			throws ServiceException {
		String hql = "from ReportiaPojo";
		HqlWrapper wrapper = new HqlWrapper();
		// 构造Hql查询语句
		if (params != null) {
			if (!CommonUtil.isNullorEmpty(params.get("name"))) {
				wrapper.addCondition("name", "%value%", params.get("name"));// %value%表示，模糊查询
			}
			if (!CommonUtil.isNullorEmpty(params.get("userid"))) {
				// userid is an exact match here, so only the given user's reports match.
				wrapper.addCondition("userid", "=", params.get("userid"));
			}
			// Unlike the other filters, definition is only checked for null, so an empty string
			// still adds a condition: definition "" filters on definition = "", whereas name ""
			// adds nothing.
			if (params.get("definition") != null) {
				wrapper
						.addCondition("definition", "=", params
								.get("definition"));
			}
			// folderid uses the same "%value%" operator as name rather than "=".
			if (!CommonUtil.isNullorEmpty(params.get("folderid"))) {
				wrapper.addCondition("folderid", "%value%", params
						.get("folderid"));// %value%表示，模糊查询
			}
		}
		return query(hql, wrapper, offset, pageSize);
	}

	public void add(ReportiaPojo reportia) throws ServiceException {
		reportia.setId(UUID.generate());
		super.add(reportia);
	}

	public Integer[] saveData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		ReportiaPojo bean = null;
		// Null or empty lists count as 0. A ServiceException on any bean ends the batch and
		// propagates without returning counts.
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				bean = (ReportiaPojo) insertBeans.get(i);
				// this.add generates another id, so the value set here is replaced before the bean
				// is stored.
				bean.setId(UUID.generate());
				this.add(bean);
				insertCount++;
			}
		}
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				bean = (ReportiaPojo) updateBeans.get(i);
				this.update(bean);
				updateCount++;
			}
		}
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				bean = (ReportiaPojo) deleteBeans.get(i);
				this.delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

	public void update(ReportiaPojo reportia) throws ServiceException {
		super.update(reportia);
	}

	public void delete(ReportiaPojo reportia) throws ServiceException {
		super.delete(reportia);
	}

	public ReportiaPojo getObjectById(String id) throws ServiceException {
		return (ReportiaPojo) super.get(ReportiaPojo.class, id);
	}

}
