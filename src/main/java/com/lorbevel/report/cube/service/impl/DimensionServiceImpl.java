/*
 * Turns a DimensionTO into a Dimension by running the TO's data definitions through
 * ReportUtil.query and shaping the rows by layer type. Type 1 builds either a parent-child tree,
 * which DataTree builds and setChildrenMembers walks, or a flat de-duplicated member list. Type 2
 * builds one layer per DimensionLayerTO, filled by the recursive getMembers, which splits the rows
 * level by level. getItemName reduces a three-part dotted data item to the key used to read row
 * maps and tree fields. spellSql separately assembles a select-distinct statement over the layer
 * columns of a table or query model.
 */
package com.lorbevel.report.cube.service.impl;

import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.cube.po.Dimension;
import com.lorbevel.report.cube.po.DimensionLayer;
import com.lorbevel.report.cube.po.DimensionMember;
import com.lorbevel.report.cube.service.IDimensionService;
import com.lorbevel.report.cube.to.DimensionLayerTO;
import com.lorbevel.report.cube.to.DimensionTO;
import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.model.pojo.DataPackageQueryPojo;
import com.lorbevel.report.model.pojo.DataPackageTablePojo;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.model.to.query.QueryTO;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.util.BeanUtil;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class DimensionServiceImpl extends BasicServiceImpl implements
		IDimensionService {
	private Log logger = LogUtil.getLog(DimensionServiceImpl.class);


	/**
	 * Returns the last dotted part only when there are exactly three parts: "pkg.obj.item" gives
	 * "item", while "obj.item", "a.b.c.d" or null give null.
	 */
	private String getItemName(String define) {
		if (define != null) {
			String[] ts = define.split("\\.");
			if (ts.length == 3) {
				String dataPackage = ts[0];
				String objectName = ts[1];
				String itemName = ts[2];

				return itemName;
			}
		}

		return null;
	}

	/**
	 * Walks depth first, making one member per child node from its name and label, linked to
	 * parentMember. Each member is added to all before its own children are built, so all ends in
	 * pre-order, while the returned list holds only the direct children of node.
	 */
	private List<DimensionMember> setChildrenMembers(
			List<DimensionMember> all, TreeNode node,
			DimensionMember parentMember) {
		List<TreeNode> nodes = node.getChildren();
		List<DimensionMember> members = new ArrayList<DimensionMember>();
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode n = nodes.get(i);
			DimensionMember member = new DimensionMember();
			member.setUseValue(n.getName());
			member.setDisplayValue(n.getLabel());
			member.setParentMember(parentMember);
			all.add(member);
			member.setChildren(setChildrenMembers(all, n, member));

			members.add(member);
		}
		return members;
	}

	/**
	 * Layer type 1 loads members from a query, as a tree when both reference and parent items are
	 * set, else as a flat list. Layer type 2 builds one layer per DimensionLayerTO. Exceptions are
	 * logged and passed on to the caller.
	 */
	public Dimension createDimension(DimensionTO dimension, String dataPackageName) throws Exception {
		// Code, name and layer type are copied first, so an early return or an unknown layer type
		// still yields a Dimension with these set and no members or layers.
		Dimension dimen = new Dimension();
		dimen.setCode(dimension.getCode());
		dimen.setName(dimension.getName());
		dimen.setLayertype(dimension.getLayertype());

List resultList = new ArrayList();

try {
		if (dimension.getLayertype() == 1) {

			// A tree needs both the ref and parent items to be non-empty; if either is missing,
			// the flat branch runs.
			if (!CommonUtil.isNullorEmpty(dimension.getRefValueDataItem()) && !CommonUtil.isNullorEmpty(dimension.getParentValueDataItem())) {
				// The use-value item string is the query definition for the whole row set, and
				// every tree field below reads from this one result.
				ResultWrapper result = ReportUtil.query(dimension.getUseValueDataItem(), 0, -1);
				if (result != null) {
					resultList = result.getDatas();
					DataTree tree = new DataTree();
					TreeNode root = new TreeNode();
					tree.setRoot(root);
					// Each tree field is the third dotted part of its item, so an item not in
					// three-part form leaves that field null.
					tree.setLabelField(getItemName(dimension.getDisplayValueDataItem()));
					tree.setNameField(getItemName(dimension.getUseValueDataItem()));
					tree.setValueField(getItemName(dimension.getRefValueDataItem()));
					tree.setParentField(getItemName(dimension.getParentValueDataItem()));
					BeanUtil.listMapToDataTree(result.getDatas(), tree);
					// root itself never becomes a member: its children are the top-level members,
					// and allMembers gets every member at any depth.
					List allMembers = new ArrayList();
					List members = setChildrenMembers(allMembers, root, null);
					dimen.setMembers(members);
					dimen.setAllMembers(allMembers);
				} 
			} else {
				ResultWrapper result = ReportUtil.query(dimension.getUseValueDataItem(), 0, -1);

				if (result != null) {
					resultList = result.getDatas();

					int length = resultList.size();
					List members = new ArrayList();
					for (int i = 0; i < length; i++) {
						// Rows with no use value are dropped, but a missing display value is kept
						// as null.
						Map os = (Map) resultList.get(i);

						Object value = os.get(getItemName(dimension.getUseValueDataItem()));
						Object displayValue = os.get(getItemName(dimension.getDisplayValueDataItem()));
						if (value == null) {
							continue;
						}

						DimensionMember member = new DimensionMember();

						member.setUseValue(value);
						member.setDisplayValue(displayValue);
						member.setLevel(1);

						// Duplicates are judged by DimensionMember.equals through a linear scan,
						// so n rows can cost about n*n comparisons.
						if (!members.contains(member)) {
							members.add(member);
						}
					
					}
					dimen.setMembers(members);
					// One list object serves as both members and allMembers.
					dimen.setAllMembers(members);
				} else {
					return dimen;
				}
			}

		} else if (dimension.getLayertype() == 2) {
			List<DimensionLayerTO> layers = dimension.getLayers();
			List<DimensionLayer> dLayers = new ArrayList<DimensionLayer>();
			resultList = ReportUtil.query(dimension.getDataDefine(), 0, -1).getDatas();

			for (int i = 0; i < layers.size(); i++) {
				DimensionLayerTO layer = layers.get(i);
				DimensionLayer dLayer = new DimensionLayer();
				dLayer.setLevel(layer.getLevel());
				dLayer.setName(layer.getName());
				// The level passed is the list position i+1, not layer.getLevel(). Because
				// getMembers recurses from there, each layer's members already carry children down
				// to the last layer.
				dLayer.setMembers(getMembers(i + 1, resultList, layers.size(), dimension));

				dLayers.add(dLayer);
			}

			dimen.setLayers(dLayers);

		}

} catch (Exception e) {
	// Exceptions are logged and rethrown unchanged; any other Throwable is logged and wrapped in
	// an Exception to fit the throws clause.
	logger.error("createDimension failed", e);
	throw e;
} catch (Throwable e) {
	logger.error("createDimension failed", e);
	throw new Exception(e);
}
return dimen;
	}

