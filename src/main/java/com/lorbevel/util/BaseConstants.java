/*
 * Central constants: length limits, and keys for id lists, the default calendar and the insert,
 * delete and update bean lists. It also holds message keys grouped as warning, error and
 * information codes. Some message constants share one value under different names, so comparing by
 * value cannot tell them apart. The last three fields are static but not final, so any code may
 * reassign them and every reader then sees the new value.
 */
package com.lorbevel.util;

public class BaseConstants {
  
  /**
   * The integer-part and fraction-part limits are kept as separate constants, both set to 12.
   */
  public static final int MAX_LENGTH_INTEGER  = 12;

  public static final int MAX_LENGTH_FRACTION = 12;

  // id特殊处理相关

  public static final String ID_LIST                     = "IdList";

  // 日历控件

  public static final String DEFAULT_CALENADER_ID        = "defaultCalendar";

  /**
   * Same value as DEFAULT_CALENADER_ID, so the calendar's id and name are the same string.
   */
  public static final String DEFAULT_CALENADER_NAME      = "defaultCalendar";

  public static final String DEFAULT_CALENADER_FILE      = "defaultCalendar.xml";

  public static final String DICT_CALENADER_TYPE         = "CalendarFileOfUnit";

  // List处理相关

  public static final String INSERT_BEAN_LIST            = "insertBeanList";

  public static final String DELETE_BEAN_LIST            = "deleteBeanList";

  public static final String UPDATE_BEAN_LIST            = "updateBeanList";

  /** 基础提示消息 **/
  // 警告消息
  public static final String MSG_WAR_BASE_0000           = "W_BASE_0000";

  /**
   * Same value as MSG_INF_BASE_0000, so both names refer to one message.
   */
  public static final String MSG_NO_EXCEPTION = "I_BASE_0000";

  /**
   * Same value as MSG_INF_BASE_0001.
   */
  public static final String MSG_OPERATION_SUCCESS = "I_BASE_0001";
    
  // 错误消息
  public static final String MSG_ERR_BASE_0000           = "E_BASE_0000";

  public static final String MSG_ERR_BASE_0001           = "E_BASE_0001";

  public static final String MSG_ERR_BASE_0002           = "E_BASE_0002";

  public static final String MSG_ERR_BASE_0003           = "E_BASE_0003";

  public static final String MSG_ERR_BASE_0004           = "E_BASE_0004";

  public static final String MSG_ERR_BASE_0005           = "E_BASE_0005";

  public static final String MSG_ERR_BASE_0006           = "E_BASE_0006";

  public static final String MSG_ERR_BASE_0007           = "E_BASE_0007";

  public static final String MSG_ERR_BASE_0008           = "E_BASE_0008";

  public static final String MSG_ERR_BASE_0009           = "E_BASE_0009";

  public static final String MSG_ERR_BASE_0010           = "E_BASE_0010";

  public static final String MSG_ERR_BASE_0011           = "E_BASE_0011";

  public static final String MSG_ERR_BASE_0012           = "E_BASE_0012";

  public static final String MSG_ERR_BASE_0013           = "E_BASE_0013";

  public static final String MSG_ERR_BASE_0014           = "E_BASE_0014";

  public static final String MSG_ERR_BASE_0015           = "E_BASE_0015";

  public static final String MSG_ERR_BASE_0016           = "E_BASE_0016";

  public static final String MSG_ERR_BASE_0017           = "E_BASE_0017";

  public static final String MSG_ERR_BASE_0018           = "E_BASE_0018";

  public static final String MSG_ERR_BASE_0019           = "E_BASE_0019";

  public static final String MSG_ERR_BASE_0020           = "E_BASE_0020";

  public static final String MSG_ERR_BASE_0021           = "E_BASE_0021";

  public static final String MSG_ERR_BASE_0022           = "E_BASE_0022";

  public static final String MSG_ERR_BASE_0023           = "E_BASE_0023";

  public static final String MSG_ERR_BASE_0024           = "E_BASE_0024";

  /**
   * A named constant occupying the E_BASE_0025 slot of the numbered error codes.
   */
  public static final String MSG_LOG_EXCEPTION           = "E_BASE_0025";

  public static final String MSG_ERR_BASE_0026           = "E_BASE_0026";

  public static final String MSG_ERR_BASE_0027           = "E_BASE_0027";

  public static final String MSG_ERR_BASE_0028           = "E_BASE_0028";

  /**
   * The error codes jump from 0028 to 0030 here.
   */
  public static final String MSG_ERR_BASE_0030           = "E_BASE_0030";  
  
  public static final String MSG_ERR_BASE_0031           = "E_BASE_0031";
  
  public static final String MSG_ERR_BASE_0032           = "E_BASE_0032";
  
  public static final String MSG_ERR_BASE_0033           = "E_BASE_0033";

  /**
   * The only error key with a word in place of a number.
   */
  public static final String MSG_ERR_BASE_ACTION         = "E_BASE_ACTION";

  // 信息消息

  public static final String MSG_INF_BASE_0000           = "I_BASE_0000";

  public static final String MSG_INF_BASE_0001           = "I_BASE_0001";

  public static final String MSG_INF_BASE_0002           = "I_BASE_0002";

  public static final String MSG_INF_BASE_0003           = "I_BASE_0003";

  public static final String MSG_INF_BASE_0004           = "I_BASE_0004";

  public static final String MSG_INF_BASE_0005           = "I_BASE_0005";

  public static final String MSG_INF_BASE_0006           = "I_BASE_0006";

  public static final String MSG_INF_BASE_0007           = "I_BASE_0007";

  /**
   * Named information codes continue the numbered run: 0008 for login success, then 0009 and 0010
   * for logging before and after.
   */
  public static final String MSG_LOGIN_SUCCESS           = "I_BASE_0008";

  public static final String MSG_LOG_BEFORE              = "I_BASE_0009";

  public static final String MSG_LOG_AFTER               = "I_BASE_0010";

  public static final String MSG_LOG_METHODTIME          = "I_BASE_0011";

  /**
   * Same value as MSG_LOG_METHODTIME, so both names refer to one message.
   */
  public static final String MSG_LOG_TIME                = "I_BASE_0011";

  /**
   * Not final; it defaults to blue and can be changed at runtime for every reader.
   */
  public static String      APPLICATION_SKIN             = "blue";

  /**
   * Not final and starts false; ApplicationStorage.init sets its own private flag, not this field.
   */
  public static boolean     LIENSE_IS_VALID              = false;
  
  /**
   * Not final; holds a fixed id string.
   */
  public static String      PUBLIC_PEMISSION_POSITION_ID = "63471492FFFF82030181101580C9F5C4";
}
