/*
 * Keeps code-info records in one shared OSCache instance under two key shapes: "codeinfotype" plus
 * a type code maps to that type's record list, and "codeinfocode" plus type, "_" and code maps to
 * one record. The first newInstance call loads every record from the codeInfoService bean and
 * fills both shapes. reloadCodeInfo flushes the group and repeats that load. A lookup for a type
 * whose list is absent queries just that type and caches it. Every entry is tagged with the one
 * group, so a single flush drops them together.
 */
package com.lorbevel.basic.to;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.pojo.CodeTypePojo;
import com.lorbevel.basic.service.ICodeInfoService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.util.ContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CodeInfoCache {

	private CodeInfoCache() {
	}

	/**
	 * Creates the singleton and runs the full load only on the first call. If the codeInfoService
	 * bean is unavailable, the load is skipped silently and is not retried here.
	 */
	public synchronized static CodeInfoCache newInstance() {

		// 第一次调用时初始化所有的代码类型对应的代码信息项
		if (instance == null) {
			instance = new CodeInfoCache();
			initCodeInfo();
		}
		return instance;
	}

	/**
	 * 根据codeType查找特定的codeInfo列表
	 * 
	 * @param codeType
	 *            代码类型
	 * @return 系统中codeInfo的列表
	 */
	public List getCodeInfoListByTypeCode(String codeType) {

		lazyInitCodeInfo(codeType);

		// Returns null when neither the full load nor the per-type query cached a list for this
		// type.
		return (List) cache.getObj("codeinfotype" + codeType);
	}

	/**
	 * 根据codeInfo的typeCode和codeInfo对象
	 * 
	 * @param codeType
	 *            代码项类型，用以查找代码信息项
	 * @param codeInfoCode
	 *            代码信息项的代码
	 * @return 要找的CodeInfo对象
	 */
	public CodeInfoPojo getCodeInfoVO(String codeType, String codeInfoCode) {

		lazyInitCodeInfo(codeType);

		// Example: type "A" and code "01" give the key "codeinfocodeA_01". The whole type is
		// loaded first, so an unknown code yields null without a further query.
		return (CodeInfoPojo) cache.getObj("codeinfocode" + codeType + "_"
				+ codeInfoCode);

	}

	/**
	 * 重新加载并缓存系统中的所有codeInfo和codeType对象
	 * 
	 */
	public synchronized void reloadCodeInfo() {

		// Runs the same load as the first newInstance call. That load flushes the whole group, so
		// lists cached lazily for single types are dropped and rebuilt from getAllCodeInfo.
		initCodeInfo();

	}

	/**
	 * 传入typeCode对codeInfo进行延迟加载 刚开始初始化的时候codeInfo没有缓存，等到某个特定type对应的codeInfo第一次被获得的时候才对其进行缓存
	 * 
	 * @param codeType
	 */
	private void lazyInitCodeInfo(String codeType) {

		// The cached type list marks the type as loaded. Without it, the type is fetched from the
		// service.
		List list = (List) cache.getObj("codeinfotype" + codeType);

		if (list == null) {

			// 延迟加载对应type的所有codeInfo
			ICodeInfoService codeService = (ICodeInfoService) ContextUtil
					.getBean("codeInfoService");

			if (codeService != null) {
				try {

					list = codeService.getCodeInfoByCodeType(codeType);
					// The list is stored before the per-code entries, even when the service
					// returned null. Each record then gets a key built the same way getCodeInfoVO
					// builds it.
					cache.putGroup("codeinfotype" + codeType, list, GROUP);
					if (list != null) {
						// 为对应的codeinfo集合上的每一个codeinfo设置缓存键值
						for (int k = 0; k < list.size(); k++) {

							// 建立键值对key是codeInfoType的值,value是codeInfo
							CodeInfoPojo codeVO = (CodeInfoPojo) list.get(k);
							if (codeVO != null) {
								cache.putGroup("codeinfocode" + codeType
										+ "_" + (codeVO.getCodeinfoCode()),
										codeVO, GROUP);
							}
						}
					}
				} catch (ServiceException e) {
					// On a service failure nothing is cached for this type, so the next lookup
					// queries again.
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 查找所有的codeInfo, 把codeInfo作为value值存入不同类型缓存中
	 * 
	 */
	private static void initCodeInfo() {

		ICodeInfoService codeService = (ICodeInfoService) ContextUtil
				.getBean("codeInfoService");

		if (codeService != null) {
			// 刷新缓存组
			cache.flushGroup(GROUP);

			try {
				// 获得系统中的所有代码类型对应的代码
				List codeInfoList = codeService.getAllCodeInfo();
				if (codeInfoList != null) {
					// Groups records by type code so each type's list is cached once, after the
					// scan. Records with no type or no type code appear in neither key shape.
					Map typeLists = new HashMap();

					for (int i = 0; i < codeInfoList.size(); i++) {
						CodeInfoPojo codeVO = (CodeInfoPojo) codeInfoList.get(i);
						if (codeVO != null) {
							CodeTypePojo typePojo = codeVO.getCodeTypeVO();
							if (typePojo != null
									&& typePojo.getCodetypeCode() != null) {
								List list = (List) typeLists
										.get(typePojo.getCodetypeCode());
								if (list == null) {
									// 新建存同一类CodeInfo的list,该list元素是相同类别的codeInfo对象
									list = new ArrayList();
									list.add(codeVO);
									typeLists.put(typePojo.getCodetypeCode(), list);
								} else {
									list.add(codeVO);
								}

								// Per-code entries are written during the scan. A later record
								// with the same type and code overwrites the earlier entry, while
								// both stay in the type list.
								cache.putGroup(
										"codeinfocode"
												+ typePojo.getCodetypeCode()
												+ "_"
												+ (codeVO.getCodeinfoCode()), codeVO,
										GROUP);

							}
						}
					}
					// Example: records (A,01), (A,02) and (B,01) give lists A→[01,02] and B→[01],
					// cached as codeinfotypeA and codeinfotypeB.
					for (Iterator it = typeLists.entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						cache.putGroup("codeinfotype" + entry.getKey(),
								entry.getValue(), GROUP);
					}
				}

			} catch (ServiceException e) {
				e.printStackTrace();
			}
		}

	}

	private static CodeInfoCache instance = null;

	/**
	 * Created when the class loads, before any newInstance call, and shared by every lookup.
	 */
	private static CacheManager cache = new CacheManager();

	// 缓存组的名称，在执行刷新缓存组的时候使用
	private static final String GROUP = "codeinfo";
}
