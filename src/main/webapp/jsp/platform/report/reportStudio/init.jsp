<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- BuildReportAction.init: the studio over the data package dataPackageId, its models in tree1 --%>
<html>
<ui:page action="com.lorbevel.report.reportStudio.action.BuildReportAction" method="doInit">
  <ui:select id="Text_dbName"/>
  <ui:dataTree id="tree1"/>
</ui:page>
</html>
