package com.lorbevel.report.function.fd;

import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.util.UUID;

import java.util.ArrayList;
import java.util.Iterator;

public class UtilFunction extends BasicFunction{
	/**
	 * 获取UUID码
	 * @return
	 */
	public String uuid()
	{
		return UUID.generate();
	}
	/**
	 * 得到用户所在ip
	 * @return
	 */
	public String getSessionIP()
	{
		// Reads the request from the thread wrapper, not from the injected context.
		ThreadObjWrapper threadWrapper = (ThreadObjWrapper) ThreadUtil.get();
		return threadWrapper.getActionContext().getRequest().getRemoteAddr();
	}

    /**
     * 将arraylist转换为以某分隔字符分隔的字符串
     * @param list arraylist
     * @param  leftJoinStr 左分割符
     *  @param rightJoinStr 右分割符
     * @param separator 转换后的分隔字符
     * @return String 返回字符串
     */
    public String listToStr(ArrayList list, String leftJoinStr, String rightJoinStr, String separator) {
        // Each element becomes leftJoinStr+value+rightJoinStr, with separator only between
        // elements. For example [a,b] with "'", "'", "," gives "'a','b'". Null wrappers are
        // appended as "null".
        StringBuffer returnstr = new StringBuffer("");
        if (list == null)
            return "";
        if (separator == null)
            separator = "";
       
        Iterator it = list.iterator();
        while (it.hasNext()) {
            returnstr.append(leftJoinStr + String.valueOf(it.next()) + rightJoinStr);
            if (it.hasNext())
                returnstr.append(separator);
        }
        return returnstr.toString();
    }
    /**
     * 将String转换为以某分隔字符分隔的字符串
     * @param str string
     * @param  leftJoinStr 左分割符
     *  @param rightJoinStr 右分割符
     * @param separator 转换后的分隔字符
     * @return String 返回字符串
     */
    public String listToStr(String str, String leftJoinStr, String rightJoinStr, String separator) {
    	// Wraps one value, so "a" with "'", "'" gives "'a'" and the separator is never used.
    	ArrayList list = new ArrayList();
    	list.add(str);
        return listToStr(list, leftJoinStr, rightJoinStr, separator);
    }

}
