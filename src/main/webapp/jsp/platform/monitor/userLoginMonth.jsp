<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.monitor.action.MonitorAction" method="doInitUserLoginMonth">
  <ui:columnChart id="ColumnChart_vistor_month"/>
</ui:page>
</html>
