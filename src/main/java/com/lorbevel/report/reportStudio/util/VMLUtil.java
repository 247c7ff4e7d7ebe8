/*
 * Reads the template config/report/<vmlName>.vml from the classpath and returns it with every
 * ${content} placeholder replaced by the given content.
 */
package com.lorbevel.report.reportStudio.util;

import com.lorbevel.util.FileUtil;

import java.util.regex.Matcher;

/**
 * 布局工具类
 */
public class VMLUtil {

	public static final String VML_FILE_PATH="config/report";
	
	public static String getVMLPrint(String vmlName, String content) {
		
		String c=FileUtil.getContent(VMLUtil.class.getClassLoader().getResourceAsStream(VML_FILE_PATH+"/"+vmlName+".vml"));
		
		// quoteReplacement keeps any $ or backslash in the content literal instead of treating it
		// as a group reference.
		c=c.replaceAll("\\$\\{content\\}", Matcher.quoteReplacement(content));
		
		return c;
		
	}
}
