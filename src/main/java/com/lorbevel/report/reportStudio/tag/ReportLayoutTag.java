/*
 * Abstract base for layout tags that only stores caption, content, path, animation and folding
 * attributes as strings for subclasses to use. It has no behaviour of its own: every setter just
 * records a value and every getter returns it. The protected fields let subclasses read the values
 * directly.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.report.common.tag.ReportElementTag;

public abstract class ReportLayoutTag extends ReportElementTag
{

    public ReportLayoutTag()
    {
    }

    public String getCaption()
    {
        return caption;
    }

    public void setCaption(String s)
    {
        caption = s;
    }

    public String getCaptionIcon()
    {
        return captionIcon;
    }

    public void setCaptionIcon(String s)
    {
        captionIcon = s;
    }

    public String getCaptionStyle()
    {
        return captionStyle;
    }

    public void setCaptionStyle(String s)
    {
        captionStyle = s;
    }

    public String getShowArrowButton()
    {
        return showArrowButton;
    }

    public void setShowArrowButton(String s)
    {
        showArrowButton = s;
    }

    public String getInitShowContent()
    {
        return initShowContent;
    }

    public void setInitShowContent(String s)
    {
        initShowContent = s;
    }

    public String getContentStyle()
    {
        return contentStyle;
    }

    public void setContentStyle(String s)
    {
        contentStyle = s;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String s)
    {
        path = s;
    }

    public String getContextRelative()
    {
        return contextRelative;
    }

    public void setContextRelative(String s)
    {
        contextRelative = s;
    }

    public String getAllowFold()
    {
        return allowFold;
    }

    public void setAllowFold(String s)
    {
        allowFold = s;
    }

    public String getInitFolded()
    {
        return initFolded;
    }

    public void setInitFolded(String s)
    {
        initFolded = s;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String s)
    {
        content = s;
    }

    public String getShowCaptionBar()
    {
        return showCaptionBar;
    }

    public void setShowCaptionBar(String s)
    {
        showCaptionBar = s;
    }

    public String getFoldDirection() {
		return foldDirection;
	}

	public void setFoldDirection(String foldDirection) {
		this.foldDirection = foldDirection;
	}
    
    /**
     * Defaults to "expand-down" until it is set.
     */
    protected String animate = "expand-down";
	public String getAnimate() {
		return animate;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}

	/**
	 * Private, unlike the other fields, so subclasses must use getDraggable; it defaults to the
	 * string "true", not a boolean.
	 */
	private String draggable = "true";
	public String getDraggable() {
		return draggable;
	}

	public void setDraggable(String draggable) {
		this.draggable = draggable;
	}

	/**
	 * Flags such as allowFold and initFolded are held as strings, so a subclass has to interpret
	 * them, and they stay null unless their setter is called.
	 */
	protected String caption;
    protected String captionIcon;
    protected String captionStyle;
    protected String showArrowButton;
    /**
     * The caption bar is the only flag here with a default, the string "true"; the other flags
     * stay null until set.
     */
    protected String showCaptionBar = "true";
    protected String initShowContent;
    protected String content;
    protected String contentStyle;
    protected String path;
    protected String contextRelative;
    protected String allowFold;
    protected String initFolded;
    protected String foldDirection;
}
