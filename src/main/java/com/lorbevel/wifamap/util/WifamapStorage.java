/*
 * Static cache filled by refreshCache from the poly service bean and read by getPoly; it holds one
 * map's regions at a time, and getPoly answers null for unknown ids or before any refresh.
 */
package com.lorbevel.wifamap.util;

import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.service.IPolyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图区域的缓存，按区域id存放一张地图的全部区域
 */
public class WifamapStorage {
	private static Map<String, PolyPojo> polys = new HashMap<String, PolyPojo>();

	/**
	 * 重新读入地图map（区域的map）的全部区域
	 */
	public static void refreshCache(String map) {
		IPolyService polyService = (IPolyService) ContextUtil.getBean(IPolyService.BEAN_ID);
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("map", "=", map);
		List<PolyPojo> list = polyService.query("from PolyPojo", wrapper, -1, -1).getResult();
		Map<String, PolyPojo> cache = new HashMap<String, PolyPojo>();
		for (PolyPojo poly : list) {
			cache.put(poly.getId(), poly);
		}
		// The full new map is built first and swapped in by one assignment, so getPoly never sees
		// a half-filled cache; regions of the previous map are dropped.
		polys = cache;
	}

	public static PolyPojo getPoly(String id) {
		return polys.get(id);
	}
}