/**
 * Groups rows into runs of adjacent equal values under the layer's name; only adjacent rows
 * merge. Each run's rows are passed down to build the next level while level is below totalLevel.
 */
private List getMembers(int level, List<Map> datas, int totalLevel, DimensionTO dimension) {
	List<DimensionMember> list = new ArrayList<DimensionMember>();

	int length = datas.size();

	Object lastValue = null;

	Object lastDisplayValue = null;

	List childrenDatas = new ArrayList();

	// The test dataIndex + 2 < 2 * totalLevel below reduces to level < totalLevel. With totalLevel
	// 3, levels 1 and 2 get children and level 3 gets none.
	int dataIndex = level * 2 - 2;
	for (int i = 0; i < length; i++) {
		Map os = datas.get(i);

		Object value = os.get(dimension.getLayers().get(level - 1).getName());
		Object displayValue = value;
		// A non-null value that differs from the previous row's closes the open run; i != 0 stops
		// the first row from closing an empty run. A null value never closes a run, and the next
		// non-null value after it closes a run whose member has null as its use value. For layer
		// values A, A, B, row 2 closes run A with rows 0 and 1, then, being the last row, emits B
		// with row 2.
		if ((value != null) && (!value.equals(lastValue)) && (i != 0)) {
			DimensionMember member = new DimensionMember();

			member.setUseValue(lastValue);
			member.setDisplayValue(lastDisplayValue);
			member.setLevel(level);

			// A value seen before is not added again; childrenDatas is still reset, so its rows
			// do not carry into the next run.
			if (!list.contains(member)) {
				list.add(member);

				if (dataIndex + 2 < 2 * totalLevel) {
					member.setChildren(getMembers(level + 1, childrenDatas, totalLevel, dimension));
				}
			}
			childrenDatas = new ArrayList();
		}

		childrenDatas.add(os);

		// The last row always flushes the open run under its own value, even when that value is
		// null. Empty input skips the loop and returns an empty list.
		if (i == length - 1) {
			DimensionMember member = new DimensionMember();

			member.setUseValue(value);
			member.setDisplayValue(displayValue);
			member.setLevel(level);

			if (!list.contains(member)) {
				list.add(member);

				if (dataIndex + 2 < 2 * totalLevel) {
					member.setChildren(getMembers(level + 1, childrenDatas, totalLevel, dimension));
				}

				childrenDatas = new ArrayList();
			}
		}

		lastValue = value;
		lastDisplayValue = displayValue;
	}

	return list;
}

