/*
 * Models one tab page that belongs to a TabBar and emits the opening and closing div that wraps
 * its content. doSelfStart builds the opening tag from the tab's style map, cleaning a few style
 * values and falling back to the bar's content background colour, and doSelfEnd closes the div.
 * toMap passes the tab's name, path, caption, flags and path method on for output, but not the
 * icon or the tabBar link. The tabBar must be set before doSelfStart runs, because its colour is
 * read without a null check.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.HtmlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 一页签组件
 *
 */

public class Tab extends AbstractView{
    /**
     * Defaults to iframe; this class only stores it and sends it in the map, and never reads it
     * otherwise.
     */
    private String pathMethod = "iframe";
    private String name;
    private String caption;
    private String path = null;
    private String icon = null;
    private String value;
    private boolean allowClose = true;
    private boolean isActive;
    private boolean contextRelative = true;
	/**
	 * Back reference to the owning bar, used here only for its content background colour.
	 */
	private TabBar tabBar;
    /**
     * 获取当前组件类型
     */
    public String getControlType() {
        return "Tab";
    }
    /**
     * 当前页签对象转化为MAP对象
     */
    public Map toMap() {
        Map map = super.toMap();
        map.put("name", this.name);
        map.put("path", this.getPath());
        map.put("caption", this.getCaption());
        map.put("value", this.value);
        map.put("allowClose", this.allowClose);
        map.put("isActive", this.isActive);
        map.put("contextRelative", this.contextRelative);
        map.put("pathMethod", this.pathMethod);
        return map;
    }

    protected String doEnd() {
        return null;
    }
    /**
     * 无用方法
     */
    protected String doStart() {
        return null;
    }
    /**
     * 生成页面脚本
     * @return
     */
    public String doSelfEnd() {
         StringBuffer ret = new StringBuffer();
         ret.append("</div>");
        return ret.toString();
    }
    /**
     * 生成页面脚本
     * @return
     */
    public String doSelfStart() {
        StringBuffer ret = new StringBuffer();
        ret.append("<div class=\"tab\" id =" + this.getId() );
    	// The removals below act on the map that getStyleMap returns. A null result is replaced by
    	// an empty map so that the colour step can still run.
    	Map styleMap = this.getStyleMap();
    	String style=null;
    	if(styleMap!=null){
    		String backgroundRepeat=(String)styleMap.get("background-repeat");
        	// A zoom value drops both the image and the repeat setting, so {background-repeat:
        	// zoom, background-image: url(a.png)} leaves neither key in the style.
        	if("zoom".equals(backgroundRepeat)){
        		styleMap.remove("background-image");
        		styleMap.remove("background-repeat");
        	}
        	// An overflow of default is dropped, so no overflow rule is written.
        	if(styleMap.get("overflow")!=null&&"default".equals(styleMap.get("overflow"))){
        		styleMap.remove("overflow");
        	}
    	}else{
    		styleMap = new HashMap();
    	}
    	
    	// 未设置背景色时使用页签栏的内容背景色
    	String cc =this.tabBar.getContentBGColor();
    	if(!CommonUtil.isNullorEmpty(cc)&&CommonUtil.isNullorEmpty(styleMap.get("background-color"))){
    		styleMap.put("background-color", cc);
    		// The merged style is also stored on the tab through setStyle, so later reads of its
    		// style include the inherited colour. When the tab has its own background-color,
    		// nothing is changed.
    		this.setStyle(this.toCssString(styleMap, this));
    	}
    	style = this.toCssString(styleMap, this);
    	ret.append(HtmlUtil.getAttribute("style",style, "", false));
    	ret.append(">");
        
        return ret.toString();
    }
    /**
     * 获取页签名称
     * @return
     */
    public String getName() {
        return name;
    }
    /**
     * 设置页签名称
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * 获取标题
     * @return
     */
    public String getCaption() {
        return caption;
    }
    /**
     * 设置标题
     * @param caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }
    /**
     * 获取路径
     * @return
     */
    public String getPath() {
        return path;
    }
    /**
     * 设置路径
     * @param path
     */
    public void setPath(String path) {
        this.path = path;
    }
    /**
     * 获取图标路径
     * @return
     */
    public String getIcon() {
        return icon;
    }
    /**
     * 设置图标路径
     * @param icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }
    /**
     * 获取值
     * @return
     */
    public String getValue() {
        return value;
    }
    /**
     * 设置值
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
    /**
     * 获取是否可以关闭
     * @return
     */
    public boolean getAllowClose() {
        return allowClose;
    }
    /**
     * 设置是否可以关闭
     * @param allowClose
     */
    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }
    /**
     * 获取是否激活
     * @return
     */
    public boolean getIsActive() {
        return isActive;
    }
    /**
     * 设置是否激活
     * @param isActive
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
    /**
     * 获取路径是否相对于上下文
     * @return
     */
    public boolean getContextRelative() {
        return contextRelative;
    }
    /**
     * 设置路径是否相对于上下文
     * @param contextRelative
     */
    public void setContextRelative(boolean contextRelative) {
        this.contextRelative = contextRelative;
    }
    /**
     * 获取获取页签方式
     * @return
     */
    public String getPathMethod() {
        return pathMethod;
    }
    /**
     * 设置获取页签方式
     * @param pathMethod
     */
    public void setPathMethod(String pathMethod) {
        this.pathMethod = pathMethod;
    }
    /**
     * 设置是否激活
     * @param isActive
     */
    public void setActive(boolean isActive) {
        // Writes the same flag as setIsActive.
        this.isActive = isActive;
    }
	public TabBar getTabBar() {
		return tabBar;
	}
	public void setTabBar(TabBar tabBar) {
		this.tabBar = tabBar;
	}
    
}
