/*
 * Shapes an action method's JSON reply as three independent, untyped containers: a list of views,
 * a map of parameters and a list of objects. Each stays null until it is set.
 */
package com.lorbevel.basic.to;

import java.util.List;
import java.util.Map;

/**
 * 动作方法返回的JSON结果：控件、参数和对象
 */
public class OResult {

	private List views;
	private Map parameters;
	private List objects;

	public List getViews() {
		return views;
	}

	public void setViews(List views) {
		this.views = views;
	}

	public Map getParameters() {
		return parameters;
	}

	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}

	public List getObjects() {
		return objects;
	}

	public void setObjects(List objects) {
		this.objects = objects;
	}
}