/**
 * Builds select distinct <columns> from <sources> where 1= 1 group by <columns>, with the same
 * column text in both lists. For one layer on table T with use column a, display column b and an
 * empty schema, this gives select distinct  t0.a, t0.b from T t0 where 1= 1  group by t0.a, t0.b.
 */
private String spellSql(DimensionTO dimension, String dataPackageName) throws Exception {
	
IDataPackageModelService modelService =  (IDataPackageModelService) getBean("dataPackageModelService");
		StringBuffer qsb = new StringBuffer("select distinct ");
		StringBuffer groubBy = new StringBuffer("group by");

		List tables = new ArrayList();
		List<DimensionLayerTO> layers = dimension.getLayers();

		for (int j = 0; j < layers.size(); j++) {
		
			if ("table".equals(dimension.getModelType())) {
				DimensionLayerTO layer = layers.get(j);

				DataPackageTablePojo table = layer.getUseColumn().getTable();
				int index = tables.indexOf(table);
				if (index == -1) {
					tables.add(table);
				}
				index = tables.size() - 1;

				String dbName = new StringBuilder(" t").append(index).append(".").append(layer.getUseColumn().getInheritDbName()).append(", t")
						.append(index).append(".").append(layer.getDisplayColumn().getInheritDbName()).toString();

				String itemStr = dbName;
				if (j != 0) {
					itemStr = new StringBuilder(" , ").append(itemStr).toString();
				}

				groubBy.append(itemStr);
				qsb.append(itemStr);
			} else if ("query".equals(dimension.getModelType())) {
				DimensionLayerTO layer = layers.get(j);
				DataPackageQueryPojo query = modelService.getQuery(dataPackageName, dimension.getModelName());
				int index = tables.indexOf(query);
				if (index == -1) {
					tables.add(query);
				}
				index = tables.size() - 1;

				
				
				// In query mode each layer contributes its own name twice, in place of separate
				// use and display columns.
				String dbName = new StringBuilder(" t").append(index).append(".").append(layer.getName()).append(", t").append(index).append(".").append(layer.getName()).toString();

				String itemStr = dbName;
				if (j != 0) {
					itemStr = new StringBuilder(" , ").append(itemStr).toString();
				}

				groubBy.append(itemStr);
				qsb.append(itemStr);
			}
		}

		StringBuffer leaveSql = new StringBuffer();
		leaveSql.append(" from ");

		for (int j = 0; j < tables.size(); j++) {
			Object o = tables.get(j);
			if ((o instanceof DataPackageTablePojo)) {
				
				DataPackageTablePojo table = (DataPackageTablePojo) o;
				String tableName = table.getInheritDbName();
				String schema = table.getDataSource().getSchema();
				if (!CommonUtil.isNullorEmpty(schema)) {
					tableName = new StringBuilder(schema).append(".").append(tableName).append(" t").append(j).toString();
				} else {
					tableName = new StringBuilder(String.valueOf(tableName)).append(" t").append(j).toString();
				}

				if (j != 0)
					leaveSql.append(new StringBuilder(",").append(tableName).toString());
				else {
					leaveSql.append(tableName);
				}
			} else if ((o instanceof DataPackageQueryPojo)) {
				
				DataPackageQueryPojo query = (DataPackageQueryPojo) o;
				// A query source becomes a parenthesised subquery from its SQL definition after
				// DBDialect.trim. If conversion fails, the trace is printed, that source adds
				// nothing to FROM, and the method carries on.
				try {
					String tableName = new StringBuilder("(").append(DBDialect.trim(QueryTO.castToQueryTO(query).getSqlDefinition())).append(")").toString();
					tableName = new StringBuilder(tableName).append(" t").append(j).toString();

					if (j != 0)
						leaveSql.append(new StringBuilder(",").append(tableName).toString());
					else {
						leaveSql.append(tableName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		leaveSql.append(" where 1= 1 ");

		leaveSql.append(new StringBuilder(" ").append(groubBy).toString());

		qsb.append(leaveSql.toString()).toString();
		String qSql = qsb.toString();
		logger.info(new StringBuilder("sql::").append(qSql).toString());
		
		return qSql;
		}
	}
