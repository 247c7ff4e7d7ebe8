package com.lorbevel.org.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.org.service.IUnitService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

public class UnitServiceImpl extends BasicServiceImpl implements IUnitService {

	protected Log log;
	
	/** 객체가 존재하는경우 */
	private static final String UNIT_SAVE_EXIST = "exist";

	/**성공 */
	private static final String UNIT_SAVE_SUCCESS = "true";

	/** 실패 */
	private static final String UNIT_SAVE_FAILE = "false";

	private ILogService logService;

	private static final String MODEL_Name = "I_APP_3003";

	/**
	 * 유일한 키에 따라 하나의 UnitPojo 객체를 얻는다
	 * @return UnitPojo
	 * @param unitid 조직번호
	 * @throws ServiceException 서비스예외
	 */
	public UnitPojo getUnitByUnitId(String unitid) throws ServiceException {
		// A null or empty id returns null without a lookup.
		if (unitid == null || "".equals(unitid)) return null;
		UnitPojo unit = (UnitPojo) super.get(UnitPojo.class, unitid);
		if (unit != null && unit.getSuperUnit() != null) {
			String id = unit.getSuperUnit().getUnitid();
		}
		return unit;
	}

	/**
	 * 상위 객체 번호에 따라 해당 객체의 모든 하위객체를 가져온다
	 * @return List
	 * @param superUnit 상위객체
	 * @throws ServiceException 서비스예외
	 */
	public List getUnitsBySuperUnit(UnitPojo superUnit) throws ServiceException {
		// Offset 0 and size 9999 return at most 9999 children, starting from the first row.
		return getUnitsBySuperUnit(superUnit, 0, 9999);
	}

	/**
	 * 상위 객체 번호에 따라 해당 객체의 모든 하위객체 분할하여 가져오기
	 * @return List
	 * @param superUnit 상위 객체
	 * @param offset 시작위치
	 * @param size 페이지수
	 * @throws ServiceException 서비스예외
	 */
	public List getUnitsBySuperUnit(UnitPojo superUnit, int offset, int size) throws ServiceException {
		// The overloads without a flag pass false, so they ask only for units whose delFlag is
		// "n".
		return getUnitsBySuperUnit(superUnit, new Boolean(false), offset, size);
	}

	/**
	 * 상위 객체 번호에 따라 해당 객체의 모든 하위객체 분할하여 가져오기
	 * @return List
	 * @param superUnit 상위객체
	 * @param delFlag 삭제 체크여부
	 * @param offset 시작위치
	 * @param pageSize 페이지사이즈
	 * @throws ServiceException 서비스예외
	 */
	public List getUnitsBySuperUnit(UnitPojo superUnit, Boolean delFlag, int offset, int pageSize) throws ServiceException {
		// Without a parent, the root units are returned and delFlag is ignored.
		if (superUnit == null)
			return super.find_iBatis("org.getRootUnits", null, offset, pageSize);
		HashMap m = new HashMap();
		m.put("unitid", superUnit.getUnitid());
		// A null delFlag adds no delFlag key at all. True maps to "y" and false to "n".
		if (delFlag != null)
			m.put("delFlag", (delFlag.booleanValue() ? "y" : "n"));
		return super.find_iBatis("org.getUnitsBySuperUnit", m, offset, pageSize);
	}

	/**
	 * 상위 객체 번호에 따라 해당 객체의 모든 하위객체의 수
	 * @return int
	 * @param superUnit SuperUnit
	 * @throws ServiceException 서비스예외
	 */
	public int getUnitCountBySuperUnit(UnitPojo superUnit) throws ServiceException {
		return getUnitCountBySuperUnit(superUnit, new Boolean(false));
	}

	/**
	 * 상위 객체 번호에 따라 해당 객체의 모든 하위객체의 수
	 * @return int
	 * @param superUnit SuperUnit
	 * @param delFlag 삭제 or not
	 * @throws ServiceException 서비스예외
	 */
	public int getUnitCountBySuperUnit(UnitPojo superUnit, Boolean delFlag) throws ServiceException {
		List countList = null;
		// Without a parent, the root count is used and delFlag is ignored.
		if (superUnit == null) {
			countList = super.find_iBatis("org.getRootUnitCount", null);
		} else {
			HashMap m = new HashMap();
			m.put("unitid", superUnit.getUnitid());
			if (delFlag != null)
				m.put("delFlag", (delFlag.booleanValue() ? "y" : "n"));
			countList = super.find_iBatis("org.getUnitCountBySuperUnit", m);
		}
		// The count statement must return an Integer as its first element. An empty result counts
		// as 0.
		if (!countList.isEmpty()) {
			return ((Integer) countList.get(0)).intValue();
		}
		return 0;
	}

