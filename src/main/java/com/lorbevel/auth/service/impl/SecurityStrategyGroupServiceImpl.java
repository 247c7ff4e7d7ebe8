/*
 * Manages security strategy groups, where a group is stored as one WFPT_STRATEGY_GROUP row per
 * customizable system strategy and all its rows share the same GROUP_NAME. saveData creates,
 * renames and deletes whole groups by name, and saveDetailData edits the individual per-strategy
 * rows. savePosiData and saveRoleData bind positions or roles to every row of a group through
 * principal records. The query methods read these tables back, with the row mapper filling detail
 * rows that also carry a reference group's value. Both injected services must be set through their
 * setters before saving or listing strategies.
 */
package com.lorbevel.auth.service.impl;

import com.lorbevel.auth.pojo.SecurityStrategyPojo;
import com.lorbevel.auth.pojo.StrategyGroupPojo;
import com.lorbevel.auth.pojo.StrategyGroupPrincipalPojo;
import com.lorbevel.auth.service.ISecurityStrategyGroupService;
import com.lorbevel.auth.service.ISecurityStrategyService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.RolePojo;
import com.lorbevel.util.UUID;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

public class SecurityStrategyGroupServiceImpl extends BasicServiceImpl implements ISecurityStrategyGroupService {
    /**
     * Written into the principal type column so position and role bindings can share one principal
     * table; the delete statements in savePosiData and saveRoleData repeat these same literals
     * inline.
     */
    private static final String POSITION_TYPE = "com.lorbevel.org.pojo.PositionPojo";
    private static final String ROLE_TYPE = "com.lorbevel.org.pojo.RolePojo";

    /**
     * 超级系统管理员组，
     */
    private static final String SUPER_GROUP = "超级系统管理员组";

    /**
     * 允许用户按组定制安全策略
     */
    private static final String CAN_STRATEGY_BYGROUP = "1";

    /**
     * Maps one row of the joined detail query in queryDetailData to a StrategyGroupPojo, so the
     * result set must expose every column read here, including the aliases BSTRATEGY_DESC and
     * CSTRATEGY_VALUE.
     */
    protected class IPStrategyGroupMapper implements RowMapper {
        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            StrategyGroupPojo item = new StrategyGroupPojo();

            // For each column, a SQL NULL, an empty string or the literal text "null" becomes a
            // Java null. Because equals is called on the fetched object, only String values can
            // match the two text cases; for example a numeric INDEX_NO of 3 becomes "3".
            Object id = rs.getObject("GROUPKY");
            if (id != null && !id.equals("") && !id.equals("null")) {
                item.setId(id.toString());
            } else {
                item.setId(null);
            }

            Object svalue = rs.getObject("STRATEGY_VALUE");
            if (svalue != null && !svalue.equals("") && !svalue.equals("null")) {
                item.setStrategyValue(svalue.toString());
            } else {
                item.setStrategyValue(null);
            }

            Object sname = rs.getObject("STRATEGY_NAME");
            if (sname != null && !sname.equals("") && !sname.equals("null")) {
                item.setStrategyName(sname.toString());
            } else {
                item.setStrategyName(null);
            }

            Object gname = rs.getObject("GROUP_NAME");
            if (gname != null && !gname.equals("") && !gname.equals("null")) {
                item.setGroupName(gname.toString());
            } else {
                item.setGroupName(null);
            }

            Object mflag = rs.getObject("MODIFYFLAG");
            if (mflag != null && !mflag.equals("") && !mflag.equals("null")) {
                item.setModifyflag(mflag.toString());
            } else {
                item.setModifyflag(null);
            }

            Object isdefault = rs.getObject("ISDEFAULT");
            if (isdefault != null && !isdefault.equals("") && !isdefault.equals("null")) {
                item.setIsdefault(isdefault.toString());
            } else {
                item.setIsdefault(null);
            }

            Object indexNo = rs.getObject("INDEX_NO");
            if (indexNo != null && !indexNo.equals("") && !indexNo.equals("null")) {
                item.setIndexNo(indexNo.toString());
            } else {
                item.setIndexNo(null);
            }

            Object bdesc = rs.getObject("BSTRATEGY_DESC");
            if (bdesc != null && !bdesc.equals("") && !bdesc.equals("null")) {
                item.setStrategyDesc(bdesc.toString());
            } else {
                item.setStrategyDesc(null);
            }

