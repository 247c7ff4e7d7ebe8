/*
 * Resolves a report parameter by name, first from the shared parameter map and then from the HTTP
 * request, recording names found in neither.
 */
package com.lorbevel.report.function.fd;

import com.lorbevel.report.function.exception.NullValueException;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.ThreadUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParameterFunction extends BasicFunction{
	/**
	 * 获取符合规则的参数值列表
	 * @param pName
	 * @return
	 */
	public List getParameterValueList(String pName,String dataType)
	{
		return new ArrayList();
	}
	/**
	 * 获取参数值
	 * @param pName
	 * @return
	 * @throws NullValueException 
	 */
	@SuppressWarnings("unchecked")
	public Object getParameterValue(String pName,String dataType) throws NullValueException
	{
		Map<String,Object> parameterValues = this.getParameterValues();
		// Map values must be Lists, or the cast throws ClassCastException.
		List value =(List) parameterValues.get(pName);		
		if(value!=null)
		{
			// A list of any size but one, including an empty list, is returned as is; a single
			// element comes back as its string, while a single null falls through to the request.
			if(value.size()!=1)
			{
				return value;
			}
			else
			{
				Object first = value.get(0);
				if(first!=null)
				{
					return first.toString();
				}
			}
		}		
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();
    	
    	String val = threadWrapper.getActionContext().getParameter(pName);
    	String method = threadWrapper.getActionContext().getRequest().getMethod();
    	try {
			if(val!=null)
			{
				// The request value's bytes are taken as ISO-8859-1 and re-read as UTF-8, the same
				// for GET and other methods.
				if("GET".equals(method))
					val = new String(val.getBytes("ISO-8859-1"),"UTF-8");
				else
					val = new String(val.getBytes("ISO-8859-1"),"UTF-8");
			}			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	if(val==null)
    	{
    		// Each missing name is added once to the thread's list of null parameters, and the
    		// caller gets null.
    		if(!threadWrapper.getParameterNulls().contains(pName))
    			threadWrapper.getParameterNulls().add(pName);
    		return null;
    	}
		return val;
	}
}