	/**
	 * 새로운 조직을 증가
	 * @return 이미 존재하면 "exist", 저장되면 "true"
	 * @param unitVo 조직대상
	 * @throws ServiceException 서비스예외
	 */
	public String save(UnitPojo unitVo) throws ServiceException {
		
		UnitPojo tmp = unitVo;
		// delFlag is forced to "n" before checkUnit runs, so checkUnit's delFlag default never
		// applies here. The object is changed even when the code turns out to exist.
		unitVo.setDelFlag("n");
		unitVo.setCreatedTime(new Date());
		checkUnit(unitVo);
		// A duplicate unitCode returns "exist" and nothing is added. The only condition passed is
		// unitCode, with no delete-flag filter.
		if(isExist(unitVo.getUnitCode())){
			return UNIT_SAVE_EXIST;
		}else{
			super.add(unitVo);
			SessionUserHolder suser = (SessionUserHolder) getBean("sessionUserHolder");
			return UNIT_SAVE_SUCCESS;
		}
	}

	/**
	 * 비어 있는 상위조직, 소유조직, 업무유형은 null로 바꾸고 상태, 종류, 삭제표시의 기본값을 채운다.
	 * 
	 * @param unitVo
	 */
	private void checkUnit(UnitPojo unitVo) {

		if (unitVo.getSuperUnit() != null) {
			String superUnitid = unitVo.getSuperUnit().getUnitid();
			if (superUnitid == null || "".equals(superUnitid)) {

				unitVo.setSuperUnit(null);
			}
		}
		if (unitVo.getOwnerUnit() != null) {
			String ownerUnitid = unitVo.getOwnerUnit().getUnitid();
			if (ownerUnitid == null || "".equals(ownerUnitid)) {

				unitVo.setOwnerUnit(null);
			}
		}
		// The outer check already excludes null, so only an empty string is cleared here.
		if (unitVo.getBizType() != null) {
			String bizType = unitVo.getBizType();
			if (bizType == null || "".equals(bizType)) {

				unitVo.setBizType(null);
			}
		}

		// Status, kind and delete flag are filled only when null, so values already set are kept.
		if (unitVo.getStatus() == null) {
			unitVo.setStatus("1");
		}
		if (unitVo.getKind() == null) {
			unitVo.setKind("ORG");
		}
		if (unitVo.getDelFlag() == null) {
			unitVo.setDelFlag("n");
		}

	}

	/**
	 * 컬렉션의 조직을 하나씩 저장한다
	 * @return List
	 * @param units Add 대한 컬렉션 
	 * @throws ServiceException 서비스예외
	 */
	public List save(List units) throws ServiceException {
		// The String result of each save is dropped, so a unit whose code already exists is
		// skipped without notice. The same list is returned, with its elements modified by save.
		Iterator it = units.iterator();
		while (it.hasNext()) {
			save((UnitPojo) it.next());
		}
		return units;
	}

	/**
	 * 일괄 Submit_ 편집 데이터를 저장
	 * @return void
	 * @param insertBeans 추가 객체
	 * @param updateBeans 수정 객체
	 * @param delBeansStr
	 * @throws ServiceException 서비스예외
	 */
	public void batchCommit(List insertBeans, List updateBeans, String delBeansStr) throws ServiceException {

		// Steps run in the order insert, update, delete. A null list, or a null or empty delete
		// string, skips its step.
		if (insertBeans != null) {
			Iterator it = insertBeans.iterator();
			while (it.hasNext()) {
				save((UnitPojo) it.next());
			}
		}
		if (updateBeans != null) {
			Iterator it = updateBeans.iterator();
			while (it.hasNext()) {
				update((UnitPojo) it.next());
			}
		}

		if (delBeansStr != null && !"".equals(delBeansStr)) {
			batchDelete(delBeansStr);
		}

	}

	private int batchDelete(String delBeansStr) throws ServiceException {
		// The whole delete string goes to the mapped statement as a single parameter, and that
		// statement decides how it is split into ids. The return value is always 1.
		super.update_iBatis("org.batchDeleteUnitsByUnitid", new Object[] { delBeansStr });
		SessionUserHolder suser = (SessionUserHolder) getBean("sessionUserHolder");
		return 1;
	}

	/**
	 * 삭제 표시 형태로 제거 
	 * @return int
	 * @param unit 객체 
	 * @throws ServiceException 서비스예외
	 */
	public int delete(UnitPojo unit) throws ServiceException {
		// Reloads the stored unit so that only the delete flag changes. The argument supplies just
		// its id.
		UnitPojo u = getUnitByUnitId(unit.getUnitid());
		if (u == null) return 0;
		u.setDelFlag("y");
		super.update(u);
		return 1;
	}

