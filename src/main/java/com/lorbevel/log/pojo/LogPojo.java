/*
 * Holds one audit log row: what happened (bizType, opCode, opName, logType, logLevel), where from
 * (ipAddr, clientType), the text (logInfo) and when (logTime). Beside the full logTime string it
 * keeps five truncated copies of the same moment, from minute down to year, which
 * LogServiceImpl.add fills before saving so queries can match a whole hour, day, month or year by
 * equality. Most of the public string constants give named values for bizType and opCode.
 * getObjectId returns the auditlogky key, which both saveLog variants set to a fresh UUID.
 */
package com.lorbevel.log.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * 日志Pojo
 * 
 */
public class LogPojo extends BasicPojo {
    /**
     * Holds the same string as the CODE constant in LogServiceImpl; the BIZ_TYPE_ constants after
     * it are values for the bizType field, which queryData filters by exact match.
     */
    public static final String BIZ_TYPE = "BizModule";
    public static final String BIZ_TYPE_LOGIN = "auth_login";
    public static final String BIZ_TYPE_LOGOUT = "auth_logout";
    public static final String BIZ_TYPE_PASSWORD = "auth_pwd";
    public static final String BIZ_TYPE_ORG_SYN = "org_syn";
    public static final String BIZ_TYPE_SYS_MAINTAIN = "sys_maintain";
    public static final String BIZ_TYPE_ORG_MAINTAIN = "org_maintain";
    public static final String BIZ_TYPE_AUTH_MAINTAIN = "auth_maintain";


    /**
     * Values for opCode; queryData compares opCode with "=", so a filter must use these exact
     * strings.
     */
    public static final String OP_CODE_LOGIN = "op01";
    public static final String OP_CODE_LOGOUT = "op02";
    public static final String OP_CODE_SAVE = "op03";
    public static final String OP_CODE_UPDATE = "op04";
    public static final String OP_CODE_DELETE = "op05";
    public static final String OP_CODE_BATCH = "op06";
    public static final String OP_CODE_QUERY = "op07";
	
	public static final String SEPARATE="_";
    /**
     * 默认序列化
     */
    private static final long serialVersionUID = -8534051607399627007L;

    /**
     * 日志主键
     */
    private String auditlogky;

    /**
     * 客户端类型
     */
    private String clientType;

    /**
     * 业务模块类型
     */
    private String bizType;

    /**
     * 操作码
     */
    private String opCode;

    /**
     * 操作名称
     */
    private String opName;

    /**
     * ip地址
     */
    private String ipAddr;

    /**
     * 日志类型
     */
    private String logType;

    /**
     * 日志内容
     */
    private String logInfo;

    /**
     * 日志时间
     */
    private String logTime;
    
    
    /**
     * Filled by LogServiceImpl.add in the pattern yyyy-MM-dd HH:mm; queryData matches it with "=",
     * so a filter value needs the same pattern.
     */
    private String logTimeMinute;
    
    /**
     * Pattern yyyy-MM-dd HH; like the other granularity fields it keeps every coarser part, so
     * equal values mean the same hour on the same day rather than that hour on any day.
     */
    private String logTimeHour;
    
    /**
     * Pattern yyyy-MM-dd.
     */
    private String logTimeDay;
    
    /**
     * Pattern yyyy-MM, so months of different years stay apart.
     */
    private String logTimeMonth;
    
    /**
     * Pattern yyyy.
     */
    private String logTimeYear;
    
    /**
     * 日志级别
     */
    private String logLevel;

    
    /**
     * The five-argument saveLog stores an empty string here; the map variant stores the trimmed
     * logLevel, or null when the key is missing.
     */
    public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getAuditlogky() {
        return auditlogky;
    }

    public void setAuditlogky(String auditlogky) {
        this.auditlogky = auditlogky;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    /**
     * Method getBizType.
     * 
     * @return String
     */
    public String getBizType() {
        return bizType;
    }

    /**
     * Method setBizType.
     * 
     * @param bizType
     *            bizType
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Method getLogType.
     * 
     * @return String
     */
    public String getLogType() {
        return logType;
    }

    /**
     * Method setLogType.
     * 
     * @param logType
     *            logType
     */
    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * Method getLogInfo.
     * 
     * @return String
     */
    public String getLogInfo() {
        return logInfo;
    }

    /**
     * Method setLogInfo.
     * 
     * @param logInfo
     *            logInfo
     */
    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    /**
     * Method getObjectId.
     * 
     * @return String
     */
    public String getObjectId() {
        // Returns auditlogky, so the object id and the primary key field are one value.
        return this.auditlogky;
    }

    /**
     * Method setLogTime.
     * 
     * @param logTime
     *            logTime
     */
    public void setLogTime(String logTime) {
        // saveLog writes the pattern yyyy-MM-dd HH:mm:ss here; queryData's timeFrom and timeTo
        // bound this field inclusively.
        this.logTime = logTime;
    }

    /**
     * Method getLogTime.
     * 
     * @return String
     */
    public String getLogTime() {
        return this.logTime;
    }

    /**
     * Method getOpName.
     * 
     * @return String
     */
    public String getOpName() {
        return opName;
    }

    /**
     * Method setOpName.
     * 
     * @param opName
     *            opName
     */
    public void setOpName(String opName) {
        this.opName = opName;
    }

    /**
     * Method getClientType.
     * 
     * @return String
     */
    public String getClientType() {
        return clientType;
    }

    /**
     * Method setClientType.
     * 
     * @param clientType
     *            clientType
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * Method getLogTimeMinute.
     * 
     * @return String
     */
    public String getLogTimeMinute() {
        return logTimeMinute;
    }

    /**
     * Method setLogTimeMinute.
     * 
     * @param logTimeMinute
     *            logTimeMinute
     */
    public void setLogTimeMinute(String logTimeMinute) {
        this.logTimeMinute = logTimeMinute;
    }

    /**
     * Method getLogTimeHour.
     * 
     * @return String
     */
    public String getLogTimeHour() {
        return logTimeHour;
    }

    /**
     * Method setLogTimeHour.
     * 
     * @param logTimeHour
     *            logTimeHour
     */
    public void setLogTimeHour(String logTimeHour) {
        this.logTimeHour = logTimeHour;
    }

    /**
     * Method getLogTimeDay.
     * 
     * @return String
     */
    public String getLogTimeDay() {
        return logTimeDay;
    }

    /**
     * Method setLogTimeDay.
     * 
     * @param logTimeDay
     *            logTimeDay
     */
    public void setLogTimeDay(String logTimeDay) {
        this.logTimeDay = logTimeDay;
    }

    /**
     * Method getLogTimeMonth.
     * 
     * @return String
     */
    public String getLogTimeMonth() {
        return logTimeMonth;
    }

    /**
     * Method setLogTimeMonth.
     * 
     * @param logTimeMonth
     *            logTimeMonth
     */
    public void setLogTimeMonth(String logTimeMonth) {
        this.logTimeMonth = logTimeMonth;
    }

    /**
     * Method getLogTimeYear.
     * 
     * @return String
     */
    public String getLogTimeYear() {
        return logTimeYear;
    }

    /**
     * Method setLogTimeYear.
     * 
     * @param logTimeYear
     *            logTimeYear
     */
    public void setLogTimeYear(String logTimeYear) {
        this.logTimeYear = logTimeYear;
    }
    
    
}
