/*
 * Declares an icon tag with simage, data, style and classname attributes: doStartTag includes the
 * body, doEndTag defers to AbstractIconTag, and doEnd runs the parent's reset before clearing its
 * own four fields. Its markup template is a static string, read from the classpath when the class
 * initializes and exposed through the static getHtml and setHtml.
 */
package com.lorbevel.tag;

import com.lorbevel.util.FileUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Classical Iconified Custom Tag.
 */
public class SystemIconTag extends AbstractIconTag {
    private String simage;
    /**
     * Static, so setHtml replaces this template for every instance at once.
     */
    private static String html = FileUtil.getContent(CommonIconTag.class.getClassLoader().getResourceAsStream("config/html/tag/systemIcon.tmp"));
    private String data;
    private String style;

    private String classname;

    @Override
    public int doStartTag() throws JspException {
        return Tag.EVAL_BODY_INCLUDE;
    }

    @Override
    public void doEnd() {
        super.doEnd();
        simage = null;
        data = null;
        style = null;
        classname = null;
    }

    @Override
    public int doEndTag() throws JspException {
        return super.doEndTag();
    }

    //==================================================
    ///////////Code for getting & setting the properties
    //==================================================

    @Override
    public String getSimage() {
        return simage;
    }

    @Override
    public void setSimage(String simage) {
        this.simage = simage;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
  }

  public static String getHtml() {
    return html;
  }

  public static void setHtml(String html) {
    SystemIconTag.html = html;
  }

  /**
   * Overrides the parent's style accessors, so getStyle returns only this tag's own field.
   */
  @Override
  public String getStyle() {
      return style;
  }

  @Override
  public void setStyle(String style) {
      this.style = style;
  }

  public String getClassname() {
      return classname;
  }

  public void setClassname(String classname) {
      this.classname = classname;
  }
}
