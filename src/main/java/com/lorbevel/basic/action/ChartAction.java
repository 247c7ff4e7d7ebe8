/*
 * Looks up a chart in ApplicationStorage using the chartId request parameter and writes it to the
 * response. Display type "ap" is streamed as a GIF image and "fusionCharts" is written as XML
 * text. A missing chart or any other type produces no output.
 */
package com.lorbevel.basic.action;

import com.lorbevel.basic.to.action.ActionContext;
import com.lorbevel.to.ApplicationStorage;
import com.lorbevel.view.chart.AbstractChartView;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class ChartAction extends BasicAction {

	public void createChart(ActionContext actionContext) throws Exception {

		String chartId = actionContext.getParameter("chartId");
		AbstractChartView chart = (AbstractChartView) ApplicationStorage.getObject(chartId);
		HttpServletResponse response = actionContext.getResponse();
		if(chart != null){
			if("ap".equals(chart.getDisplayType())){
				// The header is set before the body is streamed, so the content type is in place
				// when bytes are written.
				response.setHeader("Content-Type","image/gif");
				chart.create(response.getOutputStream());
			} else if("fusionCharts".equals(chart.getDisplayType())){				
				PrintWriter pw = response.getWriter();	
				pw.print(chart.toFusionChartsXML());
				pw.flush();
			}
		}
	}
}
