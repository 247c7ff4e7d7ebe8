/*
 * Declares an icon tag with simage and data attributes: doStartTag includes the body, doEndTag
 * defers to AbstractIconTag, and doEnd runs the parent's reset and then clears both fields.
 */
package com.lorbevel.tag;

import com.lorbevel.util.FileUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

/**
 * Classical Iconified Custom Tag.
 */
public class ShortcutIconTag extends AbstractIconTag {
    private String simage;
    /**
     * Read once, at class initialization, from the classpath via CommonIconTag's class loader, and
     * shared by all instances.
     */
    private static String html = FileUtil.getContent(CommonIconTag.class.getClassLoader().getResourceAsStream("config/html/tag/shortcutIcon.tmp"));
    private String data;

    @Override
    public int doStartTag() throws JspException {
        // EVAL_BODY_INCLUDE makes the container write the tag body straight to the current output.
        return Tag.EVAL_BODY_INCLUDE;
    }

    @Override
    public void doEnd() {
        super.doEnd();
        simage = null;
        data = null;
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

}
