/*
 * Creates the wizard container for a JSP page. doStartTag builds a Wizzard, copies the id, style,
 * opacity and event handler attributes into it, and adds it to the enclosing page tag before the
 * body runs. Nested WizzardPageTags then reach the same Wizzard through getWizzard and append
 * their pages to it. doEnd drops the Wizzard and resets the attributes so a pooled instance starts
 * from defaults.
 */
package com.lorbevel.tag;

import com.lorbevel.view.Wizzard;
import com.lorbevel.view.WizzardPage;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

public class WizzardTag extends AbstractInvisibleTag {

  /**
   * Set in doStartTag and cleared in doEnd; between the two it is the object that nested page tags
   * add their pages to.
   */
  private Wizzard      wizzard;

  private int          blockUIOpacity 		= 0;           

  private String       onBeforeOpen           = null;       

  private String       onAfterOpen            = null;        

  private String       onBeforeCancel 		= null;         

  private String       onAfterCancel  		= null;          

  private String       onBeforeClose  		= null;          

  private String       onAfterClose   		= null;           

  /**
   * Starts as null, but doEnd resets it to an empty string, so a reused instance with no onFinish
   * attribute passes "" to the Wizzard instead of null.
   */
  private String       onFinish				= null;

  private String       onNextPage      		= null;

  private List<WizzardPage> wizzardPages     = new ArrayList<WizzardPage>();

  public int doStartTag() throws JspException {

    // The enclosing page tag is found by the superclass, and the wizard is registered with it
    // below.
    PageTag p = super.getHtmlTag();

    wizzard = new Wizzard();

    wizzard.setId(this.getId());

    wizzard.setStyle(this.getStyle());

    wizzard.setOnFinish(this.getOnFinish());

    wizzard.setBlockUIOpacity(getBlockUIOpacity());

    wizzard.setOnBeforeCancel(this.getOnBeforeCancel());

    wizzard.setOnBeforeClose(this.getOnBeforeClose());

    wizzard.setOnBeforeOpen(this.getOnBeforeOpen());

    wizzard.setOnAfterCancel(this.onAfterCancel);

    wizzard.setOnAfterClose(this.onAfterClose);

    wizzard.setOnAfterOpen(this.onAfterOpen);

    wizzard.setOnNextPage(this.onNextPage);

    // Added before the body is evaluated, so the Wizzard is already attached when nested pages
    // fill it.
    p.add(wizzard);

    // Including the body lets nested WizzardPageTags run while wizzard is still set.
    return EVAL_BODY_INCLUDE;
  }

  public void doEnd() {

    super.doEnd();
    
    this.wizzard =null;

    this.onFinish = "";

    this.blockUIOpacity = 0;
    
    this.onNextPage=null;

    this.onBeforeOpen = null;

    this.onAfterOpen = null;

    this.onBeforeCancel = null;

    this.onAfterCancel = null;

    this.onBeforeClose = null;

    this.onAfterClose = null;

  }

  public int doEndTag() throws JspException {

    return super.doEndTag();
  }

  public int getBlockUIOpacity() {
  
    return blockUIOpacity;
  }

  public void setBlockUIOpacity(int blockUIOpacity) {
  
    this.blockUIOpacity = blockUIOpacity;
  }

  public String getOnBeforeOpen() {
  
    return onBeforeOpen;
  }

  public void setOnBeforeOpen(String onBeforeOpen) {
  
    this.onBeforeOpen = onBeforeOpen;
  }

  public String getOnAfterOpen() {
  
    return onAfterOpen;
  }

  public void setOnAfterOpen(String onAfterOpen) {
  
    this.onAfterOpen = onAfterOpen;
  }

  public String getOnBeforeCancel() {
  
    return onBeforeCancel;
  }

  public void setOnBeforeCancel(String onBeforeCancel) {
  
    this.onBeforeCancel = onBeforeCancel;
  }

  public String getOnAfterCancel() {
  
    return onAfterCancel;
  }

  public void setOnAfterCancel(String onAfterCancel) {
  
    this.onAfterCancel = onAfterCancel;
  }

  public String getOnBeforeClose() {
  
    return onBeforeClose;
  }

  public void setOnBeforeClose(String onBeforeClose) {
  
    this.onBeforeClose = onBeforeClose;
  }

  public String getOnAfterClose() {
  
    return onAfterClose;
  }

  public void setOnAfterClose(String onAfterClose) {
  
    this.onAfterClose = onAfterClose;
  }

  public String getOnFinish() {
  
    return onFinish;
  }

  public void setOnFinish(String onFinish) {
  
    this.onFinish = onFinish;
  }

  public String getOnNextPage() {
  
    return onNextPage;
  }

  public void setOnNextPage(String onNextPage) {
  
    this.onNextPage = onNextPage;
  }

  /**
   * doEnd does not reset this list, so a reused instance keeps whatever was stored in it.
   */
  public List<WizzardPage> getWizzardPages() {
  
    return wizzardPages;
  }

  public void setWizzardPages(List<WizzardPage> wizzardPages) {
  
    this.wizzardPages = wizzardPages;
  }

  public Wizzard getWizzard() {
  
    return wizzard;
  }

  public void setWizzard(Wizzard wizzard) {
  
    this.wizzard = wizzard;
  }

}
