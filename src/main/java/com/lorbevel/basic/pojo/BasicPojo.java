/*
 * Base pojo: serializable, cloneable, with an object id that subclasses may supply.
 */
package com.lorbevel.basic.pojo;

import java.io.Serializable;

/**
 * 基础的Pojo<br>
 * 抽象出所有层面都可能使用到的父级Pojo对象<br>
 */
public abstract class BasicPojo implements Serializable, Cloneable {

	/**
	 * 对象标识，授权等处用它指代对象；由子类给出
	 */
	public String getObjectId() {
		return null;
	}
}
