/*
 * Describes a component identified only by a class name; it renders no markup of its own, and its
 * map adds that name to the parent's entries.
 */
package com.lorbevel.view;

import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 自定义组件
 *
 *
 */
public class Self extends AbstractView {
    private String className;
    /**
	 * 获取类名称
	 * @return
	 */
	public String getClassName() {
		return className;
	}
	/**
	 * 设置类名称
	 * @param className
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * 获取组件类型
	 */
	public String getControlType() {
		return "Self";
	}
    /**
     * 使用JSONObject初始化组件（不做任何处理）
     */
    public void doInitByJSON(JSONObject jsonobject){
    }
    /**
     * 组件转化为MAP对象
     */
    public Map toMap(){
        // Starts from the parent's map so the common view fields are kept, and className is added
        // on top.
        Map map = super.toMap();
        map.put("className",className);
        return map;
    }
    protected String doEnd(){
        return null;
    }
    protected String doStart(){
        return null;
    }
}
