/*
 * Runs a grouped sum query over the given dimension columns and folds the rows into nested maps,
 * one level per dimension, whose leaves are lists of summed measurement values, then hands the
 * outer map to a DimensionDataSet. getDataSet builds the SQL, walks the result set and keeps the
 * previous row's dimension values plus one current map per level, so each new value is hung under
 * the current map of the level above it. testTrue runs the same walk over fixed sample rows and
 * keeps the result only in local variables.
 */
package com.lorbevel.report.crossTable.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.report.crossTable.service.IDimenisonDataSetService;
import com.lorbevel.report.crossTable.to.Dimension;
import com.lorbevel.report.crossTable.to.DimensionDataSet;
import com.lorbevel.report.crossTable.to.Measurement;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.db.DBUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DimensionDataSetServiceImpl extends BasicServiceImpl implements
		IDimenisonDataSetService {

	/**
	 * Walks six fixed rows of month, product, region and one sales figure through the nesting
	 * steps; the maps it builds are dropped when it returns.
	 */
	public void testTrue() {

		List<String[]> list = new ArrayList<String[]>();
		list.add(new String[] { "1", "c1", "d1", "20" });
		list.add(new String[] { "1", "c1", "d2", "20" });
		list.add(new String[] { "1", "c3", "d2", "22" });
		list.add(new String[] { "2", "c1", "d1", "20" });
		list.add(new String[] { "2", "c2", "d1", "20" });
		list.add(new String[] { "2", "c2", "d2", "20" });
		List<String> dimensions = new ArrayList<String>();
		dimensions.add("月份");
		dimensions.add("产品");
		dimensions.add("地区");
		List<String> ms = new ArrayList<String>();
		ms.add("销售额");
		Iterator it = list.iterator();
		List lastValues = new ArrayList();
		List<Map> maps = new ArrayList<Map>();
		for (int i = 0; i < dimensions.size() + 1; i++) {
			maps.add(new HashMap());
			lastValues.add(null);
		}
		Map measurements = new HashMap();
		while (it.hasNext()) {
			Object[] resultSet = (Object[]) it.next();
			List values = new ArrayList();
			List mValues = new ArrayList();
			for (int i = 0; i < ms.size(); i++) {
				mValues.add(resultSet[dimensions.size() + i]);
			}
			for (int i = 0; i < dimensions.size(); i++) {
				Object obj = resultSet[i];
				values.add(obj);
				if (lastValues == null) {
					Map vMap = maps.get(i);
					vMap.put(obj, maps.get(i + 1));

				} else {
					if (lastValues.get(i) != obj) {
						maps.remove(i);
						maps.add(i, new HashMap());
						for (int j = i; j < dimensions.size(); j++) {
							maps.remove(j);
							maps.add(j, new HashMap());
						}
						if (i > 0) {
							if (i == dimensions.size() - 1) {
								maps.get(i - 1).put(obj, mValues);
							} else {
								maps.get(i - 1).put(obj, maps.get(i));
							}
						} else if (i == 0) {
							measurements.put(obj, maps.get(i));
						}

					} else {
						if (i - 1 >= 0) {
							if (!lastValues.get(i - 1).equals(values.get(i - 1))) {
								if (i == dimensions.size() - 1) {
									maps.get(i - 1).put(obj, mValues);
								} else {
									maps.get(i - 1).put(obj, maps.get(i));
								}
							}
						}
					}
				}
			}
			for (int i = 0; i < ms.size(); i++) {
				maps.get(dimensions.size()).put("jjj", resultSet[dimensions.size()]);
			}
			lastValues = values;
		}
	}

	public void test() throws Exception {
		List<String[]> list = new ArrayList<String[]>();
		list.add(new String[] { "1", "c1", "d1", "20" });
		list.add(new String[] { "1", "c1", "d2", "20" });
		list.add(new String[] { "1", "c3", "d2", "22" });
		list.add(new String[] { "2", "c1", "d1", "20" });
		list.add(new String[] { "2", "c2", "d1", "20" });
		list.add(new String[] { "2", "c2", "d2", "20" });
		List<String> dimensions = new ArrayList<String>();
		dimensions.add("月份");
		dimensions.add("产品");
		dimensions.add("地区");
		List<String> ms = new ArrayList<String>();
		ms.add("销售额");

		List lastValues = new ArrayList();
		List<Map> maps = new ArrayList<Map>();
		for (int i = 0; i < dimensions.size() + 1; i++) {
			maps.add(new HashMap());
			lastValues.add(null);
		}
		Map measurements = new HashMap();
		ResultSet it = null;
		while (it.next()) {
			List values = new ArrayList();
			List mValues = new ArrayList();
			for (int i = 0; i < ms.size(); i++) {
				mValues.add(it.getString(dimensions.size() + i + 1));
			}
			for (int i = 0; i < dimensions.size(); i++) {
				Object obj = it.getObject(i + 1);
				values.add(obj);
				if (lastValues == null) {
					Map vMap = maps.get(i);
					vMap.put(obj, maps.get(i + 1));

				} else {
					if (lastValues.get(i) != obj) {
						maps.remove(i);
						maps.add(i, new HashMap());
						for (int j = i; j < dimensions.size(); j++) {
							maps.remove(j);
							maps.add(j, new HashMap());
						}
						if (i > 0) {
							if (i == dimensions.size() - 1) {
								maps.get(i - 1).put(obj, mValues);
							} else {
								maps.get(i - 1).put(obj, maps.get(i));
							}
						} else if (i == 0) {
							measurements.put(obj, maps.get(i));
						}

					} else {
						if (i - 1 >= 0) {
							if (!lastValues.get(i - 1).equals(values.get(i - 1))) {
								if (i == dimensions.size() - 1) {
									maps.get(i - 1).put(obj, mValues);
								} else {
									maps.get(i - 1).put(obj, maps.get(i));
								}
							}
						}
					}
				}
			}
			lastValues = values;
		}
	}

	public DimensionDataSet getDataSet(List<Dimension> dimensions, Measurement measurement)
			throws Exception {
		DimensionDataSet dataSet = new DimensionDataSet();
		Map measurements = new HashMap();
		DBDialect dialect = DBDialectFactory.getDialect(null);
		Connection connection = dialect.getConnection();
		// The query takes the form select d1,d2,...,sum(m1),... from test group by d1,d2,..., so
		// result columns are the dimensions in list order followed by one sum per measurement
		// item; with dimensions month and product and item sales it becomes select
		// month,product,sum(sales) from test group by month,product.
		StringBuffer sql = new StringBuffer("select ");
		StringBuffer groupBySql = new StringBuffer(" group by ");
		for (int i = 0; i < dimensions.size(); i++) {
			Dimension dimension = dimensions.get(i);
			if (i == 0) {
				sql.append(dimension.getName());
				groupBySql.append(dimension.getName());
			} else {
				sql.append("," + dimension.getName());
				groupBySql.append("," + dimension.getName());
			}
		}
		for (int i = 0; i < measurement.getItems().size(); i++) {
			String itemName = measurement.getItems().get(i).toString();
			sql.append(",sum(" + itemName + ")");
		}
		sql.append(" from test");
		sql.append(groupBySql.toString());
		List items = measurement.getItems();
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			statement = connection.createStatement();
			resultSet = statement.executeQuery(sql.toString());
			// maps holds one current map per dimension plus one extra slot; lastValues holds the
			// previous row's dimension values, all null before the first row, so on that row each
			// dimension counts as changed unless its own value is null.
			List lastValues = new ArrayList();
			List<Map> maps = new ArrayList<Map>();
			for (int i = 0; i < dimensions.size() + 1; i++) {
				maps.add(new HashMap());
				lastValues.add(null);
			}
			// For rows (1,c1,d1,20), (1,c1,d2,20), (1,c3,d2,22) with three dimensions the outer
			// map ends as {1={c1={d1=[20], d2=[20]}, c3={d2=[22]}}}.
			while (resultSet.next()) {
				List values = new ArrayList();
				List mValues = new ArrayList();
				// JDBC columns are 1-based and the sums follow the dimension columns, so with 3
				// dimensions the first measurement is column 4.
				for (int i = 0; i < items.size(); i++) {
					mValues.add(resultSet.getString(dimensions.size() + i + 1));
				}
				for (int i = 0; i < dimensions.size(); i++) {
					Object obj = resultSet.getObject(i + 1);
					values.add(obj);
					if (lastValues == null) {
						Map vMap = maps.get(i);
						vMap.put(obj, maps.get(i + 1));

					} else {
						// A changed value, compared null-safely, replaces the map for this level
						// and every deeper one, so later rows fill new branches instead of the
						// previous parent's.
						if (lastValues.get(i) == null ? obj != null : !lastValues.get(i).equals(obj)) {
							maps.remove(i);
							maps.add(i, new HashMap());
							for (int j = i; j < dimensions.size(); j++) {
								maps.remove(j);
								maps.add(j, new HashMap());
							}
							// The new value is registered in its parent: at the last dimension it
							// maps straight to the measurement list, at a middle level to the
							// fresh map for its own level, and at the first level it becomes a key
							// of the outer result map.
							if (i > 0) {
								if (i == dimensions.size() - 1) {
									maps.get(i - 1).put(obj, mValues);
								} else {
									maps.get(i - 1).put(obj, maps.get(i));
								}
							} else if (i == 0) {
								measurements.put(obj, maps.get(i));
							}

						} else {
							// An unchanged value still needs an entry when its parent value
							// changed on this row, because the parent is then a fresh map; with
							// rows (1,c1,d2) then (1,c3,d2), region d2 repeats but product moved
							// to c3, so d2 is put under the new map for c3.
							if (i - 1 >= 0) {
								if (!lastValues.get(i - 1).equals(values.get(i - 1))) {
									if (i == dimensions.size() - 1) {
										maps.get(i - 1).put(obj, mValues);
									} else {
										maps.get(i - 1).put(obj, maps.get(i));
									}
								}
							}
						}
					}
				}
				// Rows sharing leading values are expected one after another; a value met again
				// after a change gets a new map that replaces its earlier entry in the parent.
				lastValues = values;
			}
		} catch (SQLException e) {
			throw e;
		} finally {
			// The result set, statement and connection go to DBUtil.close in finally, so this runs
			// whether the walk finished or threw.
			DBUtil.close(resultSet, statement, connection);
		}
		// The result carries only the nested measurement map; its dimensions list and dataSet keep
		// their defaults.
		dataSet.setMeasurements(measurements);
		return dataSet;
	}

	public DimensionDataSet getDataSet(List<Dimension> dimensions) {
		return null;
	}
}