            // CSTRATEGY_VALUE holds the same strategy's value in the reference group and becomes
            // sysStrategyValue, which saveDetailData falls back to when a row's own value is
            // empty.
            Object cvale = rs.getObject("CSTRATEGY_VALUE");
            if (cvale != null && !cvale.equals("") && !cvale.equals("null")) {
                item.setSysStrategyValue(cvale.toString());
            } else {
                item.setSysStrategyValue(null);
            }

            // The column is tested through getObject but then read again with getDate, so the
            // stored value is a java.sql.Date and any time-of-day part is dropped.
            Object ctime = rs.getObject("CREATEDTIME");
            if (ctime != null && !ctime.equals("") && !ctime.equals("null")) {
                item.setCreatedTime(rs.getDate("CREATEDTIME"));
            } else {
                item.setCreatedTime(null);
            }

            Object mid = rs.getObject("LASTMODIFIERID");
            if (mid != null && !mid.equals("") && !mid.equals("null")) {
                item.setLastModifiedId(mid.toString());
            } else {
                item.setLastModifiedId(null);
            }

            Object mtime = rs.getObject("LASTMODIFIEDTIME");
            if (mtime != null && !mtime.equals("") && !mtime.equals("null")) {
                item.setLastModifiedTime(rs.getDate("LASTMODIFIEDTIME"));
            } else {
                item.setLastModifiedTime(null);
            }

            Object delflag = rs.getObject("DELFLAG");
            if (delflag != null && !delflag.equals("") && !delflag.equals("null")) {
                item.setDelflag(delflag.toString());
            } else {
                item.setDelflag(null);
            }

