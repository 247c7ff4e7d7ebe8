/*
 * Keeps view lists in a synchronized static map under generated ids, so one request can store them
 * and a later request can fetch them.
 */
package com.lorbevel.js.to;

import com.lorbevel.util.UUID;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSStorage {
	private static Map<String,List> storage=Collections.synchronizedMap(new HashMap<String,List>());
	
	
	
	public static String store(List views){
		String id=UUID.generate();
		storage.put(id, views);
		return id;
	}
	
	public static List getViews(String id){
		return storage.get(id);
	}
	
	/**
	 * Returns null for an unknown id; after this call the id no longer resolves.
	 */
	public static List getViewsAndRemvoe(String id){
		List list=storage.get(id);
		storage.remove(id);
		return list;
	}
	
	
	
}
