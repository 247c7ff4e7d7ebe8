/*
 * Keeps report definitions in one process-wide synchronized map under freshly generated ids. Each
 * id can be redeemed only once, because a lookup removes the entry, so a second lookup returns
 * null.
 */
package com.lorbevel.report.reportStudio.to;

import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.util.UUID;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApplicationReportDefinitionStorage {

	private static Map<String, ReportDefinitionTag> storage = Collections.synchronizedMap(new HashMap<String, ReportDefinitionTag>());
	
	public static String store(ReportDefinitionTag reportDefinition){
		
		String id = UUID.generate();
		
		storage.put(id, reportDefinition);
		
		return id;
	}
	
	public static ReportDefinitionTag getReportDefinition(String id){
		return storage.remove(id);
	}
}
