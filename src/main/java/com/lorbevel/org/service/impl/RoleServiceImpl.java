/*
 * Manages roles through the inherited add, update and get methods, with soft deletion through
 * delFlag. Every save or delete also edits WFPT_POSITION directly through the JDBC template, so
 * each role keeps a matching position row. Reads come either from iBatis statements or from a
 * paged HQL query that hides deleted roles.
 */
package com.lorbevel.org.service.impl;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.org.pojo.RolePojo;
import com.lorbevel.org.service.IRoleService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.List;
import java.util.Map;

public class RoleServiceImpl extends BasicServiceImpl implements IRoleService {

    public RolePojo getRoleByRoleId(String roleid) throws ServiceException {
        return (RolePojo) get(RolePojo.class, roleid);
    }

    public List getAllRoles() throws ServiceException {

        return find_iBatis("org.getAllRoles", null);
    }

    /**
     * The list returned by "org.getDefaultRoles" must be non-null. The first row is returned, or
     * null when no row comes back.
     */
    public RolePojo getDefaultRole() throws ServiceException {

        List roles = find_iBatis("org.getDefaultRoles", null);
        if (roles.size() > 0)
            return ((RolePojo) roles.get(0));
        else
            return null;
    }

    /**
     * A caller-supplied id is kept; otherwise a UUID is generated. The position row is inserted
     * after add, so it carries the role's final id.
     */
    public void save(RolePojo role) {
        if (role.getId() == null) {
            role.setId(UUID.generate());
        }
        role.setDelFlag("n");
        role.setStatus("1");
        super.add(role);
        insertPosition(role.getId(), role.getRoleName());

    }

    /**
     * The roleName filter is applied only when CommonUtil reports the value as non-empty. The
     * delFlag condition is always added, so roles removed by delete, which sets delFlag to "y",
     * drop out of the results.
     */
    public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize) {
        String hql = "from RolePojo";
        HqlWrapper wrapper = new HqlWrapper();
        if (!CommonUtil.isNullorEmpty(aParams.get("roleName"))) {
            wrapper.addCondition("roleName", "%value%", aParams.get("roleName"));
        }
        wrapper.addCondition("delFlag", "%value%", new Character('n'));

        return query(hql, wrapper, aOffset, aPageSize);
    }

    /**
     * The role row stays in place with delFlag "y", while its position rows are removed outright.
     */
    public void delete(RolePojo role) {
        role.setDelFlag("y");
        update(role);
        deletePostion(role.getId(), role.getRoleName());
    }

    // Each role gets a position in the virtual organisation unit
    private void insertPosition(String roleId, String name) {
        // The new position gets its own UUID, the role's name and KIND '1'.
        String sql = "";
        sql = "insert into WFPT_POSITION (POSITIONID, UNITID, ROLEID, KIND, POSITIONNAME)"
                + " values (?, ?, ?, '1', ?)";
        this.getJdbcTemplate().update(sql,
                new Object[]{UUID.generate(), "virtualorg00000000", roleId, name});
    }

    private void deletePostion(String roleId, String name) {
        // This matches on ROLEID alone, so it removes every position row for the role, whatever
        // unit that row belongs to.
        String sql = "delete from WFPT_POSITION  where ROLEID=?";
        this.getJdbcTemplate().update(sql, new Object[]{roleId});
    }

}
