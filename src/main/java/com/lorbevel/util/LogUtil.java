/*
 * Looks up a Commons Logging logger for a class, and formats the time between two dates as
 * seconds.
 */
package com.lorbevel.util;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogUtil {

	public static Log getLog(Class c) {
		return LogFactory.getLog(c);
	}
	
	public static void main(String[] args){
		LogUtil.getLog(LogUtil.class).info("删除数据:");
	}
	
	public static String distanceTime(Date d1,Date d2){
		// The millisecond difference is divided by 1000.0, so 1500 ms gives 1.5.
		return "耗时:"+(d2.getTime() - d1.getTime())/1000.0+"秒";
	}
}