	/**
	 * 제거 표시 해제
	 * @return int
	 * @param unit 대상 선택 
	 * @throws ServiceException 서비스예외
	 */
	public int undelete(UnitPojo unit) throws ServiceException {
		// Unlike delete, the passed object itself is written, so all of its current fields replace
		// the stored ones.
		unit.setDelFlag("n");
		update(unit);
		return 1;
	}

	/**
	 * 조직 정보를 수정
	 * @return UnitPojo
	 * @param unitVo 업데이트 객체 
	 * @throws ServiceException 서비스예외
	 */
	public UnitPojo update(UnitPojo unitVo) throws ServiceException {

		super.update(unitVo);
		return unitVo;
	}

	/**
	 * 업데이트 하위 요소 'Treepath
	 * @return void
	 * @param oldPath 기존 경로
	 * @param newPath 이동위치
	 */
	public void updateChildTreePath(String oldPath, String newPath) {
		// Moves a subtree by rewriting descendant paths: rows whose TREE_PATH starts with oldPath
		// get that leading oldPath replaced by newPath, and a row already equal to newPath is left alone.
		// Example: oldPath "001002" and newPath "003002" turn "001002005" into "003002005". Only
		// the leading occurrence of oldPath is replaced.
		try {
			// A failed update is printed and swallowed, so the caller gets no exception and cannot
			// tell whether any row changed.
			super.update_JDBC("UPDATE WF_UNIT SET TREE_PATH=concat(?, substring(TREE_PATH, ?)) WHERE TREE_PATH LIKE ? and TREE_PATH<>?",
					new Object[] { newPath, new Integer(oldPath.length() + 1), oldPath + "%", newPath });
		} catch (ServiceException e) {

			e.printStackTrace();
		}
	}

	/**
	 * SQL 문자열 리터럴 안에 넣을 값의 작은따옴표를 이스케이프한다
	 * @param value 값
	 * @return 이스케이프된 값, null이면 null
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its literal; "O'Neil" becomes
		// "O''Neil". Null passes through, and StringBuilder then appends it as the text "null".
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 지정된 조직 수원 부서의 조직 가져오기
	 * @return UnitPojo
	 * @param superUnit 상위객체
	 * @throws ServiceException 서비스예외
	 */
	public UnitPojo getOwnerUnit(UnitPojo superUnit) throws ServiceException {
		if (superUnit.getOwnerUnit() != null) {
			return superUnit.getOwnerUnit();
		} else {
			UnitPojo ret = superUnit;
			// Climbs the super chain until it reaches a unit of kind "ORG" or the top. The
			// starting unit is returned when it is already "ORG", and null when the top is not
			// "ORG". An owner set on the starting unit takes priority over the climb.
			while (!ret.getKind().equals("ORG") && ret.getSuperUnit() != null)
				ret = ret.getSuperUnit();
			return ret.getKind().equals("ORG") ? ret : null;
		}
	}

	/**
	 * 조직의 수를 얻기
	 * @return int
	 * @param ownerUnit 소유 조직
	 * @throws ServiceException 서비스예외
	 */
	public int getUnitCountByOwnerUnit(UnitPojo ownerUnit) throws ServiceException {
		return getUnitCountByOwnerUnit(ownerUnit, new Boolean(false));
	}

	/**
	 * 소유 조직에 속한 조직을 페이지 범위로 가져온다
	 * @param ownerUnit 소유 조직 
	 * @param offset 시작위치 
	 * @param size 페이지당 항목
	 * @return List
	 * @throws ServiceException do ServiceException
	 */
	public List getUnitsByOwnerUnit(UnitPojo ownerUnit, int offset, int size) throws ServiceException {
		return getUnitsByOwnerUnit(ownerUnit, new Boolean(false), offset, size);
	}

	/**
	 * 조직의 수를 얻기
	 * @return int
	 * @param ownerUnit 소유 조직
	 * @param deleted true:삭제됨/false:미삭제
	 * @throws ServiceException 서비스예외
	 */
	public int getUnitCountByOwnerUnit(UnitPojo ownerUnit, Boolean deleted) throws ServiceException {

		List countList = null;
		// Without an owner, the root count is used and the deleted flag is ignored.
		if (ownerUnit == null) {
			countList = super.find_iBatis("org.getRootUnitCount", null);
		} else {
			Map map = new HashMap();
			map.put("ownerUnitId", ownerUnit.getUnitid());
			if (deleted != null)
				map.put("delFlag", (deleted.booleanValue() ? "y" : "n"));
			countList = find_iBatis("org.getUnitCountByOwnerUnit", map);
		}
		// A null or empty result counts as 0.
		if (countList != null && countList.size() > 0)
			return ((Integer) countList.get(0)).intValue();
		return 0;
	}

