/*
 * Resolves and runs report expressions of the form namespace.method(args), optionally wrapped as
 * #{...}. A static initializer reads config/report/function.xml from the classpath once and maps
 * each child element's namespace attribute to a Function that holds its class attribute. execute
 * unwraps the expression, splits it into namespace and method name, and parses each
 * comma-separated argument with CodeParser. It then makes a fresh instance of the mapped
 * BasicFunction subclass, gives it the current thread's action context, parameter map and session
 * user, and invokes the matching declared method by reflection. A ThreadObjWrapper must already be
 * stored in ThreadUtil for the calling thread.
 */
package com.lorbevel.report.function.engine;

import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.tagDefine.ReportTagConfig;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.function.fd.BasicFunction;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ExpressionUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.StringIndex;
import com.lorbevel.util.ThreadUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class FunctionEngine {
	/**
	 * Keyed by namespace, so a later element with the same namespace replaces an earlier one;
	 * filled only at class load and only read afterwards.
	 */
	private static Map<String,Function> functions = new HashMap<String,Function>();
    static{
    	SAXReader xmlReader = new SAXReader();
		try {
    		// If the resource is missing or malformed, the exception is printed below and the map
    		// keeps only the entries read so far, possibly none.
    		Document document = xmlReader.read(ReportTagConfig.class.getClassLoader().getResourceAsStream("config/report/function.xml"));
    		Element root = document.getRootElement();	
    		if (root != null) {
    			List list = root.elements();
    			for (int i = 0; i < list.size(); i++) {
    				Element e = (Element) list.get(i);
    				Function function = new Function();
    				String namespace = e.attributeValue("namespace");
    				String className = e.attributeValue("class");
    				function.setNamespace(namespace);
    				function.setClassName(className);
    				List propertyList = e.elements();
    				functions.put(namespace, function);
    			}
    		}		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
	 * 判断字符串是否是函数
	 * @param expression
	 * @return
	 */
	public static boolean isExpression(String expression)
	{
		// Only the outer shape is checked: "#{date.nowDate()}" gives true, "date.nowDate()" gives
		// false, and null gives false.
		if(expression!=null&&expression.startsWith("#{")&&expression.endsWith("}"))
		{
			return true;
		}
		return false;
	}
	/**
	 * 获取函数类
	 * @param namespace
	 * @return
	 */
	private static Function getFunction(String namespace)
	{
		return functions.get(namespace);
	}
    /**
     * 执行函数
     * @param expression
     * @return
     * @throws Exception 
     */
    @SuppressWarnings("unchecked")
	public static Object execute(String expression) throws Exception
    {
    	if(expression.startsWith("#{")&&expression.endsWith("}"))
		{
			// Only the wrapped form goes through stringOfBig; an unwrapped expression is used as
			// given.
			expression = ExpressionUtil.stringOfBig(expression).getStr().trim();
		}
    	// The wrapper must carry an action context with a request; the "UserVO" session attribute
    	// may be absent, which leaves the user null.
    	ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();
    	StrutsActionContext actionContext = threadWrapper.getActionContext();
    	Map parameterValues = threadWrapper.getParameterValues();
    	SessionUserHolder user = (SessionUserHolder)actionContext.getRequest().getSession().getAttribute("UserVO");
		String loginName = user == null ? null : user.getUserName();
    	Object value = null;
    	if(expression!=null)
    	{
    		// Namespace is the text before the first dot and the method name the rest up to "(",
    		// e.g. "date.nowDate(DAY,1)" gives suff "date.nowDate", nIndex 4, sn "date", sm
    		// "nowDate"; an expression without "(" makes substring throw.
    		String suff = expression.substring(0,expression.indexOf("("));
    		int nIndex = expression.indexOf(".");
    		String sn = suff.substring(0,nIndex);
    		String sm = suff.substring(nIndex+1);	
    		// An unregistered namespace gives null here, and the class lookup below then fails
    		// with a NullPointerException.
    		Function f = getFunction(sn);    		
    		StringIndex paramIndex = ExpressionUtil.stringOfSmall(expression);
    		List pValues = new ArrayList();
    		String paramExpression = paramIndex.getStr();
    		String[] paramExprs ; 
    		if(CommonUtil.isNullorEmpty(paramExpression))
    		{
    			paramExprs = new String[]{};
    		}
    		else
    		{
    			// A plain comma split, so a comma inside an argument must be written as "&com;"
    			// and is restored after parsing; empty or null argument text gives zero arguments
    			// and selects the no-argument overload.
    			paramExprs = paramExpression.split(",");
    		}
    		// Kept in step with pValues: the type at index i belongs to the value at index i.
    		Class[] parametersTypes = new Class[paramExprs.length];
    		for(int i=0;i<paramExprs.length;i++)
    		{
    			String e = paramExprs[i];
    		    try {
					Object parsedParam = CodeParser.parser(e);
					if(parsedParam!=null&&parsedParam instanceof String)
		    		{
		    			parsedParam = parsedParam.toString().replaceAll("&com;", ",");
		    		}
		    		// Method lookup uses the runtime class of each parsed argument, so target
		    		// methods must declare those exact types (Integer, not int). A parse failure
		    		// is thrown to the caller.
		    		parametersTypes[i] = parsedParam.getClass();
					pValues.add(parsedParam);
				} catch (Exception exception) {
					throw exception;
				}
    		}   	
    		
    		
    		try {
				Class functionClass = Class.forName(f.getClassName());
				// A new instance on every call, so no state carries over between expressions; the
				// class needs an accessible no-argument constructor and must extend BasicFunction
				// or the cast throws.
				BasicFunction function = (BasicFunction)functionClass.newInstance();
				function.setActionContext(actionContext);
		    	function.setParameterValues(parameterValues);
		    	function.setSessionUser((SessionUserHolder)actionContext.getRequest().getSession().getAttribute("UserVO"));
	    		try {
	    			sm = sm.trim();
					// getDeclaredMethod finds only methods declared on that class itself, not
					// inherited ones such as getSessionUser, and needs the exact argument classes;
					// the trim lets "date. nowDate" still match.
					Method method = functionClass.getDeclaredMethod(sm, parametersTypes);
					try {
						System.out.println(function);
						// The method's return value becomes the result; a void method leaves it
						// null.
						value = method.invoke(function, pValues.toArray());
					} catch (IllegalArgumentException e) {
						// A wrong-argument failure is only logged, so execute returns null instead
						// of throwing.
						LogUtil.getLog(FunctionEngine.class).error(e);
					} catch (InvocationTargetException e) {
						// The function's own exception is rethrown unwrapped. Lookup and
						// instantiation failures are also thrown to the caller.
						Throwable target = e.getTargetException();
						if (target instanceof Error) throw (Error)target;
						throw (Exception)target;
					} catch (Exception e) {
						throw e;
					}
				} catch (SecurityException e) {
					throw e;
				} catch (NoSuchMethodException e) {
					throw e;
				}
			} catch (InstantiationException e) {
				throw e;
			} catch (IllegalAccessException e) {
				throw e;
			} catch (ClassNotFoundException e) {
				throw e;
			}
    	}
        return value;        
    }
    /**
     * "int" maps to the primitive type and "String" to String; any other name must be fully
     * qualified, and an unknown one prints the trace and returns null.
     */
    public static Class getClass(String type) {
    	if ("int".equals(type))
    		return int.class;
    	if ("String".equals(type))
    		return String.class;
    	try {
    		return Class.forName(type);
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}
    	return null;
    }
}
