/*
 * Holds the ordered list of query tags of a report. Each ReportQueryTag appends itself through
 * addQuery during its own init, and this tag attaches itself to its parent ReportHeadTag. toMap
 * serializes the queries in that order under the key querys.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportQuerysTag extends ReportElementTag{
	
	private List<ReportQueryTag> querys = new ArrayList<ReportQueryTag>();

	public List<ReportQueryTag> getQuerys() {
		return querys;
	}

	public void setQuerys(List<ReportQueryTag> querys) {
		this.querys = querys;
	}

	@Override
	public Map toMap() {
		Map map = new HashMap();
		List queryList =new ArrayList();
		for(int i=0;i<querys.size();i++){
			queryList.add(querys.get(i).toMap());
		}
		map.put("querys", queryList);
		return map;
	}
	/**
	 * No duplicate check is made, so a query added twice appears twice in toMap.
	 */
	public void addQuery(ReportQueryTag query){
		querys.add(query);
	}
	@Override
	protected AbstractView doInit() {
		ReportHeadTag head = (ReportHeadTag)super.getParent();
		head.setReportQuerys(this);
		return null;
	}
	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	public int doStart() {
		return BODY_INCLUDE;
	}

}
