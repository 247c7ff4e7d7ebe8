/*
 * Holds one object per thread in a static ThreadLocal; get returns null on a thread that never
 * called set.
 */
package com.lorbevel.util;

public class ThreadUtil {
	
	private static ThreadLocal local = new ThreadLocal();
	
	public static void set(Object object){
		local.set(object);
	}
	
	public static Object get(){
		return local.get();
	}
}
