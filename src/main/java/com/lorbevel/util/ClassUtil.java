/*
 * Reflection helpers for bean-style properties. propertyType finds a field's declared type up the
 * class chain, and getValue follows dotted paths through public getters. setValue finds the setter
 * typed by propertyType and converts string input for numeric and boolean targets. castValue turns
 * a string into a field's type, and copy_deep and copy_depp copy objects field by field through
 * getters.
 */
package com.lorbevel.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClassUtil {

  private static Log    logger = LogFactory.getLog(ClassUtil.class);

  @SuppressWarnings("unchecked")
  public static Class propertyType(Class c, String property) {

    // Walks from c up through its superclasses and returns the type of the first declared field
    // with this name, or null once the chain passes Object.
    while (c != null) {
      Field f;

      try {
        f = c.getDeclaredField(property);

        return f.getType();
      }
      catch (SecurityException e) {

        e.printStackTrace();
      }
      catch (NoSuchFieldException e) {

        c = c.getSuperclass();
      }
    }

    return null;
  }

  @SuppressWarnings("unchecked")
  public static Set copy_depp(Set source) throws Exception {

    Set newSet = new HashSet();
    Iterator it = source.iterator();
    while (it.hasNext()) {
      Object obj = it.next();
      // Each element is copied and then added to a HashSet, so copies that are equal collapse into
      // one entry.
      newSet.add(copy_deep(obj));
    }

    return newSet;
  }

  // 对象的深度拷贝
  @SuppressWarnings("unchecked")
  public static Object copy_deep(Object source) throws Exception {

    Class c = source.getClass();

    Field[] fields = c.getDeclaredFields();

    // Requires an accessible no-arg constructor.
    Object des = c.newInstance();

    // Covers only fields declared by the concrete class; inherited fields keep whatever the
    // constructor set.
    for (int i = 0; i < fields.length; i++) {

      Field field = fields[i];

      Object value = null;

      try {
        // Values are read through the public getter rather than the field and assigned as they
        // are, so referenced objects are shared with the source rather than copied.
        value = ClassUtil.getValue(source, field.getName());
      }
      catch (NoSuchMethodException e) {

        ClassUtil.logger.warn("没有" + field.getName() + "方法,这很可能是一个代理");
        continue;
      }
      String fieldTypeName = field.getType().getSimpleName();
      field.setAccessible(true);
      field.set(des, value);
    }
    return des;
  }

  @SuppressWarnings("unchecked")
  public static Object getValue(Object obj, String property) throws Exception {

    int index = property.indexOf(".");
    if (obj == null) {

      return null;
    }
    // "user.name" calls getUser and then recurses with "name" on the result; a null step yields
    // null.
    if (index == -1) {
      String mName = property;
      Method m = ClassUtil.getGetMethod(obj.getClass(), mName);

      return m.invoke(obj);
    }
    else {
      Method m = ClassUtil.getGetMethod(obj.getClass(), property.substring(0, index));
      if (obj != null) {
        Object o = m.invoke(obj);
        return ClassUtil.getValue(o, property.substring(index + 1, property.length()));
      }
      else {
        return null;
      }

    }
  }

  @SuppressWarnings("unchecked")
  public static void setValue(Object o, String property, Object value) throws Exception {

    // The setter must take exactly the field's declared type, which is found through propertyType.
    Method m = ClassUtil.getSetMethod(o.getClass(), property);
    Class[] parameterTypes = m.getParameterTypes();

    if (parameterTypes.length == 1) {

      String typeName = parameterTypes[0].getName();

      if (typeName.endsWith("java.lang.String")) {

        m.invoke(o, value);
      }
      else if (typeName.endsWith("int") || typeName.equals("java.lang.Integer")) {

        // Integer and int targets go through NumberUtil, so "42" sets 42. Values that
        // CommonUtil.isNullorEmpty flags are skipped, and the property keeps its current value.
        if (!CommonUtil.isNullorEmpty(value)) {
          int v = NumberUtil.castStringToNumber(value + "").intValue();
          m.invoke(o, v);
        }

      }
      else if (typeName.endsWith("double") || typeName.equals("java.lang.Double")) {

        if (!CommonUtil.isNullorEmpty(value)) {
          double v = Double.parseDouble(value + "");
          m.invoke(o, v);
        }

      }
      else if (typeName.endsWith("float") || typeName.equals("java.lang.Float")) {

        if (!CommonUtil.isNullorEmpty(value)) {

          float v = Float.parseFloat(value + "");
          m.invoke(o, v);
        }
      }
      else if (typeName.endsWith("boolean") || typeName.equals("java.lang.Boolean")) {

        if (!CommonUtil.isNullorEmpty(value)) {

          boolean v = Boolean.parseBoolean(value + "");
          m.invoke(o, v);
        }
      }
      else if (typeName.endsWith("java.util.Date")) {

        // 日期类型的属性不设置
      }
      else {

        // Any other type receives the value unconverted.
        m.invoke(o, value);
      }
    }
  }

  @SuppressWarnings("unchecked")
  public static Object castValue(Class c, String property, String value) {

    // If no field has this name, propertyType returns null and the first getSimpleName call
    // throws.
    Class type = ClassUtil.propertyType(c, property);

    // 如果是整形
    if (type.getSimpleName().equals("Integer") || type.getSimpleName().equals("int")) {

      return Integer.parseInt(value);
    }
    else if (type.getSimpleName().equals("String")) {

      return value;
    }
    else if (type.getSimpleName().equals("Long") || type.getSimpleName().equals("long")) {

      return Long.parseLong(value);
    }
    else if (type.isEnum()) {

      // The string must match a constant name exactly.
      return Enum.valueOf(type, value);
    }
    else {

      // Unrecognized types get the string back unchanged.
      return value;
    }

  }

  public static Method getGetMethod(Class c, String property) throws NoSuchMethodException {

    // Capitalizes the first letter, so "name" becomes getName; boolean is-getters are not found.
    return c.getMethod(new StringBuilder("get").append(property.substring(0, 1).toUpperCase()).append(property.substring(1, property.length())).toString());

  }

  public static String getGetMethodName(String name) {

    return new StringBuilder("get").append(name.substring(0, 1).toUpperCase()).append(name.substring(1, name.length())).toString();
  }

  public static String getSetMethodName(String name) {

    return new StringBuilder("set").append(name.substring(0, 1).toUpperCase()).append(name.substring(1, name.length())).toString();
  }

  public static String propertyName(String name) {

    // Lowercases only the first letter, so "UserName" becomes userName.
    return new StringBuilder(name.substring(0, 1).toLowerCase()).append(name.substring(1, name.length())).toString();
  }

  @SuppressWarnings("unchecked")
  public static Method getSetMethod(Class c, String property) throws NoSuchMethodException {

    try {
      return c.getMethod(new StringBuilder("set").append(property.substring(0, 1).toUpperCase()).append(property.substring(1, property.length())).toString(), new Class[] { ClassUtil.propertyType(c, property) });
    }
    catch (SecurityException e) {

      e.printStackTrace();
    }
    catch (NoSuchMethodException e) {

      throw e;
    }

    // Reached only after a SecurityException.
    return null;

  }
}
