/*
 * Builds one page of a wizard from a JSP tag nested directly inside a WizzardTag. doStartTag
 * creates a WizzardPage and copies this tag's attributes and a freshly generated id into it. It
 * then appends the page to the parent's Wizzard and prints the page's opening markup. The body is
 * included next, and doEndTag prints the closing markup after it. doEnd clears the attributes so a
 * pooled instance starts clean.
 */
package com.lorbevel.tag;

import com.lorbevel.util.UUID;
import com.lorbevel.view.WizzardPage;

import javax.servlet.jsp.JspException;

public class WizzardPageTag extends AbstractInvisibleTag {

  private WizzardPage   wizzardPage;

  private String  name;

  private String  path;

  private String  caption;

  private String  icon;

  private boolean alwaysRefresh;

  private boolean contextRelative=true;

  public int doStartTag() throws JspException {

    // The direct parent must be a WizzardTag whose doStartTag has already run; any other parent
    // makes this cast fail.
    WizzardTag p = (WizzardTag) super.getParent();

    wizzardPage = new WizzardPage();

    this.setValues(wizzardPage);

    // 每个向导页总是生成新的ID
    this.setId(UUID.generate());

    wizzardPage.setId(this.getId());

    wizzardPage.setStyle(this.getStyle());

    wizzardPage.setPath(this.getPath());

    wizzardPage.setCaption(this.getCaption());

    wizzardPage.setName(this.getName());

    wizzardPage.setIcon(this.icon);

    wizzardPage.setAlwaysRefresh(this.alwaysRefresh);
    
    wizzardPage.setContextRelative(this.contextRelative);

    p.getWizzard().addWizzardPage(wizzardPage);

    this.print(wizzardPage.doStartView());

    return EVAL_BODY_INCLUDE;
  }

  /**
   * Clears attributes so a reused tag instance carries nothing over. alwaysRefresh goes back to
   * its default, false.
   */
  public void doEnd() {

    super.doEnd();

    this.name = null;

    this.caption = null;

    this.path = null;

    this.icon = null;

    this.alwaysRefresh = false;
    
    // Restores the field's declared initial value of true.
    this.contextRelative=true;

  }

  public int doEndTag() throws JspException {

    // Uses the page created in doStartTag, so this must run after it on the same instance.
    this.print(wizzardPage.doEndView());

    return super.doEndTag();
  }

  public String getName() {

    return name;
  }

  public void setName(String name) {

    this.name = name;
  }

  public String getPath() {

    return path;
  }

  public void setPath(String path) {

    this.path = path;
  }

  public String getCaption() {

    return caption;
  }

  public void setCaption(String caption) {

    this.caption = caption;
  }

  public String getIcon() {

    return icon;
  }

  public void setIcon(String icon) {

    this.icon = icon;
  }

  public boolean getAlwaysRefresh() {

    return alwaysRefresh;
  }

  public void setAlwaysRefresh(boolean alwaysRefresh) {

    this.alwaysRefresh = alwaysRefresh;
  }

  public boolean getContextRelative() {
  
    return contextRelative;
  }

  public void setContextRelative(boolean contextRelative) {
  
    this.contextRelative = contextRelative;
  }

}
