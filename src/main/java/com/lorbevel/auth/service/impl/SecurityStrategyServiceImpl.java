/*
 * Resolves security-policy settings such as failed-login limits, password rules and session limits
 * for a given staff member, checking three sources in turn. The first is a per-staff or default
 * group value from iBatis queries, the second is the strategyMap cache of SecurityStrategyPojo
 * rows built by init, and the last is a hard-coded default. batchCommit writes inserted, updated
 * and deleted strategy rows, logs each change through logService and then rebuilds the cache with
 * init. init must run before any getter that reads strategyMap, because that map is created only
 * there.
 */
package com.lorbevel.auth.service.impl;

import com.lorbevel.auth.pojo.SecurityStrategyPojo;
import com.lorbevel.auth.service.ISecurityStrategyService;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.service.impl.BasicServiceImpl;
import com.lorbevel.basic.to.HqlWrapper;
import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.util.UUID;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityStrategyServiceImpl extends BasicServiceImpl implements
		ISecurityStrategyService {
     
	private static final String SECURITY_STRATEGY_PROP = "config.env.security";

    /**
     * Strategy keys are all lowercase, so they match the keys init stores after lowercasing each
     * row's strategy name.
     */
    private static final String MAX_FAILED_LOGIN_COUNT = "max_failed_login_count";

    private static final String DEFAILT_PASSWORD = "default_password";

    private static final String ADMIN_ROLECODE = "admin.rolecode";

    private static final String ADMIN_STAFFID = "admin.staffid";

    private static final String PASSWORD_EXPIRE_DAYS = "password_expire_days"; 

    private static final String PASSWORD_MODIFIED_TIMES = "password_modified_times";

    private static final String PASSWORD_MIN_LENGTH = "password_min_length";

    private static final String FIRST_MODIFY_PASSWORD = "first_modify_password";

    private static final String PASSWORD_NEED_ZUHE = "password_need_zuhe";

    private static final String SYSTEM_SESSION = "system_session";

    private static final String USER_SESSION = "user_session";

    /**
     * Hard-coded fallbacks, used only when neither a group value nor a cached row exists for the
     * key.
     */
    private static final String DEFAULT_ADMIN_STAFFID = "admin";

    private static final String DEFAULT_ADMIN_ROLECODE = "";

    private static final String DEFAULT_DEFAULT_PASSWORD = "123456";

    private static final int DEFAULT_MAX_FAILED_LOGIN_COUNT = 3;

    private static final int DEFAULT_PASSWORD_EXPIRE_DAYS = 180; 

    private static final int DEFAULT_PASSWORD_MODIFIED_TIMES = 3;

    private static final int DEFAULT_PASSWORD_MIN_LENGTH = 6;

    private static final String DEFAULT_FIRST_MODIFY_PASSWORD = "yes";

    private static final String DEFAULT_PASSWORD_NEED_ZUHE = "no";

    private static final int DEFAULT_SYSTEM_SESSION = 1000;

    private static final int DEFAULT_USER_SESSION = 3;
    
    /**
     * pwd_setting and auto_enable_time are resolved like the other keys but do not appear in
     * STRATEGY_LIST or STRATEGY_VALUE.
     */
    private static final String PWD_SETTING = "pwd_setting";
    
    private static final String DEFAULT_PWD_SETTING = "1,1,0,0";
    
    private static final String AUTO_ENABLE_TIME = "auto_enable_time";
    
    private static final String DEFAULT_AUTO_ENABLE_TIME = "-1"; 

    /**
     * Set to null by the constructor; it must be injected through setLogService before delete,
     * update or save run, since each of them calls saveLog on it.
     */
    private ILogService logService;
	 
    /**
     * STRATEGY_LIST and STRATEGY_VALUE are parallel arrays of 11 entries: index i of
     * STRATEGY_VALUE is the default for the key at index i of STRATEGY_LIST (for example, 0 pairs
     * max_failed_login_count with "3").
     */
    private static final String[] STRATEGY_LIST = { MAX_FAILED_LOGIN_COUNT,
            ADMIN_ROLECODE, ADMIN_STAFFID, PASSWORD_EXPIRE_DAYS,
            DEFAILT_PASSWORD, PASSWORD_MODIFIED_TIMES, PASSWORD_MIN_LENGTH,
            FIRST_MODIFY_PASSWORD, PASSWORD_NEED_ZUHE, SYSTEM_SESSION,
            USER_SESSION };

    private static final String[] STRATEGY_VALUE = {
    		String.valueOf(DEFAULT_MAX_FAILED_LOGIN_COUNT),
            DEFAULT_ADMIN_ROLECODE, DEFAULT_ADMIN_STAFFID,
            String.valueOf(DEFAULT_PASSWORD_EXPIRE_DAYS), DEFAULT_DEFAULT_PASSWORD,
            String.valueOf(DEFAULT_PASSWORD_MODIFIED_TIMES),
            String.valueOf(DEFAULT_PASSWORD_MIN_LENGTH),
            DEFAULT_FIRST_MODIFY_PASSWORD, DEFAULT_PASSWORD_NEED_ZUHE,
            String.valueOf(DEFAULT_SYSTEM_SESSION),
            String.valueOf(DEFAULT_USER_SESSION) };

    /**
     * Cache from strategy name to SecurityStrategyPojo; it is null until init runs and is replaced
     * by a new map on every init.
     */
    private Map strategyMap;

    private final Log logger = LogFactory.getLog(getClass());

	public boolean isLoadStrategyFromDb() {
		return loadStrategyFromDb;
	}

	public void setLoadStrategyFromDb(boolean loadStrategyFromDb) {
		this.loadStrategyFromDb = loadStrategyFromDb;
	}

	/**
	 * Defaults to true; when set to false, init leaves the map empty, so every getter falls
	 * through to group values or the hard-coded defaults.
	 */
	private boolean loadStrategyFromDb = true;

    public SecurityStrategyServiceImpl() {
        super();
        logService = null;
    }

    /**
     * Builds a new map on every call, so stale entries from earlier calls or from the private
     * helpers are discarded.
     */
    public void init() throws ServiceException {
    	strategyMap = new HashMap();
    	if(loadStrategyFromDb){
    		List straDb = this.getAll(SecurityStrategyPojo.class);
    		
    		for(Iterator it = straDb.iterator(); it.hasNext();) {
        		SecurityStrategyPojo stra = (SecurityStrategyPojo)it.next();
        		// Names are lowercased, so a row named "MAX_FAILED_LOGIN_COUNT" is cached under
        		// the lowercase constant that the getters look up.
        		strategyMap.put(stra.getStrategyName().toLowerCase(), stra);
        	}
    		return;
    	}
    }

    public List getAllStrategies() throws ServiceException {   
    	return this.getAll(SecurityStrategyPojo.class);
    }

    /**
     * Inserts come first, then updates, then deletes; any list may be null and is then skipped.
     */
    public void batchCommit(List insertBeans, List updateBeans, List delBeans)
            throws ServiceException {
    	if (insertBeans != null) {
			for (Iterator it = insertBeans.iterator(); it.hasNext();) {
				SecurityStrategyPojo ssVo = (SecurityStrategyPojo) it.next();
				add(ssVo);
			}
		}
		if (updateBeans != null) {
			for (Iterator it = updateBeans.iterator(); it.hasNext();) {
				SecurityStrategyPojo ssVo = (SecurityStrategyPojo) it.next();
				// An update bean with no key has never been stored, so it is added rather than
				// updated.
				if (ssVo.getStrategyky() == null) {
					add(ssVo);
				} else {
					update(ssVo);
				}		
			}
		}
		if (delBeans != null) {
			for (Iterator it = delBeans.iterator(); it.hasNext();) {
				SecurityStrategyPojo ssVo = (SecurityStrategyPojo) it.next();
				
				// Beans without a key have no stored row and are silently skipped.
				if (ssVo.getStrategyky() != null) {
					delete(ssVo);
				}
			}
		}
		// Reloading makes the cache reflect the database after the writes, whatever keys the
		// per-bean helpers used.
		init();
    }

    /**
     * Removes the row, drops its cache entry under the unlowered name, and records an op05 log
     * entry with the current session user's staff id and IP.
     */
    private void delete(SecurityStrategyPojo ssVo) throws ServiceException {

        super.delete(ssVo);
        strategyMap.remove(ssVo.getStrategyName());
        SessionUserHolder user = (SessionUserHolder) getBean("sessionUserHolder");
        logService.saveLog("sys_maintain",
                "op05", user.getStaffId(),
                user.getLoginIp(), "I_APP_2003_" + ssVo.getStrategyky() + "_"
                        + ssVo.getStrategyDesc());

    }

    /**
     * Forces delFlag to "n" before the update, caches the bean under its unlowered name and logs
     * op04.
     */
    private void update(SecurityStrategyPojo ssVo) throws ServiceException {
        ssVo.setDelFlag("n");
        super.update(ssVo);
        strategyMap.put(ssVo.getStrategyName(), ssVo);
        SessionUserHolder user = (SessionUserHolder) getBean("sessionUserHolder");
        logService.saveLog("sys_maintain",
                "op04", user.getStaffId(),
                user.getLoginIp(), "I_APP_2003_" + ssVo.getStrategyky() + "_"
                        + ssVo.getStrategyDesc());

    }

    /**
     * Assigns a fresh UUID key and delFlag "n" before adding, then caches the bean and logs op03
     * with the new key in the message.
     */
    private void save(SecurityStrategyPojo ssVo) throws ServiceException {
        String id = UUID.generate();
        ssVo.setStrategyky(id);
        ssVo.setDelFlag("n");
        add(ssVo);
        strategyMap.put(ssVo.getStrategyName(), ssVo);
        SessionUserHolder user = (SessionUserHolder) getBean("sessionUserHolder");
        logService.saveLog("sys_maintain",
                "op03", user.getStaffId(),
                user.getLoginIp(), "I_APP_2003_" + ssVo.getStrategyky() + "_"
                        + ssVo.getStrategyDesc());

    }

    /**
     * Looks the name up exactly as given; because init stores lowercase keys, a mixed-case name
     * returns null here, whereas getStrategyMethod lowercases first.
     */
    public String getStrategyValue(String strategyName) {
        SecurityStrategyPojo ret = (SecurityStrategyPojo) strategyMap
                .get(strategyName);
        if (ret != null) { 
            return ret.getStrategyValue();
        }
        return null;
    }

    public Integer getMaxFailedLoginCount(String id) {
		String rv = getGroupStrategyValue(id, MAX_FAILED_LOGIN_COUNT);
		// 策略值为-1时按9999处理
		if(rv!=null && "-1".equals(rv.trim())){
			return new Integer("9999");
		}
		// Any other non-empty text goes to new Integer, which throws NumberFormatException if it
		// is not a plain integer, for example " 5" with its untrimmed space.
		if (rv != null && rv.length() > 0) {
			return new Integer(rv);
		}
        
        // Reached when the group lookup returns "", which is what getGroupStrategyValue gives when
        // no group row exists.
        Object o = strategyMap.get(MAX_FAILED_LOGIN_COUNT);
        if (o != null) {
            return new Integer(((SecurityStrategyPojo) o).getStrategyValue());
        }
        return new Integer(DEFAULT_MAX_FAILED_LOGIN_COUNT);
    }

    public String getAdminRoleCode() {
        Object o = strategyMap.get(ADMIN_ROLECODE);
        if (o != null) {
            return ((SecurityStrategyPojo) o).getStrategyValue();
        }
        return DEFAULT_ADMIN_ROLECODE;
    }

    public String getAdminStaffId() {
        Object o = strategyMap.get(ADMIN_STAFFID);
        if (o != null) {
            return ((SecurityStrategyPojo) o).getStrategyValue();
        }
        return DEFAULT_ADMIN_STAFFID;
    }

    /**
     * Uses the same resolution as getMaxFailedLoginCount: a group value of "-1" becomes 9999 days,
     * and otherwise the cached row is tried and then 180.
     */
    public Integer getPasswordExpireDays(String id) {
		String rv = getGroupStrategyValue(id, PASSWORD_EXPIRE_DAYS);
		// 策略值为-1时按9999处理
		if (rv != null && "-1".equals(rv.trim())) {
			return new Integer("9999");
		}
		if (rv != null && rv.length() > 0) {
			return new Integer(rv);
		}
		
		Object o = strategyMap.get(PASSWORD_EXPIRE_DAYS);
		if (o != null) {
			return new Integer(((SecurityStrategyPojo) o).getStrategyValue());
		}
		return new Integer(DEFAULT_PASSWORD_EXPIRE_DAYS);
	}


    /**
     * Returns the group value as text without parsing; otherwise it uses the cached row, which may
     * itself hold a null value, and then the built-in default.
     */
    public String getDefaultPasswd(String id) {
		String rv = getGroupStrategyValue(id, DEFAILT_PASSWORD);
		if (rv != null && rv.length() > 0) {
			return rv;
		}
		Object o = strategyMap.get(DEFAILT_PASSWORD);
		if (o != null) {
			return ((SecurityStrategyPojo) o).getStrategyValue();
		}
		return DEFAULT_DEFAULT_PASSWORD;
	}

	public static String getDEFAULT_ADMIN_STAFFID() {
		return DEFAULT_ADMIN_STAFFID;
	}

	public static String getPASSWORD_EXPIRE_DAYS() {
		return PASSWORD_EXPIRE_DAYS;
	}

    public Integer getPasswordModifiedTimes(String id) {
		String rv = getGroupStrategyValue(id, PASSWORD_MODIFIED_TIMES); 
		// Unlike the failed-login and expiry getters, "-1" is passed through unchanged here rather
		// than mapped to 9999.
		if (rv != null && "-1".equals(rv.trim())) {
			return new Integer("-1");
		}
		if (rv != null && rv.length() > 0) {
			return new Integer(rv);
		}
		Object o = strategyMap.get(PASSWORD_MODIFIED_TIMES);
		if (o != null) {
			return new Integer(((SecurityStrategyPojo) o).getStrategyValue());
		}
		return new Integer(DEFAULT_PASSWORD_MODIFIED_TIMES);
	}

    /**
     * The map is passed straight to the named iBatis statement, so its keys must match that
     * statement's parameters.
     */
    public List getAllPwdHistory(Map map) throws ServiceException {
        return find_iBatis("auth.getPwdHisttoryByStaffid", map);
    }

    /**
     * Only the exact lowercase "yes" counts as true, so "YES" from a group or cached row yields
     * false.
     */
    public boolean isFirstModifyPwd(String id) {
		String rv = getGroupStrategyValue(id, FIRST_MODIFY_PASSWORD);
		if (rv != null && rv.length() > 0) {
			return "yes".equals(rv);
		}
		
		Object o = strategyMap.get(FIRST_MODIFY_PASSWORD);
		if (o != null) {
			String temp = ((SecurityStrategyPojo) o).getStrategyValue();
			if ("yes".equals(temp)) {
				return true;
			} else {
				return false;
			}
		}
		// The default constant is "yes", so with no group or cached value the result is true.
		return "yes".equals(DEFAULT_FIRST_MODIFY_PASSWORD);
	}

    /**
     * A non-numeric group or cached value makes new Integer throw NumberFormatException; the
     * built-in fallback is 6.
     */
    public Integer getPasswdMinLen(String id) {
		String rv = getGroupStrategyValue(id, PASSWORD_MIN_LENGTH);
		if (rv != null && rv.length() > 0) {
			return new Integer(rv);
		}
		Object o = strategyMap.get(PASSWORD_MIN_LENGTH);
		if (o != null) {
			return new Integer(((SecurityStrategyPojo) o).getStrategyValue());
		}
		return new Integer(DEFAULT_PASSWORD_MIN_LENGTH);
	}

    /**
     * Same rule as isFirstModifyPwd: only exact "yes" is true. Here the default is false.
     */
    public boolean isPasswordNeedZuhe(String id) {
		String rv = getGroupStrategyValue(id, PASSWORD_NEED_ZUHE);
		if (rv != null && rv.length() > 0) {
			return "yes".equals(rv);
		}
		
		Object o = strategyMap.get(PASSWORD_NEED_ZUHE);
		if (o != null) {
			String temp = ((SecurityStrategyPojo) o).getStrategyValue();
			if ("yes".equals(temp)) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

    /**
     * Returns the first row of a query, never null: a staff-specific lookup first, then a
     * default-group lookup, and "" when both find nothing.
     */
    public String getGroupStrategyValue(String staffId, String strategyName) {
        List l = null;

        // With a null staffId, the staff-specific query is skipped and only the default group is
        // consulted.
        if (staffId != null) {
            Map m = new HashMap();
            m.put("staffId", staffId);
            // Queries use the uppercased name, for example "password_min_length" becomes
            // "PASSWORD_MIN_LENGTH".
            m.put("strategyName", strategyName.toUpperCase());
            try {
                // A ServiceException is logged at warn level and treated as no result, so the
                // lookup falls through to the default group.
                l = find_iBatis("auth.getSuperGroupStrategyValue", m);
            } catch (ServiceException e) {
                logger.warn(e);
            }
            if (l != null && l.size() > 0) {
                return (String) l.get(0);
            }
        }

       // Reached when staffId is null or the staff query returned no rows or failed.
       Map m1 = new HashMap();
        m1.put("strategyName", strategyName.toUpperCase());
        try {
            l = find_iBatis("auth.getDefaultGroupStrategyValue", m1);
        } catch (ServiceException e) {
            logger.warn(e);
        }
        if (l != null && l.size() > 0) {
            return (String) l.get(0);
        }
        // An empty string lets callers' length checks fall through to the cache and then the
        // defaults.
        return "";
    }

    /**
     * Returns valueB whenever conflictMethod or valueA is null.
     */
    private String getConflictValue(String conflictMethod, String valueA,
            String valueB) {
        if (conflictMethod == null)
            return valueB;
        if (valueA == null)
            return valueB;

        if (conflictMethod.equals("GetMin")) {
            int intA;
            int intB;
            intA = Integer.parseInt(valueA);
            intB = Integer.parseInt(valueB);
            if (intA <= intB)
                return valueA;
            else if (conflictMethod.equals("GetMax")) {
                intA = Integer.parseInt(valueA);
                intB = Integer.parseInt(valueB);
                if (intA >= intB)
                    return valueA;
                else if (conflictMethod.equals("GetYes")) {

                    if (valueB.equals("YES") || valueB.equals("yes")) {
                        return valueB;
                    } else if (conflictMethod.equals("GetNo")) {
                        if (valueB.equals("NO") || valueB.equals("no")) {
                            return null;
                        } else
                            return valueA;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

        }

        return null;
    }

    public ILogService getLogService() {
        return logService;
    }

    public void setLogService(ILogService logService) {
        this.logService = logService;
    }

    /**
     * The system session limit has no per-staff lookup: it is the cached value if non-empty,
     * otherwise 1000.
     */
    public Integer getSysSeesion() {
		Object o = strategyMap.get(SYSTEM_SESSION);
		if (o != null) {
			String temp = ((SecurityStrategyPojo) o).getStrategyValue();
			if (temp != null && temp.length() > 0) {
				return new Integer(temp);
			}
		}
		return new Integer(DEFAULT_SYSTEM_SESSION);
	}

    /**
     * Resolved per staff like the other getters, falling back to the cached row and then 3.
     */
    public Integer getUserSession(String id) {
		String rv = getGroupStrategyValue(id, USER_SESSION);
		if (rv != null && rv.length() > 0) {
			return new Integer(rv);
		}
		
		Object o = strategyMap.get(USER_SESSION);
		if (o != null) {
			return new Integer(((SecurityStrategyPojo) o).getStrategyValue());
		}
		return new Integer(DEFAULT_USER_SESSION);
	}

    /**
     * Queries SecurityStrategyPojo rows through an HQL condition that extFlag equals the given
     * value.
     */
    public List getAllStrategies(String extFlag) throws ServiceException {
    	String sql = "from SecurityStrategyPojo";
    	HqlWrapper wrapper = new HqlWrapper();
    	wrapper.addCondition("extFlag", "=", extFlag);
		return this.query(sql, wrapper, 0, -1).getResult();
    }

    /**
     * Lowercases the name before lookup to match init's keys, and returns the cached row's
     * conflict method, or null if none is cached.
     */
    public String getStrategyMethod(String strategyName) {
		SecurityStrategyPojo ret = (SecurityStrategyPojo) strategyMap
				.get(strategyName.toLowerCase());
		if (ret != null) {
			return ret.getConflictMethod();
		}
		return null;
	}
    
    /**
     * Loads every strategy row and overwrites each one's value with the value resolved for this
     * staff member before returning the list.
     */
    public List getSelfStrategies(String staffId) throws ServiceException {
    	List list = this.getAll(SecurityStrategyPojo.class);
    	for(int i = 0; i < list.size(); i++)
    	{
    		SecurityStrategyPojo vo = (SecurityStrategyPojo)list.get(i);
    		String value = getGroupStrategyValue(staffId, vo.getStrategyName());
    		
    		// Falls back to the cached row under the lowercased name; if that is absent too, the
    		// value stays "" from getGroupStrategyValue.
    		if(null == value || value.equals("")){
    			Object o = strategyMap.get(vo.getStrategyName().toLowerCase());
    			if(o != null){
    			    value = ((SecurityStrategyPojo)o).getStrategyValue();
    		    }
    		}
    		vo.setStrategyValue(value);
    	}
    	return list;
    }
    
    
    /**
     * Returns the group value text, then the cached row, then "1,1,0,0", without splitting or
     * validating the comma-separated parts.
     */
    public String getPwdSetting(String id){
		String rv = getGroupStrategyValue(id, PWD_SETTING);
        if (rv != null && rv.length() > 0) {
            return rv;
        }
        Object o = strategyMap.get(PWD_SETTING );
        if (o != null) {
            return ((SecurityStrategyPojo) o).getStrategyValue();
        }
        return DEFAULT_PWD_SETTING;
	}
    
    public Integer getAutoEnableTime(String id){
		String rv = getGroupStrategyValue(id, AUTO_ENABLE_TIME);
        // A group value of "NA" (after trimming) maps to 99999999.
        if(rv!=null && "NA".equals(rv.trim())){
            return new Integer("99999999");
        }
		if (rv != null && rv.length() > 0) {
            return new Integer(rv);
        }
        Object o = strategyMap.get(AUTO_ENABLE_TIME );
        if (o != null) {
            return new Integer(((SecurityStrategyPojo) o).getStrategyValue());
        }
        // The built-in default is -1; any non-numeric group or cached value makes new Integer
        // throw NumberFormatException.
        return new Integer(DEFAULT_AUTO_ENABLE_TIME);
	}
    
}
