/*
 * Initializes the home page. Two status checks may redirect to license.jsp, passing their nonzero
 * code. Otherwise today's login counts per hour from ILogService are plotted on LineChart_vistor.
 * Each check returns right after a successful redirect; if the redirect throws IOException, the
 * trace is printed and processing continues.
 */
package com.lorbevel.basic.action;

import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.jikis.Ahjila;
import com.lorbevel.llin.Momls;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.notice.service.INoticeService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.chart.LineChartView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexAction extends BasicAction {
	
	private INoticeService noticeService = (INoticeService) getBean("noticeService");
	private ILogService logService = (ILogService) getBean("logService");

	@Override
	public void doInit(InitContext initContext) { 

		// Any nonzero value from Ahjila.checkStatus is passed to license.jsp as the result
		// parameter.
		int result = Ahjila.checkStatus();
		
		if (result != 0) {
			
			try {
				initContext.getResponse().sendRedirect(initContext.getContextPath()+"/license.jsp?result="+result);
				return;
			}
			catch (IOException e) {
				e.printStackTrace();
			} 
		} 
		
		// Momls.getStatus is checked the same way, but only after the first check has passed.
		result = Momls.getStatus();
		if (result != 0) { // 初始化失败
			try {
				initContext.getResponse().sendRedirect(initContext.getContextPath() + "/license.jsp?result=" + result);
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    	
		try { 
			Map map = new HashMap();

			Date date = new Date();
			// The query is keyed to today's date, formatted as yyyy-MM-dd.
			map.put("day", CommonUtil.castDateTOString(date, "yyyy-MM-dd"));

			// 获取当前的24小时的数据
			List<Map> list = logService.getLoginAnalysisHour(map, 0, -1);

			// With no rows, one point for the current hour with num 0 is added so the chart still
			// has data; a null list is replaced first.
			if (list == null || list.size() == 0) {
				// 没有用户登入
				Map m = new HashMap();
				m.put("hour", CommonUtil.castDateTOString(date, "yyyy-MM-dd HH"));
				m.put("num", 0);
				if (list == null) {
					list = new ArrayList<Map>();
				}
				list.add(m);
			}

			LineChartView lineChartVistor = (LineChartView) initContext.getControl("LineChart_vistor");
			for (int i = 0; i < list.size(); i++) {
				Map m = list.get(i);

				String hour = (String) m.get("hour");
				// Hours are expected in yyyy-MM-dd HH form, so the part after the space is the
				// hour; e.g. 14 becomes the label 14:00.
				hour = hour.split(" ")[1];

				// num must be an Integer; the series name is empty and the last two arguments are
				// null.
				lineChartVistor.addValue("", hour + ":00", (Integer) m.get("num"), null, null);
			}

		} catch (ServiceException e) {
			// A service failure sends the request to the error page and sets result to faild.
			logger.error(this, e);
			toErrorPage(initContext, e);
			initContext.addParameter("result", "faild");
		}  
	}
}
