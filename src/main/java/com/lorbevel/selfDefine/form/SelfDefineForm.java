/*
 * A Struts form bean that carries self-definition data between the page and SelfDefineAction. Only
 * selfDefineInfo is read by the action's modify method. The other properties are plain holders for
 * definition text, a file path, an HTML wrapper and the desktop icons string.
 */
package com.lorbevel.selfDefine.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.selfDefine.tag.to.HtmlWrapper;

public class SelfDefineForm extends BasicForm {
    private String selfDefinition;//自定义内容

    private String filePath;
    /**
     * Encoded text that modify decodes with Code.decode and parses as JSON. The JSON must have
     * "id" and "selfDefinition" keys.
     */
    private String selfDefineInfo;
    /**
     * Holds an HtmlWrapper object rather than a string, unlike the other properties.
     */
    private HtmlWrapper htmlWrapper;
    private String desktopIcons; //系统桌面所有图标
    
    public String getDesktopIcons() {
        return desktopIcons;
    }

    public void setDesktopIcons(String desktopIcons) {
        this.desktopIcons = desktopIcons;
    }

    public HtmlWrapper getHtmlWrapper() {
        return htmlWrapper;
    }

    public void setHtmlWrapper(HtmlWrapper htmlWrapper) {
        this.htmlWrapper = htmlWrapper;
    }

    public String getSelfDefineInfo() {
        return selfDefineInfo;
    }

    public void setSelfDefineInfo(String selfDefineInfo) {
        this.selfDefineInfo = selfDefineInfo;
    }

    public String getSelfDefinition() {
        return selfDefinition;
    }

    public void setSelfDefinition(String selfDefinition) {
        this.selfDefinition = selfDefinition;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
