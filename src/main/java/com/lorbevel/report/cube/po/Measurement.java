/*
 * A cube measure identified by name; that name is its only instance state, and toBasicDataTypeMap
 * exposes it through reflection.
 */
package com.lorbevel.report.cube.po;

import com.lorbevel.util.CommonUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Cube的度量，按名称引用；它在度量列表中的位置即各单元格中度量值的位置。
 */
public class Measurement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 度量名称
	 */
	private String name;

	/**
	 * 度量的基本数据类型的映射关系
	 */
	public Map toBasicDataTypeMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads the runtime class's declared fields, which include the static serialVersionUID,
		// and keeps only those that CommonUtil.isBasicType accepts.
		Field[] fields = this.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			f.setAccessible(true);
			try {
				if (CommonUtil.isBasicType(f.getType())) {
					map.put(f.getName(), f.get(this));
				}
			} catch (IllegalArgumentException e) {
				// Read failures are printed and that field is skipped rather than aborting the
				// map.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
