/*
 * Maintains positions and the duties that link staff members to positions. Positions get a UUID
 * key when added, and delete marks a position with delFlag "y" instead of removing it, then clears
 * its duties through the iBatis statement "org.deleteDuty". Duties are written through
 * save(DutyPojo), which skips duplicates and reuses a deleted duty row when "org.getDutyHasDel"
 * finds one. Position lookups build HQL conditions over PositionPojo. staffService must be
 * injected before delete(PositionPojo) runs.
 */
package com.lorbevel.org.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.org.pojo.DutyPojo;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.RolePojo;
import com.lorbevel.org.pojo.StaffPojo;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.org.service.IPositionService;
import com.lorbevel.org.service.IStaffService;
import com.lorbevel.util.UUID;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PositionServiceImpl extends BasicServiceImpl implements IPositionService {

    /**
     * Injected through the setter and read only by delete(PositionPojo), which uses it to list the
     * staff holding a position.
     */
    private IStaffService staffService;

    public IStaffService getStaffService() {
        return staffService;
    }

    public void setStaffService(IStaffService staffService) {
        this.staffService = staffService;
    }

    public void batchCommitDuty(StaffPojo ipstaffvo, List aInserList, List aDeleteList)
            throws ServiceException {

    }

    /**
     * insertList must be non-null because it is iterated directly, while a null deleteList is
     * skipped. Each inserted staff member goes through save, so a staff member already holding the
     * position adds nothing, and save's null return is ignored. Each removal sends a DutyPojo that
     * carries only the position and the staff member, so "org.deleteDuty" receives just those two
     * values.
     */
    public void batchCommitDuty(PositionPojo position, List insertList, List deleteList)
            throws ServiceException {
        Iterator itStaff = insertList.iterator();
        while (itStaff.hasNext()) {
            StaffPojo staffPojo = (StaffPojo) itStaff.next();
            DutyPojo dutyPojo = new DutyPojo();
            // save assigns dutyky again in both of its branches, so this key does not survive into
            // the stored row.
            dutyPojo.setDutyky(UUID.generate());
            dutyPojo.setPosition(position);
            dutyPojo.setStaff(staffPojo);
            save(dutyPojo);
        }
        if (deleteList != null) {
            itStaff = deleteList.iterator();
            while (itStaff.hasNext()) {
                StaffPojo staffPojo = (StaffPojo) itStaff.next();
                DutyPojo dutyPojo = new DutyPojo();
                dutyPojo.setPosition(position);
                dutyPojo.setStaff(staffPojo);
                update_iBatis("org.deleteDuty", new Object[]{dutyPojo});
                SessionUserHolder bean = (SessionUserHolder) getBean("sessionUserHolder");

            }
        }
    }

    /**
     * Soft delete: the position row stays with delFlag "y", which drops it from
     * getPositionsByUnit, and then each duty linking a staff member to this position is removed.
     * The method returns 0 on every path.
     */
    public int delete(PositionPojo ippositionvo) throws ServiceException {
        ippositionvo.setDelFlag("y");
        super.update(ippositionvo);
        List<StaffPojo> positionStaffs = staffService.getStaffsByPosition(ippositionvo);
        Iterator itStaff = positionStaffs.iterator();
        if (positionStaffs != null) {
            itStaff = positionStaffs.iterator();
            while (itStaff.hasNext()) {
                StaffPojo staffPojo = (StaffPojo) itStaff.next();
                DutyPojo dutyPojo = new DutyPojo();
                dutyPojo.setPosition(ippositionvo);
                dutyPojo.setStaff(staffPojo);
                update_iBatis("org.deleteDuty", new Object[]{dutyPojo});
            }
            return 0;
        } else
            return 0;
    }

    public List getAllPositions() throws ServiceException {
        return null;
    }

    /**
     * The "<>" condition takes a UnitPojo that carries only the id "virtualorg00000000".
     * RoleServiceImpl.insertPosition creates one position per role in that unit, so those
     * role-generated positions are left out of the result.
     */
    public ResultWrapper getAllPositionsByRole(RolePojo role, int start, int length)
            throws ServiceException {

        String hql = "from PositionPojo";
        HqlWrapper wrapper = new HqlWrapper();

        wrapper.addCondition("role", role);
        UnitPojo unit = new UnitPojo();
        unit.setUnitid("virtualorg00000000");

        wrapper.addCondition("unit", "<>", unit);

        return query(hql, wrapper, start, length);
    }

    public List getAllUndeletedPositions() throws ServiceException {
        return null;
    }

    public List getBackPositions(HashMap params, int start, int limit) throws ServiceException {
        return null;
    }

    public int getBackPositionsCount(HashMap params) throws ServiceException {
        return 0;
    }

    public PositionPojo getDefaultPosition(UnitPojo ipunitvo) throws ServiceException {
        return null;
    }


    public PositionPojo getPositionByPositionId(String positionid) throws ServiceException {
        return (PositionPojo) get(PositionPojo.class, positionid);
    }

    /**
     * Returns the first match, or null when none exists. If several positions share a code, the
     * query's row order decides which one comes back.
     */
    public PositionPojo getPositionByPositionCode(String positionCode) throws ServiceException {
        String hql = "from PositionPojo";
        HqlWrapper wrapper = new HqlWrapper();
        wrapper.addCondition("positionCode", positionCode);

        List list = query(hql, wrapper, 0, -1).getResult();
        if (list == null || list.size() == 0)
            return null;
        return (PositionPojo) list.get(0);
    }


    public int getPositionCountByOwnerUnit(UnitPojo ipunitvo) throws ServiceException {
        return 0;
    }

    public int getPositionCountByUnit(UnitPojo ipunitvo) throws ServiceException {
        return 0;
    }

    public int getPositionCountByUnitSelectByStaff(UnitPojo ipunitvo, StaffPojo ipstaffvo)
            throws ServiceException {
        return 0;
    }

    public List getPositionsByOwnerUnit(UnitPojo ipunitvo, int iStart, int iLength)
            throws ServiceException {
        return null;
    }

    public List getPositionsByOwnerUnit(UnitPojo ipunitvo) throws ServiceException {
        return null;
    }

    public List getPositionsByStaff(StaffPojo ipstaffvo) throws ServiceException {
        return null;
    }

    public List getPositionsByStaff(StaffPojo ipstaffvo, UnitPojo ipunitvo) throws ServiceException {
        return null;
    }

    public ResultWrapper getPositionsByUnit(UnitPojo ipunitvo) throws ServiceException {
        return getPositionsByUnit(ipunitvo, 0, -1);
    }

    /**
     * Only positions of the unit whose delFlag is "n" are returned.
     */
    public ResultWrapper getPositionsByUnit(UnitPojo ipunitvo, int start, int length)
            throws ServiceException {

        String hql = "from PositionPojo";
        HqlWrapper wrapper = new HqlWrapper();
        wrapper.addCondition("unit", ipunitvo);
        wrapper.addCondition("delFlag", "n");

        return query(hql, wrapper, start, length);
    }

    public List getPositionsByUnitSelectByStaff(UnitPojo ipunitvo, StaffPojo ipstaffvo, int iStart,
            int iLenth) throws ServiceException {
        return null;
    }

    public List getPublicPosition() throws ServiceException {
        return null;
    }

    public List getRolesByStaff(StaffPojo ipstaffvo) throws ServiceException {
        return null;
    }

    public boolean isExist(String value) throws ServiceException {
        return false;
    }

    /**
     * "org.isHasAdminPosition" is expected to return an Integer count as its first row. The method
     * returns true only when that count is above 0, and it returns false for a null or empty
     * result.
     */
    public boolean isHasAdminPosition(String staffid) throws ServiceException {
        int result = 0;
        List list = find_iBatis("org.isHasAdminPosition", staffid);
        if (list != null && !list.isEmpty()) {
            if (list.size() > 0)
                result = (Integer) list.get(0);

        }
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    public List query(Map params, int offset, int pageSize) throws ServiceException {
        return null;
    }

    public int queryCount(Map params) throws ServiceException {
        return 0;
    }


    public List queryUnit(HashMap params) throws ServiceException {
        return null;
    }

    public List queryUnitByRole(HashMap params) throws ServiceException {
        return null;
    }


    /**
     * Any positionid already on the argument is overwritten. The generated key is returned so
     * callers can reference the new row.
     */
    public String add(PositionPojo ippositionvo) throws ServiceException {
        ippositionvo.setPositionid(UUID.generate());
        super.add(ippositionvo);
        return ippositionvo.getPositionid();
    }

    /**
     * Returns null without writing anything when an identical duty already exists. Otherwise it
     * revives the deleted duty's key when one is found and updates that row, or it adds a new row
     * under a fresh UUID. Either way the duty is set to delFlag "n" and status "1", and the
     * argument object itself is returned.
     */
    public DutyPojo save(DutyPojo dutyVo) throws ServiceException {
        if (isDuplicated(dutyVo)) {
            return null;
        }
        String poid = getDutyHasDel(dutyVo);
        if (poid != null) {
            dutyVo.setDutyky(poid);
            dutyVo.setDelFlag("n");
            dutyVo.setStatus("1");
            super.update(dutyVo);
        } else {
            dutyVo.setDutyky(UUID.generate());
            dutyVo.setDelFlag("n");
            dutyVo.setStatus("1");
            super.add(dutyVo);
        }
        return dutyVo;

    }

    /**
     * The first row of the result is read as an Integer count. A null or empty result counts as
     * "not duplicated".
     */
    private boolean isDuplicated(DutyPojo dutyVo) throws ServiceException {
        List list = find_iBatis("org.getDuplicatedDutyCount", dutyVo);
        if ((list != null) && (list.size() > 0)) {
            if (((Integer) list.get(0)).intValue() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the key from the first row of the result, or null when there is no previously
     * deleted duty to reuse.
     */
    private String getDutyHasDel(DutyPojo dutyVo) throws ServiceException {
        List list = find_iBatis("org.getDutyHasDel", dutyVo);
        if ((list != null) && (list.size() > 0)) {
            return (String) list.get(0);
        } else {
            return null;
        }
    }


    public String saveBackToPosition(List positions) throws ServiceException {
        return null;
    }


    public void saveDefaultDuty(List insertList, List deleteList) throws ServiceException {

    }

    public PositionPojo saveDefaultPosition(UnitPojo ipunitvo) throws ServiceException {

        return null;
    }

    public String saveFullDel(List positions) throws ServiceException {
        return null;
    }

    /**
     * Returns the same instance it was given, after the inherited update.
     */
    public PositionPojo update(PositionPojo ippositionvo) throws ServiceException {
        super.update(ippositionvo);
        return ippositionvo;
    }
}
