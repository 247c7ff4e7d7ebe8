/*
 * Describes one mark placed on a Wifamap. A mark is an area, a point or a line, and either
 * references a stored element or carries its own coordinates, as named by the type constants. The
 * constructor gives every mark a fresh id from UUID.generate, and toMap exports the fields the
 * client draws from. toAreaCoords turns the mark into an image-map coordinate string. polyRef
 * reads and samples the referenced polygon's points, pointRef and pointSelf produce a three-number
 * point string, and every other type produces an empty string. doStart, doEnd and getControlType
 * return null, so a mark renders no HTML of its own.
 */
package com.lorbevel.view;

import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.UUID;
import com.lorbevel.wifamap.pojo.PointPojo;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.to.Point;

import java.util.List;
import java.util.Map;

public class WifamapMark extends AbstractView {
	// 标识元素类型
	public static final String MARK_TYPE_POLYREF = "polyRef";
	public static final String MARK_TYPE_POINTREF = "pointRef";
	public static final String MARK_TYPE_POLYLINEREF = "polyLineRef";
	public static final String MARK_TYPE_POLYSELF = "polySelf";
	public static final String MARK_TYPE_POINTSELF = "pointSelf";
	public static final String MARK_TYPE_POLYLINESELF = "polyLineSelf";

	private String name;// 名称
	private String code;// 标识代码
	private String markElementType;// 标识元素类型
	private String refElementId;// 标识的数据来源。
	/**
	 * toAreaCoords casts this to PolyPojo for polyRef and to PointPojo for pointRef, so it must
	 * match the type or a ClassCastException follows.
	 */
	private Object refElement;// 标识元素
	/**
	 * For pointSelf this must hold at least two comma-separated numbers, map X then map Y; only
	 * the first two are parsed.
	 */
	private String coords;// 坐标
	private double minX;// X坐标中最小值
	private double maxX;// X坐标中最大值
	private double minY;// Y坐标中最小值
	private double maxY;// Y坐标中最大值
	private double markX;// 点的X坐标
	private double markY;// 点的Y坐标
	private int markLevel;// 点标识显示的层次
	private String color;
	private String parentId;
	/**
	 * Defaults to 8 and is exported by toMap; toAreaCoords writes a literal 7 as its third value.
	 */
	private int r=8;//半径
	private String fontColor;//字体颜色
	private String fontSize;//字体大小
	private boolean showName=true;//是否显示名称

	public String getFontColor() {
		return fontColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public WifamapMark() {
		// Overwrites the inherited id at construction, so each new mark has an id before toMap
		// exports it.
		this.id = UUID.generate();
	}

	public int getMarkLevel() {
		return markLevel;
	}

	public void setMarkLevel(int markLevel) {
		this.markLevel = markLevel;
	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("name", name);
		map.put("parentId", parentId);
		map.put("code", code);
		map.put("markElementType", markElementType);
		map.put("refElementId", refElementId);
		map.put("coords", coords);
		map.put("showName", showName);
		map.put("color", color);
		map.put("minX", minX);
		map.put("maxX", maxX);
		map.put("minY", minY);
		map.put("maxY", maxY);
		map.put("markX", markX);
		map.put("markY", markY);
		map.put("fontSize", fontSize);
		map.put("fontColor", fontColor);
		map.put("r", r);
		return map;
	}

	/**
	 * 将区域坐标点转换为适用于Img Map 的坐标点
	 * 
	 * @param imageWidth
	 *            , 图序的宽度。
	 * @param imageHeight
	 *            , 图序的高度。
	 * @param nowMinX
	 *            , 此图序等比条件下的最小值。
	 * @param nowMaxX
	 *            , 此图序等比条件下的最大值。
	 * @param nowMinY
	 *            , 此图序等比条件下的最小值。
	 * @param nowMaxY
	 *            , 此图序等比条件下的最大值。
	 * @return coords 返回区域的描述。
	 */
	public String toAreaCoords(int imageWidth, int imageHeight, double nowMinX,
			double nowMaxX, double nowMinY, double nowMaxY) {
		StringBuffer coordsStr = new StringBuffer();
		double zoomX = imageWidth / (nowMaxX - nowMinX);// 与X坐标的缩放率
		double zoomY = imageHeight / (nowMaxY - nowMinY);// 与Y坐标的缩放率
		// 如果是区域标识才进行下面的转换
		if ("polyRef".equals(markElementType)) {
			PolyPojo poly = (PolyPojo) refElement;
			// The polygon's points are stored as a blob; CBlobUtil deserialises it and the result
			// is cast to a list of Point.
			List<Point> polyPoints = (List<Point>) CBlobUtil.readBlobToObject(poly.getPoints());
			int size = polyPoints.size();
			int pointNum = 50;
			// 距离 如果此参数大于1则说明每多少个取一个点
			int distance = size / pointNum + 1;
			int maxX = -1;
			int maxY = -1;
			int minX = 100000;
			int minY = 100000;

			StringBuffer smallCoords = new StringBuffer();

			for (int i = 0; i < size; i++) {
				if ((i % distance == 0)) {
					Point point = polyPoints.get(i);
					int x = new Double((point.getX() - nowMinX) * zoomX)
							.intValue();
					int y = imageHeight
							- new Double((point.getY() - nowMinY) * zoomY)
									.intValue();
					if (x > maxX)
						maxX = x;
					if (x < minX)
						minX = x;
					if (y > maxY)
						maxY = y;
					if (y < minY)
						minY = y;
					if (i == 0) {
						smallCoords.append(x + "," + y);
					} else {
						smallCoords.append("," + x + "," + y);
					}
				}
			}
			// The sampled polygon is kept only if its pixel extent is at least 10 in both
			// directions; an area 8 pixels wide yields an empty string.
			if (Math.abs(maxX - minX) >= 10 && Math.abs(maxY - minY) >= 10) {
				coordsStr.append(smallCoords);
			}
		} else if ("pointRef".equals(markElementType)) {// 数据来自点的引用
			PointPojo point = (PointPojo) refElement;
			int x = new Double((point.getX() - nowMinX) * zoomX).intValue();
			int y = imageHeight
					- new Double((point.getY() - nowMinY) * zoomY).intValue();
			// A point becomes "x,y,7", a centre plus a fixed 7 in the image-map circle form; only
			// the y value is flipped against the image height.
			coordsStr.append(x + "," + y + "," + 7);
		} else if ("pointSelf".equals(markElementType)) {// 数据来自点的自身
			String cs = coords;
			// A null coords value throws NullPointerException, fewer than two fields throw
			// ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
			String[] xy = cs.split(",");
			double cx = Double.parseDouble(xy[0]);
			double cy = Double.parseDouble(xy[1]);
			int x = new Double((cx - nowMinX) * zoomX).intValue();
			int y = imageHeight
					- new Double((cy - nowMinY) * zoomY).intValue();
			coordsStr.append(x + "," + y + "," + 7);
		}
		return coordsStr.toString();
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public Object getRefElement() {
		return refElement;
	}

	public void setRefElement(Object refElement) {
		this.refElement = refElement;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	public String getControlType() {
		// Returns null, unlike Video and Wifamap, since a mark is exported through Wifamap.toMap
		// rather than rendered as a control.
		return null;
	}

	public double getMarkX() {
		return markX;
	}

	public void setMarkX(double markX) {
		this.markX = markX;
	}

	public double getMarkY() {
		return markY;
	}

	public void setMarkY(double markY) {
		this.markY = markY;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public boolean getShowName() {
		return showName;
	}

	public void setShowName(boolean showName) {
		this.showName = showName;
	}

}
