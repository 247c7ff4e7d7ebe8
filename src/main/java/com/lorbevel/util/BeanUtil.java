/*
 * Copies data between plain objects, request parameters and view controls, in both directions.
 * Request parameters with dotted names such as "a.b" are written into a freshly built bean,
 * creating nested objects on the way; lists of beans or maps become tree nodes, select items,
 * table rows or menu items on the given control. The tree builders share three passes: turn each
 * item into a node whose parent is a placeholder holding only the parent's value, link each node
 * into the children of every node with that value, then hang nodes whose parent value matches the
 * root under the root. The table builders first copy one value per column field into a Row, then
 * replace cells that have a link template with escaped anchor markup and store a hover text under
 * the field name plus a fixed suffix. Except for the menu builders, which throw, a failing item or
 * field is printed or ignored and the rest still runs.
 */
package com.lorbevel.util;

import com.lorbevel.basic.to.action.BasicContext;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.view.AbstractInputableView;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.DataTree;
import com.lorbevel.view.MenuBar;
import com.lorbevel.view.MenuItem;
import com.lorbevel.view.Row;
import com.lorbevel.view.Select;
import com.lorbevel.view.SelectItem;
import com.lorbevel.view.TreeNode;
import com.lorbevel.view.TreeTable;
import com.lorbevel.view.TreeTableNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 作用：把一个bean或list进行转换或追加
 *
 */
public class BeanUtil {

