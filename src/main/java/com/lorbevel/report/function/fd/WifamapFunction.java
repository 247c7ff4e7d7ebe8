/*
 * Returns the code of the current thread wrapper's poly object, or null when no poly is set.
 */
package com.lorbevel.report.function.fd;

import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.ThreadUtil;

public class WifamapFunction extends BasicFunction{
	public String getCurrentMapCode()
	{
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();
		if(threadWrapper.getPoly()==null)
			return null;
		return threadWrapper.getPoly().getCode();
	}
}
