/*
 * Renders a workflow handling area on a report page. doInit creates a FlowDeal view holding the
 * flow number. doStart writes an outer div carrying the tag's properties and an inner div whose id
 * is flowDealTable followed by the tag id. doEnd loads the flow's stored definition, parses it in
 * run mode and then closes both divs.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.basic.util.ParseEngine;
import com.lorbevel.flow.service.IFlowInstanceService;
import com.lorbevel.report.common.pojo.BRPojo;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Column;
import com.lorbevel.view.FlowDeal;
import com.lorbevel.view.flow.Flow;

public class FlowDealTag extends ReportElementTag {

	private IFlowInstanceService flowInstanceService=(IFlowInstanceService)ContextUtil.getBean("flowInstanceService"); 
	//流程编号
	private String flow;

	public String getFlow() {
		return flow;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}

	protected AbstractView doInit() {
		FlowDeal flowDeal=new FlowDeal();
		flowDeal.setFlow(this.flow);
		return flowDeal;
	}

	public int doEnd() {
		Column column=new Column();
		column.setName("flowId");
		column.setVisible(false);
		Object user=getActionContext().getSessionUser();	
		FlowDeal flowDeal=(FlowDeal)getView();
		
		
		// The next step reads pojo's definition without a null check, so a record must exist for
		// the id held in flow.
		BRPojo pojo=(BRPojo)flowInstanceService.get(BRPojo.class, flow);
		
		ParseEngine pe=new ParseEngine();
		Flow flowView=(Flow)pe.startParse(CBlobUtil.readBlob(pojo.getDefinition()), super.getActionContext(), false, true, "run").getView();

		// Closes the inner div and then the outer one opened by doStart, so the markup only
		// balances when doStart ran first.
		StringBuffer sb=new StringBuffer("</div>");
		sb.append("</div>");
		super.print(sb.toString());
		return BODY_INCLUDE;
	}

	@Override
	public int doStart() {
		StringBuffer sb=new StringBuffer("<div ");
		sb.append(super.getProperties()).append(">");
		sb.append("<div id=\"flowDealTable").append(getId()).append("\">");
		super.print(sb.toString());
		return BODY_INCLUDE;
	}

	public String getTagType() {
		return "Grid";
	}
}
