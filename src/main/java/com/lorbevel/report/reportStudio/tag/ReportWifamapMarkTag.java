/*
 * Adds one overlay mark to its parent map. doInit copies the tag's id, its useValue as the code,
 * element type, referenced element id, coordinates and level onto a WifamapMark, then appends the
 * mark to the parent's Wifamap view. The parent's view must therefore exist before this tag
 * initialises. doStart and doEnd both return 0 and print nothing.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Wifamap;
import com.lorbevel.view.WifamapMark;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.service.IWifamapService;

/**
 * 地图覆盖物
 */
public class ReportWifamapMarkTag extends ReportElementTag {
	/**
	 * Fetched by bean name when the tag is constructed, so it is available when doInit runs.
	 */
	private IWifamapService wifamapService = (IWifamapService)this.getBean("wifamapService");

	private String name;
	private String displayValue;
	private String useValue;	
	private String markElementType;
	private String refElementId;
	private int markLevel;
	private String coords;
	
	public String getMarkElementType() {
		return markElementType;
	}

	public void setMarkElementType(String markElementType) {
		this.markElementType = markElementType;
	}

	public String getRefElementId() {
		return refElementId;
	}

	public void setRefElementId(String refElementId) {
		this.refElementId = refElementId;
	}

	public String getCoords() {
		return coords;
	}



	public void setCoords(String coords) {
		this.coords = coords;
	}
	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}

	@Override
	public int doEnd() {
		return 0;
	}

	@Override
	protected AbstractView doInit() {
		WifamapMark wifamapMark = new WifamapMark();
		wifamapMark.setId(this.getId());		
		wifamapMark.setCode(useValue);
		wifamapMark.setMarkElementType(markElementType);
		wifamapMark.setRefElementId(refElementId);
		wifamapMark.setCoords(coords);
		wifamapMark.setMarkLevel(markLevel);
		
		// Only the polyRef type resolves its reference: refElementId is used as the key to load a
		// PolyPojo through the service. Other types carry just the id.
		if ("polyRef".equals(markElementType)) {
			PolyPojo refElement = (PolyPojo) wifamapService.get(PolyPojo.class,refElementId);
			wifamapMark.setRefElement(refElement);
		}

		// The parent tag's view must be a Wifamap; any other view type makes this cast throw
		// ClassCastException.
		Wifamap wifamap = (Wifamap) this.getParent().getView();
		wifamap.getMarkList().add(wifamapMark);
		return wifamapMark;
	}

	@Override
	public int doStart() {
		return 0;
	}

	public int getMarkLevel() {
		return markLevel;
	}

	public void setMarkLevel(int markLevel) {
		this.markLevel = markLevel;
	}
	
}
