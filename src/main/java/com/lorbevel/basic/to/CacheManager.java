/*
 * Wraps an OSCache general administrator so callers can read, store, group-tag and remove cached
 * objects by string key without handling cache exceptions themselves.
 */
package com.lorbevel.basic.to;

import com.opensymphony.oscache.general.GeneralCacheAdministrator;

public class CacheManager extends GeneralCacheAdministrator{

	public CacheManager() {
		super();
	}
	
	public void removeObj(String key) {
		this.removeEntry(key);
	}

	public Object getObj(String key) {
		Object obj = null;

		try {
			obj = this.getFromCache(key);
		} catch (Exception e) {
			// A missing or stale entry makes getFromCache throw. Cancelling the update releases
			// the claim on the key so other threads are not left waiting, and null is returned.
			this.cancelUpdate(key);
		}

		return obj;
	}

	public void putObj(String key, Object content) {
		this.putInCache(key, content);
	}

	public void putGroups(String key, Object content, String[] groups) {
		this.putInCache(key, content, groups);
	}

	public void putGroup(String key, Object content, String group) {
		String[] groups = { group };
		this.putInCache(key, content, groups);
	}

}
