/*
 * Describes a front-end Notation control and turns its settings into JavaScript. getJSScript
 * returns two strings: a var declaration that creates a Notation object named after the control's
 * id, and setup statements that bind that object to the page element with the same id, find its
 * canvas and call init(). The setup then attaches whichever of the six lifecycle handlers are set.
 * Setters fill the handler fields before getJSScript runs; of the class's fields, only id and the
 * handlers feed the script.
 */
package com.lorbevel.view;

import com.lorbevel.util.CommonUtil;

import java.util.List;

/**
 * Notation控件，生成前台Notation对象的定义及初始化脚本
 */
public class Notation extends AbstractView{

   /**
    * Used both as the JavaScript variable name after var and as the id in the $("#...") selector,
    * so it must be a valid identifier and must match the element's id on the page.
    */
   private String id;
   private String name;
   private String caption;
   /**
    * 数据
    */
   private List data;
   
   /**
    * 用于加载数据的Action句柄
    */
   private String loadDataAction;
   
   /**
    * 方向，默认为center
    */
   private String direction = "center";
   
   private String style;
   //宽度
   private String width;
   //高度
   private String height;
   
   //是否分页，默认为true
   private boolean page = true;
   
   //动画方式，默认为"expand-down"
   private String animate = "expand-down";
   
   /**
    * Each handler holds a JavaScript expression, not a function body: getJSScript puts it after
    * return inside function(notation){...}, so the expression may use the argument named notation.
    * A value that CommonUtil.isNullorEmpty rejects is left out of the script.
    */
   private String onBeforeCancel = null;
   private String onAfterOpen = null;
   private String onAfterCancel = null;
   private String onAfterClose = null;
   private String onBeforeClose = null;
   private String onBeforeOpen = null;

   public String getOnBeforeCancel() {
		return onBeforeCancel;
	}

	public String getControlType(){
	   return "Notation";
	}
	  
	public String[] getJSScript(String controlsNamespace){
		// Index 0 receives the declaration and index 1 the setup statements, so a caller can place
		// the two parts in separate spots of the page script.
		String[] result = new String[2]; 
		StringBuffer sb = new StringBuffer();
		StringBuffer useSb = new StringBuffer();
		
		Notation c = this;
		
		// Example: with id n1 this writes var n1 = new Notation(); and every setup line below
		// starts with n1.
		sb.append("var ").append(c.getId()).append(" = new Notation();\n");
		
		useSb.append(c.getId()).append(".id = \"").append(c.getId()).append("\";\n");
		// element must be assigned first, because the next two lines store the object on that
		// element under the key data and search inside it for the .canvas child.
		useSb.append(c.getId()).append(".element = $(\"#").append(c.getId()).append("\");\n");
		useSb.append(c.getId()).append(".element.data(\"data\",").append(c.getId()).append(");\n");
		useSb.append(c.getId()).append(".canvas = ").append(c.getId()).append(".element.find(\".canvas\");\n");
		// init() is written before any handler assignment, so handlers are attached only after
		// init has been called.
		useSb.append(c.getId()).append(".init();\n");  //直接运行
					
		// Example: onBeforeOpen set to checkOpen(notation) with id n1 yields
		// n1.onBeforeOpen=function(notation){return checkOpen(notation)}; The six blocks always
		// emit in the same order: before/after open, before/after close, then before/after cancel.
		if (!CommonUtil.isNullorEmpty(c.getOnBeforeOpen())){	
			useSb.append(c.getId()).append(".onBeforeOpen=function(notation){").append("return ").append(c.getOnBeforeOpen()).append("};\n");
		}
		if (!CommonUtil.isNullorEmpty(c.getOnAfterOpen())){	
			useSb.append(c.getId()).append(".onAfterOpen=function(notation){").append("return ").append(c.getOnAfterOpen()).append("};\n");
		}
		if (!CommonUtil.isNullorEmpty(c.getOnBeforeClose())){	
			useSb.append(c.getId()).append(".onBeforeClose=function(notation){").append("return ").append(c.getOnBeforeClose()).append("};\n");
		}
		if (!CommonUtil.isNullorEmpty(c.getOnAfterClose())){	
			useSb.append(c.getId()).append(".onAfterClose=function(notation){").append("return ").append(c.getOnAfterClose()).append("};\n");
		}
		if (!CommonUtil.isNullorEmpty(c.getOnBeforeCancel())){	
			useSb.append(c.getId()).append(".onBeforeCancel=function(notation){").append("return ").append(c.getOnBeforeCancel()).append("};\n");
		}
		if (!CommonUtil.isNullorEmpty(c.getOnAfterCancel())){	
			useSb.append(c.getId()).append(".onAfterCancel=function(notation){").append("return ").append(c.getOnAfterCancel()).append("};\n");
		}
		result[0] = sb.toString();
		result[1] = useSb.toString();
		return result;
	}
	
	public void setOnBeforeCancel(String onBeforeCancel) {
		this.onBeforeCancel = onBeforeCancel;
	}

	public String getOnAfterOpen() {
		return onAfterOpen;
	}

	public void setOnAfterOpen(String onAfterOpen) {
		this.onAfterOpen = onAfterOpen;
	}

	public String getOnAfterCancel() {
		return onAfterCancel;
	}

	public void setOnAfterCancel(String onAfterCancel) {
		this.onAfterCancel = onAfterCancel;
	}

	public String getOnAfterClose() {
		return onAfterClose;
	}

	public void setOnAfterClose(String onAfterClose) {
		this.onAfterClose = onAfterClose;
	}

	public String getOnBeforeClose() {
		return onBeforeClose;
	}

	public void setOnBeforeClose(String onBeforeClose) {
		this.onBeforeClose = onBeforeClose;
	}

	public String getOnBeforeOpen() {
		return onBeforeOpen;
	}

	public void setOnBeforeOpen(String onBeforeOpen) {
		this.onBeforeOpen = onBeforeOpen;
	}
	public String getAnimate() {
		return animate;
	}

	public void setAnimate(String animate) {
		this.animate = animate;
	}
	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getLoadDataAction() {
		return loadDataAction;
	}

	public void setLoadDataAction(String loadDataAction) {
		this.loadDataAction = loadDataAction;
	}

	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Both hooks return null. This control's output is the script from getJSScript, not start or
	 * end markup.
	 */
	@Override
	protected String doEnd() {
		return null;
	}

	@Override
	protected String doStart() {
		return null;
	}

}
