/*
 * Turns map tag attributes into a Wifamap view, then completes that view once the tag body has
 * run. doInit copies each attribute onto a new Wifamap and decodes the pop message, caution
 * expression, goto URL and marks with Code.decode. doEnd resolves rootValue and gotoUrl through
 * CodeParser. When a marks string is present, doEnd also builds the mark list from nested
 * WifamapMark views plus the decoded JSON entries. rootValue has to be resolved before the marks
 * are built, because a mark with no parentId takes the view's root value.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.JSONUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Wifamap;
import com.lorbevel.view.WifamapMark;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

public class ReportWifamapTag extends ReportElementTag{
	
	private double scale;// 缩放比例
	// 地图的坐标
	private double minX;
	private double maxX;
	private double minY;
	private double maxY;

	private int imageWidth;
	private int imageHeight;
	 /**
	  * Defaults to true. doInit copies it to the view together with the mark-name flag (default
	  * false) and the area-name flag (default true).
	  */
	 private boolean displayAreaColor = true;
	 //区域名称上面的标识
	 private boolean displayAreaMarkName = false;
     //区域名称
	 private boolean displayAreaName = true;
	    
     /**
      * This holds the raw attribute. doInit copies it to the view unchanged, and doEnd replaces
      * only the view's copy when CodeParser returns non-null, so this field itself never changes.
      */
     private String rootValue;
     
    /**
     * Stored encoded. doInit decodes it only when it is non-empty, and doEnd parses the decoded
     * value again.
     */
    private String gotoUrl;
    
    private String contentPanel;
    
    private String parameterId;
    
    /**
     * doInit decodes this when it is non-null, so an empty string is still decoded. gotoUrl and
     * marks are different: they skip empty values.
     */
    private String areaPopMessage;
    
    private String areaName;
	
    /**
     * Both stay 0 unless set, and doInit passes them to the view as they are.
     */
    private int areaPopMessageWidth ;
	private int areaPopMessageHeight;
	
	public String getAreaBGColor() {
		return areaBGColor;
	}

	public void setAreaBGColor(String areaBGColor) {
		this.areaBGColor = areaBGColor;
	}

	public String getDefaultSelectArea() {
		return defaultSelectArea;
	}

	public void setDefaultSelectArea(String defaultSelectArea) {
		this.defaultSelectArea = defaultSelectArea;
	}

	public String getAlertFillColor() {
		return alertFillColor;
	}

	public void setAlertFillColor(String alertFillColor) {
		this.alertFillColor = alertFillColor;
	}

	private boolean drillDown;
	/**
	 * The value is encoded. doEnd wraps the decoded text in square brackets, so it should hold
	 * comma-separated JSON objects such as {"name":"A"},{"name":"B"}. A bracketed array would end
	 * up nested.
	 */
	private String marks;// 地图标注 以json对象数组形式存在 <List>MapMark
	/**
	 * This default fill string goes to the view unchanged; its format is not checked here.
	 */
	private String alertFillColor = "90-#ffb:5-#a5e52d:95";
	//默认的选中区域，如果没有选中任何区域，将选中此节点
	private String defaultSelectArea;
	private String cautionColor;
	/**
	 * doInit decodes this when it is non-null, but passes cautionColor through as it is.
	 */
	private String cautionExpression;
	private String areaBGColor = "90-#c0e0ed-#b0d0ec";
	
	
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

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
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

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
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
	
	@Override
	public String doWifavoiceRecognize(String features) {
		return "上海市";
		
	}

	@Override
	protected AbstractView doInit() {
		Wifamap map = new Wifamap();
		this.setValues(map);
		map.setId(this.getId());
		map.setStyle(this.getStyle());
		map.setCaption(this.getCaption());
		map.setName(this.getName());
		map.setScale(this.getScale());
		map.setMinX(this.getMinX());
		map.setMaxX(this.getMaxX());
		map.setMinY(this.getMinY());
		map.setParameterId(this.parameterId);
		if(this.areaPopMessage!=null){
			map.setAreaPopMessage(Code.decode(this.areaPopMessage));
		}
		map.setCautionColor(this.cautionColor);
		if(this.cautionExpression!=null){
			map.setCautionExpression(Code.decode(this.cautionExpression));
		}
		 map.setAreaName(this.areaName);
		map.setDrillDown(this.drillDown);
		map.setDefaultSelectArea(this.defaultSelectArea);
		map.setAlertFillColor(this.alertFillColor);
		if(!CommonUtil.isNullorEmpty(this.gotoUrl)){
			map.setGotoUrl(Code.decode(this.gotoUrl));
		}
		map.setContentPanel(this.contentPanel);
		map.setMaxY(this.getMaxY());
		map.setRootValue(this.rootValue);
		map.setMaxY(this.getMaxY());
		map.setDisplayAreaColor(this.displayAreaColor);
		map.setDisplayAreaName(this.displayAreaName);
		map.setDisplayAreaMarkName(this.displayAreaMarkName);
		map.setAreaPopMessageHeight(this.areaPopMessageHeight);
		map.setAreaPopMessageWidth(this.areaPopMessageWidth);
		map.setAreaBGColor(this.areaBGColor);
		// marks reaches the view only when it is non-empty. The view then holds the decoded text,
		// which doEnd reads back through getMarks.
		String marks = this.getMarks();
		if (!CommonUtil.isNullorEmpty(marks)) {
			marks = Code.decode(marks);
			map.setMarks(marks);
		}
		return map;
	}
	
	
	@Override
	public int doStart() {
		
		// Asks for the tag body to be processed. doEnd then reads the nested tags' views through
		// getChildren.
		return BODY_INCLUDE;
	}

	@Override
	public int doEnd() {
		
		Wifamap map = (Wifamap)this.getView();
		try {
			// If parsing throws, the stack trace is printed and the view keeps the raw value set
			// in doInit; a null result also leaves it unchanged. A non-null result is stored as a
			// string: a parsed Integer 310000 becomes "310000".
			Object parsed = CodeParser.parser(rootValue);
			if(parsed!=null){
				map.setRootValue(parsed+"");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole mark list, including the child mark views, is built only when the view holds a
		// non-empty marks string. Otherwise setMarkList is not called here.
		if (!CommonUtil.isNullorEmpty(map.getMarks())) {
			String nmarks = new StringBuilder("[")
					.append(map.getMarks()).append("]").toString();
			// For example, the decoded text {"name":"A","code":"1"},{"name":"B"} becomes
			// [{"name":"A","code":"1"},{"name":"B"}], which parses as a two-element list.
			List<JSONObject> jsonArray = JSONUtil.toJSONArray(nmarks);
			List<WifamapMark> markList = new ArrayList<WifamapMark>();
			// The marks of nested mark tags come first, so the list below does not drop them.
			for (ReportElementTag child : getChildren()) {
				if (child.getView() instanceof WifamapMark) {
					markList.add((WifamapMark) child.getView());
				}
			}
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject json = jsonArray.get(i);
				String name = JSONUtil.getString(json, "name");
				String coords = JSONUtil.getString(json, "coords");
				String code = JSONUtil.getString(json, "code");
				String color = JSONUtil.getString(json, "color");
				Double markX=JSONUtil.getDouble(json, "markX");
				Double markY=JSONUtil.getDouble(json, "markY");
				Integer r=JSONUtil.getInteger(json, "r");
				String parentId = JSONUtil.getString(json, "parentId");
				String fontColor = JSONUtil.getString(json, "fontColor");
				String fontSize = JSONUtil.getString(json, "fontSize");
				String showName = JSONUtil.getString(json, "showName");
				// sn stays true when showName is absent or empty. Otherwise Boolean.parseBoolean
				// returns true only for "true" in any letter case, so "yes" or "1" hide the name.
				boolean sn=true;
				// A mark without parentId is placed under the view's rootValue, as resolved
				// through CodeParser above.
				if (CommonUtil.isNullorEmpty(parentId)) {
					parentId = map.getRootValue();
				}
				if(!CommonUtil.isNullorEmpty(showName)){
					sn = Boolean.parseBoolean(showName);
				}
				WifamapMark mark = new WifamapMark();
				mark.setName(name);
				mark.setCoords(coords);
				mark.setCode(code);
				mark.setColor(color);
				mark.setParentId(parentId);
				mark.setFontColor(fontColor);
				mark.setFontSize(fontSize);
				mark.setShowName(sn);
				// r, markX and markY are set only when present; otherwise the mark keeps whatever
				// WifamapMark holds by default.
				if(r!=null)mark.setR(r);
				if(markX!=null)mark.setMarkX(markX);
				if(markY!=null)mark.setMarkY(markY);
				markList.add(mark);
			}
			// Final order: child mark views first, then the JSON marks in their array order.
			map.setMarkList(markList);
		}
		Wifamap wifamap = (Wifamap)getView();
		
		// gotoUrl was already decoded in doInit and is parsed again here. A null result leaves
		// the link unset.
		String url = wifamap.getGotoUrl();
		if (!CommonUtil.isNullorEmpty(url)) {
			try {
				Object parsedUrl = CodeParser.parser(url);
				// A parse exception keeps the decoded URL, while a null result clears the link to
				// null.
				url = parsedUrl != null ? parsedUrl+"" : null;
				wifamap.setGotoUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return BODY_INCLUDE;
	}
	public String getTagType()
	{
		return "Label";
	}
	protected String caption;
    public String getCaption()
    {
      return this.caption;
    }

    public void setCaption(String value) {
      this.caption = value;
    }

    protected String dataset;
    public String getDataset() {
      return this.dataset;
    }

    public void setDataset(String value) {
      this.dataset = value;
    }

    protected String field;
    public String getField() {
      return this.field;
    }

    public void setField(String value) {
      this.field = value;
    }

	protected String onRefresh;
	public String getOnRefresh()
	{
		return this.onRefresh;
	}
	public void setOnRefresh(String value)
	{
		this.onRefresh = value;
	}
	public String getRootValue() {
		return rootValue;
	}
	public void setRootValue(String rootValue) {
		this.rootValue = rootValue;
	}
	public boolean getDrillDown() {
		return drillDown;
	}
	public void setDrillDown(boolean drillDown) {
		this.drillDown = drillDown;
	}
	public String getMarks() {
		return marks;
	}
	public void setMarks(String marks) {
		this.marks = marks;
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
}
