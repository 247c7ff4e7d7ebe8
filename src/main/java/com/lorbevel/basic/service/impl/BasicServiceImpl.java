/*
 * Service layer that passes persistence work to one IBasicDAO: saving, updating, deleting and
 * loading BasicPojo entities, iBatis statements, raw SQL and JDBC calls, and paged HQL queries.
 * The DAO field is the only state, and most methods just forward to it. Methods that take a List
 * cast each element to BasicPojo before the per-entity call. Four methods replace a DaoException
 * with a ServiceException. pinyinQuery reads a whole table in 500-row pages and keeps the rows
 * that match.
 */
package com.lorbevel.basic.service.impl;

import com.ebc.pinyin.vo.PinyinVO;
import com.lorbevel.basic.dao.IBasicDAO;
import com.lorbevel.basic.dao.exception.DaoException;
import com.lorbevel.basic.pojo.BasicPojo;
import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class BasicServiceImpl implements IBasicService
{
	/**
	 * Checks containsBean first, so an unknown name yields null instead of reaching
	 * ContextUtil.getBean.
	 */
	public Object getBean(String beanName) {
		if (ContextUtil.getApplicationContext().containsBean(beanName)) {
			return ContextUtil.getBean(beanName);
		} else {
			return null;
		}
	}

	public int delete_iBatis(String queryID, Object[] params)
			throws ServiceException {
		int rs = 0;

		rs = basicDAO.delete_iBatis(queryID, params);

		return rs;
	}

	/**
	 * Set by setBasicDAO or setbasicDAO, which both assign this same field; it must be set before
	 * any delegating method runs, or those calls throw NullPointerException.
	 */
	private IBasicDAO basicDAO;

	public IBasicDAO getBasicDAO() {
		return basicDAO;
	}

	public void setBasicDAO(IBasicDAO basicDAO) {
		this.basicDAO = basicDAO;
	}

	public Serializable add(List pojo) {
		for (int i = 0; i < pojo.size(); i++) {
			this.basicDAO.save((BasicPojo) pojo.get(i));
		}
		return null;
	}

	public void update(BasicPojo pojo) {
		basicDAO.update(pojo);
	}

	/**
	 * A non-BasicPojo element fails with ClassCastException at that element, after earlier
	 * elements have already been passed to the DAO.
	 */
	public void update(List pojos) {
		for (int i = 0; i < pojos.size(); i++) {
			BasicPojo pojo = (BasicPojo) pojos.get(i);
			this.basicDAO.update(pojo);
		}
	}

	public void setbasicDAO(IBasicDAO basicDAO) {
		this.basicDAO = basicDAO;
	}

	/**
	 * Loads the entity by type and id first, then hands that loaded instance to the DAO delete.
	 */
	public void delete(Long oid, Class c) {
		BasicPojo bp = basicDAO.findById(c, oid);
		basicDAO.delete(bp);
	}

	public int update_iBatis(String queryID, Object[] params)
			throws ServiceException {
		int rs = 0;

		// A DaoException is replaced by a ServiceException with no message or cause, so callers
		// learn only that the call failed.
		try {
			rs = basicDAO.update_iBatis(queryID, params);
		} catch (DaoException me) {
			throw new ServiceException();
		}

		return rs;
	}

	public int update_JDBC(String sql, Object[] params) throws ServiceException {
		int rs = 0;

		try {
			rs = basicDAO.update_JDBC(sql, params);
		} catch (DaoException me) {
			throw new ServiceException();
		}

		return rs;

	}

	public List find_iBatis(String queryID, Object para, int offset, int size)
			throws ServiceException {
		List rs = null;

		try {
			rs = basicDAO.find_iBatis(queryID, para, offset, size);
		} catch (DaoException me) {
			throw new ServiceException();
		}

		return rs;

	}

	public List find_iBatis(String s, Object obj) throws ServiceException {
		try {
			return basicDAO.find_iBatis(s, obj);
		} catch (DaoException e) {
			// Prints the DAO failure here because the ServiceException thrown next carries no
			// cause.
			e.printStackTrace();
			throw new ServiceException();
		}
	}

	public Serializable add(BasicPojo pojo) {
		return basicDAO.save(pojo);
	}

	public void executeSQL(String sql) {
		basicDAO.executeSQL(sql);
	}

	public IBasicDAO getbasicDAO() {
		return basicDAO;
	}

	public Serializable getUniqueValue() {
		return basicDAO.getUniqueValue();
	}

	public List<BasicPojo> get(Class c, int start, int end) {
		return basicDAO.get(c, start, end);
	}

	public List<BasicPojo> getAll(Class c) {
		return basicDAO.get(c, 0, -1);
	}

	public JdbcTemplate getJdbcTemplate() {
		return this.basicDAO.getJdbcTemplate();
	}

	public BasicPojo get(Class c, Serializable oid) {
		return basicDAO.findById(c, oid);
	}

	public void executeSQLS(List sqls) {
		basicDAO.executeSQLS(sqls);
	}

	/**
	 * 同一张表拼音查询
	 * 
	 * @param useColumn
	 *            要返回的列
	 * @param displayColumn
	 *            用于拼音查询的列
	 * @param number
	 *            结果集返回的行数
	 */
	public List pinyinQuery(String tablename, String useColumn,
			String displayColumn, int number, String pinyinAndHanzi,
			boolean flag) {
		// A null pinyinAndHanzi throws NullPointerException here, outside the try block.
		pinyinAndHanzi = pinyinAndHanzi.trim();
		List list = new ArrayList();

		// The columns are aliased c0 and c1, and each row is read as an Object[] with the use
		// value at index 0 and the display value at index 1.
		String sql = new StringBuilder().append("select ").append(useColumn)
				.append(" c0,").append(displayColumn).append(" c1 from ")
				.append(tablename).append(" ").toString();

		try {
			// index is the row offset of the next page. With number 10, if page one holds 4
			// matches, page two is read from offset 500. When the tenth match is added, the next
			// row returns the list, or the size check at the loop top ends it. With number 0, no
			// query runs.
			int index = 0;
			while (true) {
				if (list.size() == number) {
					break;
				}

				List queryResult = this.basicDAO.executeQuerySQL(sql, index,
						500);

				index += 500;

				if (queryResult == null || queryResult.size() == 0) {
					break;
				}

				// 当查询结果不为空且拼音结果集条数不等于结果集返回的行数则再次查询
				for (int j = 0; j < queryResult.size(); j++) {
					// 查询结果集小于显示数才进行拼音动态加槽
					if (list.size() < number) {
						// Rows with a null display value are skipped; StringUtil.isSuffes, given
						// the flag, decides which other rows become a PinyinVO.
						if (((Object[]) queryResult.get(j))[1] != null) {
							String value = ((Object[]) queryResult.get(j))[1]
									.toString();
							boolean b = StringUtil.isSuffes(pinyinAndHanzi,
									value, flag);
							if (b) {
								PinyinVO vo = new PinyinVO();
								vo.setDisplayValue(((Object[]) queryResult
										.get(j))[1].toString());
								vo.setUseValue(((Object[]) queryResult.get(j))[0]
										.toString());
								list.add(vo);
							}
						}
					} else {
						return list;
					}
				}

				// 结束循环
				if (queryResult.size() < 500) {
					break;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return list;
	}

	public List executeQuerySQL(String sql) {
		return this.basicDAO.executeQuerySQL(sql);
	}

	public Long getMax(String tableName, String field) {
		return this.basicDAO.getMax(tableName, field);
	}

	public void delete(BasicPojo obj) {
		this.basicDAO.delete(obj);
	}

	public BasicPojo get(Class c, Long oid, List<String> attributes) {
		return null;
	}

	public List getPkValue(String tableName, String field, String value,
			String pkField) {
		return this.basicDAO.getPkValue(tableName, field, value, pkField);
	}

	public void saveOrUpdate(List bp) {
		for (int i = 0; i < bp.size(); i++) {
			BasicPojo pojo = (BasicPojo) bp.get(i);
			this.basicDAO.saveOrUpdate(pojo);
		}
	}

	public Integer[] saveCommonData(List insertBeans, List updateBeans,
			List deleteBeans) throws ServiceException {
		// Inserts run first, then updates, then deletes, through this class's own add, update and
		// delete methods; null or empty lists are skipped. Each counter grows only after its call
		// returns, so two inserts, null updates and one delete give {2, 0, 1}.
		int insertCount = 0;
		int updateCount = 0;
		int deleteCount = 0;
		// 首先执行保存操作
		if (insertBeans != null && insertBeans.size() > 0) {
			for (int i = 0; i < insertBeans.size(); i++) {
				BasicPojo bean = (BasicPojo) insertBeans.get(i);
				add(bean);
				insertCount++;
			}
		}
		// 其次执行更新操作
		if (updateBeans != null && updateBeans.size() > 0) {
			for (int i = 0; i < updateBeans.size(); i++) {
				BasicPojo bean = (BasicPojo) updateBeans.get(i);
				update(bean);
				updateCount++;
			}
		}
		// 最后执行删除操作
		if (deleteBeans != null && deleteBeans.size() > 0) {
			for (int i = 0; i < deleteBeans.size(); i++) {
				BasicPojo bean = (BasicPojo) deleteBeans.get(i);
				delete(bean);
				deleteCount++;
			}
		}
		return new Integer[] { new Integer(insertCount),
				new Integer(updateCount), new Integer(deleteCount) };
	}

	@Override
	public void saveOrUpdate(BasicPojo pojo) {
		this.basicDAO.saveOrUpdate(pojo);
	}

	@Override
	public void delete(List list) {
		for (int i = 0; i < list.size(); i++) {
			delete((BasicPojo) list.get(i));
		}

	}

	@Override
	public int count(String tableName, String columnName, List values,
			boolean isNumber) {
		return this.basicDAO.count(tableName, columnName, values, isNumber);
	}

	
	public ResultWrapper query(String hql, HqlWrapper wrapper, int start, int length) {
		return this.basicDAO.query(hql,  wrapper,  start,  length);
	}
}
