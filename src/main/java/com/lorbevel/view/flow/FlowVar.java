/*
 * A flow variable that adds its name, property and default value to the browser map; it renders no
 * HTML, since doStart and doEnd return null.
 */
package com.lorbevel.view.flow;

import com.lorbevel.view.AbstractView;

import java.util.Map;

/**
 * 流程变量：name为条件表达式中使用的名称，property为业务数据的属性名，value为默认值
 */
public class FlowVar extends AbstractView {

	private String name;

	private String property;

	private String value;

	@Override
	public String getControlType() {
		return "FlowVar";
	}

	@Override
	public Map toMap() {
		// The three fields go on top of every base entry, so the map also carries CTYPE "FlowVar"
		// and the base style and flags.
		Map map = super.toMap();
		map.put("name", name);
		map.put("property", property);
		map.put("value", value);
		return map;
	}

	@Override
	protected String doStart() {
		return null;
	}

	@Override
	protected String doEnd() {
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