	/**
	 * 作用：把一个object中property追加到控件中
	 * 
	 * @param initContext
	 * @param object
	 */
	public static void appendObjectToControls(InitContext initContext, Object object) {
		// 获取controls
		List controls = initContext.getViews();
		// Only controls that are AbstractInputableView and have a non-empty field get a value;
		// every other control is left as it is.
		for (int i = 0; i < controls.size(); i++) {
			// 获取控件
			AbstractView view = (AbstractView) controls.get(i);
			// 如果是输入框，则需要给值
			if (view instanceof AbstractInputableView) {
				// 转换
				AbstractInputableView inputView = (AbstractInputableView) view;
				// 如果field值不为空
				if (!CommonUtil.isNullorEmpty(inputView.getField())) {
					// A failure reading one field is printed and the loop goes on, so one bad
					// binding does not stop the other controls from being filled.
					try {
						// 获取值
						Object value = ClassUtil.getValue(object, inputView.getField());
						// 如果是日期，则转换一下
						if (value != null && value instanceof Date) {
							// Dates are formatted with the fixed 24-hour pattern year-month-day
							// hour:minute:second; any other non-null value goes through toString,
							// and a null value leaves the control's current value untouched.
							inputView.setValue(CommonUtil.castDateTOString(
									(Date) value, "yyyy-MM-dd HH:mm:ss"));
						}
						// 直接赋值
						else if (value != null) {
							inputView.setValue(value.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * 作用：把dispatchEvent的参数进行整理，并复制给一个bean对象，返回bean
	 * 
	 * @param actionContext
	 * @param c
	 * @return
	 */
	public static Object parametersToObject(BasicContext actionContext,
			Class c) {
		// 获取当前bean的方法
		c.getMethods();
		// The bean is built through its no-argument constructor; if that or anything outside the
		// inner catch throws, the Throwable is printed and the method returns null instead of a
		// partly filled bean.
		try {
			// 生成对象
			Object o = c.newInstance();
			// 获取请求中的参数名
			List<String> names = actionContext.getRequestParameterNames();
			// 遍历
			for (String name : names) {
				// 获取值内容
				String value = actionContext.getParameter(name);
				// 如果获取为空，则跳过
				if(value == null){
					// A parameter whose value is null is skipped, so the matching property keeps
					// whatever the constructor gave it.
					continue;
				}
				// 根据“.”拆分出属性的层次结构
				String[] vars = name.split("\\.");
				// 当前值
				Object obj = o;
				// 当前class
				Class cla = c;
				// 子类型，则直接跳过此次循环
				if (vars.length >= 2 && CommonUtil.isNullorEmpty(value)) {
					// A nested name such as "addr.city" with an empty value is skipped, so an
					// empty form field creates no intermediate object; a plain name with an empty
					// value is still set, to the empty string.
					continue;
				}
				// 遍历
				for (int i = 0; i < vars.length; i++) {
					// For "addr.city" = "X": at i = 0 the declared type of field addr is looked up
					// on the current class, the existing value is reused or a new instance of that
					// type is made and stored back, then obj and cla step down; at i = 1 city is
					// set to "X" on that object. If a step throws, it is ignored and the next
					// segment is tried with obj and cla unchanged.
					try {
						// 如果是目标，则直接赋值
						if (i == vars.length - 1) {
							// 设置值
							ClassUtil.setValue(obj, vars[i], value);
						}
						// 如果非目标
						else {
							// 获取当前类型
							Class type = cla.getDeclaredField(vars[i])
									.getType();
							// An existing nested value is reused, so "addr.city" and "addr.zip"
							// fill the same nested object instead of each replacing it with a new
							// one.
							Object instance = null;
							// 判断有没有
							if (ClassUtil.getValue(obj, vars[i]) != null) {
								instance = ClassUtil.getValue(obj, vars[i]);
							} else {
								// 生成一个新对象
								instance = type.newInstance();
							}
							// 设置值
							ClassUtil.setValue(obj, vars[i], instance);
							// 重新赋值
							cla = type;
							// Moving obj and cla together keeps the field lookup in the next step
							// on the class of the object being filled.
							obj = instance;
						}
					} catch (Exception e) {
						 
						// 获取不到就不管了
					}
				}
			}
			// 返回
			return o;
		} catch (Throwable e) {
			e.printStackTrace();
			// A caller must handle null here, which means the bean could not be built at all.
			return null;
		}

	}

	/**
	 * 作用：把request的参数进行整理，并复制给一个bean对象，返回bean，内部函数，不建议外调
	 * 
	 * @param request
	 * @param c
	 * @return
	 */
	public static Object parametersToObject(HttpServletRequest request, Class c) {
		// 获取当前bean的方法
		c.getMethods();
		// Same walk as the BasicContext version, but names come from the servlet request; for a
		// parameter sent more than once, getParameter gives only its first value.
		try {
			// 生成对象
			Object o = c.newInstance();
			// 获取请求中的参数名
			Enumeration enu = request.getParameterNames();
			while (enu.hasMoreElements()) {
				// 获取名
				String name = (String) enu.nextElement();
				// 获取值
				String value = request.getParameter(name);
				// 如果获取为空，则跳过
				if(value == null){
					// Null values are skipped exactly as in the BasicContext version.
					continue;
				}
				// 根据“.”拆分出属性的层次结构
				String[] vars = name.split("\\.");
				// 当前值
				Object obj = o;
				// 当前class
				Class cla = c;
				// 子类型，则直接跳过此次循环
				if (vars.length >= 2 && CommonUtil.isNullorEmpty(value)) {
					// Empty values under dotted names are skipped here too, so no nested object is
					// created for them.
					continue;
				}
				// 遍历
				for (int i = 0; i < vars.length; i++) {
					// Errors on a single path step are swallowed, as in the BasicContext version.
					try {
						// 如果是目标，则直接赋值
						if (i == vars.length - 1) {
							// 设置值
							ClassUtil.setValue(obj, vars[i], value);
						}
						// 如果非目标
						else {
							// 获取当前类型
							Class type = cla.getDeclaredField(vars[i])
									.getType();
							// An existing nested object is reused, so several parameters sharing a
							// prefix fill one object.
							Object instance = null;
							// 判断有没有
							if (ClassUtil.getValue(obj, vars[i]) != null) {
								instance = ClassUtil.getValue(obj, vars[i]);
							} else {
								// 生成一个新对象
								instance = type.newInstance();
							}
							// 设置值
							ClassUtil.setValue(obj, vars[i], instance);
							// 重新赋值
							cla = type;
							// Descending here is what lets the last segment be set on the
							// innermost object.
							obj = instance;
						}
					} catch (Exception e) {
						// 获取不到就不管了
					}
				}
			}
			// 返回
			return o;
		} catch (Throwable e) {
			e.printStackTrace();
			// Null tells the caller the bean could not be created.
			return null;
		}

	}

	/**
	 * 作用：把一个List的内容转化为一个<inputTreeTable>
	 * 
	 * @param items
	 * @param treeTable
	 */
	public static void listToTreeTable(List items, TreeTable treeTable) {
		// 创建一个列表，存放<TreeTableNode>列表
		List<TreeTableNode> nodes = new ArrayList<TreeTableNode>();
		// 获取控件具有的列
		List<Column> columns = treeTable.getColumns();
		// 获取当前根节点
		TreeTableNode root = treeTable.getRoot();
		// With null or empty items no nodes are built, but a root is still made if missing and set
		// on the tree table.
		if (items != null && items.size() != 0) {
			// 把items循环变成TreeTableNode并添加
			for (int i = 0; i < items.size(); i++) {
				// 获取当前对象
				Object obj = items.get(i);
				// 生成节点
				TreeTableNode node = new TreeTableNode();
				// The source object is kept on the node so it stays reachable after conversion.
				node.setData(obj);
				// Any exception while reading label, parent, value, type, image or lazy flag drops
				// this item completely after printing: it is added neither to nodes nor to the
				// tree table. For example a null label value throws on toString.
				try {
					// 添加label
					node.setLabel(ClassUtil.getValue(obj,
							treeTable.getLabelField()).toString());

					// 添加parent
					Object pid = ClassUtil.getValue(obj, treeTable
							.getParentField());
					// 添加value
					if (!CommonUtil.isNullorEmpty(treeTable.getValueField())) {
						// The value is cast to String, so a non-String property (for example a
						// number) throws and the item is dropped.
						node.setValue((String) ClassUtil.getValue(obj,
								treeTable.getValueField()));
					}
					// 设置type
					if (!CommonUtil.isNullorEmpty(treeTable.getTypeField())) {
						node.setType((String) ClassUtil.getValue(obj,
								treeTable.getTypeField()));
					}
					// 设置image
					if (!CommonUtil.isNullorEmpty(treeTable.getImageField())) {
						node.setImage((String) ClassUtil.getValue(obj,
								treeTable.getImageField()));
					}
					// 设置延迟加载
					if (!CommonUtil.isNullorEmpty(treeTable
							.getLazyLoadHasChildrenField())) {
						// Boolean.parseBoolean yields true only for "true" in any letter case;
						// every other text, such as "1" or "yes", gives false.
						node.setLeaf(Boolean.parseBoolean(ClassUtil.getValue(obj,
								treeTable.getLazyLoadHasChildrenField())
								.toString()));
					}

					// 如果parent不为空，则添加一个parent
					if (!CommonUtil.isNullorEmpty(pid)) {
						// The placeholder carries only the parent's value; the linking passes
						// below use it to find the real parent node, and the root pass may replace
						// it.
						TreeTableNode parent = new TreeTableNode();
						parent.setValue(pid.toString());
						node.setParent(parent);
					}
					// 添加一个column
					Row row = new Row();
					// Only columns with a non-empty field get a cell; a failure reading one column
					// is printed and the other columns are still filled.
					for (int j = 0; j < columns.size(); j++) {
						// 获取列属性
						Column column = columns.get(j);
						if (CommonUtil.isNullorEmpty(column.getField())) {
							continue;
						}
						try {
							// 获取值
							Object value = ClassUtil.getValue(obj, column
									.getField());
							// 添加
							row.setValue(column.getField(), value);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					// The row is attached before the node is stored, so each node kept in nodes
					// carries its table cells.
					node.setRow(row);
					// 添加
					nodes.add(node);
					// 添加到tree table里面
					treeTable.addNode(node);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// 进入为每个list添加parent的过程
		for (int i = 0; i < nodes.size(); i++) {
			// 获取当前
			TreeTableNode node = nodes.get(i);
			// 如果以有父节点则添加
			if (node.getParent() != null) {
				// 循环找到parent
				for (int j = 0; j < nodes.size(); j++) {
					// 如果找到
					if (node.getParent().getValue() != null
							&& node.getParent().getValue().equals(
									nodes.get(j).getValue())) {
						// Every node whose value equals the placeholder's value gets this node as
						// a child, so with duplicate values one node ends up under several
						// parents; the node's own parent reference stays the placeholder.
						nodes.get(j).getChildren().add(node);
					}
				}
			}
		}
		// 如果根不存在,则生成根
		if (root == null) {
			// 生成
			root = new TreeTableNode();
			// 设置label
			root.setLabel(treeTable.getRootLabel());
			// 设置value
			root.setValue(treeTable.getRootValue());
		}
		// 为root添加
		for (int i = 0; i < nodes.size(); i++) {
			// 获取当前
			TreeTableNode node = nodes.get(i);
			// 如果parent满足，则添加
			if ((root.getValue() == null
					&& (node.getParent() == null || node.getParent().getValue() == null))
					|| (root.getValue() != null
							&& node.getParent() != null && node.getParent().getValue() != null && root
							.getValue().equals(node.getParent().getValue()))) {
				// With a null root value, nodes without a parent value go under the root;
				// otherwise nodes whose parent value equals the root value do. For root value "0",
				// an item with parent "0" becomes a top-level child and one with parent "7" does
				// not.
				root.getChildren().add(node);
				// The placeholder is replaced by the real root only for nodes attached here; other
				// nodes keep their placeholder parent.
				node.setParent(root);
			}
		}
		// 设置为根
		treeTable.setRoot(root);
		// 添加
		treeTable.addNode(root);
	}

	/**
	 * 作用：把一个List的内容转化为一个<dataTree>
	 * 
	 * @param items
	 * @param dataTree
	 */
	public static void listToDataTree(List items, DataTree dataTree) {
		// 创建一个列表，存放<TreeTableNode>列表
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		// 获取当前根节点
		TreeNode root = dataTree.getRoot();
		// Same conversion as the tree table version without table rows; null or empty items still
		// lead to a root being set.
		if (items != null && items.size() != 0) {
			// 把items循环变成TreeTableNode并添加
			for (int i = 0; i < items.size(); i++) {
				// 获取当前对象
				Object obj = items.get(i);
				// 生成节点
				TreeNode node = new TreeNode();
				// 添加会丢失的数据
				node.setData(obj);
				// Each node keeps a reference to its tree, which the tree table version does not
				// set.
				node.setTree(dataTree);
				// When the items are already TreeNode objects, their load and leaf flags are
				// carried over; a configured lazy-load field later overrides leaf.
				if (obj instanceof TreeNode) {
					node.setLoad(((TreeNode) obj).getLoad());
					node.setLeaf(((TreeNode) obj).getLeaf());
				}
				// As in the tree table version, any exception drops the whole item after printing.
				try {
					// 添加label
					node.setLabel(ClassUtil.getValue(obj,
							dataTree.getLabelField()).toString());

					// 添加parent
					Object pid = ClassUtil.getValue(obj, dataTree
							.getParentField());
					// 添加value
					if (!CommonUtil.isNullorEmpty(dataTree.getValueField())) {
						// The value must be a String or the cast throws and the item is dropped.
						node.setValue((String) ClassUtil.getValue(obj,
								dataTree.getValueField()));
					}

					// 设置type
					if (!CommonUtil.isNullorEmpty(dataTree.getTypeField())) {
						// A non-String type value throws here, dropping the item.
						node.setType((String) ClassUtil.getValue(obj,
								dataTree.getTypeField()));
					}
					// 设置image
					if (!CommonUtil.isNullorEmpty(dataTree.getImageField())) {
						// A non-String image value throws here as well.
						node.setImage((String) ClassUtil.getValue(obj,
								dataTree.getImageField()));
					}
					// 设置延迟加载
					if (!CommonUtil.isNullorEmpty(dataTree
							.getLazyLoadHasChildrenField())) {
						// Only text equal to "true", ignoring case, marks the node; anything else
						// sets leaf to false.
						node.setLeaf(Boolean.parseBoolean(ClassUtil.getValue(obj,
								dataTree.getLazyLoadHasChildrenField())
								.toString()));
					}

					// 如果parent不为空，则添加一个parent
					if (!CommonUtil.isNullorEmpty(pid)) {
						TreeNode parent = new TreeNode();
						parent.setValue(pid.toString());
						// The placeholder parent holds only a value and is resolved in the linking
						// pass below.
						node.setParent(parent);
					}
					// 添加
					nodes.add(node);
					// 添加到tree table里面
					dataTree.addNode(node);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// 进入为每个list添加parent的过程
		for (int i = 0; i < nodes.size(); i++) {
			// 获取当前
			TreeNode node = nodes.get(i);
			// 如果以有父节点则添加
			if (node.getParent() != null) {
				// 循环找到parent
				for (int j = 0; j < nodes.size(); j++) {
					// 如果找到
					if (node.getParent().getValue() != null
							&& node.getParent().getValue().equals(
									nodes.get(j).getValue())) {
						// Duplicate values make a node a child of every node carrying that value.
						nodes.get(j).getChildren().add(node);
					}
				}
			}
			if (node.getValue() != null
					&& node.getValue().equals(dataTree.getRootValue())) {
				// An item whose value equals the tree's root value becomes the root, replacing any
				// root the tree already had; with several matches the last one wins.
				root = node;
			}
		}
		// 如果根不存在，则添加根
		if (root == null) {
			// 生成
			root = new TreeNode();
			// 设置label
			root.setLabel(dataTree.getRootLabel());
		}
		// 为root添加
		for (int i = 0; i < nodes.size(); i++) {
			// 获取当前
			TreeNode node = nodes.get(i);
			// 如果parent满足，则添加
			if ((root.getValue() == null
					&& (node.getParent() == null || node.getParent().getValue() == null))
					|| (root.getValue() != null
							&& node.getParent() != null && node.getParent().getValue() != null && root
							.getValue().equals(node.getParent().getValue()))) {
				// When the root is one of the items, the linking pass may already have added these
				// children to it, so the contains check keeps each child from being listed twice.
				if (!root.getChildren().contains(node)) root.getChildren().add(node);
				// Nodes attached here get the real root as parent in place of their placeholder.
				node.setParent(root);
			}
		}
		// 设置为根
		dataTree.setRoot(root);
		// 添加
		dataTree.addNode(root);
	}

	/**
	 * 作用：把一个List<Map>的内容转化为一个<dataTree>,可以获取nameField
	 * 
	 * @param items
	 * @param dataTree
	 */
	public static void listMapToDataTree(List<Map> items, DataTree dataTree) {
		// 创建一个列表，存放<TreeTableNode>列表
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		// 获取当前根节点
		TreeNode root = dataTree.getRoot();
		// Map version of the tree builder that also fills a name field; after the root pass, when
		// the tree is not lazy loading, every node left without children is marked as a leaf.
		if (items != null && items.size() != 0) {
			// 把items循环变成TreeTableNode并添加
			for (int i = 0; i < items.size(); i++) {
				// 获取当前对象
				Map obj = items.get(i);
				// 生成节点
				TreeNode node = new TreeNode();
				// 添加会丢失的数据
				node.setData(obj);
				// The tree back-reference is set before any field is read, so it is present even
				// on items that later fail.
				node.setTree(dataTree);
				if (obj instanceof TreeNode) {
					node.setLoad(((TreeNode) obj).getLoad());
					node.setLeaf(((TreeNode) obj).getLeaf());
				}
				// String.valueOf turns a missing key into the text "null" instead of throwing, so
				// a map without a label key gets the label "null" and is still kept.
				try {
					// 添加label
					node.setLabel(String.valueOf(obj.get(dataTree.getLabelField())));
					// 添加parent
					Object pid = obj.get(dataTree.getParentField());

					// 添加value
					if (!CommonUtil.isNullorEmpty(dataTree.getValueField())) {
						// A missing value key gives the text "null", which takes part in parent
						// and root comparisons as ordinary text.
						node.setValue(String.valueOf(obj.get(dataTree.getValueField())));
					}

					// 添加nameValue
					if (!CommonUtil.isNullorEmpty(dataTree.getNameField())) {
						// The name is filled only when the tree has a name field configured; it
						// comes from the map by that key.
						node.setName(String.valueOf(obj.get(dataTree.getNameField())));
					}

					// 设置type
					if (!CommonUtil.isNullorEmpty(dataTree.getTypeField())) {
						node.setType(String.valueOf(obj.get(dataTree.getTypeField())));
					}
					// 设置image
					if (!CommonUtil.isNullorEmpty(dataTree.getImageField())) {
						node.setImage(String.valueOf(obj.get(dataTree
								.getImageField())));
					}
					// 设置延迟加载

					if (!CommonUtil.isNullorEmpty(dataTree
							.getLazyLoadHasChildrenField())) {
						// Unlike the other fields, a missing lazy-load key throws on toString and
						// drops the whole item.
						node.setLeaf(Boolean.parseBoolean(obj.get(
								dataTree.getLazyLoadHasChildrenField()).toString()));
					}

					// 如果parent不为空，则添加一个parent
					if (!CommonUtil.isNullorEmpty(pid)) {
						TreeNode parent = new TreeNode();
						parent.setValue(pid.toString());
						// The placeholder value is the parent key's text, compared below with the
						// other nodes' values.
						node.setParent(parent);
					}
					// 添加
					nodes.add(node);
					// 添加到tree table里面
					dataTree.addNode(node);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// 进入为每个list添加parent的过程
		for (int i = 0; i < nodes.size(); i++) {
			// 获取当前
			TreeNode node = nodes.get(i);
			// 如果以有父节点则添加
			if (node.getParent() != null) {
				// 循环找到parent
				for (int j = 0; j < nodes.size(); j++) {
					// 如果找到
					if (node.getParent().getValue() != null
							&& node.getParent().getValue().equals(
									nodes.get(j).getValue())) {
						// Children are linked by matching text values, so parent values must have
						// the same text form as the values they refer to.
						nodes.get(j).getChildren().add(node);
					}
				}
			}
			if (node.getValue() != null
					&& node.getValue().equals(dataTree.getRootValue())) {
				// A map whose value text equals the root value becomes the root; the last such map
				// wins.
				root = node;
			}
		}
		// 如果根不存在，则添加根
		if (root == null) {
			// 生成
			root = new TreeNode();
			// 设置label
			root.setLabel(dataTree.getRootLabel());
		}
		// 为root添加
		for (int i = 0; i < nodes.size(); i++) {
			// 获取当前
			TreeNode node = nodes.get(i);
			// 如果parent满足，则添加
			if ((root.getValue() == null
					&& (node.getParent() == null || node.getParent().getValue() == null))
					|| (root.getValue() != null
							&& node.getParent() != null && node.getParent().getValue() != null && root
							.getValue().equals(node.getParent().getValue()))) {
				// The contains check prevents a second entry when the root came from the items and
				// already got its children in the linking pass.
				if (!root.getChildren().contains(node)) root.getChildren().add(node);
				// Only nodes attached to the root lose their placeholder parent here.
				node.setParent(root);
			}
			// 非延迟加载时，没有子节点的即为叶子节点
			if(!dataTree.getLazyLoading()){
				// 判断是否叶子节点
				if(node.getChildren() == null || node.getChildren().size() == 0)
					node.setLeaf(true);
			}
			
		}
		// 设置为根
		dataTree.setRoot(root);
		// 添加
		dataTree.addNode(root);
	}

	/**
	 * 作用：把一个List的内容转化为<dataTree>当前展开节点的子节点
	 * 
	 * @param items
	 * @param dataTree
	 */
	public static void listToExpandingTreeNode(List items, DataTree dataTree) {
		// 获取当前展开的节点
		TreeNode treeNode = dataTree.getExpandingNode();
		// 创建一个列表，存放<TreeTableNode>列表
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		// With nothing to add, the method returns before touching the expanding node.
		if (items == null || items.size() == 0) {
			return;
		}
		// 把items循环变成TreeTableNode并添加
		for (int i = 0; i < items.size(); i++) {
			// 获取当前对象
			Object obj = items.get(i);
			// 生成节点
			TreeNode node = new TreeNode();
			// 添加会丢失的数据
			node.setData(obj);
			// The back-reference to the tree is set before anything can fail.
			node.setTree(dataTree);
			// TreeNode items keep their own load and leaf flags unless the lazy-load field
			// overrides leaf.
			if (obj instanceof TreeNode) {
				node.setLoad(((TreeNode) obj).getLoad());
				node.setLeaf(((TreeNode) obj).getLeaf());
			}
			// Unlike the other tree builders, a failure here does not skip the item: it is printed
			// and the partly filled node is still attached to the expanding node below.
			try {
				// 添加label
				node.setLabel(ClassUtil.getValue(obj,
						dataTree.getLabelField()).toString());
				// 添加parent
				Object pid = ClassUtil.getValue(obj, dataTree
						.getParentField());
				// 添加value
				if (!CommonUtil.isNullorEmpty(dataTree.getValueField())) {
					node.setValue((String) ClassUtil.getValue(obj,
							dataTree.getValueField()));
				}
				// 设置type
				if (!CommonUtil.isNullorEmpty(dataTree.getTypeField())) {
					node.setType((String) ClassUtil.getValue(obj,
							dataTree.getTypeField()));
				}
				// 设置image
				if (!CommonUtil.isNullorEmpty(dataTree.getImageField())) {
					node.setImage((String) ClassUtil.getValue(obj,
							dataTree.getImageField()));
				}
				// 设置延迟加载
				if (!CommonUtil.isNullorEmpty(dataTree
						.getLazyLoadHasChildrenField())) {
					// Only "true", ignoring case, marks the node; other text sets leaf to false.
					node.setLeaf(Boolean.parseBoolean(ClassUtil.getValue(obj,
							dataTree.getLazyLoadHasChildrenField())
							.toString()));
				}

				// 如果parent不为空，则添加一个parent
				if (!CommonUtil.isNullorEmpty(pid)) {
					TreeNode parent = new TreeNode();
					parent.setValue(pid.toString());
					node.setParent(parent);
				}
				// 添加
				nodes.add(node);
				// 添加到tree table里面
				dataTree.addNode(node);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Every item becomes a direct child of the expanding node, whatever parent value it
			// carried.
			treeNode.addTreeNode(node);
			// The parent read from the item is replaced by the expanding node, so the placeholder
			// set above does not survive.
			node.setParent(treeNode);

		}
	}

	/**
	 * 作用：把一个List<T>转换为Select对象
	 * 
	 * @param list
	 * @param select
	 * @param valueField
	 * @param captionField
	 */
	public static void listToSelect(List list, Select select,
			String valueField, String captionField) {
		// The list must not be null; each element becomes one item added to the select in list
		// order.
		for (int i = 0; i < list.size(); i++) {
			// 获取
			Object obj = list.get(i);
			// A failing element is printed and skipped; the remaining elements still become items.
			try {
				// 获取value
				Object value = ClassUtil.getValue(obj, valueField);
				// A null property gives a null value on the item, not the text "null".
				String v = (value == null) ? null : value.toString();
				// 获取显示文字
				Object caption = ClassUtil.getValue(obj, captionField);
				// The caption follows the same rule: null stays null, anything else goes through
				// toString.
				String c = (caption == null) ? null : caption.toString();
				// 生成item
				SelectItem item = new SelectItem();
				// 设置值
				item.setValue(v);
				// 设置目标
				item.setCaption(c);
				// 添加
				select.addItem(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 作用：把一个List<T>转换为DataTable对象
	 * 
	 * @param list
	 * @param dataTable
	 */
	public static void listToDataTable(List list, DataTable dataTable) {
		// 获取column定义
		List<Column> columns = dataTable.getColumns();
		// 获取row
		List<Row> rows = dataTable.getRows();
		// 添加每个row的属性
		for (int i = 0; i < list.size(); i++) {
			// 获取元素
			Object obj = list.get(i);
			// 生成一个row
			Row row = new Row();
			// 遍历columns
			for (int j = 0; j < columns.size(); j++) {
				// 转换
				Column column = columns.get(j);
				// 如果field为空，则跳过
				if (CommonUtil.isNullorEmpty(column.getField())) {
					// Columns without a field get no cell in this pass.
					continue;
				}
				// A failure reading a column is ignored silently and that cell is simply absent.
				try {
					// 反射获取
					Object value = ClassUtil.getValue(obj, column.getField());
					// 赋值
					row.setValue(column.getField(), value);
				} catch (Exception e) {

				}
			}
			// 添加
			rows.add(row);
		}
		// 进行超链接转换
		for (int i = 0; i < list.size(); i++) {
			// 获取行
			Row row = rows.get(i);
			// 遍历column
			for (int j = 0; j < columns.size(); j++) {
				// 获取转换
				Column column = columns.get(j);
				// 获取超链接字段
				String gotoUrl = column.getGotoUrl();
				// 数据
				String mouseOverTitleC = "";
				// 获取鼠标悬停字段
				String mouseOverTitle = column.getMouseOverTitle();
				// 获取数据行中的字段
				Map obj = row.getData();
				// The value read back is the one stored in the first pass, under the column's
				// field name.
				Object value = obj.get(column.getField());
				// 如果超链接不为空
				if (!CommonUtil.isNullorEmpty(gotoUrl)) {
					try {
						// 转换真实的地址
						gotoUrl = String.valueOf(CodeParser.parserDataTable(gotoUrl,
								dataTable, obj));
						// A resolved link starting with "n-" opens in a new window: "n-/x?id=5"
						// becomes href "/x?id=5" with target _blank; any other link opens in the
						// same window.
						if (gotoUrl.startsWith("n-")) {
							gotoUrl = gotoUrl.substring(2);
							// Both link and cell text go through escapeHtml, so a quote or angle
							// bracket in the data cannot end the attribute or the tag early.
							value = "<a href=\"" + escapeHtml(gotoUrl)
									+ "\" target=\"_blank\">" + escapeHtml(value) + "</a>";
						} else {
							// Same-window link; the cell text is wrapped by the anchor in place of
							// the raw value.
							value = "<a href=\"" + escapeHtml(gotoUrl) + "\">" + escapeHtml(value)
									+ "</a>";
						}
					} catch (Exception e) {
						// If resolving the link fails, the cell keeps its raw value.
						e.printStackTrace();
					}
				}
				// 如果悬停字段不为空
				if (!CommonUtil.isNullorEmpty(mouseOverTitle)) {
					try {
						// 转换真实的地址
						mouseOverTitleC = String.valueOf(CodeParser.parserDataTable(
								mouseOverTitle, dataTable, obj));
					} catch (Exception e) {
						// If resolving the hover text fails, the empty string stays as the hover
						// text.
						e.printStackTrace();
					}
				}
				// 赋值给row
				row.setValue(column.getField(), value);
				// Every column gets a hover entry under its field name plus the suffix, the empty
				// string when it has no hover template.
				row.setValue(column.getField() + "_mouseOverTitleR1219",
						mouseOverTitleC);
			}

		}
	}

	/**
	 * 作用：把一个List<T>转换为DataTable对象，带分页操作
	 * 
	 * @param list
	 * @param dataTable
	 * @param offset
	 * @param size
	 */
	public static void listToDataTable(List list, DataTable dataTable,
			int offset, int size) {
		// 获取column定义
		List<Column> columns = dataTable.getColumns();
		// 获取row
		List<Row> rows = dataTable.getRows();
		// 如果开始位置超过界限，则直接返回。
		if (offset >= list.size()) {
			// An offset at or past the end of the list adds no rows.
			return;
		}
		// 设置最多赋值的list大小
		int end = list.size();
		// 获取分页的东西
		if (offset + size < end) {
			// end is the smaller of the list size and offset + size: for 25 items, offset 20 and
			// size 10, end is 25 and five rows are added.
			end = offset + size;
		}
		// 添加每个row的属性
		for (int i = offset; i < end; i++) {
			// 获取元素
			Object obj = list.get(i);
			// 生成一个row
			Row row = new Row();
			// 遍历columns
			for (int j = 0; j < columns.size(); j++) {
				// 转换
				Column column = columns.get(j);
				// 如果field为空，则跳过
				if (CommonUtil.isNullorEmpty(column.getField())) {
					continue;
				}
				// As in the unpaged version, a column read failure is ignored silently.
				try {
					// 反射获取
					Object value = ClassUtil.getValue(obj, column.getField());
					// 赋值
					row.setValue(column.getField(), value);
				} catch (Exception e) {

				}
			}
			// 添加
			rows.add(row);
		}
		// 循环对数据库字段进行赋值
		for (int i = offset; i < end; i++) {
			// 获取行
			Row row = rows.get(i - offset);
			// 遍历column
			for (int j = 0; j < columns.size(); j++) {
				// 获取转换
				Column column = columns.get(j);
				// 获取数据行中的字段
				Map obj = row.getData();
				// Values are read back from the row under each column's field name and stored
				// under that same key.
				Object value = obj.get(column.getField());
				// 赋值给row
				row.setValue(column.getField(), value);
			}

		}
		// 进行超链接转换
		for (int i = 0; i < end - offset; i++) {
			// 获取行
			Row row = rows.get(i);
			// 遍历column
			for (int j = 0; j < columns.size(); j++) {
				// 获取转换
				Column column = columns.get(j);
				// 获取超链接字段
				String gotoUrl = column.getGotoUrl();
				// 超悬停内容
				String mouseOverTitleC = "";
				// 获取鼠标悬停字段
				String mouseOverTitle = column.getMouseOverTitle();
				// 获取数据行中的字段
				Map obj = row.getData();
				// Rows added by this call are addressed from 0 to end - offset, matching the order
				// they were added in.
				Object value = obj.get(column.getField());
				// 如果超链接不为空
				if (!CommonUtil.isNullorEmpty(gotoUrl)) {
					try {
						// 转换真实的地址
						gotoUrl = String.valueOf(CodeParser.parserDataTable(gotoUrl,
								dataTable, obj));
						// The "n-" prefix is stripped and the link opens in a new window, as in
						// the unpaged version.
						if (gotoUrl.startsWith("n-")) {
							gotoUrl = gotoUrl.substring(2);
							// Link and text are escaped before they are placed in the markup.
							value = "<a href=\"" + escapeHtml(gotoUrl)
									+ "\" target=\"_blank\">" + escapeHtml(value) + "</a>";
						} else {
							// Links without the prefix open in the same window.
							value = "<a href=\"" + escapeHtml(gotoUrl) + "\">" + escapeHtml(value)
									+ "</a>";
						}
					} catch (Exception e) {
						// On failure the cell keeps its raw value.
						e.printStackTrace();
					}
				}
				// 悬停对象不为空，则转换
				if (!CommonUtil.isNullorEmpty(mouseOverTitle)) {
					try {
						// 转换真实的地址
						mouseOverTitleC = String.valueOf(CodeParser.parserDataTable(
								mouseOverTitle, dataTable, obj));
					} catch (Exception e) {
						// On failure the hover text stays empty.
						e.printStackTrace();
					}
				}
				// 赋值给row
				row.setValue(column.getField(), value);
				// The hover entry is written for every column, with or without a template.
				row.setValue(column.getField() + "_mouseOverTitleR1219",
						mouseOverTitleC);
			}

		}
	}

	/**
	 * 作用：把一个List<Map>转换为DataTable对象
	 * 
	 * @param list
	 * @param dataTable
	 */
	public static void listMapToDataTable(List<Map> list, DataTable dataTable) {
		// 获取column定义
		List<Column> columns = dataTable.getColumns();
		// 获取row
		List<Row> rows = dataTable.getRows();
		if (list == null) {
			// A null list adds no rows and is not an error.
			return;
		}
		// 添加每个row的属性
		for (int i = 0; i < list.size(); i++) {
			// 获取元素
			if (!(list.get(i) instanceof Map)) {
				// Elements that are not maps are skipped, so mixed lists keep only their map
				// entries.
				continue;
			}
			Map obj = list.get(i);
			// Each row gets a new map holding only the configured columns and their hover entries,
			// not the whole source map.
			Map map = new HashMap();
			// 生成一个row
			Row row = new Row();
			// 遍历columns
			for (int j = 0; j < columns.size(); j++) {
				// 转换
				Column column = columns.get(j);
				// 如果field为空，则跳过
				if (CommonUtil.isNullorEmpty(column.getField())) {
					continue;
				}
				try {
					// 获取超链接字段
					String gotoUrl = column.getGotoUrl();
					// 获取鼠标悬停字段
					String mouseOverTitle = column.getMouseOverTitle();
					// 获取数据行中的字段
					Object value = obj.get(column.getField());
					// 如果超链接不为空
					if (!CommonUtil.isNullorEmpty(gotoUrl)) {
						// 转换真实的地址
						gotoUrl = String.valueOf(CodeParser.parserDataTable(gotoUrl,
								dataTable, obj));
						// The "n-" prefix selects a new-window link; the rest of the link goes
						// into href.
						if (gotoUrl.startsWith("n-")) {
							gotoUrl = gotoUrl.substring(2);
							value = "<a href=\"" + escapeHtml(gotoUrl)
									+ "\" target=\"_blank\">" + escapeHtml(value) + "</a>";
						} else {
							value = "<a href=\"" + escapeHtml(gotoUrl) + "\">" + escapeHtml(value)
									+ "</a>";
						}
					}
					// 如果悬停字段不为空
					if (!CommonUtil.isNullorEmpty(mouseOverTitle)) {
						// 转换真实的地址
						mouseOverTitle = String.valueOf(CodeParser.parserDataTable(
								mouseOverTitle, dataTable, obj));
					}
					// 赋值给row
					map.put(column.getField(), value);
					// Unlike the bean versions, a column without a hover template stores its raw
					// template, null or empty, rather than the empty string; if resolving throws,
					// neither key is stored for that column.
					map.put(column.getField() + "_mouseOverTitleR1219",
							mouseOverTitle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The row's data is replaced with the new map before the row is added to the table.
			row.setData(map);
			// 添加
			rows.add(row);
		}
	}

	/**
	 * 作用：把一个List转换到MenuBar
	 * 
	 * @param menus
	 * @param menuBar
	 * @throws Exception
	 */
	public static void listToMenuBar(List menus, MenuBar menuBar)
			throws Exception {
		// 遍历
		for (int i = 0; i < menus.size(); i++) {
			// 获取元素
			Object menu = menus.get(i);
			// 获取parent
			Object parentValue = ClassUtil
					.getValue(menu, menuBar.getParentField());
			// 获取文字
			Object labelValue = ClassUtil.getValue(menu, menuBar
					.getLabelField());
			// 获取跳转路径
			Object pathValue = ClassUtil
					.getValue(menu, menuBar.getPathField());
			// 获取值
			Object valueValue = ClassUtil.getValue(menu, menuBar
					.getValueField());

			// 获取图片
			Object selectedImageValue = null;
			// Image fields are read only when configured, so an unconfigured image field leaves
			// the value null.
			Object imageValue = null;
			// 获取图片
			if (!CommonUtil.isNullorEmpty(menuBar.getImageField())) {
				imageValue = ClassUtil.getValue(menu, menuBar.getImageField());
			}
			// 选择后的图片
			if (!CommonUtil.isNullorEmpty(menuBar.getSelectedImageField())) {
				selectedImageValue = ClassUtil.getValue(menu, menuBar
						.getSelectedImageField());
			}
			// 大图
			Object bigImageValue = null;
			// 大图
			if (!CommonUtil.isNullorEmpty(menuBar.getBigImageField())) {
				bigImageValue = ClassUtil.getValue(menu, menuBar
						.getBigImageField());
			}
			// 判断，parent是否与rootValue相等
			if (!CommonUtil.isNullorEmpty(menuBar.getRootValue())
					&& menuBar.getRootValue().equals(parentValue)) {
				// 生成一个menuItem
				MenuItem menuItem = new MenuItem();
				// Items matched by a set root value get a generated id; items found in the no-root
				// branch below get none.
				menuItem.setId(UUID.generate());
				// 设置文字
				if (labelValue != null) {
					menuItem.setLabel(labelValue.toString());
				}
				// 设置跳转路径
				if (pathValue != null) {
					menuItem.setPath(pathValue.toString());
				}
				// 设置值
				if (valueValue != null) {
					menuItem.setValue(valueValue.toString());
				}
				// 设置parent
				if (parentValue != null) {
					menuItem.setParentValue(parentValue.toString());
				}
				// 设置图片
				if (imageValue != null) {
					// Image values must be Strings, otherwise the cast throws and the exception
					// leaves listToMenuBar.
					menuItem.setImage((String) imageValue);
				}
				// 设置选择后的图片
				menuItem.setSelectedImage((String) selectedImageValue);

				// 设置大图
				if (bigImageValue != null) {
					// The large image is set only when present.
					menuItem.setBigImage((String) bigImageValue);
				}

				// 添加
				menuBar.addItem(menuItem);
				// 设置子菜单
				setChildren(menus, menuBar, menuItem);
			}
			// 如果根没有值，则为第一层数据
			else if (CommonUtil.isNullorEmpty(menuBar.getRootValue())
					&& CommonUtil.isNullorEmpty(parentValue)) {
				// 生成一个menuItem
				MenuItem menuItem = new MenuItem();
				// 设置文字
				if (labelValue != null) {
					// Without a root value, items with an empty parent value form the top level.
					menuItem.setLabel(labelValue.toString());
				}
				// 设置跳转路径
				if (pathValue != null) {
					menuItem.setPath(pathValue.toString());
				}
				// 设置值
				if (valueValue != null) {
					menuItem.setValue(valueValue.toString());
				}
				// 设置parent
				if (parentValue != null) {
					menuItem.setParentValue(parentValue.toString());
				}
				// 设置图片
				if (imageValue != null) {
					menuItem.setImage((String) imageValue);
				}
				// 设置大图
				if (bigImageValue != null) {
					// The large image is copied only when the item has one.
					menuItem.setBigImage((String) bigImageValue);
				}

				// 设置选择后的图片
				menuItem.setSelectedImage((String) selectedImageValue);
				// 添加
				menuBar.addItem(menuItem);
				// 设置子菜单
				setChildren(menus, menuBar, menuItem);
			}
		}
	}

	/**
	 * 作用：为菜单设置子菜单
	 * 
	 * @param menus
	 * @param menuBar
	 * @param menuItem
	 * @throws Exception
	 */
	private static void setChildren(List menus, MenuBar menuBar,
			MenuItem menuItem) throws Exception {
		// 获取值
		Object value = menuItem.getValue();
		// 遍历
		for (int i = 0; i < menus.size(); i++) {
			// 获取元素
			Object menu = menus.get(i);
			// 获取parent
			Object parentValue = ClassUtil
					.getValue(menu, menuBar.getParentField());
			// 获取文字
			Object labelValue = ClassUtil.getValue(menu, menuBar
					.getLabelField());
			// 获取跳转路径
			Object pathValue = ClassUtil
					.getValue(menu, menuBar.getPathField());
			// 获取值
			Object valueValue = ClassUtil.getValue(menu, menuBar
					.getValueField());
			// 获取图片
			Object imageValue = null;
			// Children read the image only when the menu bar has an image field configured; no
			// selected image is read for children.
			if (!CommonUtil.isNullorEmpty(menuBar.getImageField())) {
				imageValue = ClassUtil.getValue(menu, menuBar.getImageField());
			}
			// 大图
			Object bigImageValue = null;
			// 大图
			if (!CommonUtil.isNullorEmpty(menuBar.getBigImageField())) {
				// The large image follows the same rule as on the top level.
				bigImageValue = ClassUtil.getValue(menu, menuBar
						.getBigImageField());
			}

			// 如果parent值与menu parent值相等，则添加
			if (!CommonUtil.isNullorEmpty(value) && value.equals(parentValue)) {
				// 生成一个menuItem
				MenuItem item = new MenuItem();
				// 设置文字
				if (labelValue != null) {
					// A child is any item whose parent value equals this item's value; the search
					// runs over the full list each time, so parent values must not form a cycle or
					// the recursion never ends.
					item.setLabel(labelValue.toString());
				}
				// 设置跳转路径
				if (pathValue != null) {
					item.setPath(pathValue.toString());
				}
				// 设置值
				if (valueValue != null) {
					// The child's own value becomes the key the recursive call uses to find its
					// children.
					item.setValue(valueValue.toString());
				}
				// 设置parent
				if (parentValue != null) {
					item.setParentValue(parentValue.toString());
				}
				// 设置图片
				if (imageValue != null) {
					item.setImage((String) imageValue);
				}
				// 设置大图
				if (bigImageValue != null) {
					// Children copy the large image when present, as top-level items do.
					item.setBigImage((String) bigImageValue);
				}

				// 添加
				menuItem.addItem(item);
				// 设置下级
				setChildren(menus, menuBar, item);
			}
		}
	}

	/**
	 * 作用：把文本转换为HTML实体，用于输出到超链接中
	 * 
	 * @param text
	 * @return
	 */
	private static String escapeHtml(Object text) {
		// String.valueOf turns null into the text "null", so a null cell shows as "null" inside a
		// link.
		String s = String.valueOf(text);
		// The builder starts at the input length; escaped characters grow it as needed.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
			// Each input character is handled exactly once, so an ampersand is never escaped
			// twice.
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			// The single quote is escaped too, so the text also fits in a single-quoted attribute.
			case '\'': sb.append("&#39;"); break;
			default: sb.append(ch);
			}
		}
		// Characters other than the five handled ones are copied unchanged.
		return sb.toString();
	}
}
