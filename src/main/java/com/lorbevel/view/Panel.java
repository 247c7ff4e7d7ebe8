package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.HtmlUtil;
import com.lorbevel.util.NumberUtil;

import java.awt.Color;
import java.util.Map;

/**
 *  控件值-Panel
 */
public class Panel extends AbstractView {
    /**
     * @return the animate
     */

    protected String animate = "expand-down";
    private String path;
    private boolean contextRelative = true;

    public String getAnimate() {
        return this.animate;
    }

    /**
     * @param animate the animate to set
     */
    public void setAnimate(String animate) {
        this.animate = animate;
    }
    /**
     * @return the caption
     */
    private String caption;

    public String getCaption() {
        return this.caption;
    }

    /**
     * @param caption the caption to set
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }
    /**
     * @return the showStyle
     */
    private String showStyle = "panel";

    public String getShowStyle() {
        return this.showStyle;
    }

    /**
     * @param showStyle the showStyle to set
     */
    public void setShowStyle(String showStyle) {
        this.showStyle = showStyle;
    }
    /**
     * @return the captionIcon
     */
    private String captionIcon = "";

    public String getCaptionIcon() {
        return this.captionIcon;
    }

    /**
     * @param captionIcon the captionIcon to set
     */
    public void setCaptionIcon(String captionIcon) {
        this.captionIcon = captionIcon;
    }
    /**
     * @return the showCaptionBar
     */
    private boolean showCaptionBar = true;

    public boolean getShowCaptionBar() {
        return this.showCaptionBar;
    }

    /**
     * @param showCaptionBar the showCaptionBar to set
     */
    public void setShowCaptionBar(boolean showCaptionBar) {
        this.showCaptionBar = showCaptionBar;
    }
    /**
     * @return the contentStyle
     */
    private String contentStyle;

    public String getContentStyle() {
        return this.contentStyle;
    }

    /**
     * @param contentStyle the contentStyle to set
     */
    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }
    /**
     * @return the captionStyle
     */
    private String captionStyle;

    public String getCaptionStyle() {
        return this.captionStyle;
    }

    /**
     * @param captionStyle the captionStyle to set
     */
    public void setCaptionStyle(String captionStyle) {
        this.captionStyle = captionStyle;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return this.path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the contextRelative
     */
    public boolean getContextRelative() {
        return this.contextRelative;
    }

    /**
     * @param contextRelative the contextRelative to set
     */
    public void setContextRelative(boolean contextRelative) {
        this.contextRelative = contextRelative;
    }

    @Override
    public String getControlType() {
        return "Panel";
    }

    @Override
    protected String doStart() {
        // HtmlUtil receives the whole panel to build the opening markup, and doEnd asks it for the
        // closing part.
        return HtmlUtil.getPanelStart(this);
    }

    @Override
    protected String doEnd() {
        return HtmlUtil.getPanelEnd(this);
    }

    @Override
    public Map toMap() {
        Map result = super.toMap();
        result.put("caption", this.caption);
        result.put("path", this.path);
        result.put("showStyle", this.showStyle);
        result.put("captionIcon", this.captionIcon);
        result.put("captionStyle", this.captionStyle);
        result.put("showCaptionBar", this.showCaptionBar);
        result.put("contentStyle", this.contentStyle);
        result.put("contextRelative", this.contextRelative);
        // Only a colour starting with # is converted. Other forms produce no baseColor or
        // darkerColor entries.
        String color = this.getCssValue("background-color");
        if (!CommonUtil.isNullorEmpty(color) && color.startsWith("#")) {
            // The rest is parsed as a hex number. "#336699" gives RGB (51,102,153); brighter()
            // then gives (72,145,218) and darker() gives (35,71,107). "#fff" is first expanded to
            // "#ffffff". Text that is not hex throws NumberFormatException out of
            // toMap.
            color = color.substring(1);
            if (color.length() == 3) {
                color = color.replaceAll("(.)", "$1$1");
            }
            Color col = new Color(Integer.parseInt(color, 16));
            // thegoldenColor holds the brighter() result and is published as baseColor.
            Color thegoldenColor = col.brighter();
            result.put("baseColor", "#" + NumberUtil.castIntTo16String(thegoldenColor.getRed(), thegoldenColor.getGreen(), thegoldenColor.getBlue()));
            Color darkerColor = col.darker();
            result.put("darkerColor", "#" + NumberUtil.castIntTo16String(darkerColor.getRed(), darkerColor.getGreen(), darkerColor.getBlue()));
        }
        return result;
    }
}