	/**
	 * 소유 조직과 삭제 상태에 따라 지정한 페이지 범위의 조직을 가져온다
	 * @param ownerUnit 소유 조직
	 * @param delFlag 삭제여부
	 * @param offset 시작위치
	 * @param size 페이지당 항목
	 * @return List
	 * @throws ServiceException 서비스예외
	 */
	public List getUnitsByOwnerUnit(UnitPojo ownerUnit, Boolean delFlag, int offset, int size) throws ServiceException {

		// Without an owner, the root units are returned and delFlag is ignored.
		if (ownerUnit == null)
			return super.find_iBatis("org.getRootUnits", null, offset, size);
		Map map = new HashMap();
		map.put("ownerUnitId", ownerUnit.getUnitid());
		if (delFlag != null)
			map.put("delFlag", (delFlag.booleanValue() ? "y" : "n"));
		return super.find_iBatis("org.getUnitsByOwnerUnit", map, offset, size);
	}

	/**
	 * 소유 조직에 속한 모든 조직을 리턴
	 * @param ownerUnit 소유 조직
	 * @return List
	 * @throws ServiceException 서비스예외
	 */
	public List getUnitsByOwnerUnit(UnitPojo ownerUnit) throws ServiceException {
		return getUnitsByOwnerUnit(ownerUnit, 0, 9999);
	}

	/**
	 * 조직 검색 (항상 null을 반환한다)
	 * @return List
	 * @param unit 조직
	 * @param direction 방향
	 * @param offset 시작위치
	 * @throws ServiceException 서비스예외
	 */
	public List findUnit(String unit, String direction, String offset) throws ServiceException {
		return null;
	}

