/*
 * Builds SQL text for report queries and runs it through a database dialect. For a type 0 query,
 * spellSQL does several things: it gives each table an alias, builds the select list, group by and
 * order by from the data items, lists the tables in the from clause, turns filters into where
 * conditions and derives a count statement. For a type 1 query it reuses the stored SQL text.
 * executeQuerySql and count call spellSQL first, then pick the dialect from the data source and
 * pass it the generated statements for paging, querying and counting. spellSQL writes each
 * generated column alias onto its item, and executeQuerySql reads aliases back with getAlias to
 * run its aggregate totals.
 */
package com.lorbevel.report.common.util;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.to.SqlFilterWrapper;
import com.lorbevel.report.common.to.SqlJoinWrapper;
import com.lorbevel.report.common.to.SqlParamWrapper;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.service.IDataSourceService;
import com.lorbevel.report.reportStudio.tag.ReportDataItemTag;
import com.lorbevel.report.reportStudio.tag.ReportFilterTag;
import com.lorbevel.report.reportStudio.tag.ReportFiltersTag;
import com.lorbevel.report.reportStudio.tag.ReportQueryTag;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLUtil {

	/**
	 * Prefix of generated column aliases: item j is selected as this prefix plus j, so the third
	 * item becomes WIFAPORTCOLUMNAUTO_2.
	 */
	public static final String COLUMN_ALIAS_PREV = "WIFAPORTCOLUMNAUTO_";

	/**
	 * @return String[] 0:查询语句 1:统计语句
	 */
	public static String[] spellSQL(ReportQueryTag query) {
		// 构建Select语句
		if (query.getType() == 0) {
			StringBuffer qsb = new StringBuffer("select ");
			// groubBy and orderBy start as bare keywords of length 8, so a length of exactly 8
			// later means no column has been added yet.
			StringBuffer groubBy = new StringBuffer("group by");
			StringBuffer orderBy = new StringBuffer("order by");
			if (query.getDistinct()) {
				qsb.append(" distinct ");
			}
			List<DataPackageTablePojo> tables = query.getTables();
			// The dialect comes from the first table's data source, so tables must be non-empty or
			// get(0) throws IndexOutOfBoundsException.
			DataSourcePojo dataSource = tables.get(0).getDataSource();
			DBDialect dialect = DBDialectFactory.getDialect(dataSource);
			List<ReportDataItemTag> items = query.getSelect()
					.getReportDataItems().getItems();
			boolean existAggregate = false;
			boolean existRank = false;
			Map<String, String> aliasMap = new HashMap<String, String>();

			// Aliases are keyed by inherited table name in list order (t0, t1, ...), and a
			// repeated name keeps only the last alias.
			for (int j = 0; j < tables.size(); j++) {
				DataPackageTablePojo table = tables.get(j);
				String tableName = table.getInheritDbName();
				String alias = "t" + j;
				aliasMap.put(tableName, alias);
			}

			// 拼装数据项
			for (int j = 0; j < items.size(); j++) {
				ReportDataItemTag item = items.get(j);
				String itemStr = item.getItemName();
				String alias = aliasMap.get(item.getObjectName());
				itemStr = alias + "." + itemStr;
				// 分组
				if (item.isAggregateNone()) {
					// The first entry follows the keyword with a space and later ones with a
					// comma, giving "group by t0.a, t1.b".
					if (groubBy.length() == 8) {
						groubBy.append(" " + itemStr);
					} else {
						groubBy.append(", " + itemStr);
					}
				} else {
					String aggregateName = dialect.getAggregateFunctionName(item
							.getAggregate());
					itemStr = aggregateName + "(" + itemStr + ")";
					existAggregate = true;
				}

				// 排序
				if (!item.isRankNone()) {
					// Ordering uses the possibly aggregated expression followed by the item's rank
					// text.
					if (orderBy.length() == 8) {
						orderBy.append(" " + itemStr + " " + item.getRank());
					} else {
						orderBy.append(", " + itemStr + " " + item.getRank());
					}
					existRank = true;
				}

				// 拼装取值
				String itemAlias = COLUMN_ALIAS_PREV + j;
				// Yields "select t0.a as WIFAPORTCOLUMNAUTO_0,t1.b as WIFAPORTCOLUMNAUTO_1", with
				// a comma before every item except the first.
				if (j != 0) {
					qsb.append("," + itemStr + " as " + itemAlias);
				} else {
					qsb.append(itemStr + " as " + itemAlias);
				}
				item.setAlias(itemAlias);
			}
			// With no ranked item, the first item (aggregated if needed) is ordered ascending,
			// which requires items to be non-empty; flipping existRank then forces orderBy to be
			// appended.
			if (!existRank) {
				ReportDataItemTag item = items.get(0);
				String itemStr = item.getItemName();
				String alias = aliasMap.get(item.getObjectName());
				itemStr = alias + "." + itemStr;
				if (!item.isAggregateNone()) {
					itemStr = dialect.getAggregateFunctionName(item
							.getAggregate()) + "(" + itemStr + ")";
				}
				orderBy.append(" " + itemStr + " asc ");
				existRank = !existRank;
			}

			// 剩下的部分
			StringBuffer leaveSql = new StringBuffer();
			// Each table is schema-qualified when a schema is set and followed by its alias, for
			// example "from s.orders t0,customers t1".
			leaveSql.append(" from ");
			for (int k = 0; k < tables.size(); k++) {
				DataPackageTablePojo table = tables.get(k);
				String tableName = table.getInheritDbName();
				String schema = table.getSchema();
				String alias = aliasMap.get(tableName);
				if (!CommonUtil.isNullorEmpty(schema)) {
					tableName = schema + "." + tableName;
				}
				tableName = tableName + " " + alias;
				if (k != 0) {
					leaveSql.append("," + tableName);
				} else {
					leaveSql.append(tableName);
				}
			}

			// 拼装where
			leaveSql.append(" where 1= 1 ");
			ReportFiltersTag reportFilters = query.getReportFilters();
			if (reportFilters != null) {
				List<ReportFilterTag> filters = reportFilters.getFilters();
				for (int k = 0; k < filters.size(); k++) {
					ReportFilterTag filter = filters.get(k);
					SqlFilterWrapper filterWrapper = filter
							.getFilterExpression().getFilterWrapper();
					if ("parameter".equals(filterWrapper.getType())) {
						SqlParamWrapper parameterWrapper = (SqlParamWrapper) filterWrapper;
						String operator = parameterWrapper.getOperator();
						try {
							Object value = CodeParser.parser(parameterWrapper
									.getParameter());
							// A null parameter with "=" becomes "is null" because "= null" matches
							// nothing.
							if (value == null
									&& parameterWrapper.getOperator().trim()
											.equals("=")) {
								operator = "is";
								leaveSql.append(spellSql(aliasMap
										.get(parameterWrapper.getObjectName()),
										operator, parameterWrapper.getLs(),
										parameterWrapper.getItemName()));
							} else {
								// For a list with operator "=" and connector "and", the text reads
								// roughly "and ( t0.x = ? or t0.x = ? )"; an empty list appends
								// nothing, so no lone parenthesis is left.
								if (value instanceof java.util.List) {
									List values = (List) value;
									for (int i = 0; i < values.size(); i++) {
										if (i == 0) {
											leaveSql.append(spellSql(
													aliasMap.get(parameterWrapper
															.getObjectName()),
													operator,
													parameterWrapper
															.getLs() + " (",
													parameterWrapper
															.getItemName()));
										} else {
											leaveSql.append(spellSql(aliasMap
													.get(parameterWrapper
															.getObjectName()),
													operator, " or ",
													parameterWrapper
															.getItemName()));
										}
									}
									if (values.size() > 0) {
										leaveSql.append(" )");
									}
								} else {
									leaveSql.append(spellSql(
											aliasMap.get(parameterWrapper
													.getObjectName()),
											operator,
											parameterWrapper.getLs(),
											parameterWrapper.getItemName()));
								}
							}
						} catch (Exception e) {
							// Any parse failure is rethrown unchecked, aborting the whole build.
							throw new RuntimeException(e);
						}

					} else if ("join".equals(filterWrapper.getType())) {
						// Join conditions are written by the wrapper using the aliases of both
						// joined tables.
						SqlJoinWrapper joinWrapper = (SqlJoinWrapper) filterWrapper;
						leaveSql.append(joinWrapper.spellSql(aliasMap
								.get(joinWrapper.getObjectName()), aliasMap
								.get(joinWrapper.getJoinObjectName())));
					}
				}
			}
			// Group by is only added when there is an aggregate and at least one plain column.
			if (existAggregate && groubBy.length() > 8) {
				leaveSql.append(" " + groubBy);
			}

			// Count语句
			DBDialect dbDialect = DBDialectFactory.getDialect(dataSource);
			// The count statement is built before order by is appended, so it carries none; the
			// inner select is passed to getTopedString with getMaxGetRowNum before being wrapped
			// in count(*).
			String countSql = dbDialect.getTopedString("select 1 column1 "
					+ leaveSql.toString(), query.getMaxGetRowNum());
			String cSql = ("select count(*) from (" + countSql + ") as temp_t0");

			if (existRank) {
				leaveSql.append(" " + orderBy);
			}
			qsb.append(leaveSql.toString());
			String qSql = qsb.toString();
			return new String[] { qSql, cSql };
		}
		if (query.getType() == 1) {
			// Stored SQL for type 1 loses one trailing semicolon so it can sit inside the count
			// subquery; any other type returns null.
			String qSql = query.getSqlDefine();
			if (qSql.endsWith(";")) {
				qSql = qSql.substring(0, qSql.length() - 1);
			}
			String cSql = "select count(*) from (" + qSql + ") as temp_t0";
			return new String[] { qSql, cSql };
		}
		return null;
	}

	/**
	 * Maps operator tokens: the three like patterns become "like ?", "in" becomes "in (?)" and
	 * "is" becomes "is null", while others pass through. spellSql("t0","value%","and","name")
	 * gives "and t0.name like  ?"; the wildcard position is not kept in the text.
	 */
	public static String spellSql(String tableAlias, String operator,
			String ls, String itemName) {
		StringBuffer sb = new StringBuffer();
		String value = " ?";
		if ("%value%".equals(operator)) {
			operator = "like";
		} else if ("value%".equals(operator)) {
			operator = "like";
		} else if ("%value".equals(operator)) {
			operator = "like";
		} else if ("in".equals(operator)) {
			operator = "in";
			value = "(?)";
		} else if ("is".equals(operator)) {
			operator = "is";
			value = "null";
		}
		sb.append(ls + " ");
		// Without an alias the column is left unqualified.
		if (!CommonUtil.isNullorEmpty(tableAlias)) {
			sb.append(tableAlias + ".");
		}

		sb.append(itemName + " ");
		sb.append(operator + " ");
		sb.append(value);
		return sb.toString();
	}

	/**
	 * @return 是否传递分页参数, offset<=0且pageSize<0时不传递分页参数
	 */
	public static boolean isPageOffset(int offset, int pageSize) {
		boolean isPageOffset = true;
		// With offset 0 and pageSize -1 this gives false; with offset 10 and pageSize -1 it gives
		// true.
		if (offset <= 0 && pageSize < 0) {
			isPageOffset = false;
		}
		return isPageOffset;
	}

	/**
	 * 执行reportQuery
	 */
	public static ResultWrapper executeQuerySql(ReportQueryTag query,
			int offset, int pageSize) {
		String[] sqls = SQLUtil.spellSQL(query);
		DataSourcePojo dataSource;
		if (query.getType() == 0) {
			List<DataPackageTablePojo> tables = query.getTables();
			dataSource = tables.get(0).getDataSource();
		} else if (query.getType() == 1) {
			// A type 1 query resolves its data source by name through the context bean
			// "dataSourceService".
			IDataSourceService dataSourceService = (IDataSourceService) ContextUtil.getBean("dataSourceService");
			dataSource = dataSourceService.getDataSourceByName(query.getDbName());
		} else {
			return null;
		}
		DBDialect dbDialect = DBDialectFactory.getDialect(dataSource);
		String querySql = sqls[0];
		// Paging is applied to the full query, which includes its order by.
		String queryPageSql = dbDialect.getPagedString(querySql, offset, pageSize,query.getMaxGetRowNum());
		String countSql = sqls[1];
		ResultWrapper data = dbDialect.query(query, queryPageSql, sqls[1]);

		List<ReportDataItemTag> dataItems = query.getAggregateDataItem();
		// Each aggregated item runs its own aggregate over the unpaged query by column alias, such
		// as sum(WIFAPORTCOLUMNAUTO_2), so totals cover all rows rather than just one page.
		for (int i = 0; i < dataItems.size(); i++) {
			ReportDataItemTag dataItem = dataItems.get(i);
			if (dataItem.isAggregateNone()) {
				continue;
			}
			String aggregateName = dbDialect.getAggregateFunctionName(dataItem
					.getAggregate());
			aggregateName = aggregateName + "(" + dataItem.getAlias() + ")";
			String addedSql = "select " + aggregateName + " from ("
					+ querySql + ")" + " as temp_t0";
			// Run through query so that the filters' parameter values are bound as in the query itself.
			Object value = ((Map) dbDialect.query(query, addedSql, addedSql).getDatas().get(0)).values().iterator().next();
			// The first column of the first row is stored under the alias, with numbers widened to
			// double, so Long 5 becomes 5.0.
			data.getAddData().put(dataItem.getAlias(), value instanceof Number ? ((Number) value).doubleValue() : value);
		}
		return data;
	}

	/**
	 * 执行count
	 */
	public static int count(ReportQueryTag query) {
		String[] sqls = spellSQL(query);
		List<DataPackageTablePojo> tables = query.getTables();
		// The dialect is taken from the first table, as in the type 0 branch.
		DataSourcePojo dataSource = tables.get(0).getDataSource();
		DBDialect dbDialect = DBDialectFactory.getDialect(dataSource);
		return dbDialect.count(sqls[1]);
	}

}
