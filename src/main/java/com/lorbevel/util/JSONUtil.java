/*
 * Converts between Java objects and json-lib JSONObject and JSONArray values, and provides getters
 * that return null where json-lib would throw. The converters that take objects build a JsonConfig
 * whose filter keeps every property and whose lenient cycle strategy keeps self-references from
 * failing the conversion. toBean goes the other way and fills a new instance through ClassUtil,
 * following dotted keys into nested fields. The simple*ToJsonStr methods build JSON text by hand
 * through reflection and call one another for nested objects, lists and maps.
 */
package com.lorbevel.util;

import com.lorbevel.view.MenuBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.CycleDetectionStrategy;
import net.sf.json.util.JSONUtils;
import net.sf.json.util.PropertyFilter;

public class JSONUtil {

	public static JSONObject toJSONObject(Object o) {
		JsonConfig config = new JsonConfig();
		// A json-lib PropertyFilter drops a property when it returns true, so returning false
		// keeps every property.
		config.setJsonPropertyFilter(new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				return false;
			}
		});
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);

		return JSONObject.fromObject(o, config);
	}

	/**
	 * Creates c through its no-arg constructor and applies each non-null key in turn. For a key
	 * such as "a.b.c", the loop makes sure field a on c and field b on a's type hold instances,
	 * reusing existing values or creating new ones through no-arg constructors, then sets c on the
	 * innermost object. A failing segment is skipped and later segments act on the same object.
	 * The method returns null only when a Throwable escapes, for example when c cannot be
	 * instantiated.
	 */
	public static Object toBean(JSONObject json, Class c) {
		Object o;
		try {
			o = c.newInstance();
			Set<String> keys = json.keySet();
			for (String key : keys) {
				Object value = json.get(key);
				if (value == null) {
					continue;
				}
				// split takes a regex, so the dot is escaped to match a literal "."; a key without
				// dots gives one segment, which is set directly on the new instance.
				String[] vars = key.split("\\.");
				Object obj = o;
				Class cla = c;
				for (int i = 0; i < vars.length; i++) {
					try {
						if (i == vars.length - 1) {
							ClassUtil.setValue(obj, vars[i],value);
						} else {
							// getDeclaredField sees only fields declared on that exact class, so
							// an inherited field throws here and that segment is skipped.
							Class type = cla.getDeclaredField(vars[i]).getType();
							Object instance = null;
							if (ClassUtil.getValue(obj, vars[i]) != null) {
								instance = ClassUtil.getValue(obj, vars[i]);
							} else {
								instance = type.newInstance();
							}
							ClassUtil.setValue(obj, vars[i], instance);
							cla = type;
							obj = instance;
						}
					} catch (Exception e) {
					}
				}
			}
			return o;
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Parses JSON text with the same keep-all, lenient config as the object overload.
	 */
	public static JSONObject toJSONObject(String o) {
		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				return false;
			}
		});
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);

		return JSONObject.fromObject(o, config);
	}

	public static JSONArray toJSONArray(Object o) {
		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				return false;
			}
		});
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);
		return JSONArray.fromObject(o, config);
	}

	/**
	 * Uses a default JsonConfig, with no property filter and no cycle strategy set.
	 */
	public static JSONArray toJSONArray(String o) {
		JsonConfig config = new JsonConfig();
		return JSONArray.fromObject(o, config);
	}

	/**
	 * Null input gives a Java null rather than the text "null". The value must convert to a JSON
	 * object, and toJSONArrayString covers arrays and collections.
	 */
	public static String toJSONString(Object o) {
		if (o == null)
			return null;

		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				return false;
			}
		});
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);

		return JSONObject.fromObject(o, config).toString();
	}

	/**
	 * Returns null when getString throws, for example on a missing key, and also when the value's
	 * text is "{}", so an empty object reads as absent.
	 */
	public static String getString(JSONObject jsonObject, String key) {
		try {
			String value = jsonObject.getString(key);
			if (!"{}".equals(value))
				return value;
			else
				return null;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Copies one nested object into a HashMap and normalises its keys: "'id'" or "\"id\"" lose the
	 * surrounding quotes, and a numeric key such as "12" becomes a number through NumberUtil. The
	 * getJSONObject call sits before the try, so its failures reach the caller. A JSONException
	 * inside the loop returns the entries copied so far.
	 */
	public static Map getMap(JSONObject jsonObject, String key) {
		JSONObject value = jsonObject.getJSONObject(key);
		Map map = new HashMap();
		try {
			Iterator it = value.keys();
			while (it.hasNext()) {
				String k = (String) it.next();
				if ((k.startsWith("'") && k.endsWith("'"))
						|| (k.startsWith("\"") && k.endsWith("\""))) {
					map.put(k.substring(1, k.length() - 1), value.get(k));
				} else if (NumberUtil.isNumber(k)) {
					map.put(NumberUtil.castStringToNumber(k), value.get(k));
				} else {
					map.put(k, value.get(k));
				}
			}
		} catch (JSONException e) {
			return map;
		}
		return map;
	}

	/**
	 * Recurses only into nested JSONObjects, which become nested Maps, while arrays and other
	 * values are stored unchanged.
	 */
	public static Map toMap(JSONObject jsonObject) {
		Map map = new HashMap();
		Iterator it = jsonObject.keys();
		while (it.hasNext()) {
			String k = (String) it.next();
			if (jsonObject.get(k) instanceof JSONObject) {
				map.put(k, toMap((JSONObject) jsonObject.get(k)));
			} else {
				map.put(k, jsonObject.get(k));
			}
		}
		return map;
	}

	public static int getInt(JSONObject jsonObject, String key) {
		return jsonObject.getInt(key);
	}

	/**
	 * Unlike getInt, returns null on any failure, such as a missing key or a value that is not
	 * numeric.
	 */
	public static Integer getInteger(JSONObject jsonObject, String key) {
		try {
			return jsonObject.getInt(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static Double getDouble(JSONObject jsonObject, String key) {
		try {
			return jsonObject.getDouble(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when the key is absent or its value equals the string "{}". Any other value
	 * goes to getBoolean, which may still throw for a value that is not a boolean.
	 */
	public static Boolean getBoolean(JSONObject jsonObject, String key) {
		if (!"{}".equals(jsonObject.get(key)) && !isNull(jsonObject, key)) {
			return jsonObject.getBoolean(key);
		} else {
			return null;
		}
	}

	/**
	 * True only when the key is absent, so a key that is present with a JSON null value counts as
	 * not null.
	 */
	public static boolean isNull(JSONObject jsonObject, String key) {
		return !jsonObject.containsKey(key);
	}

	public static String toJSONArrayString(Object o) {
		if (o == null)
			return null;

		JsonConfig config = new JsonConfig();
		config.setJsonPropertyFilter(new PropertyFilter() {
			public boolean apply(Object source, String name, Object value) {
				return false;
			}
		});
		config.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT);

		return JSONArray.fromObject(o, config).toString();
	}

	/**
	 * 通过反射将对象的声明字段拼接成JSON字符串
	 * 
	 * @param obj
	 * @param claList
	 * @return object {}
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public static String simpleObjectToJsonStr(Object obj, List<Class> claList)
			throws IllegalArgumentException, IllegalAccessException {
		// Map and List are dispatched before the null test; null is not an instance of either, so
		// it still reaches the "null" return. Only fields declared on the object's own class are
		// written, superclass fields are not. A field whose declared type matches none of the
		// branches is left out, and that includes ArrayList or nested bean fields, since the
		// checks compare exactly against List.class and Map.class.
		if (obj instanceof Map) {
			return simpleMapToJsonStr((Map) obj);
		}
		if (obj instanceof List) {
			return simpleListToJsonStr((List) obj, claList);
		}
		if (obj == null) {
			return "null";
		}
		String jsonStr = "{";
		Class cla = obj.getClass();
		Field fields[] = cla.getDeclaredFields();
		for (Field field : fields) {
			//是否可以访问私有变量
			field.setAccessible(true);
			if (field.getType() == long.class) {
				jsonStr += ("\"" + field.getName() + "\""
						+ ":" + field.getLong(obj) + ",");
			} else if (field.getType() == double.class) {
				jsonStr += ("\"" + field.getName() + "\""
						+ ":" + field.getDouble(obj) + ",");
			} else if (field.getType() == float.class) {
				jsonStr += ("\"" + field.getName() + "\""
						+ ":" + field.getFloat(obj) + ",");
			} else if (field.getType() == int.class) {
				jsonStr += ("\"" + field.getName() + "\""
						+ ":" + field.getInt(obj) + ",");
			} else if (field.getType() == boolean.class) {
				jsonStr += ("\"" + field.getName() + "\""
						+ ":" + field.getBoolean(obj) + ",");
			} else if (field.getType() == Integer.class
					|| field.getType() == Boolean.class
					|| field.getType() == Double.class
					|| field.getType() == Float.class
					|| field.getType() == Long.class) {
				jsonStr += ("\"" + field.getName() + "\""
						+ ":" + field.get(obj) + ",");
			} else if (field.getType() == String.class) {
				String value = (String) field.get(obj);
				// A null String is written as a bare null, and a non-null one is escaped and
				// quoted by JSONUtils.quote.
				if (value == null) {
					jsonStr += ("\"" + field.getName() + "\""
							+ ":" + field.get(obj) + ",");
				} else {
					jsonStr += ("\"" + field.getName() + "\""
							+ ":" + JSONUtils.quote(value) + ",");
				}
			} else if (field.getType() == Map.class) {
				String value = simpleMapToJsonStr((Map) field.get(obj));
				jsonStr += ("\"" + field.getName() + "\"" + ":"
						+ value + ",");
			} else if (field.getType() == List.class) {
				String value = simpleListToJsonStr((List) field.get(obj),
						claList);
				jsonStr += ("\"" + field.getName() + "\"" + ":"
						+ value + ",");
			}
		}
		// Drops the trailing comma; an object with no matching fields becomes "{}".
		if (jsonStr.endsWith(",")) {
			jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
		}
		jsonStr += "}";
		return jsonStr;
	}

	public static String simpleListToJsonStr(List<?> list, List<Class> claList)
			throws IllegalArgumentException, IllegalAccessException {
		// Null and empty lists both become "[]", unlike simpleMapToJsonStr, which returns "null"
		// for an empty map.
		if (list == null || list.size() == 0) {
			return "[]";
		}
		String jsonStr = "[";
		for (Object object : list) {
			jsonStr += (simpleObjectToJsonStr(object, claList) + ",");
		}
		// At least one element was appended here, so the text always ends with a comma to remove,
		// e.g. "[{\"a\":1},{\"a\":2}," becomes "[{\"a\":1},{\"a\":2}]".
		jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
		jsonStr += "]";
		return jsonStr;
	}

	/**
	 * Entries with null values are skipped, and values of types not listed below are left out too.
	 * Keys are written with their toString inside plain quotes, except in the String branch, where
	 * JSONUtils.quote escapes them. For example, {"n": 1, "s": "x"} becomes {"n":1,"s":"x"}, with
	 * order set by the map's key iteration.
	 */
	public static String simpleMapToJsonStr(Map<?, ?> map) {
		if (map == null || map.isEmpty()) {
			return "null";
		}
		String jsonStr = "{";
		
		Set<?> keySet = map.keySet();
		for (Object key : keySet) {
			Object value = map.get(key);
			if (value == null) {
				continue;
			} else {
				Class valueClass = value.getClass();
				if (valueClass == Long.TYPE) {
					jsonStr += "\"" + key + "\"" + ":"
							+ value + ",";
				} else if (valueClass == Double.TYPE) {
					jsonStr += "\"" + key + "\"" + ":"
							+ value + ",";
				} else if (valueClass == Float.TYPE) {
					jsonStr += "\"" + key + "\"" + ":"
							+ value + ",";
				} else if (valueClass == Integer.TYPE) {
					jsonStr += "\"" + key + "\"" + ":"
							+ value + ",";
				} else if (valueClass == Boolean.TYPE) {
					jsonStr += "\"" + key + "\"" + ":"
							+ value + ",";
				} else if (valueClass == Integer.class
						|| valueClass == Boolean.class
						|| valueClass == Double.class
						|| valueClass == Float.class
						|| valueClass == Long.class) {
					jsonStr += ("\"" + key + "\"" + ":"
							+ value + ",");
				} else if (valueClass == String.class) {
					if (value == null) {
						jsonStr += ("\"" + key + "\"" + ":"
								+ null + ",");
					} else {
						jsonStr += (JSONUtils.quote(String.valueOf(key)) + ":"
								+ JSONUtils.quote((String) value) + ",");
					}
				} else if (value instanceof Map) {
					String json = simpleMapToJsonStr((Map) value);
					jsonStr += ("\"" + key + "\"" + ":"
							+ json + ",");
				} else if (value instanceof List) {
					try {
						// Nested lists get a null class list. If rendering fails, the exception is
						// printed and that entry is left out of the object.
						String json = simpleListToJsonStr((List) value, null);
						jsonStr += ("\"" + key + "\"" + ":"
								+ json + ",");
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (jsonStr.endsWith(",")) {
			jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
		}
		jsonStr += "}";
		return jsonStr;
	}

	/**
	 * Renders a one-element list holding a MenuBar and parses the text back with toJSONArray,
	 * which throws if the hand-built text is not valid JSON.
	 */
	public static void main(String[] args) {
		MenuBar menu = new MenuBar();
		menu.setId("MenuBar_id");

		List list = new ArrayList();
		list.add(menu);
		try {
			String str = simpleListToJsonStr(list, null);
			toJSONArray(str);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