            return item;
        }
    }

    /**
     * Both services are injected through the setters below; logService is used by saveData and
     * securityStrategyService backs the strategy list and value lookups.
     */
    private ILogService logService = null;
    private ISecurityStrategyService securityStrategyService = null;

    /**
     * @return the securityStrategyService
     */
    public ISecurityStrategyService getSecurityStrategyService() {
        return securityStrategyService;
    }

    /**
     * @param securityStrategyService the securityStrategyService to set
     */
    public void setSecurityStrategyService(
            ISecurityStrategyService securityStrategyService) {
        this.securityStrategyService = securityStrategyService;
    }

    /**
     * @return the logService
     */
    public ILogService getLogService() {
        return logService;
    }

    /**
     * @param aLogService the logService to set
     */
    public void setLogService(ILogService aLogService) {
        this.logService = aLogService;
    }

    /**
     * 将值中的单引号转义，以便安全地拼入 SQL/HQL 字符串常量
     */
    private static String escapeQuotes(String value) {
        // Doubles each single quote so a value can sit inside a quoted SQL or HQL literal; for
        // example O'Neil becomes O''Neil, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    public ResultWrapper initData(int aPageSize)
            throws ServiceException {
        // The distinct projection folds the many per-strategy rows of one group into one result
        // row per group, as long as those rows share the same modifyflag, isdefault and indexNo.
        String sql = "select distinct groupName,modifyflag,isdefault,indexNo from StrategyGroupPojo";

        return query(sql, null, 0, aPageSize);
    }

    /*
    * (non-Javadoc)
    *
    * @see ISecurityStrategyGroupService#saveData(java.util.Map)
    */
    public Integer[] saveData(Map aObjectList) throws ServiceException {
        // Unlike savePosiData, there are no null checks here, so the map must contain all three
        // lists, even if they are empty.
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;
        StrategyGroupPojo bean;

        // 从参数列表中获得属性为insertBeanList的对象
        List insertBeanList = (ArrayList) aObjectList.get("insertBeanList");
        List updateBeanList = (ArrayList) aObjectList.get("updateBeanList");
        List deleteBeanList = (ArrayList) aObjectList.get("deleteBeanList");

        // 取当前允许自定义（定制，个性化）的系统级别策略列表
        List strategyList = getAllStrategies(CAN_STRATEGY_BYGROUP);

        // 获取当前用户信息
        SessionUserHolder user = (SessionUserHolder) getBean("sessionUserHolder");

        int insertListSize = insertBeanList.size();

        // 向赋值表中插入新值
        if (insertListSize > 0) {
            for (int i = 0; i < insertListSize; i++) {
                bean = (StrategyGroupPojo) insertBeanList.get(i);

                String groupName = bean.getGroupName();

                // Any existing row with the same name stops the whole call with a ServiceException
                // that has no message, and later beans in the list are not processed.
                if (this.checkGroupExistByName(groupName)) {
                    throw new ServiceException();
                }

                // 为当前组按每个可定制的系统策略各生成一条记录
                for (int j = 0; j < strategyList.size(); j++) {
                    StrategyGroupPojo vo = new StrategyGroupPojo();
                    SecurityStrategyPojo strategyVO = (SecurityStrategyPojo) strategyList
                            .get(j);

                    vo.setId(UUID.generate());
                    vo.setGroupName(bean.getGroupName());
                    vo.setModifyflag("1");// 值为可修改
                    vo.setIsdefault("0");// 值为非默认

                    vo.setStrategyName(strategyVO.getStrategyName());

                    add(vo);
                }

                // 记录保存日志
                logService.saveLog("sys_maintain", "op03", user.getStaffId(), user
                        .getLoginIp(), new StringBuilder("_").append(groupName)
                        .toString());

                insertCount++;
            }
        }

        // 记录更改日志
        int updateListSize = updateBeanList.size();

        if (updateListSize > 0) {
            for (int i = 0; i < updateListSize; i++) {
                bean = (StrategyGroupPojo) updateBeanList.get(i);

                String groupName = bean.getGroupName();

                // The new name is checked, so a rename to a name held by any existing group,
                // including the group's own current name, is rejected.
                if (this.checkGroupExistByName(groupName)) {
                    throw new ServiceException();
                }

                // A single statement renames every row that has the old name, which keeps all of
                // the group's per-strategy rows together under the new name.
                executeSQL(
                        new StringBuilder("UPDATE WFPT_STRATEGY_GROUP SET GROUP_NAME = '")
                                .append(escapeQuotes(bean.getGroupName()))
                                .append("' WHERE GROUP_NAME='").append(
                                        escapeQuotes(bean.getOldGroupName())).append("'").toString());
                logService.saveLog("sys_maintain", "op04", user.getStaffId(), user
                                .getLoginIp(),
                        new StringBuilder("I_APP_1009_").append(groupName).toString());

                updateCount++;
            }
        }

        int deleteListSize = deleteBeanList.size();

        if (deleteListSize > 0) {
            for (int i = 0; i < deleteListSize; i++) {
                bean = (StrategyGroupPojo) deleteBeanList.get(i);
                // Principal bindings are removed before the group rows because the subquery finds
                // their GROUPKY values through those group rows; after the rows are gone it would
                // match nothing.
                executeSQL(
                        new StringBuilder("DELETE FROM WFPT_STRATEGY_GROUP_PRINCIPAL WHERE GROUPKY IN (SELECT GROUPKY FROM WFPT_STRATEGY_GROUP WHERE GROUP_NAME='")
                                .append(escapeQuotes(bean.getGroupName())).append("')").toString());
                executeSQL(
                        new StringBuilder("DELETE FROM WFPT_STRATEGY_GROUP WHERE GROUP_NAME='")
                                .append(escapeQuotes(bean.getGroupName()))
                                .append("'").toString());

                logService.saveLog("sys_maintain", "op05", user.getStaffId(), user
                                .getLoginIp(),
                        new StringBuilder("I_APP_1009_").append(bean.getGroupName())
                                .toString());

                deleteCount++;
            }
        }

        return new Integer[]{new Integer(insertCount),
                new Integer(updateCount), new Integer(deleteCount)};
    }

    /*
    * (non-Javadoc)
    *
    * @see ISecurityStrategyGroupService#getAllStrategies(java.lang.String)
    */
    public List getAllStrategies(String extFlag) throws ServiceException {
        // Passes the call straight to the strategy service; with CAN_STRATEGY_BYGROUP, as saveData
        // uses it, the result holds SecurityStrategyPojo items.
        return securityStrategyService.getAllStrategies(extFlag);
    }

    /*
    * (non-Javadoc)
    *
    * @see ISecurityStrategyGroupService#getStrategyValue(java.lang.String)
    */
    public String getStrategyValue(String strategyName) {
        return securityStrategyService.getStrategyValue(strategyName);
    }

    /**
     * 根据给定的事业组名称，判断是否存在同名的事业组
     *
     * @param groupName 检查的事业组名称
     * @return 如果返回true，则有同名事业组<br>
     *         否则，无同名事业组
     * @throws ServiceException 接口抛出异常
     */
    private boolean checkGroupExistByName(String groupName)
            throws ServiceException {
        // Matches the name exactly across all group rows, so one group with several strategy rows
        // still gives a count above zero.
        HqlWrapper wrapper = new HqlWrapper();
        wrapper.addCondition("groupName", "=", groupName);

        int count = query("from StrategyGroupPojo",
                wrapper, 0, -1).getCount();

        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存（新增、更新、删除）用户角色安全等级定义数据表单中的记录
     *
     * @param aObjectList 最新修改的安全等级数据
     * @return Integer[] 整型的维度数组：分别用来表示 新增、修改、删除的 记录个数
     */
    public Integer[] saveDetailData(Map aObjectList) throws ServiceException {
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;

        // 从参数列表中获得属性为insertBeanList的对象
        List insertBeanList = (ArrayList) aObjectList.get("insertBeanList");
        List updateBeanList = (ArrayList) aObjectList.get("updateBeanList");
        List deleteBeanList = (ArrayList) aObjectList.get("deleteBeanList");

        int insertListSize = insertBeanList.size();

        // 保存新增的数据
        if (insertListSize > 0) {
            for (int i = 0; i < insertListSize; i++) {
                // 获得行的值
                StrategyGroupPojo bean = (StrategyGroupPojo) insertBeanList
                        .get(i);
                // Each inserted detail row gets a new UUID as its key, and any id sent by the
                // caller is replaced.
                bean.setId(UUID.generate());

                // 添加新基准值
                add(bean);
                insertCount++;
            }
        }

        // 保存修改的数据
        int updateListSize = updateBeanList.size();

        if (updateListSize > 0) {
            for (int i = 0; i < updateListSize; i++) {
                // 获得行的值
                StrategyGroupPojo bean = (StrategyGroupPojo) updateBeanList
                        .get(i);

                String strategyValue = bean.getStrategyValue();

                // An empty or missing value is replaced with sysStrategyValue, the reference
                // group's value filled in by the row mapper, so edited rows are saved with a value
                // whenever that reference value is present.
                if ((strategyValue == null) || strategyValue.equals("")) {
                    bean.setStrategyValue(bean.getSysStrategyValue()); // 确保StrategyValue不为空

                }

                update(bean);
                updateCount++;
            }
        }

        // 删除勾选要删除的数据
        int deleteListSize = deleteBeanList.size();

        if (deleteListSize > 0) {
            for (int i = 0; i < deleteListSize; i++) {
                // 获得行的值
                StrategyGroupPojo bean = (StrategyGroupPojo) deleteBeanList
                        .get(i);
                Object[] obj = new Object[]{};

                // 删除存在该策略的所有角色和主体
                executeSQL(new StringBuilder("DELETE FROM WFPT_STRATEGY_GROUP_PRINCIPAL WHERE GROUPKY='")
                        .append(escapeQuotes(bean.getId())).append("'").toString());
                delete(bean);

                deleteCount++;
            }
        }

        return new Integer[]{new Integer(insertCount),
                new Integer(updateCount), new Integer(deleteCount)};
    }

    public Integer[] savePosiData(Map aObjectList, String groupname)
            throws ServiceException {
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;

        // 从参数列表中获得属性为insertBeanList的对象
        List insertBeanList = (ArrayList) aObjectList.get("insertBeanList");
        List updateBeanList = (ArrayList) aObjectList.get("updateBeanList");
        List deleteBeanList = (ArrayList) aObjectList.get("deleteBeanList");

        int insertListSize;
        int updateListSize;
        int deleteListSize;

        // Loads every per-strategy row of the group, because a position is bound to each row id
        // and not to the group name.
        List groupList = query(new StringBuilder("from StrategyGroupPojo where groupName='")
                .append(escapeQuotes(groupname)).append("'").toString(), null, 0, -1).getResult();
        int size = groupList.size();
        insertListSize = insertBeanList != null ? insertBeanList.size() : 0;

        if (insertListSize > 0) {
            for (int j = 0; j < size; j++) {
                StrategyGroupPojo group = (StrategyGroupPojo) groupList.get(j);
                String groupid = group.getId();

                // Creates one principal record per group row and position: a group with 3 strategy
                // rows and 2 positions gives 6 records, each with its own UUID grant key.
                for (int i = 0; i < insertListSize; i++) {
                    // 获得行的值
                    PositionPojo posiVo = (PositionPojo) insertBeanList.get(i);
                    String positionid = posiVo.getPositionid();
                    StrategyGroupPrincipalPojo vo = new StrategyGroupPrincipalPojo();

                    vo.setGrantKy(UUID.generate());
                    vo.setGroupKy(groupid);
                    vo.setPrincipalCode(positionid);
                    vo.setPrincipalType(POSITION_TYPE);

                    add(vo);
                }

                insertCount++;
            }
        }

        updateListSize = updateBeanList != null ? updateBeanList.size() : 0;

        // 删除勾选要删除的数据
        deleteListSize = deleteBeanList != null ? deleteBeanList.size() : 0;

        if (deleteListSize > 0) {
            for (int i = 0; i < deleteListSize; i++) {
                // 获得行的值
                PositionPojo posiVo = (PositionPojo) deleteBeanList.get(i);
                StringBuffer sql = new StringBuffer(
                        "DELETE FROM WFPT_STRATEGY_GROUP_PRINCIPAL ");

                // The delete is limited by position id, the position principal type and any
                // GROUPKY that belongs to the named group, so the same position stays bound in
                // other groups.
                sql
                        .append(new StringBuilder("WHERE PRINCIPAL_CODE='")
                                .append(escapeQuotes(posiVo.getPositionid())).append("'")
                                .append(" AND PRINCIPAL_TYPE='com.lorbevel.org.pojo.PositionPojo")
                                .append("' AND GROUPKY ").toString())
                        .append(
                                new StringBuilder("IN(SELECT GROUPKY FROM WFPT_STRATEGY_GROUP WHERE GROUP_NAME='")
                                        .append(escapeQuotes(groupname)).append("')")
                                        .toString());

                executeSQL(sql.toString());

                deleteCount++;
            }
        }

        return new Integer[]{new Integer(insertCount),
                new Integer(updateCount), new Integer(deleteCount)};
    }

    public Integer[] saveRoleData(Map aObjectList, String groupname)
            throws ServiceException {
        int insertCount = 0;
        int updateCount = 0;
        int deleteCount = 0;

        // 从参数列表中获得属性为insertBeanList的对象
        List insertBeanList = (ArrayList) aObjectList.get("insertBeanList");
        List updateBeanList = (ArrayList) aObjectList.get("updateBeanList");
        List deleteBeanList = (ArrayList) aObjectList.get("deleteBeanList");

        int insertListSize;
        int updateListSize;
        int deleteListSize;

        // Same flow as savePosiData, but it binds roles by role id and uses ROLE_TYPE as the
        // principal type.
        List groupList = query(new StringBuilder("from StrategyGroupPojo where groupName='")
                .append(escapeQuotes(groupname)).append("'").toString(), null, 0, -1).getResult();
        int size = groupList.size();
        insertListSize = insertBeanList != null ? insertBeanList.size() : 0;

        if (insertListSize > 0) {
            for (int j = 0; j < size; j++) {
                StrategyGroupPojo group = (StrategyGroupPojo) groupList.get(j);
                String groupid = group.getId();

                for (int i = 0; i < insertListSize; i++) {
                    // 获得行的值
                    RolePojo roleVo = (RolePojo) insertBeanList.get(i);
                    String roleid = roleVo.getRoleid();
                    StrategyGroupPrincipalPojo vo = new StrategyGroupPrincipalPojo();

                    vo.setGrantKy(UUID.generate());
                    vo.setGroupKy(groupid);
                    vo.setPrincipalCode(roleid);
                    vo.setPrincipalType(ROLE_TYPE);

                    add(vo);
                }

                insertCount++;
            }
        }

        updateListSize = updateBeanList != null ? updateBeanList.size() : 0;

        // 删除勾选要删除的数据
        deleteListSize = deleteBeanList != null ? deleteBeanList.size() : 0;

        if (deleteListSize > 0) {
            for (int i = 0; i < deleteListSize; i++) {
                // 获得行的值
                RolePojo roleVo = (RolePojo) deleteBeanList.get(i);
                StringBuffer sql = new StringBuffer(
                        "DELETE FROM WFPT_STRATEGY_GROUP_PRINCIPAL ");

                // Removes the role's bindings only from rows of the named group, and only those
                // stored with the role principal type.
                sql
                        .append(new StringBuilder("WHERE PRINCIPAL_CODE='")
                                .append(escapeQuotes(roleVo.getRoleid())).append("'")
                                .append(" AND PRINCIPAL_TYPE='com.lorbevel.org.pojo.RolePojo")
                                .append("' AND GROUPKY ").toString())
                        .append(
                                new StringBuilder("IN(SELECT GROUPKY FROM WFPT_STRATEGY_GROUP WHERE GROUP_NAME='")
                                        .append(escapeQuotes(groupname)).append("')")
                                        .toString());

                executeSQL(sql.toString());

                deleteCount++;
            }
        }

        return new Integer[]{new Integer(insertCount),
                new Integer(updateCount), new Integer(deleteCount)};
    }

    public ResultWrapper queryData(Map aParams, int aOffset, int aPageSize)
            throws ServiceException {
        String sql = "select distinct groupName,modifyflag,isdefault,indexNo from StrategyGroupPojo";
        HqlWrapper wrapper = new HqlWrapper();
        String groupName = (String) aParams.get("groupName");

        // The %value% operator is handed to HqlWrapper together with the name from the map, giving
        // a contains-style match on group names.
        wrapper.addCondition("groupName", "%value%", groupName);

        ResultWrapper result;

        result = query(sql, wrapper, aOffset, aPageSize);

        return result;
    }

    public Object[] queryDetailData(Map aParams, int aOffset, int aPageSize)
            throws ServiceException {
        // The scalar subquery gets the same strategy's value from the reference group (first
        // placeholder), and the outer filter picks the group being edited (second placeholder).
        // The parameters are added in this textual order.
        StringBuffer sqlstr = new StringBuffer(
                "SELECT A.*,B.STRATEGY_DESC AS BSTRATEGY_DESC,")
                .append(
                        "(select C.STRATEGY_VALUE from WFPT_STRATEGY_GROUP C where A.STRATEGY_NAME=C.STRATEGY_NAME and C.GROUP_NAME =? )CSTRATEGY_VALUE ")
                .append(" FROM WFPT_SECURITY_STRATEGY B,WFPT_STRATEGY_GROUP A")
                .append(" WHERE A.STRATEGY_NAME=B.STRATEGY_NAME and A.GROUP_NAME =?");
        List paramlist = new ArrayList();
        List typelist = new ArrayList();
        // The statement always has the standard group's placeholder; without a name it stays null.
        paramlist.add(aParams.get("sysgroupName"));
        // Type code 1 is java.sql.Types.CHAR, so both parameters are bound as character values.
        typelist.add(new Integer(1));

        String groupName = (String) aParams.get("groupName");

        if (groupName != null) {
            paramlist.add(aParams.get("groupName"));
            typelist.add(new Integer(1));
        } else {
            // A null name binds as SQL NULL, and GROUP_NAME = NULL is never true, so the query
            // returns an empty list and a count of zero.
            paramlist.add(null);
            typelist.add(new Integer(1));
        }

        Object[] result = new Object[2];
        Object[] params = paramlist.toArray();
        int[] types = new int[typelist.size()];

        for (int i = 0; i < typelist.size(); i++) {
            types[i] = Integer.parseInt(typelist.get(i).toString());
        }

        // All matching rows are returned, since aOffset and aPageSize are not used; result[0]
        // holds the mapped list and result[1] its size.
        List list = getJdbcTemplate().query(sqlstr.toString(), params, types,
                new IPStrategyGroupMapper());
        result[0] = list;
        result[1] = new Integer(list.size());

        return result;
    }

    public ResultWrapper queryPosiData(Map aParams, int aOffset, int aPageSize,
                                       String type) throws ServiceException {
        StringBuffer sql = null;

        // The type string picks which builder is used; the caller passes the fully qualified class
        // name, the same value stored as principal type.
        if ("com.lorbevel.org.pojo.PositionPojo".equals(type)) {
            sql = this.createPosiQuerySQL(aParams, type);
        } else if ("com.lorbevel.org.pojo.RolePojo".equals(type)) {
            sql = this.createRoleQuerySQL(aParams, type);
        }

        HqlWrapper wrapper = new HqlWrapper();
        return query(sql.toString(),
                wrapper, aOffset, aPageSize);
    }

    private StringBuffer createPosiQuerySQL(Map aParams, String type) {
        // Joins principal records to positions by code and to group rows by key; the distinct
        // select returns each position once even when it is bound to many rows of a group.
        StringBuffer sql = new StringBuffer(
                "select distinct b from StrategyGroupPrincipalPojo as a,PositionPojo as b,StrategyGroupPojo as c")
                .append(" where a.principalCode=b.positionid and a.groupKy=c.id");
        String groupKy = (String) aParams.get("groupKy");

        // A group key that is null, empty or the text "null" adds no key filter, so the query then
        // covers every group that passes the other filters.
        if ((groupKy != null) && !"null".equals(groupKy) &&
                !"".equals(groupKy)) {
            sql.append(" and a.groupKy ='").append(escapeQuotes(groupKy)).append("'");
        }

        String groupName = (String) aParams.get("groupName");

        if ((groupName != null) && !"null".equals(groupName) &&
                !"".equals(groupName)) {
            sql.append(" and c.groupName ='").append(escapeQuotes(groupName)).append("'");
        }

        sql.append(" and a.principalType ='").append(escapeQuotes(type)).append("'");

        return sql;
    }

    private StringBuffer createRoleQuerySQL(Map aParams, String type) {
        // Mirrors the position builder but joins roles by role id.
        StringBuffer sql = new StringBuffer(
                "select distinct b from StrategyGroupPrincipalPojo as a,RolePojo as b,StrategyGroupPojo as c")
                .append(" where a.principalCode=b.roleid and a.groupKy=c.id");
        String groupKy = (String) aParams.get("groupKy");

        if ((groupKy != null) && !"null".equals(groupKy) &&
                !"".equals(groupKy)) {
            sql.append(" and a.groupKy ='").append(escapeQuotes(groupKy)).append("'");
        }

        String groupName = (String) aParams.get("groupName");

        // Here only null skips the group-name filter; an empty string or the text "null" is
        // compared literally as a name.
        if ((groupName != null)) {
            sql.append(" and c.groupName ='").append(escapeQuotes(groupName)).append("'");
        }

        sql.append(" and a.principalType ='").append(escapeQuotes(type)).append("'");

        return sql;
    }

    public int isContainsPosi(String groupName) throws ServiceException {
        // Counts principal records of both types, one per binding to a group row, so a position
        // bound to a 3-row group counts 3 times.
        StringBuffer sql = new StringBuffer(
                "select a from StrategyGroupPrincipalPojo as a,StrategyGroupPojo as b")
                .append(" where a.groupKy=b.id");

        // With a null name there is no group filter, and the count covers bindings to all groups.
        if (groupName != null) {
            sql.append(" and b.groupName ='").append(escapeQuotes(groupName)).append("'");
        }

        return query(sql.toString(), new HqlWrapper(), 0,
                -1).getCount();
    }

    /**
     * (non-Javadoc)
     *
     * @see ISecurityStrategyGroupService#isHasStategyWithNoValue(java.lang.String)
     */
    public boolean isHasStategyWithNoValue(String groupName)
            throws ServiceException {
        // Returns true when any strategy row of the group still has a null value, such as rows
        // that saveData created and that were never edited.
        StringBuffer sql = new StringBuffer("select a from StrategyGroupPojo as a where a.groupName = '")
                .append(escapeQuotes(groupName))
                .append("'")
                .append(" and strategyValue is null");
        int count = query(sql.toString(), null, 0, -1).getCount();

        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将给定的组设为默认组（超级系统管理员组除外的其他组取消默认）
     *
     * @param groupName 要设为默认的组名
     */
    public void setDefalutGroup(String groupName) throws ServiceException {
        Object[] obj0 = (Object[]) null;

        // Clearing the flag first and then setting it leaves the named group as the only default
        // among ordinary groups; the reverse order would clear the new default as well. Rows of
        // the super administrator group are excluded, so their flag is never changed by the first
        // statement.
        executeSQL(
                "UPDATE WFPT_STRATEGY_GROUP SET ISDEFAULT = '0' WHERE ISDEFAULT = '1' and GROUP_NAME<>'超级系统管理员组'");
        obj0 = new Object[]{groupName};
        // Sets the flag on every row of the named group; if the name matches no rows, the previous
        // default is still cleared and no group is left as default.
        executeSQL(
                new StringBuilder("UPDATE WFPT_STRATEGY_GROUP SET ISDEFAULT = '1' WHERE GROUP_NAME='")
                        .append(escapeQuotes(groupName))
                        .append("'").toString());
    }
}
