<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<html>
<ui:page action="com.lorbevel.monitor.action.MonitorAction" method="doInitUserLoginDay">
  <ui:lineChart id="LineChart_vistor_day"/>
</ui:page>
</html>
