package com.lorbevel.util;

/**
 * 控件工具类
 */
public class ControlUtil {
	/**
	 * 获取控件对应的className
	 * @param type 控件类型
	 * @return 控件类的全名
	 */
	public static String getControlClassName(String type){
		String className;
		// "ColumnChart" is the only type mapped into the chart subpackage.
		if("ColumnChart".equals(type)){
			className = "com.lorbevel.view.chart.ColumnChartView";
		}else{
			// Any other type is appended unchanged, so "Foo" gives "com.lorbevel.view.Foo".
			className = "com.lorbevel.view." + type;
		}
		return className;
	}
}
