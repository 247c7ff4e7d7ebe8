/*
 * Joins list elements with a separator as SQL-style literals, e.g. [O'Hara, 5] with "," gives
 * 'O''Hara',5; other types and nulls become empty text.
 */
package com.lorbevel.report.function.util;

import java.util.List;

public class FunctionUtil{
	public static String toString(List values,String splitor)
	{
		
		if(values==null)
		{
			return null;
		}
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<values.size();i++)
		{
			Object value=values.get(i);
			String valueStr="";
			if(value instanceof String)
			{
				valueStr="'"+value.toString().replace("'", "''")+"'";
			}else if(value instanceof Number)
			{
				valueStr=value.toString()+"";
			}
			if(i==values.size()-1)
			{
				sb.append(valueStr);
			}else
			{
				sb.append(valueStr+splitor);
			}
		}
		return sb.toString();
	}
}
