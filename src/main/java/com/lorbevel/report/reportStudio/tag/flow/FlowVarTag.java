/*
 * Tag that builds a FlowVar from its name, property and value attributes and registers it on the
 * Flow owned by the enclosing FlowTag. That FlowTag must already have created its view before this
 * tag initializes.
 */
package com.lorbevel.report.reportStudio.tag.flow;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.flow.Flow;
import com.lorbevel.view.flow.FlowVar;

/**
 * 流程变量标签：name为条件表达式中的变量名，property为业务数据的属性名，value为默认值；
 * 须直接放在flow标签内，把变量加入所在的流程
 */
public class FlowVarTag extends ReportElementTag {

	private String property;

	@Override
	protected AbstractView doInit() {
		FlowVar var = new FlowVar();
		var.setName(getName());
		var.setProperty(property);
		var.setValue(getValue());
		// The direct parent must be a FlowTag, or this cast throws ClassCastException; nesting the
		// tag inside any other element fails here.
		FlowTag flowTag = (FlowTag) getParent();
		Flow flow = (Flow) flowTag.getView();
		flow.addVar(var);
		return var;
	}

	public int doEnd() {
		return BODY_INCLUDE;
	}

	public int doStart() {
		return BODY_INCLUDE;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}
}
