/*
 * Keeps chart views in one process-wide synchronized map under freshly generated ids. getChart
 * leaves the entry in place for repeated reads, while getChartAndRemvoe takes it out.
 */
package com.lorbevel.report.reportStudio.to;

import com.lorbevel.util.UUID;
import com.lorbevel.view.chart.AbstractChartView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ChartStorage {

	private static Map<String, AbstractChartView> storage = Collections.synchronizedMap(new HashMap<String, AbstractChartView>());
	
	public static String store(AbstractChartView chart){
		
		String id = UUID.generate();
		
		storage.put(id, chart);
		
		return id;
	}
	
	public static AbstractChartView getChart(String id){
		return storage.get(id);
	}
	
	public static AbstractChartView getChartAndRemvoe(String id){
		// Returns null when the id is unknown or was already removed.
		AbstractChartView tag = storage.remove(id);
		
		storage.remove(id);
		return tag;
	}
}
