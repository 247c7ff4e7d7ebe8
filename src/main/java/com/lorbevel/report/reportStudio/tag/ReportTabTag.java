/*
 * Builds a Tab view from this tag's attributes, links it to the TabBar view of the enclosing
 * ReportTabBarTag, and writes the tab's opening and closing markup. doInit creates the Tab and
 * decodes its caption and path. doStart runs the caption through CodeParser and prints the opening
 * markup, and doEnd prints the closing markup. When the parent tab bar has a refQuery, the tab is
 * linked to the bar but not added to it, and neither doStart nor doEnd prints anything. The parent
 * must be a ReportTabBarTag whose view is already a TabBar, since both are cast without checks.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Tab;
import com.lorbevel.view.TabBar;

public class ReportTabTag extends ReportElementTag {
	

	/**
	 * Handed to the Tab unchanged in doInit.
	 */
	private String value;
	
	// 不一定要有PATH
	private String path;
	
	/**
	 * Defaults to "iframe" and is always copied to the Tab, even when no path is set.
	 */
	private String pathMethod="iframe";

	/**
	 * Backs the overridden getName and setName, so the tab's name is kept here.
	 */
	protected String tabName;
	
	protected String caption;
	
	protected String content;
	
	protected String icon;
	
	protected String contextRelative;
	
	protected String reload;
	
	protected String allowClose;
	
	protected String isActive;
	
	/**
	 * When this is "reference" in any case, the begin and end output methods return null.
	 */
	private String mode;
	
	/**
	 * Joined to tabName with an underscore to form the wrapper div id.
	 */
	private String idPrefix;
	
	
	
	/**
	 * Needs no setup and always reports success.
	 */
	@Override
	public boolean initInner() {
		
		return true;
	}
	@Override
	protected AbstractView doInit() {

		// Throws ClassCastException if this tag is not nested directly in a ReportTabBarTag.
		ReportTabBarTag tabBarTag = (ReportTabBarTag)super.getParent();
		Tab tab = new Tab();
		tab.setName(getName());
		// Set to false here, before setValues runs, whatever the contextRelative attribute holds.
		tab.setContextRelative(false);
		// Caption is decoded only when non-null, and path only when non-empty; otherwise the Tab
		// keeps its own defaults.
		if(this.getCaption()!=null){
			tab.setCaption(Code.decode(this.getCaption()));
		}
		tab.setIcon(this.getIcon());
		if(!CommonUtil.isNullorEmpty(this.getPath())){
			
			tab.setPath(Code.decode(this.getPath()));
			
		}
		tab.setPathMethod(pathMethod);
		tab.setId(this.getId());
		tab.setValue(value);
		tab.setIcon(this.getIcon());
		this.setValues(tab);
		
		// Relies on the parent's view already being a TabBar, so the parent tab bar must be
		// initialised before this tag.
		TabBar tabBar = (TabBar)tabBarTag.getView();
		tab.setTabBar(tabBar);
		
		// With a refQuery the tab still knows its bar through setTabBar but is left out of the
		// bar's tab list; the Tab is returned in both cases.
		if(!CommonUtil.isNullorEmpty(tabBarTag.getRefQuery())){			
			return tab;
		}else{
			tabBar.addTab(tab);		
			return tab;
		}

	}	
	
  @Override
  public int doStart() {

	  	ReportTabBarTag tabBarTag = (ReportTabBarTag)super.getParent();
	  	  Tab tab = (Tab) this.getView();

			//动态标题
			if(tab.getCaption()!=null){
				try {

					// Concatenating with "" turns a null parser result into the text "null".
					tab.setCaption(CodeParser.parser(tab.getCaption())+"");

				} catch (Exception e) {
					// On failure the caption stays as decoded in doInit, without parsing.
					e.printStackTrace();
				}
			}



			// Uses the same refQuery test as doEnd, so opening and closing markup are printed
			// together or not at all.
			if(CommonUtil.isNullorEmpty(tabBarTag.getRefQuery())){
					this.print(tab.doSelfStart());		
			}
			
		return  BODY_INCLUDE;
	}

	
    @Override
    public int doEnd() {

    	 ReportTabBarTag tabBarTag = (ReportTabBarTag)super.getParent();
    	 
   	     if(CommonUtil.isNullorEmpty(tabBarTag.getRefQuery())){    		
	   	     Tab tab = (Tab) this.getView();
	   	     this.print(tab.doSelfEnd());
   	    }
   	     
   	    return  BODY_INCLUDE;
	}
    
    protected String getTagBeginOutput(){
    	
    // A null mode is not "reference", so it yields the div.
    if(!"reference".equalsIgnoreCase(mode)){
    	
    	// For example, idPrefix "r1" and tabName "t2" give an id of "r1_t2".
    	return "<div id=\""+this.idPrefix+"_"+ this.tabName+"\">";
    }
    	return null;
    }  
    
    protected String getTagEndOutput(){    	
    if(!"reference".equalsIgnoreCase(mode)){    	
    	return "</div>";
    }
    	return null;
    }
    public String getTagType(){
    	
    	return "Tab";
    	
    }



	@Override
	public String getName() {
		return tabName;
	}

	@Override
	public void setName(String tabName) {
		this.tabName = tabName;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(String contextRelative) {
		this.contextRelative = contextRelative;
	}

	public String getReload() {
		return reload;
	}

	public void setReload(String reload) {
		this.reload = reload;
	}

	public String getAllowClose() {
		return allowClose;
	}

	public void setAllowClose(String allowClose) {
		this.allowClose = allowClose;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPathMethod() {
		return pathMethod;
	}

	public void setPathMethod(String pathMethod) {
		this.pathMethod = pathMethod;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public void setValue(String value) {
		this.value = value;
	}

}
