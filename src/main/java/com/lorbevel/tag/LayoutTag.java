/*
 * Base tag for panel-style layout containers. It holds the caption, content, folding, drag and
 * animation attributes that subclasses such as GridLayoutTag read when they build their view. On
 * its own, its start tag only lets the body through. doEnd restores most of these attributes
 * between uses, and getTagEndOutput supplies the closing HTML of a table-based frame.
 */
package com.lorbevel.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class LayoutTag extends AbstractInvisibleTag
{
    public String getAnimate() {
		return animate;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}

	protected String caption;
    protected String captionIcon;
    protected String captionStyle;
    protected String showArrowButton;
    
    @Override
    public void doEnd()
    {
        // After the superclass reset, the caption, content and fold attributes go back to null,
        // except showCaptionBar, which returns to its "true" default. animate and draggable are
        // not reset and keep their last values.
        super.doEnd();
        caption = null;
        captionIcon = null;
        captionStyle = null;
        showArrowButton = null;
        this.showCaptionBar = "true";
        this.initShowContent=null;        
                
    	this.content=null;
    	this.contentStyle=null;
    	this.path=null;
    	this.contextRelative=null;
    	this.allowFold=null;
    	this.initFolded=null;
        this.foldDirection=null;
    }

    /**
     * Builds no view and prints nothing; GridLayoutTag overrides this to build and print its view.
     */
    @Override
    public int doStartTag() throws JspException
    {
        return Tag.EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException
    {
        return super.doEndTag();
    }

    /**
     * Reports "Panel" as the tag type; GridLayoutTag overrides this with "Text".
     */
    public String getTagType()
    {
        return "Panel";
    }

    /**
     * Builds closing markup for a framed panel. It ends the content div and its cell, adds a
     * 10px-wide right-hand cell, and closes the body. It then appends a 10px-high footer row of
     * three cells whose middle cell spans two columns, giving four columns in all (10px, 100%
     * across two, 10px). Last it closes the table and the outer div. The result only balances if
     * the matching opening tags were printed earlier.
     */
    protected String getTagEndOutput()
    {
        StringBuffer output = new StringBuffer("");
        output.append("</div></td>");
        output.append("<td noWrap height=\"100%\" width=\"10px\"></td>");
        output.append("</tr></tbody>");
        output.append("<tfoot><tr height=\"10px\">");
        output.append("<td noWrap height=\"10px\" width=\"10px\"></td>");
        output.append("<td noWrap height=\"10px\" width=\"100%\" colspan=2></td>");
        output.append("<td noWrap height=\"10px\" width=\"10px\"></td>");
        output.append("</tr></tfoot></table></div>");
        return output.toString();
    }

    public String getCaption()
    {
        return caption;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    public String getCaptionIcon()
    {
        return captionIcon;
    }

    public void setCaptionIcon(String captionIcon)
    {
        this.captionIcon = captionIcon;
    }

    public String getCaptionStyle()
    {
        return captionStyle;
    }

    public void setCaptionStyle(String captionStyle)
    {
        this.captionStyle = captionStyle;
    }

    public String getShowArrowButton() {
		return showArrowButton;
	}

	public void setShowArrowButton(String showArrowButton) {
		this.showArrowButton = showArrowButton;
	}
    
	
    public String getInitShowContent() {
		return initShowContent;
	}

	public void setInitShowContent(String initShowContent) {
		this.initShowContent = initShowContent;
	}

	public String getContentStyle() {
		return contentStyle;
	}

	public void setContentStyle(String contentStyle) {
		this.contentStyle = contentStyle;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getContextRelative() {
		return contextRelative;
	}

	public void setContextRelative(String contextRelative) {
		this.contextRelative = contextRelative;
	}
	
	public String getAllowFold() {
		return allowFold;
	}

	public void setAllowFold(String allowFold) {
		this.allowFold = allowFold;
	}

	public String getInitFolded() {
		return initFolded;
	}

	public void setInitFolded(String initFolded) {
		this.initFolded = initFolded;
	}
	    
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShowCaptionBar() {
		return showCaptionBar;
	}

	public void setShowCaptionBar(String showCaptionBar) {
		this.showCaptionBar = showCaptionBar;
	}

	public String getFoldDirection() {
		return foldDirection;
	}

	public void setFoldDirection(String foldDirection) {
		this.foldDirection = foldDirection;
	}
	
	/**
	 * 是否显示标题栏
	 */
	protected String showCaptionBar="true";//指定标题栏是否显示，默认为显示
	
	/**
	 * 在非手风琴模式下，指定初始的时候嵌套内容是否显示
	 */
	protected String initShowContent;
	
	protected String content;
	  
	/**
	 * 指定嵌套的内嵌内容区的自定义样式
	 */
	protected String contentStyle;
	
	/**
	 * 指定嵌套内容的路径，支持是URL或者是静态的HTML页面
	 */
	protected String path;
	
	/**
	 * 指定是否是相对于应用的绝对路径
	 */
	protected String contextRelative;
	
	/**
	 * 是否是手风琴，开启以后，同一时间只能有一个面板处于展开状态
	 */
	protected String allowFold;
	
	/**
	 * 指定手风琴的初始状态
	 */
	protected String initFolded;
	
	/**
	 * 指定手风琴的方向
	 */
	protected String foldDirection;
	/**
	 * Defaults to "true" and is not reset by doEnd, so a value set on one use stays on a reused
	 * handler.
	 */
	private String draggable = "true";

	public String getDraggable() {
		return draggable;
	}

	public void setDraggable(String draggable) {
		this.draggable = draggable;
	}

	/**
	 * 显示的动画效果
	 */
	protected String animate = "expand-down";

}
