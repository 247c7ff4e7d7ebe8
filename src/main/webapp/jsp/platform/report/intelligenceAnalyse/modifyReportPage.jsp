<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tags.tld" prefix="ui" %>
<%-- IntelligenceAnalyseAction.modifyPage: a saved report (id) to change; getReportDefinition gives the parsed definition kept under reportDefinitionUUID --%>
<html>
<ui:page action="com.lorbevel.report.intelligenceAnalyse.action.IntelligenceAnalyseAction" method="doInitModify">
  <ui:text id="name" value="${myForm.name}"/>
  <ui:text id="reportDefinitionUUID" value="${myForm.reportDefinitionUUID}"/>
  <ui:select id="Text_dbName"/>
  <ui:dataTree id="tree1"/>
  <ui:dataTree id="FilterTree1"/>
  <ui:dataTree id="FilterTree2"/>
</ui:page>
</html>
