/*
 * Per-instance store of report definitions under generated ids, backed by a plain unsynchronized
 * HashMap; reads leave entries in place, so an id can be looked up many times.
 */
package com.lorbevel.report.reportStudio.to;

import com.lorbevel.report.reportStudio.tag.ReportDefinitionTag;
import com.lorbevel.util.UUID;

import java.util.HashMap;
import java.util.Map;

public class SessionReportDefinitionStorage {

	private Map<String, ReportDefinitionTag> storage = new HashMap<String, ReportDefinitionTag>();
	
	public String store(ReportDefinitionTag reportDefinition){
		
		String id = UUID.generate();
		
		storage.put(id, reportDefinition);
		
		return id;
	}
	
	public ReportDefinitionTag getReportDefinition(String id){
		return storage.get(id);
	}
}
