/*
 * Builds login-statistics charts for the current date from the log service. Each handler formats
 * the current date three ways, as day, month and year keys, and passes them to one or more
 * logService analysis queries with the arguments 0 and -1. It then feeds each returned row's label
 * and "num" count into a chart control looked up by id. doInitUserLogin fills all four charts in
 * one pass, while each of the other four handlers fills only one. A ServiceException is printed
 * and the handler returns normally, so any chart already filled keeps its values.
 */
package com.lorbevel.monitor.action;

import com.lorbevel.basic.action.JsonAction;
import com.lorbevel.basic.service.exception.ServiceException;
import com.lorbevel.basic.to.action.InitContext;
import com.lorbevel.log.service.ILogService;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.view.chart.ColumnChartView;
import com.lorbevel.view.chart.LineChartView;
import com.lorbevel.view.chart.PieChartView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorAction extends JsonAction {
	/**
	 * Looked up once per action instance and shared by every handler; the class keeps no other
	 * state.
	 */
	private ILogService logService = (ILogService)getBean("logService");
	
	/**
	 * The hour chart is queried and drawn before the day, month and year queries run, so a
	 * ServiceException from a later query leaves only the hour chart filled.
	 */
	public void doInitUserLogin(InitContext context) {
		Map<String,String> params = new HashMap<String,String>();
		Date currDate = new Date();
		
		// All three keys are sent to every query, even though each query here charts a single
		// granularity.
		params.put("day", CommonUtil.castDateTOString(currDate, "yyyy-MM-dd"));
		params.put("month", CommonUtil.castDateTOString(currDate, "yyyy-MM"));
		params.put("year", CommonUtil.castDateTOString(currDate, "yyyy"));
		
		try {
			List<Map> vistorHourList = logService.getLoginAnalysisHour(params, 0, -1);
			// With no rows, null or empty, a single zero-count point for the current hour is added
			// so the line chart still gets one point.
			if(vistorHourList==null || vistorHourList.size()==0) {
				if(vistorHourList==null) {
					vistorHourList = new ArrayList<Map>();
				}
				Map defaultMap = new HashMap(); 
				// Uses the same "date HH" shape as the service rows so the split below works on it
				// too.
				defaultMap.put("hour", CommonUtil.castDateTOString(currDate, "yyyy-MM-dd HH"));
				defaultMap.put("num", 0);
				vistorHourList.add(defaultMap);
			}
			
			LineChartView chart = (LineChartView)context.getControl("LineChart_vistor_hour");
			chart.setTitle("今日的访问趋势图");
			for(int i=0; i<vistorHourList.size(); i++) {
				Map vistorMap = vistorHourList.get(i);
				String hour = (String)vistorMap.get("hour");
				// Keeps only the hour after the space, so a value ending in " 09" becomes the
				// label "09:00" once ":00" is appended.
				hour = hour.split(" ")[1];
				// The series name is always the empty string, so every point goes into one unnamed
				// series; "num" must come back as an Integer for the cast.
				chart.addValue("", hour+":00", (Integer)vistorMap.get("num"), null);
			}
			
			// The three lists are fetched together before any of their charts is touched.
			List vistorDayList = logService.getLoginAnalysisDay(params, 0, -1);
			List vistorMonthList = logService.getLoginAnalysisMonth(params, 0, -1);
			List vistorYearList = logService.getLoginAnalysisYear(params, 0, -1);
			
			LineChartView lineChartDay = (LineChartView)context.getControl("LineChart_vistor_day");
			lineChartDay.setTitle("当月的访问汇总图");
			for(int i=0; i<vistorDayList.size(); i++) {
				Map vistorMap = (Map)vistorDayList.get(i);
				String day = (String)vistorMap.get("day");
				
				// The day label is used exactly as the service returns it, with no reformatting.
				lineChartDay.addValue("", day, (Integer)vistorMap.get("num"), null);
			}
			
			ColumnChartView chartMonth = (ColumnChartView)context.getControl("ColumnChart_vistor_month");
			chartMonth.setTitle("今年按月份访问汇总图");
			for(int i=0; i<vistorMonthList.size(); i++) {
				Map vistorMap = (Map)vistorMonthList.get(i);
				String month = (String)vistorMap.get("month");
				
				chartMonth.addValue("", month, (Integer)vistorMap.get("num"), null);
			}
			
			PieChartView chartYear = (PieChartView)context.getControl("PieChart_vistor_year");
			chartYear.setTitle("年份访问汇总图");
			for(int i=0; i<vistorYearList.size(); i++) {
				Map vistorMap = (Map)vistorYearList.get(i);
				String year = (String)vistorMap.get("year");
				
				chartYear.addValue("", year, (Integer)vistorMap.get("num"), null);
			}
		}catch(ServiceException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Repeats the hour-chart logic of doInitUserLogin on its own, including the zero-count
	 * fallback point.
	 */
	public void doInitUserLoginHour(InitContext context) {
		Map<String,String> params = new HashMap<String,String>();
		Date currDate = new Date();
		
		params.put("day", CommonUtil.castDateTOString(currDate, "yyyy-MM-dd"));
		params.put("month", CommonUtil.castDateTOString(currDate, "yyyy-MM"));
		params.put("year", CommonUtil.castDateTOString(currDate, "yyyy"));
		
		try {
			List<Map> vistorHourList = logService.getLoginAnalysisHour(params, 0, -1);
			if(vistorHourList==null || vistorHourList.size()==0) {
				if(vistorHourList==null) {
					vistorHourList = new ArrayList<Map>();
				}
				Map defaultMap = new HashMap(); 
				defaultMap.put("hour", CommonUtil.castDateTOString(currDate, "yyyy-MM-dd HH"));
				defaultMap.put("num", 0);
				vistorHourList.add(defaultMap);
			}
			
			LineChartView chart = (LineChartView)context.getControl("LineChart_vistor_hour");
			chart.setTitle("今日的访问趋势图");
			for(int i=0; i<vistorHourList.size(); i++) {
				Map vistorMap = vistorHourList.get(i);
				String hour = (String)vistorMap.get("hour");
				hour = hour.split(" ")[1];
				chart.addValue("", hour+":00", (Integer)vistorMap.get("num"), null);
			}
		}catch(ServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills only the day chart for the current month's data.
	 */
	public void doInitUserLoginDay(InitContext context) {
		Map<String,String> params = new HashMap<String,String>();
		Date currDate = new Date();
		
		params.put("day", CommonUtil.castDateTOString(currDate, "yyyy-MM-dd"));
		params.put("month", CommonUtil.castDateTOString(currDate, "yyyy-MM"));
		params.put("year", CommonUtil.castDateTOString(currDate, "yyyy"));
		
		try {
			List vistorDayList = logService.getLoginAnalysisDay(params, 0, -1);
			
			LineChartView lineChartDay = (LineChartView)context.getControl("LineChart_vistor_day");
			lineChartDay.setTitle("当月的访问汇总图");
			for(int i=0; i<vistorDayList.size(); i++) {
				Map vistorMap = (Map)vistorDayList.get(i);
				String day = (String)vistorMap.get("day");
				
				lineChartDay.addValue("", day, (Integer)vistorMap.get("num"), null);
			}
		}catch(ServiceException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills only the column chart of per-month counts.
	 */
	public void doInitUserLoginMonth(InitContext context) {
		Map<String,String> params = new HashMap<String,String>();
		Date currDate = new Date();
		
		params.put("day", CommonUtil.castDateTOString(currDate, "yyyy-MM-dd"));
		params.put("month", CommonUtil.castDateTOString(currDate, "yyyy-MM"));
		params.put("year", CommonUtil.castDateTOString(currDate, "yyyy"));
		
		try {
			List vistorMonthList = logService.getLoginAnalysisMonth(params, 0, -1);
			
			ColumnChartView chartMonth = (ColumnChartView)context.getControl("ColumnChart_vistor_month");
			chartMonth.setTitle("今年按月份访问汇总图");
			for(int i=0; i<vistorMonthList.size(); i++) {
				Map vistorMap = (Map)vistorMonthList.get(i);
				String month = (String)vistorMap.get("month");
				
				chartMonth.addValue("", month, (Integer)vistorMap.get("num"), null);
			}
		}catch(ServiceException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Fills only the pie chart of per-year counts.
	 */
	public void doInitUserLoginYear(InitContext context) {
		Map<String,String> params = new HashMap<String,String>();
		Date currDate = new Date();
		
		params.put("day", CommonUtil.castDateTOString(currDate, "yyyy-MM-dd"));
		params.put("month", CommonUtil.castDateTOString(currDate, "yyyy-MM"));
		params.put("year", CommonUtil.castDateTOString(currDate, "yyyy"));
		
		try {
			List vistorYearList = logService.getLoginAnalysisYear(params, 0, -1);
			
			PieChartView chartYear = (PieChartView)context.getControl("PieChart_vistor_year");
			chartYear.setTitle("年份访问汇总图");
			for(int i=0; i<vistorYearList.size(); i++) {
				Map vistorMap = (Map)vistorYearList.get(i);
				String year = (String)vistorMap.get("year");
				
				chartYear.addValue("", year, (Integer)vistorMap.get("num"), null);
			}
		}catch(ServiceException e) {
			e.printStackTrace();
		}
	}
}
