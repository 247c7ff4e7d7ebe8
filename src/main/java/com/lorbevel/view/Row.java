/*
 * A table row kept as a field-to-value map with a checked flag and an edit status, exchanged with
 * the browser through a reduced toMap and initByJSON and copied into a bean by toBean.
 */
package com.lorbevel.view;

import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.JSONUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 表格的一行：列字段到值的Map，加上勾选和增删改状态（0正常、1新增、2修改、3删除）
 */
public class Row extends AbstractView {

	private Map data = new HashMap();

	private boolean checked = false;

	private int status = 0;

	public Object getValue(String field) {
		return data.get(field);
	}

	public void setValue(String field, Object value) {
		data.put(field, value);
	}

	/**
	 * 按浏览器提交的行恢复：data、checked和status
	 */
	@Override
	public void initByJSON(JSONObject jsonObject) {
		// Unlike the base class, only data, checked and status are restored; a JSON null data
		// leaves the current map, otherwise the map is replaced, not merged.
		JSONObject dataObject = jsonObject.getJSONObject("data");
		if (!dataObject.isNullObject()) {
			Map map = new HashMap();
			Iterator it = dataObject.keys();
			while (it.hasNext()) {
				Object key = it.next();
				Object value = dataObject.get(key);
				// Values JSONUtil.isNull reports as null are stored as Java null, so toBean skips
				// them.
				map.put(key, JSONUtil.isNull(dataObject, (String) key) ? null : value);
			}
			this.data = map;
		}
		if (!JSONUtil.isNull(jsonObject, "checked")) {
			this.checked = jsonObject.getBoolean("checked");
		}
		if (!JSONUtil.isNull(jsonObject, "status")) {
			this.status = jsonObject.getInt("status");
		}
	}

	@Override
	public Map toMap() {
		// Base fields are not included, so the result has no CTYPE or id.
		Map map = new HashMap();
		map.put("data", data);
		map.put("checked", checked);
		map.put("status", status);
		return map;
	}

	/**
	 * 把行的数据填入c的新对象，字段名可用"."指向下级对象，如"unit.unitid"
	 */
	public Object toBean(Class c) {
		try {
			Object o = c.newInstance();
			Iterator it = data.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getValue() == null) {
					continue;
				}
				// Each key is split on dots; e.g. "unit.unitid" with value 5 reads the unit
				// property, creates it from the type ClassUtil.propertyType gives if null, sets it
				// on the bean, then sets unitid to 5 on it.
				String[] vars = ((String) entry.getKey()).split("\\.");
				Object obj = o;
				try {
					for (int i = 0; i < vars.length - 1; i++) {
						Object child = ClassUtil.getValue(obj, vars[i]);
						if (child == null) {
							child = ClassUtil.propertyType(obj.getClass(), vars[i]).newInstance();
							ClassUtil.setValue(obj, vars[i], child);
						}
						obj = child;
					}
					ClassUtil.setValue(obj, vars[vars.length - 1], entry.getValue());
				} catch (Exception e) {
					// 对象没有的字段不填
				}
			}
			return o;
		} catch (Exception e) {
			// Only a failure to create the bean itself escapes, as a RuntimeException; a failing
			// field is skipped so the others are still set.
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getControlType() {
		return "Row";
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	public Map getData() {
		return data;
	}

	public void setData(Map data) {
		this.data = data;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
