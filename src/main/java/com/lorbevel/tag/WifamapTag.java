/*
 * Draws a map view in the page. doStartTag settles the display type and builds a Wifamap from the
 * tag's attributes. It registers that view with the page tag and prints the view's opening markup
 * before the body. doEndTag prints the matching closing markup from the same view. doEnd resets
 * the attributes to their declared defaults so the next use starts from the same state.
 */
package com.lorbevel.tag;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.Wifamap;
import com.lorbevel.view.WifamapMark;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class WifamapTag extends AbstractInvisibleTag {

	/**
	 * Created in doStartTag and read in doEndTag, so the end tag relies on the start tag having
	 * run first on this instance.
	 */
	private Wifamap map;
	private String name = "china";
	private String caption="中国";
	/**
	 * Default bounds; doEnd repeats these literals, so a change to a default has to be made in
	 * both places.
	 */
	private double minX=73.4469604492188;
	private double maxX=135.085830688477;
	private double minY=6.3186411857605;
	private double maxY=53.5579261779785;
	
	/**
	 * Zero by default and again after doEnd.
	 */
	private double scale;
	private String mapArea;
	private List<WifamapMark> markList = new ArrayList<WifamapMark>();
	private String parameter;
	private boolean displayAreaColor = true;
	private boolean displayAreaMarkName = false;
	private boolean displayAreaName = true;
	private String onClickMarkPoint = null;
	private String onDblClickMarkPoint = null;
	private String onClickMarkArea = null;
	private String onDblClickMarkArea = null;
	/**
	 * When left empty it is resolved in doStartTag; the resolved value then stays on the instance
	 * until doEnd clears it.
	 */
	private String displayType;
	private String rootValue="zhongguo";
	
	
	
	public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public double getMinX() {
		return minX;
	}

	public void setMinX(double minX) {
		this.minX = minX;
	}

	public double getMaxX() {
		return maxX;
	}

	public void setMaxX(double maxX) {
		this.maxX = maxX;
	}

	public double getMinY() {
		return minY;
	}

	public void setMinY(double minY) {
		this.minY = minY;
	}

	public double getMaxY() {
		return maxY;
	}

	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public String getMapArea() {
		return mapArea;
	}

	public void setMapArea(String mapArea) {
		this.mapArea = mapArea;
	}

	public List<WifamapMark> getMarkList() {
		return markList;
	}

	public void setMarkList(List<WifamapMark> markList) {
		this.markList = markList;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getOnClickMarkPoint() {
		return onClickMarkPoint;
	}

	public void setOnClickMarkPoint(String onClickMarkPoint) {
		this.onClickMarkPoint = onClickMarkPoint;
	}

	public String getOnDblClickMarkPoint() {
		return onDblClickMarkPoint;
	}

	public void setOnDblClickMarkPoint(String onDblClickMarkPoint) {
		this.onDblClickMarkPoint = onDblClickMarkPoint;
	}

	public String getOnClickMarkArea() {
		return onClickMarkArea;
	}

	public void setOnClickMarkArea(String onClickMarkArea) {
		this.onClickMarkArea = onClickMarkArea;
	}

	public String getOnDblClickMarkArea() {
		return onDblClickMarkArea;
	}

	public void setOnDblClickMarkArea(String onDblClickMarkArea) {
		this.onDblClickMarkArea = onDblClickMarkArea;
	}


	public boolean getDisplayAreaMarkName() {
		return displayAreaMarkName;
	}

	public void setDisplayAreaMarkName(boolean displayAreaMarkName) {
		this.displayAreaMarkName = displayAreaMarkName;
	}

	public boolean getDisplayAreaColor() {
		return displayAreaColor;
	}

	public void setDisplayAreaColor(boolean displayAreaColor) {
		this.displayAreaColor = displayAreaColor;
	}

	public boolean getDisplayAreaName() {
		return displayAreaName;
	}

	public void setDisplayAreaName(boolean displayAreaName) {
		this.displayAreaName = displayAreaName;
	}

	/**
	 * Restores the same values the fields are declared with, then runs the base reset.
	 */
	@Override
	public void doEnd() {
		map = null;
		name = "china";
		caption="中国";
		minX=73.4469604492188;
		maxX=135.085830688477;
		minY=6.3186411857605;
		maxY=53.5579261779785;
		scale = 0;
		onClickMarkPoint=null;
		displayAreaColor = true;
		displayAreaName = true;
		displayAreaMarkName = false;
		onDblClickMarkPoint = null;
		onClickMarkArea=null;
		displayType=null;
		onDblClickMarkArea=null;
		rootValue="zhongguo";
		super.doEnd();
	}

	@Override
	public int doStartTag() throws JspException {
		PageTag htmlTag = super.getHtmlTag();
		// The tag attribute wins first. Otherwise the platform setting is read through
		// CodeInfoCache and kept only if it is "fusionCharts", "ap" or "sp"; failing that, "ap" is
		// used. Example: a configured "sp" gives "sp", while any other configured text, or no
		// entry, gives "ap".
		if (CommonUtil.isNullorEmpty(this.displayType)) {
			CodeInfoPojo cinfo = CodeInfoCache.newInstance().getCodeInfoVO("platformDefaultConfig",
					"defaultChartDisplay");
			if (cinfo != null && !CommonUtil.isNullorEmpty(cinfo.getCodeinfoValue())) {
				if ("fusionCharts".equals(cinfo.getCodeinfoValue())) {
					this.displayType = "fusionCharts";
				} else if ("ap".equals(cinfo.getCodeinfoValue())) {
					this.displayType = "ap";
				} else if ("sp".equals(cinfo.getCodeinfoValue())) {
					this.displayType = "sp";
				}
			}
			if (CommonUtil.isNullorEmpty(this.displayType)) {
				this.displayType = "ap";
			}
		}
		if (CommonUtil.isNullorEmpty(this.displayType))
			this.displayType = "ap";
		if (CommonUtil.isNullorEmpty(this.displayType))
			this.displayType = "ap";
		// A new view is made for each start tag; the base class's setValues receives it before the
		// map-specific setters below run.
		map = new Wifamap();
		super.setValues(map);
		map.setCaption(getCaption());
		map.setName(getName());
		map.setScale(this.getScale());
		map.setMinX(getMinX());
		map.setMaxX(getMaxX());
		map.setMinY(getMinY());
		map.setMaxY(getMaxY());
		map.setMaxY(getMaxY());
		map.setRootValue(this.rootValue);
		map.setDisplayAreaColor(this.displayAreaColor);
		map.setDisplayAreaMarkName(this.displayAreaMarkName);
		map.setDisplayAreaName(this.displayAreaName);
		map.setOnClickMarkPoint(this.onClickMarkPoint);
		map.setOnDblClickMarkPoint(this.onDblClickMarkPoint);
		map.setOnClickMarkArea(this.onClickMarkArea);
		map.setOnDblClickMarkArea(this.onDblClickMarkArea);
		map.setDisplayType(this.displayType);
		// The view is registered with the page tag first, then its start markup is printed ahead
		// of the body.
		htmlTag.add(map);
		print(map.doStartView());
		return Tag.EVAL_BODY_INCLUDE;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	/**
	 * Prints the closing markup of the view opened in doStartTag and returns EVAL_PAGE itself,
	 * without going through a base doEndTag.
	 */
	public int doEndTag() throws JspException {
		print(map.doEndView());
		return Tag.EVAL_PAGE;
	}
}
