/*
 * Fetches one column of a report data object for the expression getValue(dataItem, name, value),
 * binding value under name in the parameter map while the query runs.
 */
package com.lorbevel.report.function.fd;

import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.report.reportStudio.util.ReportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataFunction extends BasicFunction{
	@SuppressWarnings("unchecked")
	public Object getValue(String dataItem,String name,String value) throws Exception
	{
		List valueList = new ArrayList();
		Map<String,Object> parameterValues = this.getParameterValues();
		Object oldValue = parameterValues.get(name);
		valueList = new ArrayList();
		valueList.add(value);
		// Binds name to a one-element list in the shared map so the query below can see it. On the
		// return paths the old value, if any, is put back.
		parameterValues.put(name, valueList);
		String text = dataItem;
		ResultWrapper result = null;
		if(text!=null)
		{
			// dataItem must be "package.object.item", e.g. "sales.orders.amount" gives package
			// "sales", object "orders", item "amount"; any other part count skips the query and
			// returns null.
			String[] ts = text.split("\\.");
			if(ts.length==3)
			{
				String dataPackage = ts[0];
				String objectName = ts[1];
				String itemName = ts[2];
				result = ReportUtil.query(dataPackage, objectName, 0, -1);
				if(result!=null)
				{
					List<Map> datas = (List<Map>)result.getDatas();
					String dataItemName = itemName;
					// The item name may itself be an expression; a non-null parse result replaces
					// it, otherwise the literal name is used as the map key.
					Object parsed = CodeParser.parser(dataItemName);
					if(parsed!=null)
					{
						dataItemName = parsed.toString();
					}
					List values = new ArrayList();
					for(int i=0;i<datas.size();i++)
					{
						Map map = datas.get(i);
						values.add(map.get(dataItemName));
					}
					// With no earlier value for name, the one-element list stays bound after
					// return.
					if(oldValue!=null)
					{
						parameterValues.put(name, oldValue);
					}
					// The result type depends on the row count: one row gives the bare value, no
					// rows give "", and more give the whole list.
					if(values.size()==1)
					{
						return values.get(0);
					}
					else if(values!=null&&values.size()==0)
					{
						return "";
					}
					else
					{
						return values;
					}						
				}
				
			}			
		}
		if(oldValue!=null)
		{
			parameterValues.put(name, oldValue);
		}		
		return null;
	}
}
