/*
 * Holds the configuration of a map control and turns it into client data and HTML. toMap copies
 * the map bounds, display flags, event handler strings, popup settings and colours into the base
 * map, and appends each WifamapMark's own toMap output as markList. getX, getY and toAreaCoords
 * project map coordinates onto image pixels. In each projection, x grows with map X and y is
 * flipped, so larger map Y sits nearer the top. doStart opens the outer div and adds a back/home
 * tool bar, and doEnd only closes that div, so the two outputs must be emitted as a pair in that
 * order.
 */
package com.lorbevel.view;

import com.lorbevel.util.Code;
import com.lorbevel.wifamap.pojo.PolyPojo;
import com.lorbevel.wifamap.to.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wifamap extends AbstractView {

	private String name;// 地图名称
	private String caption;// 名称描述。
	/**
	 * The four default bounds define the map extent that getX and getY scale against until setters
	 * replace them; each max must differ from its min, or the zoom division produces an infinite
	 * value.
	 */
	private double minX = 73.4469604492188;// 地图X轴的最小值。
	private double maxX = 135.085830688477;// 地图X轴的最大值。
	private double minY = 6.3186411857605; // 地图Y轴的最小值。
	private double maxY = 53.5579261779785; // 地图Y轴的最大值。
	/**
	 * Only carried into toMap; none of the projections shown here read it.
	 */
	private double scale;// 缩放比例。
	private String mapArea;// 地图区域。
	private List<PolyPojo> areas;// 原始区域。
	/**
	 * Starts as an empty map, so callers can add entries without a null check unless a setter
	 * replaces it.
	 */
	private Map<String, String> areaSelectImageStorageIds = new HashMap<String, String>();// 原始区域选中的图片。
	/**
	 * Starts empty; toMap also accepts null here and then exports an empty list.
	 */
	private List<WifamapMark> markList = new ArrayList<WifamapMark>();// 标识列表。
	private String parameter;// 标识的变量
	private boolean displayAreaMarkName = true;// 是否显示区域标识名称。
	private boolean displayAreaName = false;// 是否显示区域名称。
	private boolean displayAreaColor = true;// 是否显示区域颜色。
	/**
	 * These four handler strings default to null and are passed unchanged into toMap for the
	 * client.
	 */
	private String onClickMarkPoint = null;// 点击了地图上点的事件。
	private String onDblClickMarkPoint = null;// 双击点击了地图上点的事件。
	private String onClickMarkArea = null;// 点击了地图上面的事件
	private String onDblClickMarkArea = null;// 双击点击了地图上面的事件
	private int width;// 地图控件的大小。
	private String displayType;// 显示参数的类型。
	private String rootValue;// 根取值
	private String gotoUrl;// 跳转的地址
	private String contentPanel;// 内容面板。
	private String parameterId;// 传递的参数名称
	private String areaPopMessage;// 弹出信息的模板
	private String areaName;// 区域名称
	private int areaPopMessageWidth;// 弹出信息的宽度
	private int areaPopMessageHeight;// 弹出信息的高度
	/**
	 * Defaults to false as a primitive, and is exported as drillDown by toMap.
	 */
	private boolean drillDown;// 充许下钻。默认不充许下钻。
	private String marks;// 标识中心的一些信息。
	private String alertFillColor;// 在鼠标移到区域中的填充色
	private String defaultSelectArea;// 默认选中的区域
	private String cautionColor;// 区域的预警颜色
	private String cautionExpression;// 区域预警表达式
	private String areaBGColor;// 区域背景颜色

	public String getAreaBGColor() {
		return areaBGColor;
	}

	public void setAreaBGColor(String areaBGColor) {
		this.areaBGColor = areaBGColor;
	}

	public String getCautionColor() {
		return cautionColor;
	}

	public void setCautionColor(String cautionColor) {
		this.cautionColor = cautionColor;
	}

	public String getCautionExpression() {
		return cautionExpression;
	}

	public void setCautionExpression(String cautionExpression) {
		this.cautionExpression = cautionExpression;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}

	public String getAlertFillColor() {
		return alertFillColor;
	}

	public void setAlertFillColor(String alertFillColor) {
		this.alertFillColor = alertFillColor;
	}

	public boolean isDrillDown() {
		return drillDown;
	}

	public void setDrillDown(boolean drillDown) {
		this.drillDown = drillDown;
	}

	public String getAreaPopMessage() {
		return areaPopMessage;
	}

	public void setAreaPopMessage(String areaPopMessage) {
		this.areaPopMessage = areaPopMessage;
	}

	public String getParameterId() {
		return parameterId;
	}

	public void setParameterId(String parameterId) {
		this.parameterId = parameterId;
	}

	public String getRootValue() {
		return rootValue;
	}

	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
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

	@Override
	public String getParameter() {
		return parameter;
	}

	@Override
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

	public boolean getDisplayAreaName() {
		return displayAreaName;
	}

	public void setDisplayAreaName(boolean displayAreaName) {
		this.displayAreaName = displayAreaName;
	}

	public boolean getDisplayAreaColor() {
		return displayAreaColor;
	}

	public void setDisplayAreaColor(boolean displayAreaColor) {
		this.displayAreaColor = displayAreaColor;
	}

	/**
	 * 获得对应地图中x值映射到图片中的x值。
	 * 
	 * @param x
	 * @param paddingLeft
	 * @param width
	 * @param height
	 * @return
	 */
	public int getX(double x, int paddingLeft, int width, int height) {
		// Pixels per map unit is the image width over the X span, using double division. With
		// width 600 and the default span of about 61.64, zoomX is about 9.73, so x = minX + 10
		// maps to paddingLeft + 97 after intValue truncates 97.3.
		double zoomX = width / (maxX - minX);// 与X坐标的缩放率
		return paddingLeft + new Double((x - minX) * zoomX).intValue();
	}

	/**
	 * 获得对应地图中Y值映射到图片中的Y值
	 * 
	 * @param y
	 * @param paddingTop
	 * @param width
	 * @param height
	 * @return
	 */
	public int getY(double y, int paddingTop, int width, int height) {
		double zoomY = height / (maxY - minY);// 与Y坐标的缩放率
		// Subtracting from paddingTop + height flips the axis: y = minY lands at the bottom edge
		// and y = maxY at paddingTop. With height 400 and the default span of about 47.24, y =
		// minY + 10 gives 84.67, which truncates to 84, so the result is paddingTop + 316.
		return paddingTop + height - new Double((y - minY) * zoomY).intValue();
	}

	/**
	 * 将区域坐标点转换为适用于Img Map 的坐标点
	 * @param poly
	 * @param polyPoints
	 * @param paddingLeft
	 * @param paddingTop
	 * @param imageWidth
	 * @param imageHeight
	 * @param nowMinX
	 * @param nowMaxX
	 * @param nowMinY
	 * @param nowMaxY
	 * @return
	 */
	public String toAreaCoords(com.lorbevel.wifamap.pojo.PolyPojo poly,
			List<Point> polyPoints, int paddingLeft, int paddingTop,
			int imageWidth, int imageHeight, double nowMinX, double nowMaxX,
			double nowMinY, double nowMaxY) {
		// Projects against the bounds passed in (nowMinX..nowMaxY) rather than the control's own
		// fields, so the caller decides the visible extent.
		StringBuffer coordsStr = new StringBuffer();
		double zoomX = imageWidth / (nowMaxX - nowMinX);// 与X坐标的缩放率
		double zoomY = imageHeight / (nowMaxY - nowMinY);// 与Y坐标的缩放率
		int size = polyPoints.size();
		int pointNum = 100;
		// 距离 如果此参数大于1则说明每多少个取一个点
		int distance = size / pointNum + 1;
		if ("zhongguo".equals(poly.getId())) {
			distance = 100;
		}
		// The sampling step is chosen here from the polygon's parent and name. Children of
		// "zhongguo" keep every 6th point for the two names compared and every 12th for the rest.
		// Any other polygon keeps every 4th point above 700 points, or every point otherwise; for
		// example, 1400 points become 350 pairs.
		if ("zhongguo".equals(poly.getParentId())) {
			if ("内蒙古".equals(poly.getName())) {
				distance = 6;
			} else if ("甘肃".equals(poly.getName())) {
				distance = 6;
			} else {
				distance = 12;
			}
		} else {
			if (size > 700) {
				distance = 4;
			} else {
				distance = 1;
			}
		}
		// These track the pixel extent of the sampled points before padding is added; they start
		// outside any realistic range so the first sampled point sets them.
		int maxX = -1;
		int maxY = -1;
		int minX = 100000;
		int minY = 100000;

		StringBuffer smallCoords = new StringBuffer();

		for (int i = 0; i < size; i++) {
			// Index 0 always passes this test, so the first pair is written without a leading
			// comma and the result is a flat "x1,y1,x2,y2,..." string; an empty point list yields
			// an empty string.
			if ((i % distance == 0)) {
				Point point = polyPoints.get(i);
				int x = new Double((point.getX() - nowMinX) * zoomX).intValue();
				// Same flip as getY, but measured within the image; padding is applied only after
				// the extent trackers are updated.
				int y = imageHeight - new Double((point.getY() - nowMinY) * zoomY).intValue();
				if (x > maxX)
					maxX = x;
				if (x < minX)
					minX = x;
				if (y > maxY)
					maxY = y;
				if (y < minY)
					minY = y;
				x = paddingLeft + x;
				y = paddingTop + y;
				if (i == 0) {
					smallCoords.append(x + "," + y);
				} else {
					smallCoords.append("," + x + "," + y);
				}
			}
		}
		coordsStr.append(smallCoords);
		return coordsStr.toString();
	}

	@Override
	public String getControlType() {
		return "Wifamap";
	}

	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("name", name);
		map.put("caption", getCaption());
		// Comes from the inherited getter, and sits alongside the control's own fields so the
		// client gets the starting parameter value.
		map.put("parameterInitValue", getParameterInitValue());
		map.put("scale", getScale());
		map.put("minX", getMinX());
		map.put("maxX", getMaxX());
		map.put("minY", getMinY());
		map.put("maxY", getMaxY());

		map.put("rootValue", rootValue);
		map.put("gotoUrl", gotoUrl);
		map.put("parameterId", parameterId);
		map.put("contentPanel", contentPanel);
		map.put("displayAreaColor", displayAreaColor);
		map.put("displayAreaMarkName", displayAreaMarkName);
		map.put("displayAreaName", displayAreaName);
		map.put("parameter", getParameter());
		map.put("onClickMarkPoint", onClickMarkPoint);
		map.put("onDblClickMarkPoint", onDblClickMarkPoint);
		map.put("onClickMarkArea", onClickMarkArea);
		map.put("onDblClickMarkArea", onDblClickMarkArea);
		map.put("displayType", displayType);
		map.put("areaPopMessage", areaPopMessage);
		map.put("areaName", areaName);
		map.put("areaPopMessageWidth", areaPopMessageWidth);
		map.put("areaPopMessageHeight", areaPopMessageHeight);
		map.put("drillDown", drillDown);
		map.put("alertFillColor", alertFillColor);
		map.put("defaultSelectArea", defaultSelectArea);
		map.put("areaBGColor", areaBGColor);
		map.put("cautionColor", cautionColor);
		map.put("cautionExpression", cautionExpression);
		// The marks key is added, passed through Code.encode, only when marks is non-null;
		// otherwise the key is absent.
		if (marks != null) {
			map.put("marks", Code.encode(marks));
		}

		// This local list shadows the field of the same name; the key markList is always present,
		// even when the field is null.
		List<Map> markList = new ArrayList<Map>();

		if (this.markList != null) {
			for (WifamapMark mark : this.markList) {
				markList.add(mark.toMap());
			}
		}
		map.put("markList", markList);
		return map;
	}

	@Override
	/**
	 * 获得控件结束的HTML。
	 */
	protected String doEnd() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("</div>");
		return stringbuffer.toString();
	}

	/**
	 * 产生控件的HTML。
	 */
	@Override
	protected String doStart() {
		// Padding is stripped from the style before it is turned into CSS, so none of the four
		// padding values reaches the outer div.
		Map style = getStyleMap();
		if (style != null) {
			style.remove("padding-left");
			style.remove("padding-right");
			style.remove("padding-top");
			style.remove("padding-bottom");
		}
		String styleStr = toCssString(style, this);
		// The returned markup leaves the outer wifamap div open; doEnd supplies the matching close
		// tag, and the tools div inside it holds back and homePage buttons.
		return "<div class=\"wifamap\" id=\"" + getId() + "\" style=\"" + styleStr
				+ "\">"
				+ "<div class=\"lorbevel-tools\"><div class=\"back\" title=\"后退\"></div><div class=\"homePage\" title=\"首页\"></div></div>";
	}

	public List<PolyPojo> getAreas() {
		return areas;
	}

	public void setAreas(List<PolyPojo> areas) {
		this.areas = areas;
	}

	public Map<String, String> getAreaSelectImageStorageIds() {
		return areaSelectImageStorageIds;
	}

	public void setAreaSelectImageStorageIds(
			Map<String, String> areaSelectImageStorageIds) {
		this.areaSelectImageStorageIds = areaSelectImageStorageIds;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getGotoUrl() {
		return gotoUrl;
	}

	public void setGotoUrl(String gotoUrl) {
		this.gotoUrl = gotoUrl;
	}

	public String getContentPanel() {
		return contentPanel;
	}

	public void setContentPanel(String contentPanel) {
		this.contentPanel = contentPanel;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getAreaPopMessageWidth() {
		return areaPopMessageWidth;
	}

	public void setAreaPopMessageWidth(int areaPopMessageWidth) {
		this.areaPopMessageWidth = areaPopMessageWidth;
	}

	public int getAreaPopMessageHeight() {
		return areaPopMessageHeight;
	}

	public void setAreaPopMessageHeight(int areaPopMessageHeight) {
		this.areaPopMessageHeight = areaPopMessageHeight;
	}

	public String getDefaultSelectArea() {
		return defaultSelectArea;
	}

	public void setDefaultSelectArea(String defaultSelectArea) {
		this.defaultSelectArea = defaultSelectArea;
	}

}
