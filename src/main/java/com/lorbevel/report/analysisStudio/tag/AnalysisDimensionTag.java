/*
 * One node in the dimension tree of an analysis definition. In doStart it attaches itself to
 * whatever encloses it: it joins an X or Y axis container as a top-level dimension, or joins an
 * enclosing dimension tag as a child. Under any other parent it attaches nowhere. It returns
 * BODY_INCLUDE so deeper dimension tags can attach to it in turn. AnalysisDefinitionTag later
 * reads the code, level, id, drill-down value, display value and children, and toMap serializes
 * them recursively.
 */
package com.lorbevel.report.analysisStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysisDimensionTag extends ReportElementTag {

	private int code;

	private int level;

	private String id;

	/**
	 * Read by AnalysisDefinitionTag as the use value of both the selected member and its summary
	 * entry; drillUpMemberValue is only carried into toMap.
	 */
	private String drillDownMemberValue;

	private String drillUpMemberValue;
	
	private String displayValue;

	/**
	 * Starts empty and grows in body order through addChild; the empty list at leaves is what ends
	 * the recursion in AnalysisDefinitionTag.getChildren.
	 */
	private List<AnalysisDimensionTag> children = new ArrayList<AnalysisDimensionTag>();

	@Override
	public Map toMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		map.put("id", this.id);
		map.put("drillDownMemberValue", drillDownMemberValue);
		map.put("drillUpMemberValue", drillUpMemberValue);
		map.put("level", level);
		map.put("displayValue", displayValue);

		List cs = new ArrayList();
		List children = this.getChildren();
		for (int i = 0; i < children.size(); i++) {
			// Each child serializes its own children in turn, so the map nests as deep as the tag
			// tree.
			cs.add(((ReportElementTag) children.get(i)).toMap());
		}
		map.put("children", cs);

		return map;
	}

	public void addChild(AnalysisDimensionTag dimension) {
		children.add(dimension);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getDrillDownMemberValue() {
		return drillDownMemberValue;
	}

	public void setDrillDownMemberValue(String drillDownMemberValue) {
		this.drillDownMemberValue = drillDownMemberValue;
	}

	public String getDrillUpMemberValue() {
		return drillUpMemberValue;
	}

	public void setDrillUpMemberValue(String drillUpMemberValue) {
		this.drillUpMemberValue = drillUpMemberValue;
	}

	
	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	protected AbstractView doInit() {
		return null;
	}

	/**
	 * Because children attach in their own doStart, a parent's list is complete only once the
	 * whole body has run.
	 */
	@Override
	public int doStart() {
		ReportElementTag parent = super.getParent();
		if (parent instanceof AnalysisXDimensionsTag) {
			AnalysisXDimensionsTag p = (AnalysisXDimensionsTag) parent;
			p.addDimension(this);
		} else if (parent instanceof AnalysisYDimensionsTag) {
			AnalysisYDimensionsTag p = (AnalysisYDimensionsTag) parent;
			p.addDimension(this);
		} else if (parent instanceof AnalysisDimensionTag) {
			AnalysisDimensionTag p = (AnalysisDimensionTag) parent;
			p.addChild(this);
		}
		return BODY_INCLUDE;
	}

	/**
	 * @return the displayValue
	 */
	public String getDisplayValue() {
		return displayValue;
	}

	/**
	 * @param displayValue the displayValue to set
	 */
	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
}