	/**
	 * 조직 코드가 이미 존재하는지 확인
	 * @param unitcode 부문번호
	 * @return boolean
	 * @throws ServiceException 서비스예외
	 */
	public boolean isExist(String unitcode) throws ServiceException {
		String sql = "from UnitPojo";
		HqlWrapper wrapper = new HqlWrapper();
		wrapper.addCondition("unitCode", "=", unitcode);

		String properties[] = StringUtil.listToStrArray(wrapper.getPropertyNames());
		String operators[] = StringUtil.listToStrArray(wrapper.getOperators());
		List valuesList = wrapper.getValues();
		Object values[] = valuesList == null || valuesList.size() == 0 ? null : valuesList.toArray();
		String orderBy = null;
		String groupBy = null;
		String otherCause = null;
		// Only whether any row came back matters. Up to 999999 rows are fetched to decide it.
		ResultWrapper result = query(sql, wrapper, 0, 999999);
		ArrayList l = (ArrayList) result.getResult();
		if (l.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 하위 조직 삭제 쿼리를 실행한다
	 * @param unit 대상 조직
	 * @return 항상 false
	 * @throws ServiceException 서비스예외
	 */
	public boolean delChildren(UnitPojo unit) throws ServiceException {
		Map map = new HashMap();
		map.put("value", unit.getTreePath());
		super.find_iBatis("org.deleteUnitByParent", map);
		return false;
	}

	/**
	 * 최대 인덱스 구성
	 * @return long
	 * @throws ServiceException 서비스예외
	 */
	public long getMaxIndexNo() throws ServiceException {
		List list = super.find_iBatis("org.getUnitMaxIndexNo", new HashMap());
		// The first value is parsed through its text, so any numeric type works. No rows, or a
		// null maximum, give 0.
		if (list != null && list.size() > 0 && list.get(0) != null) {
			return new Long(list.get(0).toString()).longValue();
		} else {
			return 0L;
		}
	}

	/**
	 * 모든 조직을 가져온다
	 * @return List
	 * @throws ServiceException 서비스예외
	 */
	public List getAllUnits() throws ServiceException {
		List list = new ArrayList();
		List ret = super.find_iBatis("org.getAllUnit", new HashMap());
		if (ret == null) {
			return new ArrayList(0);
		}
		// Row map keys depend on the database: informix rows use lower-case keys and every other
		// driver upper-case ones, so both branches below must list the same columns. Each call
		// opens and closes one connection to find this out.
		boolean isInformix = false;
		if (getDatabaseType().equals("informix")) {
			isInformix = true;
		}
		if (ret != null) {
			for (int i = 0; i < ret.size(); i++) {
				HashMap hm = (HashMap) ret.get(i);
				if (hm != null) {

					UnitPojo vo = new UnitPojo();
					String unitid = "";
					String unitname = "";
					String unitcode = "";
					UnitPojo superUnit;
					String superunitid1 = "";
					UnitPojo ownerUnit;
					String ownerunitid = "";
					String unitlevel = "";
					String areacode = "";
					String kind = "";
					String biztype = "";
					String email = "";
					String status = "";
					String delflag = "";
					String issyn = "";
					String remark = "";
					String creatorid = "";
					String createdtime = "";
					String lastmodifierid = "";
					String lastmodifiedtime = "";
					Integer index_no = Integer.valueOf(0);
					String tree_path = "";
					String tree_type = "";
					String tree_level = "";
					String tree_seq = "";
					String address = "";
					String telephone = "";
					String contactor = "";
					String effstarttime = "";
					String effendtime = "";
					String serverid = "";					
					if (isInformix) {
						unitid = (String) hm.get("unitid");
						unitname = (String) hm.get("unitname");
						unitcode = (String) hm.get("unitcode");
						
						superunitid1 = (String) hm.get("superunitid1");
						superUnit = new UnitPojo();
						superUnit.setUnitid(superunitid1);
						
						ownerunitid = (String) hm.get("ownerunitid");
						ownerUnit = new UnitPojo();
						ownerUnit.setUnitid(ownerunitid);
						
						unitlevel = (String) hm.get("unitlevel");
						areacode = (String) hm.get("areacode");
						kind = (String) hm.get("kind");
						biztype = (String) hm.get("biztype");
						email = (String) hm.get("email");
						status = (String) hm.get("status");
						delflag = (String) hm.get("delflag");
						issyn = (String) hm.get("issyn");
						remark = (String) hm.get("remark");
						creatorid = (String) hm.get("creatorid");
						createdtime = (String) hm.get("createdtime");
						lastmodifierid = (String) hm.get("lastmodifierid");
						lastmodifiedtime = (String) hm.get("lastmodifiedtime");
						Object indexno = hm.get("index_no");
						// A missing index number becomes 999999 and a missing tree level "1". Both
						// are read through toString, so any numeric column type works. Non-numeric
						// index text throws NumberFormatException.
						index_no = Integer.valueOf(indexno != null ? indexno.toString() : "999999");
						tree_path = (String) hm.get("tree_path");
						tree_type = (String) hm.get("tree_type");
						Object treeLevel = hm.get("tree_level");
						tree_level = treeLevel != null ? treeLevel.toString() : "1";
						tree_seq = (String) hm.get("tree_seq");
						address = (String) hm.get("address");
						telephone = (String) hm.get("telephone");
						contactor = (String) hm.get("contactor");
						effstarttime = (String) hm.get("effstarttime");
						effendtime = (String) hm.get("effendtime");
						serverid = (String) hm.get("serverid");
					} else {
						unitid = (String) hm.get("UNITID");
						unitname = (String) hm.get("UNITNAME");
						unitcode = (String) hm.get("UNITCODE");
						
						superunitid1 = (String) hm.get("SUPERUNITID1");
						superUnit = new UnitPojo();
						superUnit.setUnitid(superunitid1);
						
						ownerunitid = (String) hm.get("OWNERUNITID");
						ownerUnit = new UnitPojo();
						ownerUnit.setUnitid(ownerunitid);
						
						unitlevel = (String) hm.get("UNITLEVEL");
						areacode = (String) hm.get("AREACODE");
						kind = (String) hm.get("KIND");
						biztype = (String) hm.get("BIZTYPE");
						email = (String) hm.get("EMAIL");
						status = (String) hm.get("STATUS");
						delflag = (String) hm.get("DELFLAG");
						issyn = (String) hm.get("ISSYN");
						remark = (String) hm.get("REMARK");
						creatorid = (String) hm.get("CREATORID");
						createdtime = (String) hm.get("CREATEDTIME");
						lastmodifierid = (String) hm.get("LASTMODIFIERID");
						lastmodifiedtime = (String) hm.get("LASTMODIFIEDTIME");
						Object indexno = hm.get("INDEX_NO");
						index_no = Integer.valueOf(indexno != null ? indexno.toString() : "999999");
						tree_path = (String) hm.get("TREE_PATH");
						tree_type = (String) hm.get("TREE_TYPE");
						Object treeLevel = hm.get("TREE_LEVEL");
						tree_level = treeLevel != null ? treeLevel.toString() : "1";
						tree_seq = (String) hm.get("TREE_SEQ");
						address = (String) hm.get("ADDRESS");
						telephone = (String) hm.get("TELEPHONE");
						contactor = (String) hm.get("CONTACTOR");
						effstarttime = (String) hm.get("EFFSTARTTIME");
						effendtime = (String) hm.get("EFFENDTIME");
						serverid = (String) hm.get("SERVERID");
					}
					
					vo.setUnitid(unitid);
					vo.setUnitName(unitname);
					vo.setUnitCode(unitcode);
					// The super and owner references are always non-null objects carrying only an
					// id, even when the id column is null, so getSuperUnit() == null cannot be
					// used to find a root in these results.
					vo.setSuperUnit(superUnit);
					vo.setOwnerUnit(ownerUnit);
					vo.setUnitLevel(unitlevel);
					vo.setAreaCode(areacode);
					vo.setKind(kind);
					vo.setBizType(biztype);
					vo.setEmail(email);
					vo.setStatus(status);
					vo.setDelFlag(delflag);
					vo.setIsSyn(issyn);
					vo.setRemark(remark);
					vo.setIndexNo(index_no);
					vo.setCreatedId(creatorid);
					vo.setCreatedTime(CommonUtil.isNullorEmpty(createdtime) ? null : CommonUtil.castStringTODate(createdtime, "yyyy-MM-dd HH:mm:ss"));
					vo.setTreePath(tree_path);
					vo.setTreeType(tree_type);
					vo.setTreeSeq(tree_seq);
					vo.setTreeLevel(tree_level);
					vo.setAddress(address);
					vo.setTelephone(telephone);
					vo.setContactor(contactor);
					vo.setEffEndTime(effendtime);
					vo.setEffStartTime(effstarttime);
					vo.setServerId(serverid);
					list.add(vo);
				}
			}
			return list;
		}
		return list;
	}

	/**
	 * 데이터베이스 유형을 얻기
	 * @return String
	 * @throws ServiceException 서비스예외
	 */
	public String getDatabaseType() throws ServiceException {

		String dbName = "";
		Connection conn = null;
		try {
			conn = this.getJdbcTemplate().getDataSource().getConnection();
			
			String driverName = conn.getMetaData().getDriverName();
			driverName = driverName.toLowerCase();
			// The first matching substring wins, checked in this order. Any driver name not listed
			// is reported as "oracle".
			if (driverName.indexOf("oracle") != -1) {
				
				dbName = "oracle";
			} else if (driverName.indexOf("informix") != -1) {
				dbName = "informix";
			} else if (driverName.indexOf("sqlserver") != -1) {
				dbName = "sqlserver";
			} else if (driverName.indexOf("sybase") != -1) {
				dbName = "sybase";
			} else if (driverName.indexOf("db2") != -1) {
				dbName = "db2";
			} else if (driverName.indexOf("mysql") != -1) {
				dbName = "mysql";
			} else {				
				dbName = "oracle";
			}

		} catch (SQLException e) {
			
			// If no connection or metadata can be obtained, the error is printed and "" is
			// returned. Callers comparing with "informix" then take the upper-case key branch.
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				
				e.printStackTrace();
				// A failure to close the connection is the only case that throws.
				throw new ServiceException();
			}

		}

		return dbName;
	}

	/**
	 * 지정된 조직의 모든 하위 조직을 가져온다
	 * @return List
	 * @param unitId 부문번호
	 * @throws ServiceException 서비스예외
	 */
	public List getAllChildUnitByUnitId(String unitId) throws ServiceException {
		HashMap paras = new HashMap();
		paras.put("unitid", unitId);
		List list = new ArrayList();
		List ret = super.find_iBatis("org.getAllChildUnitByUnitId", paras);
		if (ret == null) {
			return new ArrayList(0);
		}
		boolean isInformix = false;
		if (getDatabaseType().equals("informix")) {
			isInformix = true;
		}
		if (ret != null) {
			for (int i = 0; i < ret.size(); i++) {
				HashMap hm = (HashMap) ret.get(i);
				if (hm != null) {

					UnitPojo vo = new UnitPojo();
					String unitid = "";
					String unitname = "";
					String unitcode = "";
					UnitPojo superUnit;
					String superunitid1 = "";
					UnitPojo ownerUnit;
					String ownerunitid = "";
					String unitlevel = "";
					String areacode = "";
					String kind = "";
					String biztype = "";
					String email = "";
					String status = "";
					String delflag = "";
					String issyn = "";
					String remark = "";
					String creatorid = "";
					String createdtime = "";
					String lastmodifierid = "";
					String lastmodifiedtime = "";
					Integer index_no = Integer.valueOf(0);
					String tree_path = "";
					String tree_type = "";
					String tree_level = "";
					String tree_seq = "";
					String address = "";
					String telephone = "";
					String contactor = "";
					String effstarttime = "";
					String effendtime = "";
					String serverid = "";

					if (isInformix) {
						unitid = (String) hm.get("unitid");
						unitname = (String) hm.get("unitname");
						unitcode = (String) hm.get("unitcode");
						
						superunitid1 = (String) hm.get("superunitid1");
						superUnit = new UnitPojo();
						superUnit.setUnitid(superunitid1);
						
						ownerunitid = (String) hm.get("ownerunitid");
						ownerUnit = new UnitPojo();
						ownerUnit.setUnitid(ownerunitid);
						
						unitlevel = (String) hm.get("unitlevel");
						areacode = (String) hm.get("areacode");
						kind = (String) hm.get("kind");
						biztype = (String) hm.get("biztype");
						email = (String) hm.get("email");
						status = (String) hm.get("status");
						delflag = (String) hm.get("delflag");
						issyn = (String) hm.get("issyn");
						remark = (String) hm.get("remark");
						creatorid = (String) hm.get("creatorid");
						createdtime = (String) hm.get("createdtime");
						lastmodifierid = (String) hm.get("lastmodifierid");
						lastmodifiedtime = (String) hm.get("lastmodifiedtime");
						Object indexno = hm.get("index_no");
						index_no = Integer.valueOf(indexno != null ? indexno.toString() : "999999");
						tree_path = (String) hm.get("tree_path");
						tree_type = (String) hm.get("tree_type");
						Object treeLevel = hm.get("tree_level");
						tree_level = treeLevel != null ? treeLevel.toString() : "1";
						tree_seq = (String) hm.get("tree_seq");
						address = (String) hm.get("address");
						telephone = (String) hm.get("telephone");
						contactor = (String) hm.get("contactor");
						effstarttime = (String) hm.get("effstarttime");
						effendtime = (String) hm.get("effendtime");
						serverid = (String) hm.get("serverid");
					} else {
						unitid = (String) hm.get("UNITID");
						unitname = (String) hm.get("UNITNAME");
						unitcode = (String) hm.get("UNITCODE");
						
						superunitid1 = (String) hm.get("SUPERUNITID1");
						superUnit = new UnitPojo();
						superUnit.setUnitid(superunitid1);
						
						ownerunitid = (String) hm.get("OWNERUNITID");
						ownerUnit = new UnitPojo();
						ownerUnit.setUnitid(ownerunitid);
						
						unitlevel = (String) hm.get("UNITLEVEL");
						areacode = (String) hm.get("AREACODE");
						kind = (String) hm.get("KIND");
						biztype = (String) hm.get("BIZTYPE");
						email = (String) hm.get("EMAIL");
						status = (String) hm.get("STATUS");
						delflag = (String) hm.get("DELFLAG");
						issyn = (String) hm.get("ISSYN");
						remark = (String) hm.get("REMARK");
						creatorid = (String) hm.get("CREATORID");
						createdtime = (String) hm.get("CREATEDTIME");
						lastmodifierid = (String) hm.get("LASTMODIFIERID");
						lastmodifiedtime = (String) hm.get("LASTMODIFIEDTIME");
						Object indexno = hm.get("INDEX_NO");
						index_no = Integer.valueOf(indexno != null ? indexno.toString() : "999999");
						tree_path = (String) hm.get("TREE_PATH");
						tree_type = (String) hm.get("TREE_TYPE");
						Object treeLevel = hm.get("TREE_LEVEL");
						tree_level = treeLevel != null ? treeLevel.toString() : "1";
						tree_seq = (String) hm.get("TREE_SEQ");
						address = (String) hm.get("ADDRESS");
						telephone = (String) hm.get("TELEPHONE");
						contactor = (String) hm.get("CONTACTOR");
						effstarttime = (String) hm.get("EFFSTARTTIME");
						effendtime = (String) hm.get("EFFENDTIME");
						serverid = (String) hm.get("SERVERID");
					}
					
					vo.setUnitid(unitid);
					vo.setUnitName(unitname);
					vo.setUnitCode(unitcode);
					vo.setSuperUnit(superUnit);
					vo.setOwnerUnit(ownerUnit);
					vo.setUnitLevel(unitlevel);
					vo.setAreaCode(areacode);
					vo.setKind(kind);
					vo.setBizType(biztype);
					vo.setEmail(email);
					vo.setStatus(status);
					vo.setDelFlag(delflag);
					vo.setIsSyn(issyn);
					vo.setRemark(remark);
					vo.setIndexNo(index_no);
					vo.setCreatedId(creatorid);
					vo.setCreatedTime(CommonUtil.isNullorEmpty(createdtime) ? null : CommonUtil.castStringTODate(createdtime, "yyyy-MM-dd HH:mm:ss"));
					vo.setTreePath(tree_path);
					vo.setTreeType(tree_type);
					vo.setTreeSeq(tree_seq);
					vo.setTreeLevel(tree_level);
					vo.setAddress(address);
					vo.setTelephone(telephone);
					vo.setContactor(contactor);
					vo.setEffEndTime(effendtime);
					vo.setEffStartTime(effstarttime);
					vo.setServerId(serverid);
					list.add(vo);
				}
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 조건으로 조직을 조회
	 * @return List 
	 * @param map 검색조건
	 * @throws ServiceException do ServiceException
	 */
	public List queryUnit(HashMap map) throws ServiceException {
		return super.find_iBatis("org.queryUnit", map);
	}
	
    /**
     * 직위에 따른 조직 조회 (항상 null을 반환한다)
     * @return List 
     * @param uintId 지정 하는 부문
     * @throws ServiceException do ServiceException
     */
    public List getAllUnitByPosition(String uintId) throws ServiceException{
    	return null;
    }
    
    /**
	 * 목록 안에 상위 조직이 없는 항목은 최상위 대상으로 만든다
	 * 
	 * @param list
	 * @return List
	 */
	private List processRoot(List list) {
		// A unit whose parent is not in the same list loses its super reference and becomes a
		// root. Elements are changed in place, and the new list holds the same objects.
		List aList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			UnitPojo temp = (UnitPojo) list.get(i);
			if (temp.getSuperUnit() != null) {
				if (this.isExist(temp.getSuperUnit().getUnitid(), list)) {
				} else {
					temp.setSuperUnit(null);
				}
			}
			aList.add(temp);
		}
		return aList;
	}

	/**
	 * 판단 ID 값은 목록에 이미 존재
	 * 
	 * @param unitid
	 * @param l
	 * @return boolean
	 */
	public boolean isExist(String unitid, List l) {
		for (int i = 0; i < l.size(); i++) {
			UnitPojo temp = (UnitPojo) l.get(i);
			// Both ids are trimmed before comparing, so " 01" matches "01 ".
			if (unitid.trim().equals(temp.getUnitid().trim())) {
				return true;
			}
		}
		return false;
	}
	
    /**
     * 삭제된 조직을 조건으로 페이지 조회
     * @return List 
     * @param map 검색조건
     * @param offset The initial record
     * @param pageSize The page size
     * @throws ServiceException do ServiceException
     */
	public List queryBackUnit(HashMap map,  int offset, int pageSize) throws ServiceException{
		return super.find_iBatis("org.queryBackUnit", map, offset, pageSize);
	}
	
    /**
     * 삭제된 조직을 조건으로 조회한 결과 수
     * @param map 추가 조건
     * @return int
     * @throws ServiceException do ServiceException
     */
	public int queryBackUnitCount(HashMap map) throws ServiceException{
		List countList = super.find_iBatis("org.queryBackUnitCount", map);
		if(!countList.isEmpty()){
			return ((Integer)countList.get(0)).intValue();	
		}
		return 0;
	}
	
    /**
     * 삭제된 조직 목록을 복원한다 
     * @return String
     * @param backBeans 복원 대상 목록
     * @throws ServiceException do ServiceException
     */
	public String saveBackToUnit(List backBeans)throws ServiceException{
		int result = 0;
		// Always returns "true", also for a null list. The counted result is not returned.
		if (backBeans != null) {
			Iterator it = backBeans.iterator();
			while (it.hasNext()) {
				UnitPojo ips = (UnitPojo) it.next();
				updateBackUnit(ips);
				result++;
			}
			return UnitServiceImpl.UNIT_SAVE_SUCCESS;
		}
		return UnitServiceImpl.UNIT_SAVE_SUCCESS;
	}
	
	/**
	 * 완전히 삭제
	 * 
	 * @param delBeans 삭제 대상 목록
	 * @return String
	 * @throws ServiceException do ServiceException
	 */
	public String saveFullDel(List delBeans)throws ServiceException{
		int result = 0;
		// Always returns "true", also for a null list.
		if (delBeans != null) {
			Iterator it = delBeans.iterator();
			while (it.hasNext()) {
				UnitPojo ips = (UnitPojo) it.next();
				delFullStaff(ips);
				result++;
			}
			return UnitServiceImpl.UNIT_SAVE_SUCCESS;
		}
		return UnitServiceImpl.UNIT_SAVE_SUCCESS;
	}
	
    /**
     * 복원 대상 업데이트
     * @param ips 업데이트 대상
     * @throws ServiceException do ServiceException
     */
	private void updateBackUnit(UnitPojo ips)throws ServiceException{}
	
    /**
     * 대상 조직을 완전히 제거
     * @param ips 삭제한 대상 
     * @throws ServiceException do ServiceException
     */
	private void delFullStaff(UnitPojo ips)throws ServiceException{
		// Both references are cleared on the caller's own object before the delete.
		ips.setSuperUnit(null);
		ips.setOwnerUnit(null);
		super.delete(ips);
		SessionUserHolder suser = (SessionUserHolder) getBean("sessionUserHolder");
	}
	
    /**
     * 쿼리 추가 조건 결과 분할 페이지
     * @return List 
     * @param map 검색조건
     * @param offset The initial record
     * @param pageSize The page size
     * @throws ServiceException do ServiceException
     */
	public List queryUnit(HashMap map,  int offset, int pageSize) throws ServiceException{
		return super.find_iBatis("org.queryUnit", map, offset, pageSize);
	}
	
    /**
     * 쿼리 추가 조건 수가 결과
     * @param map 추가 조건
     * @return int
     * @throws ServiceException do ServiceException
     */
	public int queryUnitCount(HashMap map) throws ServiceException{
		List countList = super.find_iBatis("org.queryUnitCount", map);
		if(!countList.isEmpty()){
			return ((Integer)countList.get(0)).intValue();
		}
		return 0;
	}
}
