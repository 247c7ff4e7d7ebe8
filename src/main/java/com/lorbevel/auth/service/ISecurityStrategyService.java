/*
 * Declares lookups of security strategy settings, most taking a group key and returning typed
 * values for login, password and session rules, plus a batch commit of strategy changes.
 * getSysSeesion, getAdminRoleCode and getAdminStaffId take no group key.
 */
package com.lorbevel.auth.service;

import com.lorbevel.basic.service.IBasicService;
import com.lorbevel.basic.service.exception.ServiceException;

import java.util.List;
import java.util.Map;

public interface ISecurityStrategyService extends IBasicService {

    public final static String BEAN_ID = "securityStrategyService";

    public List getAllStrategies() throws ServiceException;
    
    public List getAllStrategies(String groupKy) throws ServiceException;

    public String getStrategyValue(String strategyName);
    
    public Integer getMaxFailedLoginCount(String groupKy);
    
    public String getAdminRoleCode();
    
    /**
     * The three lists hold the strategies to insert, update and delete, in that order.
     */
    public void batchCommit(List inserts, List updates, List deletes) throws ServiceException;
    
    public String getAdminStaffId();
    
    public Integer getPasswordExpireDays(String groupKy);
    
    public Integer getPasswordModifiedTimes(String groupKy);

    public List getAllPwdHistory(Map map)throws ServiceException;
    
    public String getDefaultPasswd(String groupKy);
    
    public Integer getPasswdMinLen(String groupKy);
    
    public boolean isFirstModifyPwd(String groupKy);
    
    public boolean isPasswordNeedZuhe(String groupKy);
    
    public String getGroupStrategyValue(String groupKy ,String tag);
    
    public Integer getUserSession(String groupKy);
    
    public Integer getSysSeesion();
    
    public List getSelfStrategies(String groupKy) throws ServiceException;

    public String getPwdSetting(String groupKy) ;

	public Integer getAutoEnableTime(String groupKy) ;
}
