/*
 * Base for chart tags: holds the attributes shared by charts, fills the display type and chart
 * version from a config code cache at start, and copies them onto a chart view. Subclasses call
 * doStartInit before setValues so the resolved values reach the view, and doEnd clears the two
 * resolved fields so the next use resolves them again.
 */
package com.lorbevel.tag;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.chart.AbstractChartView;

import javax.servlet.jsp.JspException;

public abstract class AbstractChartTag extends AbstractInvisibleTag {

	private String displayType;

	private String name;

	private String fusionChartsVersion;

	private String unit;

	private String legendBgColor;

	public String getUnit() {
		return unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getFusionChartsVersion() {
		return fusionChartsVersion;
	}

	public void setFusionChartsVersion(String fusionChartsVersion) {
		this.fusionChartsVersion = fusionChartsVersion;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Copies this tag's chart attributes onto the view before the parent adds its own; displayType
	 * and fusionChartsVersion hold resolved values only if doStartInit ran first.
	 */
	public void setValues(AbstractChartView chart) {
		chart.setDisplayType(displayType);
		chart.setName(name);
		chart.setUnit(unit);
		chart.setLegendBgColor(legendBgColor);
		chart.setFusionChartsVersion(this.fusionChartsVersion);
		super.setValues(chart);
	}
	
	public void doStartInit(){
		// The config is read only when no displayType attribute was given; a configured value
		// other than the three known ones is ignored, so the type falls back to "ap".
		if(CommonUtil.isNullorEmpty(displayType)){
			//默认displayType
			CodeInfoPojo cinfo=CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig",
					"defaultChartDisplay");
			if(cinfo!=null && !CommonUtil.isNullorEmpty(cinfo.getCodeinfoValue())){
				if("fusionCharts".equals(cinfo.getCodeinfoValue())){
					this.displayType="fusionCharts";
				}else if("ap".equals(cinfo.getCodeinfoValue())){
					this.displayType="ap";
				}else if("sp".equals(cinfo.getCodeinfoValue())){
					this.displayType="sp";
				}
			}
			if(CommonUtil.isNullorEmpty(this.displayType)){
				this.displayType = "ap";
			}
		}
		if(CommonUtil.isNullorEmpty(displayType)){
			displayType = "ap";
		}
		if(CommonUtil.isNullorEmpty(this.displayType)){
			this.displayType = "ap";
		}
		//默认FusionCharts version
		CodeInfoPojo finfo=CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig",
				"defaultFusionCharts");
		// A configured version replaces any fusionChartsVersion attribute set on the tag; e.g. a
		// configured empty string is stored first and then turned into "free" by the check below.
		if(finfo!=null && finfo.getCodeinfoValue()!=null){
			this.fusionChartsVersion = finfo.getCodeinfoValue();
		}else{
			this.fusionChartsVersion = "free";
		}
		if(CommonUtil.isNullorEmpty(fusionChartsVersion)){
			this.fusionChartsVersion = "free";
		}
	}
	

	
	public int doStartTag() throws JspException {
		return EVAL_BODY_INCLUDE;

	}

	/**
	 * Clears the fields doStartInit fills so they are resolved again on the next start, then runs
	 * the parent reset.
	 */
	public void doEnd() {
		displayType = null;
		fusionChartsVersion = null;
		super.doEnd();
	}

	/**
	 * 获取chart类型
	 */
	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getLegendBgColor() {
		return legendBgColor;
	}

	public void setLegendBgColor(String legendBgColor) {
		this.legendBgColor = legendBgColor;
	}

	
}
