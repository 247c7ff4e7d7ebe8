/*
 * Keeps objects in a process-wide synchronized map under ids from UUID.generate, so later calls
 * can read an object by id or take it out, after which that id returns null.
 */
package com.lorbevel.storage;

import com.lorbevel.util.UUID;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Storage {

	private static Map<String, Object> storage = Collections.synchronizedMap(new HashMap<String, Object>());

	public static String store(Object chart) {
		String id = UUID.generate();
		storage.put(id, chart);
		return id;
	}
	
	public static Object getObejct(String id) {
		return storage.get(id);
	}
	
	public static Object getObjectAndRemvoe(String id) {
		return storage.remove(id);
	}
}
