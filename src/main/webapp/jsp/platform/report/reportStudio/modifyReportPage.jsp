<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- BuildReportAction.modifyPage: the studio on a saved report; getReportDefinition gives the parsed definition kept under reportDefinitionUUID --%>
<html>
<ui:page action="com.lorbevel.report.reportStudio.action.BuildReportAction" method="doInitModify">
  <ui:text id="name" value="${myForm.name}"/>
  <ui:text id="reportDefinitionUUID" value="${myForm.reportDefinitionUUID}"/>
  <ui:select id="Text_dbName"/>
  <ui:dataTree id="tree1"/>
</ui:page>
</html>
