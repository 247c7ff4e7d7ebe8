/*
 * Renders a fixed window panel whose body depends on the numeric type and on refMessage: type 1
 * lists the current user's files under a folder path as icons, type 3 points the window at a
 * menu's URL, and type 6 at a report, while any other type leaves the panel empty. doStart wraps
 * that body in HtmlUtil's panel start and end markup. It reads the user id from the action context
 * bound to the current thread, so it only works where that wrapper is set. toMap sends the window
 * settings and, for a hex background colour, a lighter and a darker shade.
 */
package com.lorbevel.view;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.file.pojo.FilePojo;
import com.lorbevel.file.service.IFileService;
import com.lorbevel.menu.pojo.MenuPojo;
import com.lorbevel.menu.service.IMenuService;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.reportStudio.service.IReportService;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.HtmlUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.util.UUID;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FixedWindow extends AbstractView{
	
	/**
	 * The three services are looked up by bean name when each instance is created, so the bean
	 * context must already be available before a FixedWindow is constructed.
	 */
	private IFileService cibpFileService = (IFileService) ContextUtil.getBean("fileService");
	private IMenuService menuService = (IMenuService) ContextUtil.getBean("menuService");
	private IReportService reportService = (IReportService) ContextUtil.getBean("reportService");

	
	private String id;
	
	private String name;
	
	private String caption;
	
	private List data;
	
	private String loadDataAction;
	
	private String direction = "center";
	
	private String style;
	
	private String width;
	
	private String height;
	
	private String url;
	
	//1为文件夹   3为菜单，6为报表
	private int type;
	
	//关联的消息：文件夹路径、菜单编码或报表ID
	private String refMessage;
	
	
	private boolean showCaptionBar = true;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRefMessage() {
		return refMessage;
	}

	public void setRefMessage(String refMessage) {
		this.refMessage = refMessage;
	}

	//是否翻页
	private boolean page = true;
	
	private String animate = "expand-down";
	
	
	@Override
	public Map toMap() {
		Map map = super.toMap();
		map.put("type", this.getType());
		map.put("refMessage", this.getRefMessage());
		map.put("caption", this.getCaption());
		map.put("showCaptionBar", this.getShowCaptionBar());
		map.put("url", this.getUrl());
		
		map.put("CTYPE", "FixedWindow");
		String cssBackgroundColor = this.getCssValue("background-color");
		// Only values written as # plus hex digits are handled, so named colours or rgb(...) add
		// no shade keys. A three-digit value has each digit doubled by the regex, so #36c becomes
		// 3366cc. A non-hex value after # makes parseInt throw NumberFormatException out of toMap.
		if(!CommonUtil.isNullorEmpty(cssBackgroundColor) && cssBackgroundColor.startsWith("#")){
			cssBackgroundColor = cssBackgroundColor.substring(1);
			if(cssBackgroundColor.length()==3){
				cssBackgroundColor = cssBackgroundColor.replaceAll("(.)", "$1$1");
			}
			Color color = new Color(Integer.parseInt(cssBackgroundColor, 16));
			// java.awt.Color.brighter divides each component by 0.7, capped at 255, and darker
			// multiplies by 0.7, both truncating. For #333366 (51,51,102) the base colour is
			// (72,72,145) and the darker one is (35,35,71).
			Color baseColor = color.brighter();
			map.put("baseColor", "#"+NumberUtil.castIntTo16String(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue()));
			
			Color borderColor = color.darker();
			map.put("darkerColor", "#"+NumberUtil.castIntTo16String(borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue()));
		}
		return map;
	}

	public String getAnimate() {
		return animate;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}

	public String getStyle() {
		return style;
	}

	public String getControlType() {
		return FixedWindow.class.getSimpleName();
	}
	public void setStyle(String style) {
		this.style = style;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	

	public void setData(List data) {
		this.data = data;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getShowCaptionBar() {
		return showCaptionBar;
	}

	public void setShowCaptionBar(boolean showCaptionBar) {
		this.showCaptionBar = showCaptionBar;
	}

	@Override
	protected String doEnd() {
		// All markup, including the panel end, comes out of doStart, so the end phase adds
		// nothing.
		return null;
	}

	@Override
	protected String doStart() {
		// The thread-bound wrapper supplies the action context, whose user id scopes the folder
		// listing below.
		ThreadObjWrapper threadObjWrapper = (ThreadObjWrapper)ThreadUtil.get();
		StrutsActionContext strutsActionContext = threadObjWrapper.getActionContext();
		StringBuffer sb = new StringBuffer();
		sb.append(HtmlUtil.getPanelStart(this));
		if(this.type==1){
			String path = this.getRefMessage();
			// Forward slashes become backslashes so the requested folder path uses the same
			// separator that icon paths are built with below.
			path = path.replace("/", "\\");
			List<FilePojo> files = cibpFileService.getUserChildrenFilesByPath(path,strutsActionContext.getUserId(),1).getResult();
			List<Icon> icons = new ArrayList<Icon>();
			if(files.size()!=0){
				for(int i = 0;i<files.size();i++){
					FilePojo fileVO = files.get(i);
					Icon icon = new Icon();
					icon.setId("icon_"+UUID.generate());
					icon.setCaption(fileVO.getName());
					icon.setImage(fileVO.getImage());
					icon.setType(fileVO.getType());
					icon.setParentPath(fileVO.getParentPath());
					// A file with an empty parent path sits at the root, and its path is its name
					// alone. Otherwise parent and name are joined by a backslash, so parent
					// docs\reports and name q1 give docs\reports\q1.
					if(CommonUtil.isNullorEmpty(fileVO.getParentPath())){
						icon.setPath(fileVO.getName());
					}else{
						icon.setPath(fileVO.getParentPath()+"\\"+fileVO.getName());
					}
					// For a type 3 file, the message holds a menu code, and that menu's URL
					// becomes the icon URL. An empty code is skipped. Any exception, including one
					// from a menu that is not found, is printed and leaves the icon without a URL.
					if(fileVO.getType()==3){
						String menuCode = fileVO.getMessage();
						try{
							if(!CommonUtil.isNullorEmpty(menuCode)){

								MenuPojo menuVO = menuService.getMenuByMenuCode(menuCode);
								String url = menuVO.getMenuUrl();
								icon.setUrl(url);
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					icons.add(icon);
				}
			}
			
			// The icons go inside a div carrying this window's id and style; with no files the div
			// is emitted empty.
			sb.append("<div class=\"iconList-div\" id=\""+this.getId()+"\" style=\""+this.getStyle()+"\" >");
			for(int i = 0;i<icons.size();i++){
				Icon icon = icons.get(i);
				sb.append(icon.asHTML());
			}
			sb.append("</div>");
		}else if(this.type==3){//菜单
			String menucode = this.getRefMessage();
			try{
				MenuPojo menuVO = menuService.getMenuByMenuCode(menucode);
				if(menuVO!=null){
					String url = null;
					if(menuVO.getMenuUrl()!=null&&(menuVO.getMenuUrl().startsWith("http://")||menuVO.getMenuUrl().startsWith("https://")||menuVO.getMenuUrl().startsWith("www.")
							||(menuVO.getMenuUrl().endsWith("com")&&menuVO.getMenuUrl().indexOf("/")==-1))){
						url = menuVO.getMenuUrl();
					}else{
						url = this.getContextPath()+menuVO.getMenuUrl();
					}	
					this.setUrl(url);
					// This iframe has no src; the resolved address lives in the url field, which
					// toMap sends under "url". If no menu is found, or ServiceException is thrown,
					// the body stays empty.
					sb.append("<iframe class=\"fixedWindow-contentArea-iframe\" frameborder=\"0\" width=\"100%\"  height=\"100%\" style=\"background-color:transparent\" allowTransparency=\"true\"></iframe>");
				}
				
			}catch(ServiceException e){
				e.printStackTrace();
			}
			
		}
		else if(this.type==6){//报表
			String reportId = this.getRefMessage();
			BRPojo reportDefinition = (BRPojo)reportService.get(BRPojo.class, reportId);
			if(reportDefinition!=null){
				String url = null;
				// The report's type chooses the action path: fixedReport, analysisReport and
				// business open through report.do, analysis.do and business.do with the report id.
				// Any other type leaves url null.
				if("fixedReport".equals(reportDefinition.getType())){
					url = this.getContextPath() + "/report.do?method=open&id="+reportDefinition.getId();
				}else if("analysisReport".equals(reportDefinition.getType())){
					url = this.getContextPath() + "/analysis.do?method=open&id="+reportDefinition.getId();
				}else if("business".equals(reportDefinition.getType())){
					url = this.getContextPath() + "/business.do?method=open&id="+reportDefinition.getId();
				}
				this.setUrl(url);
				sb.append("<iframe class=\"fixedWindow-contentArea-iframe\" src=\""+url+"\" frameborder=\"0\" width=\"100%\" height=\"100%\" allowTransparency=\"true\"></iframe>");
			}
		}
		sb.append(HtmlUtil.getPanelEnd(this));
		return sb.toString();
	}
}
