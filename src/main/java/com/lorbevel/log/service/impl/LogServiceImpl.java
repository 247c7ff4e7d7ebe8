/*
 * Records and reads audit log rows. The two saveLog variants build a LogPojo with a new UUID key,
 * the current time as logTime and the caller's codes, then pass it to add, which stamps the
 * minute, hour, day, month and year strings from its own current Date before BasicServiceImpl
 * persists the row. queryData turns each non-empty map entry into an HqlWrapper condition on
 * LogPojo, sorts newest first and pages through the inherited query. getAuditLog, getAuditLogCount
 * and the four login analysis methods hand their map to named iBatis statements in the log
 * namespace, while getInitData and getQueryData page through IPCodeInfoVO rows of one code type.
 */
package com.lorbevel.log.service.impl;

import com.lorbevel.basic.hib.DateToStringUserType;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.ResultWrapper;
import com.lorbevel.log.pojo.LogPojo;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.UUID;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 操作日志业务接口实现类
 * 
 */
public class LogServiceImpl extends BasicServiceImpl implements ILogService {

    private static final String CODE = "BizModule";
    
    private static final String ISLOGOPENSTAT = "0";

    public ResultWrapper sum(Map params, int initPageIdx, int pageSize)
			throws ServiceException {
    	String sql = "select count(*) from WFPT_LOG group by where BIZ_TYPE='auth_login' and ";
    	
		return null;
	}
    
    public ResultWrapper queryData(Map params, int initPageIdx, int pageSize)

