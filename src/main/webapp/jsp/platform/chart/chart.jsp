<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.monitor.action.MonitorAction" method="doInitUserLogin">
  <ui:lineChart id="LineChart_vistor_hour"/>
  <ui:lineChart id="LineChart_vistor_day" displayType="fusionCharts"/>
  <ui:columnChart id="ColumnChart_vistor_month"/>
  <ui:pieChart id="PieChart_vistor_year"/>
</ui:page>
</html>
