/*
 * Represents one tree node that can be filled from a JSON object, turned back into a nested map,
 * or mapped onto a Java bean. initByJSON reads the scalar fields, rebuilds the parent chain
 * recursively and copies the data object into a HashMap. toMap walks the children recursively, so
 * a whole subtree becomes nested maps. toBean reads the same data map to fill a new instance of a
 * given class. addTreeNode appends a child and also registers it with the DataTree set through
 * setTree, so setTree must come before adding children for them to be registered there.
 */
package com.lorbevel.view;

import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

public class TreeNode extends AbstractView {

	/**
	 * id, image, parentValue, uuid and checked are written by toMap but never read by initByJSON,
	 * so they keep their current values when a node is refilled from JSON.
	 */
	private String id;
	private String label;
	private String value;
	private String name;
	private String image;
	private TreeNode parent;
	private String parentValue;
	private String refValue;
	private String type;
	private boolean checked = false;
	private String uuid;
	/**
	 * initByJSON, getValue and toBean treat this as a Map of field values; toMap also accepts a
	 * TreeNode here and emits that node's data in its place.
	 */
	private Object data;
	/**
	 * Kept in insertion order and serialized recursively by toMap, so the children graph must stay
	 * acyclic or toMap never returns.
	 */
	private List<TreeNode> children = new ArrayList();
	private boolean leaf = false;
	private boolean load = true;
	private DataTree tree;
	/**
	 * Starts at STATUS_NORMAL (0); initByJSON overwrites it with the "status" entry of the JSON.
	 */
	private int status=0;
	/**
	 * Possible values for status; they are static but not final, so an assignment anywhere changes
	 * them for every node.
	 */
	public static int STATUS_NORMAL=0;
	public static int STATUS_INSERT=1;
	public static int STATUS_UPDAYE=2;
	public static int STATUS_DELETE=3;
	@Override
	public void initByJSON(JSONObject jsonObject) {
	    String label = JSONUtil.getString(jsonObject, "label");
	    String name = JSONUtil.getString(jsonObject, "name");
	    String value = JSONUtil.getString(jsonObject, "value");
	    String refValue = JSONUtil.getString(jsonObject, "refValue");
	    String type = JSONUtil.getString(jsonObject, "type");
	    int status = JSONUtil.getInt(jsonObject, "status");
	    boolean leaf = JSONUtil.getBoolean(jsonObject, "leaf");
	    setLabel(label);
	    setName(name);
	    setValue(value);
	    setRefValue(refValue);
	    setLeaf(leaf);
	    setStatus(status);
	    setType(type);
	    
	    // A parent node is always created, so getParent is never null after initByJSON; with no
	    // usable "parent" object it is a blank node whose fields all keep their defaults.
	    TreeNode p=new TreeNode();
	    JSONObject parentObject = jsonObject.getJSONObject("parent");
	    if(parentObject.isNullObject() || parentObject.isEmpty()){
	    }else{
	      // Recurses up the chain: a "parent" object nested inside this one becomes p's own
	      // parent, and so on to the top.
	      p.initByJSON(parentObject);
	    }
	    
		// A null or empty data object leaves this.data as it was instead of clearing it.
		JSONObject dataObject = jsonObject.getJSONObject("data");
		if(dataObject.isNullObject() || dataObject.isEmpty()){
		}else{
			// Copying into a plain HashMap lets getValue and toBean cast data to Map.
			Map map=new HashMap();
			Iterator it = dataObject.keys();
			while(it.hasNext()){
				Object key = it.next();
				Object v = dataObject.get(key);
				map.put(key, v);
			}
			this.data=map;
		}
		this.parent=p;
	  }
	  
	  public String getControlType()
	  {
	    return "TreeNode";
	  }
	  
	  public Map toMap()
	  {
	    Map map = new HashMap();
	    map.put("id", this.id);
	    map.put("label", this.label);
	    map.put("name", this.name);
	    
	    map.put("image", this.image);
	    
	    map.put("parentValue", this.parentValue);
	    
	    map.put("value", this.value);
	    map.put("refValue", this.refValue);
	    map.put("checked", this.checked);
	    map.put("leaf", this.leaf);
	    map.put("type", this.type);
	    map.put("uuid", this.uuid);
	    // Flattens only one level: the stored node's data is emitted as-is, even if it is itself a
	    // TreeNode.
	    if(data instanceof TreeNode){
	    	map.put("data", ((TreeNode)data).getData());
	    	
	    }else{
	    	map.put("data", this.data);
	    }
	    List<Map> childrenList=new ArrayList();
	    for (int i = 0; i < this.children.size(); ++i) {
	      TreeNode node = this.children.get(i);
	      
	      Map m = node.toMap();
	      childrenList.add(m);
	    }
	    map.put("children", childrenList);
	    return map;
	  }
	  
	  /**
	   * Builds c through its no-argument constructor, and data must already be a Map. For a key
	   * such as "dept.name" it finds field dept declared directly on c, reuses its current value
	   * or creates a new instance of the field's type, stores that back, then sets name on it.
	   * Entries with null values are skipped. Returns null when c cannot be instantiated or
	   * accessed.
	   */
	  public Object toBean(Class c){
		Object o;
		try {
			o = c.newInstance();
			Map<String,Object> map=(Map)this.data;
				Set<String> keys=map.keySet();
				Iterator it = keys.iterator();
				while(it.hasNext()){
					String key=(String) it.next();
					Object value=map.get(key);
					if(value==null){continue;}
					String[] vars=key.split("\\.");
					Object obj=o;
					Class cla=c;
					for(int i=0;i<vars.length;i++){
						try{
							if(i==vars.length-1){
								ClassUtil.setValue(obj, vars[i], value);
							}else{
								Class type = cla.getDeclaredField(vars[i]).getType();
								Object instance=null;
								if(ClassUtil.getValue(obj, vars[i])!=null){
									instance=ClassUtil.getValue(obj, vars[i]);
								}else{
									instance=type.newInstance();
								}
								ClassUtil.setValue(obj, vars[i], instance);
								cla=type;
								obj=instance;
							}
						}catch(Exception e){
							// A failing segment abandons only this key; the loop still applies the
							// remaining keys.
							break;
						}
					}
				}
			return o;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	  }
	  
	  public void addTreeNode(TreeNode treeNode)
	  {
	    // The child's own parent and tree fields are not set here, so callers that need them must
	    // set them.
	    this.children.add(treeNode);
	    if (this.tree != null)
	      this.tree.addNode(treeNode);
	  }

	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Object getValue(String key) {
		Map map=(Map)this.data;
		if(map==null){return null;}
		return map.get(key);
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return this.image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public String getParentValue() {
		return parentValue;
	}

	public void setParentValue(String parentValue) {
		this.parentValue = parentValue;
	}

	public String getRefValue() {
		return this.refValue;
	}

	public void setRefValue(String refValue) {
		this.refValue = refValue;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean getChecked() {
		return this.checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getUuid() {
		return this.uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Object getData() {
		return this.data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}

	public boolean getLeaf() {
		return this.leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public boolean getLoad() {
		return this.load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}

	public DataTree getTree() {
		return tree;
	}

	public void setTree(DataTree tree) {
		this.tree = tree;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