            throws ServiceException {
        // HQL names the mapped entity LogPojo, not a table; conditions and order come from cons.
        String sql = "from LogPojo";
        HqlWrapper cons = new HqlWrapper();
        // Each filter below is added only when CommonUtil.isNullorEmpty says the value is present,
        // so a map with no filled keys returns all rows.
        if (!CommonUtil.isNullorEmpty(params.get("bizType")))
        {
            cons.addCondition("bizType", "=", params.get("bizType"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("opCode")))
        {
            cons.addCondition("opCode", "=", params.get("opCode"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("opName")))
        {
            // opName, ipAddr and logInfo use HqlWrapper's "%value%" operator; the other keys use
            // "=" or a range bound.
            cons.addCondition("opName", "%value%", params.get("opName"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("ipAddr")))
        {
            cons.addCondition("ipAddr", "%value%", params.get("ipAddr"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("logLevel")))
        {
            cons.addCondition("logLevel", "=", params.get("logLevel"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("timeFrom")))
        {
            // timeFrom and timeTo are independent inclusive bounds on logTime; either may be given
            // alone.
            cons.addCondition("logTime", ">=", params.get("timeFrom"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("timeTo")))
        {
            cons.addCondition("logTime", "<=", params.get("timeTo"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("logInfo")))
        {
            cons.addCondition("logInfo", "%value%", params.get("logInfo"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("logTimeMinute")))
        {
            // The granularity keys match exactly, so a value must follow the pattern add writes,
            // e.g. logTimeDay in yyyy-MM-dd form and logTimeMonth in yyyy-MM form.
            cons.addCondition("logTimeMinute", "=", params
                    .get("logTimeMinute"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("logTimeHour")))
        {
            cons.addCondition("logTimeHour", "=", params.get("logTimeHour"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("logTimeDay")))
        {
            cons.addCondition("logTimeDay", "=", params.get("logTimeDay"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("logTimeMonth")))
        {
            cons.addCondition("logTimeMonth", "=", params.get("logTimeMonth"));
        }
        if (!CommonUtil.isNullorEmpty(params.get("logTimeYear")))
        {
            cons.addCondition("logTimeYear", "=", params.get("logTimeYear"));
        }
        // Newest entries come first, and the paging below slices this order.
        cons.setOrderBy(" logTime desc");
        // initPageIdx is passed through unchanged; LogAction supplies a row offset such as 40 for
        // page 3 of 20.
        return this.query(sql, cons, initPageIdx, pageSize);
    }
    
    public List getLoginAnalysisHour(Map params, int initPageIdx, int pageSize)
            throws ServiceException {
        // Only params reaches the named statement; the paging arguments are not forwarded here or
        // in the three methods below.
        return this.find_iBatis("log.queryHour", params);
    }

    public List getLoginAnalysisDay(Map params, int initPageIdx, int pageSize)
            throws ServiceException {
        return this.find_iBatis("log.queryDay", params);
    }

    public List getLoginAnalysisMonth(Map params, int initPageIdx, int pageSize)
            throws ServiceException {
        return this.find_iBatis("log.queryMonth", params);
    }

    public List getLoginAnalysisYear(Map params, int initPageIdx, int pageSize)
            throws ServiceException {
        return this.find_iBatis("log.queryYear", params);
    }

    public void add(LogPojo pojo) throws ServiceException {
        // One Date feeds all five strings so they describe the same instant; separate new Date()
        // calls could straddle a minute, hour or year boundary and disagree.
        Date currDate = new Date();
        String YEAR = DateToStringUserType.formatDate(currDate, "yyyy");
        String MONTH = DateToStringUserType.formatDate(currDate, "yyyy-MM");
        String DAY = DateToStringUserType.formatDate(currDate, "yyyy-MM-dd");
        String HOUR = DateToStringUserType.formatDate(currDate, "yyyy-MM-dd HH");
        String MINUTE = DateToStringUserType.formatDate(currDate,
                "yyyy-MM-dd HH:mm");
        pojo.setLogTimeYear(YEAR);
        pojo.setLogTimeMonth(MONTH);
        pojo.setLogTimeDay(DAY);
        pojo.setLogTimeHour(HOUR);
        pojo.setLogTimeMinute(MINUTE);
        // Persists through BasicServiceImpl after the granularity fields are set; any values the
        // caller put in those fields are overwritten.
        super.add(pojo);
    }


    public void saveLog(String bizType, String opType, String opCode,
            String ipaddr, String logInfo) throws ServiceException {
        Date currDate = new Date();
        String YEAR = DateToStringUserType.formatDate(currDate, "yyyy");
        String MONTH = DateToStringUserType.formatDate(currDate, "yyyy-MM");
        String DAY = DateToStringUserType.formatDate(currDate, "yyyy-MM-dd");
        String HOUR = DateToStringUserType.formatDate(currDate, "yyyy-MM-dd HH");
        String MINUTE = DateToStringUserType.formatDate(currDate,
                "yyyy-MM-dd HH:mm");
        LogPojo logvo = new LogPojo();
        // A fresh key on each call, so repeated calls with the same arguments store separate rows.
        logvo.setAuditlogky(UUID.generate());
        logvo.setBizType(bizType);
        logvo.setOpCode(opCode);
        logvo.setOpName(opCode);
        logvo.setLogType(opType);
        logvo.setIpAddr(ipaddr);
        logvo.setLogTime(DateToStringUserType.formatDate(currDate,
                "yyyy-MM-dd HH:mm:ss"));
        logvo.setLogTimeYear(YEAR);
        logvo.setLogTimeMonth(MONTH);
        logvo.setLogTimeDay(DAY);
        logvo.setLogTimeHour(HOUR);
        logvo.setLogTimeMinute(MINUTE);
        logvo.setLogInfo(logInfo);
        // Stored as an empty string, not null.
        logvo.setLogLevel("");
        // Calls this.add rather than super.add, so add stamps the five granularity fields again
        // before the row is saved.
        this.add(logvo);
    }

    /**
     * Each value is read with toString and trimmed when present, and left null when the key is
     * missing; the IP address is read from the key "ipaddr".
     */
    public void saveLog(Map params) throws ServiceException {
        // 参数处理
        String bizType = params.get("bizType") != null
                ? params.get("bizType").toString().trim()
                : null;
        String opType = params.get("opType") != null ? params.get("opType")
                .toString().trim() : null;
        String opCode = params.get("opCode") != null ? params.get("opCode")
                .toString().trim() : null;
        String ipaddr = params.get("ipaddr") != null ? params.get("ipaddr")
                .toString().trim() : null;
        String logInfo = params.get("logInfo") != null ? params.get("logInfo")
                .toString().trim() : null;
        String logLevel = params.get("logLevel") != null ? params
                .get("logLevel").toString().trim() : null;
        String currentTime = DateToStringUserType.formatDate(new Date(),
                "yyyy-MM-dd HH:mm:ss");
        Date currDate = new Date();
        String YEAR = DateToStringUserType.formatDate(currDate, "yyyy");
        String MONTH = DateToStringUserType.formatDate(currDate, "yyyy-MM");
        String DAY = DateToStringUserType.formatDate(currDate, "yyyy-MM-dd");
        String HOUR = DateToStringUserType.formatDate(currDate, "yyyy-MM-dd HH");
        String MINUTE = DateToStringUserType.formatDate(currDate,
                "yyyy-MM-dd HH:mm");
        LogPojo logvo = new LogPojo();
        logvo.setAuditlogky(UUID.generate());
        logvo.setBizType(bizType);
        logvo.setOpCode(opCode);
        logvo.setLogType(opType);
        logvo.setIpAddr(ipaddr);
        logvo.setLogTime(DateToStringUserType.formatDate(currDate,
                "yyyy-MM-dd HH:mm:ss"));
        logvo.setLogTimeYear(YEAR);
        logvo.setLogTimeMonth(MONTH);
        logvo.setLogTimeDay(DAY);
        logvo.setLogTimeHour(HOUR);
        logvo.setLogTimeMinute(MINUTE);
        logvo.setLogInfo(logInfo);
        logvo.setLogLevel(logLevel);
        this.add(logvo);
    }


    public List getAuditLog(Map params, int initPageIdx, int pageSize)

            throws ServiceException {
        // Passes the paging arguments to the log.queryLog statement and returns that same list
        // object, null or not.
        List loglist = this.find_iBatis("log.queryLog", params,
                initPageIdx, pageSize);
        if (loglist != null && !loglist.isEmpty())
        {
            for (int i = 0; i < loglist.size(); i++)
            {
                LogPojo logvo = (LogPojo) loglist.get(i);
                String name = logvo.getOpName();
                // Rows with a null or empty opName get a fixed placeholder label; the pojos are
                // changed in place inside the returned list.
                if (name == null || name.equals(""))
                {
                    logvo.setOpName("未知用户");
                }
            }
            return loglist;
        }
        else
        {
            return loglist;
        }
    }

    public int getAuditLogCount(Map params) throws ServiceException {
        List resultList = this.find_iBatis("log.queryLogCount", params);
        if (resultList != null && !resultList.isEmpty())
        {
            // The first element of the statement's result is cast to Integer, so the statement
            // must yield an Integer; a null or empty result counts as 0.
            return (Integer) resultList.get(0);
        }
        return 0;
    }

    public Integer[] saveDataTypeUpdate(Map params) throws ServiceException {
        return null;
    }

    public ResultWrapper getInitData(int pageSize, String codePK)
            throws ServiceException {
        // Built by string concatenation: String.valueOf turns a null codePK into the text null,
        // and each single quote is doubled, so a'b is written as 'a''b' inside the literal.
        StringBuilder sql = new StringBuilder();
        // 转义单引号，防止HQL注入
        sql.append("from IPCodeInfoVO where codetypeCode='")
                .append(String.valueOf(codePK).replace("'", "''"))
                .append("' ");
        // Starts at index 0; getQueryData below builds the same HQL with a caller-given start.
        return this.query(sql.toString(), null, 0, pageSize);
    }

    public ResultWrapper getQueryData(int initPageIdx, int pageSize,
            String codePK) throws ServiceException {
        StringBuilder sql = new StringBuilder();
        // 转义单引号，防止HQL注入
        sql.append("from IPCodeInfoVO where codetypeCode='")
                .append(String.valueOf(codePK).replace("'", "''"))
                .append("' ");
        return this.query(sql.toString(), null, initPageIdx,
                pageSize);
    }

}
