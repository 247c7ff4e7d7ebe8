/*
 * Compiles and runs a code snippet at runtime: runAction puts the snippet into a template loaded
 * once from the classpath, compiles it under a new class name, and calls doAction on it with the
 * current thread's ThreadObjWrapper.
 */
package com.lorbevel.report.common.util;

import com.lorbevel.java.DynicRun;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.FileUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.util.UUID;

/**
 * 动态执行代码
 */
public class JavaCode {

	// 配置文件
	public static String javaCodeVML = FileUtil.getContent(JavaCode.class.getClassLoader().getResourceAsStream("config/report/dynicJava.vml"));

	/**
	 * 只能执行当前上下文参数，无法执行其他参数
	 */
	public static Object runAction(String methodCode) {
		
		// A snippet with no "return " anywhere gets ";return null;" appended; for example,
		// "a.run()" becomes "a.run();return null;".
		if(methodCode.indexOf("return ")==-1){
			methodCode=methodCode+";return null;";
		}

		ThreadObjWrapper parameterWrapper = (ThreadObjWrapper) ThreadUtil.get();

		// 生成类
		String className = "AutoClass" + UUID.generate();
		// 代码
		String code;
		// A unique name for each call means every snippet compiles to its own class.
		code = javaCodeVML.replace("$CLASS", className);
		code = code.replace("$DOACTION_CODE", methodCode);
		try {
			// 动态执行当前代码
			Class cls = DynicRun.dynicRun5(className, code);
			DynicAction action = (DynicAction) cls.newInstance();
			return action.doAction(parameterWrapper);
		} catch (Exception e) {
			// Compile, instantiation and execution failures are all rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

}
